// Stand-in for the client of the iFlytek "speech+" service app (local TTS). The service is not bound: init is
// reported at once, and a reading reports begin, progress and completion (or interruption) to the listener.
package com.iflytek.business.speech;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class SpeechServiceUtil {
	public interface ISpeechInitListener {
		void onSpeechInit();

		void onSpeechUninit();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile SynthesizerListener listener;
	private boolean speaking;

	public SpeechServiceUtil(Context ctx, final ISpeechInitListener initListener, Intent params) {
		handler.post(() -> initListener.onSpeechInit());
	}

	public int initSynthesizerEngine(SynthesizerListener listener, Intent params) {
		this.listener = listener;
		return 0;
	}

	public synchronized int speak(final String text, Intent params) {
		final SynthesizerListener current = listener;
		if (current == null) {
			return -1;
		}
		stopSpeak();
		speaking = true;
		try {
			current.onPlayBeginCallBack();
		} catch (RemoteException e) {
			return -1;
		}
		handler.post(() -> {
			synchronized (SpeechServiceUtil.this) {
				speaking = false;
				try {
					current.onProgressCallBack(text.length());
					current.onPlayCompletedCallBack(0);
				} catch (RemoteException e) {
				}
			}
		});
		return 0;
	}

	public synchronized int stopSpeak() {
		if (speaking) {
			speaking = false;
			handler.removeCallbacksAndMessages(null);
			try {
				listener.onInterruptedCallback();
			} catch (RemoteException e) {
			}
		}
		return 0;
	}

	public synchronized void destroy() {
		handler.removeCallbacksAndMessages(null);
		speaking = false;
		listener = null;
	}
}
