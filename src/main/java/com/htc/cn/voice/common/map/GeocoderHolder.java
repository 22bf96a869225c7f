package com.htc.cn.voice.common.map;

import android.content.Context;
import android.os.Handler;

import com.amap.api.search.geocoder.Geocoder;

/**
 * Singleton that looks place names up on a worker thread; GeocodeTask creates the geocoder on first
 * use and keeps it here.
 */
public final class GeocoderHolder {
	public static GeocoderHolder instance;
	Geocoder geocoder;
	Context context;

	public static synchronized GeocoderHolder getInstance(Context context) {
		if (instance == null) {
			instance = new GeocoderHolder(context);
		}
		return instance;
	}

	private GeocoderHolder(Context context) {
		// Keeps only the application context, so the singleton never holds on to an activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Posts "lat|lon" of the first hit with what 3000, or an error text with what 1001.
	 */
	public final void search(String name, String city, Handler handler) {
		// Each search starts a new thread. Results come back only through the handler.
		new Thread(new GeocodeTask(this, name, city, handler)).start();
	}
}
