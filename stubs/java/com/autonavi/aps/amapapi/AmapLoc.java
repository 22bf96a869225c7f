// Stand-in for the AutoNavi location result (com.autonavi.aps.amapapi.AmapLoc).
package com.autonavi.aps.amapapi;

import android.location.Location;

import org.json.JSONObject;

public final class AmapLoc {
	private final Location location;
	private final JSONObject place;

	/** place: the nearest place of the data file, which names the city, road and so on. */
	AmapLoc(Location location, JSONObject place) {
		this.location = location;
		this.place = place;
	}

	public final String getProvider() {
		return location.getProvider();
	}

	public final String getType() {
		return location.getProvider();
	}

	public final String getRetype() {
		return "0";
	}

	public final String getCitycode() {
		return place.optString("citycode");
	}

	/** E.g. "北京市东城区东长安街 靠近天安门". */
	public final String getDesc() {
		return place.optString("address") + " 靠近" + place.optString("name");
	}

	public final String getAdcode() {
		return place.optString("adcode");
	}

	public final String getCountry() {
		return "中国";
	}

	public final String getProvince() {
		return place.optString("province");
	}

	public final String getCity() {
		return place.optString("city");
	}

	public final String getRoad() {
		return place.optString("road");
	}

	public final String getStreet() {
		return place.optString("road");
	}

	public final String getPoiname() {
		return place.optString("name");
	}

	public final double getLat() {
		return location.getLatitude();
	}

	public final double getLon() {
		return location.getLongitude();
	}

	public final float getAccuracy() {
		return location.getAccuracy();
	}

	public final float getSpeed() {
		return location.getSpeed();
	}

	public final float getBearing() {
		return location.getBearing();
	}

	public final long getTime() {
		return location.getTime();
	}
}
