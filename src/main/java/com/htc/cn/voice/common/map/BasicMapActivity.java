/*
 * Shows one place on an AMap map. onCreate reads a two-element "position" string array and an
 * "address" from the intent extras. Once the map reports it has loaded, onMapLoaded turns those
 * strings into a marker and points the camera at it. Tapping the marker toasts the address, and
 * Back returns to MainActivity when the application's activity stack still holds it.
 */
package com.htc.cn.voice.common.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.common.UIHelper;

public class BasicMapActivity extends FragmentActivity implements
        OnMapLoadedListener, OnMarkerClickListener {
	private AMap map;
	/**
	 * Latitude and longitude are decimal strings in millionths of a degree, taken from position[0]
	 * and position[1]. They stay null when the intent has no extras or reading them fails.
	 */
	String latitude = null;
	String longitude = null;
	private Marker marker;
	private String address;
	protected VoiceApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_demo);
		Bundle locBundle = this.getIntent().getExtras();
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
			map.setOnMapLoadedListener(this);
		}
		app = (VoiceApplication) this.getApplication();
		try {
			if (locBundle != null) {
				latitude = locBundle.getStringArray("position")[0];
				longitude = locBundle.getStringArray("position")[1];
				address = locBundle.getString("address");
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		// The toast text is the address from the intent, not anything stored on the marker.
		UIHelper.showToast(this, address);
		// Returning false leaves the map's own marker-click handling in place after the toast.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On Back, MainActivity is started only if VoiceApplication's activity stack still
		// contains it. This screen then finishes, and super.onKeyDown still runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (app.getActivityStack().findActivity(MainActivity.class) != null) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onMapLoaded() {
		// Dividing by 1000000 gives degrees, so "39908000" becomes 39.908. The camera then centres
		// there at zoom level 18, and marker taps are routed to onMarkerClick only from this point
		// on.
		LatLng latLng = new LatLng(Double.parseDouble(latitude) / 1000000,
				Double.parseDouble(longitude) / 1000000);
		marker = map.addMarker(new MarkerOptions().position(latLng).icon(
				BitmapDescriptorFactory.defaultMarker()));
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
		map.setOnMarkerClickListener(this);
	}
}
