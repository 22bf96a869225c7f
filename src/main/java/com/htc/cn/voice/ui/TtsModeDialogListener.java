/*
 * Applies a text-to-speech mode picked in a dialog. It stores which+1 in the shared
 * AppSettings.ttsMode, updates the mode label and the read-voice control, and writes the new value
 * to the Setting table's tts_mode row.
 */
package com.htc.cn.voice.ui;

import android.content.DialogInterface;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.common.speech.VoiceConfig;
import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.db.VoiceDatabase;

final class TtsModeDialogListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	TtsModeDialogListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Check if the local engine is available if user intends to change
		// TTS mode to LOCAL
		if (which == 0
				|| this.activity.app
						.getPackageInfo("com.iflytek.speech") != null) {
			// Re-picking the current mode does nothing and skips the database write; for example,
			// which 1 while ttsMode is already 2.
			if (which + 1 != AppSettings.ttsMode) {
				AppSettings.ttsMode = which + 1;
				this.activity.ttsModeLabel
						.setText(VoiceConfig.readModeOptions[which]);
				// The read-voice control is enabled only for mode 1, the first option.
				this.activity
						.setReadVoiceEnabled(AppSettings.ttsMode == 1);

				// A database is opened for each change and closed right after the single update.
				VoiceDatabase database = new VoiceDatabase(
						this.activity.context);
				database.updateRow("Setting",
						"tts_mode",
						String.valueOf(AppSettings.ttsMode));
				database.close();
			}
		} else {
			UIHelper.showToastResource(this.activity.context,
					R.string.local_tts_noinstall);
		}
	}
}
