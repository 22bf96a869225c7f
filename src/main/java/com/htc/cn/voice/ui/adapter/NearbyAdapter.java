/*
 * Lists NearbyItem entries, each with a label and an app icon, and shows four rows until expanded
 * is set. For each bound row, getView asks the package manager for all installed packages and
 * takes the icon of the one whose name matches the item's package name, ignoring case. A
 * NearbyClickListener created on each bind acts on the item by its type. The items, inflater and
 * context fields must be set before the list first calls getCount or getView.
 */
package com.htc.cn.voice.ui.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.model.NearbyItem;

import java.util.ArrayList;
import java.util.List;

public final class NearbyAdapter extends BaseAdapter {
    ArrayList items;

    public boolean expanded;

    LayoutInflater inflater;

    Context context;

    @Override
    public final int getCount() {
        // The same rule as the other lists, written the other way round: more than four items
        // while collapsed gives four rows, otherwise the full size.
        return ((this.items.size() > 4) && (!this.expanded)) ? 4 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = this.inflater.inflate(R.layout.item_list_nearby, null);

            holder.title = ((TextView) convertView.findViewById(R.id.nearby_text1));
            holder.subtitle = ((TextView) convertView.findViewById(R.id.nearby_text2));
            holder.mapIcon = ((ImageView) convertView.findViewById(R.id.iv_nearby_map));
            holder.appIcon = ((ImageView) convertView.findViewById(R.id.iv_nearby_phone));
            holder.infoLayout = ((LinearLayout) convertView.findViewById(R.id.ll_nearbyinfo));
            holder.itemLayout = ((LinearLayout) convertView.findViewById(R.id.ll_nearby));
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        Drawable icon = null;
        // 在已安装的应用中查找对应包名的图标
        List packages = this.context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo pi = (PackageInfo) packages.get(i);
            if (pi.packageName.equalsIgnoreCase(((NearbyItem) this.items.get(position))
                    .getPackageName())) {
                icon = pi.applicationInfo.loadIcon(this.context.getPackageManager());
            }
        }
        holder.itemLayout.setOnClickListener(new NearbyClickListener(this, position));
        // The map icon is reset to the arrow drawable on every bind.
        holder.mapIcon.setImageResource(R.drawable.option_arrow_nor);
        holder.title.setText(((NearbyItem) this.items.get(position)).getLabel());
        holder.appIcon.setBackgroundDrawable(icon);
        return convertView;
    }

}
