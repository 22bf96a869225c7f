/*
 * Holds the child views of a list row; NearbyAdapter fills the first six fields when it inflates a
 * nearby row.
 */
package com.htc.cn.voice.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder {
    LinearLayout infoLayout;

    LinearLayout itemLayout;

    TextView title;

    TextView subtitle;

    ImageView mapIcon;

    ImageView appIcon;

    LinearLayout detailLayout;
    LinearLayout contentLayout;
    ImageView iconView;
    ImageView callIcon;
    TextView nameView;
    TextView phoneView;
}
