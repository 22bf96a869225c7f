/*
 * Plays the end-of-recording cue on its own thread, first loading the sound into the manager's
 * pool if its id is still zero.
 */
package com.htc.cn.voice.common.speech;

import com.htc.cn.voice.R;

final class PlayEndSoundThread extends Thread {
	final VoiceManager manager;

	PlayEndSoundThread(VoiceManager manager) {
		this.manager = manager;
	}

	public void run() {
		if (manager.endSoundId == 0) {
			// load sound effects
			manager.endSoundId = manager.soundPool.load(manager.activity,
					R.raw.endreg, 1);
		}

		manager.soundPool.play(manager.endSoundId, 1f, 1f, 0, 0, 1f);
	}
}
