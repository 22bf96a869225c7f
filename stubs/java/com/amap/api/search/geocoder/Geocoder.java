// Stand-in for the AMap search SDK geocoder (com.amap.api.search.geocoder.Geocoder): looks place
// names up in the stand-in data file (stubs/data/amap-data.json).
package com.amap.api.search.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LocalData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Geocoder {
	public Geocoder(Context context) {
	}

	public final List<Address> getFromLocationName(String name, int max) throws AMapException {
		return getFromLocationName(name, null, max);
	}

	/** Places whose name holds the given name, or is held by it, in the city when one is given. */
	public final List<Address> getFromLocationName(String name, String city, int max) throws AMapException {
		List<Address> result = new ArrayList<Address>();
		if (name == null || name.length() == 0) {
			return result;
		}
		JSONArray places = LocalData.array("places");
		for (int i = 0; i < places.length() && result.size() < max; i++) {
			JSONObject place = places.optJSONObject(i);
			String placeName = place.optString("name");
			if ((placeName.contains(name) || name.contains(placeName)) && LocalData.inCity(place, city)) {
				Address address = new Address(Locale.CHINA);
				address.setFeatureName(placeName);
				address.setAddressLine(0, place.optString("address"));
				address.setLocality(place.optString("city"));
				address.setLatitude(place.optDouble("lat"));
				address.setLongitude(place.optDouble("lon"));
				result.add(address);
			}
		}
		return result;
	}
}
