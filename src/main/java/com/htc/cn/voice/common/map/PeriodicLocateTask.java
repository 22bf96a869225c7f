/*
 * Runnable posted on MainActivity's handler that asks MainActivity's LocationHelper for a fix and
 * then reschedules itself.
 */
package com.htc.cn.voice.common.map;

import android.os.Handler;

import com.htc.cn.voice.MainActivity;

/**
 * 启动位置服务的定时任务
 * 
 */
public final class PeriodicLocateTask implements Runnable {
	MainActivity activity;
	Handler handler;
	LocationHelper locator;

	/**
	 * 是否为首次执行，首次执行时无论如何都定位一次
	 */
	boolean first = true;

	public PeriodicLocateTask(MainActivity activity) {
		super();
		this.activity = activity;
		this.locator = activity.locationHelper;
		this.handler = activity.handler;
	}

	@Override
	public final void run() {
		// It locates on the first run regardless, and afterwards only while activity.isResumed is
		// true. It reposts itself every 300000 ms either way.
		if (first || activity.isResumed) {
			locator.startLocating();
			first = false;
		}
		// 再过5分钟后执行此任务
		handler.postDelayed(this, 300000);
	}
}
