/*
 * Shows train results as rows of stations, times, interval, price, seat type and train number,
 * alternating two backgrounds. A row tap goes to TrainCopyClickListener, which opens the train's
 * details through the TrainEntity. Rows are recycled through TrainViewHolder tags, and items must
 * hold TrainInfo objects.
 */
package com.htc.cn.voice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.ui.entity.TrainEntity;
import com.htc.cn.voice.ui.entity.TrainInfo;

import java.util.ArrayList;

public final class TrainListAdapter extends BaseAdapter {
	TrainEntity listener;
	Context context;
	public ArrayList items;
	LayoutInflater inflater;

	public TrainListAdapter(TrainEntity trainEntity, Context context,
			ArrayList trainList) {
		this.listener = trainEntity;
		this.context = context;
		this.items = trainList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the TrainInfo.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TrainViewHolder holder;
		// Only a fresh row is inflated and has its views looked up; a recycled row gets them back
		// from its tag, so setTag must come after the lookups.
		if (convertView == null) {
			holder = new TrainViewHolder();
			convertView = this.inflater.inflate(R.layout.item_list_train, null);
			holder.trainLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_train_info);
			holder.departTime = (TextView) convertView
					.findViewById(R.id.tv_departtime);
			holder.arriveTime = (TextView) convertView
					.findViewById(R.id.tv_arrivetime);
			holder.departStation = (TextView) convertView
					.findViewById(R.id.tv_departstation);
			holder.arriveStation = (TextView) convertView
					.findViewById(R.id.tv_arrivestation);
			holder.interval = (TextView) convertView
					.findViewById(R.id.tv_interval);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.trainNumber = (TextView) convertView.findViewById(R.id.tv_trainnum);
			holder.seatType = (TextView) convertView.findViewById(R.id.tv_seattype);
			convertView.setTag(holder);
		} else {
			holder = (TrainViewHolder) convertView.getTag();
		}

		TrainInfo trainInfo = (TrainInfo) this.items.get(position);
		holder.arriveStation.setText(trainInfo.getArriveStation());
		holder.departStation.setText(trainInfo.getDepartStation());
		holder.arriveTime.setText(trainInfo.getArriveTime());
		holder.departTime.setText(trainInfo.getDepartTime());
		holder.interval.setText(trainInfo.getInterval());
		holder.price.setText(trainInfo.getPrice());
		holder.seatType.setText(trainInfo.getSeatType());
		holder.trainNumber.setText(trainInfo.getTrainNumber());
		// Even positions get the blue background and odd ones the hint background, set on every
		// bind because recycled rows keep the old one.
		if (position % 2 == 0) {
			holder.trainLayout.setBackgroundResource(R.drawable.bg_item_blue_style);
		} else {
				holder.trainLayout.setBackgroundResource(R.drawable.bg_item_hint_style);
		}
		
		// The listener keeps the position rather than the item and reads the list only when
		// tapped, so the list should not change under a visible row.
		holder.trainLayout.setOnClickListener(new TrainCopyClickListener(this, position));
		return convertView;
	}
}
