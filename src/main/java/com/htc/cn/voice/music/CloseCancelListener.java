/*
 * Cancel-button handler for the close dialog; it does nothing, so tapping cancel leaves playback
 * and the panel as they were.
 */
package com.htc.cn.voice.music;

import android.content.DialogInterface;

final class CloseCancelListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    final MusicPanel panel;

    CloseCancelListener(MusicPanel musicPanel) {
        super();
        panel = musicPanel;
    }
}
