/*
 * Builds the app's home menu: it hides the host activity's toolbar, inflates fragment_home_one and
 * gives each menu tile a click handler that asks HomeActivity.ReplaceFragment to swap in another
 * screen. Each call passes a fresh fragment, a tag string and a title drawable. The rules and news
 * tiles reuse one fragment type, told apart by an Enums.ModuleFiles value. The four social buttons
 * instead hand the host activity and a fixed text to SocialMediaButtons helpers. The host must be
 * a HomeActivity, since every tile handler casts to it.
 */
package com.obdeza.aazizequalityprize.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.SocialMediaButtons;
import com.obdeza.aazizequalityprize.ui.Enums;

public class HomeFragment extends Fragment
{

	ImageView logo;
	Intent i;

	/**
	 * Menu tiles are plain ImageViews, clickable only through the listeners set below; their
	 * layout entries must be ImageView or a subclass, or the casts in onCreateView throw
	 * ClassCastException.
	 */
	ImageView imagebutton_intro_video, imagebutton_apply_for_prize, imagebutton_instructions, imagebutton_winners, imagebutton_regestration,
			imagebutton_infographic_quality, imagebutton_training, imagebutton_prize_news, imagebutton_media_center, imagebutton_contact_us,
			imagebutton_visit_site,imagebutton_about_prize ;

	/**
	 * Social buttons are ImageButtons, so their layout entries must be ImageButton or a subclass.
	 */
	ImageButton imageButton_facebook, imageButton_twitter, imageButton_insta, imageButton_linkedin;
	Intent linkedinIntent;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		

		// Looked up in the activity's layout, not the one inflated below, so the activity must
		// already hold a view with this id or this call throws NullPointerException; it runs each
		// time this view is created.
		getActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
		View view = inflater.inflate(R.layout.fragment_home_one, container, false);

		logo = (ImageView) view.findViewById(R.id.logo);
	
		// Every id must exist in fragment_home_one: a null result is not caught here and only
		// fails later, when its listener is set.
		imagebutton_intro_video = (ImageView) view.findViewById(R.id.imagebutton_intro_video);
		imagebutton_about_prize = (ImageView) view.findViewById(R.id.imagebutton_about_prize);
		imagebutton_apply_for_prize = (ImageView) view.findViewById(R.id.imagebutton_apply_for_prize);
		imagebutton_instructions = (ImageView) view.findViewById(R.id.imagebutton_instructions);
		imagebutton_winners = (ImageView) view.findViewById(R.id.imagebutton_winners);
		imagebutton_regestration = (ImageView) view.findViewById(R.id.imagebutton_regestration);
		imagebutton_infographic_quality = (ImageView) view.findViewById(R.id.imagebutton_infographic_quality);
		imagebutton_training = (ImageView) view.findViewById(R.id.imagebutton_training);
		imagebutton_prize_news = (ImageView) view.findViewById(R.id.imagebutton_prize_news);
		imagebutton_media_center = (ImageView) view.findViewById(R.id.imagebutton_media_center);
		imagebutton_contact_us = (ImageView) view.findViewById(R.id.imagebutton_contact_us);
		imagebutton_visit_site = (ImageView) view.findViewById(R.id.imagebutton_visit_site);
		imageButton_insta = (ImageButton) view.findViewById(R.id.imagebutton_insta);
		imageButton_twitter = (ImageButton) view.findViewById(R.id.imagebutton_twitter);
		imageButton_facebook = (ImageButton) view.findViewById(R.id.imagebutton_facebook);
		imageButton_linkedin = (ImageButton) view.findViewById(R.id.imagebutton_linkedin);

	

		// Each click builds a new fragment instance, so each opening of a screen starts from fresh
		// fields; the tag and title drawable travel with it into ReplaceFragment.
		imagebutton_about_prize.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((HomeActivity) getActivity()).ReplaceFragment(new AboutFragment() , "aboutprize" , R.drawable.aboutprize_title);
			}
		});
		
		
		
		imagebutton_intro_video.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((HomeActivity) getActivity()).ReplaceFragment(new MultimediaFragment() , "multimedia" , R.drawable.introvideo_title);
			}
		});
		imagebutton_apply_for_prize.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((HomeActivity) getActivity()).ReplaceFragment(new ApplyForPrizeFragment() , "apply" , R.drawable.applyforprize_title);
			}
		});
		// Rules and prize news share RulesPublicationsFragment: GetInstance gets RULES here and
		// PUBLICATIONS for the news tile below, each with its own tag and title.
		imagebutton_instructions.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((HomeActivity) getActivity()).ReplaceFragment(RulesPublicationsFragment.GetInstance(Enums.ModuleFiles.RULES) , "rules" , R.drawable.instructions_title);
			}
		});
		imagebutton_winners.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((HomeActivity) getActivity()).ReplaceFragment(new ResultsFragment() , "results" , R.drawable.winners_title);
			}
		});

		imagebutton_regestration.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((HomeActivity) getActivity()).ReplaceFragment(new RegisterationFragment() , "registeration" , R.drawable.regestration_title);
			}
		});
		imagebutton_infographic_quality.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((HomeActivity) getActivity()).ReplaceFragment(new InfographicQualityFragment() , "infographic" , R.drawable.infographic_title);
			}
		});
		imagebutton_training.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((HomeActivity) getActivity()).ReplaceFragment(new TrainingFragment() , "trainning" , R.drawable.trainig_title);
			}
		});

		imagebutton_prize_news.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((HomeActivity) getActivity()).ReplaceFragment(RulesPublicationsFragment.GetInstance(Enums.ModuleFiles.PUBLICATIONS)  , "publications" , R.drawable.prizenews_title);
			}
		});
		imagebutton_media_center.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((HomeActivity) getActivity()).ReplaceFragment(new MediaCenterFragment() , "mediacenter" , R.drawable.mediacenter_title);
			}
		});
		imagebutton_contact_us.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((HomeActivity) getActivity()).ReplaceFragment(new ContactusFragment() , "contactus" , R.drawable.contactus_title);
			}
		});
		imagebutton_visit_site.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((HomeActivity) getActivity()).ReplaceFragment(new VisitSiteFragment() , "visitsie" , R.drawable.visitsite_title);
			}
		});
		// Facebook, Twitter and LinkedIn all get the app_name string resource with the site
		// address appended directly, read from resources when the button is clicked.
		imageButton_facebook.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				SocialMediaButtons.shareFaceBook(getActivity() , getResources().getString(R.string.app_name) + "www.quality-award.example/ar-sa/Pages/home.aspx");

			}
		});
		imageButton_twitter.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				SocialMediaButtons.shareTwitter(getActivity() , getResources().getString(R.string.app_name) + "www.quality-award.example/ar-sa/Pages/home.aspx");

			}
		});
		imageButton_insta.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Instagram gets only an image address, not the app-name text the other three
				// helpers receive.
				SocialMediaButtons.shareInstgram(getActivity() , "http://www.quality-award.example/_catalogs/masterpage/img/logo.jpg");

			}
		});
		imageButton_linkedin.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				SocialMediaButtons.shareLinkedin(getActivity() , getResources().getString(R.string.app_name) + "www.quality-award.example/ar-sa/Pages/home.aspx");

			}
		});

		// The layout was inflated with attachToRoot false, so it is returned unattached and the
		// container adds it.
		return view;

	}

}
