// Stand-in for the AMap SDK marker image factory (com.amap.api.maps.model.BitmapDescriptorFactory).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor defaultMarker() {
		return new BitmapDescriptor(0);
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
