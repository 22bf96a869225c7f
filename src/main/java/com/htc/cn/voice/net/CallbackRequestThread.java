/*
 * Runs one blocking HttpHelper request on its own thread and reports the outcome through a
 * ResponseCallback on that same background thread, not the UI thread; a null callback discards the
 * result. Only exceptions thrown from onError are caught and printed.
 */
package com.htc.cn.voice.net;

final class CallbackRequestThread extends Thread {
	private final ResponseCallback callback;
	private final String method;
	private final RequestParams params;
	private final String url;

	CallbackRequestThread(String url, String method, RequestParams params, ResponseCallback callback) {
		this.url = url;
		this.method = method;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			String response = HttpHelper.request(url, method, params);
			if (callback != null) {
				callback.onSuccess(response);
			}
		} catch (NetException ex) {
			try {
				if (callback != null) {
					callback.onError(ex);
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
	}
}
