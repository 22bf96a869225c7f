// Stand-in for the AMap search SDK driving step (com.amap.api.search.route.DriveSegment).
package com.amap.api.search.route;

import android.os.Parcel;

import com.amap.api.search.core.LatLonPoint;

public final class DriveSegment extends RoadSegment {
	DriveSegment(LatLonPoint from, LatLonPoint to) {
		super(from, to, "行驶");
	}

	private DriveSegment(Parcel in) {
		super(in);
	}

	public static final Creator<DriveSegment> CREATOR = new Creator<DriveSegment>() {
		@Override
		public DriveSegment createFromParcel(Parcel source) {
			return new DriveSegment(source);
		}

		@Override
		public DriveSegment[] newArray(int size) {
			return new DriveSegment[size];
		}
	};
}
