// Stand-in for the WeChat SDK's SendMessageToWX.Req: a message to share and the scene to share it to.
package com.tencent.mm.sdk.openapi;

public class j {
	/** transaction */
	public String a;
	/** message */
	public WXMediaMessage b;
	/** scene: 0 friends, 1 timeline */
	public int c_3;
}
