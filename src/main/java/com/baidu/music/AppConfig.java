/*
 * Holds global settings; loading this class turns on logging through LogUtil.
 */
package com.baidu.music;

import com.baidu.device.LogUtil;

/**
 * 用于程序的一些全局变量配置,全局setting
 *  
 */
public final class AppConfig
{
    static {
        LogUtil.enableLogging();
    }

    // 默认字符集格式
    public static String charsetName = "UTF-8";
}
