// Stand-in for the AMap search SDK place search (com.amap.api.search.poisearch.PoiSearch): matches
// the places of the stand-in data file (stubs/data/amap-data.json).
package com.amap.api.search.poisearch;

import android.content.Context;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.core.LocalData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PoiSearch {
	public static final class Query {
		final String query;
		final String category;
		final String city;

		public Query(String query, String category, String city) {
			this.query = query;
			this.category = category;
			this.city = city;
		}
	}

	public static final class SearchBound {
		final LatLonPoint center;
		final int radius;

		public SearchBound(LatLonPoint center, int radiusMetres) {
			this.center = center;
			this.radius = radiusMetres;
		}
	}

	private final Query query;
	private SearchBound bound;
	private int pageSize = 20;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final void setBound(SearchBound bound) {
		this.bound = bound;
	}

	/**
	 * Places whose name or type holds the query (and the category and city when given); inside a
	 * bound only those within its radius, with their distance, nearest first.
	 */
	public final PoiPagedResult searchPOI() throws AMapException {
		String q = query.query;
		// Unlike the real search, which can also fail on network errors, this one throws only here
		// or, through LocalData, when the data file cannot be read.
		if (q == null || q.length() == 0) {
			throw new AMapException("无效的参数: 关键字为空");
		}
		List<PoiItem> items = new ArrayList<PoiItem>();
		JSONArray places = LocalData.array("places");
		for (int i = 0; i < places.length(); i++) {
			JSONObject place = places.optJSONObject(i);
			String name = place.optString("name");
			String type = place.optString("type");
			if (!(name.contains(q) || type.contains(q)) || !LocalData.inCity(place, query.city)
					|| (query.category != null && !type.contains(query.category))) {
				continue;
			}
			LatLonPoint point = LocalData.point(place);
			int distance = -1;
			if (bound != null) {
				double metres = LocalData.distance(bound.center, point);
				if (metres > bound.radius) {
					continue;
				}
				distance = (int) Math.round(metres);
			}
			items.add(new PoiItem(point, name, place.optString("address"), place.optString("tel"), distance));
		}
		if (bound != null) {
			Collections.sort(items, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem a, PoiItem b) {
					return a.getDistance() - b.getDistance();
				}
			});
		}
		return new PoiPagedResult(items, pageSize);
	}
}
