/*
 * Holds one route segment in Parcelable form: its action, duration, endpoints, mode, instruction,
 * road name and path points.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.search.core.LatLonPoint;

public class SegmentItemEntity implements Parcelable {
    /**
     * tags is static, so all instances share it, and each parcel written carries that same
     * class-wide array.
     */
    static String[] tags;
    String action;
    String instruction;
    LatLonPoint[] points;
    LatLonPoint startPoint;
    String startName;
    LatLonPoint endPoint;
    String endName;
    String mode;
    int duration;
    String roadName;
    
    public int describeContents() {
        return 0;
    }
    
    /**
     * Parcel order is action, duration, start point and name, end point and name, mode,
     * instruction, road name, points, tags, and any reader must follow it.
     */
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        dest.writeString(action);
        
        // Duration and the start and end point pairs are interleaved in this order.
        dest.writeInt(duration);
        dest.writeParcelable(startPoint, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(startName);
        dest.writeParcelable(endPoint, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(endName);
        dest.writeString(mode);
        
        dest.writeString(instruction);
        dest.writeString(roadName);
        dest.writeParcelableArray(points, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeStringArray(tags);    	
    }
    
    public static final Creator CREATOR = new SegmentItemCreator();
}
