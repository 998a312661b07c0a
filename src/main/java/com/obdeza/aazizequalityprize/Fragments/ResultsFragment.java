/*
 * Lists results items in pages, loading more as the user reaches the bottom of the list, or shows
 * a retry screen when there is no network. onCreateView starts the first request.
 * onScrollStateChanged asks for page+1 when the last loaded item is visible and its more flag is
 * 1. getData parses a JSON array of items in the background and appends it to dataList on the UI
 * thread. The page and is_processing fields are shared by the scroll listener and the task, and
 * together allow one paging request at a time.
 */
package com.obdeza.aazizequalityprize.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obdeza.aazizequalityprize.HelperFunctions;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.provider.AdapterLististviewResults;
import com.obdeza.aazizequalityprize.ui.Item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultsFragment extends Fragment implements AbsListView.OnScrollListener {

    ListView listdata;
    ArrayList<Item> dataList = new ArrayList<>();
    ProgressBar progressBar;
    /**
     * True while a paging request runs; it blocks further paging requests and marks the result as
     * a paging result in onPostExecute.
     */
    boolean is_processing = false;
    /**
     * Number of the last page that loaded; the first unparameterised load counts as 1.
     */
    int page=1;
    Button btnretry;


    public ResultsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;
        if (!HelperFunctions.isNetworkAvailable(getActivity())) {
            view = inflater.inflate(R.layout.no_internet, container, false);
            btnretry=(Button)view.findViewById(R.id.btnretry);
            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other list screens, retry builds a plain ResultsFragment with a
                    // fixed tag and the winners title.
                    if(HelperFunctions.isNetworkAvailable(getActivity())) {
                        ((HomeActivity)getActivity()).ReplaceFragment(new ResultsFragment(),"results",R.drawable.winners);
                    }
                }
            });
        }
        else {
            view=inflater.inflate(R.layout.fragment_results, container, false);

            listdata =(ListView)view.findViewById(R.id.listdata);
            listdata.setOnScrollListener(this);
            progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
            // The first load has no page parameter and counts as page 1. A view made again on
            // coming back starts afresh.
            dataList.clear();
            page=1;
            // Same endpoint as the paging requests, just without the page parameter.
            new getData().execute(HelperFunctions.domain_name +"sections&module=companies");
        }
        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE)
            System.out.println("scrolling stopped...");

        // Nothing is loaded before the first page arrives, or when it failed or was empty.
        if (view.getId() == listdata.getId() && !dataList.isEmpty()) {
            // The last loaded item's more flag decides whether another page exists.
            boolean more=dataList.get(dataList.size() - 1).more==1;
            // Example: with 10 items loaded, the list is at its end when the last visible position
            // is 9.
            boolean last_position=(listdata.getLastVisiblePosition()==dataList.size() - 1);

            // The non-short-circuit & evaluates all three flags, and all three must be true to
            // start a request.
            if (more & !is_processing & last_position)
            {
                // Set before the request starts, so scroll events that come in while it runs
                // cannot start a second one.
                is_processing=true;

                // The shared progress bar is moved to the bottom centre, so during paging it shows
                // under the list.
                RelativeLayout.LayoutParams progressBar_layout =new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                progressBar_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                progressBar_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                progressBar.setLayoutParams(progressBar_layout);
                // Example: after the first load page is 1, so this asks for page 2; on success
                // page becomes 2 and the next request asks for 3.
                int page_id=page+1;
                new getData().execute(HelperFunctions.domain_name +"sections&module=companies&page="+page_id);

            }

        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public class getData extends AsyncTask<String,Void,ArrayList<Item>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Item> doInBackground(String... params) {
            // The response is expected to be a JSON array; anything else throws JSONException
            // below.
            String data=HelperFunctions.connect(params[0]);
            ArrayList<Item> pageList=new ArrayList<>();
            try {
                JSONArray dataArray=new JSONArray(data);
                for (int i=0;i<dataArray.length();i++){
                    JSONObject c=dataArray.getJSONObject(i);
                    // Results items are built from id, title and pic only.
                    Item item=new Item(c.getInt("id"),c.getString("title"),c.getString("pic"));
                    // Results items carry id, title and pic. onPostExecute appends every page to
                    // the same dataList on the UI thread.
                    pageList.add(item);
                }
            } catch (JSONException e) {
                // A failed page adds nothing, and page does not advance, so it is asked for again.
                e.printStackTrace();
                return null;
            }
            return pageList;
        }

        @Override
        protected void onPostExecute(ArrayList<Item> s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            if (s != null) dataList.addAll(s);
            // A new adapter over the whole dataList is set after every load, including after a
            // failed one.
            AdapterLististviewResults adapterLististviewResults=new AdapterLististviewResults(getActivity(),dataList);
            listdata.setAdapter(adapterLististviewResults);
            listdata.setVisibility(View.VISIBLE);
            // page advances only after a paging request that loaded, never after the first load.
            if(is_processing) {
                is_processing = false;
                // A failed page still clears is_processing, so the next scroll to the end asks for
                // the same page again.
                if (s != null) page=page+1;
            }
        }
    }
}
