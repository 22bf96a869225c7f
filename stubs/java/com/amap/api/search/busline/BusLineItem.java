// Stand-in for the AMap search SDK bus line (com.amap.api.search.busline.BusLineItem).
package com.amap.api.search.busline;

import com.amap.api.search.core.LocalData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class BusLineItem {
	private final String lineId;
	private final String name;
	private final float price;
	private final String startTime;
	private final String endTime;
	private final ArrayList<BusStationItem> stations = new ArrayList<BusStationItem>();
	/** Kilometres along the stations. */
	private float length;

	BusLineItem(JSONObject line) {
		lineId = line.optString("id");
		name = line.optString("name");
		price = (float) line.optDouble("price", 0);
		startTime = line.optString("start");
		endTime = line.optString("end");
		JSONArray all = line.optJSONArray("stations");
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject station = all.optJSONObject(i);
			BusStationItem item = new BusStationItem(station.optString("name"), station.optString("code"),
					LocalData.point(station), i + 1);
			// The length here sums straight-line gaps between stations; the real item gives the
			// length the search service reports.
			if (i > 0) {
				length += LocalData.distance(stations.get(i - 1).getmCoord(), item.getmCoord()) / 1000;
			}
			stations.add(item);
		}
	}

	public final String getmLineId() {
		return lineId;
	}

	public final String getmName() {
		return name;
	}

	public final ArrayList<BusStationItem> getmStations() {
		return stations;
	}

	public final float getmTotalPrice() {
		return price;
	}

	public final String getmStartTime() {
		return startTime;
	}

	public final String getmEndTime() {
		return endTime;
	}

	public final float getmLength() {
		return length;
	}
}
