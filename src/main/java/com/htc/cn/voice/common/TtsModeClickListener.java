/*
 * Dialog listener that stores the fixed mode 2 in AppSettings.ttsMode and writes it to the
 * tts_mode row of the Setting table.
 */
package com.htc.cn.voice.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.db.VoiceDatabase;

final class TtsModeClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;
	
	TtsModeClickListener(Activity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 默认系统
		int mode = 2;
		// Always stores 2 into ttsMode, whatever was picked.
		AppSettings.ttsMode = mode;

		// 写一份到数据库里.Mode
		VoiceDatabase db = new VoiceDatabase(activity);
		// updateRow only changes an existing tts_mode row and never inserts one. The database is
		// closed straight after.
		db.updateRow("Setting", "tts_mode", String.valueOf(AppSettings.ttsMode));
		db.close();
	}

}
