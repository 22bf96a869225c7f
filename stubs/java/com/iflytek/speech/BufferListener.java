// Stand-in for the iFlytek MSC SDK's BufferListener: receives synthesized audio for the player.
package com.iflytek.speech;

import java.util.ArrayList;

public interface BufferListener {
	void onBuffer(ArrayList buffers, int percent, int begin, int end, String text);

	void onBufferBegin();

	void onBufferEnd();

	void onEnd(SpeechError error);
}
