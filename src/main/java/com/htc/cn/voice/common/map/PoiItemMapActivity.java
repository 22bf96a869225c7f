/*
 * Shows one place from the intent on an AMap map, drawing it directly in onCreate instead of
 * waiting for a map-loaded callback. The "position" extra holds latitude and longitude strings in
 * millionths of a degree. The "address" extra supplies the toast text shown on a marker tap. Back
 * returns to MainActivity when the application's activity stack still holds it.
 */
package com.htc.cn.voice.common.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.common.TextHelper;
import com.htc.cn.voice.common.UIHelper;

public class PoiItemMapActivity extends FragmentActivity implements
		OnMarkerClickListener {
	private AMap map;
	String latitude = null;
	String longitude = null;
	private Marker marker;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_demo);
		Bundle locBundle = this.getIntent().getExtras();

		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
		}
		try {
			// Without extras nothing is drawn, and the fields keep their null defaults.
			if (locBundle != null) {
				latitude = locBundle.getStringArray("position")[0];
				longitude = locBundle.getStringArray("position")[1];
				address = locBundle.getString("address");
			
			// Draws only when TextHelper.checkMapReady accepts the map.
			if (TextHelper.checkMapReady(PoiItemMapActivity.this, map)) {
				// Dividing by 1000000 converts to degrees, so "31230400" gives 31.2304. The camera
				// then centres on that point at zoom 18.
				LatLng latLng = new LatLng(
						Double.parseDouble(latitude) / 1000000,
						Double.parseDouble(longitude) / 1000000);
				marker = map.addMarker(new com.amap.api.maps.model.MarkerOptions().position(latLng).icon(
						BitmapDescriptorFactory.defaultMarker()));
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
				// The click listener is attached only after the marker is added, so taps toast the
				// address only when drawing got this far.
				map.setOnMarkerClickListener(this);
			}
            }
		} catch (Exception e) {
			// A missing "position" array or an unparsable number ends up here, leaving the map
			// without a marker.
			e.getStackTrace();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		
		UIHelper.showToast(this, address);
		// Returning false leaves the map's own marker-click handling in place after the toast.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			VoiceApplication app = (VoiceApplication) this.getApplication();
            if(app.getActivityStack().findActivity(MainActivity.class) != null){
            	Intent intent = new Intent(this, MainActivity.class);
			    startActivity(intent);
            }
            finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
