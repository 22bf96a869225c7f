/*
 * Entry points that check connectivity through NetStatusReceiver before sending a request via
 * SimpleRequest or NativeNetClient, plus a synchronous bitmap loader.
 */
package com.htc.cn.voice.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.htc.cn.voice.R;

import com.htc.cn.voice.net.request.NativeNetClient;
import com.htc.cn.voice.net.request.SimpleRequest;

/**
 * 网络工具类
 */
public final class NetUtils {

	public static void sendGet(Context context, String url) {

		// Any value of 0 or more counts as connected, so the GET is skipped silently only when
		// there is no network.
		if (NetStatusReceiver.getNetworkType(context) >= 0) {
			SimpleRequest.sendRequest(url, "GET");
		}
	}

	/**
	 * 发送http请求
	 * <ul>
	 * <li>若没有网络，在Activity中弹出吐司提示未连接网络，并回调错误</li>
	 * <li>若有网络，交给服务端请求处理</li>
	 * <ul>
	 * 
	 * @param context
	 * @param cmd
	 * @param requestData
	 * @param serverIndex
	 * @param callback
	 */
	public static void sendRequest(Context context, int cmd, String requestData, int serverIndex, ResponseCallback callback) {

		if (NetStatusReceiver.getNetworkType(context) < 0) {
			// Outside an Activity nothing happens at all: no toast, and the callback is never
			// invoked.
			if (context instanceof Activity) {// 非activity中发送的结果接受不到

				Toast.makeText(context, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
				if (callback != null) {
					callback.onError(NetException.fromMessage(context.getString(R.string.network_not_connected)));
				}
			}
		} else {

			NativeNetClient.getInstance().sendPostToServer(cmd, requestData,
					serverIndex, callback);

		}
	}

	/**
	 * 同步加载网络图片
	 * 
	 * @param url
	 * @return 加载到的图片，网络异常时为null
	 */
	public static Bitmap loadBitmap(String url) throws NetException {

		// Blocks the caller for the whole download and returns null on protocol or I/O errors.
		return HttpHelper.downloadBitmap(url);

	}
}
