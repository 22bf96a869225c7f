/*
 * Receives the search result messages for PoisearchDemoActivity and closes its progress dialog
 * before either outcome is shown; msg.obj must be a List or a String to match its branch, or the
 * cast fails.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Handler;
import android.os.Message;

import com.htc.cn.voice.common.UIHelper;

import java.util.List;

/**
 * Takes the demo's search result: 7000 shows the places, anything else toasts the reason.
 */
final class SearchActivityHandler extends Handler {
	private final PoisearchDemoActivity activity;

	SearchActivityHandler(PoisearchDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		PoisearchDemoActivity.dismissProgressDialog(activity);
		if (msg.what == 7000) {
			PoisearchDemoActivity.showPoiItems(activity, (List) msg.obj);
		} else {
			UIHelper.showToast(activity, (String) msg.obj);
		}
	}
}
