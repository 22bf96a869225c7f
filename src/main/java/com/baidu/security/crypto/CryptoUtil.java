/*
 * Hashes the UTF-8 bytes of the key with MD5 to get a 16-byte AES key, encrypts the UTF-8
 * plaintext with PKCS5 padding, and hex-encodes the result.
 */
package com.baidu.security.crypto;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 日志数据加密：AES，密钥为 key 的 MD5，输出小写十六进制（可直接放入 URL）。
 */
public final class CryptoUtil {

	public static String encrypt(String key, String plain) throws Exception {
		byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
		StringBuilder sb = new StringBuilder();
		for (byte b : cipher.doFinal(plain.getBytes("UTF-8"))) {
			// OR-ing in 0x100 forces three hex digits, and substring drops the leading 1 to keep
			// the zero padding: byte 0x0a becomes "10a", then "0a".
			sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
		}
		return sb.toString();
	}
}
