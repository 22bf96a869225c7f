// Stand-in for the AMap SDK map (com.amap.api.maps.AMap): draws nothing, keeps what is put on it.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<Polyline> polylines = new ArrayList<Polyline>();
	public CameraUpdate camera;
	public boolean trafficEnabled;
	public OnMarkerClickListener markerClickListener;
	public OnInfoWindowClickListener infoWindowClickListener;
	public InfoWindowAdapter infoWindowAdapter;
	private final UiSettings uiSettings = new UiSettings();

	AMap() {
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public final Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		return polyline;
	}

	/**
	 * Keeps only the latest update and moves nothing; the real map applies each update to its
	 * camera.
	 */
	public final void moveCamera(CameraUpdate update) {
		camera = update;
	}

	public final void clear() {
		markers.clear();
		polylines.clear();
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Only records the flag; the real map also shows or hides its live traffic layer.
	 */
	public final void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	/** Like the real map, reports the load later on the main thread, never inside this call. */
	public final void setOnMapLoadedListener(final OnMapLoadedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onMapLoaded();
			}
		});
	}
}
