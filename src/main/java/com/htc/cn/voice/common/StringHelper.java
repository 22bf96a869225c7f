/*
 * Static text helpers for the voice app: regex checks for URLs, blank text and digit-only text;
 * cleanup of HTML tags, bracketed text, Chinese characters and trailing punctuation; and
 * current-date strings. buildRequestParams joins location, coordinates and network type from
 * LocationHelper, SharedPrefsUtil and NetStatusReceiver into one query string ahead of the
 * recognition result.
 */
package com.htc.cn.voice.common;

import android.content.Context;
import android.text.TextUtils;

import com.htc.cn.voice.common.map.LocationHelper;
import com.htc.cn.voice.net.NetStatusReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本处理工具
 */
public final class StringHelper {
	
	public StringHelper(){}
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * isToday and getTodayDate format with this pattern, so dates given to isToday must use it
	 * too.
	 */
	private static final SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	public static char[] SPECIAL_CHARS={',','\\','|','^','*','+','?','(',')','{','}','[',']'};

	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	static String EMAIL_REGEX = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
	
	public static boolean isUrl(String s) {
		
		if(s == null) {
			return false;
		}
		
		Pattern p = Pattern.compile("^((http|https):\\/\\/)?((?:[A-Za-z0-9]+-[A-Za-z0-9]+|[A-Za-z0-9]+)\\.)+([A-Za-z]+)[\\/\\?\\:]?.*$");
		Matcher m = p.matcher(s);

		return m.matches();
	}
	
	/**
	 * 正则匹配
	 * @param regex
	 * @param input
	 * @return
	 */
	public static boolean matchesRegex(String regex, String input) {
		// The regex is compiled on each call, and the whole input must match, not just part of it.
		return Pattern.compile(regex).matcher(input).matches();
	}
	
	/**
	 * 去除html标签
	 * @param content
	 * @return
	 */
	public static String stripHtml(String content) {  
		// content must not be null. The order matters: opening tags, then closing tags, then any
		// leftover angle-bracket run, then [..] text, then newline trimming. For example,
		// "<p>hi[x]</p>\n" becomes "hi".
		String resultStr = content;
		
		//去除开始标签
		resultStr = resultStr.replaceAll("<[a-zA-Z]+[1-9]?[^><]*>", "");
		
		//去除结束标签
		resultStr = resultStr.replaceAll("</[a-zA-Z]+[1-9]?>", "");
		
		//去除其他标签
		resultStr = resultStr.replaceAll("<[^<>]*>", "");
		
		//去除[XXX]
		resultStr = removeBracketedText(resultStr);
		
		//去除开头和结尾的\n
		if(resultStr != null && resultStr.length() > 0) {
			// Only newline characters are trimmed; spaces and tabs at either end stay.
			while(resultStr.startsWith("\n")) {
				resultStr = resultStr.substring(1);
			}
			
			while(resultStr.endsWith("\n")) {
				resultStr = resultStr.substring(0, resultStr.length() - 1);
			}
		}
		
		return resultStr;
	}
	
	/**
	 * 去除[XXX]
	 * @param s
	 * @return
	 */
	private static String removeBracketedText(String s) {
		// Only brackets holding no other bracket are removed, in a single pass: "[a[b]c]" becomes
		// "[ac]".
		return s.replaceAll("\\[[^\\[\\]]*\\]", "");
	}
	
	/**
	 * 去除中文字符
	 * @param s
	 * @return
	 */
	public static String removeChineseChars(String s) {
		// The range covers the main CJK unified ideograph block, so Chinese punctuation is kept.
		String resultStr = s.replaceAll("[\\u4e00-\\u9fa5]", "");
		
		return resultStr;
	}
	
	/**
	 * 去除最后的标点
	 * @param s
	 * @return
	 */
	public static String removeTrailingPunctuation(String s) {
		
		//。 . ？
		if(s.endsWith("。") || s.endsWith(".") || s.endsWith("？")) {
			// Only one character is removed. The ASCII question mark is not in the list, so "ok?"
			// comes back unchanged.
			return s.substring(0, s.length() - 1);
		}
		
		return s;
	}
	
	/**
	 * 判断是否为空字符串
	 * @param s
	 * @return
	 */
	public static boolean isBlank(String s) {
		// True for null, for an empty string, or when every character is regex whitespace.
		if(TextUtils.isEmpty(s) || Pattern.compile("^\\s+$").matcher(s).matches()) { 
			return true;
		}
		
		return false;
	}
	
	public static boolean isToday(String date) {
		String todayDate = formatDate(dateOnlyFormat);
		
		// This is a plain string compare against today in yyyy-MM-dd, so a value with a time part
		// never matches.
		if(todayDate.equals(date)) {
			return true;
		}
		return false;
	}
	
	public static String getTodayDate() {
		return formatDate(dateOnlyFormat);
	}
	
	public static String getCurrentDateTime() {
		return formatDate(dateTimeFormat);
	}
	
	private static String formatDate(SimpleDateFormat format) {
		return format.format(new Date());
	}
	
	/**
	 * 是否所有都为空格
	 * @param s
	 * @return
	 */
	public static boolean isWhitespaceOnly(String s) {
		
		// Unlike isBlank, only space, tab, CR and LF count here; null and empty count as
		// whitespace.
		if(s == null || "".equals(s)) {
			return true;
		}
		
		for(int i = 0; i < s.length(); i++) {
		    char c = s.charAt(i);
		    if(c != ' ' && c != '\t' && c != '\r' && c != '\n') {
		        return false;
		    }
		}
		
		return true;
	}
	
	public static boolean isHttpUrl(String s) {
		
		if(s == null || s.length() < 8) {
			return false;
		}
		
		boolean result = false;
		
		if(s.startsWith("http://") || s.startsWith("https://")) {
			result = true;
		}
		
		return result;
	}
	
	public static boolean isPartnerHostUrl(String s) {
		
		if(s == null || s.length() <= 0) {
			return false;
		}
		
		boolean result = false;
		
		// This is a substring test, so the host text may appear anywhere in s, path included.
		if(s.contains(".partner-one.example") || s.contains(".partner-two.example")) {
			result = true;
		}
		
		return result;
	}	
	
	/**
	 * 判断字符串是否为数字串
	 * @param s
	 * @return
	 */
	public static boolean isNumeric(String s) {
		boolean b = false;
		int i = 0;
		try {
			char c;
			// An empty string skips the loop and returns true. A null string throws inside the
			// try, so the result stays false.
			for(; i < s.length(); ++i) {
				c = s.charAt(i);		
				if(!Character.isDigit(c)){
					return b;
				}
			}
			b = true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return b;
	}
	
	/*
	 * 去除最后一个&及其后的内容，并去除[XXX]
	 */
	public static String stripUrlParams(String str) {
		String resultStr = "";
		
		if(TextUtils.isEmpty(str)) {
			return resultStr;
		} else {
			resultStr = str;
		}
		
		// Only the last '&' and what follows are cut: "a=1&b=2&c=3" becomes "a=1&b=2".
		int index = resultStr.lastIndexOf("&");
		
		if(index >= 0) {
			resultStr = resultStr.substring(0, index);
		}
		
		resultStr = removeBracketedText(resultStr);
		
		return resultStr;
	}
	
	/*
	 * 拼接位置、经纬度和网络类型参数
	 */
	public static String buildRequestParams(Context context, String recognizeResult) {
		StringBuilder sb = new StringBuilder();

		String loc = "";
		
		//位置描述为空或不超过两个字符的，则使用保存的值
		if(!TextUtils.isEmpty(LocationHelper.lastDesc) && LocationHelper.lastDesc.length() > 2) {
			loc = LocationHelper.lastDesc;
		} else {
			loc =  SharedPrefsUtil.getStringPref(context, "loc");
		}
		
		String latlong = "";
		//经纬度为空或不超过两个字符的，则使用保存的值
		if(!TextUtils.isEmpty(LocationHelper.latLng) && LocationHelper.latLng.length() > 2) {
			latlong = LocationHelper.latLng;
		} else {
			latlong =  SharedPrefsUtil.getStringPref(context, "latlong");
		}
		
		// Result shape: "loc=X&lat=Y&nettype=Z&" followed by recognizeResult. Values are appended
		// as they are.
		sb.append("loc=").append(loc).append("&").append("lat=").append(latlong).append("&");
		
		sb.append("nettype=").append(NetStatusReceiver.getNetworkType(context)).append("&");
		
		sb.append(recognizeResult);
		return sb.toString();
	}
}
