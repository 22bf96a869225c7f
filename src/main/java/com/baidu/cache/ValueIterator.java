package com.baidu.cache;

final class ValueIterator extends LinkedIterator {

	final LinkedLruMap map4;
	
	ValueIterator(LinkedLruMap linkedLruMap) {
		super(linkedLruMap);
		map4=linkedLruMap;
	}
	
    public final Object next() {
        // Yields values in the same eldest-first order as the keys.
        return nextEntry().value;
    }
}
