// Stand-in for the AMap search SDK bus line search (com.amap.api.search.busline.BusSearch): matches
// the bus lines of the stand-in data file (stubs/data/amap-data.json).
package com.amap.api.search.busline;

import android.content.Context;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LocalData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class BusSearch {
	private final BusQuery query;

	public BusSearch(Context context, BusQuery query) {
		this.query = query;
	}

	/**
	 * BY_ID: the line with exactly that id. BY_LINE_NAME: lines of the city whose name starts with
	 * the query or starts the query ("1路" and "1路公交" find "1路", not "11路").
	 */
	public final BusPagedResult searchBusLine() throws AMapException {
		String q = query.query;
		if (q == null || q.length() == 0) {
			throw new AMapException("无效的参数: 线路为空");
		}
		List<BusLineItem> found = new ArrayList<BusLineItem>();
		JSONArray lines = LocalData.array("buslines");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.optJSONObject(i);
			String name = line.optString("name");
			if (query.type == BusQuery.SearchType.BY_ID ? q.equals(line.optString("id"))
					: LocalData.inCity(line, query.city) && (name.startsWith(q) || q.startsWith(name))) {
				found.add(new BusLineItem(line));
			}
		}
		return new BusPagedResult(found);
	}
}
