/*
 * Each public share method names one app package and hands off to share. share sends the text as a
 * plain-text ACTION_SEND, either straight to that app or, failing that, through the system
 * chooser.
 */
package com.obdeza.aazizequalityprize;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a text through a social network's app when it is installed, else through the system
 * chooser.
 */
public class SocialMediaButtons {
    public static void shareFaceBook(Activity activity, String text) {
        share(activity, text, "com.facebook.katana");
    }

    public static void shareTwitter(Activity activity, String text) {
        share(activity, text, "com.twitter.android");
    }

    public static void shareInstgram(Activity activity, String text) {
        share(activity, text, "com.instagram.android");
    }

    public static void shareLinkedin(Activity activity, String text) {
        share(activity, text, "com.linkedin.android");
    }

    static void share(Activity activity, String text, String appPackage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(appPackage);
        // A null result means no activity in that package accepts the send. The package is then
        // cleared so that any app can receive it.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, null);
        }
        activity.startActivity(intent);
    }
}
