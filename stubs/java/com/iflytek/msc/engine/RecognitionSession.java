// Stand-in for the iFlytek MSC recognition session. It cannot hear: at each start it takes the "heard"
// text from the system property asr.text ("!error:<code>" ends the session with that error) and produces
// begin of speech, one volume frame per character, end of speech, the result and the end, on the main looper.
package com.iflytek.msc.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.param.ParamFormat;
import com.iflytek.param.Params;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RecognitionSession {
	public static int upflowBytes;
	public static int downflowBytes;

	protected final Context context;
	protected ConcurrentLinkedQueue<byte[]> audioQueue = new ConcurrentLinkedQueue<byte[]>();
	protected boolean recording = true;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Params params = new Params(null, ParamFormat.DEFAULT);
	private RecognizerListener listener;
	private String text = "";
	private volatile boolean running;

	public RecognitionSession(Context context) {
		this.context = context;
	}

	public void start(String grammar, String params, String id, final RecognizerListener listener) {
		this.params = new Params(params, ParamFormat.DEFAULT);
		this.listener = listener;
		text = System.getProperty("asr.text", "");
		running = true;
		handler.post(() -> listener.onBeginOfSpeech());
		final int interval = SpeechConfig.getRecordInterval();
		for (int i = 0; i < text.length(); i++) {
			final int volume = text.charAt(i) % 31;
			handler.postDelayed(() -> {
				if (recording) {
					byte[] frame = new byte[SpeechConfig.getSampleRate().hz * 2 * interval / 1000];
					audioQueue.add(frame);
					upflowBytes += frame.length;
					MscClient.upflow += frame.length;
				}
				listener.onVolumeChanged(volume);
			}, (long) interval * (i + 1));
		}
		// vad_bos: silence allowed before speech; vad_eos: silence that ends it
		int silence = text.length() == 0 ? this.params.getInt("vad_bos", 4000) : this.params.getInt("vad_eos", 700);
		handler.postDelayed(() -> stop(true), (long) interval * (text.length() + 1) + silence);
	}

	/** Ends the speech now; with getResult the result follows, then the end. */
	public void stop(boolean getResult) {
		if (!running) {
			return;
		}
		running = false;
		handler.removeCallbacksAndMessages(null);
		listener.onEndOfSpeech();
		if (text.startsWith("!error:")) {
			listener.onEnd(new SpeechError(Integer.parseInt(text.substring(7).trim()), 20000));
			return;
		}
		if (getResult) {
			ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
			results.add(new RecognizerResult(text));
			int size = text.getBytes(StandardCharsets.UTF_8).length;
			downflowBytes += size;
			MscClient.downflow += size;
			listener.onResults(results, true);
		}
		listener.onEnd(null);
	}

	public void cancel() {
		if (running) {
			running = false;
			handler.removeCallbacksAndMessages(null);
			listener.onCancel();
		}
	}

	public boolean isRunning() {
		return running;
	}

	public Params getParams() {
		return params;
	}

	public ConcurrentLinkedQueue getAudioQueue() {
		return audioQueue;
	}
}
