// Stand-in for the iFlytek MSC audio-focus helper: takes transient, duckable focus while recording.
package com.iflytek.msc.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper {
	private static final AudioManager.OnAudioFocusChangeListener LISTENER = change -> {
	};

	public static void requestFocus(Context ctx, boolean request) {
		if (request && ctx != null) {
			((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(LISTENER,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		}
	}

	public static void abandonFocus(Context ctx, boolean request) {
		if (request && ctx != null) {
			((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(LISTENER);
		}
	}
}
