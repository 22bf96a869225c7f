// Stand-in for the iFlytek MSC SDK's SpeechConfig: process-wide recording settings and the sample rates (RATE).
package com.iflytek.speech;

public class SpeechConfig {
	public enum RATE {
		rate8k(8000), rate16k(16000);

		public final int hz;

		RATE(int hz) {
			this.hz = hz;
		}
	}

	private static RATE sampleRate = RATE.rate16k;
	private static int recordInterval = 100;

	public static void setSampleRate(RATE rate) {
		sampleRate = rate;
	}

	public static RATE getSampleRate() {
		return sampleRate;
	}

	public static void setRecordInterval(int interval) {
		recordInterval = interval;
	}

	public static int getRecordInterval() {
		return recordInterval;
	}
}
