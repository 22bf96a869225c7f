/*
 * Null-tolerant equality: true for the same reference, both null included, otherwise
 * o1.equals(o2).
 */
package com.baidu.cache;

public final class ObjectUtils {
    public static boolean equal(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }
}
