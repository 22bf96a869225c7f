/*
 * Cancels the pending request when the loading dialog is cancelled; the given context must be a
 * BaseNetActivity for the cast to succeed.
 */
package com.htc.cn.voice.ui.view;

import android.content.Context;
import android.content.DialogInterface;

import com.htc.cn.voice.ui.BaseNetActivity;

final class CancelListener implements DialogInterface.OnCancelListener {

	private final Context context;

	CancelListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		((BaseNetActivity) context).cancelRequest();
	}
}
