/*
 * Job that sends one log URL when SerialPool runs it.
 */
package com.baidu.music.log;

import com.baidu.music.manager.Job;
import com.baidu.music.network.HttpHelper;
import com.baidu.device.StringUtil;

/**
 * 负责单次的日志发送
 * 
 */
final class SendUrlTask extends Job
{

    private final String    url;

    final LogHelper logHelper;

    SendUrlTask(LogHelper logHelper, String url)
    {
        this.logHelper = logHelper;
        this.url = url;
    }


    @Override
    protected final void runInBackground()
    {
        // A blank URL is dropped before any client is created.
        if (StringUtil.isBlank(url))
            return;
        
        try {
            // 重新创建httpclient
            LogHelper.httpClient = HttpHelper.createHttpClient();
            LogHelper.sendUrl(LogHelper.httpClient, url);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
