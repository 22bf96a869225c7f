// Stand-in for the AMap search SDK walking step (com.amap.api.search.route.WalkSegment).
package com.amap.api.search.route;

import android.os.Parcel;

import com.amap.api.search.core.LatLonPoint;

public final class WalkSegment extends RoadSegment {
	WalkSegment(LatLonPoint from, LatLonPoint to) {
		super(from, to, "步行");
	}

	private WalkSegment(Parcel in) {
		super(in);
	}

	public static final Creator<WalkSegment> CREATOR = new Creator<WalkSegment>() {
		@Override
		public WalkSegment createFromParcel(Parcel source) {
			return new WalkSegment(source);
		}

		@Override
		public WalkSegment[] newArray(int size) {
			return new WalkSegment[size];
		}
	};
}
