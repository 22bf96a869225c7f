package com.htc.cn.voice.ui.entity;

import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.poisearch.PoiItem;

/**
 * One row of the nearby places list.
 */
public final class PoiListItem {
	String name;
	String address;
	String phone;
	/** Metres from the search centre; negative when unknown. */
	int distance;
	LatLonPoint latLonPoint;

	/**
	 * Package-private, so rows are built only in this package from search results.
	 */
	PoiListItem(PoiItem item) {
		name = item.getTitle();
		address = item.getSnippet();
		phone = item.getTel();
		distance = item.getDistance();
		latLonPoint = item.getPoint();
	}

	public final String getName() {
		return name;
	}

	public final String getAddress() {
		return address;
	}

	public final String getPhone() {
		return phone;
	}

	public final int getDistance() {
		return distance;
	}

	public final LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}
}
