// Stand-in for the iFlytek MSC SDK's RecognizerResult: one piece of recognized text.
package com.iflytek.speech;

public class RecognizerResult {
	public String text;

	public RecognizerResult(String text) {
		this.text = text;
	}
}
