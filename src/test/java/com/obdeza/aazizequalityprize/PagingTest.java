package com.obdeza.aazizequalityprize;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Test;

public class PagingTest extends AppTestBase {
    /** Scrolls to the list's last row and stops there, as a finger would. */
    void scrollToEndAndStop(ListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        ((AbsListView.OnScrollListener) shown()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    @Test
    public void stoppingOnTheLastRowLoadsTheNextPageWhileThereIsMore() {
        tap(R.id.imagebutton_media_center);
        tap(R.id.imagebutton_media_center_news);
        ListView list = find(R.id.listdata);
        assertEquals(4, titles(list).size());

        scrollToEndAndStop(list);
        list = find(R.id.listdata);
        assertEquals("خبر رقم 8", titles(list).get(7));
        assertEquals(8, titles(list).size());

        scrollToEndAndStop(list);
        assertEquals(9, titles(list).size());
        assertEquals("خبر رقم 9", titles(list).get(8));

        // The last page's items have more == 0: no further page is asked for.
        scrollToEndAndStop(list);
        assertEquals(9, titles(list).size());
    }

    @Test
    public void stoppingAboveTheLastRowLoadsNothing() {
        tap(R.id.imagebutton_media_center);
        tap(R.id.imagebutton_media_center_news);
        ListView list = find(R.id.listdata);
        scrollToEndAndStop(list);
        list.setSelection(0);
        idle();
        ((AbsListView.OnScrollListener) shown()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        assertEquals(8, titles(list).size());
    }
}
