// Stand-in for the AutoNavi location client factory (com.autonavi.aps.amapapi.Factory): the client
// takes Android's last known location (GPS, then network), else the "here" entry of the stand-in
// data file (stubs/data/amap-data.json), and describes it by the nearest place in that file.
package com.autonavi.aps.amapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.core.LocalData;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Factory {
	public static IAPS getInstance() {
		return new LocalAPS();
	}

	private static final class LocalAPS implements IAPS {
		private Context context;
		private boolean useGps;

		@Override
		public void init(Context context) {
			this.context = context;
		}

		@Override
		public void setUseCache(boolean useCache) {
		}

		@Override
		public void setUseGps(boolean useGps) {
			this.useGps = useGps;
		}

		@Override
		public void setAuth(String auth) {
		}

		@Override
		public AmapLoc getLocation() throws Exception {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = useGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (location == null) {
				JSONObject here = LocalData.get().optJSONObject("here");
				if (here == null) {
					return null;
				}
				location = new Location("lbs");
				location.setLatitude(here.optDouble("lat"));
				location.setLongitude(here.optDouble("lon"));
				location.setAccuracy((float) here.optDouble("accuracy", 30));
				location.setTime(System.currentTimeMillis());
			}
			return new AmapLoc(location, nearestPlace(location));
		}

		@Override
		public void destroy() {
			context = null;
		}

		private static JSONObject nearestPlace(Location location) throws Exception {
			LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
			JSONArray places = LocalData.array("places");
			JSONObject nearest = new JSONObject();
			double least = Double.MAX_VALUE;
			for (int i = 0; i < places.length(); i++) {
				double metres = LocalData.distance(point, LocalData.point(places.optJSONObject(i)));
				if (metres < least) {
					least = metres;
					nearest = places.optJSONObject(i);
				}
			}
			return nearest;
		}
	}
}
