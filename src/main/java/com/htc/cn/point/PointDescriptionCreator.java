/*
 * Rebuilds a PointDescription through its Parcel constructor, and newArray allocates a null-filled
 * typed array of the requested size.
 */
package com.htc.cn.point;

import android.os.Parcel;
import android.os.Parcelable;

final class PointDescriptionCreator implements Parcelable.Creator<PointDescription> {
	@Override
	public PointDescription createFromParcel(Parcel source) {
		return new PointDescription(source);
	}

	@Override
	public PointDescription[] newArray(int size) {
		return new PointDescription[size];
	}
}
