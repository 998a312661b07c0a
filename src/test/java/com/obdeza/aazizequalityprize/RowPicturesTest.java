package com.obdeza.aazizequalityprize;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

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

import java.util.ArrayList;

public class RowPicturesTest extends AppTestBase {
    @Test
    public void aRowReusedForAnItemWithoutPictureKeepsThePlaceholder() throws Exception {
        BaseAdapter[] adapters = {
                new AdapterLististviewApplyForPrize(activity, items(), Enums.GeneralModules.AWARD),
                new AdapterLististviewMediaCenter(activity, items(), Enums.MediaCenter.NEWS),
                new AdapterLististviewInfographicQuality(activity, items()),
                new AdapterLististviewRulesPublications(activity, items(), Enums.ModuleFiles.RULES),
                new AdapterLististviewResults(activity, items())};
        for (BaseAdapter adapter : adapters) {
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
            waitFor(() -> logo.getDrawable() != placeholder, 4);
            assertNotSame(loading, loaded.getDrawable());
            assertSame(placeholder, logo.getDrawable());
        }
    }

    /** An item with a picture and one without. */
    static ArrayList<Item> items() {
        ArrayList<Item> items = new ArrayList<>();
        // A new address each time, so the picture is not in Picasso's cache yet.
        items.add(new Item("a", "", HelperFunctions.downloadurl + "pics/news.png?" + System.nanoTime(), "a.pdf", 0));
        items.add(new Item("b", "", "", "b.pdf", 0));
        return items;
    }
}
