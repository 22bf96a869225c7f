/*
 * Saves the speaking mode chosen in a dialog. Index 0 stores true under the "longpress"
 * preference, any other index stores false, and the activity's mode label shows the matching
 * VoiceConfig.speakModeOptions entry.
 */
package com.htc.cn.voice.ui;

import android.content.DialogInterface;

import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.common.speech.VoiceConfig;

final class LongPressDialogListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	LongPressDialogListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			SharedPrefsUtil.putBooleanPref(this.activity.context,
					"longpress", true);
			this.activity.recognizeModeLabel
					.setText(VoiceConfig.speakModeOptions[0]);
		} else {
			// Every non-zero which lands here and picks option 1, including negative button codes.
			SharedPrefsUtil.putBooleanPref(this.activity.context,
					"longpress", false);
			this.activity.recognizeModeLabel
					.setText(VoiceConfig.speakModeOptions[1]);
		}
	}
}
