package com.baidu.cache;

import java.util.Iterator;
import java.util.Map;

/**
 * <p>LinkedHashMap是HashMap的子类，维护着一个跟链表共存的双向循环链表，内部类Entry是HashMap.Entry的子类，同时它自身带有before和after两个指针属性。在LinkedHashMap中，元素的插入顺序是可以设定的：如果设置accessOrder为true，则Map中的顺序就是元素的访问顺序；否则，元素的顺序就是元素的插入顺序。对于Map中元素的移除策略，可以通过removeEldestEntry方法的实现来定制。比如：希望将符合一定规则的元素从Map中移除，就可以覆盖这个方法。</p>
 * <p>该LinkedLruMap是采用了LinkedHashMap的思想，在表头记录访问顺序。</p>
 */
public final class LinkedLruMap extends BaseHashMap {

	//双向循环链表中表头元素
    transient ListNode header;

    /**
     * True if access ordered, false if insertion ordered.
     */
    private final boolean accessOrder;

    /**
     * Constructs an empty insertion-ordered map.
     */
    public LinkedLruMap() {
        super();
        init();
        accessOrder = false;
    }

    /**
     * Constructs an empty access-ordered map.
     */
    public LinkedLruMap(byte ignored) {
        // The byte argument is ignored. Choosing this overload is what turns on access order.
        super(0);
        init();
        accessOrder = true;
    }

    /**
     * Initializes the chain.
     */
    @Override
	final void init() {
        // This is a sentinel linked to itself. header.after is the eldest entry and header.before
        // the newest. In an empty list both point back to header.
        header = new ListNode();
    }

    /**
     * Returns the least recently used entry under access order, or the first inserted one
     * otherwise. Returns null when the map is empty.
     */
    public final Map.Entry eldest() {
        ListNode eldest = header.after;
        return eldest != header ? eldest : null;
    }

    /**
     * This override alters behavior of superclass get method. Under access
     * ordering it maintains an ordered list of the values sorted from
     * least-recently accessed to most-recently accessed.
     */
    @Override
    public final Object get(Object key) {
        // The null key is kept in nullKeyEntry outside the table, but it is still a list node and
        // gets reordered too.
        if (key == null) {
            HashEntry e = nullKeyEntry;
            if (e == null) {
                return null;
            }
            if (accessOrder) {
                moveToTail((ListNode) e);
            }
            return e.value;
        }

        // Spread the bits of the key's hash code before indexing the table
        int h = key.hashCode();
        // The index mask tab.length - 1 assumes a power-of-two table. Spreading folds high hash
        // bits into the low bits that the mask keeps.
        h ^= (h >>> 20) ^ (h >>> 12);
        int hash = h ^ (h >>> 7) ^ (h >>> 4);
        HashEntry[] tab = table;
        for (HashEntry e = tab[hash & (tab.length - 1)]; e != null; e = e.next) {
            Object eKey = e.key;
            // Identity is tested first, so equals is skipped when the same key object is passed.
            if (eKey == key || (e.hash == hash && key.equals(eKey))) {
                // Only a hit reorders the list; a miss leaves it untouched.
                if (accessOrder) {
                    moveToTail((ListNode) e);
                }
                return e.value;
            }
        }
        return null;
    }

    /**
     * Relinks the given entry to the tail of the list.
     */
    private void moveToTail(ListNode e) {
        e.before.after = e.after;
        e.after.before = e.before;

        // Insert 'e' before the header, and after the header's tail.
        ListNode header = this.header, oldTail = header.before;
        e.after = header;
        e.before = oldTail;
        oldTail.after = header.before = e;
        // This counts as a modification, so under access order a plain get during iteration makes
        // the iterator throw ConcurrentModificationException.
        modCount++;
    }

    @Override
	final void createEntry(Object key, Object value, int hash, int index) {
        // Create new entry, link it on to list, and put it into table
        ListNode header = this.header;
        ListNode oldTail = header.before;
        // ListNode takes after before before. Header becomes the new node's successor and the old
        // tail its predecessor, which appends the node at the tail.
        ListNode e = new ListNode(key, value, hash, table[index], header, oldTail);
        header.before = oldTail.after = e;
        table[index] = e;
    }

    @Override
	final void insertNullKey(Object value) {
        ListNode header = this.header;
        ListNode oldTail = header.before;
        // This is the same tail append as createEntry. The null key always has hash 0 and no
        // bucket chain.
        ListNode e = new ListNode(null, value, 0, null, header, oldTail);
        header.before = oldTail.after = e;
        nullKeyEntry = e;
    }

    @Override
	final HashEntry newEntry(Object key, Object value, int hash, HashEntry next) {
        ListNode header = this.header;
        ListNode oldTail = header.before;
        ListNode e = new ListNode(key, value, hash, next, header, oldTail);
        header.before = oldTail.after = e;
        return e;
    }

    /**
     * Moves the accessed entry to the tail of the list under access ordering.
     */
    @Override
    final void recordAccess(HashEntry e) {
        if (accessOrder) {
            moveToTail((ListNode) e);
        }
    }

    @Override
    final void unlinkEntry(HashEntry e) {
        ListNode listNode = (ListNode) e;
        listNode.before.after = listNode.after;
        listNode.after.before = listNode.before;
        // Neighbours are joined before this node's own links are cleared. Reversing the order
        // would lose the list.
        listNode.before = listNode.after =null;
    }

    @Override
	public final boolean containsValue(Object value) {
        if (value == null) {
            // Walks the list rather than the table, so the null-key entry is checked too. A null
            // value is matched by identity, so equals is never called on null.
            for (ListNode header = this.header, e = header.after; e != header; e = e.after) {
                if (e.value == null) {
                    return true;
                }
            }
        } else {
            for (ListNode header = this.header, e = header.after; e != header; e = e.after) {
                if (value.equals(e.value)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
	public final void clear() {
        // Empties the table first. Then it cuts each node's links and resets the header to its
        // empty, self-linked state.
        super.clear();
        ListNode header = this.header;
        for (ListNode e = header.after; e != header; ) {
            ListNode nextEntry = e.after;
            e.before = e.after = null;
            e = nextEntry;
        }
        header.before = header.after = header;
    }

    @Override
    final Iterator keyIterator() {
        return new KeyIterator(this);
    }

    @Override
	final Iterator valueIterator() {
        return new ValueIterator(this);
    }

    @Override
	final Iterator entryIterator() {
        return new EntryIterator(this);
    }

}
