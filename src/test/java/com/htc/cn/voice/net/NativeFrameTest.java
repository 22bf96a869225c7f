/*
 * Checks the binary frame codec in both directions. A UTF-8 query mixing ASCII, CJK text and an
 * emoji is packed by NativeNetUtil and unpacked unchanged by NativeNetClient. Malformed frames
 * come back as string error codes rather than exceptions.
 */
package com.htc.cn.voice.net;

import static org.junit.Assert.assertEquals;

import com.dortaren.http.NativeNetUtil;
import com.htc.cn.voice.net.request.NativeNetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeFrameTest {

	@Test
	public void chineseQueryRoundTripsThroughTheFrame() throws Exception {
		String query = "loc=北京&lat=39900000|116400000&nettype=1&打电话给张三😀";
		byte[] packet = NativeNetUtil.getInstance().PackDataPacket(2, "0000000000".getBytes(), "20090923".getBytes(),
				query.getBytes("UTF-8"), "ROBOLECT");
		// The expected size is a 24-byte header, plus the 10-, 8- and 8-byte fields passed in (the
		// last being the 8-character name), plus the payload's UTF-8 byte count. The byte count
		// differs from the string length because the CJK characters and the emoji take several
		// bytes each.
		assertEquals(24 + 10 + 8 + 8 + query.getBytes("UTF-8").length, packet.length);
		assertEquals(query, NativeNetClient.getInstance().unpackDataPacket(packet));
	}

	@Test
	public void badFramesGiveErrorCodes() {
		NativeNetClient client = NativeNetClient.getInstance();
		// A null frame gives its own code, distinct from the code for the short frames below.
		assertEquals("1000", client.unpackDataPacket(null));
		assertEquals("1004", client.unpackDataPacket(new byte[] { 'C', 'D', 'P', '1' }));
		// This frame is exactly the 24-byte header size and starts with the same 4-byte tag. Only
		// its final byte is set, to 99. It still gets the same code as the 4-byte frame.
		byte[] badLength = new byte[24];
		System.arraycopy("CDP1".getBytes(), 0, badLength, 0, 4);
		badLength[23] = 99;
		assertEquals("1004", client.unpackDataPacket(badLength));
	}
}
