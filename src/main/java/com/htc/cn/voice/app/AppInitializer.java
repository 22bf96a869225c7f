/*
 * Copies stored settings from VoiceDatabase into static fields of NetConfig and AppSettings, then
 * derives the channel key from the CHANNEL manifest meta-data. loadSettings reads the values in a
 * fixed order. Any exception, such as Integer.parseInt on a missing or non-numeric value, stops
 * the sequence, leaves later fields unchanged and skips loadChannel. The database is closed on
 * both paths.
 */
package com.htc.cn.voice.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.net.NetConfig;
import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.db.VoiceDatabase;

import java.util.Date;

/**
 * Initialize setting values from database
 */
public final class AppInitializer {
	public static void loadSettings(Context context) {
		VoiceDatabase db = new VoiceDatabase(context);
		try {
			NetConfig.userId = db.getSetting("UserInfo", "userid");
			AppSettings.voiceRead = Integer.parseInt(db.getSetting("Setting", "voice_read"));
			AppSettings.voiceRole = Integer.parseInt(db.getSetting("Setting", "voice_role"));
			AppSettings.ttsModeAlert = Integer.parseInt(db.getSetting("Setting", "ttsmode_alert"));
			// Only the exact string "1" gives true; null or any other value gives false without
			// throwing.
			AppSettings.firstUseFlag = "1".equals(db.getSetting("Setting", "isFirstUse"));
			AppSettings.ttsMode = Integer.parseInt(db.getSetting("Setting", "tts_mode"));
			
			LogUtil.debug("firstuse.Initializer", "isFirstUse: " + AppSettings.firstUseFlag + " | " + (new Date()).getTime());
			AppSettings.launchTimes = Integer.parseInt(db.getSetting("Setting", "launch_times"));

			loadChannel(context);

			db.close();
			return;
		} catch (Exception ex) {
			db.close();
			return;
		}

	}

	public static void loadChannel(Context context) {
		String channel = readChannelMeta(context);
		// Keeps the text after the first underscore, so "ab_12_3" becomes "12_3", and a value
		// without an underscore, such as the default "000000", is used whole.
		NetConfig.channelKey = channel.indexOf("_") >= 0 ? channel.substring(1 + channel.indexOf("_")) : channel;
	}

	private static String readChannelMeta(Context context) {
		String str = "000000";
		try {
			PackageManager pm = context.getPackageManager();
			String packageName = context.getPackageName();
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			// When the manifest has no meta-data, metaData is null, and the resulting exception is
			// caught below, keeping the default.
			String channel = bundle.getString("CHANNEL");
			if (channel != null)
				str = channel.toString();
		} catch (Exception ex) {
			// missing metadata keeps the default channel
		}
		return str;
	}

	public static boolean initialized = false;
}
