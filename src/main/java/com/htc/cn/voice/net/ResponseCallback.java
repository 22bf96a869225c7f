package com.htc.cn.voice.net;

/**
 * CallbackRequestThread invokes these on its background worker thread, not the UI thread.
 */
public interface ResponseCallback {

	public abstract void onSuccess(String result);

	public abstract void onError(NetException e);

}
