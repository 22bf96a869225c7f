/*
 * Closes the dialog it is attached to when a button is pressed, changing no setting and no label.
 */
package com.htc.cn.voice.ui;

import android.content.DialogInterface;

final class RoleDialogDismissListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	RoleDialogDismissListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
