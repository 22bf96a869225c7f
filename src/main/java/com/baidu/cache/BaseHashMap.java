/*
 * A chained hash map whose bucket array length stays a power of two, so a bucket index is the
 * spread hash masked by length minus one. The null key is kept outside the table in nullKeyEntry.
 * put and remove keep size and modCount current and call the hooks createEntry, insertNullKey,
 * newEntry, recordAccess and unlinkEntry, so a subclass can keep its own links in step. Iterators
 * visit the null-key node first, then the buckets in index order, and fail fast when modCount
 * changes.
 */
package com.baidu.cache;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * 带有扩展钩子的哈希表：表长为2的幂，null 键单独存放在 nullKeyEntry。
 * 子类通过 createEntry、insertNullKey、recordAccess、unlinkEntry 等维护自己的结构。
 */
class BaseHashMap extends AbstractMap {

	transient HashEntry[] table;

	transient HashEntry nullKeyEntry;

	/**
	 * Counts the null-key mapping too, so that mapping also counts toward the growth threshold.
	 */
	transient int size;

	/**
	 * Bumped by inserts, by removals and by a non-empty clear, but not by value replacement;
	 * iterators compare their snapshot against it.
	 */
	transient int modCount;

	private int threshold;

	BaseHashMap() {
		this(16);
	}

	/**
	 * Rounds up to a power of two: 10 gives length 16 and threshold 12, while 0 or less gives
	 * length 1 and threshold 0, so the first insert grows the table to 2.
	 */
	BaseHashMap(int capacity) {
		int length = 1;
		while (length < capacity) {
			length <<= 1;
		}
		table = new HashEntry[length];
		threshold = length * 3 / 4;
	}

	/** 构造后由子类调用的初始化钩子。 */
	void init() {
	}

	/**
	 * Folds the high bits into the low bits that the index mask keeps; key must not be null.
	 */
	static int hash(Object key) {
		int h = key.hashCode();
		h ^= (h >>> 20) ^ (h >>> 12);
		return h ^ (h >>> 7) ^ (h >>> 4);
	}

	final HashEntry findEntry(Object key) {
		if (key == null) {
			return nullKeyEntry;
		}
		int hash = hash(key);
		for (HashEntry e = table[hash & (table.length - 1)]; e != null; e = e.next) {
			if (e.key == key || (e.hash == hash && key.equals(e.key))) {
				return e;
			}
		}
		return null;
	}

	@Override
	public Object get(Object key) {
		HashEntry e = findEntry(key);
		return e == null ? null : e.value;
	}

	@Override
	public Object put(Object key, Object value) {
		HashEntry e = findEntry(key);
		// Replacing a value changes no structure, so size and modCount stay the same and only
		// recordAccess runs.
		if (e != null) {
			Object old = e.value;
			e.value = value;
			recordAccess(e);
			return old;
		}
		modCount++;
		if (key == null) {
			insertNullKey(value);
		} else {
			int hash = hash(key);
			createEntry(key, value, hash, hash & (table.length - 1));
		}
		// With 16 buckets, the 13th new mapping passes the threshold of 12 and doubles the table
		// to 32.
		if (++size > threshold) {
			resize(table.length << 1);
		}
		return null;
	}

	/** 普通插入：把新节点放在桶的链表头。 */
	void createEntry(Object key, Object value, int hash, int index) {
		table[index] = newEntry(key, value, hash, table[index]);
	}

	void insertNullKey(Object value) {
		nullKeyEntry = newEntry(null, value, 0, null);
	}

	HashEntry newEntry(Object key, Object value, int hash, HashEntry next) {
		return new HashEntry(key, value, hash, next);
	}

	/** 已有键的值被替换时调用。 */
	void recordAccess(HashEntry e) {
	}

	/** 节点被移除后调用。 */
	void unlinkEntry(HashEntry e) {
	}

	/**
	 * Relinks the existing nodes rather than copying them, and reuses each stored hash for the new
	 * index. Chains come out reversed, and nullKeyEntry is untouched because it sits outside the
	 * table.
	 */
	private void resize(int length) {
		HashEntry[] newTable = new HashEntry[length];
		for (HashEntry head : table) {
			for (HashEntry e = head; e != null;) {
				HashEntry next = e.next;
				int index = e.hash & (length - 1);
				e.next = newTable[index];
				newTable[index] = e;
				e = next;
			}
		}
		table = newTable;
		threshold = length * 3 / 4;
	}

	@Override
	public Object remove(Object key) {
		HashEntry e;
		if (key == null) {
			e = nullKeyEntry;
			nullKeyEntry = null;
		} else {
			int hash = hash(key);
			int index = hash & (table.length - 1);
			HashEntry prev = null;
			// prev trails e so that a match in mid-chain can be spliced out; a loop that runs out
			// leaves e null.
			for (e = table[index]; e != null; prev = e, e = e.next) {
				if (e.key == key || (e.hash == hash && key.equals(e.key))) {
					if (prev == null) {
						table[index] = e.next;
					} else {
						prev.next = e.next;
					}
					break;
				}
			}
		}
		if (e == null) {
			return null;
		}
		modCount++;
		size--;
		unlinkEntry(e);
		return e.value;
	}

	@Override
	public boolean containsValue(Object value) {
		for (Iterator it = valueIterator(); it.hasNext();) {
			Object v = it.next();
			if (value == null ? v == null : value.equals(v)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void clear() {
		// An empty map is left as it is, so open iterators stay valid. Nodes are dropped
		// wholesale, with no unlinkEntry call for each one.
		if (size > 0) {
			modCount++;
			for (int i = 0; i < table.length; i++) {
				table[i] = null;
			}
			nullKeyEntry = null;
			size = 0;
		}
	}

	@Override
	public boolean isEmpty() {
		return size == 0;
	}

	@Override
	public int size() {
		return size;
	}

	Iterator keyIterator() {
		return new TableIterator(0);
	}

	Iterator valueIterator() {
		return new TableIterator(1);
	}

	Iterator entryIterator() {
		return new TableIterator(2);
	}

	@Override
	public Set entrySet() {
		return new AbstractSet() {
			@Override
			public Iterator iterator() {
				return entryIterator();
			}

			@Override
			public int size() {
				return size;
			}
		};
	}

	/** 按表顺序遍历（null 键在最前），kind: 0 键，1 值，2 节点。 */
	private final class TableIterator implements Iterator {
		private final int kind;
		private int expectedModCount = modCount;
		private int index;
		private HashEntry next = nullKeyEntry;
		private HashEntry lastReturned;

		TableIterator(int kind) {
			this.kind = kind;
			advance();
		}

		private void advance() {
			while (next == null && index < table.length) {
				next = table[index++];
			}
		}

		public boolean hasNext() {
			return next != null;
		}

		public Object next() {
			if (modCount != expectedModCount) {
				throw new ConcurrentModificationException();
			}
			if (next == null) {
				throw new NoSuchElementException();
			}
			HashEntry e = lastReturned = next;
			next = e.next;
			advance();
			return kind == 0 ? e.key : kind == 1 ? e.value : e;
		}

		public void remove() {
			if (lastReturned == null) {
				throw new IllegalStateException();
			}
			if (modCount != expectedModCount) {
				throw new ConcurrentModificationException();
			}
			// Removes by key through the map, so size and the unlinkEntry hook stay consistent;
			// the successor is already held in next, so the position is not lost.
			BaseHashMap.this.remove(lastReturned.key);
			lastReturned = null;
			// Adopts the modCount bump from this removal so iteration can continue; the null
			// lastReturned makes a repeated remove throw.
			expectedModCount = modCount;
		}
	}
}
