/*
 * Binds the Item objects of one media-center section to list rows and opens the matching detail
 * screen when a row is tapped. The constructor reads the section once to pick the row layout and
 * the picture size, then builds a square placeholder at that width. getView reuses those values
 * for every row and caches the row's child views in a ListHolder tag, so recycled rows skip the
 * lookups. Tapping a news, events, ads or articles row opens the shared details fragment with the
 * matching module, and a video row opens the video fragment; the click switch has no WINNERS case,
 * so tapping a winners row does nothing.
 */
package com.obdeza.aazizequalityprize.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdeza.aazizequalityprize.Fragments.ApplyForPrizeDetailsFragment;
import com.obdeza.aazizequalityprize.Fragments.DisplayVideoFragment;
import com.obdeza.aazizequalityprize.HelperFunctions;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.ui.Enums;
import com.obdeza.aazizequalityprize.ui.Item;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterLististviewMediaCenter extends BaseAdapter {

    ArrayList<Item> dataList = new ArrayList<Item>();
    Context context;
    Drawable place_holder;
    /**
     * Decides the layout and picture size in the constructor and the screen a tap opens in
     * getView.
     */
    Enums.MediaCenter mediaCenter;

    int layout;
    int width;
    int height;

    public AdapterLististviewMediaCenter(Context context, ArrayList<Item> dataList, Enums.MediaCenter mediaCenter)
    {
        this.context = context;
        this.dataList = dataList;
        this.mediaCenter = mediaCenter;

        // With a screen 1080 pixels wide, Videos gives a 432 by 432 picture and WINNERS gives
        // width 1026 and height (int)(1026 * 0.65) = 666. The four text sections use a fixed 150
        // by 150.
        switch (mediaCenter)
        {
            case NEWS:
            case EVENTS:
            case ADs:
            case ARTICLES:
                layout = R.layout.gridview_mediacenter_sections;
                width = 150;
                height = 150;
                break;

            case Videos:
                layout = R.layout.gridview_raw;
                width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.4);
                height = width;
                break;

            case WINNERS:
                layout = R.layout.gridview_raw;
                width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.95);
                height = (int)(width * 0.65);
                break;
        }

        // Decode Bitmap and set background
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // The placeholder is square at the section's width, so for WINNERS it is 1026 by 1026 on a
        // 1080-pixel screen while the pictures are 1026 by 666.
        Bitmap place_holder_bitmap = Bitmap.createScaledBitmap(icon, width, width, true);
        place_holder = new BitmapDrawable(context.getResources(), place_holder_bitmap);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // getView will run as much as numbers of the list
        // create inflater to get the view of this class
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ListHolder listHolder =  null;

        // if convertView is null then setTag
        if (convertView == null)
        {
            //create new ListHolder object
            listHolder = new ListHolder();

            // The layout comes from the constructor. Both possible layouts need views with the ids
            // logo, txttitle and mainLayout, or a later call on the null view throws.
            convertView = inflater.inflate(layout, null);

            listHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
            listHolder.title = (TextView) convertView.findViewById(R.id.txttitle);

            if (HelperFunctions.isTabletDevice(context)) {
            }

            listHolder.main_layout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);
            // Makes the row as wide as the list, with its height wrapping its content; a ListView
            // expects AbsListView.LayoutParams on its children.
            listHolder.main_layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            convertView.setTag(listHolder);

        }
        else{ // if convertView is not null then getTag to get data
            listHolder = (ListHolder) convertView.getTag();
        }

        // Set view data
        listHolder.title.setText(dataList.get(position).title);

        // pic must not be null; an empty string means the item has no picture.
        if (! dataList.get(position).pic.equals(""))
        {
            // Every picture in the section is resized to the one size chosen in the constructor.
            Picasso.with(context).load(dataList.get(position).pic).placeholder(place_holder).error(place_holder).resize(width , height).into(listHolder.logo);
        }
        else
        {
            // A recycled row may still be loading the previous item's picture.
            Picasso.with(context).cancelRequest(listHolder.logo);
            listHolder.logo.setImageDrawable(place_holder);
        }

        // The listener is set again on every bind, so the captured position matches the item the
        // recycled row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mediaCenter)
                {
                    // Each text section passes its own GeneralModules value to the details
                    // fragment, and the Item copy carries only title, content and pic.
                    case NEWS:
                        ((HomeActivity) context).ReplaceFragment(ApplyForPrizeDetailsFragment.GetDetails(new Item(dataList.get(position).title, dataList.get(position).content, dataList.get(position).pic), Enums.GeneralModules.NEWS), dataList.get(position).title, R.drawable.mediacenter_title);
                        break;

                    case EVENTS:
                        ((HomeActivity) context).ReplaceFragment(ApplyForPrizeDetailsFragment.GetDetails(new Item(dataList.get(position).title, dataList.get(position).content, dataList.get(position).pic), Enums.GeneralModules.EVENTS), dataList.get(position).title, R.drawable.mediacenter_title);
                        break;

                    case ADs:
                        ((HomeActivity) context).ReplaceFragment(ApplyForPrizeDetailsFragment.GetDetails(new Item(dataList.get(position).title, dataList.get(position).content, dataList.get(position).pic), Enums.GeneralModules.ADs), dataList.get(position).title, R.drawable.mediacenter_title);
                        break;

                    case ARTICLES:
                        ((HomeActivity) context).ReplaceFragment(ApplyForPrizeDetailsFragment.GetDetails(new Item(dataList.get(position).title, dataList.get(position).content, dataList.get(position).pic), Enums.GeneralModules.ARTICLES), dataList.get(position).title, R.drawable.mediacenter_title);
                        break;

                    // The video Item is built with an empty pic and the item's videoId, so the
                    // video fragment gets the id but not the picture.
                    case Videos:
                        ((HomeActivity) context).ReplaceFragment(DisplayVideoFragment.getInstance(new Item(dataList.get(position).title, dataList.get(position).content, "", dataList.get(position).videoId)), dataList.get(position).title, R.drawable.introvideo_title);
                        break;
                }
            }
        });

        // return view
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    public class ListHolder {
        RelativeLayout main_layout;
        ImageView logo, expanded_image;
        TextView title;
    }
}
