/*
 * Shows training content in a WebView when the network is available, and a retry screen when it is
 * not. With a connection, onCreateView sets the WebView up for a zoomed-out, single-column page
 * with JavaScript enabled, then loads HelperFunctions.domainfortraining. Without one, the retry
 * button checks the network again. If the network is back, it asks HomeActivity to replace this
 * fragment with a new TrainingFragment, which makes the same check.
 */
package com.obdeza.aazizequalityprize.Fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.obdeza.aazizequalityprize.HelperFunctions;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TrainingFragment extends Fragment {
    /**
     * onCreateView finds webviewcontent only on the connected path and btnretry only on the
     * no-network path.
     */
    WebView webviewcontent;
    ProgressBar loading;
    Button btnretry;

    public TrainingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=null;
        // The network is checked once each time the view is created. The chosen layout stays until
        // the fragment is replaced.
        if(!HelperFunctions.isNetworkAvailable(getActivity()))
        {
             view=inflater.inflate(R.layout.no_internet,container,false);
            btnretry=(Button) view.findViewById(R.id.btnretry);
            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while the network is still down does nothing and leaves the retry
                    // screen in place.
                    if(HelperFunctions.isNetworkAvailable(getActivity()))
                    {
                        ((HomeActivity)getActivity()).ReplaceFragment(new TrainingFragment(),"",R.drawable.trainig_title);
                    }
                }
            });
        }
        else
        {
            view = inflater.inflate(R.layout.fragment_trainning, container, false);
            webviewcontent = (WebView) view.findViewById(R.id.webviewcontent);
            webviewcontent.setHorizontalScrollBarEnabled(false);
            // SINGLE_COLUMN fits content into one column as wide as the view. With the horizontal
            // scrollbar turned off, the page scrolls vertically.
            webviewcontent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // A transparent background lets the fragment's own background show behind the page.
            webviewcontent.setBackgroundColor(Color.TRANSPARENT);
            // An initial scale of 1, together with overview mode and a wide viewport, opens the
            // page zoomed out so its full width fits.
            webviewcontent.setInitialScale(1);
            WebSettings settings = webviewcontent.getSettings();
            webviewcontent.getSettings().setJavaScriptEnabled(true);
            webviewcontent.getSettings().setLoadWithOverviewMode(true);
            webviewcontent.getSettings().setUseWideViewPort(true);
            // Scrollbars are drawn over the content and stay visible instead of fading.
            webviewcontent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webviewcontent.setScrollbarFadingEnabled(false);

            // settings is the same object that getSettings returns, so the zoom controls apply to
            // this WebView.
            settings.setBuiltInZoomControls(true);
            webviewcontent.loadUrl(HelperFunctions.domainfortraining);
        }
        return view;
    }

    public class GetData extends AsyncTask<String, Void, JSONObject> {
        JSONObject jsonObject = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.GONE);
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                String data = HelperFunctions.connect(params[0]);
                jsonObject = new JSONObject(data);
            } catch (Exception e) {
                Log.d("aa", e.getMessage());
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            loading.setVisibility(View.GONE);
            if (jsonObject != null) {
                try {
                    String data = "<div style='text-align:right'>" + jsonObject.getString("trainning_qualifications") + "</div>";
                    webviewcontent.loadDataWithBaseURL("", data, HelperFunctions.mimeType, HelperFunctions.encoding, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                Log.d("aa","bnull lih");
            }
        }
    }
}
