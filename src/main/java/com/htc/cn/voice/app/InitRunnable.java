/*
 * Loads stored settings off the main thread, then sets VoiceApplication.initialized, even when
 * loading failed.
 */
package com.htc.cn.voice.app;

final class InitRunnable implements Runnable {
	final VoiceApplication app;
	InitRunnable(VoiceApplication context) {
		this.app = context;
	}
	@Override
	public final void run() {
		AppInitializer.loadSettings(this.app);
		VoiceApplication.initialized = true;
	}
}
