/*
 * Binds a list of Item objects to rows that show a title and a picture loaded by Picasso, and
 * opens a details screen when a row's picture is tapped. The constructor builds one scaled
 * placeholder drawable that every row reuses for missing, loading or failed pictures. getView
 * inflates one of two layouts depending on the module, caches the row's child views in a
 * ListHolder kept as the view tag, and rebinds those views whenever a row is reused. The caller's
 * list is held by reference, so items appended to it show up after notifyDataSetChanged.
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
import com.obdeza.aazizequalityprize.HelperFunctions;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.ui.Enums;
import com.obdeza.aazizequalityprize.ui.Item;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterLististviewApplyForPrize extends BaseAdapter {

    ArrayList<Item> dataList = new ArrayList<Item>();
    Context context;
    /**
     * Built once in the constructor from the launcher icon and shared by all rows.
     */
    Drawable place_holder;
    /**
     * Chooses the row layout in getView and is handed on to the details fragment when a picture is
     * tapped.
     */
    Enums.GeneralModules generalModules;

    public AdapterLististviewApplyForPrize(Context context, ArrayList<Item> dataList, Enums.GeneralModules generalModules)
    {
        this.context = context;
        this.dataList = dataList;

        // Decode Bitmap and set background
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // Fixed at 150 by 150 pixels whatever the screen size, while loaded pictures are resized
        // to 40% of the screen width, so the placeholder and the picture can differ in size.
        Bitmap place_holder_bitmap = Bitmap.createScaledBitmap(icon, 150, 150, true);
        place_holder = new BitmapDrawable(context.getResources(), place_holder_bitmap);
        this.generalModules = generalModules;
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
        // Ids follow row positions, not item identity.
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

            // AWARD rows use their own layout and every other module uses gridview_raw. Both
            // layouts need views with the ids logo, txttitle and mainLayout, or the lookups below
            // return null and the setText or setLayoutParams call throws.
            if (generalModules == Enums.GeneralModules.AWARD)
                convertView = inflater.inflate(R.layout.gridview_raw_apply_for_prize, null);
            else
                convertView = inflater.inflate(R.layout.gridview_raw, null);

            listHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
            listHolder.title = (TextView) convertView.findViewById(R.id.txttitle);

            if (HelperFunctions.isTabletDevice(context)) {
            }

            listHolder.main_layout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);
            // Makes the row as wide as the list, with its height wrapping its content; a ListView
            // expects AbsListView.LayoutParams on its children.
            listHolder.main_layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(listHolder);

        }
        else{ // if convertView is not null then getTag to get data
            listHolder = (ListHolder) convertView.getTag();
        }

        // Set view data
        listHolder.title.setText(dataList.get(position).title);

        // pic must not be null; an empty string means the item has no picture. On a screen 1080
        // pixels wide, width is 432, so the picture is resized to 432 by 432.
        if (! dataList.get(position).pic.equals(""))
        {
            int width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.40);

            Picasso.with(context).load(dataList.get(position).pic).placeholder(place_holder).error(place_holder).resize(width , width).into(listHolder.logo);
        }
        else
        {
            // A recycled row may still be loading the previous item's picture.
            Picasso.with(context).cancelRequest(listHolder.logo);
            listHolder.logo.setImageDrawable(place_holder);
        }

        // The listener is set again on every bind, so the captured position always matches the
        // item the recycled row now shows.
        listHolder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only title, content and pic are copied into the Item passed to the details
                // screen.
                Item item = new Item(dataList.get(position).title, dataList.get(position).content, dataList.get(position).pic);
                ((HomeActivity) context).ReplaceFragment(ApplyForPrizeDetailsFragment.GetDetails(item, generalModules), dataList.get(position).title, R.drawable.applyforprize_title);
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
        ImageView logo;
        TextView title;
    }
}
