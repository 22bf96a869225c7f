/*
 * Callback that receives the MusicList loaded for a tag song-list request.
 */
package com.baidu.music.api;

import com.baidu.music.model.MusicList;

public interface TagSongListListener {

	public void onTagSongList(MusicList musicList);
}
