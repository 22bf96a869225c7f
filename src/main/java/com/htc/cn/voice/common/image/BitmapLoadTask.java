/*
 * Worker job that ImageLoader.displayScaled queues on its shared pool. run downloads and
 * optionally scales the image through ImageLoader.downloadBitmap, then hands the result, which is
 * null on failure, to the handler as message.obj.
 */
package com.htc.cn.voice.common.image;

import android.os.Handler;
import android.os.Message;

final class BitmapLoadTask implements Runnable
{

    @Override
    public final void run() {
    	Message message = Message.obtain();
        message.obj = ImageLoader.downloadBitmap(url, width, height);
        callback.sendMessage(message);
    }

	private final String url;
    private final Handler callback;
    private final int width;
    private final int height;
    
    final ImageLoader owner;

    BitmapLoadTask(ImageLoader owner, String url, int scaleW, int scaleH, Handler handler)
    {
        super();
    	this.owner = owner;
        this.url = url;
        width = scaleW;
        height = scaleH;
        callback = handler;
    }
}
