package com.obdeza.aazizequalityprize;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.obdeza.aazizequalityprize.provider.AdapterLististviewApplyForPrize;
import com.obdeza.aazizequalityprize.provider.AdapterLististviewInfographicQuality;
import com.obdeza.aazizequalityprize.provider.AdapterLististviewMediaCenter;
import com.obdeza.aazizequalityprize.provider.AdapterLististviewResults;
import com.obdeza.aazizequalityprize.provider.AdapterLististviewRulesPublications;
import com.obdeza.aazizequalityprize.ui.Enums;
import com.obdeza.aazizequalityprize.ui.Item;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

public class RowPicturesTest extends AppTestBase {
    @Test
    public void aRowReusedForAnItemWithoutPictureKeepsThePlaceholder() throws Exception {
        for (int i = 0; i < 5; i++) {
            ArrayList<Item> items = new ArrayList<>();
            // A new address each time, so the picture is not in Picasso's cache yet.
            items.add(new Item("a", "", HelperFunctions.downloadurl + "pics/news.png?" + System.nanoTime(), "a.pdf", 0));
            items.add(new Item("b", "", "", "b.pdf", 0));
            BaseAdapter adapter = new BaseAdapter[] {
                    new AdapterLististviewApplyForPrize(activity, items, Enums.GeneralModules.AWARD),
                    new AdapterLististviewMediaCenter(activity, items, Enums.MediaCenter.NEWS),
                    new AdapterLististviewInfographicQuality(activity, items),
                    new AdapterLististviewRulesPublications(activity, items, Enums.ModuleFiles.RULES),
                    new AdapterLististviewResults(activity, items)}[i];
            ListView parent = new ListView(activity);
            // Both rows are made first, so that their two requests for the picture go out together.
            View first = adapter.getView(1, null, parent), reused = adapter.getView(1, null, parent);
            adapter.getView(0, first, parent);
            adapter.getView(0, reused, parent);
            adapter.getView(1, reused, parent);
            final ImageView loaded = first.findViewById(R.id.logo), logo = reused.findViewById(R.id.logo);
            final Drawable placeholder = logo.getDrawable(), loading = loaded.getDrawable();

            waitFor(() -> loaded.getDrawable() != loading);
            // Had the two requests gone out apart, the second could come back a moment later.
            for (int wait = 0; wait < 4 && logo.getDrawable() == placeholder; wait++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            }
            assertNotSame(loading, loaded.getDrawable());
            assertSame(placeholder, logo.getDrawable());
        }
    }
}
