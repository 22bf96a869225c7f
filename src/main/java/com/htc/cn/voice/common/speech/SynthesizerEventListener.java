/*
 * Receives the cloud synthesizer's playback callbacks for VoiceManager. When playback ends, it
 * resumes music and then reports an error, speaks the next queued chunk, or, once the queue is
 * empty, fires the finish callback and clears keepPlaying. The remaining callbacks only log or do
 * nothing.
 */
package com.htc.cn.voice.common.speech;

import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.logging.LogUtil;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayerListener;

final class SynthesizerEventListener implements SynthesizerPlayerListener {
	final VoiceManager manager;

	SynthesizerEventListener(VoiceManager manager) {
		this.manager = manager;
	}

	/**
	 * @param error
	 */
	public void onEnd(SpeechError error) {
		UIHelper.resumeCloudMusic(manager.activity, 0);

		// On error the rest of pendingText is not spoken and the finish callback is not called.
		if (error != null) {
			manager.toast.setText(error.getErrorDesc());
			manager.toast.show();
		} else {
			// speak() plays at most 200 characters per call, so this chains the chunks; a
			// 450-character text plays as 200, 200, 50.
			if (manager.pendingText.length() > 0) {
				// 如果还有数据未合成
				manager.speak(manager.pendingText);
			} else {
				// 没有数据待合成，则回调
				if (manager.finishCallback != null) {
					manager.finishCallback.onComplete();
				}
				// 设置可退出
				manager.app.keepPlaying = false;
			}

		}
	}

	public void onBufferPercent(int percent, int beginPos, int endPos, String info) {
	}

	public void onPlayBegin() {
		LogUtil.debug("VoiceManager", "play begin");
	}

	public void onPlayPaused() {
		LogUtil.debug("VoiceManager", "play paused");
	}

	/**
	 * @param percent
	 * @param beginPos
	 * @param endPos
	 */
	public void onPlayPercent(int percent, int beginPos, int endPos) {
	}

	public void onPlayResumed() {

		LogUtil.debug("VoiceManager", "play resumed");
	}

}
