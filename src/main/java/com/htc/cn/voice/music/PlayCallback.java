package com.htc.cn.voice.music;

/**
 * Called by SongLoader with the chosen audio link and the song details.
 */
public interface PlayCallback {
	void onSongReady(String songUrl, com.baidu.music.model.Music songInfo);
}
