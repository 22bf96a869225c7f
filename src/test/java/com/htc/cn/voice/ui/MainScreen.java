package com.htc.cn.voice.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.TestHost;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.receiver.MyShortMessageReceiver;
import com.htc.cn.voice.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The main screen as a user drives it: started past the consent screen, queries typed or spoken. */
final class MainScreen {

	private MainScreen() {
	}

	/**
	 * Set by launch(); deliver() uses it, so it must follow a launch.
	 */
	static ActivityController<MainActivity> controller;

	static MainActivity open() throws Exception {
		prepare();
		return launch();
	}

	/** The phone and the app started, statics reset; a test may change settings before launch(). */
	static void prepare() throws Exception {
		stubserver.AnswerServer.start();
		Context ctx = TestHost.prepare();
		// Waits at most 100 × 20 ms = 2 s for the application, then goes on even if it is still
		// not initialized.
		for (int i = 0; i < 100 && !VoiceApplication.initialized; i++)
			Thread.sleep(20);
		// The "agree" preference lets the main screen open past the consent screen.
		SharedPrefsUtil.putBooleanPref(ctx, "agree", true);
		AppSettings.firstUseFlag = false;
		AppSettings.voiceRead = 0;
		// Static state is reset here so each test starts from the same values whatever ran before.
		DeviceInfo.awaitingContactName = false;
		DeviceInfo.awaitingCallChoice = false;
		MainActivity.lastSearchResult = null;
		ReflectionHelpers.setStaticField(MyShortMessageReceiver.class, "instance", null);
		// No recognizer text from an earlier say() may be heard.
		System.clearProperty("asr.text");
	}

	static MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		TestHost.settle(500);
		return controller.get();
	}

	/** An intent for the running main screen (singleTask), e.g. a sample or help query. */
	static void deliver(Intent intent) {
		controller.newIntent(intent);
		TestHost.settle(800);
	}

	static void type(MainActivity a, String text) {
		((EditText) a.findViewById(R.id.et_text_input)).setText(text);
		a.findViewById(R.id.btn_input_submit).performClick();
		TestHost.settle(800);
	}

	/** Holds the mic down while the recognizer hears the text. */
	static void say(MainActivity a, String text) {
		// The recognizer hears the text from this property; the long click on the mike starts it.
		System.setProperty("asr.text", text);
		a.findViewById(R.id.mike).performLongClick();
		// Runs main-looper work posted up to 5 s ahead, so delayed recognizer steps finish.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		TestHost.settle(800);
	}

	/** The next activity the app started, or null. */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static List<String> bubbles(MainActivity a) {
		List<String> out = new ArrayList<String>();
		ViewGroup list = a.findViewById(R.id.ll_bubble);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Children without a text bubble, such as cards, are skipped.
			View t = list.getChildAt(i).findViewById(R.id.tv_bubble_content);
			if (t != null)
				out.add(((TextView) t).getText().toString());
		}
		return out;
	}

	static String last(MainActivity a) {
		List<String> b = bubbles(a);
		// Throws when there is no bubble at all.
		return b.get(b.size() - 1);
	}

	/** The newest bubble that holds a view with this id (e.g. the message card). */
	static View bubbleWith(MainActivity a, int id) {
		ViewGroup list = a.findViewById(R.id.ll_bubble);
		// The loop stops before child 0, so the first bubble is never returned.
		for (int i = list.getChildCount() - 1; i > 0; i--)
			if (list.getChildAt(i).findViewById(id) != null)
				return list.getChildAt(i);
		return null;
	}
}
