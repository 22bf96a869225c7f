/*
 * Process-wide settings held in mutable public static fields.
 */
package com.htc.cn.voice.net;

public final class NetConfig {
	public static String channelKey = "";
	
	public static String userId = "0000000000";
	
	public static boolean debugEnabled	= false; 
}
