package com.obdeza.aazizequalityprize.Fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.obdeza.aazizequalityprize.provider.AdapterLististviewRulesPublications;
import com.obdeza.aazizequalityprize.ui.Enums;
import com.obdeza.aazizequalityprize.ui.Item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RulesPublicationsFragment#GetInstance} factory method to
 * create an instance of this fragment.
 */
public class RulesPublicationsFragment extends Fragment implements AbsListView.OnScrollListener{
    Button btnretry;
    ArrayList<Item> dataList = new ArrayList<>();
    GridView gridview_datalist;
    /**
     * Set while a next-page request is running. It is cleared, and page advanced, only when that
     * request finishes, so scroll events in between start no second request.
     */
    boolean is_processing = false;
    /**
     * page is the number of the last page shown. It starts at 1 because the first request sends no
     * page parameter.
     */
    int page = 1;
    ProgressBar progressBar;
    Enums.ModuleFiles moduleFiles;
    String module = "";
    int drawable_id;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RulesPublicationsFragment.
     */
    public static RulesPublicationsFragment GetInstance(Enums.ModuleFiles moduleFiles) {
        // The module goes in the arguments bundle so it is still there when the system recreates
        // the fragment.
        RulesPublicationsFragment fragment = new RulesPublicationsFragment();
        Bundle args = new Bundle();
        args.putSerializable("module",moduleFiles);
        fragment.setArguments(args);
        return fragment;
    }

    public RulesPublicationsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            moduleFiles=(Enums.ModuleFiles) getArguments().getSerializable("module");

            // Only PUBLICATIONS and RULES set a module name and title drawable. Any other value
            // leaves module empty and drawable_id 0, and the requests below are then sent with an
            // empty module.
            switch (moduleFiles)
            {
                case PUBLICATIONS:
                    module="publications";
                    drawable_id=R.drawable.prizenews;
                    break;
                case RULES:
                    module="rules";
                    drawable_id=R.drawable.instructions_title;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view=null;
        // With no network the no-internet layout is used instead, and the grid, progress bar and
        // first request are never set up.
        if(!HelperFunctions.isNetworkAvailable(getActivity()))
        {
            view=inflater.inflate(R.layout.no_internet,container,false);
             btnretry=(Button)view.findViewById(R.id.btnretry);
            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry swaps in a fresh instance for the same module rather than reloading
                    // here, so the network check in onCreateView runs again.
                    if(HelperFunctions.isNetworkAvailable(getActivity()))
                    {
                        ((HomeActivity)getActivity()).ReplaceFragment(RulesPublicationsFragment.GetInstance(moduleFiles),module,drawable_id);
                    }
                }
            });
        }
        else {
            view = inflater.inflate(R.layout.fragment_apply_for_prize, container, false);

            gridview_datalist = (GridView) view.findViewById(R.id.gridview_datalist);
            gridview_datalist.setOnScrollListener(this);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            // First page, with no page parameter. For example, module "rules" gives domain_name +
            // "filter&module=rules". A view made again on coming back starts afresh.
            dataList.clear();
            page = 1;
            new getData().execute(HelperFunctions.domain_name + "filter&module=" + module);
        }
        return view;
    }

    public class getData extends AsyncTask<String,Void,ArrayList<Item>>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Item> doInBackground(String... params) {
            String data = HelperFunctions.connect(params[0]);
            ArrayList<Item> pageList = new ArrayList<>();
            try {
                JSONArray dataArray = new JSONArray(data);
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject c = dataArray.getJSONObject(i);
                    Item item = new Item(c.getString("title"), c.getString("content"), c.getString("pic"),c.getString("file"),c.getInt("more"));
                    // onPostExecute appends the page to the fragment's dataList on the UI thread,
                    // so each page adds to those already loaded.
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
            Context context=null;
            if(getActivity()==null)
            {
                context=getContext();
            }
            else
            {
                context=getActivity();
            }

            // The adapter over the whole list is set once, so later pages keep the scroll position.
            if (gridview_datalist.getAdapter() == null) {
                AdapterLististviewRulesPublications adapterLististviewRulesPublications = new AdapterLististviewRulesPublications(context,dataList,moduleFiles);
                gridview_datalist.setAdapter(adapterLististviewRulesPublications);
            } else ((BaseAdapter) gridview_datalist.getAdapter()).notifyDataSetChanged();
            gridview_datalist.setVisibility(View.VISIBLE);
            // is_processing is true only for next-page requests, so the first load leaves page at
            // 1. A next-page load that loaded moves page to the number just fetched, for example
            // from 1 to 2.
            if(is_processing)
            {
                is_processing=false;
                if (result != null) page++;
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if(scrollState==SCROLL_STATE_IDLE){
            System.out.println("scrolling stopped...");
        }

        // Nothing is loaded before the first page arrives, or when it failed or was empty.
        if (absListView.getId() == gridview_datalist.getId() && !dataList.isEmpty()){
            // Reads the last loaded item. More is requested only when that item has more == 1 and
            // the last grid cell is visible.
            boolean loadMore = dataList.get(dataList.size() - 1).more == 1 && gridview_datalist.getLastVisiblePosition() == dataList.size() - 1;
            if(loadMore & !is_processing)
            {
                is_processing=true;
                // Pins the progress bar to the bottom centre for next-page loads. These params
                // apply only while its parent is a RelativeLayout.
                RelativeLayout.LayoutParams progressBar_layout=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                progressBar_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                progressBar_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                progressBar.setLayoutParams(progressBar_layout);

                // Asks for the page after the last loaded one: with page 1 loaded this sends
                // &page=2. page itself advances only when the result arrives.
                int page_id=page+1;
                new getData().execute(HelperFunctions.domain_name + "filter&module=" + module+"&page="+page_id);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
