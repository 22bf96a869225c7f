package com.baidu.cache;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Base {@code Iterator} over the entries of a {@link LinkedLruMap} in linked order.
 */
abstract class LinkedIterator implements Iterator {
    final LinkedLruMap map;
    
    /**
     * The {@code modCount} value that the iterator believes that the backing
     * map should have. If this expectation is violated, the iterator
     * has detected concurrent modification.
     */
    int expectedModCount;

    ListNode next = null;

    ListNode lastReturned = null;

    LinkedIterator(LinkedLruMap linkedLruMap) {
    	map=linkedLruMap;
        // Starts at the eldest node; reaching the header again marks the end.
        next = map.header.after;
        lastReturned = null;
        expectedModCount = map.modCount;
    }

    public final boolean hasNext() {
        return next != map.header;
    }

    /**
     * modCount is checked on every step. Under access order a get on the map counts as a change as
     * well.
     */
    final ListNode nextEntry() {
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        ListNode e = next;
        if (e == map.header) {
            throw new NoSuchElementException();
        }
        // Advances before returning, so removing lastReturned leaves next still valid.
        next = e.after;
        lastReturned = e;
        return e;
    }

    public final void remove() {
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        map.remove(lastReturned.key);
        // Clearing lastReturned makes a second remove without next throw IllegalStateException.
        // Resyncing modCount keeps this iterator usable after its own removal.
        lastReturned = null;
        expectedModCount = map.modCount;
    }
}
