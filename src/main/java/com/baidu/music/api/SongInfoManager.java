/*
 * Fetches details of one song by id from the music open API as a Music object, optionally at a
 * requested bitrate. The call runs synchronously on the caller's thread, using the Context stored
 * when the singleton was first created.
 */
package com.baidu.music.api;

import android.content.Context;

import com.baidu.music.model.Music;
import com.baidu.music.data.DataAcquirer;
import com.baidu.device.LogUtil;
import com.baidu.device.StringUtil;

import java.util.HashMap;

public class SongInfoManager {

	private Context appContext;

	private static SongInfoManager instance;

	private SongInfoManager(){}

	private SongInfoManager(Context context){
		appContext =  context;
	}

	public static SongInfoManager getInstance(Context context){
		if(null== instance){
			synchronized (SongInfoManager.class) {
				if(null== instance){
					instance = new SongInfoManager(context);
				}
			}
			LogUtil.debug("MusicManager","getInstance");
		}
		return instance;
	}

	public final Music getSongInfo(long songId, String bitrate){
		Music music = new Music();
		// An id of zero or less returns a Music with error code -904 and sends no request.
		if(songId<=0){
			music.setErrorCode(-904);
			return music;
		}
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("songid", String.valueOf(songId));
		// A blank bitrate leaves out the bit parameter and leaves extraInfo unset. Otherwise the
		// value is also written to the Music object handed to the loader.
		if(!StringUtil.isBlank(bitrate)){
			params.put("bit", bitrate);
			music.extraInfo = bitrate ;
		}
		music = (Music) DataAcquirer.loadWithTtl(appContext, "https://openapi.baidu.com/rest/2.0/music/song/getInfos?",params,music,0L) ;
		return music ;
	}
}
