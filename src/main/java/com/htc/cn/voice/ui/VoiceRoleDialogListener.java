/*
 * Stores a voice picked in a dialog as which+1 in AppSettings.voiceRole, shows its
 * VoiceConfig.voiceNames entry, and writes it to the Setting table's voice_role row.
 */
package com.htc.cn.voice.ui;

import android.content.DialogInterface;

import com.htc.cn.voice.common.speech.VoiceConfig;
import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.db.VoiceDatabase;

final class VoiceRoleDialogListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	VoiceRoleDialogListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Index 2 becomes role 3; choosing the role already set skips the label and database
		// update.
		if (which + 1 != AppSettings.voiceRole) {
			AppSettings.voiceRole = which + 1;
			this.activity.readVoiceLabel
					.setText(VoiceConfig.voiceNames[which]);

			VoiceDatabase database = new VoiceDatabase(this.activity.context);
			database.updateRow("Setting",
					"voice_role",
					String.valueOf(AppSettings.voiceRole));
			database.close();
		}
	}
}
