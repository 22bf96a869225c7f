/*
 * Rebuilds a ChondongMKPoiInfo from a Parcel. Parcel values come back in the order they were
 * written, so reading title, point, snippet and distance must match the writing side's order.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.search.core.LatLonPoint;

final class PoiInfoCreator implements Parcelable.Creator<ChondongMKPoiInfo> {
    @Override
    public final ChondongMKPoiInfo createFromParcel(Parcel source) {
        ChondongMKPoiInfo poiInfo = new ChondongMKPoiInfo();
        poiInfo.title = source.readString();
        poiInfo.point = (LatLonPoint) source.readParcelable(LatLonPoint.class.getClassLoader());
        poiInfo.snippet = source.readString();
        poiInfo.distance = source.readInt();
        return poiInfo;
    }

    @Override
    public final ChondongMKPoiInfo[] newArray(int size) {
        return new ChondongMKPoiInfo[size];
    }
}
