// Stand-in for the AMap search SDK bus ride step (com.amap.api.search.route.BusSegment).
package com.amap.api.search.route;

import android.os.Parcel;

import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.core.LocalData;

import org.json.JSONArray;

public final class BusSegment extends Segment {
	private final String lineName;
	private final String lastStationName;
	private final String onStationName;
	private final String offStationName;
	private final int stopNumber;

	/** The ride from station on to station off, in either direction of the line. */
	BusSegment(String lineName, JSONArray stations, int on, int off) {
		super(shapes(stations, on, off));
		int step = off > on ? 1 : -1;
		this.lineName = lineName;
		onStationName = stations.optJSONObject(on).optString("name");
		offStationName = stations.optJSONObject(off).optString("name");
		lastStationName = stations.optJSONObject(step > 0 ? stations.length() - 1 : 0).optString("name");
		stopNumber = Math.abs(off - on) + 1;
	}

	private BusSegment(Parcel in) {
		super(in);
		lineName = in.readString();
		lastStationName = in.readString();
		onStationName = in.readString();
		offStationName = in.readString();
		stopNumber = in.readInt();
	}

	private static LatLonPoint[] shapes(JSONArray stations, int on, int off) {
		LatLonPoint[] shapes = new LatLonPoint[Math.abs(off - on) + 1];
		for (int i = 0; i < shapes.length; i++) {
			shapes[i] = LocalData.point(stations.optJSONObject(off > on ? on + i : on - i));
		}
		return shapes;
	}

	public String getLineName() {
		return lineName;
	}

	/** The terminal the bus is heading for. */
	public String getLastStationName() {
		return lastStationName;
	}

	public String getOnStationName() {
		return onStationName;
	}

	public String getOffStationName() {
		return offStationName;
	}

	/** Stations passed, counting the two ends. */
	public int getStopNumber() {
		return stopNumber;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(lineName);
		dest.writeString(lastStationName);
		dest.writeString(onStationName);
		dest.writeString(offStationName);
		dest.writeInt(stopNumber);
	}

	public static final Creator<BusSegment> CREATOR = new Creator<BusSegment>() {
		@Override
		public BusSegment createFromParcel(Parcel source) {
			return new BusSegment(source);
		}

		@Override
		public BusSegment[] newArray(int size) {
			return new BusSegment[size];
		}
	};
}
