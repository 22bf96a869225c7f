/*
 * Dispatcher with a single thread at Thread.MIN_PRIORITY, fed by a first-in-first-out queue. Jobs
 * enqueued here run one after another in the order they were submitted.
 */
package com.baidu.music.manager;

public class SerialPool extends JobDispatcher {

	private static SerialPool instance;

	private SerialPool() {
		super(1, 1, 0, Thread.MIN_PRIORITY);
	}

	private static SerialPool getInstance(){
		if(null != instance){
			return instance;
		}
		synchronized (SerialPool.class) {
			if(null == instance){
				instance = new SerialPool();
			}
		}
		return instance;
	}

	public static void enqueue(Job job){
		getInstance().schedule(job);
	}
}
