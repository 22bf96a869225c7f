package com.htc.cn.voice.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap conversions for the share path.
 */
public final class BitmapUtil {

	/** The bitmap as JPEG bytes, small enough for a WeChat thumbnail. */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 85 of 100. The bitmap must not be null or recycled. The in-memory stream needs
		// no closing.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}
}
