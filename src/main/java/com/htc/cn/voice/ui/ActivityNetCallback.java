/*
 * Forwards a network response to its owning activity through postResult: code 1 with the body on
 * success, code 0 with the exception on error. It does so unless cancel ran first, and every path
 * clears the activity's netCallback field.
 */
package com.htc.cn.voice.ui;

import com.htc.cn.voice.net.NetException;
import com.htc.cn.voice.net.ResponseCallback;

public final class ActivityNetCallback implements ResponseCallback {
	final BaseNetActivity activity;
	private boolean cancelled;

	public ActivityNetCallback(BaseNetActivity activity) {
		this.activity = activity;
		this.cancelled = false;
	}

	@Override
	public final void onSuccess(String content) {
		if (!this.cancelled) {
			this.activity.postResult(1, content);
		}
		this.activity.netCallback = null;
	}

	@Override
	public final void onError(NetException e) {
		if (!this.cancelled) {
			this.activity.postResult(0, e);
		}
		this.activity.netCallback = null;
	}

	public final void cancel() {
		// Once this flag is set, a later onSuccess or onError drops its result but still clears
		// netCallback.
		this.cancelled = true;
		this.activity.netCallback = null;
		BaseNetActivity.noOp();
	}
}
