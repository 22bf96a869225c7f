// Stand-in for the AMap search SDK route step (com.amap.api.search.route.Segment).
package com.amap.api.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.core.LocalData;

public abstract class Segment implements Parcelable {
	private final LatLonPoint[] shapes;
	private final int length;

	Segment(LatLonPoint[] shapes) {
		this.shapes = shapes;
		double metres = 0;
		for (int i = 1; i < shapes.length; i++) {
			metres += LocalData.distance(shapes[i - 1], shapes[i]);
		}
		length = (int) Math.round(metres);
	}

	Segment(Parcel in) {
		shapes = in.createTypedArray(LatLonPoint.CREATOR);
		length = in.readInt();
	}

	public LatLonPoint getFirstPoint() {
		return shapes[0];
	}

	public LatLonPoint getLastPoint() {
		return shapes[shapes.length - 1];
	}

	public LatLonPoint[] getShapes() {
		return shapes;
	}

	/** Metres. */
	public int getLength() {
		return length;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedArray(shapes, flags);
		dest.writeInt(length);
	}
}
