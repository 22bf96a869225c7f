package com.htc.cn.voice.music;

/**
 * The overridden runInBackground() requests song data for one id with the fixed arguments 0 and 1000.
 */
final class SongLoadTask extends com.baidu.music.manager.Job {

	final MusicLoader owner;
	private final String songId;

	SongLoadTask(MusicLoader owner, String id) {
		this.owner = owner;
		this.songId = id;
	}

	@Override
	protected void runInBackground() {
		owner.musicService.fetchTagSongList(owner.activity.getApplicationContext(), songId, 0, 1000);
	}

}
