/*
 * Tests how answers are read aloud and how the read mode, mute, screen state and settings screen
 * affect that. Finished replaces the voice manager's finish callback and counts completed
 * readings. Queries go through the main screen's input and wait for the echo bubble. Some tests
 * install a package named com.iflytek.speech, switch the active network to mobile, or set a music
 * player's state by reflection before calling speak. Settings are read back from VoiceDatabase to
 * check what was saved.
 */
package com.htc.cn.voice.common.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.TestHost;
import com.htc.cn.voice.app.AppInitializer;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.common.ResultCallback;
import com.htc.cn.voice.db.VoiceDatabase;
import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.ui.MoreActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

	/** Counts the readings the manager reports finished. */
	static final class Finished implements ResultCallback {
		int count;

		public void onComplete() {
			count++;
		}

		public void onResult(String result) {
		}
	}

	/**
	 * Replaces the manager's finish callback, so only readings after this call are counted.
	 */
	private static Finished listen(MainActivity a) {
		Finished f = new Finished();
		a.voiceManager.finishCallback = f;
		return f;
	}

	private static void ask(MainActivity a, String query) {
		((EditText) a.findViewById(R.id.et_text_input)).setText(query);
		a.findViewById(R.id.btn_input_submit).performClick();
		// Waits for the echo bubble "[您说的是：query]", then gives the answer 300 more to be read.
		VoiceInputTest.waitForBubble(a, "[您说的是：" + query + "]");
		TestHost.settle(300);
	}

	private static void installSpeechService(Context ctx) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.iflytek.speech";
		// A package with this name is enough for the local speech service to be found as
		// installed.
		shadowOf(ctx.getPackageManager()).installPackage(pi);
	}

	private static void useMobileNetwork(Context ctx) {
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// newInstance takes no type name, so the name is written into the field directly.
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
	}

	private static int broadcasts(MainActivity a, String action) {
		int n = 0;
		for (Intent i : shadowOf(a.getApplication()).getBroadcastIntents())
			if (action.equals(i.getAction()))
				n++;
		return n;
	}

	@Test
	public void cloudReadingEndsInOnComplete() throws Exception {
		MainActivity a = VoiceInputTest.start(true);
		VoiceApplication app = (VoiceApplication) a.getApplication();
		Finished done = listen(a);
		shadowOf(app).clearBroadcastIntents();
		ask(a, "你叫什么名字");
		assertEquals(1, done.count);
		assertFalse(app.keepPlaying);
		// With no music playing, a reading sends resume broadcasts and no pause.
		assertTrue(broadcasts(a, "com.dortaren.cloud.resumemusic") > 0);
		assertEquals(0, broadcasts(a, "com.dortaren.cloud.pausemusic"));
		// music playing when a reading starts is paused; a long text is read in pieces of 200 characters
		Object player = ReflectionHelpers.getField(a.musicPanel, "streamPlayer");
		// Sets the stream player's state to 4 before speak and back to 0 afterwards. In between,
		// speak sends one pause broadcast and keepPlaying turns true.
		ReflectionHelpers.setField(player, "state", 4);
		StringBuilder text = new StringBuilder();
		// Ten characters are appended per loop until the text reaches at least 450, so it ends at
		// 450. Only the first 200 are read at once, which leaves 250 pending.
		while (text.length() < 450)
			text.append("这是一段很长的回答。");
		a.voiceManager.speak(text.toString());
		ReflectionHelpers.setField(player, "state", 0);
		assertEquals(1, broadcasts(a, "com.dortaren.cloud.pausemusic"));
		assertTrue(app.keepPlaying);
		assertEquals(text.length() - 200, a.voiceManager.pendingText.length());
		// Running the main looper reads the remaining pieces, which empties the pending text and
		// gives one more completion.
		ShadowLooper.idleMainLooper();
		assertEquals("", a.voiceManager.pendingText);
		assertEquals(2, done.count);
		assertFalse(app.keepPlaying);
	}

	@Test
	public void localServiceReadsWhenInstalled() throws Exception {
		installSpeechService(TestHost.prepare());
		MainActivity a = VoiceInputTest.start(true);
		AppSettings.ttsMode = 3;
		Finished done = listen(a);
		ask(a, "你会做什么");
		// The local service finishes on its own schedule, so the loop polls for up to 30 steps of
		// 100.
		for (int i = 0; i < 30 && done.count == 0; i++)
			TestHost.settle(100);
		assertEquals(1, done.count);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void ttsModePicksTheEngine() throws Exception {
		MainActivity a = VoiceInputTest.start(true);
		Finished done = listen(a);
		// mode 3 without the service: a one-time hint, nothing is read
		AppSettings.ttsMode = 3;
		ask(a, "第一个问题");
		ask(a, "第二个问题");
		// Two questions in mode 3 without the service show the hint only once and read nothing.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(a.getString(R.string.local_tts_noinstall), ShadowToast.getTextOfLatestToast());
		assertEquals(0, done.count);
		// mode 2 reads online on Wi-Fi, and not on a mobile network
		AppSettings.ttsMode = 2;
		a.voiceManager.speak("在线朗读");
		ShadowLooper.idleMainLooper();
		assertEquals(1, done.count);
		useMobileNetwork(a);
		// After switching to a mobile network, mode 2 does not read, so the count stays at 1.
		a.voiceManager.speak("移动网络");
		ShadowLooper.idleMainLooper();
		assertEquals(1, done.count);
	}

	@Test
	public void cancellingTheOfflineReadPromptKeepsTheMode() throws Exception {
		installSpeechService(TestHost.prepare());
		MainActivity a = VoiceInputTest.start(true);
		AppSettings.ttsMode = 1;
		useMobileNetwork(a);
		String stored = setting(a, "tts_mode");
		a.voiceManager.speak("移动网络下的回答");
		// Mode 1 on a mobile network asks first, and the negative button leaves both the static
		// mode and the stored setting as they were.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, AppSettings.ttsMode);
		assertEquals(stored, setting(a, "tts_mode"));
	}

	@Test
	public void readStateButtonMutesAndPersists() throws Exception {
		MainActivity a = VoiceInputTest.start(true);
		Finished done = listen(a);
		ImageView button = a.findViewById(R.id.iv_voice_readstate);
		// Each click flips voiceRead between 0 and 1, swaps the icon and stores the value. While
		// muted, an answer gives no completion.
		button.performClick();
		assertEquals(0, AppSettings.voiceRead);
		assertEquals(R.drawable.btn_mutestate, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertEquals("0", setting(a, "voice_read"));
		ask(a, "静音时的问题");
		assertEquals(0, done.count);
		button.performClick();
		assertEquals(1, AppSettings.voiceRead);
		assertEquals(R.drawable.btn_readstate, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertEquals("1", setting(a, "voice_read"));
		ask(a, "朗读时的问题");
		assertEquals(1, done.count);
	}

	@Test
	public void screenOffStopsReadingAndScreenOnAllowsIt() throws Exception {
		MainActivity a = VoiceInputTest.start(true);
		Finished done = listen(a);
		a.voiceManager.speak("正在朗读的回答");
		// Screen off stops the reading in progress, so it never completes, and it also blocks
		// readings of new answers until screen on.
		a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertEquals(0, done.count);
		ask(a, "熄屏时的问题");
		assertEquals(0, done.count);
		a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ask(a, "亮屏后的问题");
		assertEquals(1, done.count);
	}

	@Test
	public void moreScreenDialogsPickModeAndVoice() throws Exception {
		Context ctx = TestHost.prepare();
		// Settings are loaded first, so the screen opens with the stored values.
		AppInitializer.loadSettings(ctx);
		AppSettings.ttsMode = 1;
		AppSettings.voiceRole = 2;
		MoreActivity m = TestHost.launch(MoreActivity.class, new Intent());
		m.findViewById(R.id.rl_default_ttsmode).performClick();
		// Item 2 is mode 3. Without the service it only shows the hint and mode 1 stays.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(m.getString(R.string.local_tts_noinstall), ShadowToast.getTextOfLatestToast());
		assertEquals(1, AppSettings.ttsMode);
		installSpeechService(ctx);
		m.findViewById(R.id.rl_default_ttsmode).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(3, AppSettings.ttsMode);
		assertEquals("3", setting(ctx, "tts_mode"));
		assertEquals(VoiceConfig.readModeOptions[2], ((TextView) m.findViewById(R.id.tv_default_ttsmode)).getText().toString());
		m.findViewById(R.id.rl_default_readvoice).performClick();
		// Item 3 in the voice list is stored as role "4" and selects the voice code "henry".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("henry", VoiceConfig.getCurrentVoiceCode());
		assertEquals("4", setting(ctx, "voice_role"));
	}

	private static String setting(Context ctx, String name) {
		// Opens its own database connection, reads the named value from the "Setting" table and
		// closes the connection again.
		VoiceDatabase db = new VoiceDatabase(ctx);
		String v = db.getSetting("Setting", name);
		db.close();
		return v;
	}
}
