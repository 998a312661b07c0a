/*
 * Shows a web page in a WebView. The page is either the address passed to GetInstance or, when
 * that is empty, one fetched from the server. An empty address makes onCreateView start GetData on
 * HelperFunctions.domain_name plus "siteurl". The WebSiteUrl string from the reply is then passed
 * to OpenUrl on the UI thread. OpenUrl sets up the WebView, keeps link navigation inside it and
 * shows it once a page finishes. Without a network, a retry screen replaces the fragment with a
 * new instance for the same address once the network is back.
 */
package com.obdeza.aazizequalityprize.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.obdeza.aazizequalityprize.HelperFunctions;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VisitSiteFragment#GetInstance} factory method to
 * create an instance of this fragment.
 */
public class VisitSiteFragment extends Fragment {
    WebView webview_visit_site;
    ProgressBar loading;
    /**
     * An empty value sends onCreateView to the server lookup. onCreate overwrites it from the
     * arguments when they exist.
     */
    String url="";
    Button btnretry;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VisitSiteFragment.
     */
    public static VisitSiteFragment GetInstance(String url) {
        VisitSiteFragment fragment = new VisitSiteFragment();
        Bundle args = new Bundle();
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }

    public VisitSiteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            url=getArguments().getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=null;
        if(!HelperFunctions.isNetworkAvailable(getActivity()))
        {
             view=inflater.inflate(R.layout.no_internet,container,false);
            btnretry=(Button)view.findViewById(R.id.btnretry);
            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(HelperFunctions.isNetworkAvailable(getActivity()))
                    {
                        ((HomeActivity)getActivity()).ReplaceFragment(VisitSiteFragment.GetInstance(url),"visitsite",R.drawable.visitsite_title);
                    }
                }
            });
        }
        else
        {
            view = inflater.inflate(R.layout.fragment_visit_site, container, false);
            // loading and webview_visit_site are found only on the connected path. OpenUrl and
            // GetData both use them, so they can run only after this inflation.
            loading=(ProgressBar)view.findViewById(R.id.loading);
            webview_visit_site=(WebView)view.findViewById(R.id.webview_visit_site);
            // For example, GetInstance("") or an instance built without arguments fetches the
            // address first. GetInstance with a viewer link loads that link at once.
            if (url.equals(""))
                new GetData().execute(HelperFunctions.domain_name+"siteurl");
            else
                OpenUrl(url);
        }
        return view;
    }
    /**
     * Called from onCreateView or from GetData.onPostExecute, and in both cases on the UI thread
     * after the views are found.
     */
    void OpenUrl(String url)
    {
        try {
            webview_visit_site.getSettings().setJavaScriptEnabled(true);
            webview_visit_site.setWebChromeClient(new WebChromeClient());
            webview_visit_site.getSettings().setLoadWithOverviewMode(true);
            webview_visit_site.getSettings().setUseWideViewPort(true);
            webview_visit_site.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("aa", "shouldOverrideUrlLoading calling");
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.d("aa", "onPageFinished calling");
                    view.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                }
            });

            webview_visit_site.loadUrl(url);
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Fetches the site address on a background thread, with the spinner shown before it starts. On
     * success, onPageFinished hides the spinner. On a null result, onPostExecute hides it.
     */
    public class GetData extends AsyncTask<String, Void, JSONObject> {
        JSONObject jsonObject = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                String data = HelperFunctions.connect(params[0]);
                jsonObject = new JSONObject(data);
            } catch (Exception e) {
                // Any failure leaves jsonObject null. onPostExecute then opens nothing and hides
                // the spinner.
                Log.d("aa", e.getMessage());
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // On success the spinner stays up until the page opened by OpenUrl finishes loading.
            if (jsonObject != null)
            {
                try {
                    OpenUrl(jsonObject.getString("WebSiteUrl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else loading.setVisibility(View.GONE);
        }
    }

}
