/*
 * Exposes an integer priority that callers can use to order objects.
 */
package com.htc.cn.voice.parse.priority;

public abstract interface Prioritized
{
  public abstract int getPriority();
}
