/*
 * Background job that loads the songs for one tag. runInBackground keeps the MusicList from
 * fetchTagSongList in result, and onComplete gives it to the listener if one was supplied.
 */
package com.baidu.music.api;

import android.content.Context;

import com.baidu.music.manager.Job;
import com.baidu.music.model.MusicList;

final class TagSongListJob extends Job {

	private final TagSongListListener listener;
	final TagSongListManager owner;
	private final Context context;
	private final String tagName;
	private final int pageNo;
	private final int pageSize;

	MusicList result;

	TagSongListJob(TagSongListManager owner, Context context, String tagName, TagSongListListener listener){
		this.owner = owner;
		this.context = context;
		this.tagName = tagName;
		// Paging starts at 0 here, while the billboard and search jobs send 1. fetchTagSongList
		// accepts 0 because it rejects only negative pages.
		pageNo = 0;
		pageSize = 10;
		this.listener = listener;
	}

	@Override
	protected final void onComplete(){
		if(null != listener){
			listener.onTagSongList(result);
		}
	}

	@Override
	protected final void runInBackground() {
		result = TagSongListManager.fetchTagSongList(context, tagName, pageNo, pageSize);
	}


}
