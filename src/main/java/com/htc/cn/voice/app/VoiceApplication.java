/*
 * Application object that owns the AudioManager, the activity stack and the audio focus listener
 * that the rest of the app reaches through it. onCreate requests transient focus on the music
 * stream. It then starts InitRunnable on a new thread when settings have not been loaded in this
 * process, and otherwise reloads only the channel key. Last, it kills background apps when memory
 * is low. Because the settings load runs on its own thread, the values may still be unset when
 * onCreate returns.
 */
package com.htc.cn.voice.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.htc.cn.voice.common.ProcessUtil;
import com.htc.cn.voice.logging.LogUtil;

public class VoiceApplication extends Application {

	private AudioManager audioManager;

	/**
	 * The activity management container
	 */
	ActivityStack activityStack = new ActivityStack();

	/**
	 * Whether audio focus is currently held.
	 */
	public boolean hasAudioFocus = false;

	/**
	 * When set, focus changes neither stop the recorder nor resume paused
	 * music.
	 */
	public boolean keepPlaying = false;

	/**
	 * Created in onCreate and reused by abandonAudioFocus, so the same listener instance that
	 * requested focus is the one released.
	 */
	private AudioFocusListener focusListener;

	/**
	 * Set only by InitRunnable after loadSettings, so a later onCreate in the same process skips
	 * the full reload.
	 */
	public static boolean initialized;
	
	public String label;

	static {
		VoiceApplication.initialized = false;
	}

	public VoiceApplication() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.error("onCreate", "run------");

		// Both audioManager and focusListener must be set before requestAudioFocus below, which
		// uses them.
		this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		this.focusListener = new AudioFocusListener(this);

		requestAudioFocus();

		if (!VoiceApplication.initialized) {
			new Thread(new InitRunnable(this)).start();
		} else {
			AppInitializer.loadChannel(this);
		}

		if (ProcessUtil.isLowMemory(this))
			ProcessUtil.killBackgroundApps(this);
	}

	public final AudioManager getAudioManager() {
		return this.audioManager;
	}

	public final ActivityStack getActivityStack() {
		return this.activityStack;
	}

	/**
	 * Returns null when the package is not installed, after printing the lookup error.
	 */
	public final PackageInfo getPackageInfo(String packageName) {
		PackageInfo packageInfo = null;
		try {
			PackageManager packageManager = getPackageManager();
			packageInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		return packageInfo;
	}

	/**
	 * Requests audio focus.
	 */
	public final void requestAudioFocus() {
		// hasAudioFocus changes only through the listener's callbacks, not from this call's return
		// value.
		this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
	}

	/**
	 * Releases audio focus.
	 */
	public final void abandonAudioFocus() {
		this.audioManager.abandonAudioFocus(this.focusListener);
	}
}
