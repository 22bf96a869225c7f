package com.baidu.cache;

final class KeyIterator extends LinkedIterator {

	final LinkedLruMap map3;
	
	KeyIterator(LinkedLruMap linkedLruMap) {
		super(linkedLruMap);
		map3=linkedLruMap;
	}
	
    public final Object next() {
        // Yields keys eldest first; the null key is included when present.
        return nextEntry().key;
    }

}
