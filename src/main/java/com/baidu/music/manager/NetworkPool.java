/*
 * Default dispatcher assigned in every Job constructor: 2 core and 8 maximum threads at normal
 * priority, with a 3-second keep-alive.
 */
package com.baidu.music.manager;

public class NetworkPool extends JobDispatcher {

	private static NetworkPool instance;

	private NetworkPool() {
		super(2,4*2,3,Thread.NORM_PRIORITY);
	}

	public static NetworkPool getInstance(){
		if(null != instance){
			return instance;
		}
		synchronized (NetworkPool.class) {
			if(null == instance){
				instance = new NetworkPool();
			}
		}
		return instance;
	}
}
