/*
 * Base class for background work. Each job gets a name from a shared counter, a JobRunner that
 * wraps it, a 30000 ms timeout and NetworkPool as its default dispatcher. Subclasses put the work
 * in runInBackground and the delivery in onComplete, which runs on the main thread.
 */
package com.baidu.music.manager;

import android.os.Handler;
import android.os.Looper;

public abstract class Job{

	boolean finished;

	private Runnable runnable ;

	JobDispatcher dispatcher ;

	private boolean cancelled;

	private static int idCounter = 0;

	private int timeout;

	String name;

	/**
	 * Static handler on the main looper. JobRunner posts each finished job here with what 1, so
	 * that onComplete runs on the UI thread.
	 */
	static Handler mainHandler = new MainThreadHandler(Looper.getMainLooper());

	protected abstract void runInBackground();

	protected void onComplete(){}

	public static void onTimeout() {}

	public Job(){
		timeout = 30000;
		name = "Job-" + String.valueOf(idCounter++);
		runnable = new JobRunner(this);
		dispatcher = NetworkPool.getInstance();
	}

	public final void cancel(){
		if(dispatcher != null){
			dispatcher.cancel(this);
		}
		cancelled = true;
	}

	public final void start(){
		if(null != dispatcher){
			dispatcher.schedule(this);
		}
	}

	public final int getTimeout(){
		return timeout;
	}

	protected final Runnable getRunnable(){
		return runnable;
	}

	public final boolean isFinished(){
		return finished;
	}

	@Override
	protected void finalize() throws Throwable {
		if(null != dispatcher){
			dispatcher.cancel(this);
		}
		super.finalize();
	}

	public final String getName(){
		return name;
	}

	protected final void setDispatcher(JobDispatcher poolExecuter){
		this.dispatcher = poolExecuter;
	}
}
