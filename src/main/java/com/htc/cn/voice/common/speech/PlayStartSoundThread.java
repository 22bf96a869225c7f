/*
 * Plays the start-of-recording cue on its own thread, first loading the sound into the manager's
 * pool if its id is still zero.
 */
package com.htc.cn.voice.common.speech;

import com.htc.cn.voice.R;

final class PlayStartSoundThread extends Thread {
	final VoiceManager manager;

	PlayStartSoundThread(VoiceManager manager) {
		this.manager = manager;
	}

	public void run() {
		if (manager.startSoundId == 0) {
			// load sound effects
			manager.startSoundId = manager.soundPool.load(manager.activity,
					R.raw.startreg, 1);
		}

		manager.soundPool.play(manager.startSoundId, 1f, 1f, 0, 0, 1f);

	}
}
