/*
 * Loads billboard song lists by type from the music open API. fetchBillboard is a static,
 * synchronous call. loadBillboard wraps the same call in a BillboardJob queued on JobPool. The
 * returned list carries the type as its tag.
 */
package com.baidu.music.api;

import android.content.Context;

import com.baidu.music.manager.Job;
import com.baidu.music.manager.JobPool;
import com.baidu.music.model.MusicList;
import com.baidu.music.data.DataAcquirer;
import com.baidu.music.data.PageSize;
import com.baidu.device.StringUtil;

import java.util.HashMap;

public class BillboardManager {

	private static BillboardManager instance;

	protected BillboardManager(){}

	protected static BillboardManager getInstance(){
		if(null== instance){
			synchronized (BillboardManager.class) {
				if(null== instance){
					instance = new BillboardManager();
				}
			}
		}
		return instance ;
	}

	public static MusicList fetchBillboard(Context context, String type, int pageNo, int pageSize){
		MusicList musicList = new MusicList();
		musicList.setTag(type);
		// A blank type, a negative page or a size of zero or less returns at once with error code
		// -904 and sends no request. Page 0 still passes this check.
		if(StringUtil.isBlank(type)|| pageNo<0 || pageSize<=0){
			musicList.setErrorCode(-904);
			return musicList ;
		}
		// The page_size sent to the server is the value from clampPageSize, not necessarily the
		// caller's number.
		int realSize = PageSize.clampPageSize(pageSize);
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("type", type);
		params.put("page_no", String.valueOf(pageNo));
		params.put("page_size", String.valueOf(realSize));
		musicList = (MusicList) DataAcquirer.load(context, "https://openapi.baidu.com/rest/2.0/music/billboard/billlist?",params,musicList);
		return musicList ;
	}

	public final Job loadBillboard(Context context, String type, BillboardListener listener){
		BillboardJob listJob = new BillboardJob(this,context,type,listener);
		JobPool.enqueue(listJob);
		return listJob;
	}
}
