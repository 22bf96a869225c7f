/*
 * Rebuilds a SegmentItemEntity from a Parcel, reading strings, an int and LatLonPoints in one
 * fixed sequence that has to stay in step with the writer. The point array is copied element by
 * element into a typed array.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.search.core.LatLonPoint;

final class SegmentItemCreator implements Parcelable.Creator<SegmentItemEntity> {
    @Override
    public final SegmentItemEntity createFromParcel(Parcel source) {
        SegmentItemEntity item = new SegmentItemEntity();
        // Same order as SegmentItemEntity.writeToParcel.
        item.action = source.readString();
        item.duration = source.readInt();
        item.startPoint = (LatLonPoint) source.readParcelable(LatLonPoint.class.getClassLoader());
        item.startName = source.readString();
        item.endPoint = (LatLonPoint) source.readParcelable(LatLonPoint.class.getClassLoader());
        item.endName = source.readString();
        item.mode = source.readString();
        item.instruction = source.readString();
        item.roadName = source.readString();
        // The array comes back as Parcelable[], which cannot be cast to LatLonPoint[].
        Parcelable[] points = source.readParcelableArray(LatLonPoint.class.getClassLoader());
        // A null array leaves points at the new entity's default.
        if (points != null) {
            item.points = new LatLonPoint[points.length];
            // For example, a parcel holding 3 points yields a LatLonPoint[3] with the same
            // references in order; arraycopy throws ArrayStoreException if any element is not a
            // LatLonPoint.
            System.arraycopy(points, 0, item.points, 0, points.length);
        }
        SegmentItemEntity.tags = source.createStringArray();
        return item;
    }

    @Override
    public final SegmentItemEntity[] newArray(int size) {
        return new SegmentItemEntity[size];
    }
}
