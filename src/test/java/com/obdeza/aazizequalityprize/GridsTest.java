/*
 * Checks the grid screens behind the intro-video, apply-for-prize and infographic tiles. It covers
 * the titles each screen lists from the stub server, and the screen a cell opens with what that
 * screen loads.
 */
package com.obdeza.aazizequalityprize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeza.aazizequalityprize.Fragments.ApplyForPrizeDetailsFragment;
import com.obdeza.aazizequalityprize.Fragments.DisplayImageFragment;
import com.obdeza.aazizequalityprize.Fragments.DisplayVideoFragment;

import org.junit.Test;

import java.util.Arrays;

public class GridsTest extends AppTestBase {
    @Test
    public void introVideosListAndACellPlaysItsVideo() {
        tap(R.id.imagebutton_intro_video);
        GridView grid = find(R.id.listdata);
        assertEquals(Arrays.asList("فيديو تعريفي بالجائزة", "فيديو مراحل الترشح", "فيديو حفل الجائزة"), titles(grid));
        // The cell at position 1 plays the video whose id the stub gives as video2.
        tap(row(grid, 1));
        assertEquals(DisplayVideoFragment.class, shown().getClass());
        assertEquals("https://www.youtube.com/embed/video2", shadowOf((WebView) find(R.id.webviewcontent)).getLastLoadedUrl());
    }

    @Test
    public void applyForPrizeListsAwardsAndALogoOpensItsDetails() {
        tap(R.id.imagebutton_apply_for_prize);
        GridView grid = find(R.id.gridview_datalist);
        assertEquals(Arrays.asList("جائزة التميز المؤسسي", "جائزة الجودة الشاملة", "جائزة الخدمة المتميزة"), titles(grid));
        // On this screen it is the logo inside a cell, not the cell itself, that opens the award's
        // details.
        tap(row(grid, 0).findViewById(R.id.logo));
        assertEquals(ApplyForPrizeDetailsFragment.class, shown().getClass());
        assertTrue(shadowOf((WebView) find(R.id.webviewcontent)).getLastLoadDataWithBaseURL().data.contains("تفاصيل جائزة التميز المؤسسي"));
        // The details page shows the award's logo rather than hiding it.
        assertEquals(View.VISIBLE, find(R.id.logo).getVisibility());
    }

    @Test
    public void applyForPrizeWithNoAwardsShowsItsMessage() {
        // did keeps only the items of one section: the awards have none.
        HelperFunctions.domain_name = HelperFunctions.domain_name.replace("?action=", "?did=9&action=");
        // With no items, the screen hides the grid and shows its empty-content message instead.
        tap(R.id.imagebutton_apply_for_prize);
        assertEquals("لا يوجد محتوي", ((TextView) find(R.id.txtmessage)).getText().toString());
        assertEquals(View.GONE, find(R.id.gridview_datalist).getVisibility());
    }

    @Test
    public void infographicCellShowsItsPictureAtScreenWidth() throws Exception {
        tap(R.id.imagebutton_infographic_quality);
        GridView grid = find(R.id.listdata);
        assertEquals(Arrays.asList("إنفوجرافيك معايير الجائزة", "إنفوجرافيك مراحل التقييم", "إنفوجرافيك الفائزين"), titles(grid));
        tap(row(grid, 0));
        assertEquals(DisplayImageFragment.class, shown().getClass());
        final ImageView picture = find(R.id.logo);
        // Picasso delivers the picture asynchronously, so the test polls until the ImageView has a
        // drawable.
        waitFor(() -> picture.getDrawable() != null);
        // resize with a height of 0 scales the picture to the screen's width, so the drawable's
        // intrinsic width equals widthPixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, picture.getDrawable().getIntrinsicWidth());
    }
}
