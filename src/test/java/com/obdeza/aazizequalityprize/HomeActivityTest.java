/*
 * Launches HomeActivity on its own, without pointing the app at the stub server. It checks that
 * the toolbar stays hidden on the home screen until a tile opens a screen through ReplaceFragment.
 */
package com.obdeza.aazizequalityprize;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.obdeza.aazizequalityprize.Fragments.MediaCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void startsAtHomeWithoutToolbarAndATileOpensItsScreenUnderItsTitle() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(View.GONE, toolbar.getVisibility());

        activity.findViewById(R.id.imagebutton_media_center).performClick();
        // The fragment transaction is committed asynchronously, so the main looper must run before
        // the new screen exists.
        shadowOf(getMainLooper()).idle();

        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // The tile's screen is added under the tag mediacenter, and the toolbar shows that
        // screen's title image.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("mediacenter") instanceof MediaCenterFragment);
        ImageView title = (ImageView) activity.findViewById(R.id.toolbar_title);
        assertEquals(R.drawable.mediacenter_title, shadowOf(title.getDrawable()).getCreatedFromResId());
    }
}
