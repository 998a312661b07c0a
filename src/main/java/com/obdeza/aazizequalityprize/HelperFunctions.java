/*
 * Holds the base addresses of the web API, its files and the training page as mutable statics, so
 * tests can repoint them. It also has helpers for checking connectivity, making plain HTTP GETs
 * and telling tablets from phones. connect reads a whole response into memory and turns every
 * IOException into an empty string, so callers test for "" rather than catch.
 */
package com.obdeza.aazizequalityprize;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The web API's addresses and the helpers that every screen calls.
 */
public class HelperFunctions {
    /**
     * Ends with the start of a query, so domain_name + "filter&module=news" is a whole request.
     */
    public static String domain_name = "http://www.quality-award.example/api/?action=";
    public static String downloadurl = "http://www.quality-award.example/files/";
    public static String domainfortraining = "http://www.quality-award.example/training";

    public static final String mimeType = "text/html";
    public static final String encoding = "UTF-8";

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network it gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * GETs url and returns the body as UTF-8 text, or "" when the request fails.
     */
    public static String connect(String url) {
        try {
            // An HTTP error status makes getInputStream throw, so a 404 or 500 also ends in the
            // catch and returns "".
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString(encoding);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isTabletDevice(Context context) {
        // Masks out the size bits of screenLayout, so large and xlarge screens count as tablets
        // and normal and small screens do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
