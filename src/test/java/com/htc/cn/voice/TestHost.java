package com.htc.cn.voice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Android's part of a run (what the phone would provide), shared by AppLauncher and the tests. */
public final class TestHost {

	private TestHost() {
	}

	/** A connected Wi-Fi network, mounted external storage and media info for the players, as a phone has them. */
	public static Context prepare() {
		// Every media source lasts 1000 ms and prepares with no delay, so players can prepare and
		// play.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context ctx = RuntimeEnvironment.getApplication();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Sets the name getTypeName() returns, which newInstance takes no argument for.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		return ctx;
	}

	/**
	 * Starts an activity as Android does: one that finishes in onCreate is neither started nor
	 * resumed.
	 */
	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).create();
		// An activity that finishes in onCreate, as MainActivity does without consent, is driven
		// no further.
		if (!c.get().isFinishing())
			c.start().postCreate(null).resume().visible();
		// Runs what the lifecycle calls posted before the caller inspects the activity.
		ShadowLooper.idleMainLooper();
		return c.get();
	}

	/** Lets worker threads finish and runs what they posted to the main looper. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// Idles at least once and then every 50 ms until millis have passed; an interrupt returns
		// early and skips the final idle.
		do {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		// A last idle runs what was posted during the final sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The points app installed at versionCode, its service bound as Android binds it (PointManager's intent). */
	public static void installPointService(int versionCode) {
		android.app.Application app = RuntimeEnvironment.getApplication();
		android.content.pm.PackageInfo pi = new android.content.pm.PackageInfo();
		pi.packageName = "com.htc.cn.virtual";
		pi.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(pi);
		// Action and package must match the intent PointManager binds with, or the bind is not
		// routed to this service.
		Intent intent = new Intent("com.htc.cn.point.service").setPackage("com.htc.cn.virtual");
		// The binder comes from a PointLedgerService instance set up by Robolectric, so calls
		// reach its real code.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new android.content.ComponentName(
				"com.htc.cn.virtual", com.htc.cn.virtual.PointLedgerService.class.getName()),
				Robolectric.setupService(com.htc.cn.virtual.PointLedgerService.class).onBind(intent));
	}

	/** An installed app with an activity that handles SEND of images, as its manifest declares it. */
	public static void installSendTarget(String pkg, String cls) {
		ComponentName cn = new ComponentName(pkg, cls);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
		IntentFilter f = IntentFilter.create(Intent.ACTION_SEND, "image/*");
		// Implicit activity intents carry CATEGORY_DEFAULT, so without it SEND would not resolve
		// here.
		f.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, f);
	}

	/** WeChat installed: its two content providers registered under their authorities, as Android does. */
	public static void installWechat() {
		// One provider class serves both authorities.
		Robolectric.setupContentProvider(com.tencent.mm.plugin.ext.ExtProvider.class,
				com.tencent.mm.plugin.ext.ExtProvider.SEARCH_CONTACT);
		Robolectric.setupContentProvider(com.tencent.mm.plugin.ext.ExtProvider.class,
				com.tencent.mm.plugin.ext.ExtProvider.MESSAGE);
	}
}
