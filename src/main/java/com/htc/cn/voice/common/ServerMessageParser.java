/*
 * Extracts tagged fields from a server reply and acts on them: a <userid=...> value is stored in
 * NetConfig and the UserInfo table, then parseSoftStart reads [version=...] update text,
 * [versionprovider=...] and a <content>...</content> notice. Results reach the UI as handler
 * messages 4099, 4105 and 4113 or as toasts. The triggerByException flag makes the check quiet: it
 * suppresses the newest-version toast and limits the update prompt to once per day through the
 * last_remind_upt_date setting.
 */
package com.htc.cn.voice.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.htc.cn.voice.R;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.db.VoiceDatabase;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.net.NetConfig;
import com.htc.cn.voice.settings.AppSettings;

public final class ServerMessageParser {

	public static void parseServerMessage(Context context, Handler mHandler,
			String strSource, boolean triggerByException) {
		if (strSource != null) {
			// For "...<userid=42>..." the index moves past the 8-character tag and the text up to
			// the next '>' gives "42"; with no closing '>' nothing is stored.
			int index = strSource.indexOf("<userid=");
			if (index >= 0) {
				index += 8;
				int last = strSource.indexOf(">", index);
				if (last >= 0) {
					NetConfig.userId = strSource.substring(index, last);
					VoiceDatabase mVoiceDatabase = new VoiceDatabase(
							context);
					mVoiceDatabase.updateRow("UserInfo", "userid",
							NetConfig.userId);
					mVoiceDatabase.close();
				}
			}
		}
		// Runs even when strSource is null; parseSoftStart then throws inside its own try block
		// and the exception is only printed.
		ServerMessageParser.parseSoftStart(context, mHandler, strSource,triggerByException);
	}

	private static void parseSoftStart(final Context context,
			final Handler mHandler, final String Source, boolean triggerByException) {
		LogUtil.error("server.set", "parseSoftStart,strSource: " + Source);
		try {
			int index = Source.indexOf("[version=");
			if (index >= 0) {
				index += 9;
				int last = Source.indexOf("]", index);
				if (last > 0) {
					String strVersion = Source.substring(index, last);
					// Version text is taken as an update notice only when it holds the first
					// marker or both of the other two; any other text counts as already being on
					// the newest version.
					if (strVersion.indexOf("更新事项") >= 0||(strVersion.indexOf("当前版本")>=0&&strVersion.indexOf("最新版本")>=0)){
						VoiceDatabase mVoiceDatabase = new VoiceDatabase(context);
						String old = mVoiceDatabase.getSetting("Setting","last_remind_upt_date");
						// A check with triggerByException false always posts 4099; otherwise it
						// posts only when the stored date is not today. The date is written before
						// sending, so a second quiet check on the same day stays silent.
						if (!triggerByException||!StringHelper.isToday(old))
						{
							 mVoiceDatabase.updateRow("Setting","last_remind_upt_date",StringHelper.getTodayDate());
							Message mMessage = mHandler.obtainMessage();
							mMessage.obj = strVersion;
							mMessage.what = 4099;
							mHandler.sendMessage(mMessage);
						}
						mVoiceDatabase.close();
					}
					else
					{
						if (!triggerByException){
							UIHelper.showToastResource(context,R.string.AboutActivity_newest_version);
						}
					}
				}
			}
			else
			{
				if (!triggerByException){
					UIHelper.showToastResource(context,R.string.AboutActivity_newest_version);
				}
			}
			index = Source.indexOf("[versionprovider=");
			if (index >= 0) {
				// Skips the 17-character tag; the bracketed value becomes the application's label.
				index += 17;
				int last = Source.indexOf("]", index);
				if (last > 0) {
					String provider = Source.substring(index, last);
					((VoiceApplication) context.getApplicationContext()).label = provider;
				}
			}

			int affix_start = Source.indexOf("<content>"), affix_end = Source
					.indexOf("</content>");
			// The notice is skipped while AppSettings.firstUseFlag is set.
			if (affix_start >= 0 && (!AppSettings.firstUseFlag)) {
				int strLength = "<content>".length();
				String message = Source.substring(affix_start + strLength,
						affix_end);
				// All four spellings of the br tag become newlines; an empty body after this sends
				// 4113 instead of 4105 with the text.
				message = message.replaceAll("(<br>)|(<br/>)|(<BR>)|(<BR/>)","\n");
				if (message.length() > 0) {
					mHandler.obtainMessage(4105,
							message).sendToTarget();
				} else {
					mHandler.obtainMessage(
							4113).sendToTarget();
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
