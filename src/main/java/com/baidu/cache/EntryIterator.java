/*
 * Walks a LinkedLruMap in linked order, yielding each entry itself.
 */
package com.baidu.cache;

final class EntryIterator extends LinkedIterator {

    public final Object next() {
        return nextEntry();
    }

	EntryIterator(LinkedLruMap linkedLruMap) {
		super(linkedLruMap);
	}

}
