/*
 * Shows one Item's picture in an ImageView. GetInstance stores the Item as a serializable
 * argument, onCreate reads it back, and onCreateView loads item.pic with Picasso, scaled to the
 * screen's width.
 */
package com.obdeza.aazizequalityprize.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.ui.Item;
import com.squareup.picasso.Picasso;

/**
 * Shows one item's picture at the screen's width.
 */
public class DisplayImageFragment extends Fragment {
    Item item;
    ImageView logo;

    /**
     * The Item travels in the arguments bundle rather than a field, so it comes back when the
     * system recreates the fragment.
     */
    public static DisplayImageFragment GetInstance(Item item) {
        DisplayImageFragment fragment = new DisplayImageFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    public DisplayImageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            item = (Item) getArguments().getSerializable("item");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_image, container, false);
        logo = (ImageView) view.findViewById(R.id.logo);
        // An empty pic means there is no picture to show.
        if (!item.pic.equals("")) {
            // A target height of 0 makes Picasso keep the aspect ratio: a 600×400 picture on a
            // 1080-pixel-wide screen becomes 1080×720.
            Picasso.with(getActivity()).load(item.pic).resize(getResources().getDisplayMetrics().widthPixels, 0).into(logo);
        }
        return view;
    }
}
