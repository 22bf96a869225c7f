/*
 * Decompresses an HTTP entity's gzip body and decodes it as UTF-8 into one string, copying 1024
 * characters at a time into a StringWriter.
 */
package com.baidu.device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.zip.GZIPInputStream;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;

public final class GzipUtil {
	
	/**
	 * 读取`<code>gzip</code>`内容
	 * 
	 * @throws IOException
	 */
	@SneakyThrows
	public static String readGzipContent(HttpEntity entity) {

		if (entity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}
		GZIPInputStream content = new GZIPInputStream(entity.getContent());

		StringWriter writer = new StringWriter();
		char[] tmp = new char[1024];
		try {
			/**
			 * 利用默认缓冲区大小建立一个缓冲字符输入流，按UTF-8解码。
			 */
			BufferedReader reader = new BufferedReader(new InputStreamReader(content, "UTF-8"));

			int l;
			while ((l = reader.read(tmp)) != -1) {
				writer.write(tmp, 0, l);
			}
		} finally {
			// Closing the gzip stream in finally also closes the entity's stream, even when
			// decoding fails.
			content.close();
		}
		return writer.toString();
	}
}
