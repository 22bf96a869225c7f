package com.htc.cn.voice.net;

/**
 * Not used by getNetworkType, which returns int codes instead.
 */
public enum NetworkType {
	Mobile, WIFI, NOWAY
}
