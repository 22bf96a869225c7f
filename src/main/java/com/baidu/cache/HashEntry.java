/*
 * A mutable chain node of BaseHashMap that also serves as the Map.Entry its entry iterator
 * returns; hash caches the spread key hash for lookups and resizes.
 */
package com.baidu.cache;

import java.util.Map;

/**
 * BaseHashMap 中的一个桶节点，同一桶内的节点由 next 串联。
 */
class HashEntry implements Map.Entry {
	Object key;
	Object value;
	int hash;
	HashEntry next;

	HashEntry(Object key, Object value, int hash, HashEntry next) {
		this.key = key;
		this.value = value;
		this.hash = hash;
		this.next = next;
	}

	public final Object getKey() {
		return key;
	}

	public final Object getValue() {
		return value;
	}

	/**
	 * Writes the value directly, so the map's recordAccess hook does not run.
	 */
	public final Object setValue(Object value) {
		Object old = this.value;
		this.value = value;
		return old;
	}
}
