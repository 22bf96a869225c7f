/*
 * Dialog button listener whose click does nothing, so pressing the button only closes the dialog
 * through AlertDialog's default dismissal.
 */
package com.htc.cn.voice;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    EmptyDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
