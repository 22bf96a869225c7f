// Stand-in for the AMap search SDK paged places (com.amap.api.search.poisearch.PoiPagedResult).
package com.amap.api.search.poisearch;

import java.util.ArrayList;
import java.util.List;

public final class PoiPagedResult {
	private final List<PoiItem> items;
	private final int pageSize;

	PoiPagedResult(List<PoiItem> items, int pageSize) {
		this.items = items;
		this.pageSize = pageSize;
	}

	/** Pages count from 1; a page past the end is empty. */
	public final List<PoiItem> getPage(int page) {
		int from = (page - 1) * pageSize;
		if (page < 1 || from >= items.size()) {
			return new ArrayList<PoiItem>();
		}
		return new ArrayList<PoiItem>(items.subList(from, Math.min(from + pageSize, items.size())));
	}
}
