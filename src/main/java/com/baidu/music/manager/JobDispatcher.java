/*
 * Base for the named thread pools. Each subclass picks the pool sizes, keep-alive in seconds and
 * thread priority. schedule submits a job's runnable to the executor and keeps the Future in a
 * WeakHashMap keyed by the job. A job with a positive timeout also gets a delayed message to
 * TimeoutHandler, which cancels the job once the delay passes.
 */
package com.baidu.music.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.device.LogUtil;

import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class JobDispatcher {

	private ThreadPoolExecutor executor;

	private WeakHashMap<Job, Future<?>> futures;

	private static Handler mainHandler = new TimeoutHandler(Looper.getMainLooper());

	private LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

	public JobDispatcher(int corePoolSize, int maxPoolSize, long keepAlive, int priority){
		futures = new WeakHashMap<Job, Future<?>>();
		executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAlive, TimeUnit.SECONDS, queue, new PoolThreadFactory(this, priority));
	}

	final synchronized void schedule(Job job){
		if(null == job){
			return ;
		}
		LogUtil.debug("ThreadPool", "Put "+job.getName()+" into thread pool!");
		if(job.getTimeout() > 0){
			Message msg = mainHandler.obtainMessage(1, job); // TimeoutHandler handleMessage
			mainHandler.sendMessageDelayed(msg, job.getTimeout());
		}
		Future<?> future = executor.submit(job.getRunnable());
		// The dispatcher is set after submission so that cancel, JobRunner and TimeoutHandler can
		// all reach this pool through the job.
		job.setDispatcher(this);
		futures.put(job, future);
	}

	final synchronized void cancel(Job job){
		if(job == null){
			return;
		}
		Future<?> future = futures.remove(job);
		if(future != null){
			future.cancel(true);
		}
		executor.remove(job.getRunnable());
		job.setDispatcher(null);
	}
}
