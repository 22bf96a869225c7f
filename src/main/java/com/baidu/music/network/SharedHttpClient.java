/*
 * Provides one lazily created Apache HttpClient shared by all callers. It is backed by a pooled
 * connection manager that handles http on port 80 and https on port 443 through TlsSocketFactory.
 * The constructor puts CredentialsInterceptor at position 0 of the request interceptors, so it
 * runs before the others. Routing uses the default planner unless the system property is set, in
 * which case every request goes straight to that host.
 */
package com.baidu.music.network;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * 音乐SDK所有请求共用的线程安全的 HttpClient。
 * 设置系统属性 music.api.host（host:port）时，所有请求都发往该地址，Host 头保持原主机名。
 */
public final class SharedHttpClient extends DefaultHttpClient {

	private static SharedHttpClient instance;

	public static synchronized SharedHttpClient getInstance() {
		if (instance == null) {
			instance = new SharedHttpClient();
		}
		return instance;
	}

	private SharedHttpClient() {
		super(createConnectionManager());
		addRequestInterceptor(new CredentialsInterceptor(), 0);
	}

	private static PoolingClientConnectionManager createConnectionManager() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", new TlsSocketFactory(), 443));
		PoolingClientConnectionManager manager = new PoolingClientConnectionManager(registry);
		// Allows at most 40 pooled connections in total and 20 per route; with the property set,
		// every request shares one route, so the cap of 20 applies to all of them.
		manager.setMaxTotal(40);
		manager.setDefaultMaxPerRoute(20);
		return manager;
	}

	@Override
	protected HttpRoutePlanner createHttpRoutePlanner() {
		final String host = System.getProperty("music.api.host");
		if (host == null || host.length() == 0) {
			return super.createHttpRoutePlanner();
		}
		// Parsed once when this planner is built; the planner ignores target and request and
		// always returns this direct route.
		final HttpHost local = HttpHost.create(host);
		return new HttpRoutePlanner() {
			public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context)
					throws HttpException {
				return new HttpRoute(local);
			}
		};
	}
}
