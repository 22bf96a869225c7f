/*
 * Shared executor with 3 core and 4 maximum threads from HighPriorityThreadFactory, fed by a
 * LinkedBlockingQueue. The API managers use it for their async jobs. enqueue submits the job's
 * runnable directly, without the timeout message or Future tracking that JobDispatcher.schedule
 * adds.
 */
package com.baidu.music.manager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobPool extends ThreadPoolExecutor {

	private static JobPool instance;

	private JobPool(TimeUnit unit, BlockingQueue<Runnable> blockingQueue, ThreadFactory poolThreadFactory) {
		super(3,4, 0, unit, blockingQueue, poolThreadFactory);
	}

	private static JobPool getInstance(){
		if(null != instance){
			return instance ;
		}
		synchronized (JobPool.class) {
			if(null == instance){
				instance = new JobPool(TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new HighPriorityThreadFactory());
			}
		}
		return instance ;
	}

	public static void enqueue(Job job){
		getInstance().submit(job.getRunnable());
	}
}
