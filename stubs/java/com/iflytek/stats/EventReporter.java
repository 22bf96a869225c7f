// Stand-in for the iFlytek statistics reporter: keeps the time of each marked event per module, reports nothing.
package com.iflytek.stats;

import com.iflytek.msc.util.LogUtil;

import java.util.HashMap;

public class EventReporter {
	private static final HashMap<String, EventReporter> reporters = new HashMap<String, EventReporter>();
	private final HashMap<String, Long> marks = new HashMap<String, Long>();

	public static synchronized EventReporter get(String module) {
		EventReporter r = reporters.get(module);
		if (r == null) {
			r = new EventReporter();
			reporters.put(module, r);
		}
		return r;
	}

	public synchronized void mark(String event) {
		marks.put(event, System.currentTimeMillis());
	}

	public synchronized void markEnd(String event) {
		mark(event);
		LogUtil.log(event + " at " + marks.get(event));
	}
}
