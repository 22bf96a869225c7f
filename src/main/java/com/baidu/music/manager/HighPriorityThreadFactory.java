/*
 * Thread factory for JobPool. It creates plain threads at priority 8, above Thread.NORM_PRIORITY
 * of 5.
 */
package com.baidu.music.manager;

import java.util.concurrent.ThreadFactory;

final class HighPriorityThreadFactory implements ThreadFactory{
	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(8);
		return thread;
	}
}
