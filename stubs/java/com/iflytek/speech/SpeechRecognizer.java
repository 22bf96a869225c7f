// Stand-in for the iFlytek MSC SDK's SpeechRecognizer: the abstract base of the bundled
// com.iflytek.speech.recognizer.SpeechRecognizerImpl, which is the recognizer the app gets.
package com.iflytek.speech;

import android.content.Context;

import com.iflytek.msc.engine.RecognitionSession;
import com.iflytek.msc.util.LogUtil;
import com.iflytek.speech.recognizer.SpeechRecognizerImpl;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class SpeechRecognizer {
	public Context context;
	protected String appId;
	protected final Object lock = new Object();
	public RecognitionSession recognizer;

	protected SpeechRecognizer(Context ctx, String appid) {
		context = ctx;
		appId = appid;
		try {
			initialize();
		} catch (Exception e) {
			LogUtil.log("initialize failed: " + e);
		}
	}

	public static SpeechRecognizer createRecognizer(Context ctx, String params) {
		return SpeechRecognizerImpl.create(ctx, params);
	}

	public static SpeechRecognizer getRecognizer() {
		return SpeechRecognizerImpl.getInstance();
	}

	protected void initialize() throws SpeechError, UnsupportedEncodingException {
	}

	protected abstract boolean destroy();

	public boolean destory() {
		cancel();
		return destroy();
	}

	public boolean isAvaible() {
		synchronized (lock) {
			return recognizer == null || !recognizer.isRunning();
		}
	}

	public void cancel() {
		synchronized (lock) {
			if (recognizer != null) {
				recognizer.cancel();
			}
		}
	}

	public abstract void setSampleRate(SpeechConfig.RATE rate);

	public abstract void startListening(RecognizerListener listener, String grammar, String params, String id);

	public abstract void stopListening();

	public abstract void recognizeQueue(RecognizerListener listener, ConcurrentLinkedQueue queue, String grammar,
			String params, String id);

	public abstract int getUpflowBytes(boolean local);

	public abstract int getDownflowBytes(boolean local);

	public abstract void setRecordInterval(int interval);

	public abstract int getRecordInterval();
}
