/*
 * Shows a confirmation dialog when the close button or logo is tapped, sending the confirm button
 * to CloseConfirmListener and the cancel button to CloseCancelListener.
 */
package com.htc.cn.voice.music;

import android.app.AlertDialog;
import android.view.View;

import com.htc.cn.voice.R;

final class CloseClickListener implements android.view.View.OnClickListener {

    /**
     * The dialog is built on the panel's activity, so that activity must still be alive when the
     * tap arrives.
     */
    @Override
    public final void onClick(View view) {
        (new AlertDialog.Builder(panel.activity)).setTitle(panel.activity.getString(R.string.hint)).setMessage(panel.activity.getString(R.string.music_panel_close_msg)).setPositiveButton(panel.activity.getString(R.string.confirm), new CloseConfirmListener(panel)).setNegativeButton(panel.activity.getString(R.string.cancel), new CloseCancelListener(panel)).show();
    }

    final MusicPanel panel;

    CloseClickListener(MusicPanel musicPanel) {
        super();
        panel = musicPanel;
    }
}
