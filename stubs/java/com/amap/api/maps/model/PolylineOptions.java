// Stand-in for the AMap SDK line options (com.amap.api.maps.model.PolylineOptions).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	int color = 0xff000000;
	float width = 10f;
	boolean useTexture;

	public final PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public final PolylineOptions addAll(Iterable<LatLng> all) {
		for (LatLng point : all) {
			points.add(point);
		}
		return this;
	}

	public final PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public final PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public final PolylineOptions setUseTexture(boolean useTexture) {
		this.useTexture = useTexture;
		return this;
	}
}
