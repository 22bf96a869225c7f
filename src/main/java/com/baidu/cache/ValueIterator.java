/*
 * Walks a LinkedLruMap in linked order, yielding each entry's value.
 */
package com.baidu.cache;

final class ValueIterator extends LinkedIterator {

	ValueIterator(LinkedLruMap linkedLruMap) {
		super(linkedLruMap);
	}
	
    public final Object next() {
        return nextEntry().value;
    }
}
