/*
 * Shows an image in an ImageView by trying three sources in turn: an in-memory cache of soft
 * references keyed by URL, a PNG previously saved in the app's private files, and finally a
 * background download. Downloads run as BitmapLoadTask jobs on a shared five-thread pool. Their
 * results come back to an ImageResultHandler, which sets the view and writes the file that later
 * calls read. viewUrls records the latest URL asked for each view, so that handler can drop
 * results for a view that has since been given another URL.
 */
package com.htc.cn.voice.common.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.htc.cn.voice.common.FileHelper;
import com.htc.cn.voice.common.StringHelper;
import com.htc.cn.voice.net.NetUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader
{
    /**
     * Package-visible so ImageResultHandler can check it; weak keys let an entry go once its view
     * is collected.
     */
    static Map viewUrls;
    private static Map cache = null;
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    private Bitmap bitmap;

    static {
    	//图片缓存
        cache = Collections.synchronizedMap(new HashMap());
        
        //图片url列表 <ImageView, Url>
        viewUrls = Collections.synchronizedMap(new WeakHashMap());
    }
    
    public ImageLoader(Bitmap bitmap) {
		super();
		this.bitmap = bitmap;
	}
    
	public ImageLoader() {
		super();
	}
	
	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final void display(String url, ImageView view, Bitmap defaultIconBmp) {
		displayScaled(url, view, defaultIconBmp, 0, 0);
	}

	/**
	 * Scale bitmap to specific size after download. If param "scaleW" or "scaleH" was not bigger than
	 * 0 then the scale step will be ignored. 
	 */
	public final void displayScaled(String url, ImageView view, Bitmap defaultIconBmp, int scaleW, int scaleH) {
		
    	// Recorded before any lookup, so this call supersedes any download still pending for the
    	// same view.
    	viewUrls.put(view, url); //将当前ImageView与URL对应
        Bitmap cachedImg = null;
        
        //先从缓存里读
        if (cache.containsKey(url)) {
            // The soft reference may have been cleared under memory pressure; get then returns
            // null and the method falls through to the file.
            cachedImg = (Bitmap)((SoftReference)cache.get(url)).get();
        }
        
        if (cachedImg != null) {
            view.setImageBitmap(cachedImg);
            return;
        }
        
        //再从本地文件读
        String fileName = FileHelper.sanitizeFileName(url);
        if(new File(view.getContext().getFilesDir() + File.separator + fileName).exists()) {
        	Bitmap localImg = BitmapFileReader.readBitmap(view.getContext(), fileName);
        	if(localImg != null) {
        		view.setImageBitmap(localImg);
        	} else {
        		//读取失败，显示默认图标
        		view.setImageBitmap(defaultIconBmp);
        	}
        } else if (StringHelper.isUrl(url)) {
        	// The default icon shows until the handler replaces it, which it does only if this
        	// view still maps to this URL.
        	view.setImageBitmap(defaultIconBmp);
        	Handler handler = new ImageResultHandler(this, view, url);
        	executor.execute(new BitmapLoadTask(this, url, scaleW, scaleH, handler));
        }
    }

	/**
	 * Sync download and if success then put bitmap in cache
	 */
    static Bitmap downloadBitmap(String url, int scaleW, int scaleH) {
        
        Bitmap bitmap = null;
        
        try {
        	int tryTimes = 0;
        	// Up to four attempts, each OutOfMemoryError halving the scale: 200x200 is tried at
        	// 200, 100, 50 and 25, and a fourth failure returns whatever bitmap last held,
        	// uncached. A scale of 0 stays 0.
        	while (true) { // retry on OutOfMemoryError
        		try {
        			bitmap = NetUtils.loadBitmap(url);
        	        if (bitmap == null || bitmap.isRecycled()) {
        	        	return bitmap;
        	        }

        			if(scaleW > 0 && scaleH > 0) {
        				bitmap = Bitmap.createScaledBitmap(bitmap, scaleW, scaleH, true);
        			}
        			// Cached under the URL alone, so a scaled copy is what later requests for that
        			// URL get, whatever size they ask for.
        			cache.put(url, new SoftReference(bitmap));
        			break;
        		} catch (OutOfMemoryError ooe) {
        			System.gc();
        			++tryTimes;
        			if(tryTimes > 3) {
        				return bitmap;
        			}
        			scaleW = scaleW / 2;
        			scaleH = scaleH / 2;
        		}
        	} // loop
        } catch (Exception ex) {
			ex.printStackTrace();
		}
        
        return bitmap;
    }

    public final Bitmap getBitmap()
    {
        return bitmap;
    }
}
