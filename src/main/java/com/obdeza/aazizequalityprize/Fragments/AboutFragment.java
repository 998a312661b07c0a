/*
 * Shows the prize's about, vision and message texts fetched from the server, or a retry screen
 * when there is no network. onCreateView picks one of two layouts. On the connected path it binds
 * the text views and starts GetData, whose background step downloads and parses a JSON array and
 * whose UI-thread step fills the detail views. The retry button builds a fresh AboutFragment
 * through HomeActivity only once the network is back, so the check and the fetch run again from
 * the start.
 */
package com.obdeza.aazizequalityprize.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdeza.aazizequalityprize.HelperFunctions;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutFragment extends Fragment {
    TextView textview_about_title, textview_about_details, textview_vision_title,
            textview_vision_details, textview_mision_title, textview_mision_details;
    ImageButton imagebutton_homeButton;
    ProgressBar loading;
    Button btnretry;

    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root;
                // The network check runs once, when the view is made. The two branches inflate
                // different layouts, so the text views and loading bar are bound only on the
                // connected path.
                if (!HelperFunctions.isNetworkAvailable(getActivity())) {
                    root = inflater.inflate(R.layout.no_internet, container, false);
                    btnretry = (Button) root.findViewById(R.id.btnretry);
                    btnretry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap while still offline does nothing. Once a tap finds the network
                            // up, the whole fragment is swapped rather than this view being
                            // re-inflated.
                            if (HelperFunctions.isNetworkAvailable(getActivity())) {
                                ((HomeActivity)getActivity()).ReplaceFragment(new AboutFragment(),"aboutprize",R.drawable.aboutprize_title);
                            }
                        }
                    });
                } else {
                    root = inflater.inflate(R.layout.fragment_about, container, false);
                    loading = (ProgressBar) root.findViewById(R.id.loading);
                    textview_about_title = (TextView) root.findViewById(R.id.textview_about_title);
                    textview_about_details = (TextView) root.findViewById(R.id.textview_about_details);
                    textview_vision_title = (TextView) root.findViewById(R.id.textview_vision_title);
                    textview_vision_details = (TextView) root.findViewById(R.id.textview_vision_details);
                    textview_mision_title = (TextView) root.findViewById(R.id.textview_mision_title);
                    textview_mision_details = (TextView) root.findViewById(R.id.textview_mision_details);
                    // Started only after every view is bound, since onPreExecute and onPostExecute
                    // touch loading and the detail views on the UI thread.
                    new GetData().execute(HelperFunctions.domain_name + "aboutprize");
                }
        return root;
    }

    public class GetData extends AsyncTask<String, Void, JSONArray> {
        /**
         * Stays null unless the parse succeeds, so a failed fetch or a malformed body reaches
         * onPostExecute as null.
         */
        JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONArray doInBackground(String... params) {
            String data;
            try {
                data = HelperFunctions.connect(params[0]);
                jsonArray = new JSONArray(data);
                Log.d("aa", jsonArray.length() + " length ");
            } catch (Exception e) {
                Log.d("aa", e.getMessage());
            }
            return jsonArray;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            super.onPostExecute(jsonArray);
            loading.setVisibility(View.GONE);
            if (jsonArray != null) {
                // Every element is scanned and each key is optional, so a later object with the
                // same key overwrites an earlier one. Example: [{aboutprize:A},{aboutprize:B,
                // prizevision:V}] leaves the about details showing B and the vision showing V,
                // while the mission view stays as inflated.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("aboutprize"))
                            textview_about_details.setText(jsonObject.getString("aboutprize"));
                        if (jsonObject.has("prizevision"))
                            textview_vision_details.setText(jsonObject.getString("prizevision"));
                        if (jsonObject.has("prizemessage"))
                            textview_mision_details.setText(jsonObject.getString("prizemessage"));
                    } catch (JSONException e) {
                        // A bad element is skipped and the loop goes on to the next one.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
