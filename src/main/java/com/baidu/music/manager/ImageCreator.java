/*
 * Rebuilds an Image from a Parcel, reading source, state, recycled and bitmap in the order
 * Image.writeToParcel writes them.
 */
package com.baidu.music.manager;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

final class ImageCreator implements Parcelable.Creator{

	@Override
	public final Object createFromParcel(Parcel in) {
		String source = in.readString();
		int state = in.readInt();
		boolean recycled = in.readInt() == 1;
		Bitmap bitmap = in.readParcelable(Image.class.getClassLoader());
		Image image = Image.create(bitmap, source);
		// create returns null for a missing or recycled bitmap, so this method can return null.
		if(image != null){
			image.state = state;
			image.recycled = recycled;
		}
		return image;
	}

	@Override
	public final Object[] newArray(int size) {
		return new Image[size];
	}

}
