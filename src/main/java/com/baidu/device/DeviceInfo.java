/*
 * Reads device facts: model, OS release and SDK level come from static Build fields, while phone
 * type and device id use a TelephonyManager fetched once in the constructor. The string getters
 * return the text "NULL" instead of null or empty values.
 */
package com.baidu.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class DeviceInfo {

	/**
	 * 获取手机型号。
	 */
	public static String getModel() {
		String mod = Build.MODEL;
		if (mod == null || mod.length() == 0) {
			mod = "NULL";
		}
		return mod;
	}

	/**
	 * 获取Android版本号。
	 */
	public static String getOsVersion() {
		String releaseVersion = Build.VERSION.RELEASE;
		if (releaseVersion == null || releaseVersion.length() == 0) {
			releaseVersion = "NULL";
		}
		return releaseVersion;
	}

	Context context;

	TelephonyManager telephonyManager;

	public DeviceInfo(Context context) {
		super();
		this.context = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 获取手机类型。
	 */
	public final String getPhoneType() {
		// Only GSM is named; any other phone type yields "NULL".
		if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
			return "GSM";
		}
		return "NULL";
	}

	/**
	 * 获取设备标识。
	 */
	public final String getDeviceId() {

		String deviceId = telephonyManager.getDeviceId();
		if (deviceId == null || deviceId.length() == 0) {
			deviceId = "NULL";
		}

		return deviceId;
	}

	private static int sdkInt = -1;

	public static int getSdkVersion() {
		// Parsed once and cached; the -1 start value makes the first call read Build.VERSION.SDK.
		if (sdkInt <= 0) {
			sdkInt = Integer.parseInt(Build.VERSION.SDK);
		}
		return sdkInt;
	}
}
