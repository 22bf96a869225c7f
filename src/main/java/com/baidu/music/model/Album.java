/*
 * Maps an album JSON response onto public fields. The base parser hands over the decoded object.
 * Album attributes are read from a nested "albumInfo" object or from the top level, and any
 * "songlist" array becomes a list built by JsonListParser with a Music instance.
 */
package com.baidu.music.model;

import java.util.List;

import com.baidu.music.data.JsonListParser;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专辑数据类
 */
public final class Album extends BaseObject {

	/** 专辑 ID */
	public String albumId;
	/** 艺术家 UID */
	public String artistUid;
	/** 专辑作者 */
	public String artistName;
	/** 专辑名称 */
	public String title;
	/** 艺术家 ID*/
	public String artistId;
	/** 专辑曲目数量 */
	public int songCount;
	/** 描述 */
	public String description;
	/** 专辑发行时间 */
	public String publishTime;
	/** 缩略图 */
	public String picSmall;
	/** 大图 */
	public String picBig;
	/** 出版社 */
	public String publisher;
	/** 超大图 */
	public String picS1000;
	/** 专辑中的每一首歌曲	(如果存在的话) */
	public List items;
	
	@Override
	public String toString() {
		return "Album [mErrorCode=" + errorCode + ", mErrorDescription="
				+ errorDescription + ", mAlbumId=" + albumId + ", mArtistUid="
				+ artistUid + ", mArtist=" + artistName + ", mTitle=" + title
				+ ", mArtistId=" + artistId + ", mMusicCount=" + songCount
				+ ", mDescription=" + description + ", mPublishTime="
				+ publishTime + ", mPicSmall=" + picSmall + ", mPicBig="
				+ picBig + ", mPublisher=" + publisher + ", mItems=" + items
				+ "]";
	}

	@Override
	protected void parseJson(final JSONObject jsonObject) {
		// When "albumInfo" is absent or is not an object, optJSONObject gives null and the
		// top-level object is read instead, so nested and flat responses fill the same fields.
		JSONObject albumInfo = jsonObject.optJSONObject("albumInfo");
		// 如果解析不到 albumInfo
		// 则直接用 jsonObject
		if (albumInfo == null) {
			albumInfo = jsonObject;
		}

		albumId = albumInfo.optString("album_id");
		if (albumId != null) {
			albumId = albumId.trim();
		}
		title = albumInfo.optString("title");
		artistName = albumInfo.optString("author");
		// A missing or non-numeric "songs_total" leaves songCount at 0.
		songCount = albumInfo.optInt("songs_total");
		publishTime = albumInfo.optString("publishtime");
		picSmall = albumInfo.optString("pic_small");
		picBig = albumInfo.optString("pic_big");
		description = albumInfo.optString("info");
		publisher = albumInfo.optString("publishcompany");
		artistUid = albumInfo.optString("artist_ting_uid");
		artistId = albumInfo.optString("artist_id");
		picS1000 = albumInfo.optString("pic_s1000");
		
		// The song list is read from the outer object even when the attributes came from
		// "albumInfo". Without the key, items keeps its earlier value, which is null on a fresh
		// Album.
		if (jsonObject.has("songlist")) {
			final JSONArray json = jsonObject.optJSONArray("songlist");
			items = JsonListParser.parseList(json, new Music());
		}
	}
}
