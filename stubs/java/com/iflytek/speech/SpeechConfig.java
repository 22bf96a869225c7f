// Stand-in for the iFlytek MSC SDK's SpeechConfig: process-wide recording settings.
package com.iflytek.speech;

public class SpeechConfig {
	private static SpeechConfig$RATE sampleRate = SpeechConfig$RATE.rate16k;
	private static int recordInterval = 100;

	public static void setSampleRate(SpeechConfig$RATE rate) {
		sampleRate = rate;
	}

	public static SpeechConfig$RATE getSampleRate() {
		return sampleRate;
	}

	public static void setRecordInterval(int interval) {
		recordInterval = interval;
	}

	public static int getRecordInterval() {
		return recordInterval;
	}
}
