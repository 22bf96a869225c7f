package com.htc.cn.voice.music;

import android.view.View;

final class PlayPauseClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        panel.manualPlay = false;
        // The state codes match isPaused and isPlaying. Local 5 and online 0 resume, and local 4
        // and online 1 pause.
        if((!panel.useOnlinePlayer && panel.localPlayer.state == 5) || (panel.useOnlinePlayer && panel.onlinePlayer.getState() == 0)) {
            panel.resume();
        } else
        if((!panel.useOnlinePlayer && panel.localPlayer.state == 4) || (panel.useOnlinePlayer && panel.onlinePlayer.getState() == 1)) {
            panel.pause();
        }
    }

    final MusicPanel panel;

    PlayPauseClickListener(MusicPanel musicPanel) {
        super();
        panel = musicPanel;
    }
}
