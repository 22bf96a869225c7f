/*
 * Holds only a private static last-report time, which starts at zero.
 */
package com.baidu.music.log;

final class Throttle
{
    // 最近一次的上报时间
    private static long  lastReportTime = 0;
}
