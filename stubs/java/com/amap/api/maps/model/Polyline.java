// Stand-in for the AMap SDK line (com.amap.api.maps.model.Polyline).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	public final List<LatLng> points;
	public int color;
	public final float width;

	public Polyline(PolylineOptions options) {
		points = new ArrayList<LatLng>(options.points);
		color = options.color;
		width = options.width;
	}

	/**
	 * Only stores it; the real line redraws.
	 */
	public final void setColor(int color) {
		this.color = color;
	}
}
