/*
 * Mutable holder for one audio item's url, title, artist, album and playback position, each set
 * and read through plain accessors.
 */
package com.htc.cn.voice.model;

/**
 * <B>PlayInfo</B> <br>
 * <P>
 * 用于播放的音频信息类
 * </P>
 */
public final class PlayInfo {
	
	private String url;// 在线音频地址用于播放
	
	/**
	 * Starts at 0 until setPosition is called; the setter does no range check on the value.
	 */
	private int position = 0;
	
	public final void setUrl(String url) {
		this.url = url;
	}

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	private String title;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	private String artist;

	public final String getArtist() {
		return artist;
	}

	public final void setArtist(String artist) {
		this.artist = artist;
	}

	private String album;

	public final String getAlbum() {
		return album;
	}

	public final void setAlbum(String album) {
		this.album = album;
	}

	

}
