/*
 * Checks how the phone-feature loader builds its contact and app lists and the "|"-joined app-name
 * string that matchers search. Apps are registered through PhoneBook and loaded from the
 * Robolectric application, and the static lists are then read back. The first test checks which
 * labels survive and how a kept app is stored. The second test checks that a second load leaves
 * the old lists whole until it first asks for the content resolver, and that apps flagged as
 * system apps also go into their own list.
 */
package com.htc.cn.voice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import com.htc.cn.voice.PhoneBook;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneFeatureUtilTest {

	@Test
	public void appNameListKeepsLaunchableAppsWithReadableLabels() {
		PhoneBook.install(null);
		// Five labels: two ordinary names, one with 壁纸, one with 插件 and one made only of digits,
		// so each filtering rule has a case.
		PhoneBook.app("计算器", "com.android.calculator2");
		PhoneBook.app("QQ音乐", "com.tencent.qqmusic");
		PhoneBook.app("动态壁纸", "com.example.wallpaper");
		PhoneBook.app("输入法插件", "com.example.plugin");
		PhoneBook.app("2048", "com.example.digits");
		PhoneFeatureUtil.loadContactsAndApps(RuntimeEnvironment.getApplication());
		String names = PhoneFeatureUtil.appNames;
		// Labels are lower-cased and each one is fenced by "|", so "QQ音乐" is found as "|qq音乐|" and
		// a whole-name search cannot match part of a longer label.
		assertTrue(names, names.startsWith("|") && names.contains("|计算器|") && names.contains("|qq音乐|"));
		for (String dropped : new String[] { "壁纸", "插件", "2048" })
			assertFalse(dropped, names.contains(dropped));
		// The entries are raw HashMaps keyed by strings, so the calculator entry is found through
		// its "package" value.
		HashMap app = (HashMap) PhoneFeatureUtil.appList.stream()
				.filter(m -> "com.android.calculator2".equals(((HashMap) m).get("package"))).findFirst().get();
		// The pinyin of 计算器 is joined without tones or spaces, and entries for apps carry type
		// "1".
		assertEquals("jisuanqi", app.get("pinyinContactName"));
		assertEquals("1", app.get("type"));
	}

	@Test
	public void reloadKeepsTheListsWholeForReadersAndListsSystemApps() {
		Context ctx = RuntimeEnvironment.getApplication();
		PhoneBook.install(null, "张三", "13800000000");
		PhoneBook.app("计算器", "com.android.calculator2");
		// Only this one package is marked system and installed, so the system list is expected to
		// hold exactly this entry.
		shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo("com.android.calculator2").applicationInfo.flags
				|= ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
		PhoneFeatureUtil.loadContactsAndApps(ctx);
		// Snapshot of all three statics after a complete load, used as the baseline for what
		// readers should see during the next load.
		String loaded = PhoneFeatureUtil.contactList.size() + " " + PhoneFeatureUtil.appList.size() + " " + PhoneFeatureUtil.appNames;
		// what a matcher on another thread reads while a reload runs
		String[] seen = new String[1];
		// The wrapper takes its snapshot the first time the reload asks for the content resolver,
		// which is before any contact is read again. If the reload cleared or replaced the lists
		// earlier, the snapshot would differ from the baseline.
		PhoneFeatureUtil.loadContactsAndApps(new ContextWrapper(ctx) {
			@Override
			public ContentResolver getContentResolver() {
				if (seen[0] == null)
					seen[0] = PhoneFeatureUtil.contactList.size() + " " + PhoneFeatureUtil.appList.size() + " " + PhoneFeatureUtil.appNames;
				return super.getContentResolver();
			}
		});
		// "1 " at the start means the single installed contact was loaded.
		assertTrue(loaded, loaded.startsWith("1 ") && loaded.contains("|计算器|"));
		assertEquals(loaded, seen[0]);
		assertEquals(1, PhoneFeatureUtil.systemAppList.size());
		assertEquals("com.android.calculator2", ((HashMap) PhoneFeatureUtil.systemAppList.get(0)).get("package"));
	}
}
