// Stand-in for the iFlytek MSC SDK's SynthesizerPlayer (cloud TTS): each playText runs a SynthesizerSession,
// whose player callback is the bundled com.iflytek.speech.recognizer.PlayerCallback.
package com.iflytek.speech;

import android.content.Context;

import com.iflytek.speech.recognizer.SynthesizerSession;

public class SynthesizerPlayer {
	private String voiceName = "xiaoyan";
	private int speed = 50;
	private SynthesizerSession session;
	private boolean destroyed;

	public static SynthesizerPlayer createSynthesizerPlayer(Context ctx, String params) {
		return new SynthesizerPlayer();
	}

	public boolean isAvaible() {
		return !destroyed;
	}

	public void setVoiceName(String name) {
		voiceName = name;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void playText(String text, String params, SynthesizerPlayerListener listener) {
		cancel();
		session = new SynthesizerSession(listener);
		// Voice and speed change nothing here, unlike in the SDK.
		session.start(text, "vcn=" + voiceName + ",spd=" + speed + (params == null ? "" : "," + params));
	}

	/** Stops the reading without calling onEnd. */
	public void cancel() {
		if (session != null) {
			session.reset();
			session = null;
		}
	}

	public boolean destory() {
		cancel();
		destroyed = true;
		return true;
	}
}
