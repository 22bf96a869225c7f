/*
 * Callback that receives the SearchResult of an asynchronous song search.
 */
package com.baidu.music.api;

import com.baidu.music.model.SearchResult;

public interface SearchListener {

	public void onSearchResult(SearchResult searchResult);
}
