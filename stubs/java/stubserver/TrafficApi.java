/* Stand-in for the AMap traffic REST service (see WebServer). */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

final class TrafficApi implements HttpHandler {
	@Override
	public void handle(HttpExchange ex) throws IOException {
		ex.sendResponseHeaders(404, -1);
		ex.close();
	}
}
