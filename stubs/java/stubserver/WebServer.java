/*
 * Stand-in for the outside web APIs the app calls (the online music service's openapi, OAuth token and stats
 * endpoints, and the AMap traffic REST service), which can't be had here: one HTTP server on 127.0.0.1:8090,
 * reached through the settings music.api.host and amap.rest.host.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public final class WebServer {

	public static final int PORT = 8090;
	private static HttpServer running;

	/** Starts the server once per process and points the app at it. */
	public static synchronized void start() throws Exception {
		System.setProperty("music.api.host", "127.0.0.1:" + PORT);
		System.setProperty("amap.rest.host", "http://127.0.0.1:" + PORT);
		if (running != null)
			return;
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/traffic/", new TrafficApi());
		http.createContext("/", new MusicApi());
		http.start();
		running = http;
	}
}
