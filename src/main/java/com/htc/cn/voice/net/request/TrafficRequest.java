/*
 * Builds a live-traffic GET URL on the host from the amap.rest.host system property and starts a
 * request whose result goes to the given Handler.
 */
package com.htc.cn.voice.net.request;

import android.os.Handler;
import android.util.Log;

import com.htc.cn.voice.net.NetRequests;
import com.htc.cn.voice.net.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class TrafficRequest extends ServerConfig {
	/**
	 * 获取实时路况数据
	 */
	public static void requestTrafficInfo(String cityName,String region,Handler handler) {
		RequestParams params=new RequestParams();
		String url=null;
		try {
			// Only cityName is URL-encoded and region is inserted as given. If encoding throws,
			// url stays null and is logged and sent as null.
			url=String.format("%s/traffic/simple?ia=1&sid=12009&cityName=%s&type=2&level=4&region=%s&key=YOUR_AMAP_API_KEY&encode=UTF-8&resType=json",System.getProperty("amap.rest.host", "http://restapi.amap.com"),URLEncoder.encode(cityName, "UTF-8"),region);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.d("traffic.AutoNavi.requestTrafficInfo", "url: " + url);
		NetRequests.startHandlerRequest(url, params,"GET",handler);
		
	}

}
