/*
 * Packs a text payload into a binary packet through the NativeNetUtil singleton, posts it to a
 * host and port from ServerConfig, and unpacks replies back into strings. Each send pads
 * NetConfig.userId to ten characters, adds a fixed 8-byte field and the UTF-8 content, and packs
 * them with NetConfig.channelKey. sendPost reports to a Handler and always uses the first server.
 * sendPostToServer reports to a ResponseCallback and picks the server by a 1-based index.
 */
package com.htc.cn.voice.net.request;

import android.os.Handler;

import com.dortaren.http.NativeNetUtil;
import com.htc.cn.voice.net.NetConfig;
import com.htc.cn.voice.net.NetRequests;
import com.htc.cn.voice.net.RequestParams;
import com.htc.cn.voice.net.ResponseCallback;

import java.io.UnsupportedEncodingException;

public final class NativeNetClient extends ServerConfig {
	private NativeNetUtil netUtil;

	private NativeNetClient() {
		netUtil = NativeNetUtil.getInstance();
	}

	/**
	 * Created eagerly when the class loads, and the private constructor keeps it the only
	 * instance.
	 */
	private static final NativeNetClient instance=new NativeNetClient();

	public static NativeNetClient getInstance() {
		return instance;
	}

	// 左侧补零到10位
	private static String padNumber(String str) {
		String m = str;
		// Only lengths 5 to 9 are padded, so "12345" becomes "0000012345". Shorter or longer
		// strings come back unchanged, and a null string throws.
		if (m.length() == 5) {
			m = "00000" + m;
		} else if (m.length() == 6) {
			m = "0000" + m;
		} else if (m.length() == 7) {
			m = "000" + m;
		} else if (m.length() == 8) {
			m = "00" + m;
		} else if (m.length() == 9) {
			m = "0" + m;
		}
		return m;
	}

	/**
	 * Returns null unless watermarkKey is exactly 8 characters long, and then RequestParams is built
	 * with a null body.
	 */
	private byte[] packDataPacket(int cmd, byte[] actionParam,
			byte[] appPartInfo, byte[] extendData, String watermarkKey) {
		// 长度不为8时不打包
		if (watermarkKey != null && watermarkKey.length() == 8) {
			return netUtil.PackDataPacket(cmd, actionParam, appPartInfo,
					extendData, watermarkKey);
		} else {
			return null;
		}
	}

	public final String unpackDataPacket(byte[] bytes) {
		// A null packet returns "1000" without calling the native code, and any exception from the
		// native code returns "1004" instead.
		String str = "1000";
		try {
			if (null == bytes) {
				return str;
			}
			str = this.netUtil.UnPackDataPacket(bytes);
			return str;
		} catch (Exception e) {
			System.out.println(">>> UnPackDataPacket Exception!!");
			e.printStackTrace();
		}
		return "1004";
	}

	public final void sendPost(String content, Handler handler) {

		RequestParams params;
		String fullPath;
		try {
			String userId = NetConfig.userId;
			byte[] actionParam = padNumber(userId).getBytes();
			// The app part field is a fixed 8-byte date string.
			byte[] appPartInfo = "20090923".getBytes();
			byte[] extendData = content.getBytes("UTF-8");
			byte[] packet = packDataPacket(2, actionParam, appPartInfo, extendData,
					NetConfig.channelKey);
			params = new RequestParams(packet);
			fullPath = serverHosts[0] + ":" + serverPorts[0];
			NetRequests.startHandlerRequest(fullPath, params,
					"POST", handler);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

	}

	public final void sendPostToServer(int cmd, String content, int index,
			ResponseCallback callback) {
		RequestParams params;
		String fullPath;
		try {
			String userId = NetConfig.userId;
			byte[] actionParam = padNumber(userId).getBytes();
			byte[] appPartInfo = "20090923".getBytes();
			byte[] extendData = content.getBytes("UTF-8");

			byte[] packet = packDataPacket(cmd, actionParam, appPartInfo,
					extendData, NetConfig.channelKey);
			params = new RequestParams(packet);
			// index is 1-based: 1 selects the first host with port 7004 and 2 the second host with
			// port 6768. Any other value throws ArrayIndexOutOfBoundsException.
			fullPath = serverHosts[index - 1] + ":" + serverPorts[index - 1];

			NetRequests.startCallbackRequest(fullPath, params,
					"POST", callback);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

}
