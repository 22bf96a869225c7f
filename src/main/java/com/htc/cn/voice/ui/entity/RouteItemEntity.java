/*
 * Holds one route item in Parcelable form for passing between components: its type, distance,
 * name, description, point and nested step parcelables.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.search.core.LatLonPoint;

public class RouteItemEntity implements Parcelable{
    int type;
    int distance;
    String name;
    String description;
    LatLonPoint point;
    
    Parcelable[] steps;
    
    public int describeContents() {
    	return 0;
    }
    
    /**
     * Parcel order is type, distance, name, steps, description, point, and any reader must follow
     * it.
     */
    public void writeToParcel(Parcel dest, int parcelableFlags) {
    	dest.writeInt(type);
    	dest.writeInt(distance);
    	
    	dest.writeString(name);
    	dest.writeParcelableArray(steps, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(description);
    	dest.writeParcelable(point, PARCELABLE_WRITE_RETURN_VALUE);
    	
    }
    public static final Creator CREATOR = new RouteItemCreator();

}
