/*
 * Exercises the main screen end to end against AnswerServer. Each test opens MainActivity, types a
 * query and waits for the answer bubble. It then checks the list rows, the tab switches, the more
 * and all buttons, and the intents that taps start. The helpers poll the main looper until a
 * condition holds, read row texts by view id, and drain the started intents so the last one can be
 * checked. AnswerServer.gets records the request paths that were served, which assertPinged checks
 * for image loads and click reports.
 */
package com.htc.cn.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.common.image.ImageLoader;
import com.htc.cn.voice.db.VoiceDatabase;
import com.htc.cn.voice.model.IntentLauncher;
import com.htc.cn.voice.net.NetConfig;
import com.htc.cn.voice.parse.ResultParser;
import com.htc.cn.voice.settings.AppSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AnswerServer;

/** Answer bubbles from the answer-server stand-in: each kind's fields and taps. */
@RunWith(RobolectricTestRunner.class)
public class AnswerBubblesTest {

	/**
	 * Kept static so a test can hand intents back to the running activity through newIntent.
	 */
	static ActivityController<MainActivity> main;

	@Test
	public void flightTabsMoreDownloadAndWeather() {
		MainActivity a = open(false, new Intent());
		// A fresh synchronized map replaces ImageLoader's static cache, so the logo has to be
		// fetched from the server and the request shows up in gets.
		ReflectionHelpers.setStaticField(ImageLoader.class, "cache", Collections.synchronizedMap(new HashMap<Object, Object>()));
		View b = ask(a, "北京到上海的航班");
		assertEquals("为您找到北京到上海的航班", text(b));
		assertPinged("/img/ca.png");
		// The logo bitmap's first pixel: & binds tighter than |, so the value is opaque alpha over
		// the low 24 bits of the path's hashCode.
		int stubColour = 0xFF000000 | "/img/ca.png".hashCode() & 0xFFFFFF;
		// The image loads asynchronously, so the test polls until the row shows it.
		await(() -> logoColour(b) == stubColour);
		assertEquals(stubColour, logoColour(b));
		assertEquals("CA1501|08:00|北京机场|全价", row(b, 0, R.id.tv_flightnumber, R.id.tv_departtime, R.id.tv_departairport, R.id.tv_discount));
		// Only four rows are shown at first.
		assertEquals(4, rows(b));
		assertEquals(a.getString(R.string.list_result_viewmore), text(b, R.id.btn_viewdetail));
		b.findViewById(R.id.btn_tab2).performClick();
		assertEquals("FM9108|540|4.8折", row(b, 0, R.id.tv_flightnumber, R.id.tv_price, R.id.tv_discount));
		// The first press of the details button lists a fifth row and relabels the button; the
		// second press opens an external search.
		b.findViewById(R.id.btn_viewdetail).performClick();
		assertEquals(5, rows(b));
		assertEquals(a.getString(R.string.list_result_viewall), text(b, R.id.btn_viewdetail));
		b.findViewById(R.id.btn_viewdetail).performClick();
		assertTrue(opened(a).startsWith("ctrip://flightSearch/channelId=1&originatingCity=北京&destinationCity=上海&date=2026-12-20"));
		// The download button reports the click to the server before it opens a search for the
		// client.
		b.findViewById(R.id.btn_download_client).performClick();
		assertPinged("/click?app=ctrip&");
		assertEquals("htchi://searchItem?cmd=下载携程旅行", opened(a));
		b.findViewById(R.id.btn_viewhotel).performClick();
		// This button asks a fresh question, and its answer lands two bubbles past the current
		// count, after the query bubble.
		assertEquals("上海天气晴，15到25度", text(answer(a, count(a) + 2)));
	}

	@Test
	public void hotelTabsRowsAndSearchPage() {
		MainActivity a = open(false, new Intent());
		View b = ask(a, "上海的酒店");
		assertEquals("为您找到上海的酒店", text(b));
		assertEquals("上海饭店|上海市中心|398", row(b, 0, R.id.tv_name, R.id.tv_locationname, R.id.tv_price));
		assertEquals(4, rows(b));
		b.findViewById(R.id.btn_tab2).performClick();
		assertEquals("上海快捷酒店|168", row(b, 0, R.id.tv_name, R.id.tv_price));
		b.findViewById(R.id.btn_tab3).performClick();
		assertEquals("上海大酒店", row(b, 0, R.id.tv_name));
		b.findViewById(R.id.btn_viewdetail).performClick();
		assertEquals(5, rows(b));
		b.findViewById(R.id.btn_viewdetail).performClick();
		assertTrue(opened(a).startsWith(AnswerServer.URL + "/hotel?city=上海&"));
		// Hotel rows react to a raw touch-up rather than to performClick, so touch dispatches the
		// event.
		touch(rowView(b, 0).findViewById(R.id.ll_hotel));
		assertEquals(AnswerServer.URL + "/hotel/2", opened(a));
		b.findViewById(R.id.btn_viewweather).performClick();
		Intent weather = shadowOf(a).getNextStartedActivity();
		// The weather button starts exactly one activity; that intent is then fed back to
		// MainActivity as a new query.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("htchi://searchItem?cmd=上海天气", weather.getDataString());
		main.newIntent(weather);
		assertEquals("上海天气晴，15到25度", text(answer(a, count(a) + 2)));
		// an action naming the component kind sends the intent once
		new IntentLauncher("activity", "", null, "activity", null, null).launch(a);
		assertEquals("activity", shadowOf(a).getNextStartedActivity().getAction());
		assertNull(shadowOf(a).getNextStartedActivity());
		new IntentLauncher("broadcastreceiver", "", null, "broadcastreceiver", null, null).launch(a);
		assertEquals(1, shadowOf(a).getBroadcastIntents().stream().filter(i -> "broadcastreceiver".equals(i.getAction())).count());
	}

	@Test
	public void restaurantRowsPortraitAndAppsListFromTheIntent() {
		MainActivity a = open(false, new Intent());
		View b = ask(a, "附近的川菜餐厅");
		assertEquals("川菜小馆|300|中山路1号", row(b, 0, R.id.tv_name, R.id.tv_distance, R.id.tv_address));
		assertEquals(4, rows(b));
		b.findViewById(R.id.btn_tab2).performClick();
		assertEquals("川菜坊|90", row(b, 0, R.id.tv_name, R.id.tv_distance));
		touch(rowView(b, 0).findViewById(R.id.ll_dinning));
		assertEquals("dianping://shopinfo?id=14", opened(a));
		b.findViewById(R.id.btn_viewdetail).performClick();
		assertEquals(5, rows(b));
		b.findViewById(R.id.btn_viewdetail).performClick();
		assertEquals("dianping://shoplist?q=%E5%B7%9D%E8%8F%9C", opened(a));
		b.findViewById(R.id.iv_portrait).performClick();
		assertPinged("/click?app=dianping&");
		// The portrait reports a click and then starts the app's own search action. newIntent
		// delivers it as a query, so bubble n holds the query text and bubble n+2 the app list.
		Intent search = lastStarted(a);
		assertEquals("com.htc.cn.voice.searchItem", search.getAction());
		int n = count(a);
		main.newIntent(search);
		View apps = answer(a, n + 2);
		assertEquals("下载大众点评", text(a.bubbleContainer.getChildAt(n)));
		assertEquals("大众点评|880000|15.36M", row(apps, 0, R.id.tv_title, R.id.tv_downloadtimes, R.id.tv_size));
		rowView(apps, 0).findViewById(R.id.btn_download).performClick();
		assertEquals("market://details?id=com.example.app2", opened(a));
		apps.findViewById(R.id.btn_viewdetail).performClick();
		assertEquals("market://search?q=%E5%A4%A7%E4%BC%97%E7%82%B9%E8%AF%84", opened(a));

		// a row reused for a restaurant without a picture shows the default image again
		String shop = "{'address':'','rating_img_url':'','distance':1,'name':'','business_id':1,'photo_url':'%s','telephone':'','url':''}";
		// Two shops: the first has a picture on the server, and the second has an empty photo_url
		// so it keeps the default image. org.json accepts the single quotes.
		String shops = "[" + String.format(shop, AnswerServer.URL + "/img/f11.png") + "," + String.format(shop, "") + "]";
		n = count(a);
		a.bubbleManager.addEntity(ResultParser.parseResult(a, "{'apptype':1081,'responsecode':1,'showtext':'餐厅','keyword':'','allurl':'','list':" + shops + ",'list1':" + shops + "}"));
		View food = answer(a, n + 1);
		// plain is the default image's first pixel, taken from the row that has no picture.
		int plain = foodColour(rowView(food, 1));
		View row = rowView(food, 0);
		// Waits until row 0's own picture has loaded and changed its colour.
		await(() -> foodColour(row) != plain);
		assertTrue(foodColour(row) != plain);
		ListView list = food.findViewById(R.id.lv_detail);
		// Binding shop 1 into the view that shows shop 0's picture must bring the default image
		// back.
		assertEquals(plain, foodColour(list.getAdapter().getView(1, row, list)));
	}

	@Test
	public void goodsEncyclopediaOpenUrlAndWebPage() {
		MainActivity a = open(false, new Intent());
		View goods = ask(a, "买手机");
		assertEquals("手机 特价|99.00|120笔", row(goods, 0, R.id.tv_title, R.id.tv_price, R.id.tv_dealcount));
		rowView(goods, 0).findViewById(R.id.rl_goods_info).performClick();
		assertEquals(AnswerServer.URL + "/goods/g1", opened(a));
		View wiki = ask(a, "黑洞是什么");
		assertEquals("黑洞是一个词条。", text(wiki));
		assertEquals("百科", text(wiki, R.id.tv_source));
		wiki.findViewById(R.id.btn_view_more).performClick();
		assertEquals(AnswerServer.URL + "/baike/黑洞", opened(a));
		a.getBubbleManager().addEntity(ResultParser.parseResult(a, "{\"apptype\":111,\"responsecode\":1,\"showtext\":\"词条\",\"url\":\"\",\"source\":\"百科\"}"));
		View noUrl = answer(a, count(a));
		// checkActivities(true) makes starting an intent that nothing resolves throw
		// ActivityNotFoundException, so the bubble's failure text can be checked; it is switched
		// off again afterwards.
		shadowOf(a.getApplication()).checkActivities(true);
		noUrl.findViewById(R.id.btn_view_more).performClick();
		assertEquals("打开网页失败", text(noUrl));
		shadowOf(a.getApplication()).checkActivities(false);
		// The bare host typed in the query comes back as a browse intent with an http scheme
		// added.
		View url = ask(a, "打开网站example.com");
		url.findViewById(R.id.rl_openurl).performClick();
		Intent browse = lastStarted(a);
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://example.com", browse.getDataString());
		View web = ask(a, "体育新闻");
		// The web bubble's WebView is checked through its shadow's last loaded URL.
		assertEquals(AnswerServer.URL + "/news/体育", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void trainRowAsksForTheTrainNumber() {
		MainActivity a = open(false, new Intent());
		View b = ask(a, "北京到上海的火车");
		assertEquals(2, rows(b));
		assertEquals("G1|北京南|上海虹桥|553", row(b, 0, R.id.tv_trainnum, R.id.tv_departstation, R.id.tv_arrivestation, R.id.tv_price));
		int n = count(a);
		// Tapping the second row asks about G3: the query bubble at n reads 列车G3, and the detail
		// bubble comes two bubbles later.
		rowView(b, 1).findViewById(R.id.rl_train_info).performClick();
		View detail = answer(a, n + 2);
		assertEquals("列车G3", text(a.bubbleContainer.getChildAt(n)));
		assertEquals("G3次列车", text(detail));
		assertEquals("G3|二等座", row(detail, 0, R.id.tv_trainnum, R.id.tv_seattype));
	}

	@Test
	public void plainTypesShowTextBreaksAndNotSupported() {
		MainActivity a = open(false, new Intent());
		// The line breaks in the recipe answer survive into the bubble text.
		assertEquals("西红柿炒蛋的做法：1. 备料\n2. 下锅\n3. 出锅", text(ask(a, "西红柿炒蛋怎么做")));
		// Each of these three queries gets the same not-supported reply.
		assertEquals("暂未支持哦！", text(ask(a, "提醒我明天开会")));
		assertEquals("暂未支持哦！", text(ask(a, "发微博今天真冷")));
		assertEquals("暂未支持哦！", text(ask(a, "订机票")));
	}

	/** Starts the stand-in and MainActivity (consent given) once registration has answered. */
	static MainActivity open(boolean firstUse, Intent intent) {
		try {
			// Every test calls start; errors are wrapped in RuntimeException because open declares
			// no checked exceptions.
			AnswerServer.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Context ctx = TestHost.prepare();
		// Waits for the application's own startup before the database is touched.
		await(() -> VoiceApplication.initialized);
		// a first start's settings rows (the sandbox gives each test an empty database)
		VoiceDatabase db = new VoiceDatabase(ctx);
		db.getSetting("UserInfo", "userid");
		db.close();
		AppSettings.firstUseFlag = firstUse;
		AppSettings.voiceRead = 1;
		AppSettings.ttsMode = 1;
		// The await at the end waits until registration replaces this id.
		NetConfig.userId = "0000000000";
		MainActivity.lastSearchResult = null;
		// These static flags are cleared so that one test's state does not reach the next.
		DeviceInfo.awaitingContactName = DeviceInfo.awaitingCallChoice = false;
		// gets is locked wherever it is touched, as pinged also does.
		synchronized (AnswerServer.gets) {
			AnswerServer.gets.clear();
		}
		// Set before setup, so onCreate already sees consent.
		SharedPrefsUtil.putBooleanPref(ctx, "agree", true);
		main = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity a = main.get();
		String own = a.getString(R.string.MainActivity_firsttime_bubble_welcome) + a.getString(R.string.MainActivity_welcome);
		// Unless firstUse is set, this also waits until the first bubble's text is no longer part
		// of the welcome text.
		await(() -> !NetConfig.userId.equals("0000000000") && (firstUse || !own.contains(text(a.bubbleContainer.getChildAt(0)))));
		return a;
	}

	/** Types the query, sends it and returns the answer bubble. */
	static View ask(MainActivity a, String query) {
		int n = count(a);
		a.inputEditText.setText(query);
		a.findViewById(R.id.btn_input_submit).performClick();
		// Two new bubbles are expected: the typed query and the answer.
		return answer(a, n + 2);
	}

	static View answer(MainActivity a, int bubbles) {
		await(() -> count(a) >= bubbles);
		// Returns the last child, which may lie past index bubbles-1 if more bubbles arrived in
		// the meantime.
		return a.bubbleContainer.getChildAt(count(a) - 1);
	}

	static int count(MainActivity a) {
		return a.bubbleContainer.getChildCount();
	}

	static void await(BooleanSupplier done) {
		// Polls for up to ten seconds, idling the main looper every 20 ms, then idles once more.
		// An interrupt ends the wait early, and a timeout simply returns so that the caller's
		// assertion fails.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		ShadowLooper.idleMainLooper();
	}

	static String text(View bubble) {
		return text(bubble, R.id.tv_bubble_content);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int rows(View bubble) {
		return ((ListView) bubble.findViewById(R.id.lv_detail)).getAdapter().getCount();
	}

	static View rowView(View bubble, int i) {
		ListView list = bubble.findViewById(R.id.lv_detail);
		// A fresh row view from the adapter, with no recycled view, so its texts reflect the
		// current data.
		return list.getAdapter().getView(i, null, list);
	}

	/** The texts of the given views of one list row, joined by '|'. */
	static String row(View bubble, int i, int... ids) {
		View row = rowView(bubble, i);
		StringBuilder sb = new StringBuilder();
		for (int id : ids)
			sb.append(sb.length() > 0 ? "|" : "").append(text(row, id));
		return sb.toString();
	}

	/** The colour the first flight row's airline logo shows. */
	static int logoColour(View bubble) {
		Drawable logo = ((ImageView) rowView(bubble, 0).findViewById(R.id.iv_logo)).getDrawable();
		// Gives 0 when the drawable is not a bitmap.
		return logo instanceof BitmapDrawable ? ((BitmapDrawable) logo).getBitmap().getPixel(0, 0) : 0;
	}

	static int foodColour(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_food)).getDrawable()).getBitmap().getPixel(0, 0);
	}

	static void touch(View v) {
		// Only an ACTION_UP at (0,0) is sent, with no down event before it.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	static Intent lastStarted(MainActivity a) {
		Intent last = null;
		// Drains every started intent and keeps the last one; it is null when none was started.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;)
			last = i;
		return last;
	}

	static String opened(MainActivity a) {
		// If nothing was started, lastStarted returns null and this throws NullPointerException.
		return lastStarted(a).getDataString();
	}

	static void assertPinged(String prefix) {
		await(() -> pinged(prefix));
		// The prefix also serves as the failure message.
		assertTrue(prefix, pinged(prefix));
	}

	static boolean pinged(String prefix) {
		synchronized (AnswerServer.gets) {
			return AnswerServer.gets.stream().anyMatch(g -> g.startsWith(prefix));
		}
	}
}
