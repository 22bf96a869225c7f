/*
 * Orders contact maps by their "similarity" string, parsed as a float, highest first, to rank
 * match candidates.
 */
package com.htc.cn.voice.match;

import java.util.Comparator;
import java.util.HashMap;

public final class SimilarityComparator implements Comparator {

	@Override
	public final int compare(Object first, Object second) {
		return Float.valueOf(Float.parseFloat((String) ((HashMap) second)
				.get("similarity"))).compareTo(
				Float.parseFloat((String) ((HashMap) first)
						.get("similarity")));
	}
}
