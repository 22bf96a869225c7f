/*
 * Displays AMap PoiItem search results from the intent's "poilist" extra as markers on a map.
 * onCreate loads the list and registers this activity for marker taps, info-window rendering and
 * clicks, and the map-loaded callback. onMapLoaded then clears the map, fits the camera to every
 * result and adds one marker per result. Tapping a marker opens its info window, tapping that
 * window toasts the title, and Back returns to MainActivity when the activity stack still holds
 * it.
 */
package com.htc.cn.voice.common.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.search.poisearch.PoiItem;
import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.common.UIHelper;

import java.util.ArrayList;

public class PoisearchActivity  extends FragmentActivity 
		implements InfoWindowAdapter,
				OnInfoWindowClickListener, OnMapLoadedListener,
				OnMarkerClickListener {
	private AMap map;
	
	private ArrayList poiList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poisearch_demo);
		// Replaces the empty initial list, and the intent must carry extras. A missing "poilist"
		// key leaves poiList null, so onMapLoaded draws nothing.
		poiList = getIntent().getExtras().getParcelableArrayList("poilist");
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
			map.setOnMarkerClickListener(this);
			map.setInfoWindowAdapter(this);
			map.setOnInfoWindowClickListener(this);
			map.setOnMapLoadedListener(this);
		}
		
	}


	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();
		return false;
	}


	@Override
	public void onInfoWindowClick(Marker marker) {
		// Toasts the PoiItem title that onMapLoaded gave the marker.
		UIHelper.showToast(this, marker.getTitle());
	}



	/**
	 * Returning null from both adapter methods hands the info window back to the map's default
	 * look.
	 */
	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;

	}
	@Override
	public void onMapLoaded() {
		// Empty or absent results leave the map untouched.
		if (poiList != null && poiList.size() > 0 && map != null) {
			map.clear();

				// The bounds span the point of every result. The camera move uses 5 px padding,
				// and any exception from it is caught so the markers below are still added.
				LatLngBounds.Builder builder = LatLngBounds.builder();
				for (int i = 0; i < poiList.size(); i++) {
					builder.include(new LatLng(((PoiItem) poiList.get(i)).getPoint().getLatitude(),
							((PoiItem) poiList.get(i)).getPoint().getLongitude()));
				}
				LatLngBounds bounds = builder.build();
				try {
					map.moveCamera(CameraUpdateFactory
							.newLatLngBounds(bounds, 5));
				}
				catch (Exception e){
					e.getStackTrace();
				}
				// Each marker carries the item's title and snippet, which the default info window
				// shows when onMarkerClick opens it.
				for (int i = 0; i < poiList.size(); i++) {
					map.addMarker(new MarkerOptions()
					.position(
							new LatLng(((PoiItem) poiList.get(i)).getPoint().getLatitude(), ((PoiItem) poiList
									.get(i)).getPoint().getLongitude()))
									.title(((PoiItem) poiList.get(i)).getTitle())
									.snippet(((PoiItem) poiList.get(i)).getSnippet())
									.icon(BitmapDescriptorFactory.defaultMarker()));
				}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back handling matches the other map screens: return to MainActivity only if the stack
		// still holds it, then finish.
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
