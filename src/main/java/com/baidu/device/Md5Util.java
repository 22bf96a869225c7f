/*
 * Hashes a string with MD5 and returns the 16 digest bytes as 32 lowercase hex characters.
 */
package com.baidu.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

	/**
	 * 计算字符串的MD5值，返回小写十六进制字符串。
	 */
	public static String md5(String string) {

		StringBuilder sb = new StringBuilder();
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// 要摘要的内容
			digest.update(string.getBytes());
			byte[] digestBytes = digest.digest();
			for (int i = 0; i < digestBytes.length; i++) {
				// Masking with 0xff turns a byte of -1 into 255, so the result is "ff" rather than
				// "ffffffff"; one-digit values get a leading 0.
				String hexString = Integer.toHexString(0xff & digestBytes[i]);
				sb.append((hexString.length() == 1 ? "0" : "") + hexString);
			}

		} catch (NoSuchAlgorithmException e) {
			LogUtil.error("md5s", e.getMessage());
		}
		return sb.toString();
	}
}
