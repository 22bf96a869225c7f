package com.htc.cn.voice.app;

import com.htc.cn.voice.ui.BaseActivity;

import java.util.Iterator;
import java.util.Stack;

public final class ActivityStack {
	public Stack activities = new Stack();

	/**
	 * Scans the whole stack and keeps the last exact-class match, so the topmost instance wins;
	 * subclasses do not match. Returns null if none.
	 */
	public final BaseActivity findActivity(Class paramClass) {
		BaseActivity localBaseActivity1 = null;
		Iterator localIterator = this.activities.iterator();
		while (localIterator.hasNext()) {
			BaseActivity localBaseActivity2 = (BaseActivity) localIterator
					.next();
			if (localBaseActivity2.getClass().equals(paramClass))
				localBaseActivity1 = localBaseActivity2;
		}
		return localBaseActivity1;
	}
}
