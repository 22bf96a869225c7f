/*
 * Keeps the app's activities in a stack and finds one by its exact class.
 */
package com.htc.cn.voice.app;

import com.htc.cn.voice.ui.BaseActivity;

import java.util.Iterator;
import java.util.Stack;

public final class ActivityStack {
	public Stack activities = new Stack();

	public final BaseActivity findActivity(Class activityClass) {
		BaseActivity found = null;
		Iterator iterator = this.activities.iterator();
		while (iterator.hasNext()) {
			BaseActivity activity = (BaseActivity) iterator
					.next();
			// Exact class equality, so subclasses never match; the scan runs bottom to top, so the
			// last match, the one nearest the top, wins.
			if (activity.getClass().equals(activityClass))
				found = activity;
		}
		return found;
	}
}
