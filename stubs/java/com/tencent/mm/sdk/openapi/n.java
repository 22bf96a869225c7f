// Stand-in for the WeChat SDK's WXAPIFactory: makes the app API handle.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class n {
	/** createWXAPI */
	public static e a(Context context, String appId) {
		return new e(context);
	}
}
