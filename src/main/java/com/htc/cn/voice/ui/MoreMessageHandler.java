/*
 * Handles messages for MoreActivity on the thread of the handler's looper; for the update message
 * it shows an update dialog with the URL the message carries.
 */
package com.htc.cn.voice.ui;

import android.os.Handler;
import android.os.Message;

import com.htc.cn.voice.common.UIHelper;

final class MoreMessageHandler extends Handler {
	final MoreActivity activity;

	MoreMessageHandler(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Message 4099 carries an update URL string; 12001 has no effect.
		switch (msg.what) {
		case 4099: {
			// obj must be a String here, or the cast throws ClassCastException.
			String url = (String) msg.obj;
			UIHelper.showUpdateDialog(activity.context, url);
			break;
		}

		case 12001: {
			break;
		}

		default:
			break;
		}
	}
}
