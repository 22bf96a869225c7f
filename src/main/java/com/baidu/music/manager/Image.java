/*
 * Wraps a Bitmap together with its source string and two status fields so it can pass through a
 * Parcel. Instances are made only through create, which refuses a null or already recycled bitmap.
 * ImageCreator rebuilds an Image by reading the fields in the same order writeToParcel writes
 * them.
 */
package com.baidu.music.manager;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.device.DeviceInfo;
import com.baidu.device.LogUtil;

public class Image implements Parcelable{
	
	public static final Parcelable.Creator CREATOR = new ImageCreator();
	
	private String source;
	
	private Bitmap bitmap;
	
	int state;
	
	boolean recycled;

	private Image(Bitmap bitmap, String source){
		this.bitmap = bitmap;
		this.source = source;
	}

	public static Image create(Bitmap bitmap, String source){
		if(bitmap == null || bitmap.isRecycled()){
			return null;
		}
		return new Image(bitmap, source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(source);
		dest.writeInt(state);
		// The boolean is written as an int, 1 for true, because ImageCreator reads it back with
		// readInt and compares it to 1.
		dest.writeInt(recycled ? 1 : 0);
		dest.writeParcelable(bitmap, flags);
	}

	@Override
	protected void finalize() throws Throwable {
		Bitmap bm = this.bitmap;
		LogUtil.debug("ImageUtils", "recycling bitmap : "+bm);
		// only recycle explicitly on SDK versions below 14
		if(bm != null && DeviceInfo.getSdkVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			bm.recycle();
		}
		state = -1;
		recycled = true;
		super.finalize();
	}
}
