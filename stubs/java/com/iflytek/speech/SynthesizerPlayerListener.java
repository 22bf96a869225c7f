// Stand-in for the iFlytek MSC SDK's SynthesizerPlayerListener: progress and end of a cloud reading.
package com.iflytek.speech;

public interface SynthesizerPlayerListener {
	void onBufferPercent(int percent, int beginPos, int endPos, String info);

	void onPlayBegin();

	void onPlayPaused();

	void onPlayPercent(int percent, int beginPos, int endPos);

	void onPlayResumed();

	void onEnd(SpeechError error);
}
