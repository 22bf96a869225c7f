/*
 * Checked exception that DataCache.get throws when no entry exists for the key.
 */
package com.baidu.cache;

/**
 * 缓存中没有该键。
 */
public final class CacheMissException extends Exception {
	private static final long serialVersionUID = 1L;
}
