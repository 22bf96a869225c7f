/*
 * Background search job. runInBackground calls the owner's searchSongs for page 1 with 10 results
 * on a worker thread, and onComplete hands the stored result to the listener if one is set.
 */
package com.baidu.music.api;

import com.baidu.music.manager.Job;
import com.baidu.music.model.SearchResult;

final class SearchJob extends Job{

	private final SearchListener listener;
	final SearchManager owner;
	private final String query;
	private final int pageNo;
	private final int pageSize;

	SearchResult result;

	SearchJob(SearchManager owner, String query, SearchListener listener){
		this.owner = owner;
		this.query = query;
		this.pageNo = 1;
		this.pageSize = 10;
		this.listener = listener;
	}

	@Override
	protected final void onComplete(){
		if(null != listener){
			listener.onSearchResult(result);
		}
	}

	@Override
	protected final void runInBackground() {
		result = owner.searchSongs(query, pageNo, pageSize);
	}

}
