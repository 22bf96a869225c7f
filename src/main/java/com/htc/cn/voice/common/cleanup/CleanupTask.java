/*
 * Shuts down the app's heavy resources as an AsyncTask for the main activity. onPreExecute runs on
 * the UI thread and stops any playing music and the locate task. doInBackground then runs
 * doCleanup on a worker thread. doCleanup posts a destroy of every WebView bubble to the UI
 * thread, destroys the activity's location helper and, on first use, stores the cleared first-use
 * flag. Exceptions in either phase are printed and swallowed, and the result is always 1.
 */
package com.htc.cn.voice.common.cleanup;

import android.os.AsyncTask;
import android.webkit.WebView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.db.VoiceDatabase;
import com.htc.cn.voice.ui.manager.EntryManager;
import com.htc.cn.voice.ui.entity.BaseBubble;
import com.htc.cn.voice.ui.entity.WebViewEntity;

import java.util.ArrayList;

/**
 * 清理任务：销毁WebView并释放资源
 */
public final class CleanupTask extends AsyncTask
{
	/**
	 * Held for the task's lifetime; each step reaches the bubble manager, location helper, music
	 * panel and locate task through it.
	 */
	private MainActivity activity;

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return doCleanup();
    }

    public CleanupTask(MainActivity activity)
    {
    	this.activity = activity;
    }

    private Integer doCleanup()
    {
        
        try {
            EntryManager bubbleManager = activity.getBubbleManager();
            if (bubbleManager == null) {
                // With no bubble manager the method stops here, so the location helper and the
                // first-use flag are left untouched.
                return 1;
            }
            
            //销毁webview
            for (BaseBubble bubble : (ArrayList<BaseBubble>) bubbleManager.entries) {
                // Each bubble's WebView is destroyed on the UI thread, the only thread WebView
                // methods may be called on.
                if (bubble instanceof WebViewEntity && bubble != null) {
                    final WebView webView = ((WebViewEntity) bubble).getWebView();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // Runs later, after the loop has moved on; webView is final so the
                            // posted runnable can capture it.
                            webView.destroy();
                        }
                    });
                }
            }

            activity.locationHelper.destroy();
            if (AppSettings.firstUseFlag) {
                // The in-memory flag is cleared before the database write, so if the write throws
                // the flag is still false in memory while the stored row keeps its old value.
                AppSettings.firstUseFlag = false;
                final VoiceDatabase db = new VoiceDatabase(activity);
                db.updateRow("Setting", "isFirstUse", "0");
                db.close();
            }            

        } catch (Exception ex) {
        	ex.printStackTrace();
        }

        return 1;
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        
        try
        {
	        // Runs on the UI thread before the background work starts, so playing music and the
	        // locate task are stopped first.
	        if (activity.musicPanel != null && activity.musicPanel.isPlaying()) {
	        	activity.musicPanel.stop();
	        }
	        activity.stopLocateTask();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }
}
