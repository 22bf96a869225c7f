package com.htc.cn.voice.music;

/**
 * Registered with the Baidu OAuth manager and keeps a reference to the panel.
 */
final class PlayerCallback implements com.baidu.music.oauth.AuthListener {

    final MusicPanel panel;

    PlayerCallback(MusicPanel musicPanel) {
        super();
        panel = musicPanel;
    }
}
