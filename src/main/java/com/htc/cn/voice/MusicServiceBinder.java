/*
 * Binder returned by HiMusicService that forwards play, pause, stop, seek, position and duration
 * to the service's static music panel. Each call checks the panel for null first, so commands do
 * nothing and queries return 0 when no panel was captured.
 */
package com.htc.cn.voice;

import com.htc.cn.voice.music.ServicePlayerStub;

/**
 * Service binder for music service.
 *
 */
final class MusicServiceBinder extends ServicePlayerStub {

    final HiMusicService service;

    MusicServiceBinder(HiMusicService service) {
        this.service = service;
    }

    @Override
    public final void play() {
        if (service.musicPanel != null) {
            service.musicPanel.play();
        }
    }

    @Override
    public final void pause() {
        if (service.musicPanel != null) {
            service.musicPanel.pause();
        }
    }

    @Override
    public final void stop() {
        if (service.musicPanel != null) {
            service.musicPanel.stop();
        }
    }

    @Override
    public final int getPosition() {
        // 0 stands in for both a missing panel and a real position of 0.
        return service.musicPanel != null ? service.musicPanel.getCurrentPosition() : 0;
    }

    @Override
    public final int getDuration() {
        return service.musicPanel != null ? service.musicPanel.getDuration() : 0;
    }

    @Override
    public final void seekTo(int time) {
        if (service.musicPanel != null) {
            service.musicPanel.seekTo(time);
        }
    }
}
