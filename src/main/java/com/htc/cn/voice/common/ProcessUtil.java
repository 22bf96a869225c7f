/*
 * Static helpers around ActivityManager: stopping the processes of background packages, checking
 * and logging whether the system is low on memory, and stopping one named package with a success
 * toast. On SDK level 7 and below the stopping is done with restartPackage, on later levels with
 * killBackgroundProcesses.
 */
package com.htc.cn.voice.common;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build.VERSION;

import com.htc.cn.voice.R;
import com.htc.cn.voice.logging.LogUtil;

import java.util.List;

public final class ProcessUtil {
	static int killCounter = 0;

	public static void killBackgroundApps(Context mContext) {
		ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService("activity");// 关闭后台进程
		List appProcessList = mActivityManager.getRunningAppProcesses();// 取得系统所有进程的信息
		int sdk = VERSION.SDK_INT;
		if (appProcessList != null) {
			for (int i = 0; i < appProcessList.size(); i++) {
				RunningAppProcessInfo appProcessInfo = (RunningAppProcessInfo) appProcessList
						.get(i);
				String[] stringPkgList = appProcessInfo.pkgList;
				int importance = appProcessInfo.importance;
				int countPkg = 0;
				// Importance values grow as a process matters less, so this selects processes at
				// background importance or less important; every package hosted in such a process
				// is stopped, not just its main one.
				if (importance >= RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					for (countPkg = 0; countPkg < stringPkgList.length; countPkg++) {
						if (sdk <= 7) {
							mActivityManager
									.restartPackage(stringPkgList[countPkg]);
						} else {
							mActivityManager
									.killBackgroundProcesses(stringPkgList[countPkg]);
						}
					}
				}
			}
		}
	}

	public static boolean isLowMemory(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
		MemoryInfo memoryInfo = new MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// availMem is in bytes and shifting right by 10 divides by 1024, so 2097152 bytes is
		// logged as 2048k; the threshold is logged unconverted.
		LogUtil.info("mem", "系统剩余内存:" + (memoryInfo.availMem >> 10) + "k");// 系统剩余内存
		LogUtil.info("mem", "系统是否处于低内存运行："+ memoryInfo.lowMemory);
		LogUtil.info("mem", "当系统剩余内存低于" + memoryInfo.threshold + "时就看成低内存运行");
		return memoryInfo.lowMemory;
	}

	public static int closeApp(Context context, String packageName,
			String name) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");// 关闭后台进程
		int sdk = VERSION.SDK_INT;
		if (sdk <= 7) {
			mActivityManager.restartPackage(packageName);
		} else {
			mActivityManager.killBackgroundProcesses(packageName);
		}
		// The app name is the single argument of the resource format string; the method returns 1
		// on every path, and the toast is shown without checking whether the package actually
		// stopped.
		UIHelper.showToast(context, String.format(
				context.getString(R.string.PhoneCmdUtil_closeappsuccess), name));
		return 1;
	}
}
