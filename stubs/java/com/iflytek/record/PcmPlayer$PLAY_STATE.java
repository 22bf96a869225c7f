// Stand-in for the iFlytek MSC PcmPlayer.PLAY_STATE (kept as a top-level name).
package com.iflytek.record;

public enum PcmPlayer$PLAY_STATE {
	INIT, PLAYING, STOPPED
}
