// Stand-in for the iFlytek MSC PCM player (an audio device): "plays" the buffer without sound on the main
// looper, then reports 100 percent and the end to the synthesizer listener.
package com.iflytek.record;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.speech.SynthesizerPlayerListener;

public class PcmPlayer {
	public enum PLAY_STATE {
		INIT, PLAYING, STOPPED
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final SynthesizerPlayerListener listener;
	private volatile PLAY_STATE state = PLAY_STATE.INIT;

	public PcmPlayer(SynthesizerPlayerListener listener) {
		this.listener = listener;
	}

	public PLAY_STATE getState() {
		return state;
	}

	public void play(final PcmBuffer buffer, String params) {
		state = PLAY_STATE.PLAYING;
		handler.post(() -> {
			state = PLAY_STATE.STOPPED;
			if (listener != null) {
				listener.onPlayPercent(100, buffer.begin, buffer.end);
				listener.onEnd(null);
			}
		});
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
		state = PLAY_STATE.STOPPED;
	}
}
