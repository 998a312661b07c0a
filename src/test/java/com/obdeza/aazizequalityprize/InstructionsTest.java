/*
 * Starts the Instructions activity on its own. It then checks that its four rows are visible and
 * that its home button starts HomeActivity and closes itself.
 */
package com.obdeza.aazizequalityprize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.obdeza.aazizequalityprize.ui.Instructions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionsTest {
    @Test
    public void showsFourRowsAndItsHomeButtonGoesHome() {
        Instructions screen = Robolectric.buildActivity(Instructions.class).setup().get();
        for (int row : new int[] {R.id.rules, R.id.benfits, R.id.module, R.id.guide}) {
            assertEquals(View.VISIBLE, screen.findViewById(row).getVisibility());
        }
        screen.findViewById(R.id.imagebutton_homeButton).performClick();
        // getNextStartedActivity gives the intent the screen launched, and isFinishing then shows
        // the screen closed itself instead of staying under the home screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
