/*
 * Drives the main screen's microphone under Robolectric and checks recognition, its toasts, the
 * recognize state and the chat bubbles. Each test calls start() to write the preferences and
 * launch the activity. It sets the asr.text system property to choose what recognition yields,
 * presses the mic view, then moves the main looper's fake clock with idle() or TestHost.settle()
 * before asserting. bubbles() flattens the bubble list into bracketed text, so one contains()
 * check covers both the spoken text and the answer. Static state such as AppSettings fields and
 * the recognizer singleton outlives a test, so start() sets it again each time.
 */
package com.htc.cn.voice.common.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.TestHost;
import com.htc.cn.voice.app.AppInitializer;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.common.ResultCallback;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.settings.AppSettings;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechRecognizer;
import com.iflytek.speech.SpeechUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {

	/** The main screen, consent given, the answer server up; the mic gesture is a long press unless longpress is off. */
	static MainActivity start(boolean longpress) throws Exception {
		// Started first so every test's answer queries are recorded in AnswerServer.queries, which
		// several tests read.
		stubserver.AnswerServer.start();
		Context ctx = TestHost.prepare();
		SharedPrefsUtil.putBooleanPref(ctx, "agree", true);
		SharedPrefsUtil.putBooleanPref(ctx, "longpress", longpress);
		// Runs after both preferences are written, so the loaded settings include the agree and
		// longpress values just stored.
		AppInitializer.loadSettings(ctx);
		// The recognizer is a static singleton; destroying one left by an earlier test keeps its
		// session out of this one.
		if (SpeechRecognizer.getRecognizer() != null)
			SpeechRecognizer.getRecognizer().destory();
		AppSettings.firstUseFlag = false;
		MainActivity a = TestHost.launch(MainActivity.class, new Intent());
		TestHost.settle(300);
		// Set after the launch, so these values override whatever the launch loaded.
		AppSettings.voiceRead = 1;
		AppSettings.ttsMode = 1;
		// Cleared so that getTextOfLatestToast() in a test sees only toasts raised after start()
		// returns.
		ShadowToast.reset();
		return a;
	}

	/** Runs the main looper's clock on, so the delayed listening start and the recognizer's frames happen. */
	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	static String bubbles(MainActivity a) {
		// Collects the text of every TextView under ll_bubble, each wrapped in brackets; a
		// question and its answer read, for example, "[天空为什么是蓝的][您说的是：天空为什么是蓝的]".
		return texts(a.findViewById(R.id.ll_bubble), new StringBuilder()).toString();
	}

	/**
	 * Depth-first with the parent before its children, so the bracketed texts follow the list's
	 * child order; a view that is neither a TextView nor a ViewGroup adds nothing.
	 */
	private static StringBuilder texts(View v, StringBuilder sb) {
		if (v instanceof TextView)
			sb.append('[').append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
		return sb;
	}

	static void waitForBubble(MainActivity a, String text) {
		// Polls at most 50 times, settling 100 ms each, so a bubble has about 5 s to appear; on
		// failure the whole bubble text is the assertion message.
		for (int i = 0; i < 50 && !bubbles(a).contains(text); i++)
			TestHost.settle(100);
		assertTrue(bubbles(a), bubbles(a).contains(text));
	}

	@Test
	public void spokenQueryGivesAnswerBubble() throws Exception {
		MainActivity a = start(true);
		assertEquals(SpeechUser.Login_State.Logined, SpeechUser.getUser().getLoginState());
		// The trailing full stop of the recognized text is absent from the bubble that follows, so
		// it is dropped before display.
		System.setProperty("asr.text", "天空为什么是蓝的。");
		a.findViewById(R.id.mike).performLongClick();
		assertEquals("请开始说话...", ShadowToast.getTextOfLatestToast());
		// 600 ms in, the delayed listening start has run: the state is RECORDING and the volume
		// view shows a drawable.
		idle(600);
		assertEquals(RecognizeState.RECORDING, a.voiceManager.getState());
		assertNotNull(a.volumeView.getDrawable());
		// 2000 ms later recording has ended: the state is back to AIDL and the volume drawable is
		// cleared.
		idle(2000);
		assertEquals(RecognizeState.AIDL, a.voiceManager.getState());
		assertNull(a.volumeView.getDrawable());
		waitForBubble(a, "[天空为什么是蓝的][您说的是：天空为什么是蓝的]");
		// The last query sent to the answer server ends with & followed by the spoken text without
		// its full stop.
		assertTrue(stubserver.AnswerServer.queries.get(stubserver.AnswerServer.queries.size() - 1).endsWith("&天空为什么是蓝的"));
	}

	@Test
	public void tapModeAndSecondTapStopsAtOnce() throws Exception {
		MainActivity a = start(false);
		View mike = a.findViewById(R.id.mike);
		// With longpress off, a long press only toasts the tap hint and the state stays AIDL.
		mike.performLongClick();
		assertEquals(a.getString(R.string.MainActivity_please_click), ShadowToast.getTextOfLatestToast());
		assertEquals(RecognizeState.AIDL, a.voiceManager.getState());
		System.setProperty("asr.text", "今天星期几");
		mike.performClick();
		idle(600);
		assertEquals(RecognizeState.RECORDING, a.voiceManager.getState());
		// The second tap ends recording at once: one pass of the queued tasks reaches AIDL and
		// shows the spoken bubble, while the answer bubble still has to be waited for.
		mike.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(RecognizeState.AIDL, a.voiceManager.getState());
		assertTrue(bubbles(a).contains("[今天星期几]"));
		waitForBubble(a, "[您说的是：今天星期几]");
	}

	@Test
	public void micWhileQueryRunsCancelsIt() throws Exception {
		MainActivity a = start(true);
		View mike = a.findViewById(R.id.mike);
		System.setProperty("asr.text", "明天会下雨吗");
		mike.performLongClick();
		idle(600);
		// Steps the looper one task at a time and stops as soon as a 4097 message is queued,
		// instead of draining the queue and letting the query finish.
		while (!a.handler.hasMessages(4097))
			ShadowLooper.runMainLooperOneTask();
		// the spoken text reaches search(); the mic is pressed again while its query runs
		a.handler.post(() -> mike.performLongClick());
		ShadowLooper.idleMainLooper();
		assertEquals(RecognizeState.AIDL, a.voiceManager.getState());
		// The cancel clears queryRequest and adds the query_cancel bubble right after the spoken
		// text; 500 ms more show that no answer bubble arrives.
		assertNull(a.queryRequest);
		assertTrue(bubbles(a).contains("[明天会下雨吗][" + a.getString(R.string.MainActivity_query_cancel) + "]"));
		TestHost.settle(500);
		assertFalse(bubbles(a).contains("您说的是：明天会下雨吗"));
	}

	@Test
	public void secondListeningStartKeepsTheRunningSession() throws Exception {
		MainActivity a = start(true);
		System.setProperty("asr.text", "今天星期几");
		a.findViewById(R.id.mike).performLongClick();
		idle(600);
		// Runs the listening start a second time by hand while the first session records; it only
		// toasts the busy message, and the first session still completes.
		a.voiceManager.recordStartTask.run();
		ShadowLooper.idleMainLooper();
		assertEquals("识别器正忙", ShadowToast.getTextOfLatestToast());
		idle(2000);
		waitForBubble(a, "[今天星期几][您说的是：今天星期几]");
	}

	@Test
	public void silenceGivesNoSpeechToast() throws Exception {
		MainActivity a = start(true);
		// Query count before the press; comparing it at the end shows that silence sends nothing.
		int sent = stubserver.AnswerServer.queries.size();
		System.setProperty("asr.text", "");
		a.findViewById(R.id.mike).performLongClick();
		idle(3000);
		// With empty recognition text the state is still RECORDING at 3 s; by 5 s the no-speech
		// toast is shown and the state is AIDL with no loading view.
		assertEquals(RecognizeState.RECORDING, a.voiceManager.getState());
		idle(2000);
		assertEquals("您好像没有说话哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(RecognizeState.AIDL, a.voiceManager.getState());
		assertFalse(a.isLoadingShown());
		TestHost.settle(300);
		assertEquals(sent, stubserver.AnswerServer.queries.size());
	}

	@Test
	public void recognizerErrorIsToasted() throws Exception {
		MainActivity a = start(true);
		// The !error:2 form makes recognition fail instead of returning text; its toast appears
		// within 6 s, and the next press must still record normally.
		System.setProperty("asr.text", "!error:2");
		a.findViewById(R.id.mike).performLongClick();
		idle(6000);
		assertEquals("网络连接超时", ShadowToast.getTextOfLatestToast());
		assertEquals(RecognizeState.AIDL, a.voiceManager.getState());
		assertFalse(a.isLoadingShown());
		// the next press records again
		System.setProperty("asr.text", "你好");
		a.findViewById(R.id.mike).performLongClick();
		idle(2000);
		waitForBubble(a, "[你好][您说的是：你好]");
	}

	@Test
	public void focusLossCancelsRecording() throws Exception {
		MainActivity a = start(true);
		VoiceApplication app = (VoiceApplication) a.getApplicationContext();
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Requesting focus first lets the shadow AudioManager record the request, whose listener
		// the test then calls directly.
		app.requestAudioFocus();
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(am).getLastAudioFocusRequest().listener;
		System.setProperty("asr.text", "放首歌吧");
		a.findViewById(R.id.mike).performLongClick();
		idle(600);
		// While keepPlaying is true, a transient focus loss leaves recording running.
		app.keepPlaying = true;
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		ShadowLooper.idleMainLooper();
		assertEquals(RecognizeState.RECORDING, a.voiceManager.getState());
		app.keepPlaying = false;
		// A full loss with keepPlaying false cancels the session: the state returns to AIDL, the
		// focus flag is false and the spoken text never becomes a bubble.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		idle(3000);
		assertEquals(RecognizeState.AIDL, a.voiceManager.getState());
		assertFalse(app.hasAudioFocus);
		assertFalse(bubbles(a).contains("放首歌吧"));
		// Gaining focus sets the flag again synchronously, with no looper run needed.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(app.hasAudioFocus);
	}

	@Test
	public void spokenTextGoesToWaitingBubble() throws Exception {
		MainActivity a = start(true);
		List<String> heard = new ArrayList<String>();
		// A result callback on the voice manager takes the spoken text instead of the bubble list:
		// it receives "第2个" with the full stop removed, and the bubbles stay unchanged.
		a.voiceManager.resultCallback = new ResultCallback() {
			public void onComplete() {
			}

			public void onResult(String result) {
				heard.add(result);
			}
		};
		String before = bubbles(a);
		System.setProperty("asr.text", "第2个。");
		a.findViewById(R.id.mike).performLongClick();
		idle(2000);
		assertEquals(Arrays.asList("第2个"), heard);
		assertEquals(before, bubbles(a));
		assertEquals(RecognizeState.AIDL, a.voiceManager.getState());
	}

	@Test
	public void resultPiecesAreJoinedAndSpelledLettersClosed() throws Exception {
		MainActivity a = start(true);
		// Feeds results straight into the listener: a partial "A B" and a last piece " C？" are
		// joined, with spaces and the ？ removed, giving "[ABC]" once onEnd has run.
		a.voiceManager.recognizerListener.onResults(result("A B"), false);
		a.voiceManager.recognizerListener.onResults(result(" C？"), true);
		a.voiceManager.recognizerListener.onEnd(null);
		ShadowLooper.idleMainLooper();
		assertTrue(bubbles(a).contains("[ABC]"));
		// A last result made only of ！ counts as no speech and raises the no-speech toast.
		a.voiceManager.recognizerListener.onResults(result("！"), true);
		assertEquals("您好像没有说话哦！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutNetworkTheMicOnlyWarns() throws Exception {
		MainActivity a = start(true);
		// With no active network, a press only toasts network_not_connected and the state stays
		// AIDL.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		a.findViewById(R.id.mike).performLongClick();
		idle(2000);
		assertEquals(a.getString(R.string.network_not_connected), ShadowToast.getTextOfLatestToast());
		assertEquals(RecognizeState.AIDL, a.voiceManager.getState());
	}

	private static ArrayList<RecognizerResult> result(String text) {
		// Builds the one-element ArrayList that onResults takes.
		return new ArrayList<RecognizerResult>(Arrays.asList(new RecognizerResult(text)));
	}
}
