// Stand-in for the AMap search SDK place (com.amap.api.search.poisearch.PoiItem).
package com.amap.api.search.poisearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.search.core.LatLonPoint;

public class PoiItem implements Parcelable {
	private final LatLonPoint point;
	private final String title;
	private final String snippet;
	private final String tel;
	private final int distance;

	/** distance in metres from the search centre, -1 when the search had none. */
	public PoiItem(LatLonPoint point, String title, String snippet, String tel, int distance) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
		this.tel = tel;
		this.distance = distance;
	}

	public LatLonPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	/** The address. */
	public String getSnippet() {
		return snippet;
	}

	public String getTel() {
		return tel;
	}

	public int getDistance() {
		return distance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(point, flags);
		dest.writeString(title);
		dest.writeString(snippet);
		dest.writeString(tel);
		dest.writeInt(distance);
	}

	public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
		@Override
		public PoiItem createFromParcel(Parcel source) {
			return new PoiItem((LatLonPoint) source.readParcelable(LatLonPoint.class.getClassLoader()),
					source.readString(), source.readString(), source.readString(), source.readInt());
		}

		@Override
		public PoiItem[] newArray(int size) {
			return new PoiItem[size];
		}
	};
}
