/*
 * Stand-in for the AMap traffic REST service (see WebServer): GET /traffic/simple?cityName=..&region=..
 * answers the traffic description of that city and region from the "traffic" entries of the map data
 * file (stubs/data/amap-data.json) as {"status":"1","info":"OK","trafficinfo":{"description":..}};
 * a city or region without an entry gets {"status":"0","info":"NO_DATA"}.
 */
package stubserver;

import com.amap.api.search.core.LocalData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class TrafficApi implements HttpHandler {
	@Override
	public void handle(HttpExchange ex) throws IOException {
		if (!"/traffic/simple".equals(ex.getRequestURI().getPath())) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		byte[] reply;
		try {
			reply = answer(params.getOrDefault("cityName", ""), params.getOrDefault("region", ""))
					.toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			ex.sendResponseHeaders(500, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, reply.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** The entry of the city whose region starts the asked region; "" is the whole city. */
	private static JSONObject answer(String city, String region) throws Exception {
		JSONArray traffic = LocalData.array("traffic");
		for (int i = 0; i < traffic.length(); i++) {
			JSONObject item = traffic.getJSONObject(i);
			String itemRegion = item.optString("region");
			if (city.length() > 0 && city.startsWith(item.optString("city"))
					&& (itemRegion.length() == 0 ? region.length() == 0 : region.startsWith(itemRegion))) {
				return new JSONObject().put("status", "1").put("info", "OK")
						.put("trafficinfo", new JSONObject().put("description", item.optString("description")));
			}
		}
		return new JSONObject().put("status", "0").put("info", "NO_DATA");
	}
}
