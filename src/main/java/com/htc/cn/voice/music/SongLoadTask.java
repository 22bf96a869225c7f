package com.htc.cn.voice.music;

/**
 * The overridden runInBackground() requests the song list of one tag with the fixed arguments 0 and 1000.
 */
final class SongLoadTask extends com.baidu.music.manager.Job {

	final MusicLoader owner;
	private final String tag;

	SongLoadTask(MusicLoader owner, String tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	protected void runInBackground() {
		owner.tagSongListManager.fetchTagSongList(owner.activity.getApplicationContext(), tag, 0, 1000);
	}

}
