/*
 * Tests calls, app commands and phone settings typed or spoken on the main screen. Each test
 * installs fake contacts or apps, opens the screen through MainScreen, and then checks three
 * things: the activities started, the last reply bubble, and device state read from Robolectric
 * shadows. Static flags in DeviceInfo track whether a contact name or a choice between matches is
 * awaited. The server-query count checks that local commands never reach the stub answer server.
 */
package com.htc.cn.voice.ui;

import static com.htc.cn.voice.ui.MainScreen.last;
import static com.htc.cn.voice.ui.MainScreen.started;
import static com.htc.cn.voice.ui.MainScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.PhoneBook;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.common.PhoneFeatureUtil;
import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.ui.entity.PhoneNumberUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Calls, apps and phone settings run from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LocalCommandsTest {

	@Test
	public void oneMatchingContactIsDialled() throws Exception {
		PhoneBook.install(null, "张三", "13800000001", "李四", "13900000002");
		MainActivity a = MainScreen.open();
		type(a, "打电话给张三");
		// started() consumes the next started activity, so each call returns a newer intent, or
		// null.
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
		assertEquals(a.getString(R.string.PhoneEntity_callsingle), last(a));
		// The "X's phone" wording dials the second contact too.
		type(a, "李四的电话");
		assertEquals("tel:13900000002", started().getDataString());
	}

	@Test
	public void severalMatchesAreListedAndTheChosenOneIsDialled() throws Exception {
		// Three similar-sounding names match, and the last of them has an empty number.
		PhoneBook.install(null, "王五", "13800000005", "王武", "13800000006", "李四", "13900000002", "王午", "");
		MainActivity a = MainScreen.open();
		type(a, "打电话给王五");
		assertEquals(a.getString(R.string.PhoneEntity_callmulti), last(a));
		ListView list = MainScreen.bubbleWith(a, R.id.lv_nearby).findViewById(R.id.lv_nearby);
		// Getting row 2 with row 0's view as convertView reuses a view. The number field must be
		// hidden, and a tap on it must not dial.
		View row = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list); // 王午's row reused
		assertEquals(View.GONE, row.findViewById(R.id.tv_phonenumber).getVisibility());
		assertFalse(row.findViewById(R.id.ll_phonecall).performClick());
		assertNull(started());
		// Choosing by ordinal dials the second match, ending in 06. Afterwards the awaited-choice
		// flag is cleared.
		type(a, "第2个");
		assertEquals("tel:13800000006", started().getDataString());
		assertEquals("正在呼叫王武", last(a));
		assertFalse(DeviceInfo.awaitingCallChoice);
	}

	@Test
	public void withoutANameItAsksWhoAndTakesTheNextUtterance() throws Exception {
		PhoneBook.install(null, "张三", "13800000001");
		MainActivity a = MainScreen.open();
		// With no name, the screen asks who to call and sets the flag. The next spoken utterance
		// is then taken as the name.
		type(a, "打电话给");
		assertEquals(a.getString(R.string.PhoneEntity_whowillyoucall), last(a));
		assertTrue(DeviceInfo.awaitingContactName);
		MainScreen.say(a, "张三");
		assertEquals("tel:13800000001", started().getDataString());
		assertFalse(DeviceInfo.awaitingContactName);
	}

	@Test
	public void phoneNumberRuleTakesSpokenDigitsAndAPlusAndRejectsShortNumbers() {
		assertTrue(PhoneNumberUtil.isPhoneNumber("13800000001"));
		// Spoken digits and a leading plus are accepted. A two-digit string and a name are
		// rejected.
		assertTrue(PhoneNumberUtil.isPhoneNumber("一三八零零零零零零零一"));
		assertTrue(PhoneNumberUtil.isPhoneNumber("+8613800000001"));
		assertFalse(PhoneNumberUtil.isPhoneNumber("12"));
		assertFalse(PhoneNumberUtil.isPhoneNumber("张三"));
	}

	@Test
	public void appIsOpenedUninstalledClosedOrOfferedForDownload() throws Exception {
		PhoneBook.app("计算器", "com.android.calculator2");
		PhoneBook.app("音乐", "com.htc.music");
		PhoneBook.install(null);
		MainActivity a = MainScreen.open();
		type(a, "打开计算器");
		assertEquals("com.android.calculator2", started().getComponent().getPackageName());
		// lastSearchResult holds the local JSON result. Its type is 1 for opening and 0 for
		// uninstalling, as the next check shows.
		assertTrue(MainActivity.lastSearchResult.contains("\"name\":\"计算器\",\"type\":1"));
		type(a, "卸载计算器");
		assertTrue(MainActivity.lastSearchResult.contains("\"name\":\"计算器\",\"type\":0"));
		Intent delete = started();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.android.calculator2", delete.getDataString());
		type(a, "关闭计算器");
		assertEquals(a.getString(R.string.PhoneCmdUtil_closeappsuccess, "计算器"), ShadowToast.getTextOfLatestToast());
		// A longer phrase still matches the app installed under the short name.
		type(a, "打开音乐播放器");
		assertEquals("com.htc.music", started().getComponent().getPackageName());
		type(a, "打开照相机");
		assertEquals("android.media.action.IMAGE_CAPTURE", started().getAction());
		// An app that isn't installed gives a failure bubble and an offer to download it.
		type(a, "打开微信");
		assertTrue(MainScreen.bubbles(a).contains(a.getString(R.string.operationapp_failed, "微信")));
		assertTrue(MainScreen.bubbles(a).contains("下载微信"));
		int queries = stubserver.AnswerServer.queries.size();
		// This opens the second entry of the '|'-separated appNames. The unchanged server-query
		// count shows it was handled locally.
		type(a, "打开" + PhoneFeatureUtil.appNames.split("\\|")[1]);
		assertEquals(queries, stubserver.AnswerServer.queries.size());
	}

	@Test
	public void settingCommandsRunOnThePhoneAndReportInABubble() throws Exception {
		PhoneBook.install(null);
		MainActivity a = MainScreen.open();
		int queries = stubserver.AnswerServer.queries.size();
		// Each setting command must produce its reply bubble. Checking each one separately shows
		// which command failed.
		String[][] commands = { { "关闭wifi", "WIFI已关闭！" }, { "打开蓝牙", "蓝牙设备请求已处理！" },
				{ "打开静音模式", "静音模式已为您开启！" }, { "震动一次", "震动操作已处理！" }, { "调大音量", "音量已为您调大！" } };
		for (String[] c : commands) {
			type(a, c[0]);
			assertEquals(c[0], c[1], last(a));
		}
		// None of the five commands queried the server. The device state checks confirm they
		// actually took effect: Wi-Fi off, ringer silent, a 200 ms vibration.
		assertEquals(queries, stubserver.AnswerServer.queries.size());
		assertFalse(((WifiManager) a.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
		assertEquals(200, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void readAloudBrowserCalendarAndMailAnswersRunTheirCommand() throws Exception {
		PhoneBook.install(null);
		MainActivity a = MainScreen.open();
		ImageView icon = a.findViewById(R.id.iv_voice_readstate);
		type(a, "打开朗读");
		// Turning read-aloud on sets voiceRead to 1 and switches the icon. Turning it off sets 0
		// and restores the mute icon.
		assertEquals(1, AppSettings.voiceRead);
		assertEquals(R.drawable.btn_readstate, shadowOf(icon.getDrawable()).getCreatedFromResId());
		type(a, "关闭朗读");
		assertEquals(0, AppSettings.voiceRead);
		assertEquals(R.drawable.btn_mutestate, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("语音朗读已关闭", last(a));
		type(a, "打开浏览器");
		assertEquals("http://", started().getDataString());
		type(a, "打开日历");
		assertEquals("com.htc.calendar", started().getComponent().getPackageName());
		type(a, "发邮件");
		assertEquals(Intent.ACTION_CHOOSER, started().getAction());
		assertEquals("正在打开邮件", last(a));
	}
}
