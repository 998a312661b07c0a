/*
 * Plays one Item's video in a WebView. getInstance puts the Item into the arguments, onCreate
 * restores it, and onCreateView points the WebView at the embed page built from item.videoId.
 */
package com.obdeza.aazizequalityprize.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.ui.Item;

/**
 * Plays the YouTube video whose id is item.videoId, through its embed address.
 */
public class DisplayVideoFragment extends Fragment {
    Item item;
    WebView webviewcontent;

    public static DisplayVideoFragment getInstance(Item item) {
        DisplayVideoFragment fragment = new DisplayVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    public DisplayVideoFragment() {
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
        View view = inflater.inflate(R.layout.fragment_display_video, container, false);
        webviewcontent = (WebView) view.findViewById(R.id.webviewcontent);
        // The embed player needs JavaScript. The WebChromeClient gives the page browser-side
        // callbacks, such as full-screen video, that a bare WebView does not handle.
        webviewcontent.getSettings().setJavaScriptEnabled(true);
        webviewcontent.setWebChromeClient(new WebChromeClient());
        webviewcontent.loadUrl("https://www.youtube.com/embed/" + item.videoId);
        return view;
    }
}
