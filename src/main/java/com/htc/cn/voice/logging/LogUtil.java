/*
 * Wraps android.util.Log so each call writes only while the static enabled flag is true. The flag
 * starts false, so all logging stays off until set.
 */
package com.htc.cn.voice.logging;

import android.util.Log;

public final class LogUtil {
	public static boolean enabled;

	static {
		enabled = false;
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}
	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}
	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}
	public static void verbose(String tag, String msg) {
		if (enabled) {
			Log.v(tag, msg);
		}
	}
}
