package com.htc.cn.voice.music;

import android.os.IInterface;

/**
 * Binder interface for remote play, pause, stop, seek, duration and position.
 */
public interface ServicePlayer extends IInterface {

	void play();

	void pause();

	void stop();

	void seekTo(int to);
	
	int getDuration();
	
	int getPosition();


}
