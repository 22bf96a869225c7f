package com.htc.cn.voice.music;

/**
 * Adds a playback url and duration to the library song type. parseAndReturn only stores the link
 * and does not parse it.
 */
public final class SongInfo extends com.baidu.music.model.Music {

	int duration;

	String url;

	public String getUrl() {
		return url;
	}

	public void parseAndReturn(String link) {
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
