// Stand-in for the AMap search SDK paged bus lines (com.amap.api.search.busline.BusPagedResult).
package com.amap.api.search.busline;

import com.amap.api.search.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public final class BusPagedResult {
	private static final int PAGE_SIZE = 10;
	private final List<BusLineItem> lines;

	BusPagedResult(List<BusLineItem> lines) {
		this.lines = lines;
	}

	/** Pages count from 1; a page past the end is empty. */
	public final List<BusLineItem> getPage(int page) throws AMapException {
		if (page < 1) {
			throw new AMapException("无效的参数: 页码 " + page);
		}
		int from = (page - 1) * PAGE_SIZE;
		if (from >= lines.size()) {
			return new ArrayList<BusLineItem>();
		}
		return new ArrayList<BusLineItem>(lines.subList(from, Math.min(from + PAGE_SIZE, lines.size())));
	}
}
