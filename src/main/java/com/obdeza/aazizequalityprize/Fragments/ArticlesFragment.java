package com.obdeza.aazizequalityprize.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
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
 * Paged list of articles from the "filter" endpoint with module=articles. Another page is
 * requested when scrolling stops with the last loaded row on screen.
 */
public class ArticlesFragment extends Fragment implements AbsListView.OnScrollListener {
    ListView listdata;
    ProgressBar progressBar;
    boolean is_processing = false;
    ArrayList<Item> dataList = new ArrayList<>();
    /**
     * Number of the last page loaded. The first request sends no page parameter and counts as page
     * 1.
     */
    int page = 1;
    Button btnretry;


    public ArticlesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root;
        // first we need to check if the internet is available or not
        if (!HelperFunctions.isNetworkAvailable(getActivity())) {

            root = inflater.inflate(R.layout.no_internet, container, false);
            btnretry = (Button) root.findViewById(R.id.btnretry);
            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (HelperFunctions.isNetworkAvailable(getActivity())) {
                        ((HomeActivity) getActivity()).ReplaceFragment(new ArticlesFragment(), "articles", R.drawable.mediacenter_title);
                    }
                }
            });
        } else {
            root = inflater.inflate(R.layout.fragment_articles, container, false);
            listdata = (ListView) root.findViewById(R.id.listdata);
            listdata.setOnScrollListener(this);
            progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
            // First request, sent without a page parameter. A view made again on coming back
            // starts afresh.
            dataList.clear();
            page = 1;
            new getData().execute(HelperFunctions.domain_name + "filter&module=articles");
        }

        return root;
    }

    /**
     * Each run parses one page, and onPostExecute appends it to the shared dataList on the UI
     * thread, so the list grows across pages instead of being replaced.
     */
    public class getData extends AsyncTask<String, Void, ArrayList<Item>> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Item> doInBackground(String[] params) {
            String data = HelperFunctions.connect(params[0]);
            ArrayList<Item> pageList = new ArrayList<>();
            try {
                JSONArray dataArray = new JSONArray(data);
                // looping through All articles data
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject c = dataArray.getJSONObject(i);

                    // All four keys are required. A missing one fails the whole page.
                    Item item = new Item(c.getString("title"), c.getString("content"),
                            c.getString("pic"),
                            c.getInt("more")
                    );
                    pageList.add(item);
                }
            } catch (JSONException e) {
                // A failed page adds nothing, and page does not advance, so it is asked for again.
                e.printStackTrace();
                return null;
            }
            return pageList;
        }

        protected void onPostExecute(final ArrayList<Item> result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            if (result != null) dataList.addAll(result);

            // The adapter over the whole accumulated dataList is set once, so later pages keep
            // the scroll position.
            if (listdata.getAdapter() == null) {
                AdapterLististviewMediaCenter adapterLististviewMediaCenter = new AdapterLististviewMediaCenter(getActivity(), dataList, Enums.MediaCenter.ARTICLES);
                listdata.setAdapter(adapterLististviewMediaCenter);
            } else ((BaseAdapter) listdata.getAdapter()).notifyDataSetChanged();
            listdata.setVisibility(View.VISIBLE);

            // page advances only for scroll-triggered loads that loaded. Example: page is 1, the
            // scroll requests page 2, and on completion page becomes 2, so the next request asks
            // for page 3.
            if (is_processing) {
                is_processing = false;
                if (result != null) page += 1;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE)
            System.out.println("scrolling stopped...");
        // Nothing is loaded before the first page arrives, or when it failed or was empty.
        if (view.getId() == listdata.getId() && !dataList.isEmpty()) {
            // The more flag on the last loaded item decides whether another page is requested.
            boolean append_more = dataList.get(dataList.size() - 1).more == 1;

            final int lastItem = listdata.getLastVisiblePosition();
            // Load only when the last loaded row is the last one visible.
            boolean loadItems =lastItem==dataList.size()-1;
            // is_processing blocks a second request while one is in flight. It is cleared in
            // onPostExecute.
            if (append_more & !is_processing & loadItems) {
                is_processing = true;
                // From the first paged load on, the progress bar is moved to the bottom center and
                // keeps that position.
                RelativeLayout.LayoutParams progressBar_layout = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                progressBar_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                progressBar_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                progressBar.setLayoutParams(progressBar_layout);
                int page_id = page + 1;
                new getData().execute(HelperFunctions.domain_name + "filter&module=articles&page=" + page_id);
            }
        }

    }
}
