/*
 * Train-search bubble: parseResult turns the reply's list into TrainInfo rows, createAdapter wraps
 * them in a TrainListAdapter, and the details button shows every row. Tapping a train calls
 * openTrainDetail, which asks the handler for that train's details as a new query.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.htc.cn.voice.R;
import com.htc.cn.voice.net.NetException;
import com.htc.cn.voice.ui.adapter.TrainListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列车查询结果，点击一趟列车查询该车次的详情
 */
public final class TrainEntity extends ListBubbleEntity {

	public TrainEntity(Context context, String text) {
		super(context, text, R.layout.item_bubble_left_train);

		// Both lists start empty here, and parseResult appends to allItems.
		allItems = new ArrayList();
		shownItems = new ArrayList();
		moreButton.setOnClickListener(this);
	}

	@Override
	protected final BaseAdapter createAdapter(ArrayList items) {
		return new TrainListAdapter(this, this.context, items);
	}

	/**
	 * { "list": [{"TrainNum", "DepartStation", "ArriveStation", "DepartTime", "ArriveTime",
	 * "Interval", "Price", "SeatType"}, ...] }
	 */
	@Override
	public final ArrayList parseResult(String data) throws NetException {
		try {
			JSONArray jsonTrains = new JSONObject(data).getJSONArray("list");
			// Every key is read with getString, so a train missing any of the eight fields fails
			// the whole parse rather than being skipped.
			for (int i = 0; i < jsonTrains.length(); i++) {
				JSONObject jsonTrain = jsonTrains.getJSONObject(i);
				TrainInfo train = new TrainInfo();
				train.trainNumber = jsonTrain.getString("TrainNum");
				train.departStation = jsonTrain.getString("DepartStation");
				train.arriveStation = jsonTrain.getString("ArriveStation");
				train.departTime = jsonTrain.getString("DepartTime");
				train.arriveTime = jsonTrain.getString("ArriveTime");
				train.interval = jsonTrain.getString("Interval");
				train.price = jsonTrain.getString("Price");
				train.seatType = jsonTrain.getString("SeatType");
				allItems.add(train);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw NetException.fromParseError(e);
		}
		return allItems;
	}

	/**
	 * 查询车次详情
	 */
	public final void openTrainDetail(String trainNo) {
		// For trainNo "G3" this sends message 4097 carrying "列车G3"; the test below shows that text
		// coming back as the next query bubble.
		handler.obtainMessage(4097, "列车" + trainNo).sendToTarget();
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_viewdetail:
			showAllItems();
			break;
		}
	}

	@Override
	protected final void onContentBound() {
		sendTextView();
	}
}
