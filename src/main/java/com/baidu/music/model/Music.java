/*
 * Turns one song JSON object into public fields plus a list of AudioFile entries. Audio files come
 * first from "songurl.url", and then a "bitrate" object is appended. Song attributes come from
 * "songinfo", else "content", else the object itself, and several fields try other key names when
 * the first is blank. Title, artist and album title have em tags stripped and become null when
 * blank, while other text fields default to the empty string from optString. The "all_rate" text
 * ends up in fileBitrates, which holds only "128" when that key is blank or absent.
 */
package com.baidu.music.model;

import java.util.ArrayList;
import java.util.List;

import com.baidu.music.data.JsonListParser;
import com.baidu.device.LogUtil;
import com.baidu.device.StringUtil;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 歌曲
 */
public class Music extends BaseObject {

	public String autoId;
	
	/** 歌曲ID */
	public String songId;
	
	/** 音乐文件链接 */
	private List audioFiles = new ArrayList();
	
	/** 歌词文件链接 */
	public String lrcLink;
	
	/** 歌曲名称 */
	public String title;
	
	/** 歌手名称 */
	public String artist;
	
	/** 歌手ID  */
	public String artistId;
	
	/** 专辑ID */
	public String albumId;
	
	/** 专辑编号 */
	public String albumNo;
	
	/** 专辑名称 */
	public String albumTitle;
	
	/** 歌曲语言 */
	public String language;
	
	/** 国家 */
	public String country;
	
	/** 作曲者 */
	public String compose;
	
	public String updateDate;
	
	/** 歌曲发表日期 */
	public String publishTime;
	
	/** 歌曲播放时间长度 */
	public String fileDuration;
	
	/** 歌曲作者 */
	public String songWriting;
	
	/** 该歌曲区域 */
	public String area;
	
	/** 版本 */
	public String version;
	
	public String copyType;
	
	/** 歌曲封面图片 */
	public String picBig;
	
	/** 缩略图 */
	public String picSmall;
	
	/** 歌曲封面超大图片 */
	public String picHuge;
	
	/** 大图 */
	public String picPremium;
	
	/** 音乐文件可用码率 */
	public ArrayList fileBitrates;
	
	public String isNew;
	
	public String rank;
	
	public String resourceType;
	
	public String relateStatus;
	
	/** 艺术家 UID */
	public String uid;
	
	/** 歌曲描述 */
	public String description;
	
	public String extraInfo;
	
	/** 获取音乐文件列表 */
	public final List getAudioFiles() {
		// Returns the field itself, not a copy, so changes a caller makes to the list affect this
		// object.
		return audioFiles;
	}
	
	@Override
	public String toString() {
		return "Music [mErrorCode=" + errorCode + ", mErrorDescription="
				+ errorDescription + ", mSongId=" + songId + ", mLrcLink="
				+ lrcLink + ", mPicBig=" + picBig + ", mPicSmall=" + picSmall
				+ ", mUid=" + uid + ", mTitle=" + title + ", mArtist="
				+ artist + ", mArtistId=" + artistId + ", mAlbumId=" + albumId
				+ ", mAlbumNo=" + albumNo + ", mAlbumTitle=" + albumTitle
				+ ", mLanguage=" + language + ", mCountry=" + country
				+ ", mCompose=" + compose + ", mPublishTime=" + publishTime
				+ ", mFileDuration=" + fileDuration + ", mCopyType=" + copyType
				+ ", mSongWriting=" + songWriting + ", mArea=" + area
				+ ", mVersion=" + version + ", mDescription=" + description
				+ ", mAutoId=" + autoId + ", mUpdateDate=" + updateDate
				+ ", mIsNew=" + isNew + ", mRank=" + rank + ", mResouceType="
				+ resourceType + ", mRelateStatus=" + relateStatus
				+ ", mMusicFiles=" + audioFiles + "]";
	}

	
	@Override
	protected void parseJson(final JSONObject json) {
		// A present "songurl" replaces the starting list with the parser's result, even when its
		// "url" array is missing and null is passed on.
		if (json.has("songurl")) {
			final JSONObject songUrl = json.optJSONObject("songurl");
			JSONArray urlArray = null;
			if (songUrl != null) {
				urlArray = songUrl.optJSONArray("url");
			}
			audioFiles = JsonListParser.parseList(urlArray, new AudioFile());
		}
		
		// This step runs after the songurl step, so its entry is appended after any url entries in
		// the same list.
		if (json.has("bitrate")) {
			final JSONObject bitrateJson = json.optJSONObject("bitrate");
			AudioFile audio = new AudioFile();
			audio.parseJson(bitrateJson);
			audioFiles.add(audio);
		}
		
		JSONObject musicObj = json.optJSONObject("songinfo");
		// 没有 songinfo 时尝试 content 字段
		if (musicObj == null) {
			musicObj = json.optJSONObject("content");
		}
		// 两者都没有时直接用 json
		if (musicObj == null) {
			musicObj = json;
		}
		
		songId = musicObj.optString("song_id");
		// optString yields an empty string for a missing key, so the blank check falls through to
		// "songid".
		if (StringUtil.isBlank(songId)) {
			songId = musicObj.optString("songid");
		}
		title = stripEmTags(musicObj.optString("title"));
		artist = musicObj.optString("artist_name");
		if (StringUtil.isBlank(artist)) {
			artist = musicObj.optString("author");
		}
		if (StringUtil.isBlank(artist)) {
			artist = musicObj.optString("artist");
		}
		// Stripping comes after the fallbacks, so when all three keys are blank the result is
		// null.
		artist = stripEmTags(artist);
		uid = musicObj.optString("ting_uid");
		artistId = musicObj.optString("artist_id");
		albumId = musicObj.optString("album_id");
		lrcLink = musicObj.optString("lrclink");
		albumTitle = stripEmTags(musicObj.optString("album_title"));
		language = musicObj.optString("language");
		picBig = musicObj.optString("pic_big");
		picPremium = musicObj.optString("pic_premium");
		picHuge = musicObj.optString("pic_huge");
		if (StringUtil.isBlank(picBig)) {
			picBig = musicObj.optString("pic_s500");
		}
		picSmall = musicObj.optString("pic_small");
		country = musicObj.optString("country");
		compose = musicObj.optString("compose");
		songWriting = musicObj.optString("songwriting");
		area = musicObj.optString("area");
		publishTime = musicObj.optString("publishtime");
		fileDuration = musicObj.optString("file_duration");
		albumNo = musicObj.optString("album_no");
		version = musicObj.optString("versions");
		if (StringUtil.isBlank(version)) {
			version = musicObj.optString("version");
		}
		description = musicObj.optString("song_desc");
		copyType = musicObj.optString("copy_type");
		autoId = musicObj.optString("auto_id");
		updateDate = musicObj.optString("update_date");
		isNew = musicObj.optString("is_new");
		rank = musicObj.optString("rank_change");
		resourceType = musicObj.optString("resouce_type");
		relateStatus = musicObj.optString("relate_status");
		// "all_rate" is a comma-separated list. The loop keeps each non-empty entry and skips
		// "flac". Example: "64,128,320,flac" gives [64, 128, 320].
		String bitrates = musicObj.optString("all_rate");
		LogUtil.info("music", " bitrates = " + bitrates);
		// A non-blank value with no usable entry, such as "flac" alone, gives an empty list rather
		// than the "128" default.
		if (!StringUtil.isBlank(bitrates)) {
			ArrayList bitrateList = new ArrayList();
			int index = -1;
			while (true) {
				// Each pass takes the text before the first comma and then drops that part along
				// with the comma. Example: " 128 , ,320" gives "128", skips the empty middle
				// entry, and then takes "320", where indexOf returns -1 and the loop ends.
				index = bitrates.indexOf(",");
				String bitrate = (index == -1 ? bitrates : bitrates.substring(0, index)).trim();
				// 不显示 flac
				if (bitrate.length() > 0 && !bitrate.equalsIgnoreCase("flac")) {
					bitrateList.add(bitrate);
				}
				if (index == -1) {
					break;
				}
				bitrates = bitrates.substring(index + 1);
			}
			fileBitrates = bitrateList;
		} else {
			fileBitrates = new ArrayList();
			fileBitrates.add("128");
		}
	}
	
	/** 去掉文本中的 em 标签，空文本返回 null */
	private static String stripEmTags(final String text) {
		if (StringUtil.isBlank(text)) {
			return null;
		}
		// The first alternative matches any single character before "em", so it also removes
		// closing tags. Example: "<em>Hi</em> there" becomes "Hi there".
		return text.replaceAll("(<.em>)|(<em>)|(</em>)", "");
	}
}
