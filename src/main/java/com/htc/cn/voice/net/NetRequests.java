/*
 * Starts one new thread per request, delivering the result to a Handler or a callback; the
 * argument order differs from the thread constructors.
 */
package com.htc.cn.voice.net;

import android.os.Handler;

public final class NetRequests {
	public static void startHandlerRequest(String url, RequestParams params, String method, Handler handler) {
		new HandlerRequestThread(url, method, params, handler).start();
	}

	public static void startCallbackRequest(String url, RequestParams params, String method, ResponseCallback callback) {
		new CallbackRequestThread(url, method, params, callback).start();
	}
}
