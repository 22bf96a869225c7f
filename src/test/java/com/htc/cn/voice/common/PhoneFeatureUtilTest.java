package com.htc.cn.voice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
		PhoneBook.app("计算器", "com.android.calculator2");
		PhoneBook.app("QQ音乐", "com.tencent.qqmusic");
		PhoneBook.app("动态壁纸", "com.example.wallpaper");
		PhoneBook.app("输入法插件", "com.example.plugin");
		PhoneBook.app("2048", "com.example.digits");
		PhoneFeatureUtil.loadContactsAndApps(RuntimeEnvironment.getApplication());
		String names = PhoneFeatureUtil.appNamePinyin;
		assertTrue(names, names.startsWith("|") && names.contains("|计算器|") && names.contains("|qq音乐|"));
		for (String dropped : new String[] { "壁纸", "插件", "2048" })
			assertFalse(dropped, names.contains(dropped));
		HashMap app = (HashMap) PhoneFeatureUtil.appList.stream()
				.filter(m -> "com.android.calculator2".equals(((HashMap) m).get("package"))).findFirst().get();
		assertEquals("jisuanqi", app.get("pinyinContactName"));
		assertEquals("1", app.get("type"));
	}
}
