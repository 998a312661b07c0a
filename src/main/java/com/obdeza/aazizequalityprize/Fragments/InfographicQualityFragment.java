package com.obdeza.aazizequalityprize.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obdeza.aazizequalityprize.HelperFunctions;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.provider.AdapterLististviewInfographicQuality;
import com.obdeza.aazizequalityprize.ui.Item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged grid of infographic items from the "photos" module. It listens to its own scrolling so it
 * can fetch the next page when the last item comes into view.
 */
public class InfographicQualityFragment extends Fragment implements AbsListView.OnScrollListener
{
	ProgressBar progressBar;
	GridView listdata;
	ArrayList<Item> dataList = new ArrayList<>();
	boolean is_processing = false;
	int page = 1;
	Button btnretry;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view;
		// When offline, it shows the no_internet layout. Retry replaces this screen with a fresh
		// instance only once the network is back; otherwise the tap does nothing.
		if (!HelperFunctions.isNetworkAvailable(getActivity()))
		{
			view = inflater.inflate(R.layout.no_internet, container, false);
			btnretry = (Button) view.findViewById(R.id.btnretry);
			btnretry.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (HelperFunctions.isNetworkAvailable(getActivity()))
					{
						((HomeActivity) getActivity()).ReplaceFragment(new InfographicQualityFragment(), "infographic", R.drawable.infographic_title);
					}

				}
			});
		}
		else
		{
		

			view = inflater.inflate(R.layout.fragment_infographic_quality, container, false);
			listdata = (GridView) view.findViewById(R.id.listdata);
			listdata.smoothScrollToPosition(0, 0);
			listdata.setOnScrollListener(this);
			progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			// The first page is requested with no page parameter. Later requests ask for page + 1.
			// A view made again on coming back starts afresh.
			dataList.clear();
			page = 1;
			new getData().execute(HelperFunctions.domain_name + "filter&module=photos");

		}
		return view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == SCROLL_STATE_IDLE)
		{
			System.out.println("scrolling stopped...");
		}
		// listdata is assigned only in the online branch of onCreateView. Nothing is loaded before
		// the first page arrives, or when it failed or was empty.
		if (view.getId() == listdata.getId() && !dataList.isEmpty())
		{

			final int lastVisiblePosition = listdata.getLastVisiblePosition();

			// Load the next page once the last item is visible and more are available
			if (((dataList.get(dataList.size() - 1).more == 1)) & (!is_processing & (lastVisiblePosition == dataList.size() - 1)))
			{
				// Set before the request starts so that further scroll events during the load do
				// not start a second one. onPostExecute clears it.
				is_processing = true;

				// Moves the progress bar to the bottom centre, so the loading indicator shows
				// below the existing items while a page loads.
				RelativeLayout.LayoutParams progressBar_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				progressBar_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				progressBar_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
				progressBar.setLayoutParams(progressBar_layout);

				new getData().execute(HelperFunctions.domain_name + "filter&module=photos&page=" + (page + 1));
			}
		}
	}

	public class getData extends AsyncTask<String, Void, ArrayList<Item>>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<Item> doInBackground(String... params)
		{
			String data = HelperFunctions.connect(params[0]);
			ArrayList<Item> pageList = new ArrayList<>();
			try
			{
				JSONArray dataArray = new JSONArray(data);
				for (int i = 0; i < dataArray.length(); i++)
				{
					JSONObject jsonItem = dataArray.getJSONObject(i);
					Item item = new Item(jsonItem.getString("title"), jsonItem.getString("content"), jsonItem.getString("pic"), jsonItem.getInt("more"));
					// onPostExecute appends the page to the shared dataList on the UI thread, so
					// pages accumulate.
					pageList.add(item);
				}
			}
			catch (JSONException e)
			{
				// A failed page adds nothing, and page does not advance, so it is asked for again.
				e.printStackTrace();
				return null;
			}
			return pageList;
		}

		@Override
		protected void onPostExecute(ArrayList<Item> result)
		{
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			if (result != null) dataList.addAll(result);

			// A new adapter is built over the whole accumulated list each time. The posted
			// setSelection runs after setAdapter, so the grid lands on the last row.
			AdapterLististviewInfographicQuality adapterLististview = new AdapterLististviewInfographicQuality(getActivity(), dataList);
			listdata.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Select the last row so it will scroll into view...
					listdata.setSelection(listdata.getCount() - 1);
				}
			});
			listdata.setAdapter(adapterLististview);
			listdata.setVisibility(View.VISIBLE);
			// page advances only after a scroll-triggered load that loaded; the initial load leaves
			// it at 1.
			// Example: page 1, scroll requests page=2, success sets page to 2, next request asks
			// for page=3.
			if (is_processing)
			{
				is_processing = false;
				if (result != null) page += 1;
			}

		}
	}

}
