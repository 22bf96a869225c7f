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
        if (service.musicManager != null) {
            service.musicManager.play();
        }
    }

    @Override
    public final void pause() {
        if (service.musicManager != null) {
            service.musicManager.pause();
        }
    }

    @Override
    public final void stop() {
        if (service.musicManager != null) {
            service.musicManager.stop();
        }
    }

    @Override
    public final int getPosition() {
        return service.musicManager != null ? service.musicManager.getCurrentPosition() : 0;
    }

    @Override
    public final int getDuration() {
        return service.musicManager != null ? service.musicManager.getDuration() : 0;
    }

    @Override
    public final void seekTo(int time) {
        if (service.musicManager != null) {
            service.musicManager.seekTo(time);
        }
    }
}
