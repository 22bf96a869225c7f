/*
 * Turns a user drag on the panel's seek bar into a pause, seek and resume on the active player,
 * reading progress as a percent of the duration.
 */
package com.htc.cn.voice.music;

import android.widget.SeekBar;

final class ProgressChangeListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Skips programmatic changes such as the handler's setProgress calls, so the refresh loops
        // never trigger seeks.
        if(!fromUser) {
            return;
        }
        panel.pause();
        // For stream play beyond the buffered percent, playback seeks back to the last position and
        // marks seekPending.
        if(progress > panel.bufferProgress && !panel.useFilePlayer) {
            // 超出已缓存部分时回到当前播放位置
            panel.seekTo((int)((float)panel.duration * panel.seekPercent / 100.0));
            panel.seekPending = true;
            panel.resume();
        } else {
            // The target is duration times progress over 100: 200000 ms at progress 40 seeks to
            // 80000 ms.
            panel.seekTo((int)((float)panel.duration * progress / 100.0));
            panel.resume();
        }
    }

    final MusicPanel panel;

    ProgressChangeListener(MusicPanel musicPanel) {
        super();
        panel = musicPanel;
    }
}
