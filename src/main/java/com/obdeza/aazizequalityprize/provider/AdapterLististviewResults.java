/*
 * Adapts a list of Items into rows that show a title and a logo, reusing row views through the
 * ListHolder tag. Every row shares one placeholder image built in the constructor, and Picasso
 * fills the logo from item.pic. Each row's click hands a WinnersFragment for that item's id to the
 * hosting HomeActivity.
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

import com.obdeza.aazizequalityprize.Fragments.WinnersFragment;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.ui.Item;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of the winners' sections: title and logo. Tapping a row opens that section's winners.
 * context must be a HomeActivity.
 */
public class AdapterLististviewResults extends BaseAdapter {

    ArrayList<Item> dataList = new ArrayList<Item>();
    Context context;
    Drawable place_holder;

    public AdapterLististviewResults(Context context, ArrayList<Item> dataList)
    {
        this.context = context;
        this.dataList = dataList;

        // The launcher icon is decoded and scaled to 150×150 only once here, so binding a row
        // never decodes it again. The same drawable serves as both the placeholder and the error
        // image.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Bitmap place_holder_bitmap = Bitmap.createScaledBitmap(icon, 150, 150, true);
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
        // The id is just the position, so ids do not follow an item if dataList changes order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListHolder listHolder;
        if (convertView == null)
        {
            listHolder = new ListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_raw, null);
            listHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
            listHolder.title = (TextView) convertView.findViewById(R.id.txttitle);
            listHolder.main_layout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);
            // Inflating with a null parent leaves the row without list layout parameters, so they
            // are set here: full width, with the height fitting the content.
            listHolder.main_layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView.setTag(listHolder);
        }
        else
        {
            listHolder = (ListHolder) convertView.getTag();
        }

        final Item item = dataList.get(position);
        listHolder.title.setText(item.title);
        if (! item.pic.equals(""))
        {
            // The logo is a square 40% of the screen's width: on a 1080-pixel-wide screen it is
            // 432×432.
            int width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.40);
            Picasso.with(context).load(item.pic).placeholder(place_holder).error(place_holder).resize(width , width).into(listHolder.logo);
        }
        else
        {
            // A recycled row may still be loading the previous item's picture.
            Picasso.with(context).cancelRequest(listHolder.logo);
            listHolder.logo.setImageDrawable(place_holder);
        }

        // The listener is replaced on every bind so that a recycled row opens the item it now
        // shows. The item's title becomes both the fragment tag and the back-stack name.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) context).ReplaceFragment(WinnersFragment.GetInstance(item.id), item.title, R.drawable.winners_title);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation, so that rebinding a row skips findViewById.
     */
    public class ListHolder {
        RelativeLayout main_layout;
        ImageView logo;
        TextView title;
    }
}
