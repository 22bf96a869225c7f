/*
 * Song search against the music open API. searchSongs checks its input, builds the query, page_no
 * and page_size parameters, and loads a SearchResult through DataAcquirer.loadWithTtl.
 * searchSongsAsync runs the same call inside a SearchJob on JobPool. Requests use the Context kept
 * by the singleton.
 */
package com.baidu.music.api;

import android.content.Context;

import com.baidu.music.manager.Job;
import com.baidu.music.manager.JobPool;
import com.baidu.music.model.SearchResult;
import com.baidu.music.data.DataAcquirer;
import com.baidu.music.data.PageSize;
import com.baidu.device.StringUtil;

import java.util.HashMap;

public class SearchManager {

	private Context appContext;

	private static SearchManager instance;

	private SearchManager(){}

	private SearchManager(Context context){
		appContext = context;
	}

	/**
	 * Only the first call's Context is stored in appContext; Contexts passed on later calls are
	 * ignored.
	 */
	protected static SearchManager getInstance(Context context){
		if(null== instance){
			synchronized (SearchManager.class) {
				if(null== instance){
					instance = new SearchManager(context);
				}
			}
		}
		return instance;
	}

	public final SearchResult searchSongs(String query, int pageNo, int pageSize){
		SearchResult result = new SearchResult() ;
		// A blank query, a negative page or a non-positive size returns a fresh result carrying
		// error code -904, without any request.
		if(StringUtil.isBlank(query)|| pageNo<0 || pageSize<=0){
			result.setErrorCode(-904);
			return result ;
		}
		int realSize = PageSize.clampPageSize(pageSize);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("query", query);
		params.put("page_no", String.valueOf(pageNo));
		params.put("page_size", String.valueOf(realSize));
		result = (SearchResult) DataAcquirer.loadWithTtl(appContext, "https://openapi.baidu.com/rest/2.0/music/search/common?",params,result, 1800000L);
		return result;
	}

	public final Job searchSongsAsync(String query, SearchListener listener){
		SearchJob searchJob = new SearchJob(this, query, listener);
		JobPool.enqueue(searchJob);
		return searchJob;
	}

}
