/*
 * Limits a requested page size: zero or less becomes 10, 100 or more becomes 100, and other values
 * pass through; for example, 250 becomes 100.
 */
package com.baidu.music.data;

public final class PageSize
{
    private static final int DEFAULT_PAGESIZE = 10;  // 默认的条数，10
    
    private static final int MAX_PAGESIZE = 100; // 最大的条数
    
    public static int clampPageSize(int nDesired)
    {
        if (nDesired <= 0) {
            nDesired = DEFAULT_PAGESIZE;
        } else if (nDesired >= MAX_PAGESIZE) {
            nDesired = MAX_PAGESIZE;
        }

        return nDesired;
    }
}
