// Stand-in for the AMap SDK map controls (com.amap.api.maps.UiSettings).
package com.amap.api.maps;

public final class UiSettings {
	public boolean compassEnabled;

	UiSettings() {
	}

	/**
	 * Only records the flag; the real control shows or hides the compass on the map.
	 */
	public final void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}
}
