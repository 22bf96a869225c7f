/*
 * Caches the six views of one restaurant row so RestaurantListAdapter can rebind a recycled row.
 */
package com.htc.cn.voice.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RestaurantViewHolder {
	LinearLayout nameLayout;
	LinearLayout diningLayout;
	TextView nameView;
	TextView addressView;
	ImageView foodImage;
	TextView distanceView;
}
