/*
 * Keeps the app key, secret key, scope and listener in one lazily created, process-wide instance.
 * Callers get it from getInstance, call init with checked values, and then read them through the
 * getters. Before init runs, every getter returns null.
 */
package com.baidu.music;

import com.baidu.device.StringUtil;

/**
 * auth参数类
 * */
public class AuthConfig
{
    private static AuthConfig instance;
    
    private AuthConfig(){}
    
    public static AuthConfig getInstance()
    {
        // Only this check runs once the instance exists. The lock below is taken only while it is
        // still unset, and the second null check inside it stops two threads from each creating
        // one.
        if (instance != null) {
            
            return instance;
        }
        

        synchronized (AuthConfig.class) {
            if (instance == null) {
                instance = new AuthConfig();
            }
        }
        return instance;
    }
    
    private String appKey;
    private String secretKey;
    private String scope;
    private SdkListener callback;
    
    public final void init(String appKey, String sercetKey, String scope, SdkListener callback)
    {
        // Blank strings and a null listener are rejected before any field is written, so a failed
        // init leaves the earlier values in place.
        if (StringUtil.isBlank(appKey) || StringUtil.isBlank(sercetKey) || StringUtil.isBlank(scope)) {
            throw new IllegalArgumentException("the appkey or secretkey or scope is invalid");
        }

        if (callback == null) {
            throw new NullPointerException("sdk interface is null");
        }

        this.appKey = appKey;

        this.secretKey = sercetKey;
        this.scope = scope;
        this.callback = callback;
    }
    
    public final SdkListener getCallback()
    {
        return callback;
    }
    
    public final String getAppKey()
    {
        return appKey;
    }
    
    public final String getSecretKey()
    {
        return secretKey;
    }
    
    public final String getScope()
    {
        return scope;
    }
}
