package com.baidu.music.model;

import java.util.ArrayList;
import java.util.List;

import com.baidu.music.data.JsonListParser;
import org.json.JSONArray;
import org.json.JSONObject;

/** 搜索结果 */
public final class SearchResult extends BaseObject {
	
	/** 查询字符串 */
	public String query;
	
	/** 返回的 rs_words */
	public String rsWords;
	
	/** 所有的 {@linkplain Music} 组成的列表 */
	public List songs;

	/** 总数 */
	public String totalPages;
	
	/** 艺术家 */
	public Artist artist;
	
	/** 专辑 */
	public Album album;

	/**
	 * songs starts empty, so it stays a non-null list when the response has no "song_list".
	 */
	public SearchResult() {
		songs = new ArrayList();
	}
	
	@Override
	protected final void parseJson(final JSONObject json) {
		query = json.optString("query");
		rsWords = json.optString("rs_words");
		if (json.has("song_list")) {
			JSONArray songList = json.optJSONArray("song_list");
			songs = JsonListParser.parseList(songList, new Music());
		}
		JSONObject pages = json.optJSONObject("pages");
		if (pages != null) {
			totalPages = pages.optString("total");
		}
		if (json.has("artist")) {
			artist = new Artist();
			// The artist and the album go through parseResponse, so they get error mapping and
			// cached text.
			artist.parseResponse(json.optJSONObject("artist").toString());
		}
		if (json.has("album")) {
			album = new Album();
			album.parseResponse(json.optJSONObject("album").toString());
		}
	}

}
