/*
 * Shows one server-provided HTML page in a WebView, or a retry screen when there is no network.
 * With a connection, onCreateView sets up the WebView and starts GetData on domain_name plus
 * action. GetData fetches and parses the JSON off the UI thread, then loads the string stored
 * under the action key. The action, retryTag and titleDrawable fields let a subclass reuse the
 * whole flow for another page.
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

public class RegisterationFragment extends Fragment {

    ProgressBar loading;
    WebView webviewcontent;
    Button btnretry;
    /**
     * The request that returns the page, also the JSON key of its HTML. ContactusFragment sets
     * its own, with its retry tag and title.
     */
    String action = "applications";
    String retryTag = "";
    int titleDrawable = R.drawable.regestration_title;

    public RegisterationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Inflate the layout for this fragment
        if (!HelperFunctions.isNetworkAvailable(getActivity())) {
            view = inflater.inflate(R.layout.no_internet, container, false);
            btnretry=(Button)view.findViewById(R.id.btnretry);
            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new instance is built from this object's runtime class, so a subclass
                    // retries as itself.
                    if(HelperFunctions.isNetworkAvailable(getActivity())) {
                        ((HomeActivity)getActivity()).ReplaceFragment(Fragment.instantiate(getActivity(), RegisterationFragment.this.getClass().getName()),retryTag,titleDrawable);
                    }
                }
            });
        }
        else {
            view = inflater.inflate(R.layout.fragment_registeration, container, false);
            webviewcontent=(WebView)view.findViewById(R.id.webviewcontent);

            webviewcontent.setHorizontalScrollBarEnabled(false);
            // Single-column layout, together with the disabled horizontal scrollbar, keeps the
            // HTML within the screen width instead of a wide page that scrolls sideways.
            webviewcontent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            webviewcontent.setBackgroundColor(Color.TRANSPARENT);
            loading = (ProgressBar) view.findViewById(R.id.loading);
            // With the default action the request goes to domain_name followed by "applications".
            new GetData().execute(HelperFunctions.domain_name +action);
        }
        return view;
    }

    public class GetData extends AsyncTask<String,Void,JSONObject>{
        /**
         * Stays null unless both the fetch and the parse succeed, so any exception makes
         * onPostExecute skip loading.
         */
        JSONObject jsonObject=null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                String data= HelperFunctions.connect(params[0]);
                jsonObject =new JSONObject(data);
            } catch (Exception e) {
                // Any exception from connect or from parsing is only logged, and the null result
                // is returned.
                Log.d("aa",e.getMessage());
            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject s) {
            super.onPostExecute(s);
            // The spinner is hidden whether or not the page loaded.
            loading.setVisibility(View.GONE);

            if(s!=null) {
                try {
                    // The HTML comes from the field named like the action. A missing field throws
                    // JSONException and nothing is loaded.
                    webviewcontent.loadDataWithBaseURL("", s.getString(action), HelperFunctions.mimeType, HelperFunctions.encoding, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
