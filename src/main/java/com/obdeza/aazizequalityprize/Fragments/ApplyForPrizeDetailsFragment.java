/*
 * Displays one item's picture and HTML content on a detail screen. GetDetails packs the Item and
 * module into the argument Bundle. onCreate reads them back and prepares a square placeholder
 * sized to half the screen width. onCreateView then loads the picture with Picasso and hands the
 * content to OpenUrl, which renders it in a WebView and hides the spinner once the page finishes.
 * onCreateView reads item and generalModules without a null check, so the fragment is expected to
 * come from GetDetails.
 */
package com.obdeza.aazizequalityprize.Fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obdeza.aazizequalityprize.HelperFunctions;
import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.ui.Enums;
import com.obdeza.aazizequalityprize.ui.Item;
import com.squareup.picasso.Picasso;

public class ApplyForPrizeDetailsFragment extends Fragment {
    Enums.GeneralModules generalModules;
    ImageView logo;
    ProgressBar loading;
    Drawable place_holder;
    int width, height;
    Item item;
    WebView webviewcontent;

    /**
     * The values travel in the argument Bundle, which the framework keeps when it recreates the
     * fragment through the empty constructor. Both values must therefore be Serializable.
     */
    public static ApplyForPrizeDetailsFragment GetDetails(Item item, Enums.GeneralModules generalModules) {
        ApplyForPrizeDetailsFragment applyForPrizeDetailsFragment = new ApplyForPrizeDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putSerializable("generalModules", generalModules);
        applyForPrizeDetailsFragment.setArguments(args);
        return applyForPrizeDetailsFragment;
    }

    public ApplyForPrizeDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            item = (Item) getArguments().getSerializable("item");
            generalModules = (Enums.GeneralModules) getArguments().getSerializable("generalModules");
        }
        // Example: on a 1080 x 1920 screen, width is 540 and height is 480. The placeholder below
        // becomes a 540 x 540 square scaled from the launcher icon.
        width = (int) (getResources().getDisplayMetrics().widthPixels * 0.50);
        height = (int) (getResources().getDisplayMetrics().heightPixels * 0.25);
        Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
        Bitmap place_holder_bitmap = Bitmap.createScaledBitmap(icon, width, width, true);
        place_holder = new BitmapDrawable(getActivity().getResources(), place_holder_bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_apply_for_prize_details, container, false);
        loading = (ProgressBar) root.findViewById(R.id.loading);
        logo = (ImageView) root.findViewById(R.id.logo);
        // Only AWARD changes the logo background. Every other module keeps the background from the
        // layout.
        switch (generalModules){
                    case AWARD:
                        logo.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.green));
                        break;
                }

        if (!item.pic.equals("")) {
            // A zero height in resize keeps the picture's aspect ratio at width pixels wide. The
            // same placeholder is shown while loading and on error.
            Picasso.with(getActivity()).load(item.pic).placeholder(place_holder).
                    error(place_holder).resize(width, 0).into(logo);
        } else {
            // An empty pic hides the logo entirely, so not even the placeholder is shown.
            logo.setVisibility(View.GONE);
        }

        webviewcontent = (WebView) root.findViewById(R.id.webviewcontent);
        webviewcontent.setHorizontalScrollBarEnabled(false);
        webviewcontent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webviewcontent.setBackgroundColor(Color.TRANSPARENT);
        // With empty content OpenUrl is not called, so nothing in this class hides loading.
        if (!item.content.equals("")) {
            OpenUrl(item.content);
        }
        return root;
    }

    void OpenUrl(String content) {
        try {
            webviewcontent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true consumes every link the page tries to open, so tapping a link
                    // inside the content neither navigates the WebView nor leaves the screen.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.d("aa", "onPageFinished calling");
                    // The WebView is revealed only here, after rendering, and the spinner is
                    // hidden at the same moment.
                    view.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                }
            });
            // The content is markup, not an address, so it is loaded as data with the helper's
            // MIME type and encoding.
            webviewcontent.loadDataWithBaseURL("", item.content, HelperFunctions.mimeType, HelperFunctions.encoding, "");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
