/*
 * On a playback error, sends arg1 3 with the song to the handler, drops state 1 to 0, and releases
 * and nulls the shared player.
 */
package com.htc.cn.voice.music;

import android.media.MediaPlayer;
import android.os.Message;

// 通知主界面显示播放错误
final class ErrorListener implements MediaPlayer.OnErrorListener {
	final PlayerTask task;

	ErrorListener(PlayerTask task) {
		this.task = task;
	}
	
	@Override
	public boolean onError(MediaPlayer player, int arg1, int arg2) {
		Message msg = MusicPanel.createUpdateMessage();
		msg.obj = task.song;

		msg.arg1 = 3;
		task.player.handler.sendMessage(msg);

		if (task.player.state == 1) {
			task.player.state = 0;
		}
		task.player.mediaPlayer.reset();
		task.player.mediaPlayer.release();
		task.player.mediaPlayer = null;
		// Returning false makes Android also call the completion listener.
		return false;
	}
}
