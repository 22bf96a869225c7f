package com.htc.cn.voice.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Keeps the last result of getNetworkType so callers can read it without querying the system
 * services again.
 */
public class NetStatusReceiver extends BroadcastReceiver {
	public static int networkType = 0;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Recomputed on every broadcast; the field holds 0 until the first broadcast arrives.
		networkType = getNetworkType(context);

	}

	/**
	 * @return -1：没有网；0：其它移动网络；1：WIFI；2：2G
	 */
	public static int getNetworkType(Context context) {
		/** 没有网 */
		int result = -1;
		NetworkInfo netWorkInfo;
		ConnectivityManager connectivity;
		TelephonyManager tel;
		int netWorkType = 0;
		// Any other failure, including a missing connectivity service, makes the method report -1
		// (no network).
		try {
			connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				netWorkType = tel.getNetworkType();
			} catch (Exception e) {
				// Without the telephony type netWorkType stays 0; WIFI still comes from the
				// active network below.
			}
			netWorkInfo = connectivity.getActiveNetworkInfo();
			// With no active network the result stays -1.
			if (netWorkInfo != null && netWorkInfo.getTypeName() != null) {

				/** WIFI */
				if (netWorkInfo.getTypeName().equals("WIFI")) {
					result = 1;
				} else

				/** 2G */
				if ((netWorkType == TelephonyManager.NETWORK_TYPE_CDMA) || (netWorkType == TelephonyManager.NETWORK_TYPE_EDGE) || (netWorkType == TelephonyManager.NETWORK_TYPE_GPRS)) {
					result = 2;
				} else {
					result = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}

		return result;
	}
}
