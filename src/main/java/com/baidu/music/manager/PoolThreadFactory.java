/*
 * Creates the threads for a JobDispatcher's executor and gives each the priority the dispatcher
 * was built with. The dispatcher reference is stored alongside.
 */
package com.baidu.music.manager;

import java.util.concurrent.ThreadFactory;

final class PoolThreadFactory implements ThreadFactory{

	private final int priority;

	final JobDispatcher dispatcher;

	PoolThreadFactory(JobDispatcher dispatcher, int priority){
		this.dispatcher = dispatcher;
		this.priority = priority;
	}

	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(priority);
		return thread;
	}

}
