/*
 * Checks that the four social buttons share plain text through an ACTION_SEND intent. When no app
 * resolves for the button's package, the send intent is wrapped in a chooser. When Robolectric's
 * package manager resolves it, the send intent goes straight to that package. share() taps a
 * button and returns the next intent the activity started.
 */
package com.obdeza.aazizequalityprize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;

public class ShareTest extends AppTestBase {
    /**
     * The expected text joins the prize name and the site address with no space between them.
     */
    static final String SITE = "جائزة الجودةwww.quality-award.example/ar-sa/Pages/home.aspx";

    Intent share(int button) {
        tap(button);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachButtonSharesThroughTheChooserWhenItsAppIsMissing() {
        int[] buttons = {R.id.imagebutton_facebook, R.id.imagebutton_twitter, R.id.imagebutton_insta, R.id.imagebutton_linkedin};
        // The Instagram button shares the logo image address; the other three share SITE.
        String[] texts = {SITE, SITE, "http://www.quality-award.example/_catalogs/masterpage/img/logo.jpg", SITE};
        for (int i = 0; i < buttons.length; i++) {
            Intent chooser = share(buttons[i]);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the real send intent in its EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(texts[i], send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void anInstalledAppGetsTheTextDirectly() {
        Intent twitter = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.twitter.android");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.twitter.android";
        app.activityInfo.name = "com.twitter.android.Composer";
        // Registers an activity that resolves the Twitter-packaged send intent, so the app finds
        // Twitter installed and skips the chooser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(twitter, app);

        Intent send = share(R.id.imagebutton_twitter);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.twitter.android", send.getPackage());
        assertEquals(SITE, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
