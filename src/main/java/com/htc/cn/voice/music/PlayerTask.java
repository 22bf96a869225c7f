/*
 * Runs on a worker thread to load and start one song's local file in the MusicPlayer's shared
 * MediaPlayer, posting each step to the player's handler. It replaces any existing player. It
 * posts arg1 3 if the file is missing or preparing fails, and -1 once the file is found. It then
 * starts playback, posts what 321, posts 320 with the duration when the song had none, and posts
 * 311. Finally it sets state 1 and attaches the error and completion listeners.
 */
package com.htc.cn.voice.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;

import java.io.File;

public final class PlayerTask implements Runnable {

	int progress;
	final MusicPlayer player;
	SongInfo song;
	Context context;

	public PlayerTask(MusicPlayer player, Context context, SongInfo song) {
		this.player = player;
		progress = 0;
		this.song = song;
		this.context = context;
	}

	@Override
	public void run() {

		String path = song.getUrl();

		// 当前没有在播放的音乐
		if (player.mediaPlayer == null) {
			player.mediaPlayer = new MediaPlayer();
		} else {// 当前有播放的音乐,释放掉。
			player.mediaPlayer.release();
			player.mediaPlayer = null;
			player.mediaPlayer = new MediaPlayer();
		}
		// A url that is not an existing local path, such as an http link, takes the arg1 3 branch.
		File file = new File(path);
		if (!file.exists()) {
			Message msg = MusicPanel.createUpdateMessage();
			msg.obj = song;
			msg.arg1 = 3;
			player.handler.sendMessage(msg);
			return;
		} else {
			// 通知主界面更新UI
			Message msg = MusicPanel.createUpdateMessage();
			msg.obj = song;
			msg.arg1 = -1;
			player.handler.sendMessage(msg);
		}

		try {
			player.mediaPlayer.setDataSource(path);
			player.mediaPlayer.prepare();
		} catch (Exception e) {

			Message msg = MusicPanel.createUpdateMessage();
			msg.obj = song;
			msg.arg1 = 3;
			player.handler.sendMessage(msg);

			return;
		}

		player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.mediaPlayer.start();

		// 为了第一次UI能够显示播放进度,先发一次更新UI
		Message msg0 = new Message();
		msg0.what = 321;
		player.handler.sendMessage(msg0);

		// send message to Ui to show
		// for offline, we get the duration from mediaplayer
		if (song.getDuration() == 0) {
			int duration = player.mediaPlayer.getDuration();
			song.setDuration(duration);
			// update ui, only the duration
			Message msg = new Message();
			msg.what = 320;
			msg.obj = duration;
			player.handler.sendMessage(msg);
		}

		// 更新UI
		Message um = new Message();
		um.obj = song;
		um.what = 311;
		player.handler.sendMessage(um);

		if (player.state == 0) {
			player.state = 1;
		}

		// 设置错误监听
		player.mediaPlayer.setOnErrorListener(new ErrorListener(this));

		// 设置完成后的事件监听
		player.mediaPlayer.setOnCompletionListener(new CompletionListener(this));

	}

}
