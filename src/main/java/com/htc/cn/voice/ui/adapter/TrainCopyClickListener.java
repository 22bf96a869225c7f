/*
 * On a tap, looks up the train at the stored position, passes its number through
 * StringHelper.removeChineseChars and asks the TrainEntity to open that train's details.
 */
package com.htc.cn.voice.ui.adapter;

import android.view.View;

import com.htc.cn.voice.common.StringHelper;
import com.htc.cn.voice.ui.entity.TrainInfo;

final class TrainCopyClickListener implements View.OnClickListener {
	final TrainListAdapter adapter;
	private final int position;

	TrainCopyClickListener(TrainListAdapter adapter, int index) {
		this.adapter = adapter;
		this.position = index;
	}

	@Override
	public final void onClick(View v) {
		String trainNo = StringHelper
				.removeChineseChars(((TrainInfo) this.adapter.items
						.get(this.position)).getTrainNumber());
		this.adapter.listener.openTrainDetail(trainNo);
	}
}
