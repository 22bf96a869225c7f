package com.htc.cn.voice.net;

import java.util.HashMap;

public final class RequestParams {
	public HashMap params;
	public HashMap files;
	/**
	 * Raw bytes; when longer than 20 bytes, HttpHelper sends them as the POST body.
	 */
	protected byte[] body;
	
	public RequestParams(byte[] data){
		this.body = data;
	}
	
	public RequestParams(){
		
	}
}
