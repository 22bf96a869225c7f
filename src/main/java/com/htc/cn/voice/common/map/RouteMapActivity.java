/*
 * Draws a route on an AMap map with RouteOverlay. The overlay is built from the intent's "route"
 * list, its "start" and "end" LatLonPoint extras, and an integer "mode". Drawing waits for the
 * map-loaded callback registered in onCreate. The marker and info-window methods open a marker's
 * info window on tap and toast its title when the window is clicked.
 */
package com.htc.cn.voice.common.map;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.Marker;
import com.amap.api.search.core.LatLonPoint;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.TextHelper;
import com.htc.cn.voice.common.UIHelper;

import java.util.ArrayList;

public class RouteMapActivity extends FragmentActivity implements
		InfoWindowAdapter, OnInfoWindowClickListener,
		  OnMapLoadedListener, OnMarkerClickListener {
	private AMap map;
	private ArrayList route;
	LatLonPoint start ;
	LatLonPoint end ;
	private int mode ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poisearch_demo);
		route = getIntent().getParcelableArrayListExtra("route");
		start = getIntent().getParcelableExtra("start");
	    end = getIntent().getParcelableExtra("end");
		// A missing "mode" extra yields 0. A missing route or endpoint is passed on to
		// RouteOverlay as null.
		mode = getIntent().getIntExtra("mode", 0);
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
			
			map.setOnMapLoadedListener(this);
		}
		
	}


	@Override
	public boolean onMarkerClick(Marker marker) {
		// Opens the tapped marker's info window, and returning false leaves the map's default
		// handling in place.
		marker.showInfoWindow();
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		
		UIHelper.showToast(this, marker.getTitle());
	}



	/**
	 * Returning null from both adapter methods leaves info windows to the map's default rendering.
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
		
		// Nothing is drawn unless TextHelper.checkMapReady accepts the map.
		if (TextHelper.checkMapReady(RouteMapActivity.this, map)) {
			
				// The overlay gets this activity, the map and all four values read from the
				// intent. clear runs before addToMap on each load.
				RouteOverlay routeOverlay = new RouteOverlay(this, map, route, start, end, mode);
				routeOverlay.clear();
				routeOverlay.addToMap();
		}
	}
	
}
