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
import android.widget.Toast;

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
 * A simple {@link Fragment} subclass.
 * Use the {@link WinnersFragment#GetInstance} factory method to
 * create an instance of this fragment.
 * Shows the winners for one id as a list and loads further pages from the server when the user
 * stops scrolling at the last row.
 */
public class WinnersFragment extends Fragment implements AbsListView.OnScrollListener {

    ListView listdata;
    ProgressBar progressBar;
    Button btnretry;

    ArrayList<Item> dataList = new ArrayList<Item>();

    /**
     * is_processing is set when a next-page request starts and cleared when its result arrives
     * with items. page counts the pages loaded, and the next request asks for page+1. For example,
     * after the first load page is 1, scrolling to the end requests page 2, and page then becomes
     * 2.
     */
    boolean is_processing = false;
    int page = 1;

    /**
     * Read from the "id" argument in onCreate. It stays 0 when the fragment has no arguments.
     */
    int id = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WinnersFragment.
     */
    public static WinnersFragment GetInstance(int id) {
        // The id goes into the arguments bundle so the fragment can be rebuilt through the empty
        // constructor and still find it in onCreate.
        WinnersFragment fragment = new WinnersFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    public WinnersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // The network is checked only when the view is created. Retry swaps in a new fragment only
        // once the network is back.
        if (! HelperFunctions.isNetworkAvailable(getActivity()))
        {
            view = inflater.inflate(R.layout.no_internet, container, false);
            btnretry = (Button) view.findViewById(R.id.btnretry);
            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (HelperFunctions.isNetworkAvailable(getActivity()))
                    {
                        ((HomeActivity) getActivity()).ReplaceFragment(WinnersFragment.GetInstance(id), "winners", R.drawable.winners);
                    }
                }
            });
        }
        else
        {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_news, container, false);

            listdata = (ListView) view.findViewById(R.id.listdata);
            listdata.setOnScrollListener(this);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            // The first request carries no page parameter.
            new getData().execute(HelperFunctions.domain_name + "filter&module=companies&did=" + id);

        }

        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            System.out.println("scrolling stopped...");
        }

        // Nothing is loaded before the first page arrives, or when it failed or was empty.
        if (view.getId() == listdata.getId() && !dataList.isEmpty())
        {
            // The last loaded item's more flag decides whether the server has another page.
            int more = dataList.get(dataList.size()-1).more;
            boolean is_last_item = (listdata.getLastVisiblePosition() == (dataList.size()-1));

            // load the next page when the last item is reached and the server has more
            if (more == 1 & (! is_processing) & is_last_item)
            {
                // Set before the request starts, so later scroll stops do not start a second load
                // of the same page.
                is_processing = true;

                // Moves the progress bar to the bottom centre so it shows under the list while the
                // next page loads.
                RelativeLayout.LayoutParams progressBar_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                progressBar_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                progressBar_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                progressBar.setLayoutParams(progressBar_layout);

                new getData().execute(HelperFunctions.domain_name + "filter&module=companies&page=" + (page+1) + "&did=" + id);
            }
        }
    }

    public class getData extends AsyncTask<String, Void, ArrayList<Item>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Item> doInBackground(String... params) {
            String data = HelperFunctions.connect(params[0]);
            ArrayList<Item> pageList = new ArrayList<Item>();
            try {

                // Parsed items are collected for this page only; onPostExecute appends them to
                // dataList on the UI thread. A JSONException fails the whole page.
                JSONArray dataArray = new JSONArray(data);

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject c = dataArray.getJSONObject(i);

                    Item item = new Item(c.getString("title"), c.getString("content"), c.getString("pic"), c.getInt("more"));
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
        protected void onPostExecute(ArrayList<Item> result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            if (result != null) dataList.addAll(result);
            // dataList is the whole accumulated list, so this branch is taken whenever anything
            // has been loaded, not just the newest page. The adapter is set once, so later pages
            // keep the scroll position.
            if (dataList.size() > 0)
            {
                if (listdata.getAdapter() == null) {
                    AdapterLististviewMediaCenter adapterLististviewMediaCenter = new AdapterLististviewMediaCenter(getActivity(), dataList, Enums.MediaCenter.WINNERS);
                    listdata.setAdapter(adapterLististviewMediaCenter);
                } else ((BaseAdapter) listdata.getAdapter()).notifyDataSetChanged();
                listdata.setVisibility(View.VISIBLE);

                // Only requests started from scrolling advance page, and only when they loaded,
                // so the first load leaves it at 1.
                if (is_processing)
                {
                    is_processing = false;
                    if (result != null) page++;
                }
            }
            else // there is no content
            {
                Toast.makeText(getActivity(), "لا يوجد محتوي", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
