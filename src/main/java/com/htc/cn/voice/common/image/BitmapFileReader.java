package com.htc.cn.voice.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Util to read bitmap from local file
 */
public final class BitmapFileReader
{
	/**
	 * @param context : used for openFileInput(name)
	 * @param fileName : in current app dir
	 */
    public static Bitmap readBitmap(Context context, String fileName)
    {
        Bitmap image = null;
        FileInputStream fis = null;
        try
        {
            // Reads from the app's private files directory. A missing file or an out-of-memory
            // decode returns null.
            fis = context.openFileInput(fileName);
            image = BitmapFactory.decodeStream(fis); 
        }
        catch (FileNotFoundException fe) {
        	fe.printStackTrace();
        }
        catch (OutOfMemoryError ooe) {
        	ooe.printStackTrace();
        }
        finally {
            try {
            	// Here fis is null if openFileInput threw; the resulting NullPointerException is
            	// swallowed by the catch below.
            	fis.close();
            } catch (Exception ex) {
            	// ignore close failures
            }
        }

        return image;
    }
}
