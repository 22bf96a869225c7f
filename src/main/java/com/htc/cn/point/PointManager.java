/*
 * Front for the remote point service. Each request method stores its inputs and a pendingAction
 * code, then either runs a PointActionTask with the matching action when the service is ready, or
 * starts binding. After binding, PointServiceConnection posts pendingAction to MessageHandler,
 * which calls the same method again. A progress dialog is shown and dismissed around each task.
 */
package com.htc.cn.point;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import com.htc.cn.voice.logging.LogUtil;

public final class PointManager {
	/**
	 * Created only when the queried package reports version 220 or higher, so getInstance can
	 * return null.
	 */
	public static PointManager sInstance;
	static Handler uiHandler;
	static boolean connected = false;
	public String pointType = "voice";
	public int amount = 3000;
	public String tag = null;
	public Handler handler;
	public ProgressDialog progressDialog;
	/**
	 * Code of the last request, 0 to 5 as MessageHandler maps them; it stays -1 until the first
	 * request.
	 */
	public int pendingAction = -1;

	IPointManager service = null;
	private ServiceConnection connection = new PointServiceConnection(this);
	private Context context;

	private PointManager(Context context) {
		handler = new MessageHandler(this);
		this.context = context;
		progressDialog = new ProgressDialog(this.context);
		bindService();
	}

	public static PointManager getInstance(Context context,Handler uiHandler) {
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		try {
			versionCode = pm.getPackageInfo("com.htc.cn.virtual", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		LogUtil.error("PointManager.onCreate before", "Manager:" + sInstance);
		// If the package is missing, versionCode stays 0 and no instance is made. Later calls keep
		// the first instance and its context, and only uiHandler is replaced.
		if (sInstance == null && versionCode >= 220) {
			sInstance = new PointManager(context);
		}
		LogUtil.error("PointManager.onCreate after", "Manager:" + sInstance);
		PointManager.uiHandler = uiHandler; // Update UI handler
		return sInstance;
	}

	private void bindService() {
		// Binding is skipped only when both the connected flag and the service field show a usable
		// service.
		if (!connected || service == null) {
			Intent intent = new Intent(
					"com.htc.cn.point.service");
			intent.setPackage("com.htc.cn.virtual");
			context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	public final void accumulate(int amount) {
		// Stored before the ready check because the replay after connecting calls
		// accumulate(manager.amount), which reuses this value.
		this.amount = amount;
		this.pendingAction = 0;
		if (isServiceReady()) {
			new PointActionTask(this, new AccumulateAction(this)).execute();
		} else {
			bindService();
		}
	}

	public final void consume() {
		this.pendingAction = 1;
		if (isServiceReady()) {
			new PointActionTask(this, new ConsumeAction(this)).execute();
		} else {
			bindService();
		}
	}

	public final void queryBalance() {
		this.pendingAction = 5;
		if (isServiceReady()) {
			new PointActionTask(this, new QueryBalanceAction(this)).execute();
		} else {
			bindService();
		}
	}

	public final void accumulateWithTag() {
		this.pendingAction = 3;
		if (isServiceReady())
			new PointActionTask(this, new AccumulateWithTagAction(this))
					.execute();
		else
			bindService();
	}

	public final void consumeWithTag() {
		this.pendingAction = 4;
		if (isServiceReady())
			new PointActionTask(this, new ConsumeWithTagAction(this)).execute();
		else
			bindService();
	}

	public final void getDescription() {
		this.pendingAction = 2;
		if (isServiceReady())
			new PointActionTask(this, new GetDescriptionAction(this)).execute();
		else
			bindService();
	}

	
	private boolean isServiceReady()
	{
		return connected && service != null;
	}

	
	
	public final void showProgress() {
		   try {
	            // A context that is not an Activity throws ClassCastException here; the catch
	            // absorbs it, so no dialog shows.
	            Activity activity = (Activity) context;
	            if (!activity.isFinishing()) {
	                this.progressDialog.show();
	            }
	        } catch (Exception e) {
	            e.getStackTrace();
	        }
	}

	public final void dismissProgress() {
		  try {
	            Activity activity = (Activity) context;
	            if (!activity.isFinishing()) {
	                this.progressDialog.dismiss();
	            }
	        } catch (Exception e) {
	            e.getStackTrace();
	        }
	}
}
