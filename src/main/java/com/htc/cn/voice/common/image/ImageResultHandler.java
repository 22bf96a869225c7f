/*
 * Receives a finished download on the thread that created the handler and applies it only if
 * viewUrls still maps the view to this handler's URL. Null results, and results for a view that
 * has moved on, are dropped. An accepted bitmap is shown, then saved as a PNG at quality 100 into
 * the app's private files. The file is named after the sanitized URL, the same name ImageLoader
 * checks before downloading.
 */
package com.htc.cn.voice.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.htc.cn.voice.common.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

final class ImageResultHandler extends Handler
{
	final ImageLoader owner;
    private final ImageView view;
    private final String url;

    ImageResultHandler(ImageLoader imageloader, ImageView view, String url)
    {
        super();
        owner = imageloader;
        this.view = view;
        this.url = url;
    }

    @Override
    public final void handleMessage(Message message)
    {
        String viewUrl = (String)owner.viewUrls.get(view);
        
    	if (viewUrl != null && viewUrl.equals(url)) {
    		if(message.obj == null) {
                return;
    		} else {
                Bitmap bitmap = (Bitmap)message.obj;
                view.setImageBitmap(bitmap);
                String fileName = FileHelper.sanitizeFileName(url);
                FileOutputStream fileoutputstream = null;
                ByteArrayOutputStream bytearrayoutputstream;
                Context context = view.getContext();
                if (bitmap != null)
                {
                    try {
                        // MODE_PRIVATE replaces any existing file of that name.
                        fileoutputstream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
	                    bytearrayoutputstream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
                        fileoutputstream.write(bytearrayoutputstream.toByteArray());
                        fileoutputstream.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
                }
    		}

        }

    }
}
