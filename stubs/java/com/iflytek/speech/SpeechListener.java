// Stand-in for the iFlytek MSC SDK's SpeechListener: callbacks of a platform request such as the login.
package com.iflytek.speech;

import android.os.Bundle;

public interface SpeechListener {
	void onData(byte[] data);

	void onEnd(SpeechError error);

	void onEvent(int event, Bundle params);
}
