package com.baidu.device;

public final class StringUtil {
	/**
	 * 当字符串为null，或去除首尾空白字符后为空字符串，或者为单词“null”时，返回 true。<br>
	 * 其他情况均返回false。
	 * 
	 * @param str
	 * @return 字符串为以下情况时返回true：<br>
	 *         str为null<br>
	 *         str去除首尾空白符后为空字符串<br>
	 *         str为单词“null”<br>
	 *         其他情况返回false
	 */
	public static boolean isBlank(String str) {
		if (str != null) {
			str = str.trim();
			// The check is case-sensitive after trimming: " null " is blank, but "NULL" is not.
			return str.length() == 0 || str.equals("null");
		}
		return true;
	}
}
