package com.htc.cn.voice.music;

import android.view.View;

final class PreviousClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Uses the same lock test as next, ignoring clicks unless isUnlocked() is true.
        if(!InputLock.isUnlocked()) {
            return;
        } else {
            panel.autoPaused = false;
            InputLock.lock();
            panel.handler.obtainMessage(323).sendToTarget();
            return;
        }
    }

    final MusicPanel panel;

    PreviousClickListener(MusicPanel musicPanel) {
        super();
        panel = musicPanel;
    }
}
