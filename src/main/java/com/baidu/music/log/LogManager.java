/*
 * Singleton that creates the LogHelper. startReporting sends a start log from a new ReportThread,
 * and reportInstall reports an install only while the first-launch flag file is missing.
 * getInstance must run first, because it sets the static fields both paths use.
 */
package com.baidu.music.log;

import android.content.Context;

import com.baidu.device.NetworkUtil;

/**
 * 管理日志的核心类
 * 
 */
public final class LogManager
{
    private static LogManager       instance  = null;

    private Throttle                throttle  = null;
    
    static Context           appContext;
    
    static LogHelper         logHelper;
    
    private LogManager(Context context)
    {
        appContext = context;
        logHelper = LogHelper.getInstance(appContext);
    }

    public static synchronized LogManager getInstance(Context context)
    {
        if (instance == null) {
            instance = new LogManager(context);
        }
        return instance;
    }
    
    /**
     * 启动上报日志的线程
     */
    public final void startReporting()
    {
        new ReportThread(this).start();
    }
    
    /**
     * 上报安装日志 - 如果本地不存在first_launch文件，则说明第一次启动程序
     */
    public static void reportInstall() {
        if (LogHelper.isFirstLaunch()) {
            String url = logHelper.buildUrl();
            // With no network, the install URL is stored in the database instead of being sent.
            // The flag is written either way.
            url += "&action=install";
            if (NetworkUtil.isNetworkAvailable(appContext)){
                logHelper.asyncWrite(url);
            } else {
                logHelper.writeUrlToDb(url);
            }
            LogHelper.markFirstLaunch();
        }
    }

}
