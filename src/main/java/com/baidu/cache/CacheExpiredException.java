/*
 * Checked exception that DataCache.get throws when the stored expiry time has passed.
 */
package com.baidu.cache;

/**
 * 缓存中的数据已过期。
 */
public final class CacheExpiredException extends Exception {
	private static final long serialVersionUID = 1L;
}
