// Stand-in for the WeChat SDK's SendMessageToWX.Req: a message to share and the scene to share it to.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		/** 0 friends, 1 timeline */
		public int scene;
	}
}
