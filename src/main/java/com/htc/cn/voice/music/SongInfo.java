package com.htc.cn.voice.music;

/**
 * Adds a playback url and duration to the library song type.
 */
public final class SongInfo extends com.baidu.music.model.Music {

	int duration;

	String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String link) {
		url = link;
		return;
	}

	public int getDuration() {
		return duration;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
}
