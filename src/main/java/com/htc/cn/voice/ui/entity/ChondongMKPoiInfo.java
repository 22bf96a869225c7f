/*
 * Carries one map point of interest (its title, snippet, distance and coordinates) so it can be
 * passed between Android components as a Parcelable. Values go in through the setters and come out
 * through writeToParcel and the shared CREATOR.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.search.core.LatLonPoint;

public class ChondongMKPoiInfo implements Parcelable {
	String snippet;
	String title;
	int distance;
	LatLonPoint point;
	
	
    /**
     * 名称
     */	
	public final void setTitle(String title) {
		this.title = title;
	}   
    /**
     * 位置点坐标
     */	
	public final LatLonPoint getPoint() {
		return point;
	}

	public final void setPoint(LatLonPoint point) {
		this.point = point;
	}

	public final String getSnippet() {
		return snippet;
	}
	public final void setSnippet(String snippet) {
		this.snippet = snippet;
	}
	
    /**
     * 距离
     */	
	public final void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * Zero declares that the flattened contents hold no file descriptors.
	 */
	public int describeContents() {
    	
    	return 0;
    }		
    	
    /**
     * Parcel values are positional, so whatever reads this back must take them in exactly this
     * order: title, point, snippet, distance.
     */
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        dest.writeString(title);
        dest.writeParcelable(point, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(snippet);
        dest.writeInt(distance);
    }
    
    public static final Creator CREATOR = new PoiInfoCreator();
    
}
