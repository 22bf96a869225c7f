/*
 * Queries the device's external audio library ordered by title key and turns each row whose path
 * ends in .mp3 or .aac, in any letter case, into a SongInfo holding its title, artist and path as
 * the url.
 */
package com.htc.cn.voice.music;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public final class MediaScanner {

	// 查询系统音乐库，过滤为MP3或AAC的歌曲
	public static ArrayList scanSongs(Context context) {

		final ArrayList songs = new ArrayList();
		// 需要获取的字段
		final String[] columns = { MediaStore.Audio.Media.TITLE, // 音乐标题
				MediaStore.Audio.Media.DATA, // 音乐路径
				MediaStore.Audio.Media.ARTIST // 作者
		};

		ContentResolver cr = context.getContentResolver();

		Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Audio.Media.TITLE_KEY);

		// A null cursor yields the empty list rather than an exception.
		if (cursor == null) {
			return songs;
		}

		while (cursor.moveToNext()) {

			// 音乐文件绝对路径
			String path = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

			// A null path becomes "", which fails both suffix checks, so the row is skipped;
			// lower-casing lets a path like "SONG.MP3" pass.
			String lower = path == null ? "" : path.toLowerCase();
			if (!lower.endsWith(".mp3") && !lower.endsWith(".aac")) {
				continue;
			}

			// 音乐标题
			String title = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));

			// 作者
			String artist = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));

			// 构造歌曲信息
			SongInfo song = new SongInfo();
			song.artist = artist;
			song.setUrl(path);
			song.title = title;
			songs.add(song);

		}

		cursor.close();
		return songs;

	}

}
