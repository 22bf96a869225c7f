/*
 * Runs the server's map answers end to end through the main screen, as a user would. A query is
 * typed and submitted, and the test waits for the answer bubble. Clicks inside the bubble start
 * map screens, and each started intent is launched so its AMap can be inspected: markers,
 * polylines, camera and traffic. Each test starts from a reset app state with a known GPS fix,
 * because the answers and distances depend on the stored position.
 */
package com.htc.cn.voice.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.TestHost;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.ui.entity.MapSearchEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The map answers of the app's server, asked on the main screen as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MapAnswersTest {

	/**
	 * Resets the shared state, sets the last known fix and returns a started main screen, whose
	 * first location run has already stored the position.
	 */
	private static MainActivity mainAt(double lat, double lon) throws Exception {
		MapTests.reset();
		MapTests.fix(lat, lon);
		return MapTests.main().get();
	}

	/**
	 * Reads the text of one TextView inside a list row, found by its id.
	 */
	private static String row(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void whereAmISendsTheFixAndOpensTheMapAtTheSavedPosition() throws Exception {
		MainActivity a = mainAt(31.2323, 121.4752);
		View bubble = MapTests.ask(a, "我在哪", 1500);
		List<String> sent = stubserver.AnswerServer.queries;
		// The newest query sent to the answer server carries the stored description as loc and the
		// microdegree pair as lat.
		assertTrue(sent.get(sent.size() - 1).startsWith("loc=上海市黄浦区人民大道 靠近人民广场&lat=31232300|121475200&"));
		assertEquals("您现在在上海市黄浦区人民大道 靠近人民广场", MapTests.text(bubble));
		bubble.findViewById(R.id.rl_location).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals("上海市黄浦区人民大道 靠近人民广场", open.getStringExtra("address"));
		AMap map = MapTests.map(TestHost.launch(BasicMapActivity.class, open));
		// The marker sits back at the original degrees, 31232300 microdegrees giving 31.2323, and
		// the map opens at zoom 18.
		assertEquals(31.2323, map.markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(121.4752, map.markers.get(0).getPosition().longitude, 1e-9);
		assertEquals(18f, map.camera.zoom, 0f);

		// Once the stored position is cleared, the same bubble no longer opens a map.
		SharedPrefsUtil.putStringPref(a, "latlong", "");
		bubble.findViewById(R.id.rl_location).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void placeIsGeocodedAndOpensOnTheMap() throws Exception {
		MainActivity a = mainAt(31.2323, 121.4752);
		View bubble = MapTests.ask(a, "天安门在哪里", 1500);
		assertEquals("天安门在这里", MapTests.text(bubble));
		assertEquals(View.VISIBLE, bubble.findViewById(R.id.rl_location).getVisibility());
		bubble.findViewById(R.id.rl_location).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(BasicMapActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("天安门", open.getStringExtra("address"));
		Marker marker = MapTests.map(TestHost.launch(BasicMapActivity.class, open)).markers.get(0);
		// These coordinates come from geocoding the place name, not from the user's fix.
		assertEquals(39.908692, marker.getPosition().latitude, 1e-9);
		assertEquals(116.397477, marker.getPosition().longitude, 1e-9);
	}

	@Test
	public void placeToastsQueryingUntilTheAnswerAndQueryErrorWhenUnknown() throws Exception {
		MainActivity a = mainAt(39.908692, 116.397477);
		// The entity is built by hand and given its reply but no geocoded point yet, so openMap
		// runs while the lookup is still pending and only shows the querying toast.
		MapSearchEntity asking = new MapSearchEntity(a, "故宫在这里");
		String reply = "{\"apptype\":961,\"responsecode\":1,\"search\":\"故宫\",\"city\":\"北京\"}";
		asking.setContent(reply);
		asking.onData(reply);
		asking.openMap();
		assertEquals(a.getString(R.string.querying), ShadowToast.getTextOfLatestToast());

		// A place that cannot be found sets the error text in the bubble, and opening its map only
		// shows a toast and starts nothing.
		View bubble = MapTests.ask(a, "火星基地在哪里", 1500);
		assertEquals(a.getString(R.string.LocationNearEntity_query_error), MapTests.text(bubble));
		((MapSearchEntity) a.bubbleList.get(a.bubbleList.size() - 1)).openMap();
		assertEquals(a.getString(R.string.query_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void busLineListsItsStationsAndDrawsThemOnTheMap() throws Exception {
		MainActivity a = mainAt(39.908692, 116.397477);
		View bubble = MapTests.ask(a, "北京公交1路", 2000);
		// Station names are joined by "-", with the count appended: 11 stations give "(共11站)".
		assertEquals("四惠枢纽站-大北窑东-永安里路口西-东单路口西-王府井-天安门东-天安门西-西单路口东-复兴门内-军事博物馆-公主坟(共11站)",
				MapTests.text(bubble));
		assertEquals(View.VISIBLE, bubble.findViewById(R.id.rl_bus).getVisibility());
		bubble.findViewById(R.id.rl_bus).performClick();
		AMap map = MapTests.map(TestHost.launch(BuslineMapActivity.class, shadowOf(a).getNextStartedActivity()));
		// One marker per station and a single green polyline through all 11 stop points.
		assertEquals(11, map.markers.size());
		assertEquals("四惠枢纽站", map.markers.get(0).getTitle());
		assertEquals(116.4955, map.markers.get(0).getPosition().longitude, 1e-9);
		assertEquals(1, map.polylines.size());
		assertEquals(11, map.polylines.get(0).points.size());
		assertEquals(Color.GREEN, map.polylines.get(0).color);
		assertEquals(5, map.camera.padding);

		MapTests.ask(a, "北京公交999路", 1500);
		// An unknown line number ends in a toast rather than in a bubble with a route.
		assertEquals("没有找到该路线!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nearbyPlacesListNearestFirstOpenOnTheMapAndDial() throws Exception {
		MainActivity a = mainAt(39.908692, 116.397477);
		View bubble = MapTests.ask(a, "附近的加油站", 1500);
		assertEquals("附近的加油站", MapTests.text(bubble));
		ListView list = bubble.findViewById(R.id.lv_detail);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("中国石化加油站(前门东大街)", row(first, R.id.tv_name));
		assertEquals("北京市东城区前门东大街", row(first, R.id.tv_address));
		assertEquals("中国石油加油站(宣武门)", row(second, R.id.tv_name));
		// Rows are in order of distance, nearest first, and both are within 3000.
		assertTrue(Integer.parseInt(row(first, R.id.tv_distance)) < Integer.parseInt(row(second, R.id.tv_distance)));
		assertTrue(Integer.parseInt(row(second, R.id.tv_distance)) <= 3000);
		// The second result has no phone number, so its phone field is hidden. Passing its view
		// back in as convertView for row 0 shows the field again, so the adapter sets visibility
		// on every bind and not only on a new view.
		assertEquals(View.GONE, second.findViewById(R.id.tv_phonenumber).getVisibility());
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, second, list).findViewById(R.id.tv_phonenumber).getVisibility());

		first.findViewById(R.id.rl_nearby_content).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals("北京市东城区前门东大街", open.getStringExtra("address"));
		assertEquals(39.8994, MapTests.map(TestHost.launch(BasicMapActivity.class, open)).markers.get(0).getPosition().latitude, 1e-9);
		// The phone icon dials at once with ACTION_CALL, using the row's number.
		first.findViewById(R.id.icon_phonecall).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-65129988", call.getDataString());

		// The detail button opens a search map that marks every listed place, in the same order as
		// the list.
		bubble.findViewById(R.id.btn_viewdetail).performClick();
		AMap map = MapTests.map(TestHost.launch(PoisearchActivity.class, shadowOf(a).getNextStartedActivity()));
		assertEquals(2, map.markers.size());
		assertEquals("中国石化加油站(前门东大街)", map.markers.get(0).getTitle());
	}

	@Test
	public void nearbyDialsASingleNumberAndSaysWhenNothingIsNear() throws Exception {
		MainActivity a = mainAt(39.908692, 116.397477);
		ListView list = MapTests.ask(a, "附近的医院", 1500).findViewById(R.id.lv_detail);
		// The hospital row has a single number, which is dialled without a chooser.
		list.getAdapter().getView(0, null, list).findViewById(R.id.icon_phonecall).performClick();
		assertEquals("tel:010-69156114", shadowOf(a).getNextStartedActivity().getDataString());

		View bubble = MapTests.ask(a, "附近的机场", 1500);
		assertEquals(a.getString(R.string.poiSearch_no_result), MapTests.text(bubble));
	}

	@Test
	public void trafficShowsTheRegionsTrafficAndOpensTheTrafficMap() throws Exception {
		MainActivity a = mainAt(39.908692, 116.397477);
		View bubble = MapTests.ask(a, "北京东城路况", 2000);
		assertEquals("东城区：东长安街双向畅通；建国门桥附近行驶缓慢；东二环北向南较拥堵。", MapTests.text(bubble));
		bubble.findViewById(R.id.rl_location).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		// The traffic map is given arrays of coordinates, and here the first latitude is the
		// user's fix.
		assertEquals(39.908692, open.getDoubleArrayExtra("lats")[0], 1e-9);
		TrafficMapActivity m = TestHost.launch(TrafficMapActivity.class, open);
		AMap map = MapTests.map(m);
		assertTrue(map.trafficEnabled);
		assertEquals(18f, map.camera.zoom, 0f);
		assertEquals(116.397477, map.camera.target.longitude, 1e-9);

		// A query without a district returns the city-wide summary instead.
		assertEquals("北京市整体交通基本畅通，东二环、东三环部分路段行驶缓慢。", MapTests.text(MapTests.ask(a, "北京路况", 2000)));
	}
}
