/*
 * Holds one audio file entry, filled by copying string keys of a JSON object. Music builds these
 * from each "songurl" entry and from a "bitrate" object.
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 音频文件数据类
 */
public final class AudioFile extends BaseObject {
	
	/** 音频文件可用码率 */
	public String bitrate;
	
	/** 文件链接 */
	public String link;
	
	/** 音频文件格式 */
	public String extension;
	
	/** 文件大小 */
	public String size;
	
	/** 文件播放时间长度 */
	public String fileDuration;
	
	/** 是否为试听链接 */
	public String isUditionUrl;

	@Override
	public String toString() {
		return "AudioFile [mErrorCode=" + errorCode + ", mErrorDescription="
				+ errorDescription + ", mFileBitrate=" + bitrate
				+ ", mFileLink=" + link + ", mFileExt=" + extension
				+ ", mIsUditionUrl=" + isUditionUrl + ", mFileSize=" + size
				+ ", mFileDuration=" + fileDuration + "]";
	}

	
	/**
	 * Music calls this directly for its "bitrate" object and skips parseResponse, so that entry
	 * keeps errorCode -800 and has no cached text.
	 */
	@Override
	protected void parseJson(final JSONObject json) {
		bitrate = json.optString("file_bitrate");
		link = json.optString("file_link");
		extension = json.optString("file_extension");
		size = json.optString("file_size");
		isUditionUrl = json.optString("is_udition_url");
	}
	
}
