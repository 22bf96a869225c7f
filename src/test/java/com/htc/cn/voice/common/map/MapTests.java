package com.htc.cn.voice.common.map;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.TestHost;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.settings.AppSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the map tests share: a fresh app state, the phone's last known fix, a query typed in, the drawn map. */
final class MapTests {

	/**
	 * Static helpers only; never instantiated.
	 */
	private MapTests() {
	}

	/** Forgets the singletons and statics of earlier tests; starts the stand-in servers. */
	static Context reset() throws Exception {
		// Tests share one JVM, so statics left by an earlier test are cleared here before the next
		// screen starts.
		stubserver.AnswerServer.start();
		stubserver.WebServer.start();
		LocationHelper.instance = null;
		LocationHelper.latLng = "";
		LocationHelper.lastDesc = "";
		GeocoderHolder.instance = null;
		AppSettings.firstUseFlag = false;
		Context ctx = TestHost.prepare();
		// Every map test starts with the "agree" preference set to true.
		SharedPrefsUtil.putBooleanPref(ctx, "agree", true);
		return ctx;
	}

	/** Android's last known GPS fix, as the phone reports it. */
	static void fix(double lat, double lon) {
		Context ctx = RuntimeEnvironment.getApplication();
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(10);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** The main screen, started and resumed; its first location run has finished. */
	static ActivityController<MainActivity> main() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		TestHost.settle(300);
		return c;
	}

	/** Types a query, submits it and waits until the answer bubble is added; returns that bubble. */
	static View ask(MainActivity a, String query, long millis) {
		LinearLayout bubbles = a.findViewById(R.id.ll_bubble);
		int before = bubbles.getChildCount();
		((TextView) a.findViewById(R.id.et_text_input)).setText(query);
		a.findViewById(R.id.btn_input_submit).performClick();
		TestHost.settle(millis);
		// The last child is the answer bubble only if it arrived within millis; otherwise this
		// returns whatever was last before.
		return bubbles.getChildAt(bubbles.getChildCount() - 1);
	}

	static String text(View bubble) {
		return ((TextView) bubble.findViewById(R.id.tv_bubble_content)).getText().toString();
	}

	static AMap map(FragmentActivity a) {
		// The activity must hold a SupportMapFragment with id map, or this throws
		// NullPointerException.
		return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}
}
