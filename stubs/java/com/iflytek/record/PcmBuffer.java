// Stand-in for the iFlytek MSC synthesizer's audio buffer: keeps how much of the text is buffered.
package com.iflytek.record;

import java.io.IOException;
import java.util.ArrayList;

public class PcmBuffer {
	private int percent;
	int begin;
	int end;

	public void append(ArrayList buffers, int percent, int begin, int end) throws IOException {
		this.percent = percent;
		this.begin = begin;
		this.end = end;
	}

	public boolean isReady(int threshold) {
		return percent >= threshold;
	}
}
