package com.htc.cn.voice.music;

/**
 * The overridden a() requests song data for one id with the fixed arguments 0 and 1000.
 */
final class SongLoadTask extends com.baidu.music.manager.e {

	final MusicLoader owner;
	private final String songId;

	SongLoadTask(MusicLoader owner, String id) {
		this.owner = owner;
		this.songId = id;
	}

	@Override
	public void a() {
		owner.musicService.a(owner.activity.getApplicationContext(), songId, 0, 1000);
	}

}
