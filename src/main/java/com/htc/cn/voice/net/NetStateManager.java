package com.htc.cn.voice.net;

import android.net.Proxy;

import org.apache.http.HttpHost;

/**
 * The proxy the system asks apps to use, for each new HTTP client.
 */
public final class NetStateManager {

	/**
	 * Null when no proxy is set, which means a direct connection.
	 */
	public static HttpHost getDefaultProxy() {
		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		// The system reports a null or empty host and a negative port when no proxy is set; any of
		// them means connect directly.
		if (host == null || host.length() == 0 || port < 0) {
			return null;
		}
		return new HttpHost(host, port);
	}
}
