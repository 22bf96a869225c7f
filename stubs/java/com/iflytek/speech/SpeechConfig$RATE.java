// Stand-in for the iFlytek MSC SDK's SpeechConfig.RATE (kept as a top-level name): recording sample rates.
package com.iflytek.speech;

public enum SpeechConfig$RATE {
	rate8k(8000), rate16k(16000);

	public final int hz;

	SpeechConfig$RATE(int hz) {
		this.hz = hz;
	}
}
