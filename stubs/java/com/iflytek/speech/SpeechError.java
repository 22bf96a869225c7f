// Stand-in for the iFlytek MSC SDK's SpeechError: an error code whose description comes from LocaleStrings.
package com.iflytek.speech;

import com.iflytek.i18n.LocaleStrings;

public class SpeechError extends Exception {
	private final int code;

	public SpeechError(int code, int type) {
		super(LocaleStrings.getError(code));
		this.code = code;
	}

	public int getErrorCode() {
		return code;
	}

	public String getErrorDesc() {
		return getMessage();
	}
}
