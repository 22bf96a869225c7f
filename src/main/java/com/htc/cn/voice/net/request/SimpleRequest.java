/*
 * Starts a request to a complete path with the given method through NetRequests, passing null
 * parameters and a null callback.
 */
package com.htc.cn.voice.net.request;

import com.htc.cn.voice.net.NetRequests;

public final class SimpleRequest extends ServerConfig
{
    public static void sendRequest(String path, String method) {
        NetRequests.startCallbackRequest(path, null, method, null);
    }
}
