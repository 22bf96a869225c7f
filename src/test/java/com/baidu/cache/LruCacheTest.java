/*
 * Checks key ordering in LinkedLruMap and eviction in LruCache under Robolectric. Trace for the
 * access-order map: a, b and c are added, and reading a moves it to the end. That makes b the
 * eldest, and removing b leaves c eldest with two entries.
 */
package com.baidu.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LruCacheTest {

	@Test
	public void accessOrderMapKeepsRecentlyReadLast() {
		LinkedLruMap map = new LinkedLruMap((byte) 0);
		map.put("a", 1);
		map.put("b", 2);
		map.put("c", 3);
		map.get("a");
		assertEquals("b", map.eldest().getKey());
		map.remove("b");
		assertEquals("c", map.eldest().getKey());
		assertEquals(2, map.size());
	}

	@Test
	public void insertionOrderMapIgnoresReads() {
		LinkedLruMap map = new LinkedLruMap();
		map.put("a", 1);
		map.put("b", 2);
		map.get("a");
		assertEquals("a", map.eldest().getKey());
	}

	@Test
	public void cacheEvictsTheLeastRecentlyUsed() {
		// An empty subclass keeps LruCache's default behaviour. Because a is read before c and d
		// are added, b is the entry that gets dropped.
		LruCache cache = new LruCache() {
		};
		cache.put("a", "1");
		cache.put("b", "2");
		cache.get("a");
		cache.put("c", "3");
		cache.put("d", "4");
		assertNull(cache.get("b"));
		assertEquals("1", cache.get("a"));
		assertEquals("4", cache.get("d"));
	}
}
