package com.htc.cn.voice.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one place row of PoiListAdapter for reuse.
 */
final class AppViewHolder {
	RelativeLayout contentLayout;
	TextView nameView;
	ImageView callIcon;
	TextView phoneView;
	RelativeLayout infoLayout;
	TextView addressView;
	TextView distanceView;
}
