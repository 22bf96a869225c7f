/*
 * Reacts to audio focus changes for VoiceApplication. The first switch only logs the change, and
 * the second one acts on it. On transient or permanent loss, it clears hasAudioFocus and pauses
 * cloud music. Unless keepPlaying is set, it also cancels recognition on the MainActivity found in
 * the activity stack. On gain or transient gain, it sets hasAudioFocus and resumes music unless
 * keepPlaying is set.
 */
package com.htc.cn.voice.app;

import android.media.AudioManager;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.logging.LogUtil;

/**
 * Listen for system events that effect audio focus
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	final VoiceApplication app;

	AudioFocusListener(VoiceApplication app) {
		this.app = app;
	}

	@Override
	public final void onAudioFocusChange(int focusChange) {
		// Null when no MainActivity is on the stack, which the loss branch checks before use.
		MainActivity activity =((MainActivity) this.app.activityStack.findActivity(MainActivity.class));

		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			LogUtil.error("onAudioFocusChange.onAudioFocusChange", "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			LogUtil.error("onAudioFocusChange.onAudioFocusChange", "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT");
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
			LogUtil.error("onAudioFocusChange.onAudioFocusChange", "AudioFocus: received AUDIOFOCUS_LOSS, turning FM off");
			break;
		case AudioManager.AUDIOFOCUS_GAIN:
			LogUtil.verbose("onAudioFocusChange.onAudioFocusChange", "AudioFocus: received AUDIOFOCUS_GAIN");
			break;
		default:
			LogUtil.error("onAudioFocusChange", "Unknown audio focus change code " + focusChange);
		}
		LogUtil.error("onAudioFocusChange.onAudioFocusChange", "run------focusChange: " + focusChange);
		// AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK has no case here, so ducking leaves focus state and
		// music untouched.
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		case AudioManager.AUDIOFOCUS_LOSS:
			if ((activity != null) && (activity.voiceManager != null) && !app.keepPlaying){
				activity.voiceManager.cancelRecognize();
			}
			app.hasAudioFocus = false;
			// Music is paused whatever keepPlaying says; the flag only guards the resume.
			UIHelper.pauseCloudMusic(app.getApplicationContext(), 1);
			break;
		case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
		// The gain cases fall through into case 0 and default, which do nothing.
		case AudioManager.AUDIOFOCUS_GAIN:
			app.hasAudioFocus = true;
			if (!app.keepPlaying) {
				UIHelper.resumeCloudMusic(app.getApplicationContext(), 1);
			}
		case 0:
		default:
		}
	}
}
