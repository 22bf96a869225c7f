/*
 * Parses a song list response into count and items. It searches several layouts for the song array
 * and takes count from the response or, failing that, from the list size.
 */
package com.baidu.music.model;

import java.util.Iterator;
import java.util.List;

import com.baidu.music.data.JsonListParser;
import com.baidu.device.StringUtil;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 歌曲列表数据结构
 */
public final class MusicList extends BaseObject {
	
	public int count;

	/** 标识符 */
	private String tag;
	
	/** 所有的 {@linkplain Music} 组成的列表 */
	public List items;
	

	/** 设置 标识符 */
	public final void setTag(final String tag) {
		this.tag = tag;
	}
	
	/** 获取歌曲列表 */
	public final List getItems() {
		return this.items;
	}
	
	@Override
	public final String toString() {
		return "MusicList [mErrorCode=" + errorCode
				+ ", mErrorDescription=" + errorDescription + ", mItems="
				+ items + "]";
	}


	@Override
	protected final void parseJson(JSONObject json) {
		// A missing or non-numeric "songnums" gives 0.
		count = json.optInt("songnums");
		// Key order sets precedence: "songlist", then "result", then "song_list".
		JSONArray songList = json.optJSONArray("songlist");
		if (songList == null) {
			songList = json.optJSONArray("result");
		}
		if (songList == null) {
			songList = json.optJSONArray("song_list");
		}
		// 有 taginfo 时从其中读取 count 和歌曲列表
		if (json.has("taginfo")) {
			// A "taginfo" key replaces the earlier results outright. Count and list then come only
			// from it, and the billboard search below runs on it too.
			json = json.optJSONObject("taginfo");
			count = json.optInt("count");
			songList = json.optJSONArray("songlist");
		}
		
		// 仍没有列表时，从名字含 billboard 的字段中查找
		if (songList == null) {
			// If several keys contain "billboard", the last one the iterator yields wins.
			final Iterator<String> keys = json.keys();
			JSONObject result = null;
			while (keys.hasNext()) {
				String key = keys.next();
				if (!StringUtil.isBlank(key) && key.contains("billboard")) {
					result = json.optJSONObject(key);
				}
			}
			if (result != null) {
				songList = result.optJSONArray("song_list");
			}
		}
		
		List list = JsonListParser.parseList(songList, new Music());

		// 如果没有取到 个数
		// 就直接把歌曲列表的大小当成结果数
		if (count <= 0 && (list != null && !list.isEmpty())) {
			count = list.size();
		}

		items = list;
	}

}
