// Stand-in for the AMap SDK marker image (com.amap.api.maps.model.BitmapDescriptor).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	/** The drawable resource, or 0 for the default marker. */
	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
