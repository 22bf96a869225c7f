package com.htc.cn.voice.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one app row for reuse.
 */
final class AppViewHolder {
	RelativeLayout iconLayout;
	TextView rateView;
	ImageView iconView;
	TextView downloadView;
	RelativeLayout infoLayout;
	TextView titleView;
	TextView sizeView;
}
