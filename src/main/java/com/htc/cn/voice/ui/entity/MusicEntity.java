/*
 * Starts playback on MainActivity's music panel from a JSON reply. Any type other than local runs
 * an online query for the keyword. local copies the phone's songs into the playlist and posts an
 * update message for the first song through the panel's handler.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.os.Message;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.PhoneFeatureUtil;
import com.htc.cn.voice.music.MusicPanel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音乐气泡：按回复的 type（0 歌手/关键字，1 歌名，2 标签，3 排行榜，local 本机歌曲）和 keyword 让音乐面板播放，
 * 面板再通过 showMessage 告知播放情况。
 */
public final class MusicEntity extends LeftBubbleEntity {

	public MusicEntity(Context context, String showText) {
		super(context, showText, R.layout.item_bubble_left);
	}

	/** 更新气泡文字并朗读 */
	public void showMessage(String message) {
		updateText(message);
		sendTextView();
	}

	@Override
	public final void onData(String data) {
		MusicPanel panel = ((MainActivity) context).musicPanel;
		// play() 使用 feedback，必须先设置
		panel.setFeedback(this);
		try {
			JSONObject json = new JSONObject(data);
			if (panel.isPlaying()) {
				// Whatever is playing stops before the new source is chosen.
				panel.stop();
			}
			// optString gives an empty string for a missing type, so a reply without one is
			// treated as online, and optInt then gives 0.
			if (!"local".equals(json.optString("type"))) {
				panel.useFilePlayer = false;
				panel.queryOnline(json.optInt("type"), json.optString("keyword"));
				return;
			}
			// 本机歌曲
			panel.useFilePlayer = true;
			panel.getPlaylist().clear();
			panel.getPlaylist().addAll(PhoneFeatureUtil.localSongs);
			if (panel.getPlaylist().isEmpty()) {
				showMessage(context.getString(R.string.music_nosong_found));
				return;
			}
			Message msg = MusicPanel.createUpdateMessage();
			// The message goes through the panel's handler, so the update runs on that handler's
			// thread rather than inside this call.
			msg.arg1 = 1;
			msg.obj = panel.getPlaylist().get(0);
			panel.handler.sendMessage(msg);
		} catch (JSONException e) {
			// Malformed JSON is reported with the same text as an empty local library.
			showMessage(context.getString(R.string.music_nosong_found));
		}
	}
}
