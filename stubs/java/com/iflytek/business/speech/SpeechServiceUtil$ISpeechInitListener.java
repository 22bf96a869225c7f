// Stand-in for the iFlytek speech service client's SpeechServiceUtil.ISpeechInitListener (kept as a top-level name).
package com.iflytek.business.speech;

public interface SpeechServiceUtil$ISpeechInitListener {
	void onSpeechInit();

	void onSpeechUninit();
}
