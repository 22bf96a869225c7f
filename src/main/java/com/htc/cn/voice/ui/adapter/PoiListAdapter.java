/*
 * Fills a list view with rows built from the items list, each element read as a PoiListItem
 * showing name, address, distance and phone over a background that alternates by position. getView
 * reuses row views through an AppViewHolder stored as the view's tag, so lookups by id happen only
 * when a row is first inflated. Each bind also installs a call-icon listener given this adapter
 * and the item, and a content tap listener given this adapter and the row position.
 */
package com.htc.cn.voice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.ui.entity.PoiListItem;
import com.htc.cn.voice.ui.entity.PoiSearchEntity;

import java.util.ArrayList;

/**
 * Binds PoiListItem rows into a list; each row offers a call icon and a tap target that gets the row
 * position.
 */
public final class PoiListAdapter extends BaseAdapter
{
    Context context;
    /**
     * The caller's list is stored by reference, so getCount and getView always read its current
     * contents.
     */
    public ArrayList items;
    PoiSearchEntity listener;
    LayoutInflater inflater;

    public PoiListAdapter(Context context, ArrayList items, PoiSearchEntity listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // The inflater is fetched once from the context's system services and reused for every new
        // row.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so a row's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder = null;
        if (convertView == null) {
            holder = new AppViewHolder();

            // Inflating with a null root means the layout's own root layout parameters are not
            // taken from the list view.
            convertView = inflater.inflate(R.layout.item_list_poisearch, null);

            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_nearby_detail);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_nearby_content);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phonenumber);
            holder.callIcon = (ImageView) convertView.findViewById(R.id.icon_phonecall);

            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // calls above.
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        // Every element of items must be a PoiListItem, or this cast throws.
        final PoiListItem itemData = (PoiListItem) items.get(position);

        // Even positions get the blue style and odd ones the hint style, so rows 0, 2, 4 match and
        // rows 1, 3, 5 match.
        if (position % 2 == 0) {
            holder.infoLayout.setBackgroundResource(R.drawable.bg_item_blue_style);
        } else {
            holder.infoLayout.setBackgroundResource(R.drawable.bg_item_hint_style);
        }

        holder.nameView.setText(itemData.getName());
        holder.addressView.setText(itemData.getAddress());
        int distance = itemData.getDistance();
        // A negative distance, such as -1, is shown as a single backslash instead of a number.
        if (distance >= 0) {
            holder.distanceView.setText(String.valueOf(distance));
        } else {
            holder.distanceView.setText("\\");
        }
        String phone = itemData.getPhone();
        holder.phoneView.setText(phone);

        // A phone string of two characters or fewer counts as no number: the text is hidden and
        // the icon shows as disabled, with no call listener. Rows are reused, so both branches set
        // both.
        if (phone == null || phone.length() <= 2) {
            holder.phoneView.setVisibility(View.GONE);
            holder.callIcon.setImageResource(R.drawable.icon_phone_disable);
            holder.callIcon.setOnClickListener(null);
        } else {
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.callIcon.setImageResource(R.drawable.icon_phonecall);
            holder.callIcon.setOnClickListener(new AddressCopyClickListener(this, itemData));
        }

        // A new listener is set on every bind because a reused row would otherwise keep the
        // position of the row it last showed.
        holder.contentLayout.setOnClickListener(new MapNavigationClickListener(this, position));

        return convertView;
    }

}
