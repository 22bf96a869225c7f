// Stand-in for the iFlytek MSC log helper.
package com.iflytek.msc.util;

import android.util.Log;

public class LogUtil {
	public static void log(String msg) {
		Log.d("MSC", msg);
	}
}
