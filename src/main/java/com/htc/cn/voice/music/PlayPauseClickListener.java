package com.htc.cn.voice.music;

import android.view.View;

final class PlayPauseClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        panel.autoPaused = false;
        // The state codes match isPaused and isPlaying. Stream 5 and file 0 resume, and stream 4
        // and file 1 pause.
        if((!panel.useFilePlayer && panel.streamPlayer.state == 5) || (panel.useFilePlayer && panel.filePlayer.getState() == 0)) {
            panel.resume();
        } else
        if((!panel.useFilePlayer && panel.streamPlayer.state == 4) || (panel.useFilePlayer && panel.filePlayer.getState() == 1)) {
            panel.pause();
        }
    }

    final MusicPanel panel;

    PlayPauseClickListener(MusicPanel musicPanel) {
        super();
        panel = musicPanel;
    }
}
