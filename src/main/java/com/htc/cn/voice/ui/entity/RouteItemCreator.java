/*
 * Rebuilds a RouteItemEntity from a Parcel by reading its six fields in one fixed sequence, and
 * supplies correctly typed arrays when Parcelable arrays of it are read.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.search.core.LatLonPoint;

final class RouteItemCreator implements Parcelable.Creator<RouteItemEntity> {
    @Override
    public final RouteItemEntity createFromParcel(Parcel source) {
        RouteItemEntity item = new RouteItemEntity();
        // Same order as RouteItemEntity.writeToParcel.
        item.type = source.readInt();
        item.distance = source.readInt();
        item.name = source.readString();
        item.steps = source.readParcelableArray(RouteItemEntity.class.getClassLoader());
        item.description = source.readString();
        // readParcelable gives back null where a null was written, so point may be null.
        item.point = (LatLonPoint) source.readParcelable(LatLonPoint.class.getClassLoader());
        return item;
    }

    @Override
    public final RouteItemEntity[] newArray(int size) {
        return new RouteItemEntity[size];
    }
}
