/*
 * Checks the consent screen. Confirming stores the "agree" preference, starts MainActivity and
 * finishes; cancelling finishes without storing it or starting anything. It also checks that
 * PinyinUtil turns Chinese characters into lowercase pinyin while passing digits and Latin letters
 * through.
 */
package com.htc.cn.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.htc.cn.voice.common.PinyinUtil;
import com.htc.cn.voice.common.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryTipsActivityTest {

	@Test
	public void confirmStoresConsentAndOpensMainScreen() {
		EntryTipsActivity a = Robolectric.buildActivity(EntryTipsActivity.class).setup().get();
		assertEquals("确定", a.confirmButton.getText().toString());
		// The preference is unset in a fresh Robolectric run, so the default false is read.
		assertFalse(SharedPrefsUtil.getBooleanPref(a, "agree", false));
		a.confirmButton.performClick();
		assertTrue(SharedPrefsUtil.getBooleanPref(a, "agree", false));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void cancelFinishesWithoutConsent() {
		EntryTipsActivity a = Robolectric.buildActivity(EntryTipsActivity.class).setup().get();
		a.cancelButton.performClick();
		assertTrue(a.isFinishing());
		assertFalse(SharedPrefsUtil.getBooleanPref(a, "agree", false));
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void pinyinOfNamesKeepsDigitsAndLetters() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertEquals("zhangsan", PinyinUtil.toPinyin(ctx, "张三"));
		// In mixed input 李 becomes li while 4 and a are kept, giving li4a.
		assertEquals("li4a", PinyinUtil.toPinyin(ctx, "李4a"));
	}
}
