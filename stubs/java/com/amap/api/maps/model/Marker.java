// Stand-in for the AMap SDK marker (com.amap.api.maps.model.Marker).
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

public final class Marker {
	private final AMap map;
	private final MarkerOptions options;
	/** The view the map's InfoWindowAdapter gave on the last showInfoWindow(), or null. */
	public View infoWindow;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.options = options;
	}

	public final String getTitle() {
		return options.title;
	}

	public final String getSnippet() {
		return options.snippet;
	}

	public final LatLng getPosition() {
		return options.position;
	}

	public final BitmapDescriptor getIcon() {
		return options.icon;
	}

	/** Asks the map's adapter for the window, then for its contents, as the real map does. */
	public final void showInfoWindow() {
		AMap.InfoWindowAdapter adapter = map.infoWindowAdapter;
		if (adapter != null) {
			// Only kept in infoWindow here; the real map draws it.
			infoWindow = adapter.getInfoWindow(this);
			if (infoWindow == null) {
				infoWindow = adapter.getInfoContents(this);
			}
		}
	}
}
