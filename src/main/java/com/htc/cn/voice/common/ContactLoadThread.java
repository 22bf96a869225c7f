/*
 * Runs the contact, app and song load off the main thread, then posts message 4102 to the
 * activity's handler once the load returns.
 */
package com.htc.cn.voice.common;

import com.htc.cn.voice.MainActivity;

final class ContactLoadThread extends Thread { 
	private final MainActivity activity;
	
	ContactLoadThread(final MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		PhoneFeatureUtil.loadContactsAndApps(activity);
		activity.handler.obtainMessage(4102).sendToTarget();
	}
}
