/*
 * Covers route search and the map screens that open on intents. MapSearch.calculateRoute reports
 * by posting one Message to the given handler. Its Route steps are turned into Segment lists and
 * passed as parcelables to RouteMapActivity, whose drawn markers, polylines and info bubbles are
 * then checked. A last test opens the place screens straight from their intents and checks back
 * navigation and the empty-keyword case.
 */
package com.htc.cn.voice.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.route.BusSegment;
import com.amap.api.search.route.Route;
import com.amap.api.search.route.Segment;
import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.TestHost;
import com.htc.cn.voice.ui.entity.PoisearchDemoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Routes (a public call with no caller in the app) and the map screens opened on their intents. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

	private static final LatLonPoint WANGFUJING = new LatLonPoint(39.914210, 116.410890);
	private static final LatLonPoint XIDAN = new LatLonPoint(39.910500, 116.374000);

	/** MapSearch.calculateRoute's one message. */
	private static Message route(Context ctx, LatLonPoint from, LatLonPoint to, int mode) {
		// The handler copies each message, because the looper recycles the original after
		// handleMessage returns.
		final List<Message> got = new ArrayList<Message>();
		MapSearch.calculateRoute(ctx, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
			}
		}, from, to, mode);
		// get(0) fails with an exception if no message arrived within the settle time.
		TestHost.settle(500);
		return got.get(0);
	}

	private static ArrayList<Segment> steps(Message msg) {
		// Only the first route is used, and its steps are copied out in order.
		Route r = ((List<Route>) msg.obj).get(0);
		ArrayList<Segment> steps = new ArrayList<Segment>();
		for (int i = 0; i < r.getStepCount(); i++)
			steps.add(r.getStep(i));
		return steps;
	}

	private static AMap drawn(ArrayList<Segment> steps, LatLonPoint from, LatLonPoint to, int mode) {
		// The same extras that a route screen is opened with: the step list, both end points and
		// the mode.
		Intent i = new Intent(TestHost.prepare(), RouteMapActivity.class).putParcelableArrayListExtra("route", steps)
				.putExtra("start", from).putExtra("end", to).putExtra("mode", mode);
		return MapTests.map(TestHost.launch(RouteMapActivity.class, i));
	}

	/** The info bubble's two lines. */
	private static String[] bubble(Marker m) {
		m.showInfoWindow();
		LinearLayout cell = (LinearLayout) m.infoWindow;
		// The info window is a column: child 0 holds the title in its first child, and child 1,
		// the bottom row, holds the detail text in its second child. The bottom row has to wrap
		// its content.
		LinearLayout bottom = (LinearLayout) cell.getChildAt(1);
		assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, bottom.getLayoutParams().height);
		return new String[] { ((TextView) ((LinearLayout) cell.getChildAt(0)).getChildAt(0)).getText().toString(),
				((TextView) bottom.getChildAt(1)).getText().toString() };
	}

	@Test
	public void busRouteIsDrawnWithMarkersLinesAndInfoBubbles() {
		Context ctx = TestHost.prepare();
		Message msg = route(ctx, WANGFUJING, XIDAN, 0);
		// A found route arrives with what 2002 and a list of routes in obj.
		assertEquals(2002, msg.what);
		ArrayList<Segment> steps = steps(msg);
		// Walk, bus, walk: three segments, with the bus ride from 王府井 to 西单路口东.
		assertEquals(3, steps.size());
		BusSegment bus = (BusSegment) steps.get(1);
		assertEquals("1路", bus.getLineName());
		assertEquals("王府井", bus.getOnStationName());
		assertEquals("西单路口东", bus.getOffStationName());

		AMap map = drawn(steps, WANGFUJING, XIDAN, 0);
		// Four markers, start, bus, walk and end, and five polylines. The camera centres on the
		// start latitude.
		assertEquals(4, map.markers.size());
		assertEquals(R.drawable.start, map.markers.get(0).getIcon().resourceId);
		assertEquals(R.drawable.bus, map.markers.get(1).getIcon().resourceId);
		assertEquals(R.drawable.man, map.markers.get(2).getIcon().resourceId);
		assertEquals(R.drawable.end, map.markers.get(3).getIcon().resourceId);
		assertEquals(5, map.polylines.size());
		assertEquals(39.914210, map.camera.target.latitude, 1e-9);

		String[] walk = bubble(map.markers.get(0));
		assertEquals("步行去往1路车站", walk[0]);
		assertTrue(walk[1].startsWith("大约"));
		// The bus bubble names the line's terminal as its direction.
		assertTrue(bubble(map.markers.get(1))[0].contains("公主坟方向"));
		assertEquals("步行去往目的地", bubble(map.markers.get(2))[0]);
	}

	@Test
	public void walkAndDriveRoutesAreOneStepAndAWalkBeforeADriveLeadsToTheDestination() {
		Context ctx = TestHost.prepare();
		ArrayList<Segment> walk = steps(route(ctx, WANGFUJING, XIDAN, 23));
		ArrayList<Segment> drive = steps(route(ctx, WANGFUJING, XIDAN, 10));
		assertEquals(1, walk.size());
		assertEquals(1, drive.size());
		// With modes 23 and 10 the route is a single segment, and its bubble names the heading.
		assertEquals("向西步行", bubble(drawn(walk, WANGFUJING, XIDAN, 23).markers.get(0))[0]);
		assertEquals("向西行驶", bubble(drawn(drive, WANGFUJING, XIDAN, 10).markers.get(0))[0]);

		// A walk followed by a drive, drawn in mode 0, gives three markers, and the walk's bubble
		// points to the destination, not to a station.
		walk.addAll(drive);
		AMap map = drawn(walk, WANGFUJING, XIDAN, 0);
		assertEquals(3, map.markers.size());
		assertEquals("步行去往目的地", bubble(map.markers.get(0))[0]);

		// End points this close together give what 2003, with the no-result text as obj.
		Message none = route(ctx, WANGFUJING, new LatLonPoint(39.9150, 116.4110), 0);
		assertEquals(2003, none.what);
		assertEquals(ctx.getString(R.string.routeSearch_no_result), none.obj);
	}

	@Test
	public void placeScreensOpenOnTheirIntentsAndBackReturnsToTheMainScreen() throws Exception {
		MapTests.reset();
		MainActivity main = MapTests.main().get();
		// Position is passed as microdegree strings: "121499800" becomes 121.4998.
		Intent i = new Intent(main, PoiItemMapActivity.class).putExtra("position", new String[] { "31239700", "121499800" })
				.putExtra("address", "上海市浦东新区世纪大道1号");
		PoiItemMapActivity poi = TestHost.launch(PoiItemMapActivity.class, i);
		Marker marker = MapTests.map(poi).markers.get(0);
		assertEquals(121.4998, marker.getPosition().longitude, 1e-9);
		MapTests.map(poi).markerClickListener.onMarkerClick(marker);
		assertEquals("上海市浦东新区世纪大道1号", ShadowToast.getTextOfLatestToast());

		// Back finishes the place screen and starts the main screen again.
		poi.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(poi.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(poi).getNextStartedActivity().getComponent().getClassName());

		// With no keyword the demo search closes its progress dialog and toasts the parameter
		// error.
		TestHost.launch(PoisearchDemoActivity.class, new Intent(main, PoisearchDemoActivity.class));
		TestHost.settle(500);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("无效的参数: 关键字为空", ShadowToast.getTextOfLatestToast());
	}
}
