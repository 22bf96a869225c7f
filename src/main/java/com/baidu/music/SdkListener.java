package com.baidu.music;

/**
 * 回调接口，该接口为空接口。
 */
public interface SdkListener
{
}
