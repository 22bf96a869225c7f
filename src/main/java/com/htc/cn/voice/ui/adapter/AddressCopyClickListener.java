package com.htc.cn.voice.ui.adapter;

import android.view.View;

import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.ui.entity.PoiListItem;

final class AddressCopyClickListener implements View.OnClickListener {
	final PoiListAdapter adapter;
	private final PoiListItem item;

	AddressCopyClickListener(PoiListAdapter adapter, PoiListItem poiEntity) {
		this.adapter = adapter;
		this.item = poiEntity;
	}

	@Override
	public final void onClick(View v) {
		String phoneNumber = this.item.getPhone();
		try {
			// The number is cut at the first ";", so "123;456" dials "123"; a single number is
			// dialled as it is.
			if (phoneNumber.contains(";"))
				phoneNumber = phoneNumber.substring(0, phoneNumber.indexOf(";"));
			DeviceInfo.callPhone(this.adapter.context, phoneNumber);
		} catch (Exception e) {
		}
	}
}
