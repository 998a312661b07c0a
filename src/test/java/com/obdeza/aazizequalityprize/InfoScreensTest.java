/*
 * Checks that the home tiles for about, registration, contact, training and visiting the site fill
 * their screens. Text screens are checked against fixed strings, and web screens by what their web
 * view's Robolectric shadow recorded: either HTML passed in as data or an address that was loaded.
 * Each test taps one tile and then reads the result.
 */
package com.obdeza.aazizequalityprize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

public class InfoScreensTest extends AppTestBase {
    /**
     * Reads only the data of the last loadDataWithBaseURL call, so it sees inline HTML and not an
     * address opened with loadUrl.
     */
    String html(int tile, int webView) {
        tap(tile);
        return shadowOf((WebView) find(webView)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Reads the last address given to loadUrl, for screens that open a page instead of inline
     * HTML.
     */
    String address(int tile, int webView) {
        tap(tile);
        return shadowOf((WebView) find(webView)).getLastLoadedUrl();
    }

    @Test
    public void aboutShowsThePrizeVisionAndMessage() {
        tap(R.id.imagebutton_about_prize);
        assertEquals("جائزة تكرم المنشآت المتميزة في تطبيق معايير الجودة.", ((TextView) find(R.id.textview_about_details)).getText().toString());
        assertEquals("الريادة في نشر ثقافة الجودة والتميز.", ((TextView) find(R.id.textview_vision_details)).getText().toString());
        assertEquals("تحفيز المنشآت على التحسين المستمر.", ((TextView) find(R.id.textview_mision_details)).getText().toString());
    }

    @Test
    public void registrationShowsTheApplicationsPage() {
        assertTrue(html(R.id.imagebutton_regestration, R.id.webviewcontent).contains("التسجيل في الجائزة"));
    }

    @Test
    public void contactUsShowsItsPage() {
        assertTrue(html(R.id.imagebutton_contact_us, R.id.webviewcontent).contains("info@quality-award.example"));
    }

    @Test
    public void trainingOpensTheTrainingPage() {
        assertEquals(HelperFunctions.domainfortraining, address(R.id.imagebutton_training, R.id.webviewcontent));
    }

    @Test
    public void visitSiteOpensTheAddressTheApiGives() throws Exception {
        // The host and port come from stubPort(), so the screen must open the address the API
        // returned and not a fixed one.
        assertEquals("http://localhost:" + stubPort() + "/files/site.html", address(R.id.imagebutton_visit_site, R.id.webview_visit_site));
    }
}
