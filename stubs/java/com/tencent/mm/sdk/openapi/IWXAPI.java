// Stand-in for the WeChat SDK's app API handle (IWXAPI): registers the app id, reports the API level of the
// installed WeChat app and records each share request instead of sending it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class IWXAPI {
	/** The last request handed to sendReq, for whoever needs to see what was shared. */
	public static SendMessageToWX.Req lastRequest;
	public static String registeredAppId;

	private final Context context;

	IWXAPI(Context context) {
		this.context = context;
	}

	public boolean registerApp(String appId) {
		registeredAppId = appId;
		return true;
	}

	/** The first level with timeline sharing when WeChat is installed, else 0. */
	public int getWXAppSupportAPI() {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return 0x21020001;
		} catch (PackageManager.NameNotFoundException ex) {
			return 0;
		}
	}

	public boolean sendReq(SendMessageToWX.Req req) {
		lastRequest = req;
		return true;
	}
}
