/*
 * Walks the media center: its menu shows four section buttons, and news, events, articles and
 * announcements each list fixed titles from the API. A tapped row replaces the list with
 * ApplyForPrizeDetailsFragment showing that row's details. open() and assertRowOpensDetails()
 * carry the shared tap path, so each section test differs only in its button, expected titles and
 * chosen row.
 */
package com.obdeza.aazizequalityprize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.obdeza.aazizequalityprize.Fragments.ApplyForPrizeDetailsFragment;
import com.obdeza.aazizequalityprize.Fragments.MediaCenterFragment;

import org.junit.Test;

import java.util.Arrays;

public class MediaCenterTest extends AppTestBase {
    /**
     * Both taps are needed because sections are reached only through the media center menu. The
     * list returned is the one on the section now shown.
     */
    ListView open(int section) {
        tap(R.id.imagebutton_media_center);
        tap(section);
        return find(R.id.listdata);
    }

    /**
     * For news row 1 the expected data is the paragraph built from "خبر رقم 2" twice, so opening
     * the wrong row would show a different title and fail.
     */
    void assertRowOpensDetails(ListView list, int position, String title) {
        tap(row(list, position));
        // An exact class match, so showing any other fragment here fails.
        assertEquals(ApplyForPrizeDetailsFragment.class, shown().getClass());
        WebView content = find(R.id.webviewcontent);
        assertEquals("<p>" + title + ": تفاصيل " + title + "</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void menuShowsItsFourSections() {
        tap(R.id.imagebutton_media_center);
        assertEquals(MediaCenterFragment.class, shown().getClass());
        for (int id : new int[] {R.id.imagebutton_media_center_news, R.id.imagebutton_media_center_events,
                R.id.imagebutton_media_center_articles, R.id.imagebutton_media_center_announces}) {
            assertEquals(View.VISIBLE, find(id).getVisibility());
        }
    }

    @Test
    public void newsListsItsFirstPageAndARowOpensItsDetails() {
        ListView list = open(R.id.imagebutton_media_center_news);
        // Only the first page of four titles is listed; the remaining news items appear only after
        // scrolling to the end.
        assertEquals(Arrays.asList("خبر رقم 1", "خبر رقم 2", "خبر رقم 3", "خبر رقم 4"), titles(list));
        assertRowOpensDetails(list, 1, "خبر رقم 2");
    }

    @Test
    public void eventsListAndARowOpensItsDetails() {
        ListView list = open(R.id.imagebutton_media_center_events);
        assertEquals(Arrays.asList("ملتقى الجودة السنوي", "ورشة التقييم الذاتي", "حفل توزيع الجوائز"), titles(list));
        assertRowOpensDetails(list, 2, "حفل توزيع الجوائز");
    }

    @Test
    public void articlesListAndARowOpensItsDetails() {
        ListView list = open(R.id.imagebutton_media_center_articles);
        assertEquals(Arrays.asList("مقال عن إدارة الجودة", "مقال عن التحسين المستمر", "مقال عن رضا العملاء"), titles(list));
        assertRowOpensDetails(list, 0, "مقال عن إدارة الجودة");
    }

    @Test
    public void adsListAndARowOpensItsDetails() {
        ListView list = open(R.id.imagebutton_media_center_announces);
        assertEquals(Arrays.asList("إعلان فتح باب الترشح", "إعلان تمديد التسجيل", "إعلان أسماء المحكمين"), titles(list));
        assertRowOpensDetails(list, 1, "إعلان تمديد التسجيل");
    }
}
