// Stand-in for the WeChat SDK's WXMediaMessage: the shared object and its thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public WXImageObject mediaObject;
	public byte[] thumbData;
}
