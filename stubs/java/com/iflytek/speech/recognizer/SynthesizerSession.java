// Stand-in for the iFlytek MSC synthesizer session: reports the whole text as buffered (no audio is made) on the
// main looper to the bundled PlayerCallback, which starts the PcmPlayer.
package com.iflytek.speech.recognizer;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.record.PcmBuffer;
import com.iflytek.record.PcmPlayer;
import com.iflytek.speech.BufferListener;
import com.iflytek.speech.SynthesizerPlayerListener;

import java.util.ArrayList;

public class SynthesizerSession {
	SynthesizerPlayerListener listener;
	final PcmBuffer buffer = new PcmBuffer();
	final PcmPlayer player;
	int threshold = 10;
	boolean playBegun;
	String playParams;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final BufferListener callback = new PlayerCallback(this);

	public SynthesizerSession(SynthesizerPlayerListener listener) {
		this.listener = listener;
		player = new PcmPlayer(listener);
	}

	public void start(final String text, String params) {
		playParams = params;
		handler.post(() -> callback.onBuffer(new ArrayList<byte[]>(), 100, 0, text.length(), null));
	}

	/** Drops the pending work and stops the player; no callback follows. */
	public void reset() {
		handler.removeCallbacksAndMessages(null);
		player.stop();
	}
}
