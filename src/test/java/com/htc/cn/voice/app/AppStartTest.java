/*
 * Checks app start-up and the settings database. The first test writes values into the database,
 * runs InitRunnable by hand on the application and reads back the static fields it fills. The
 * second checks the defaults a fresh database returns and that an update survives reopening.
 */
package com.htc.cn.voice.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.htc.cn.voice.db.VoiceDatabase;
import com.htc.cn.voice.net.NetConfig;
import com.htc.cn.voice.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void applicationLoadsSettingsAndChannel() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertTrue(ctx instanceof VoiceApplication);
		VoiceDatabase db = new VoiceDatabase(ctx);
		db.getSetting("UserInfo", "userid");
		db.updateRow("Setting", "voice_role", "5");
		db.updateRow("Setting", "isFirstUse", "0");
		db.close();
		// channelKey is cleared so that the assertion below shows InitRunnable set it.
		NetConfig.channelKey = null;
		new InitRunnable((VoiceApplication) ctx).run();
		assertTrue(VoiceApplication.initialized);
		// The user id stays at the database default 0000000000 because no registration has run.
		assertEquals("0000000000", NetConfig.userId);
		assertEquals(5, AppSettings.voiceRole);
		assertFalse(AppSettings.firstUseFlag);
		// voice_read was not changed, so its default of 1 comes through.
		assertEquals(1, AppSettings.voiceRead);
		assertEquals("ROBOLECT", NetConfig.channelKey);
	}

	@Test
	public void databaseRestoresDefaultsAndPersistsUpdates() {
		Context ctx = RuntimeEnvironment.getApplication();
		VoiceDatabase db = new VoiceDatabase(ctx);
		assertEquals("0000000000", db.getSetting("UserInfo", "userid"));
		assertEquals("未知城市", db.getSetting("UserInfo", "city"));
		assertEquals("1", db.getSetting("Setting", "voice_read"));
		db.updateRow("Setting", "voice_read", "0");
		db.close();
		VoiceDatabase again = new VoiceDatabase(ctx);
		assertEquals("0", again.getSetting("Setting", "voice_read"));
		again.close();
	}
}
