/*
 * Small UI text helpers: a map-ready check with a toast, HTML building, conversion to Spanned, and
 * a Chinese distance formatter.
 */
package com.htc.cn.voice.common;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.amap.api.maps.AMap;
import com.htc.cn.voice.R;

import java.text.DecimalFormat;

public final class TextHelper {
	/**
	 * 地图未就绪时的提示语
	 * @param map
	 * @return
	 */
	public static boolean checkMapReady(Context context, AMap map){
		if (map == null) {
			UIHelper.showToastResource(context, R.string.map_not_ready);
			return false;
		}
		return true;
	}
	
	/**
	 * htmlstring转Spanned的方法
	 * @param string
	 * @return Spanned
	 */
    public static Spanned toSpanned(final String string){
    	if (string == null){
			return null;
		}
    	// Newlines become <br /> first, because Html.fromHtml treats plain newlines as whitespace.
    	final String html = string.replace("\n", "<br />");
        return Html.fromHtml(html);
    }
    
    /**
     * 给一字符串包入颜色标签
     * @param text 该字符串
     * @param color 颜色值，如#FF0000
     * @return 该字符串，被颜色标签包裹
     */
    public static String wrapColor(final String text, final String color){
    	StringBuffer sb = new StringBuffer();
    	// The color is inserted without quotes, so "#FF0000" gives <font
    	// color=#FF0000>text</font>.
    	sb.append("<font color=")
    	.append(color)
    	.append(">")
    	.append(text)
    	.append("</font>");
    	
    	return sb.toString();
    }
    
    /**
     * 添加空格
     * @return 含空格的字符串
     */
    public static String spaces(){
    	final StringBuilder sb = new StringBuilder();
    	for (int i = 0; i < 3; i++) {
    		sb.append("&nbsp;");
		}
    	return sb.toString();
    }

	/**
	 * 格式化距离显示 min 10m
	 * 
	 * @param distance
	 * @return
	 */
	static public String formatDistance(int distance) {
		String formated = null;
		// Above 10000 m, whole kilometres are shown using integer division, so 15500 gives "15公里".
		if (distance > 10000) {
			formated = (distance / 1000) + "公里";
		} else if (distance > 1000) {
			// From 1001 to 10000 m, one decimal is kept, so 2500 gives "2.5公里".
			DecimalFormat format = new DecimalFormat("##0.0");
			formated = (format.format(distance / 1000.0f)) + "公里";
		} else if (distance > 100) {
			// From 101 to 1000 m, the value rounds down to a multiple of 50, so 175 gives "150米"
			// and 1000 gives "1000米".
			int tmp = distance / 50;
			formated = (tmp * 50) + "米";
		} else {
			int tmp = distance / 10;
			// Rounds down to a multiple of 10 with a floor of 10, so 5 gives "10米".
			if (tmp == 0) {
				tmp = 1;
			}
			formated = (tmp * 10) + "米";
		}

		return formated;
	}
	
	//判断字符串是否为空
	public static boolean isBlank(String str) {
		return (str == null || str.trim().length() == 0);
	}

}
