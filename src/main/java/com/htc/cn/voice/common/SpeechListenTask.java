/*
 * Runnable that starts speech recognition on a VoiceManager's recognizer with its listener, and
 * does nothing when the recognizer is null.
 */
package com.htc.cn.voice.common;

import com.htc.cn.voice.common.speech.VoiceManager;

public final class SpeechListenTask implements Runnable {
	VoiceManager session;
	
	public SpeechListenTask(VoiceManager session){
		this.session = session;
	}	

	@Override
	public void run() {
        if (session.recognizer != null) {

			session.recognizer.startListening(session.recognizerListener,
					"sms", "vad_bos=4000,vad_eos=700", null);
        }
	}
}
