/*
 * Relays the outcome of one query request to MainActivity: onSuccess posts code 1 with the JSON
 * text, and onError posts code 0 with the exception. Once cancel has set the cancelled flag, a
 * later response is dropped instead of posted. Success, error and cancel all clear the activity's
 * queryRequest.
 */
package com.htc.cn.voice;

import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.net.NetException;
import com.htc.cn.voice.net.ResponseCallback;
import com.htc.cn.voice.parse.ParseResult;

/**
 * Callback for the main activity's query request: posts the response on
 * success and the error on failure, unless the query was cancelled.
 */
public final class MainActivityListener implements ResponseCallback {
	@Override
	public final void onError(NetException exception) {
		if(!this.cancelled) {
			activity.postResult(0, exception);
		}
		this.activity.queryRequest = null;
	}

	final MainActivity activity;

	@Override
	public final void onSuccess(String jsonString) {
		LogUtil.debug("http.MainActivity.netlistener", "response: " + jsonString);
		if(!this.cancelled) {
			activity.postResult(1, jsonString);
		}
		this.activity.queryRequest = null;
	}

	MainActivityListener(MainActivity activity) {
		this.activity = activity;
		this.cancelled = false;
	}

	public final void cancel() {
		this.cancelled = true;
		String str = this.activity.context.getString(R.string.MainActivity_query_cancel);
		// The cancel message is passed as both string arguments of the ParseResult, with type 0.
		this.activity.bubbleManager.addEntity(new ParseResult(0, str, str));
		this.activity.queryRequest = null;
	}

	boolean cancelled;
}
