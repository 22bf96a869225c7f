/*
 * Handles the panel's next button by posting message 322 to the panel handler, using InputLock to
 * drop repeated taps until the lock is released.
 */
package com.htc.cn.voice.music;

import android.view.View;

import com.htc.cn.voice.logging.LogUtil;

final class NextClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Clicks go through only while isUnlocked() is true, then lock
        // until message 310 unlocks.
        if(!InputLock.isUnlocked()) {
            LogUtil.verbose("sunny", "\u88AB\u9501\u5B9A\u4E86\u54E6\uFF01\uFF01");
        } else {
            panel.autoPaused = false;
            InputLock.lock();
            // autoPaused is cleared and the lock taken before posting, so a second tap before the
            // unlock is only logged.
            panel.handler.obtainMessage(322).sendToTarget();
        }
    }

    final MusicPanel panel;

    NextClickListener(MusicPanel musicPanel) {
        super();
        panel = musicPanel;
    }
}
