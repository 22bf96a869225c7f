// Stand-in for the AMap SDK marker options (com.amap.api.maps.model.MarkerOptions).
package com.amap.api.maps.model;

public final class MarkerOptions {
	LatLng position;
	String title;
	String snippet;
	BitmapDescriptor icon;
	float anchorU = 0.5f, anchorV = 1f;

	public final MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public final MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public final MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public final MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public final MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}
}
