/*
 * Exercises paging in the news list. Pages hold four items, and the next page is requested only
 * when scrolling stops on the last row and the items loaded so far say there is more. With nine
 * news items the pages hold 4, 4 and 1. A stop is delivered by calling the shown fragment's
 * onScrollStateChanged with SCROLL_STATE_IDLE, and idle() lets pending work finish before the list
 * is read.
 */
package com.obdeza.aazizequalityprize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Test;

public class PagingTest extends AppTestBase {
    /** Scrolls to the list's last row and stops there, as a finger would. */
    void scrollToEndAndStop(ListView list) {
        // The first idle lays the list out at the new selection. The second lets the page request
        // started by stop() deliver its rows.
        list.setSelection(list.getCount() - 1);
        idle();
        stop(list);
        idle();
    }

    /** Tells the screen that the list's scrolling stopped where it is. */
    void stop(AbsListView list) {
        ((AbsListView.OnScrollListener) shown()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    ListView openNews() {
        tap(R.id.imagebutton_media_center);
        tap(R.id.imagebutton_media_center_news);
        return find(R.id.listdata);
    }

    @Test
    public void stoppingOnTheLastRowLoadsTheNextPageWhileThereIsMore() {
        ListView list = openNews();
        assertEquals(4, titles(list).size());

        scrollToEndAndStop(list);
        list = find(R.id.listdata);
        // After one more page the list holds 4 + 4 = 8 titles, the eighth being "خبر رقم 8".
        assertEquals("خبر رقم 8", titles(list).get(7));
        assertEquals(8, titles(list).size());

        scrollToEndAndStop(list);
        // The third page holds a single item, giving 8 + 1 = 9.
        assertEquals(9, titles(list).size());
        assertEquals("خبر رقم 9", titles(list).get(8));

        // The last page's items have more == 0: no further page is asked for.
        scrollToEndAndStop(list);
        assertEquals(9, titles(list).size());
    }

    @Test
    public void stoppingAboveTheLastRowLoadsNothing() {
        ListView list = openNews();
        scrollToEndAndStop(list);
        // Moving back to row 0 puts the stop far from the last row, so the count must stay at 8.
        list.setSelection(0);
        idle();
        stop(list);
        idle();
        assertEquals(8, titles(list).size());
    }

    @Test
    public void aNextPageKeepsTheScrollPosition() {
        ListView list = openNews();
        scrollToEndAndStop(list);
        scrollToEndAndStop(list);
        assertEquals(9, titles(list).size());
        // A first visible position above zero shows the list was not sent back to the top when the
        // new rows arrived.
        assertTrue(list.getFirstVisiblePosition() > 0);
    }

    @Test
    public void theListCanBeResizedWhileAPageLoads() {
        ListView list = openNews();
        list.setSelection(3);
        idle();
        stop(list);
        // The page has been fetched, and its result not yet handed to the UI thread.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
        idle();
        assertEquals(8, titles(list).size());
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        ListView list = openNews();
        // Keeps the working API address so it can be restored after requests are pointed at one
        // that fails.
        String api = HelperFunctions.domain_name;
        useUnreachableApi();
        scrollToEndAndStop(list);
        // The failed page adds nothing, so the list stays at four.
        assertEquals(4, titles(list).size());
        HelperFunctions.domain_name = api;
        scrollToEndAndStop(list);
        // With the address restored, the same page starting at item 5 is requested again and not
        // skipped, giving 8.
        assertEquals("خبر رقم 5", titles(list).get(4));
        assertEquals(8, titles(list).size());
    }

    @Test
    public void scrollingAListThatLoadedNothingLoadsNothing() throws Exception {
        useUnreachableApi();
        int[][] screens = {{R.id.imagebutton_media_center, R.id.imagebutton_media_center_news}, {R.id.imagebutton_winners},
                {R.id.imagebutton_intro_video}, {R.id.imagebutton_infographic_quality}, {R.id.imagebutton_instructions}};
        for (int[] taps : screens) {
            tap(R.id.imagebutton_homeButton);
            for (int id : taps) tap(id);
            // The instructions screen lists its items in a grid, while the other screens use a
            // list.
            AbsListView list = shown().getView().findViewById(taps[0] == R.id.imagebutton_instructions ? R.id.gridview_datalist : R.id.listdata);
            stop(list);
            idle();
            // Stopping a scroll on a list with zero rows must leave it empty and throw nothing.
            assertEquals(0, titles(list).size());
        }
    }

    @Test
    public void comingBackToAListShowsItsItemsOnce() {
        ListView list = openNews();
        scrollToEndAndStop(list);
        tap(row(list, list.getFirstVisiblePosition()));
        // Going back from the details screen; idle lets the news screen finish coming back.
        activity.onBackPressed();
        idle();
        // Four rows, not eight or twelve: the list starts again from the first page without
        // repeating the items it held before.
        assertEquals(4, titles((ListView) find(R.id.listdata)).size());
        scrollToEndAndStop((ListView) find(R.id.listdata));
        assertEquals("خبر رقم 8", titles((ListView) find(R.id.listdata)).get(7));
    }
}
