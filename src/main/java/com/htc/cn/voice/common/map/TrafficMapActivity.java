/*
 * Centres an AMap map on a point from the intent and, once the map has loaded, turns on the
 * traffic layer and the compass.
 */
package com.htc.cn.voice.common.map;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.htc.cn.voice.R;

public class TrafficMapActivity extends FragmentActivity implements
		OnMapLoadedListener {
	private AMap map;
	double[] latLngs ;
	double latitude ;
	double longitude ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_demo);
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
			map.setOnMapLoadedListener(this);
			
		}
		// The "lats" array holds latitude then longitude, already in degrees, unlike the
		// millionths used by the other map screens. The intent must carry extras and at least two
		// values.
		latLngs = getIntent().getExtras().getDoubleArray("lats");
		latitude = latLngs[0];
		longitude = latLngs[1];
	}


	@Override
	public void onMapLoaded() {
		// The zoom level is 18, matching the single-place screens.
		LatLng latLng = new LatLng(latitude,longitude);
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
		UiSettings settings = map.getUiSettings();
		settings.setCompassEnabled(true);
		map.setTrafficEnabled(true);

	}
}
