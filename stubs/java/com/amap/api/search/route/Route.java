// Stand-in for the AMap search SDK route planner (com.amap.api.search.route.Route): computes walk,
// drive and bus routes from the two points and the bus lines of the stand-in data file
// (stubs/data/amap-data.json).
package com.amap.api.search.route;

import android.content.Context;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.core.LocalData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Route {
	public static final class FromAndTo {
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	private final List<Segment> steps;

	Route(List<Segment> steps) {
		this.steps = steps;
	}

	public int getStepCount() {
		return steps.size();
	}

	public Segment getStep(int index) {
		return steps.get(index);
	}

	/**
	 * mode 23: one walk; 10-13: one drive; 0-4: walk to a station, ride one line, walk on. The list
	 * is empty when no line saves walking.
	 */
	public static List<Route> calculateRoute(Context context, FromAndTo fromAndTo, int mode) throws AMapException {
		LatLonPoint from = fromAndTo.from;
		LatLonPoint to = fromAndTo.to;
		if (from == null || to == null) {
			throw new AMapException("无效的参数: 起点或终点为空");
		}
		List<Segment> steps = new ArrayList<Segment>();
		if (mode == 23) {
			steps.add(new WalkSegment(from, to));
		} else if (mode >= 10 && mode <= 13) {
			steps.add(new DriveSegment(from, to));
		} else if (mode >= 0 && mode <= 4) {
			BusSegment bus = takeBus(from, to);
			if (bus != null) {
				steps.add(new WalkSegment(from, bus.getFirstPoint()));
				steps.add(bus);
				steps.add(new WalkSegment(bus.getLastPoint(), to));
			}
		} else {
			throw new AMapException("无效的参数: 路线模式 " + mode);
		}
		List<Route> routes = new ArrayList<Route>();
		if (!steps.isEmpty()) {
			routes.add(new Route(steps));
		}
		return routes;
	}

	/** The ride between the stations nearest each end on the line that leaves the least walking. */
	private static BusSegment takeBus(LatLonPoint from, LatLonPoint to) throws AMapException {
		BusSegment best = null;
		double leastWalk = LocalData.distance(from, to);
		JSONArray lines = LocalData.array("buslines");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.optJSONObject(i);
			JSONArray stations = line.optJSONArray("stations");
			if (stations == null) {
				continue;
			}
			int on = nearest(stations, from);
			int off = nearest(stations, to);
			double walk = LocalData.distance(from, LocalData.point(stations.optJSONObject(on)))
					+ LocalData.distance(LocalData.point(stations.optJSONObject(off)), to);
			if (on != off && walk < leastWalk) {
				leastWalk = walk;
				best = new BusSegment(line.optString("name"), stations, on, off);
			}
		}
		return best;
	}

	private static int nearest(JSONArray stations, LatLonPoint point) {
		int best = 0;
		for (int i = 1; i < stations.length(); i++) {
			if (LocalData.distance(point, LocalData.point(stations.optJSONObject(i)))
					< LocalData.distance(point, LocalData.point(stations.optJSONObject(best)))) {
				best = i;
			}
		}
		return best;
	}
}
