// Stand-in for the AMap search SDK bus station (com.amap.api.search.busline.BusStationItem).
package com.amap.api.search.busline;

import com.amap.api.search.core.LatLonPoint;

public final class BusStationItem {
	private final String name;
	private final String code;
	private final LatLonPoint coord;
	private final int stationNum;

	BusStationItem(String name, String code, LatLonPoint coord, int stationNum) {
		this.name = name;
		this.code = code;
		this.coord = coord;
		this.stationNum = stationNum;
	}

	public final String getmName() {
		return name;
	}

	public final String getmCode() {
		return code;
	}

	public final LatLonPoint getmCoord() {
		return coord;
	}

	/** Position on the line, from 1. */
	public final int getmStationNum() {
		return stationNum;
	}
}
