/*
 * Covers the winners screen. It first shows a list of sections. A section with winners opens
 * WinnersFragment under the winners title and lists its winners. A section without winners shows a
 * toast and leaves the list without an adapter.
 */
package com.obdeza.aazizequalityprize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;

import com.obdeza.aazizequalityprize.Fragments.WinnersFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class WinnersTest extends AppTestBase {
    @Test
    public void sectionsListAndASectionListsItsWinners() {
        tap(R.id.imagebutton_winners);
        ListView sections = find(R.id.listdata);
        assertEquals(Arrays.asList("فئة القطاع الحكومي", "فئة القطاع الخاص", "فئة المنشآت الصغيرة"), titles(sections));
        tap(row(sections, 1));
        assertEquals(WinnersFragment.class, shown().getClass());
        // The toolbar image must be the winners title, checked through the resource it was created
        // from.
        assertEquals(R.drawable.winners_title, shadowOf(((ImageView) activity.findViewById(R.id.toolbar_title)).getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("مؤسسة التميز", "مؤسسة الإبداع"), titles((ListView) find(R.id.listdata)));
    }

    @Test
    public void aSectionWithoutWinnersShowsAToast() {
        tap(R.id.imagebutton_winners);
        tap(row((ListView) find(R.id.listdata), 2));
        // Row 2 is the section with no winners, so the toast text must be the no-content message.
        assertEquals("لا يوجد محتوي", ShadowToast.getTextOfLatestToast());
        // The list has no adapter at all, not an empty one, when the chosen section has no
        // winners.
        assertNull(((ListView) find(R.id.listdata)).getAdapter());
    }
}
