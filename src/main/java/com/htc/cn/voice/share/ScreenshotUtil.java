/*
 * Draws the activity's decor view into an ARGB bitmap sized to the view, or to the screen when the
 * view has no size yet. It then writes the bitmap to path as a JPEG at quality 90.
 */
package com.htc.cn.voice.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import com.htc.cn.voice.logging.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what the activity's window shows as a JPEG file.
 */
public final class ScreenshotUtil {

	public static void saveScreenshot(Activity activity, String path) {
		View view = activity.getWindow().getDecorView();
		int width = view.getWidth();
		int height = view.getHeight();
		// A window that was never laid out has no size; take the screen's.
		if (width <= 0 || height <= 0) {
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			// Clamped to at least 1, because createBitmap rejects a zero width or height.
			width = Math.max(dm.widthPixels, 1);
			height = Math.max(dm.heightPixels, 1);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			// A write failure is only logged, so the caller gets no error and the file may be
			// missing or partial.
			LogUtil.error("ScreenshotUtil", "save failed: " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			// The bitmap is recycled on every path, after the stream is closed, because nothing
			// uses it once it has been written.
			bitmap.recycle();
		}
	}
}
