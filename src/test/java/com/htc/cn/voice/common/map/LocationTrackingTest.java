/*
 * Tests how LocationHelper gets a location fix, stores it and retries, with MainActivity driving
 * it. The last known GPS fix is set through MapTests, and NoFix is swapped in as the helper's
 * client. The checks read the "latlong" and "loc" preferences and the helper's static fields. A
 * fix is stored as microdegrees: 31.2323 and 121.4752 become "31232300|121475200". Clearing the
 * helper singleton after each test keeps a NoFix client from carrying over into the next test.
 */
package com.htc.cn.voice.common.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.autonavi.aps.amapapi.AmapLoc;
import com.autonavi.aps.amapapi.IAPS;
import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.TestHost;
import com.htc.cn.voice.common.SharedPrefsUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackingTest {

	/** A location client with no fix: every try throws (or gives null); remembers the GPS switch. */
	static final class NoFix implements IAPS {
		int tries;
		Boolean gps;
		boolean none;

		public void init(Context c) {
		}

		public void setUseCache(boolean b) {
		}

		public void setUseGps(boolean b) {
			gps = b;
		}

		public void setAuth(String s) {
		}

		public AmapLoc getLocation() {
			tries++;
			if (none)
				return null;
			throw new IllegalStateException("no fix");
		}

		public void destroy() {
		}
	}

	/** Later tests must not meet the client without a fix. */
	@After
	public void forgetTheClient() {
		LocationHelper.instance = null;
	}

	@Test
	public void mainScreenSavesTheFixRepeatsEveryFiveMinutesWhileResumedAndStopsOnStop() throws Exception {
		Context ctx = MapTests.reset();
		// A second fix is set before the five-minute wait, so a changed stored value shows that a
		// repeat run happened.
		MapTests.fix(31.2323, 121.4752);
		ActivityController<MainActivity> c = MapTests.main();
		assertEquals("31232300|121475200", SharedPrefsUtil.getStringPref(ctx, "latlong"));
		assertEquals("上海市黄浦区人民大道 靠近人民广场", SharedPrefsUtil.getStringPref(ctx, "loc"));
		assertEquals("31232300|121475200", LocationHelper.latLng);
		assertEquals("上海市黄浦区人民大道 靠近人民广场", LocationHelper.lastDesc);

		MapTests.fix(39.9128, 116.4177);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		TestHost.settle(300);
		assertEquals("39912800|116417700", SharedPrefsUtil.getStringPref(ctx, "latlong"));
		assertEquals("北京市东城区帅府园1号 靠近北京协和医院", LocationHelper.lastDesc);

		NoFix client = new NoFix();
		// The client is swapped before the activity pauses and stops. Any lookup after the stop
		// would then show up in tries.
		LocationHelper.instance.apsClient = client;
		c.pause().stop();
		// Stopping the screen turns GPS off on the current client.
		assertEquals(Boolean.FALSE, client.gps);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		TestHost.settle(300);
		// No tries after another five minutes means the repeating run ended with the stop.
		assertEquals(0, client.tries);
	}

	@Test
	public void withoutAFixThreeTriesEndInTheFailureToastAndNothingIsSaved() throws Exception {
		Context ctx = MapTests.reset();
		NoFix client = new NoFix();
		// The client is installed before the main screen starts, so even the first automatic run
		// fails.
		LocationHelper.getInstance(ctx).apsClient = client;
		MapTests.main();
		TestHost.settle(2600);
		// Three failed tries lead to the failure toast, and both the preference and the static
		// stay empty.
		assertEquals(3, client.tries);
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		assertEquals("", SharedPrefsUtil.getStringPref(ctx, "latlong"));
		assertEquals("", LocationHelper.latLng);
		// tries that give no fix and throw nothing end the same way, and GPS is switched off
		ShadowToast.reset();
		client.none = true;
		client.tries = 0;
		// The run is started directly here, because the main screen has already finished its
		// start-up run.
		LocationHelper.instance.startLocating();
		TestHost.settle(3600);
		assertEquals(3, client.tries);
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.FALSE, client.gps);
		assertEquals("", LocationHelper.latLng);
	}
}
