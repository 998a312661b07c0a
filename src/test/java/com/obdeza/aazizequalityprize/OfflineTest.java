/*
 * Covers the network screens when the device is offline or the API cannot be reached. Offline,
 * each tile shows a screen with a retry button, and retry does nothing until setOnline(true).
 * After that, retry reopens the same screen, tag, section or document that was asked for. A
 * request that fails while online instead opens the real screen empty, with its loading view
 * hidden.
 */
package com.obdeza.aazizequalityprize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdeza.aazizequalityprize.Fragments.AboutFragment;
import com.obdeza.aazizequalityprize.Fragments.ContactusFragment;
import com.obdeza.aazizequalityprize.Fragments.EventsFragment;
import com.obdeza.aazizequalityprize.Fragments.NewsFragment;
import com.obdeza.aazizequalityprize.Fragments.RulesPublicationsFragment;

import org.junit.Test;

import java.util.Arrays;

public class OfflineTest extends AppTestBase {
    /**
     * The twelve home tiles whose screens load from the network; each one must show the retry
     * button while offline.
     */
    int[] networkTiles = {R.id.imagebutton_about_prize, R.id.imagebutton_intro_video, R.id.imagebutton_apply_for_prize,
            R.id.imagebutton_instructions, R.id.imagebutton_prize_news, R.id.imagebutton_winners, R.id.imagebutton_regestration,
            R.id.imagebutton_infographic_quality, R.id.imagebutton_training, R.id.imagebutton_media_center,
            R.id.imagebutton_contact_us, R.id.imagebutton_visit_site};

    /** Taps a tile while offline, then retry once the network is back. */
    void tapOfflineThenRetry(int id) {
        // Going offline before the tap brings up the retry screen, and going back online before
        // the retry lets the retry open the requested screen.
        setOnline(false);
        tap(id);
        setOnline(true);
        tap(R.id.btnretry);
    }

    @Test
    public void everyNetworkScreenShowsNoInternetOffline() {
        setOnline(false);
        for (int tile : networkTiles) {
            // Home is tapped first on each pass, so every tile is reached from the home screen and
            // not from the previous offline screen.
            tap(R.id.imagebutton_homeButton);
            tap(tile);
            assertNotNull(find(R.id.btnretry));
        }
    }

    @Test
    public void retryReopensTheScreenOnlyOnceTheNetworkIsBack() {
        setOnline(false);
        tap(R.id.imagebutton_about_prize);
        Fragment offline = shown();
        tap(R.id.btnretry);
        // assertSame checks identity, so retrying while still offline must leave the very same
        // offline fragment in place and not build a new one.
        assertSame(offline, shown());

        setOnline(true);
        tap(R.id.btnretry);
        assertEquals(AboutFragment.class, shown().getClass());
        // The vision text proves the screen's data loaded after the retry, not just that the
        // fragment came back.
        assertEquals("الريادة في نشر ثقافة الجودة والتميز.", ((TextView) find(R.id.textview_vision_details)).getText().toString());
    }

    @Test
    public void retryReopensRulesUnderTheRulesTitle() {
        tapOfflineThenRetry(R.id.imagebutton_instructions);
        assertEquals(RulesPublicationsFragment.class, shown().getClass());
        // The toolbar image must be the instructions title, so the retry restores the title along
        // with the screen.
        assertEquals(R.drawable.instructions_title, shadowOf(((ImageView) activity.findViewById(R.id.toolbar_title)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void retryReopensEventsAndContactUsRatherThanTheScreensTheyExtend() {
        tap(R.id.imagebutton_media_center);
        tapOfflineThenRetry(R.id.imagebutton_media_center_events);
        // An exact class match plus the tag, so any other fragment, even a related one, fails
        // here.
        assertEquals(EventsFragment.class, shown().getClass());
        assertEquals("events", shown().getTag());
        // Three rows means the events request ran after the retry.
        assertEquals(3, ((ListView) find(R.id.listdata)).getAdapter().getCount());

        tap(R.id.imagebutton_homeButton);
        tapOfflineThenRetry(R.id.imagebutton_contact_us);
        assertEquals(ContactusFragment.class, shown().getClass());
        assertEquals("contactus", shown().getTag());
    }

    @Test
    public void retryKeepsTheSectionOrDocumentTheScreenWasOpenedFor() {
        tap(R.id.imagebutton_winners);
        ListView sections = find(R.id.listdata);
        setOnline(false);
        // Section row 1 is picked while offline; after the retry its two winners must be listed,
        // so the retry keeps the chosen section.
        tap(row(sections, 1));
        setOnline(true);
        tap(R.id.btnretry);
        assertEquals(Arrays.asList("مؤسسة التميز", "مؤسسة الإبداع"), titles((ListView) find(R.id.listdata)));

        tap(R.id.imagebutton_homeButton);
        tap(R.id.imagebutton_instructions);
        tap(row((GridView) find(R.id.gridview_datalist), 0).findViewById(R.id.logo));
        // The rules dialog is found by its tag "missiles", and its preview button is pressed
        // offline to reach the retry screen.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("missiles");
        setOnline(false);
        tap(dialog.getDialog().findViewById(R.id.btnpreview));
        setOnline(true);
        tap(R.id.btnretry);
        // The expected address wraps the first grid row's file, rules/rules.pdf, in the Google
        // Docs viewer.
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + HelperFunctions.downloadurl + "rules/rules.pdf",
                shadowOf((WebView) find(R.id.webview_visit_site)).getLastLoadedUrl());
    }

    @Test
    public void aFailedRequestLeavesTheScreenEmpty() throws Exception {
        // The device stays online but requests fail, so the real screens open instead of the
        // offline one.
        useUnreachableApi();
        tap(R.id.imagebutton_media_center);
        tap(R.id.imagebutton_media_center_news);
        assertEquals(NewsFragment.class, shown().getClass());
        // The adapter exists but holds zero rows after the failed request.
        assertEquals(0, ((ListView) find(R.id.listdata)).getAdapter().getCount());
        tap(R.id.imagebutton_homeButton);
        tap(R.id.imagebutton_about_prize);
        assertEquals("", ((TextView) find(R.id.textview_about_details)).getText().toString());
        // The loading view must be hidden after a failure instead of staying on screen.
        assertEquals(View.GONE, find(R.id.loading).getVisibility());
    }
}
