/*
 * Gives VoiceManager's speech-user login a listener whose callbacks all do nothing, so the login
 * outcome, events and data are ignored.
 */
package com.htc.cn.voice.common.speech;

import android.os.Bundle;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechListener;

final class SilentSpeechListener implements SpeechListener {
	final VoiceManager manager;

	/**
	 * 
	 * Creates a new instance of SilentSpeechListener.
	 * 
	 */
	SilentSpeechListener(VoiceManager manager) {
		this.manager = manager;
	}

	public void onEnd(SpeechError error) {
	}

	public void onEvent(int event, Bundle arg1) {
	}

	public void onData(byte[] result) {
	}
}
