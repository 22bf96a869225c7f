/*
 * When the media player finishes, sends an update with arg1 8 and no payload to the player's
 * handler, then moves the player's state from 1 to 0.
 */
package com.htc.cn.voice.music;

import android.media.MediaPlayer;
import android.os.Message;

//通知播放完成事件
final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayerTask task;

	CompletionListener(PlayerTask task) {
		this.task = task;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// send message to ui
		Message msg = MusicPanel.createUpdateMessage();
		msg.obj = null;

		msg.arg1 = 8;
		task.player.handler.sendMessage(msg);

		if (task.player.state == 1) {
			task.player.state = 0;
		}
	}
}
