/*
 * Binds Item objects to rows of the gridview_raw layout, each with a title and a picture loaded by
 * Picasso. Tapping a row opens a fragment that shows that item's image. Rows are recycled through
 * a ListHolder kept as the view tag. One 150 by 150 placeholder, built in the constructor from the
 * launcher icon, stands in for pictures that are missing, still loading or failed to load.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdeza.aazizequalityprize.Fragments.DisplayImageFragment;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.ui.Item;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterLististviewInfographicQuality extends BaseAdapter {

    ArrayList<Item> dataList = new ArrayList<Item>();
    Context context;
    Drawable place_holder;
    int width;
    int height;

    public AdapterLististviewInfographicQuality(Context context, ArrayList<Item> dataList)
    {
        this.context = context;
        this.dataList = dataList;

        // Decode Bitmap and set background
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // The placeholder is a fixed 150 by 150 pixels whatever the screen density.
        Bitmap place_holder_bitmap = Bitmap.createScaledBitmap(icon, 150, 150, true);
        place_holder = new BitmapDrawable(context.getResources(), place_holder_bitmap);

        width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.95);
        height = (int)(width * 0.65);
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

            // inflate the view of this class
            convertView = inflater.inflate(R.layout.gridview_raw, null);

            // gridview_raw must contain views with the ids logo and txttitle; a null title would
            // throw at setText below.
            listHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
            listHolder.title = (TextView) convertView.findViewById(R.id.txttitle);

            // Storing the holder as the tag lets a recycled row skip the lookups.
            convertView.setTag(listHolder);

        }
        else{ // if convertView is not null then getTag to get data
            listHolder = (ListHolder) convertView.getTag();
        }

        // Set view data
        listHolder.title.setText(dataList.get(position).title);

        // pic must not be null; an empty string means the item has no picture. The picture is
        // fitted to 40% by 60% of the screen width, so a 1080-pixel-wide screen gives 432 by 648.
        if (! dataList.get(position).pic.equals(""))
        {
            int width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.40);
            int height = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.60);
            Picasso.with(context).load(dataList.get(position).pic).placeholder(place_holder).error(place_holder).resize(width , height).into(listHolder.logo);
        }
        else
        {
            // A recycled row may still be loading the previous item's picture.
            Picasso.with(context).cancelRequest(listHolder.logo);
            // Rows without a picture show the shared placeholder instead of whatever image the
            // recycled view held before.
            listHolder.logo.setImageDrawable(place_holder);
        }

        // The listener covers the whole row and is set again on every bind, so the captured
        // position matches the item the recycled row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) context).ReplaceFragment(DisplayImageFragment.GetInstance(dataList.get(position)), "displayimage", R.drawable.infographic_title);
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
