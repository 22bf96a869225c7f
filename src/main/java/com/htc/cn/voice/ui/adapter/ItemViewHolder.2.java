package com.htc.cn.voice.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the child views of one list row so they are looked up once per inflated row, not on every
 * bind.
 */
final class ItemViewHolder {

    LinearLayout detailLayout;
    LinearLayout contentLayout;
    ImageView iconView;
    ImageView callIcon;
    TextView nameView;
    TextView phoneView;

}
