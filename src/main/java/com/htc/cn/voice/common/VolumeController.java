/*
 * On construction, captures the application's shared AudioManager and the music stream's current
 * volume. The application context must be a VoiceApplication for the cast to succeed.
 */
package com.htc.cn.voice.common;

import android.content.Context;
import android.media.AudioManager;

import com.htc.cn.voice.app.VoiceApplication;

public final class VolumeController {
	private Context context;
	
	private int maxVolume = 0;
	private int savedVolume = 0;
	private AudioManager audioManager = null;

	public VolumeController(Context context) {
		this.context = context;
	
		audioManager = ((VoiceApplication)context.getApplicationContext()).getAudioManager();
	
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

}
