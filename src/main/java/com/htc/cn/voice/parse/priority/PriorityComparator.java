/*
 * Orders Prioritized objects by ascending priority and treats a null operand as equal to anything.
 */
package com.htc.cn.voice.parse.priority;

import java.util.Comparator;

public final class PriorityComparator
  implements Comparator
{
  @Override
  public final int compare(Object o1, Object o2)
  {
	  // Any argument that is not Prioritized throws ClassCastException here.
	  Prioritized a = (Prioritized) o1;
	  Prioritized b = (Prioritized) o2;
	    if ((a == null) || (b == null))
        return 0;
      else
	  return a.getPriority() - b.getPriority();
  }
}
