/*
 * Caches the nine views of one train row so TrainListAdapter can rebind recycled rows without
 * finding them again.
 */
package com.htc.cn.voice.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class TrainViewHolder {
	RelativeLayout trainLayout;
	TextView arriveStation;
	TextView departStation;
	TextView departTime;
	TextView arriveTime;
	TextView trainNumber;
	TextView interval;
	TextView price;
	TextView seatType;
}
