/*
 * Drives MainActivity's server round trips against the stub AnswerServer. It uses
 * AnswerBubblesTest's helpers to open the screen, type queries and wait for answer bubbles. Each
 * test covers one path: a typed query with its user bubble, busy light and spoken answer;
 * registration storing a user id; a searchItem intent; the version check; feedback with cancel and
 * retry; and bad replies, no network and a stopped server. Tests that change AnswerServer's shared
 * state restore it in finally blocks.
 */
package com.htc.cn.voice;

import static com.htc.cn.voice.AnswerBubblesTest.answer;
import static com.htc.cn.voice.AnswerBubblesTest.ask;
import static com.htc.cn.voice.AnswerBubblesTest.await;
import static com.htc.cn.voice.AnswerBubblesTest.count;
import static com.htc.cn.voice.AnswerBubblesTest.lastStarted;
import static com.htc.cn.voice.AnswerBubblesTest.open;
import static com.htc.cn.voice.AnswerBubblesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.htc.cn.voice.common.ResultCallback;
import com.htc.cn.voice.db.VoiceDatabase;
import com.htc.cn.voice.net.NetConfig;
import com.htc.cn.voice.ui.FeedBackActivity;
import com.htc.cn.voice.ui.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.AnswerServer;

/** The app-server jobs run from MainActivity: query, registration, version check, feedback, intent, cancel, errors. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	@Test
	public void typedQueryShowsUserBubbleLightAndAnswerReadAloudWhenOn() {
		MainActivity a = open(false, new Intent());
		// A one-element array lets the anonymous callback set a flag that the test can read.
		boolean[] spoken = { false };
		a.voiceManager.finishCallback = new ResultCallback() {
			public void onComplete() {
				spoken[0] = true;
			}

			public void onResult(String result) {
			}
		};
		int n = count(a);
		a.inputEditText.setText("讲个笑话");
		a.findViewById(R.id.btn_input_submit).performClick();
		// The user's text is the bubble at child n, and the answer is read at child n + 2.
		assertEquals("讲个笑话", text(a.bubbleContainer.getChildAt(n)));
		// The busy light is visible right after submitting and gone once the answer has arrived.
		assertEquals(View.VISIBLE, a.findViewById(R.id.out_light).getVisibility());
		assertEquals("从前有座山，山里有座庙。", text(answer(a, n + 2)));
		assertEquals(View.GONE, a.findViewById(R.id.out_light).getVisibility());
		// The stub server records each query string; the last one must end with &nettype=1
		// followed by the query text.
		assertTrue(AnswerServer.queries.get(AnswerServer.queries.size() - 1).endsWith("&nettype=1&讲个笑话"));
		await(() -> spoken[0]);
		assertTrue(spoken[0]);

		// Tapping the read-state icon turns reading aloud off, so the second answer must arrive
		// without the finish callback firing.
		a.findViewById(R.id.iv_voice_readstate).performClick();
		spoken[0] = false;
		n = count(a);
		a.inputEditText.setText("你是谁");
		// Enter pressed in the input box submits just as the button does.
		a.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("我是您的语音助手，可以查航班、酒店、美食，也能打电话发短信。", text(answer(a, n + 2)));
		assertFalse(spoken[0]);
	}

	@Test
	public void registrationStoresUserIdAndReplacesWelcomeAfterFirstUse() {
		MainActivity a = open(false, new Intent());
		// The registered id is ten digits with no leading zero, unlike the 0000000000 default
		// checked in AppStartTest.
		assertTrue(NetConfig.userId.matches("[1-9]\\d{9}"));
		VoiceDatabase db = new VoiceDatabase(a);
		assertEquals(NetConfig.userId, db.getSetting("UserInfo", "userid"));
		db.close();
		assertEquals("您好，我是您的语音助手，有什么可以帮您？", text(a.bubbleContainer.getChildAt(0)));

		// open(true, …) yields the first-time welcome instead of the usual greeting.
		MainActivity first = open(true, new Intent());
		assertEquals(first.getString(R.string.MainActivity_firsttime_bubble_welcome), text(first.bubbleContainer.getChildAt(0)));
	}

	@Test
	public void searchItemIntentRunsItsQuery() {
		// The searchItem action carries the query in its cmd parameter; it shows as the second
		// bubble, after the greeting, with its answer at index 3.
		MainActivity a = open(false, new Intent("com.htc.cn.voice.searchItem", Uri.parse("htchi://searchItem?cmd=讲个故事")));
		assertEquals("讲个故事", text(a.bubbleContainer.getChildAt(1)));
		assertEquals("从前有一只小兔子，它最爱吃胡萝卜。", text(answer(a, 3)));
	}

	@Test
	public void versionCheckShowsUpdateDialogOrNewestToast() {
		MoreActivity more = more(open(false, new Intent()));
		ShadowAlertDialog.reset(); // the reminder the main screen shows once a day
		more.findViewById(R.id.rl_version_update).performClick();
		// The check completes asynchronously, so await polls until the dialog exists; its message
		// must be the version the server offers.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(AnswerServer.version, shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		String offered = AnswerServer.version;
		// With the server reporting 1.0, no update is offered and the newest-version toast appears
		// instead; the offered version is restored even if an assertion fails.
		AnswerServer.version = "1.0";
		try {
			more.findViewById(R.id.rl_version_update).performClick();
			String newest = more.getString(R.string.AboutActivity_newest_version);
			await(() -> newest.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(newest, ShadowToast.getTextOfLatestToast());
		} finally {
			AnswerServer.version = offered;
		}
	}

	@Test
	public void feedbackIsSentAndClosesButEmptyTextIsRefused() {
		MoreActivity more = more(open(false, new Intent()));
		more.findViewById(R.id.rl_feedback).performClick();
		FeedBackActivity fb = TestHost.launch(FeedBackActivity.class, shadowOf(more).getNextStartedActivity());
		// The list is cleared while holding its own lock, the same lock that is held around the
		// send below.
		synchronized (AnswerServer.feedback) {
			AnswerServer.feedback.clear();
		}
		// Sending with empty text only shows the no-content toast, and nothing reaches the server.
		fb.findViewById(R.id.btn_send).performClick();
		assertEquals(fb.getString(R.string.FeedBackAc_nocontent), ShadowToast.getTextOfLatestToast());
		assertTrue(AnswerServer.feedback.isEmpty());
		((EditText) fb.findViewById(R.id.et_feedback)).setText("希望能查地铁");
		synchronized (AnswerServer.feedback) { // the reply waits until Back has cancelled the request
			fb.findViewById(R.id.btn_send).performClick();
			assertTrue(fb.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		}
		// The cancelled feedback still reaches the server, but after settling, the activity must
		// still be open.
		await(() -> !AnswerServer.feedback.isEmpty());
		TestHost.settle(500);
		assertFalse(fb.isFinishing());
		// A second send of the same text succeeds, shows the success toast and finishes;
		// feedback.get(0) is the cancelled first send, since the list was cleared just before it.
		fb.findViewById(R.id.btn_send).performClick();
		await(fb::isFinishing);
		assertEquals(fb.getString(R.string.FeedBackAc_request_success), ShadowToast.getTextOfLatestToast());
		// The body is a bracketed key list with an empty account name and the typed content.
		assertTrue(AnswerServer.feedback.get(0).startsWith("[target=xiaohi][action=userfeedback][accountname=][content=希望能查地铁]"));
	}

	@Test
	public void notJsonGivesParseFailedAndNoNetworkGivesToast() {
		MainActivity a = open(false, new Intent());
		// The reply to "乱码" is not JSON, which yields the parse-failed bubble.
		assertEquals(a.getString(R.string.parseAssistAns_data_parser_failed), text(ask(a, "乱码")));
		// Clearing the active network makes the next query answer with the not-connected text,
		// both as a bubble and as a toast.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		String offline = a.getString(R.string.network_not_connected);
		assertEquals(offline, text(ask(a, "讲个笑话")));
		assertTrue(ShadowToast.showedToast(offline));
	}

	@Test
	public void serverDownGivesNetworkErrorBackCancelsAndBackTwiceExits() throws Exception {
		MainActivity a = open(false, new Intent());
		// With the server stopped, the request fails with the network error text; start in the
		// finally block brings it back for the other tests.
		AnswerServer.stop();
		try {
			assertEquals(a.getString(R.string.network_not_connected), text(ask(a, "讲个笑话")));
			int n = count(a);
			a.inputEditText.setText("唱首歌");
			a.findViewById(R.id.btn_input_submit).performClick();
			// Back while a query is in flight cancels it: the cancel text takes the answer's place
			// and the light goes off, and 4 seconds of settling add no late bubble.
			back(a);
			assertEquals(a.getString(R.string.MainActivity_query_cancel), text(answer(a, n + 2)));
			assertEquals(View.GONE, a.findViewById(R.id.out_light).getVisibility());
			TestHost.settle(4000);
			assertEquals(n + 2, count(a));
			// With no query running, the first Back only shows the exit tip and the second Back
			// finishes the activity.
			back(a);
			assertEquals(a.getString(R.string.MainActivity_exit_tips), ShadowToast.getTextOfLatestToast());
			assertFalse(a.isFinishing());
			back(a);
			assertTrue(a.isFinishing());
		} finally {
			AnswerServer.start();
		}
	}

	/**
	 * Opens the More screen from the main screen's icon and launches the activity that click
	 * started.
	 */
	private static MoreActivity more(MainActivity a) {
		a.findViewById(R.id.iv_more).performClick();
		return TestHost.launch(MoreActivity.class, lastStarted(a));
	}

	private static void back(MainActivity a) {
		// onKeyDown is called directly, then the main looper is idled so any work it posted runs.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}
}
