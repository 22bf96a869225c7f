/*
 * Dispatcher for long jobs, with 2 core and 8 maximum threads at priority 3. enqueue goes through
 * JobDispatcher.schedule, so timeouts and Future tracking apply.
 */
package com.baidu.music.manager;

public class LongTaskPool extends JobDispatcher {

	private static LongTaskPool instance;

	private LongTaskPool() {
		super(2, 4*2, 0, 3);
	}

	private static LongTaskPool getInstance(){
		if(null != instance){
			return instance;
		}
		synchronized (LongTaskPool.class) {
			if(null == instance){
				instance = new LongTaskPool();
			}
		}
		return instance;
	}

	public static void enqueue(Job job){
		getInstance().schedule(job);
	}

}
