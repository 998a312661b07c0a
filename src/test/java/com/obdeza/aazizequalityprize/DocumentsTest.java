/*
 * Checks the document lists behind the rules and prize-news tiles. It covers their titles, the
 * dialog that an item's image opens, previews through the web-view screen, and downloads through
 * the DownloadManager with their toasts and completion notification. download drives one download
 * end to end and is reused by the tests that check the notification's title and the screen it
 * opens.
 */
package com.obdeza.aazizequalityprize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.obdeza.aazizequalityprize.Fragments.RulesPublicationsDetailsFragment;
import com.obdeza.aazizequalityprize.Fragments.VisitSiteFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class DocumentsTest extends AppTestBase {
    /**
     * Taps a home tile and returns the grid of the screen it opened.
     */
    GridView open(int tile) {
        tap(tile);
        return find(R.id.gridview_datalist);
    }

    DialogFragment tapImage(GridView grid, int position) {
        tap(row(grid, position).findViewById(R.id.logo));
        // The dialog that a document image opens is looked up by the tag it is shown under.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("missiles");
    }

    int title() {
        // Returns the resource id that the toolbar's title image was created from, which tells
        // which screen's title is shown.
        return shadowOf(((ImageView) activity.findViewById(R.id.toolbar_title)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rulesListDocumentsAndAnImageOpensTheirDialog() {
        GridView grid = open(R.id.imagebutton_instructions);
        assertEquals(Arrays.asList("شروط الترشح", "دليل المعايير"), titles(grid));
        DialogFragment dialog = tapImage(grid, 0);
        // The dialog from the first rules document carries that file's address under downloadurl
        // as its url argument.
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(HelperFunctions.downloadurl + "rules/rules.pdf", dialog.getArguments().getString("url"));
    }

    @Test
    public void prizeNewsListPublicationsAndAnImageOpensTheirDialog() {
        GridView grid = open(R.id.imagebutton_prize_news);
        assertEquals(Arrays.asList("نشرة الجائزة", "التقرير السنوي"), titles(grid));
        assertEquals(HelperFunctions.downloadurl + "publications/publications.pdf", tapImage(grid, 1).getArguments().getString("url"));
    }

    @Test
    public void previewOpensTheDocumentInTheWebView() {
        Dialog dialog = tapImage(open(R.id.imagebutton_instructions), 0).getDialog();
        tap(dialog.findViewById(R.id.btnpreview));
        assertEquals(VisitSiteFragment.class, shown().getClass());
        // The dialog's preview loads a document-viewer address with the file's address appended,
        // and it closes the dialog.
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + HelperFunctions.downloadurl + "rules/rules.pdf",
                shadowOf((WebView) find(R.id.webview_visit_site)).getLastLoadedUrl());
        assertFalse(dialog.isShowing());
    }

    /** Taps download, then lets the DownloadManager report that it completed. */
    Notification download(DialogFragment dialog, String fileName) {
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications makes the later count of one belong to this download
        // only.
        notifications.cancelAll();
        tap(dialog.getDialog().findViewById(R.id.btndownload));
        // The newest request is the one this tap made.
        long id = latestDownload();
        DownloadManager.Request request = shadowOf(downloads()).getRequest(id);
        assertEquals(HelperFunctions.downloadurl + "rules/rules.pdf", shadowOf(request).getUri().toString());
        // The file is saved in the public Downloads folder; both callers expect the document's
        // title plus .pdf as its name.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).getPath(),
                shadowOf(request).getDestination().getPath());
        // The dialog is gone when the user taps the system's notification of the running download.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED)
                .putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[] {id}));
        idle();
        // While the download runs, a notification click only shows a waiting toast.
        assertEquals("جاري التحميل، يرجى الانتظار", ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        assertEquals("اكتمل التحميل", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // After completion, no broadcast receiver is left registered with the application.
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().isEmpty());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    DownloadManager downloads() {
        return (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The latest request's id: Robolectric counts ids across tests. */
    long latestDownload() {
        long id = 0;
        for (long i = 1; i < 1000; i++) {
            // Ids are scanned from 1 up to 999; the result is 0 when no request exists.
            if (shadowOf(downloads()).getRequest(i) != null) id = i;
        }
        return id;
    }

    @Test
    public void downloadSavesToDownloadsAndNotifiesWhenComplete() {
        Notification done = download(tapImage(open(R.id.imagebutton_instructions), 0), "شروط الترشح.pdf");
        assertEquals("شروط الترشح.pdf", shadowOf(done).getContentTitle());
    }

    @Test
    public void notificationOpensThePdfWhenTheFileIsThereElseTheApp() throws Exception {
        Notification missing = download(tapImage(open(R.id.imagebutton_instructions), 0), "شروط الترشح.pdf");
        // With no file at the destination, the completion notification only starts the app at its
        // splash.
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(missing.contentIntent).getSavedIntent().getComponent().getClassName());

        // Creates the second document's file where the download puts it, so the notification finds
        // it. startApp then relaunches HomeActivity on a fresh screen.
        File saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/دليل المعايير.pdf");
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());
        startApp();
        Notification found = download(tapImage(open(R.id.imagebutton_instructions), 1), "دليل المعايير.pdf");
        Intent chooser = shadowOf(found.contentIntent).getSavedIntent();
        // With the file present, the notification opens a chooser whose inner intent views that
        // file as application/pdf.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertEquals(saved.getPath(), view.getData().getPath());
    }

    @Test
    public void rowBesideTheImageOpensTheDetailsPageUnderTheModulesTitle() {
        // Tapping the row itself, not its image, opens the details page instead of the dialog.
        tap(row(open(R.id.imagebutton_prize_news), 0));
        assertEquals(RulesPublicationsDetailsFragment.class, shown().getClass());
        assertEquals(R.drawable.prizenews_title, title());
        assertTrue(shadowOf((WebView) find(R.id.webviewcontent)).getLastLoadDataWithBaseURL().data.contains("تفاصيل نشرة الجائزة"));
        tap(R.id.btnpreview);
        // The details page's preview loads the file's own address, unlike the dialog's preview,
        // which goes through the viewer.
        assertEquals(HelperFunctions.downloadurl + "publications/publications.pdf", shadowOf((WebView) find(R.id.webview_visit_site)).getLastLoadedUrl());
    }

    @Test
    public void detailsDownloadNotifiesOnceWhenTheScreenWasLeft() {
        tap(row(open(R.id.imagebutton_prize_news), 0));
        // Download is tapped twice and the screen is left before completion, yet exactly one
        // notification must appear, titled with the document's name. This shows that completion is
        // handled even after the details screen is gone.
        tap(R.id.btndownload);
        tap(R.id.btndownload);
        long id = latestDownload();
        assertEquals(HelperFunctions.downloadurl + "publications/publications.pdf", shadowOf(shadowOf(downloads()).getRequest(id)).getUri().toString());
        activity.onBackPressed();
        idle();
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        assertEquals("اكتمل التحميل", ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("نشرة الجائزة", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
    }
}
