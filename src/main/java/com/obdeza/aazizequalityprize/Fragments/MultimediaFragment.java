package com.obdeza.aazizequalityprize.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obdeza.aazizequalityprize.HelperFunctions;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.provider.AdapterLististviewMediaCenter;
import com.obdeza.aazizequalityprize.ui.Enums;
import com.obdeza.aazizequalityprize.ui.Item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged grid of videos from the "videos" module. It uses the same paging scheme as
 * InfographicQualityFragment: an is_processing guard, a page counter and the "more" flag on the
 * last item.
 */
public class MultimediaFragment extends Fragment implements  AbsListView.OnScrollListener
{
   ProgressBar progressBar;
	GridView  listdata;
	 ArrayList<Item> dataList = new ArrayList<>();
	 boolean is_processing=false;
	 int page=1;
	 Button btnretry;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState)
	{
		View view ;
		if (!HelperFunctions.isNetworkAvailable(getActivity()))
		{
			view = inflater.inflate(R.layout.no_internet, container, false);
			btnretry = (Button) view.findViewById(R.id.btnretry);
			btnretry.setOnClickListener(new View.OnClickListener()
			{
			
				@Override
				public void onClick(View v)
				{
					// Retry passes tag "videos" and the media-center title. HomeFragment opens
					// this screen with tag "multimedia" and the intro-video title.
					if (HelperFunctions.isNetworkAvailable(getActivity()))
					{
						((HomeActivity) getActivity()).ReplaceFragment(new MultimediaFragment(), "videos", R.drawable.mediacenter_title);
					}
				
				}
			});
		}
		else
		{
		
			view = inflater.inflate(R.layout.fragment_multimedia, container, false);
			   listdata = (GridView) view.findViewById(R.id.listdata);
			    listdata.setOnScrollListener(this);
				progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			
				// The first page is requested with no page parameter. Scroll-triggered loads add
				// page=page+1. A view made again on coming back starts afresh.
				dataList.clear();
				page=1;
				new getData().execute(HelperFunctions.domain_name+"filter&module=videos");
		}
		return view;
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
					// This Item constructor takes an extra "video" field. getString throws
					// JSONException if any key is missing; that fails the whole page.
					Item item = new Item(jsonItem.getString("title"), jsonItem.getString("content"), jsonItem.getString("pic"),jsonItem.getString("video"), jsonItem.getInt("more"));

					Log.d("aa", "video is "+ jsonItem.getString("video"));
					// onPostExecute appends the page to the shared dataList on the UI thread, so it
					// grows with each successful load.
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
			
			// The adapter over the full list is set once, so later pages keep the scroll position.
			// Enums.MediaCenter.Videos is the value this screen passes to the shared media-center
			// adapter.
			if (listdata.getAdapter() == null) {
				AdapterLististviewMediaCenter adapterLististview = new AdapterLististviewMediaCenter(getActivity(), dataList, Enums.MediaCenter.Videos);
				   listdata.setAdapter(adapterLististview);
			} else ((BaseAdapter) listdata.getAdapter()).notifyDataSetChanged();
			  listdata.setVisibility(View.VISIBLE);
			  // The counter moves only after a scroll-triggered load that loaded. Example: page 1,
			  // request page=2, success sets page to 2.
			  if(is_processing){
				  is_processing=false; 
				  if (result != null) page=page+1;
			 }

		}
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
		// Nothing is loaded before the first page arrives, or when it failed or was empty.
		if (view.getId() == listdata.getId() && !dataList.isEmpty())
		{

			final int lastVisiblePosition =  listdata.getLastVisiblePosition();

			// Load the next page once the last item is visible and more are available
			  if (((dataList.get(dataList.size() - 1).more == 1)) & (!is_processing  & (lastVisiblePosition == dataList.size() - 1))) {
				  // Blocks repeat requests from later scroll events until onPostExecute clears it.
				  is_processing = true;
	
					// Puts the progress bar at the bottom centre, below the grid contents, while
					// the next page loads.
					RelativeLayout.LayoutParams progressBar_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					progressBar_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					progressBar_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
					progressBar.setLayoutParams(progressBar_layout);
				
					new getData().execute(HelperFunctions.domain_name+"filter&module=videos&page="+(page+1));
			  }
		}
	}

}
