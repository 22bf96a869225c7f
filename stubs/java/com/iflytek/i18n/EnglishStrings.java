// Stand-in for the iFlytek MSC dialog's English string table (read by the bundled LocaleStrings).
package com.iflytek.i18n;

class EnglishStrings {
	static String[] labels = { "OK", "Cancel", "Retry", "Done" };
	static String[] texts = { "Please speak", "Recording", "Recognizing", "Done" };
	static String[] errors = { "", "Network error", "Network timeout", "Server error", "Invalid parameter",
			"Not logged in", "No speech detected", "Speech too long", "Recorder unavailable", "Recording failed",
			"No result", "Grammar error", "Text too long", "Text is empty", "Playback failed", "Synthesis failed",
			"Voice unavailable", "Cancelled", "Out of resources", "Recognizer busy" };
	static String[] messages = { "", "Unknown error", "Please check the network settings", "Please try again later" };
}
