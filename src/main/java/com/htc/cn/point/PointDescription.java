/*
 * A Parcelable holder of one description string, which writeToParcel writes and the Parcel
 * constructor reads back; CREATOR is the field the platform uses to rebuild instances.
 */
package com.htc.cn.point;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text that explains a point type to the user.
 */
public class PointDescription implements Parcelable {
	public static final Parcelable.Creator<PointDescription> CREATOR = new PointDescriptionCreator();
	public String description;

	public PointDescription(String description) {
		this.description = description;
	}

	PointDescription(Parcel source) {
		description = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(description);
	}
}
