/*
 * A hash entry that also links into a circular doubly linked list, letting the map keep entry
 * order.
 */
package com.baidu.cache;

final class ListNode extends HashEntry {
    ListNode before, after;

    /**
     * Creates the header node, linked to itself.
     */
    ListNode() {
        super(null, null, 0, null);
        before = this;
        after = this;
    }

    /**
     * The after neighbour comes before the before neighbour in this parameter list.
     */
    ListNode(Object key, Object value, int hash, HashEntry next, ListNode after, ListNode before) {
    	super(key, value, hash, next);
        this.after = after;
        this.before = before;
    }
}
