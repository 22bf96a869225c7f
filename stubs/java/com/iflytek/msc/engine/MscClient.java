// Stand-in for the iFlytek MSC client (the native engine's session layer): counts the recognition traffic
// since init; no network is used.
package com.iflytek.msc.engine;

import android.content.Context;

public class MscClient {
	static int upflow;
	static int downflow;

	public void init(Context ctx, String params) {
		upflow = 0;
		downflow = 0;
	}

	public boolean release() {
		return true;
	}

	public static int getFlowBytes(String key) {
		return "upflow".equals(key) ? upflow : "downflow".equals(key) ? downflow : 0;
	}
}
