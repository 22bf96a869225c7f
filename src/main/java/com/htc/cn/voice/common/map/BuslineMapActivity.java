/*
 * Plots a sequence of points on an AMap map, one for each ChondongMKPoiInfo in the intent's
 * "resultList" parcelable list. onCreate fetches the map and registers this activity for map
 * loading, marker taps, info-window clicks and info-window rendering, while drawing waits for
 * onMapLoaded. There the map is cleared, addMarkers places the markers and joins them with a green
 * polyline, and the camera either zooms on a lone point or fits all of them. Back returns to
 * MainActivity when the activity stack still holds it.
 */
package com.htc.cn.voice.common.map;

import android.content.Intent;
import android.graphics.Color;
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
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.ui.entity.ChondongMKPoiInfo;

import java.util.ArrayList;
import java.util.List;

public class BuslineMapActivity  extends FragmentActivity 
		implements InfoWindowAdapter,
				OnInfoWindowClickListener, OnMapLoadedListener,
				OnMarkerClickListener {
	private AMap map;
	
	/**
	 * Holds ChondongMKPoiInfo items as a raw list. It stays null when the intent has no extras,
	 * and onMapLoaded then draws nothing.
	 */
	private ArrayList poiList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poisearch_demo);
		Bundle locBundle = this.getIntent().getExtras();
	
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
			map.setOnMapLoadedListener(this);
		map.setOnInfoWindowClickListener(this);
		map.setOnMarkerClickListener(this);
		map.setInfoWindowAdapter(this);
		}
		if(locBundle!= null ){
		
			poiList = locBundle.getParcelableArrayList("resultList");
			
		}
	}


	@Override
	public boolean onMarkerClick(Marker marker) {
		// Opens the info window of the tapped marker, whose title is the item's snippet set in
		// addMarkers.
		marker.showInfoWindow();
		return false;
	}
	
	/**
	 * Adds one default-icon marker per item, titled with that item's snippet, and collects the
	 * same coordinates in list order. The polyline is drawn only for two or more points, because a
	 * single point has no segment. For example, three items give three markers and a green line
	 * with two segments joining them in list order.
	 */
	private void addMarkers(ArrayList poiList){
		
		List points = new ArrayList();
		for (int i = 0; i < poiList.size(); i++) {
			map.addMarker(new MarkerOptions().position(
					new LatLng(((ChondongMKPoiInfo) poiList.get(i)).getPoint().getLatitude(),
							((ChondongMKPoiInfo) poiList.get(i)).getPoint().getLongitude())).title(
									((ChondongMKPoiInfo) poiList.get(i)).getSnippet()).icon(
											BitmapDescriptorFactory.defaultMarker()));
			
			points.add(new LatLng(((ChondongMKPoiInfo) poiList.get(i)).getPoint().getLatitude(),
					((ChondongMKPoiInfo) poiList.get(i)).getPoint().getLongitude()));
		}
		
		if (points.size() > 1){
			Polyline polyline = map.addPolyline(
					new PolylineOptions().addAll(points));
			polyline.setColor(Color.GREEN);
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Toasts the marker title, which is the item's snippet rather than a name.
		UIHelper.showToast(this, marker.getTitle());
	}



	@Override
	public View getInfoContents(Marker arg0) {
		// Returning null from both adapter methods leaves info windows to the map's default
		// rendering.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;

	}
	@Override
	public void onMapLoaded() {
		if (poiList != null && poiList.size() > 0 && map != null) {
			// Clearing first removes markers and polylines from any earlier draw, so they are not
			// duplicated.
			map.clear();

			// A single point has no extent to fit, so the camera zooms to level 18 on it. With two
			// or more points, the camera fits bounds built from every point, using 5 px padding.
			if (poiList.size() == 1) {
				
				LatLng ll = new LatLng(((ChondongMKPoiInfo) poiList.get(0)).getPoint().getLatitude(),
						((ChondongMKPoiInfo) poiList.get(0)).getPoint().getLongitude());
				addMarkers(poiList);
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(
						ll, 18));
				
			}
			else{

				LatLngBounds.Builder builder = LatLngBounds.builder();
				for (int i = 0; i < poiList.size(); i++) {
					builder.include(new LatLng(((ChondongMKPoiInfo) poiList.get(i)).getPoint().getLatitude(),
							((ChondongMKPoiInfo) poiList.get(i)).getPoint().getLongitude()));
				}
				LatLngBounds bounds = builder.build();
				addMarkers(poiList);
				map.moveCamera(CameraUpdateFactory
						.newLatLngBounds(bounds, 5));
			}
		}
	}
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back handling matches the other map screens: return to MainActivity only if the
			// stack still holds it, then finish.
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
