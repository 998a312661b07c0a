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

public class NewsFragment extends Fragment implements AbsListView.OnScrollListener {

    ListView listdata;
    ArrayList<Item> dataList = new ArrayList<>();
    ProgressBar progressBar;
    boolean is_processing = false;
    int page=1;
    Button btnretry;
    /**
     * The module this list shows, also its retry tag. EventsFragment sets its own.
     */
    String module = "news";
    Enums.MediaCenter mediaCenter = Enums.MediaCenter.NEWS;

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;
        // Without a connection only the no-internet layout is inflated, so listdata and
        // progressBar stay null on this path.
        if (!HelperFunctions.isNetworkAvailable(getActivity())) {
            view = inflater.inflate(R.layout.no_internet, container, false);
            btnretry=(Button)view.findViewById(R.id.btnretry);

            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry swaps in a fresh instance of this screen only once the network is back;
                    // otherwise the tap does nothing.
                    if(HelperFunctions.isNetworkAvailable(getActivity())) {
                        ((HomeActivity)getActivity()).ReplaceFragment(Fragment.instantiate(getActivity(), NewsFragment.this.getClass().getName()),module,R.drawable.mediacenter_title);
                    }
                }
            });
        }
        else {
            view=inflater.inflate(R.layout.fragment_news, container, false);

            listdata =(ListView)view.findViewById(R.id.listdata);
            listdata.setOnScrollListener(this);
            progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
            // The first request carries no page parameter. page stays 1 because is_processing is
            // false when this load completes. A view made again on coming back starts afresh.
            dataList.clear();
            page=1;
            new getData().execute(HelperFunctions.domain_name +"filter&module="+module);
        }
        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE)
            System.out.println("scrolling stopped...");

        // Nothing is loaded before the first page arrives, or when it failed or was empty.
        if (view.getId() == listdata.getId() && !dataList.isEmpty()) {
            // Reads the more flag of the last loaded item.
            boolean more=dataList.get(dataList.size() - 1).more==1;
            boolean last_position=(listdata.getLastVisiblePosition()==dataList.size() - 1);

            // The next page is requested only when three things hold: the last item has more == 1,
            // no request is in flight, and the last row is visible.
            if (more & !is_processing & last_position)
            {
                // Set before the request starts so that further scroll events cannot queue a
                // second load for the same page.
                is_processing=true;

                // While paging, the progress bar sits at the bottom centre of the list instead of
                // at its layout position.
                RelativeLayout.LayoutParams progressBar_layout =new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                progressBar_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                progressBar_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                progressBar.setLayoutParams(progressBar_layout);
                // page counts the pages already loaded. With page 1 this requests page 2, and
                // onPostExecute then sets page to 2.
                int page_id=page+1;
                new getData().execute(HelperFunctions.domain_name +"filter&module="+module+"&page="+page_id);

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
            String data=HelperFunctions.connect(params[0]);
            ArrayList<Item> pageList=new ArrayList<>();
            try {
                JSONArray dataArray=new JSONArray(data);
                for (int i=0;i<dataArray.length();i++){
                    JSONObject c=dataArray.getJSONObject(i);
                    Item item=new Item(c.getString("title"),c.getString("content"),c.getString("pic"),c.getInt("more"));
                    // The page is collected here; onPostExecute appends it to dataList on the UI
                    // thread.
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
            // The adapter over the accumulated list is set once, so later pages keep the scroll
            // position.
            if (listdata.getAdapter() == null) {
                AdapterLististviewMediaCenter adapterLististviewMediaCenter=new AdapterLististviewMediaCenter(getActivity(),dataList, mediaCenter);
                listdata.setAdapter(adapterLististviewMediaCenter);
            } else ((BaseAdapter) listdata.getAdapter()).notifyDataSetChanged();
            listdata.setVisibility(View.VISIBLE);
            // Only a paging request that loaded advances page; the initial load leaves it at 1.
            if(is_processing) {
                is_processing = false;
                if (s != null) page=page+1;
            }
        }
    }
}
