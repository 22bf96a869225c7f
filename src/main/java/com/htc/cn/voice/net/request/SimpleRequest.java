package com.htc.cn.voice.net.request;

import com.htc.cn.voice.net.NetRequests;
import com.htc.cn.voice.net.RequestParams;
import com.htc.cn.voice.net.ResponseCallback;

public final class SimpleRequest extends ServerConfig
{
    /**
     * Fire-and-forget request with no parameters and no callback, so the response is ignored.
     */
    public static void sendRequest(String path, String method) {
        NetRequests.startCallbackRequest(path, (RequestParams)null, method, (ResponseCallback)null);
    }
}
