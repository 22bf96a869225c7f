/*
 * Empty cancel handler for the update dialog, which closes on its own.
 */
package com.htc.cn.voice.common;

import android.content.DialogInterface;

final class UpdateCancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
	}

}
