/*
 * Robolectric tests click through the main screen, the More screen and the Help screens, then
 * check the AppSettings static fields, shared preferences, toasts, dialogs and views that result.
 * A new activity is reached by clicking, then calling next(), which launches the activity named by
 * the intent MainScreen.started() returns, so each next() must come right after the click that
 * started it. Each test first calls PhoneBook.install, then either MainScreen.prepare and launch
 * or MainScreen.open, and sets AppSettings fields directly before the screen under test opens.
 */
package com.htc.cn.voice.ui;

import static com.htc.cn.voice.ui.MainScreen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.PhoneBook;
import com.htc.cn.voice.R;
import com.htc.cn.voice.TestHost;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.common.speech.VoiceConfig;
import com.htc.cn.voice.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The welcome bubble, the More screen and Help. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The class comes from the component of the started intent, so a null intent fails with a
	 * NullPointerException. The cast to Class<T> is unchecked, so a wrong T fails only where the
	 * caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next() throws Exception {
		Intent intent = started();
		return TestHost.launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/**
	 * The row click must show a dialog, because the item, counted from 0, is picked from the
	 * latest alert dialog. If the click shows none, an earlier dialog would be used.
	 */
	private static void choose(Activity a, int row, int item) {
		a.findViewById(row).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/**
	 * The view with this id must be a TextView, or the cast throws.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void firstLaunchShowsSamplesWithTheLastCallerAndATappedSampleRuns() throws Exception {
		PhoneBook.install("张三", "张三", "13800000001");
		MainScreen.prepare();
		// A count of 0 makes this the first launch; the launch raises it to 1, as asserted below.
		AppSettings.launchTimes = 0;
		MainActivity a = MainScreen.launch();
		View top = ((ViewGroup) a.findViewById(R.id.ll_bubble)).getChildAt(0);
		ExpandableListView samples = top.findViewById(R.id.expandableListView);
		assertEquals(3, samples.getExpandableListAdapter().getGroupCount());
		assertEquals(1, AppSettings.launchTimes);
		// More samples grows the groups from 3 to 9.
		top.findViewById(R.id.btn_getMore).performClick();
		assertEquals(9, samples.getExpandableListAdapter().getGroupCount());
		// help off and on again reads the samples afresh, now with the caller from the call log
		top.findViewById(R.id.iv_help).performClick();
		top.findViewById(R.id.iv_help).performClick();
		View sample = samples.getExpandableListAdapter().getChildView(0, 0, false, null, samples);
		assertEquals("打电话给张三", text(sample, R.id.childTo));
		// With the flag set, tapping a sample must show the first-use dialog and clear the flag.
		AppSettings.firstUseFlag = true;
		sample.performClick();
		// The sample's intent is handed back to the main screen, which then starts the dial intent
		// checked next.
		MainScreen.deliver(started());
		assertEquals("tel:13800000001", started().getDataString());
		assertEquals(a.getString(R.string.BubbleManager_firstuse_dialog),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(AppSettings.firstUseFlag);
	}

	@Test
	public void samplesStopAfterTheFifthLaunch() throws Exception {
		PhoneBook.install(null);
		MainScreen.prepare();
		// At 5 earlier launches the sample help is hidden.
		AppSettings.launchTimes = 5;
		View top = ((ViewGroup) MainScreen.launch().findViewById(R.id.ll_bubble)).getChildAt(0);
		assertEquals(View.GONE, top.findViewById(R.id.rl_expandhelp).getVisibility());
	}

	@Test
	public void moreScreenDialogsChangeTheSettings() throws Exception {
		PhoneBook.install(null);
		MainActivity main = MainScreen.open();
		// Set before More opens, so the More screen starts from ttsMode 1 and voiceRole 2.
		AppSettings.ttsMode = 1;
		AppSettings.voiceRole = 2;
		main.findViewById(R.id.iv_more).performClick();
		Activity more = next();
		choose(more, R.id.rl_open_voicerecognize, 1);
		// The default of true means a pref that was never written fails this check.
		assertFalse(SharedPrefsUtil.getBooleanPref(more, "longpress", true));
		// Item 0 gives voiceRole 1, replacing the 2 set above.
		choose(more, R.id.rl_default_readvoice, 0);
		assertEquals(1, AppSettings.voiceRole);
		// Item 2 with com.iflytek.speech absent only shows a toast, and ttsMode stays 1.
		choose(more, R.id.rl_default_ttsmode, 2);
		assertEquals(more.getString(R.string.local_tts_noinstall), ShadowToast.getTextOfLatestToast());
		assertEquals(1, AppSettings.ttsMode);
		// Once the package is installed, the same item 2 sets ttsMode 3, shows readModeOptions[2]
		// and leaves the read-voice row unclickable.
		PackageInfo speech = new PackageInfo();
		speech.packageName = "com.iflytek.speech";
		shadowOf(more.getPackageManager()).installPackage(speech);
		choose(more, R.id.rl_default_ttsmode, 2);
		assertEquals(3, AppSettings.ttsMode);
		assertEquals(VoiceConfig.readModeOptions[2], text(more.getWindow().getDecorView(), R.id.tv_default_ttsmode));
		assertFalse(more.findViewById(R.id.rl_default_readvoice).isClickable());
		more.findViewById(R.id.btn_back).performClick();
		// Back finishes More and starts nothing, so started() gives null.
		assertTrue(more.isFinishing());
		assertNull(started());
	}

	@Test
	public void helpSampleRunsAsAQueryOnTheMainScreen() throws Exception {
		PhoneBook.install(null);
		MainActivity main = MainScreen.open();
		main.findViewById(R.id.iv_more).performClick();
		// Each next() reads the intent from the click just before it: More, then the Help grid.
		next().findViewById(R.id.rl_help).performClick();
		((GridView) next().findViewById(R.id.gridview_how_to_use)).performItemClick(null, 13, 13);
		Activity detail = next();
		assertEquals("打电话", text(detail.getWindow().getDecorView(), R.id.tv_title));
		// Tapping the sample finishes the detail; its intent, delivered to main, adds the bubble
		// 拨打10086 and dials 10086.
		detail.findViewById(R.id.tv2).performClick();
		assertTrue(detail.isFinishing());
		MainScreen.deliver(started());
		assertTrue(MainScreen.bubbles(main).contains("拨打10086"));
		assertEquals("tel:10086", started().getDataString());
	}
}
