// Stand-in for the iFlytek MSC session that recognizes audio from a caller's queue instead of the microphone.
package com.iflytek.msc.engine;

import android.content.Context;

import java.util.concurrent.ConcurrentLinkedQueue;

public class QueueRecognitionSession extends RecognitionSession {
	public QueueRecognitionSession(ConcurrentLinkedQueue queue, Context context) {
		super(context);
		audioQueue = queue;
		recording = false;
	}
}
