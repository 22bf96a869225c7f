/*
 * Dialog click listener whose onClick does nothing for any item or button.
 */
package com.htc.cn.voice.common;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
