/*
 * Runs CommandParser against a fake phone that has two contacts and two apps loaded into
 * PhoneFeatureUtil before each test. The parse helper mirrors the app's own steps and flattens the
 * resulting map into "type|name|content", so one string captures each result. Calls are parsed
 * locally only while DeviceInfo.awaitingContactName is set. CommandHandler.execute returns 0 for
 * filler, translation and unknown queries.
 */
package com.htc.cn.voice.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.htc.cn.voice.PhoneBook;
import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.common.PhoneFeatureUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommandParserTest {

	private Context ctx;

	@Before
	public void phone() {
		ctx = RuntimeEnvironment.getApplication();
		// The flag is static and the call test switches it on, so each test starts with it off.
		DeviceInfo.awaitingContactName = false;
		PhoneBook.install(null, "张三", "13800000001", "李四", "13900000002");
		PhoneBook.app("计算器", "com.android.calculator2");
		PhoneBook.app("QQ音乐", "com.tencent.qqmusic");
		// This reads the contacts and apps installed just above, so it must run after those
		// installs.
		PhoneFeatureUtil.loadContactsAndApps(ctx);
	}

	/** type, then name and content when present, as the app parses typed text. */
	private String parse(String text) {
		// The lowercased, filler-free text is what gets matched, while the raw text is also passed
		// along. That is why uninstalling "QQ" reports the app as "qq音乐" in lowercase.
		String s = CommandParser.stripFillers(text).toLowerCase();
		HashMap r = CommandParser.parseCommand(ctx, s, text);
		if (r == null)
			return null;
		String out = (String) r.get("type");
		// Name and content are appended only when non-null. For example, "给张三发短信" gives "150|张三|":
		// its content is an empty string, not null, so a trailing separator appears.
		if (r.get("name") != null)
			out += "|" + r.get("name");
		if (r.get("content") != null)
			out += "|" + r.get("content");
		return out;
	}

	@Test
	public void messageSettingAndAppCommandsGiveTypeNameAndText() {
		// A null expectation means parseCommand returned null, i.e. the phrase is not handled
		// locally. The cases with the other preposition for "to", an unknown app and a weather
		// question all get null.
		String[][] cases = { { "发短信给张三说明天见", "150|张三|明天见" }, { "给张三发短信", "150|张三|" },
				{ "发短信张三晚上回家", "150|张三|晚上回家" }, { "把张三的电话发给李四", "151|把张三的电话发给李四" },
				{ "发微信给张三说你好", "152|张三|你好" }, { "给李四发个微信", "152|李四|" }, { "发短信跟张三说明天见", null },
				{ "发微信跟张三说你好", null }, { "我要打开蓝牙吧", "190" },
				{ "关闭GPS", "195" }, { "打开无线网", "160|设置" }, { "屏幕调暗一点", "202" }, { "把音量调小", "204" },
				{ "打开计算器", "160|计算器" }, { "卸载QQ", "161|qq音乐" }, { "张三的电话", "141|张三" },
				{ "打开记事本", null }, { "明天天气怎么样", null } };
		for (String[] c : cases)
			assertEquals(c[0], c[1], parse(c[0]));
	}

	@Test
	public void callsAreParsedLocallyOnlyWhileANameIsAwaitedAndMessagesStillComeFirst() {
		// With no name awaited, a call phrase is not parsed locally.
		assertNull(parse("打电话给张三"));
		DeviceInfo.awaitingContactName = true;
		// While a name is awaited, a bare contact name becomes a call command (140).
		assertEquals("140|张三", parse("张三"));
		assertEquals("150|张三|明天见", parse("发短信给张三说明天见"));
		// Even a setting phrase is taken whole as the callee's name while the flag is set. The
		// message case above shows that message parsing is still checked first.
		assertEquals("140|打开蓝牙", parse("打开蓝牙"));
		// Restored so the static flag doesn't leak into later tests.
		DeviceInfo.awaitingContactName = false;
	}

	@Test
	public void handlerIgnoresFillerTranslationAndUnknownInput() {
		assertEquals(0, CommandHandler.execute(ctx, "ok", null));
		assertEquals(0, CommandHandler.execute(ctx, "翻译我饿了", null));
		assertEquals(0, CommandHandler.execute(ctx, "明天天气怎么样", null));
	}
}
