/*
 * Controls one shared MediaPlayer for stop, pause, resume and seek, while play hands each song to
 * a PlayerTask on a new thread that creates the player. The int state is raised from 0 to 1 by
 * resume, seekTo and PlayerTask and lowered by stop, pause and the two listeners. The handler must
 * be set before play, since the task and listeners post to it.
 */
package com.htc.cn.voice.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

/**
 * @description 音乐播放,本播放器仅提供音乐播放的功能，不关心与界面的交互。
 */
public final class MusicPlayer {

	private boolean paused =false;

	Handler handler;

	MediaPlayer mediaPlayer;

	private Context context;

	int state = 0;

	public MusicPlayer(Context c) {
		context = c;
	}

	public boolean isPaused() {
		return paused;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public int getState() {
		return state;
	}

	public void resetState() {
		state = 0;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Returns 1; clearing paused means a later resume does nothing until pause runs again.
	 */
	public int stop() {

		try {
			// 首先判断mediaplayer对象是否为空
			if (mediaPlayer != null) {
				// 停止当前音乐播放
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}

			if (state == 1) {
				state = 0;
			}

			paused = false;

		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		return 1;
	}

	/**
	 * Acts only while the player is actually playing; an IllegalStateException drops the reference
	 * without calling release.
	 */
	public int pause() {
		try {
			// 首先判断mediaplayer对象是否为空
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// 暂停当前音乐播放
				mediaPlayer.pause();
				paused=true;
				if (state == 1) {
					state = 0;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (!(e instanceof IllegalStateException)) {

				mediaPlayer.reset();
				mediaPlayer.release();

			}
			mediaPlayer = null;

		}

		return 1;
	}

	/**
	 * Returns 0 when start throws, otherwise 1, including when nothing was paused.
	 */
	public int resume() {
		try {
			// 首先判断mediaplayer对象是否为空
			if (mediaPlayer != null&&paused) {
			
				paused =false;
				// 继续当前音乐播放
				mediaPlayer.start();
				if (state == 0) {
					state = 1;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			return 0;
		}

		return 1;
	}

	public int seekTo(int where) {
		try {
			// 首先判断mediaplayer对象是否为空
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(where);

				if (state == 0) {
					state = 1;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		return 1;
	}

	static String currentPath = "";

	// 音乐播放的逻辑
	public void play(SongInfo song) {

		new Thread(new PlayerTask(this, context, song)).start();
	}

}
