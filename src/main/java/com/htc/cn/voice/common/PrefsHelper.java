/*
 * Reads a pipe-separated string from a named SharedPreferences file and splits it into an array.
 */
package com.htc.cn.voice.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {

    // 获取偏好设置
	public static String[] getStringArray(final Context context, String key) {

		String arr[] = null;

		final SharedPreferences sharedPreferences = context.getSharedPreferences(
				"com_htc_account_android", Context.MODE_APPEND);
		// When the key is absent, split fails on the null value and the exception is caught, so
		// arr stays null and null is returned; the pipe is escaped because split takes a regex.
		try {
			final String ret = sharedPreferences.getString(key, null);
			arr = ret.split("\\|");
		} catch (final Exception e) {
		}

		return arr;
		
	}
}
