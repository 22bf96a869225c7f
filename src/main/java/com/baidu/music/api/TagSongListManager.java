/*
 * Loads the songs filed under a tag name from the music open API. fetchTagSongList is a static,
 * synchronous call. loadTagSongList queues the same work as a TagSongListJob on JobPool and
 * returns that job to the caller.
 */
package com.baidu.music.api;

import android.content.Context;

import com.baidu.music.manager.Job;
import com.baidu.music.manager.JobPool;
import com.baidu.music.model.MusicList;
import com.baidu.music.data.DataAcquirer;
import com.baidu.device.StringUtil;

import java.util.HashMap;

public class TagSongListManager {

	private static TagSongListManager instance;

	protected TagSongListManager(){}

	protected static TagSongListManager getInstance(){
		if(null== instance){
			synchronized (TagSongListManager.class) {
				if(null== instance){
					instance = new TagSongListManager();
				}
			}
		}
		return instance ;
	}

	public static MusicList fetchTagSongList(Context context, String tag, int pageNo, int pageSize){
		MusicList musicList = new MusicList();
		// A blank tag, a negative page or a size of zero or less yields error code -904 before any
		// request is built.
		if(StringUtil.isBlank(tag)|| pageNo<0 || pageSize<=0){
			musicList.setErrorCode(-904);
			return musicList ;
		}
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("tagname", String.valueOf(tag));
		params.put("page_no", String.valueOf(pageNo));
		// Unlike the billboard and search calls, page_size is sent exactly as given, with no
		// clamping.
		params.put("page_size", String.valueOf(pageSize));
		musicList = (MusicList) DataAcquirer.load(context, "https://openapi.baidu.com/rest/2.0/music/tag/songlist?",params,musicList);
		return musicList ;
	}

	public final Job loadTagSongList(Context context, String tag, TagSongListListener listener){
		TagSongListJob listJob = new TagSongListJob(this, context, tag, listener);
		JobPool.enqueue(listJob);
		return listJob;
	}
}
