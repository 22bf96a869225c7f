/*
 * Builds the start log and queues it for sending, running on its own thread.
 */
package com.baidu.music.log;

import com.baidu.device.DeviceInfo;

/**
 * 发送启动日志的线程
 */
final class ReportThread extends Thread
{

    final LogManager manager;
    
    ReportThread(LogManager manager)
    {
        this.manager = manager;
    }
    
    @Override
    public final void run()
    {
        String url = LogManager.logHelper.buildUrl();
        // Adds action=start, the OS version, an empty carrier, network state, device id and the
        // first-launch flag. ns and mc are already in buildUrl's base, so each appears twice.
        String startParam = "&" + LogHelper.actionName(0)
                    + "&" + LogHelper.buildParam("sv", DeviceInfo.getOsVersion())
                    + "&" + LogHelper.buildParam("carrier", "")
                    + "&" + LogHelper.networkParam()
                    + "&" + LogHelper.mcParam()
                    + "&" + LogHelper.firstLaunchParam();
            startParam = url + startParam;
            
            // 发送日志记录
            LogManager.logHelper.asyncWrite(startParam);
    }

}
