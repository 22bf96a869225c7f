/*
 * A single lazily created cache that stores each value as a two-element array of raw text and
 * absolute expiry time in milliseconds. put stores only valid data, and get checks the expiry and
 * parses the text again through the caller's Parsable.
 */
package com.baidu.cache;

import android.content.Context;

import com.baidu.common.Parsable;

/**
 * 接口数据的内存缓存：保存有效数据的原始文本及其过期时间，取出时重新解析。
 */
public final class DataCache extends LruCache {

	private static DataCache instance;

	public static synchronized DataCache getInstance(Context context) {
		if (instance == null) {
			instance = new DataCache();
		}
		return instance;
	}

	/**
	 * 用缓存的原始文本解析 requester 并返回解析结果。
	 */
	public final Object get(String key, Parsable requester) throws CacheMissException, CacheExpiredException {
		Object[] entry = (Object[]) get(key);
		if (entry == null) {
			throw new CacheMissException();
		}
		// An expired entry is not evicted here, so each later get throws again until a new put
		// replaces it.
		if (System.currentTimeMillis() > (Long) entry[1]) {
			throw new CacheExpiredException();
		}
		return requester.parse((String) entry[0]);
	}

	/**
	 * 缓存有效数据 ttlMillis 毫秒；key 为 null（不使用缓存）时忽略。
	 */
	public final void put(String key, Parsable value, long ttlMillis) {
		String text = value.getRawText();
		if (key != null && text != null && value.isValid()) {
			// For example, a ttlMillis of 60000 makes the entry expire one minute after this put.
			put(key, new Object[] { text, System.currentTimeMillis() + ttlMillis });
		}
	}
}
