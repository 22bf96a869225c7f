// Stand-in for the AMap search SDK bus query (com.amap.api.search.busline.BusQuery).
package com.amap.api.search.busline;

public final class BusQuery {
	public enum SearchType {
		BY_LINE_NAME, BY_ID
	}

	final String query;
	final SearchType type;
	final String city;

	public BusQuery(String query, SearchType type, String city) {
		this.query = query;
		this.type = type;
		this.city = city;
	}
}
