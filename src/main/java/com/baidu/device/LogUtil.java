/*
 * Thin gate over Android's Log: each method writes at its level only while enabled is true and the
 * message is not blank, where blank also covers the literal word "null".
 */
package com.baidu.device;

import android.util.Log;

public final class LogUtil {

	/**
	 * 是否启用日志。
	 */
	private static boolean enabled = true;

	public static void enableLogging() {
		enabled = true;
	}

	public static void debug(String tag, String msg) {
		if (enabled && !StringUtil.isBlank(msg)) {
			Log.d(tag, msg);
		}
	}

	private static final String DEFAULT_TAG = "LogUtil";

	public static void debugDefaultTag(String msg) {
		debug(DEFAULT_TAG, msg);
	}

	public static void error(String tag, String msg) {
		if (enabled && !StringUtil.isBlank(msg)) {
			Log.e(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (enabled && !StringUtil.isBlank(msg)) {
			Log.i(tag, msg);
		}
	}
}
