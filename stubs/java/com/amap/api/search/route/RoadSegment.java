// Part of the AMap search SDK route stand-in (no SDK counterpart): the straight step shared by
// WalkSegment and DriveSegment, described by its compass heading.
package com.amap.api.search.route;

import android.os.Parcel;

import com.amap.api.search.core.LatLonPoint;

abstract class RoadSegment extends Segment {
	private static final String[] HEADINGS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
	private final String roadName;
	private final String action;

	RoadSegment(LatLonPoint from, LatLonPoint to, String verb) {
		super(new LatLonPoint[] {from, to});
		double east = (to.getLongitude() - from.getLongitude()) * Math.cos(Math.toRadians(from.getLatitude()));
		double degrees = Math.toDegrees(Math.atan2(east, to.getLatitude() - from.getLatitude()));
		action = "向" + HEADINGS[(int) Math.round((degrees + 360) % 360 / 45) % 8] + verb;
		roadName = "";
	}

	RoadSegment(Parcel in) {
		super(in);
		roadName = in.readString();
		action = in.readString();
	}

	/** The data file has no roads, so this is empty. */
	public String getRoadName() {
		return roadName;
	}

	public String getActionDescription() {
		return action;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(roadName);
		dest.writeString(action);
	}
}
