package com.baidu.cache;

import java.util.Map;

import com.baidu.device.LogUtil;

/**
 * A cache that holds strong references to a limited number of values. Each time
 * a value is accessed, it is moved to the head of a queue. When a value is
 * added to a full cache, the value at the end of that queue is evicted and may
 * become eligible for garbage collection.
 */
public abstract class LruCache {
	private final LinkedLruMap map;

	/** Number of entries in this cache. */
	private int size;

	private int maxSize = 60;

	private int initialCapacity = 10;

	private int putCount;

	private int evictionCount;

	private int hitCount;

	private int missCount;

	public LruCache() {
		super();

		this.maxSize = 2;
		this.initialCapacity = 0;
		// These values override the field defaults, capping the cache at 2 entries. The byte
		// argument selects the access-ordered map.
		this.map = new LinkedLruMap((byte) 0);
	}

	/**
	 * Returns the value for {@code key} if it exists in the cache. If a value
	 * was returned, it is moved to the head of the queue. This returns null if
	 * a value is not cached.
	 */
	public final Object get(Object key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}

		synchronized (this) {
			Object v = map.get(key);

			if (v != null) {
				hitCount++;
			} else {
				missCount++;
			}

			return v;
		}
	}

	/**
	 * Caches {@code value} for {@code key}. The value is moved to the head of
	 * the queue.
	 * 
	 * @return the previous value mapped by {@code key}.
	 */
	public final Object put(Object key, Object value) {
		if (key == null || value == null) {
			throw new NullPointerException("key == null || value == null");
		}

		Object previous;
		// Trimming runs before the new key is counted, so right after a put size can reach maxSize
		// + 1.
		trimToSize(maxSize);
		synchronized (this) {
			putCount++;
			// size is raised first and lowered again when an existing value was replaced, so
			// replacing a key leaves the count unchanged.
			size++;
			previous = map.put(key, value);
			if (previous != null) {
				size--;
			}
			// Reading the key back moves it to the tail, so the newest put is the last to be
			// evicted.
			map.get(key);
		}

		return previous;
	}

	/**
	 * Remove the eldest entries until the total of remaining entries is at or
	 * below the requested size.
	 * 
	 * @param maxSize
	 *            the maximum size of the cache before returning.
	 */
	private void trimToSize(int maxSize) {
		this.maxSize = maxSize;

		LogUtil.debug("LruCache2", "trimToSize : " + maxSize + ", original size : " + size);
		while (true) {
			// The lock is taken once per eviction, so other threads can run between removals.
			synchronized (this) {
				// Stops when the counter no longer matches the map instead of looping over entries
				// that are gone.
				if (size < 0 || (map.isEmpty() && size != 0)) {
					break;
				}

				if (size <= maxSize) {
					break;
				}

				Map.Entry toEvict = map.eldest();
				if (toEvict == null) {
					break;
				}
				
				Object key = toEvict.getKey();
				map.remove(key);
				size--;
				evictionCount++;
			}
		}
		LogUtil.debug("LruCache2", "trimToSize : " + maxSize + ", final size : " + size);
	}

	@Override
	public synchronized final String toString() {
		int accesses = hitCount + missCount;
		// The percentage is an integer and truncated: 2 hits in 3 accesses gives 66, and zero
		// accesses gives 0.
		int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
		return String.format("LruCache2[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", maxSize, hitCount, missCount, hitPercent);
	}
}
