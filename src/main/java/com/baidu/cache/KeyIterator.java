/*
 * Walks a LinkedLruMap in linked order, yielding each entry's key.
 */
package com.baidu.cache;

final class KeyIterator extends LinkedIterator {

	KeyIterator(LinkedLruMap linkedLruMap) {
		super(linkedLruMap);
	}
	
    public final Object next() {
        return nextEntry().key;
    }

}
