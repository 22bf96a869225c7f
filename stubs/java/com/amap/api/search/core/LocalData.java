// Part of the AMap search / AutoNavi location stand-ins (no SDK counterpart): loads the places and
// bus lines they compute their answers from, and measures distances.
package com.amap.api.search.core;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.StubData;

import java.io.File;

public final class LocalData {
	private static JSONObject data;

	/**
	 * The file named by the system property "amap.data" (default stubs/data/amap-data.json, relative
	 * to the working directory, which is the repository root under Maven).
	 */
	public static synchronized JSONObject get() throws AMapException {
		if (data == null) {
			try {
				data = StubData.read(new File(System.getProperty("amap.data", "stubs/data/amap-data.json")));
			} catch (Exception e) {
				throw new AMapException("数据文件读取失败: " + e.getMessage());
			}
		}
		return data;
	}

	public static JSONArray array(String key) throws AMapException {
		JSONArray array = get().optJSONArray(key);
		return array == null ? new JSONArray() : array;
	}

	public static LatLonPoint point(JSONObject item) {
		return new LatLonPoint(item.optDouble("lat"), item.optDouble("lon"));
	}

	/** True when no city is given, or it is the item's city code or starts with its city name. */
	public static boolean inCity(JSONObject item, String city) {
		return city == null || city.length() == 0 || city.equals(item.optString("citycode"))
				|| city.startsWith(item.optString("city"));
	}

	/** Great-circle (haversine) distance in metres. */
	public static double distance(LatLonPoint a, LatLonPoint b) {
		double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
				* Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
