/*
 * Fills an artist record from a flat JSON object. Every field is copied as a string from a
 * top-level key, and a missing key gives an empty string from optString, so counts such as the
 * album and song totals stay text and are never parsed as numbers.
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 艺术家类
 */
public final class Artist extends BaseObject {

	public String uid;
	public String name;
	/** 地区 */
	public String area;
	/** 国家 */
	public String country;
	/** 大图像*/
	public String avatarBig;
	/** 中等图像 */
	public String avatarMiddle;
	/** 小图像 */
	public String avatarSmall;
	/** 最小图片 */
	public String avatarMini;
	/** 公司 */
	public String company;
	/** 专辑总数*/
	public String albumCount;
	/** 歌曲总数*/
	public String musicCount;
	/** 出生日期*/
	public String birth;
	/** 星座*/
	public String constellation;
	/** 介绍*/
	public String intro;
	/** 身高*/
	public String height;
	/** 体重*/
	public String weight;
	/** 血型*/
	public String bloodType;
	/** 艺术家 ID*/
	public String artistId;
	/** 超大图*/
	public String picS1000;
	
	/**
	 * The text shows the error state and most fields, but not picS1000.
	 */
	@Override
	public String toString() {
		return "Artist [mErrorCode=" + errorCode + ", mErrorDescription="
				+ errorDescription + ", mUid=" + uid + ", mName=" + name
				+ ", mArea=" + area + ", mCountry=" + country + ", mAvatarBig="
				+ avatarBig + ", mAvatarMiddle=" + avatarMiddle
				+ ", mAvatarSmall=" + avatarSmall + ", mAvatarMini="
				+ avatarMini + ", mCompany=" + company + ", mAlbumCount="
				+ albumCount + ", mMusicCount=" + musicCount + ", mBirth="
				+ birth + ", mConstellation=" + constellation + ", mIntro="
				+ intro + ", mHeight=" + height + ", mWeight=" + weight
				+ ", mBloodType=" + bloodType + ", mArtistId=" + artistId + "]";
	}

	
	/**
	 * Called by BaseObject.parseResponse after the text is decoded and the error code is mapped.
	 * It reads no nested objects, so a response that wraps the artist must be unwrapped first, as
	 * SearchResult does by passing the text of the "artist" object.
	 */
	@Override
	protected void parseJson(final JSONObject jsonObject) {
		uid = jsonObject.optString("ting_uid");
		name = jsonObject.optString("name");
		musicCount = jsonObject.optString("songs_total");
		albumCount = jsonObject.optString("albums_total");
		avatarBig = jsonObject.optString("avatar_big");
		avatarMiddle = jsonObject.optString("avatar_middle");
		avatarSmall = jsonObject.optString("avatar_small");
		avatarMini = jsonObject.optString("avatar_mini");
		artistId = jsonObject.optString("artist_id");
		area = jsonObject.optString("area");
		country = jsonObject.optString("country");
		company = jsonObject.optString("company");
		albumCount = jsonObject.optString("albums_total");
		constellation = jsonObject.optString("constellation");
		birth = jsonObject.optString("birth");
		intro = jsonObject.optString("intro");
		// The height field is filled from the "stature" key.
		height = jsonObject.optString("stature");
		weight = jsonObject.optString("weight");
		bloodType = jsonObject.optString("bloodtype");
		picS1000 = jsonObject.optString("pic_s1000");
	}

}
