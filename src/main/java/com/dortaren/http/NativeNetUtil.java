/*
 * Singleton wrapper over two native methods that are loaded when the class initializes. One takes
 * a command code, three byte arrays and a key string and returns bytes; the other maps bytes back
 * to a string.
 */
package com.dortaren.http;

public final class NativeNetUtil
{

	private static final NativeNetUtil instance = new NativeNetUtil();
	
	private NativeNetUtil(){};
	
	public native byte[] PackDataPacket( int cmd ,byte[] action_param, byte[] apppartinfo, byte[] extenddata, String watermark_key );
	public native String UnPackDataPacket( byte[] packetdata );
	
	public static NativeNetUtil getInstance()
	{
		return instance;
	}

	static
	{
		System.loadLibrary( "chongdongsdk" );
	}
}
