/*
 * Process-wide singleton that, when run, looks up one song id through the music library and passes
 * one audio file's link to a callback. setSource must be called before run. The choice prefers
 * bitrate "128", then a file whose isUditionUrl is "1", then the list's first entry.
 */
package com.htc.cn.voice.music;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 歌曲信息加载的工作者线程
 */
public final class SongLoader implements Runnable {

	private static SongLoader instance = null;

	private long songId;
	Context context;

	private PlayCallback callback;

	public boolean loading = false;

	private boolean cancelled = false;

	private SongLoader(Context context) {
		this.context = context;
	}

	public void setSource(long id, PlayCallback callback) {
		this.songId = id;
		this.callback = callback;
	}

	/**
	 * The first context given is kept; later calls ignore their argument and return the same
	 * instance.
	 */
	public static SongLoader getInstance(Context context) {
		if (instance == null) {
			instance = new SongLoader(context);
		}

		return instance;
	}

	/**
	 * Synchronized so concurrent runs resolve one after another; the finally clears loading and
	 * cancelled even on exceptions or early returns.
	 */
	private synchronized void resolveAndPlay() {
		loading = true;
		cancelled = false;

		if (cancelled) {
			return;
		}

		try {
			com.baidu.music.api.ApiFacade.getInstance(context.getApplicationContext());
			com.baidu.music.model.Music songInfo = com.baidu.music.api.ApiFacade.getSongInfoManager(context).getSongInfo(songId, "64");

			// Only a cancel() made during getSongInfo is seen here, because one made before the
			// run began was cleared above.
			if (cancelled) {
				return;
			}

			com.baidu.music.model.AudioFile temp;

			List<com.baidu.music.model.AudioFile> cachedUrls = songInfo.getAudioFiles();
			if (cachedUrls != null && cachedUrls.size() != 0) {

				com.baidu.music.model.AudioFile uditionUrl = null;

				// get audio 128 in high priority
				com.baidu.music.model.AudioFile h128Url = null;
				for (com.baidu.music.model.AudioFile file : cachedUrls) {
					if (!TextUtils.isEmpty(file.bitrate)) {
						if (file.bitrate.equals("128")) {
							h128Url = file;
							break;
						}
					}
				}

				// get audition url in audio list
				if (h128Url == null) {
					Iterator<com.baidu.music.model.AudioFile> iter = cachedUrls.iterator();
					while (iter.hasNext()) {
						temp = iter.next();
						if (TextUtils.isEmpty(temp.isUditionUrl)) {
							continue;
						}

						if (temp.isUditionUrl.equals("1")) {
							uditionUrl = temp;
							break;
						}
					}
					h128Url = uditionUrl;
				}

				// E.g. files with bitrates "96" and "320" and no audition flag fall back to the
				// first entry; an empty or null list skips the callback.
				if (h128Url == null) {
					h128Url = cachedUrls.get(0);
				}

				callback.onSongReady(h128Url.link, songInfo);

				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cancelled = false;
			loading = false;
		}
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		resolveAndPlay();
	}
}
