/*
 * Checks MainActivity's two start paths. Without the stored "agree" flag it finishes at once and
 * starts the consent screen. With the flag set and the first-use settings forced, it shows the
 * first-time welcome bubble holding the sample-command list, plus the mike button and the text
 * input.
 */
package com.htc.cn.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void withoutConsentTheConsentScreenOpens() {
		TestHost.prepare();
		// TestHost.launch skips start and resume for an activity that finishes in onCreate, which
		// is the path taken here.
		MainActivity a = TestHost.launch(MainActivity.class, new Intent());
		assertTrue(a.isFinishing());
		assertEquals(EntryTipsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void launcherOpensWelcomeBubbleWithSampleCommands() {
		Context ctx = TestHost.prepare();
		SharedPrefsUtil.putBooleanPref(ctx, "agree", true);
		// These static settings are set before the launch so that the first-time welcome is the
		// bubble shown.
		AppSettings.firstUseFlag = true;
		AppSettings.launchTimes = 0;
		MainActivity a = TestHost.launch(MainActivity.class, new Intent());
		LinearLayout bubbles = a.findViewById(R.id.ll_bubble);
		View first = bubbles.getChildAt(0);
		assertEquals(a.getString(R.string.MainActivity_firsttime_bubble_welcome),
				((TextView) first.findViewById(R.id.tv_bubble_content)).getText().toString());
		ExpandableListView samples = first.findViewById(R.id.expandableListView);
		// getGroupView is called directly, with no view to reuse, to build the first group's row
		// and read its title.
		assertEquals("打电话发短信", ((TextView) samples.getExpandableListAdapter().getGroupView(0, false, null, samples)
				.findViewById(R.id.textView01)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.mike).getVisibility());
		assertNotNull(a.findViewById(R.id.et_text_input));
		assertNotNull(a.findViewById(R.id.btn_input_submit));
	}
}
