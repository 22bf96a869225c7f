/*
 * Caches the seven views of one app row so AppListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.htc.cn.voice.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AppItemViewHolder {
	RelativeLayout layout;
	ImageView iconView;
	ImageView rateView;
	Button downloadButton;
	TextView titleView;
	TextView sizeView;
	TextView downloadCountView;
}
