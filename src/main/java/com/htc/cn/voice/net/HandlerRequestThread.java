/*
 * Runs one blocking HttpHelper request on a background thread and posts the outcome to a Handler,
 * so the result is handled on that Handler's looper thread.
 */
package com.htc.cn.voice.net;

import android.os.Handler;

final class HandlerRequestThread extends Thread {
	private final Handler handler;
	private final String method;

	private final String url;

	private final RequestParams params;

	HandlerRequestThread(String url, String method, RequestParams params, Handler handler) {
		this.url = url;
		this.method = method;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Object result;
		// Failure sends what 0 with the NetException as obj; success sends what 1 with the
		// response String.
		int what = 0;
		try {
			result = HttpHelper.request(url, method, params);
			what = 1;
		} catch (NetException ex) {
			result = ex;
		}
		if (handler != null) {
			handler.obtainMessage(what, result).sendToTarget();
		}
	}
}
