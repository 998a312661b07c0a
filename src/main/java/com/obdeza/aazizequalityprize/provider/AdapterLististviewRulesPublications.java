/*
 * Binds a list of Item records to rows of a list or grid built from the gridview_raw layout,
 * showing each item's title and picture. The picture comes from Picasso, resized to 40% by 60% of
 * the screen width, with a shared launcher-icon placeholder built once in the constructor. Each
 * row has two tap targets. The image opens a ShowDialogFragment with a download URL built from the
 * module and the item's videoId. The rest of the row replaces the current fragment with a details
 * fragment. Both handlers cast context to HomeActivity, so the adapter must be created with that
 * activity.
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

import com.obdeza.aazizequalityprize.Fragments.RulesPublicationsDetailsFragment;
import com.obdeza.aazizequalityprize.Fragments.ShowDialogFragment;
import com.obdeza.aazizequalityprize.HelperFunctions;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.ui.Enums;
import com.obdeza.aazizequalityprize.ui.Item;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterLististviewRulesPublications extends BaseAdapter {

    /**
     * Must be a HomeActivity, because both click handlers cast it to open the dialog and to
     * replace fragments.
     */
    Context context;
    /**
     * The constructor overwrites this with the caller's list reference, so the adapter reads the
     * caller's list directly rather than a copy.
     */
    ArrayList<Item> dataList = new ArrayList<Item>();
    /**
     * Built once per adapter and shared by every row as loading, error and empty-picture image.
     */
    Drawable place_holder;
    /**
     * Picks the title image and the URL folder; only PUBLICATIONS gets the publications branch,
     * and every other value is treated as rules.
     */
    Enums.ModuleFiles moduleFiles;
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
            // The position doubles as the id, so an id names a slot rather than a particular item
            // once the list changes.
            return position;
        }


        public AdapterLististviewRulesPublications(Context context, ArrayList<Item> dataList, Enums.ModuleFiles moduleFiles) {
            this.context = context;
            this.dataList = dataList;
            this.moduleFiles = moduleFiles;
            // Decodes the launcher icon and scales it to a fixed 150 by 150 pixels with filtering,
            // so rows don't each decode the resource again.
            Bitmap place_holder_bitmap= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher), 150, 150, true);
            place_holder= new BitmapDrawable(context.getResources(), place_holder_bitmap);


        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ListHolder holder;
            if (convertView == null) {
                holder = new ListHolder();
                // Inflating with a null parent drops the root layout params from the XML, which is
                // why list params are set on the main layout below.
                convertView = layoutInflater.inflate(R.layout.gridview_raw, null);
                holder.logo = (ImageView) convertView.findViewById(R.id.logo);
                holder.title = (TextView) convertView.findViewById(R.id.txttitle);

                HelperFunctions.isTabletDevice(context);
                holder.main_layout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);
                // Width fills the list and height wraps the content.
                ViewGroup.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.main_layout.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (ListHolder) convertView.getTag();
            }
            holder.title.setText(dataList.get(position).title);
            // An empty pic skips the network load. The else branch is still needed, because a
            // recycled row may still show, or still be loading, the previous row's image.
            if(!dataList.get(position).pic.equals("")) {
                // For example, a 1080-pixel-wide screen gives a target of 432 by 648 pixels; both
                // sides derive from the width, so rotation changes them.
                int w = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.40);
                int h = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.60);
                Picasso.with(context).load(dataList.get(position).pic).placeholder(place_holder).error(place_holder).resize(w, h).into(holder.logo);

            }
            else {
                Picasso.with(context).cancelRequest(holder.logo);
                holder.logo.setImageDrawable(place_holder);
            }



            // The listener is set again on every bind, so the captured position always matches the
            // row now shown.
            holder.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Item item  = new Item();
                    item.title = dataList.get(position).title;
                    item.content = dataList.get(position).content;
                    item.pic = dataList.get(position).pic;
                    item.videoId = dataList.get(position).videoId;
                    String url = "";
                    int resource = 0;
                    if (moduleFiles == Enums.ModuleFiles.PUBLICATIONS) {
                        resource  = R.drawable.prizenews;
                        // With a videoId of "a.pdf" this gives downloadurl + "publications/a.pdf";
                        // the rules branch uses the "rules/" folder instead.
                        url = HelperFunctions.downloadurl+"publications/"+item.videoId;
                    }else{
                        resource = R.drawable.instructions_title;
                        url = HelperFunctions.downloadurl+"rules/"+item.videoId;
                    }
                    ShowDialogFragment showDialogFragment = ShowDialogFragment.GetInstance(dataList.get(position).title, url, resource);
                    showDialogFragment.show(((HomeActivity)context).getSupportFragmentManager(), "missiles");
                }
            });
            // A tap beside the image opens the item's details page under the module's title image.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same module choice as the image tap, so both screens show the same title
                    // image.
                    int resource = moduleFiles == Enums.ModuleFiles.PUBLICATIONS ? R.drawable.prizenews : R.drawable.instructions_title;
                    ((HomeActivity) context).ReplaceFragment(RulesPublicationsDetailsFragment.GetDetails(dataList.get(position), moduleFiles), dataList.get(position).title, resource);
                }
            });
            return convertView;
        }


        /**
         * Caches the row's child views in the row's tag so recycled rows skip findViewById.
         */
        public class ListHolder {
            ImageView logo;

            RelativeLayout main_layout;
            TextView title;
        }
    }
