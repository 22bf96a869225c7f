/*
 * Static UI helpers for the voice app: toasts, soft-keyboard control, random portrait and star
 * drawables, volume-driven light animation frames, screenshot sharing, update and offline-reading
 * dialogs, activity launches and music pause/resume broadcasts. The drawable arrays at the top are
 * indexed by the picker and frame methods below. Several methods assume the Context is an Activity
 * or MainActivity and cast it.
 */
package com.htc.cn.voice.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.samples.VoiceSamples;
import com.htc.cn.voice.share.ScreenshotUtil;
import com.htc.cn.voice.share.ShareDialog;
import com.htc.cn.voice.ui.HelpActivity;
import com.htc.cn.voice.ui.MoreActivity;
import com.htc.cn.voice.ui.manager.ScrollDownRunnable;

import java.io.File;
import java.util.Random;

/**
 * UI相关工具
 */
public final class UIHelper {
	
	/**
	 * Ten frames, indices 0 to 9, chosen by getLightFrame from the volume level.
	 */
	public static final int[] lightFrames = {R.drawable.light01_00000,R.drawable.light01_00001,R.drawable.light01_00002,R.drawable.light01_00003
		,R.drawable.light01_00004,R.drawable.light01_00005,R.drawable.light01_00006,R.drawable.light01_00007,R.drawable.light01_00008
		,R.drawable.light01_00009};
	
	/**
	 * Indexed 0 to 5 by getStarImage, one image per rounded star count.
	 */
	public  static final int[] starImages = {R.drawable.zero_star,R.drawable.one_star,R.drawable.two_star,R.drawable.three_star
		,R.drawable.four_star,R.drawable.five_star};
	
	/**
	 * The portrait arrays feed pickRandom through the getRandomPortrait methods; portraitSetAll
	 * extends portraitSetMain with portraits 01 and 03.
	 */
	public static final int[] portraitSetMain={R.drawable.portrait_05,R.drawable.portrait_06,	R.drawable.portrait_09,
			R.drawable.portrait_10,	R.drawable.portrait_11,R.drawable.portrait_12};
	
	public static final int[] portraitSetAll={R.drawable.portrait_01,R.drawable.portrait_03,R.drawable.portrait_05,R.drawable.portrait_06,	R.drawable.portrait_09,
			R.drawable.portrait_10,	R.drawable.portrait_11,R.drawable.portrait_12};
	
	public static final int[] portraitSetSmall={R.drawable.portrait_02,R.drawable.portrait_08};
	
	public static final int[] portraitSetAlt={R.drawable.portrait_04,R.drawable.portrait_07};

	public static void showLongToast(Context context, String s) {
		Toast toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
		// The vertical margin is 5% of the container height, which lifts the toast slightly.
		toast.setMargin(0, 0.05f);
		toast.show();
	}

	public static void showToast(Context context, String s) {
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}

	public static void showToastResource(Context context, int strId) {
		Toast.makeText(context, strId, Toast.LENGTH_SHORT).show();
	}

	/*
	 *隐藏键盘
	 */
	public static void hideKeyboard(Context context) {
		try{
			// A non-Activity context throws on the cast and the error is ignored. With nothing
			// focused, hideSoftInput gets null and does nothing.
			hideSoftInput(context, ((Activity) context).getCurrentFocus());
		} catch (Exception e) {
		}
	}
	
	/*
	 * 隐藏输入法
	 */
	public static void hideSoftInput(Context context, final View view) {
		if (view != null) {
			try {
				InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
			}
		}
	}
	
	/*
	 * 弹出输入法
	 */
	public static void showSoftInput(Context context, final View view) {
		if (view != null) {
			try {
				// The view is focused before the show request so the input method has a target.
				view.requestFocus();
				InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMgr.showSoftInput(view,0);
			} catch (Exception e) {
			}
		}
	}
	
	public static int getRandomPortraitMain(){
		
		return pickRandom(portraitSetMain);
	}
	
	public static int getRandomPortraitAll(){
		
		return pickRandom(portraitSetAll);
	}
	
	public static int getRandomPortraitAlt(){
		
		return pickRandom(portraitSetAlt);
	}
	
	public static int getRandomPortraitSmall(){
		
		return pickRandom(portraitSetSmall);
	}
	
	/**
	 * An empty array makes nextInt(0) throw, and a null array throws too; both fall back to
	 * portrait_01.
	 */
	private static int pickRandom(final int[] array) {
    	int image = R.drawable.portrait_01;
    	
    	try {
    		Random rd = new Random();
			image =  array[rd.nextInt(array.length)];
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return image;
    }
	
	public static void openWebsite(Context context, String url){
		
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			
			context.startActivity(intent);
		} catch (Exception e) {
			// A bad URL or no app able to open it shows a failure toast instead of crashing.
			showToastResource(context, R.string.UIHelper_openwebsitefailed);
		}
		
	}
	
	public static int dpToPx(Context context, int dp) {
	    
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
	    // + 0.5 = 5.0, so 5 px.
	    int pixels = (int) (dp  * scale + 0.5f);
	    
	   return pixels ;
	}
	
	public static void scrollDown(final MainActivity activity) {
		
		ScrollDownRunnable runnable = new ScrollDownRunnable(activity, 1, 400);
		// Posting to the scroll view queues the runnable on the UI thread behind work already
		// queued.
		activity.bubbleScrollView.post(runnable);
	}
	
	public static int getLightFrame(int volume) {
		int i;
		if(volume < 20) {
			// Two volume steps per frame: volume 7 gives frame 3; 20 and above stay on frame 9. A
			// negative volume below -1 yields a negative index and throws.
			i = (int)(volume / 2.0F);
		} else {
			i = 9;
		}
		return lightFrames[i];
	}
	
	/*
	 * 截屏分享
	 */
	public static void shareScreenshot(final Context context, final View anchor) {
		String rootDir = VoiceSamples.rootDir;
        boolean dirStatus = false;
        
		// With no external storage mounted, nothing is saved or shown. mkdir creates only the last
		// folder of rootDir.
		if(!FileHelper.isExternalStorageMounted()) {
			dirStatus = false;
		} else {
			File rootDirFile = new File(rootDir);
	        if (!rootDirFile.exists()) {
	        	rootDirFile.mkdir();
	        }
	        
	        dirStatus =  true;
		}
		
		if(dirStatus) {
			// The screenshot goes under tempDir with a millisecond timestamp in its name. The path
			// is kept in VoiceSamples.lastText and also passed to ShareDialog.
			VoiceSamples.lastText = VoiceSamples.tempDir+"/screenshot"+System.currentTimeMillis()+".jpg";
        	ScreenshotUtil.saveScreenshot((Activity)context, VoiceSamples.lastText);
        	
        	String shareWords = context.getString(R.string.MainActivity_sharewords1);
        	// context must be a MainActivity, because the method casts it to one after opening the
        	// share menu.
        	new ShareDialog(context, shareWords, VoiceSamples.lastText).showShareMenu(anchor);
        	((MainActivity)context).isSearching = true;
		}
	}
	
	public static int getStarImage(String starNum) {
		int index = 0;
		try {
			float div = Float.parseFloat(starNum);
			// For example, "3.6" rounds to 4 and "7" caps at 5. Unparseable text is caught and
			// leaves index 0, the zero-star image.
			index =  div < 5.0f ? Math.round(div) : 5;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return starImages[index];
	}
	
	/*
	 * 禁用
	 */
	public static void disableViews(View ...views) {
		// Every view is disabled. A null entry throws.
		for(View view : views) {
			view.setEnabled(false);
		}
	}
	
	/*
	 * 启用
	 */
	public static void enableViews(View ...views) {
		for(View view : views) {
			// Only views that are currently disabled are touched.
			if(!view.isEnabled()) {
				view.setEnabled(true);
			}
		}
	}
	
	public static void showUpdateDialog(Context context, String msg) {
		// Download opens the update page through DownloadClickListener. Cancel uses a listener
		// with an empty body, so the dialog just closes.
		new AlertDialog.Builder(context)
		.setTitle("新版本可用")
		.setMessage(msg)
		.setPositiveButton("下载安装", new DownloadClickListener(context))
		.setNegativeButton("取消", new UpdateCancelClickListener())
		.create()
		.show();
	}
	
	public static void openHelp(Context context) {
		Intent intent = new Intent(context, HelpActivity.class);
		// REORDER_TO_FRONT brings a running instance forward instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}
	
	public static void openMore(Context context) {
		Intent intent = new Intent(context, MoreActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}
	
	public static void releaseMemory(Context context) {
		// System.gc only asks the VM to collect; the background-app step follows no matter what it
		// does.
		System.gc();
		
		PhoneFeatureUtil.killBackgroundApps(context);
	}
	
	/*
	 * 显示移动网络下离线朗读弹窗
	 */
	public static void showOfflineReadDialog(final Activity activity) {
		// Confirming hands the choice to TtsModeClickListener; cancelling runs NoOpClickListener.
		new AlertDialog.Builder(activity)
        .setTitle("朗读提示")
        .setMessage("移动网络下，是否使用离线朗读，以节省流量？")
        .setPositiveButton("确定", new TtsModeClickListener(activity))
        .setNegativeButton("取消", new NoOpClickListener())
        .create()
        .show();
	}
	
	public static void openSearchItem(Context context,String cmd){
		
		Intent intent = new Intent();
		intent.setAction("com.htc.cn.voice.searchItem");
		// cmd is joined into the URI text as it is, so characters with URI meaning change how it
		// parses.
		intent.setData(Uri.parse("htchi://searchItem?cmd="+cmd));
		context.startActivity(intent);
	}
	
	public static void pauseCloudMusic(Context context, int reason) {
		sendPlaybackBroadcast(context, "com.dortaren.cloud.pausemusic", reason);
	}
	public static void resumeCloudMusic(Context context, int reason) {
		sendPlaybackBroadcast(context, "com.dortaren.cloud.resumemusic", reason);
	}
	/**
	 * Pause and resume send the same broadcast shape and differ only in the action; the caller's
	 * reason goes in the "reason" int extra.
	 */
	private static void sendPlaybackBroadcast(Context context,String action,int reason){
		Intent intent=new Intent();
		intent.setAction(action);
		intent.putExtra( "reason",reason);
		context.sendBroadcast(intent);
	}
}
