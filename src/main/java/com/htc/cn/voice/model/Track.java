/*
 * Mutable song record: id, title, raw bytes and local path each have a getter and setter, while
 * extra has only a getter.
 */
package com.htc.cn.voice.model;

/**
 * Plain song record. extra defaults to an empty string rather than null.
 */
public final class Track {

	String id;
	String title;
	/**
	 * The same array reference is stored and returned, with no copy on either side.
	 */
	byte[] data;
	String localPath;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public String getLocalPath() {
		return localPath;
	}

	

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	
	String extra = "";

	public String getExtra() {
		return extra;
	}
}
