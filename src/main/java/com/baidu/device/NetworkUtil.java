/*
 * Reports whether the device can use a network, asking for the active network first and checking
 * Wi-Fi only when there is none.
 */
package com.baidu.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 描述：有关网络连接的工具类。
 */
public final class NetworkUtil {

	/**
	 * 描述：检测手机联网状态。
	 * 
	 * @param context
	 *            上下文
	 * @return true:联网 false:断网。
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean bReturn = false;
		/**
		 * 获得该处名为"connectivity"的系统服务，返回值引用，
		 * "connectivity"为ConnectivityManager接口类型中常量CONNECTIVITY_SERVICE的值。
		 */
		ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null) {
			// An active network counts when it is either connected or merely available.
			bReturn = info.isConnected() || info.isAvailable();
		} else {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// The fallback needs both Wi-Fi switched on and the Wi-Fi network in the CONNECTED
			// state.
			NetworkInfo.State wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			bReturn = wm.isWifiEnabled() && wifi.equals(NetworkInfo.State.CONNECTED);
		}
		return bReturn;
	}
}
