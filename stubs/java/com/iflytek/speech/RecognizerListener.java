// Stand-in for the iFlytek MSC SDK's RecognizerListener: the callbacks of one recognition.
package com.iflytek.speech;

import java.util.ArrayList;

public interface RecognizerListener {
	void onBeginOfSpeech();

	void onVolumeChanged(int volume);

	void onEndOfSpeech();

	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	void onEnd(SpeechError error);

	void onCancel();

	void onEvent(int eventType, int arg1, int arg2, String info);
}
