/*
 * Holds a single Context reference, set once through the constructor.
 */
package com.htc.cn.voice.common;

import android.content.Context;

public final class ContextHolder {
	Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}
}
