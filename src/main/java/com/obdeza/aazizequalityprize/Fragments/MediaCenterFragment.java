/*
 * Shows the media-center menu when the device reports a network, or a no-internet screen
 * otherwise; the check runs once, when the view is created. Online, four buttons each open a
 * sub-screen through HomeActivity.ReplaceFragment, all with the same media-center title drawable.
 * Offline, the retry button checks again and, only if the network is back, replaces this screen
 * with a fresh MediaCenterFragment, which repeats the check.
 */
package com.obdeza.aazizequalityprize.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.obdeza.aazizequalityprize.HelperFunctions;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;

public class MediaCenterFragment extends Fragment
{
	/**
	 * These buttons are assigned only in the online branch and stay null when the no-internet
	 * layout is shown.
	 */
	ImageButton imagebutton_media_center_articles, imagebutton_media_center_news, imagebutton_media_center_events, imagebutton_media_center_announces, imagebutton_media_center_multimedia;
	Button btnretry;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view;
		if (!HelperFunctions.isNetworkAvailable(getActivity()))
		{
			view = inflater.inflate(R.layout.no_internet, container, false);
			btnretry = (Button) view.findViewById(R.id.btnretry);
			btnretry.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// If the device is still offline the click does nothing and the no-internet
					// screen stays.
					if (HelperFunctions.isNetworkAvailable(getActivity()))
					{
						((HomeActivity) getActivity()).ReplaceFragment(new MediaCenterFragment(), "mediacenter", R.drawable.mediacenter_title);
					}

				}
			});
		}
		else
		{

			view = inflater.inflate(R.layout.fragment_media_center, container, false);
			imagebutton_media_center_articles = (ImageButton) view.findViewById(R.id.imagebutton_media_center_articles);
			imagebutton_media_center_news = (ImageButton) view.findViewById(R.id.imagebutton_media_center_news);
			imagebutton_media_center_events = (ImageButton) view.findViewById(R.id.imagebutton_media_center_events);
			imagebutton_media_center_announces = (ImageButton) view.findViewById(R.id.imagebutton_media_center_announces);

			// Every sub-screen gets the media-center title drawable rather than one of its own.
			imagebutton_media_center_news.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					((HomeActivity) getActivity()).ReplaceFragment(new NewsFragment(), "news", R.drawable.mediacenter_title);
				}
			});
			imagebutton_media_center_events.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					((HomeActivity) getActivity()).ReplaceFragment(new EventsFragment(), "events", R.drawable.mediacenter_title);
				}
			});
			imagebutton_media_center_articles.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					((HomeActivity) getActivity()).ReplaceFragment(new ArticlesFragment(), "news", R.drawable.mediacenter_title);
				}
			});
			imagebutton_media_center_announces.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					Log.d("aa", "adv adv adv");
					((HomeActivity) getActivity()).ReplaceFragment(new AdvsFragment(), "advs", R.drawable.mediacenter_title);
				}
			});
		}
		// Returns whichever layout was chosen, unattached, since it was inflated with attachToRoot
		// false.
		return view;
	}

}
