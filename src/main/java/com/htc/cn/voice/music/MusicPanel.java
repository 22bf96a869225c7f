package com.htc.cn.voice.music;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.music.AuthConfig;
import com.baidu.music.SdkListener;
import com.baidu.music.oauth.OAuthManager;
import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.ui.entity.MusicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName : MusicPanel <br>
 * ClassDescription : 音乐播放面板 <br>
 */
public final class MusicPanel implements SdkListener {

	/**
	 * The player is fixed to Baidu Music SDK calls and two media backends, chosen by
	 * useFilePlayer.
	 */
	private AuthConfig musicSdk;
	private OAuthManager oauthManager;
	private Context context;
	private VoiceApplication voiceApplication;

	public MusicPanel(MainActivity activity) {

		this.activity = activity;
		this.context = activity;
		voiceApplication = ((VoiceApplication) activity.getApplicationContext());

		// 初始化百度音乐SDK
		musicSdk = AuthConfig.getInstance();
		// Registers this panel as the SdkListener callback, so the SDK reports back to this instance.
		musicSdk.init("YOUR_BAIDU_MUSIC_API_KEY",
				"YOUR_BAIDU_MUSIC_SECRET_KEY", "music_search_basic", this);
		// 请求授权
		oauthManager = OAuthManager.getInstance(activity.getApplicationContext());
		oauthManager.requestToken(new PlayerCallback(this));

		// Both online components post to the same handler, so all UI updates run on the thread that
		// created the handler.
		streamPlayer = new StreamPlayer(context, handler);
		musicLoader = new MusicLoader(activity, handler);
		filePlayer = new MusicPlayer(activity);

		// 暂停/恢复播放的广播接收者
		receiver = new MusicControlReceiver(this);
		IntentFilter filter = new IntentFilter("com.dortaren.cloud.pausemusic");
		filter.addAction("com.dortaren.cloud.resumemusic");
		// The receiver stays registered until release() unregisters it; skipping release leaks it
		// with the activity.
		activity.registerReceiver(receiver, filter);
	}

	public int pauseReason;
	/** 使用本地音乐播放器 为false使用在线音乐 */
	public boolean useFilePlayer = false;

	/** 当前播放内容的反馈信息 **/
	MusicEntity feedback;
	/** 音乐播放面板 **/
	public RelativeLayout panel;
	/** 对应的activity引用 **/
	MainActivity activity;
	/** 播放进度条 **/
	SeekBar progressBar;
	/** 歌名 **/
	TextView songNameView;
	/** 艺术家 **/
	TextView artistView;
	/** 总时长 **/
	TextView totalTimeView;
	/** 当前播放位置 **/
	TextView currentTimeView;
	/** 播放按钮 **/
	ImageView playButton;
	/** 下一首 **/
	ImageView nextButton;
	/** 上一首 **/
	ImageView previousButton;
	/** 关闭播放面板按钮 **/
	ImageView closeButton;
	/** 歌曲未找到提示 **/
	TextView failureView;
	/** 面板高度 **/
	int panelHeight;

	/** 缩小 **/
	ImageView shrinkIcon;
	/** 扩大上箭头 **/
	ImageView expandUpIcon;
	/** 扩大右箭头 **/
	ImageView expandRightIcon;
	/** 分隔符 **/
	TextView splitView;
	/** logo图标 **/
	ImageView logoIcon;

	RelativeLayout panelContainer;
	RelativeLayout infoLayout;
	LinearLayout expandLayout;

	/** 本地音乐播放器 **/
	MusicPlayer filePlayer;
	/** 在线音乐播放器 **/
	StreamPlayer streamPlayer;
	MusicLoader musicLoader;

	/** 歌名 **/
	String songName = "";
	/** 艺术家 **/
	String artistName = "";
	/** 当前播放位置 **/
	String currentTimeText = "";
	/** 总时长 **/
	String totalTimeText = "";
	/** 当前播放位置 **/
	int currentPosition = 0;
	/** 总时长 **/
	int duration = 0;
	/** 当前播放面板是否是收缩的 **/
	boolean collapsed = false;
	/** 当前歌曲是否播放完毕 **/
	boolean completed = false;
	/** seek后是否需要刷新进度 **/
	boolean seekPending = false;
	/** 播放缓存进度 **/
	int bufferProgress = 0;
	/** 用于seek操作播放的位置0-100 **/
	int seekPercent = 0;
	boolean autoPaused = false;

	// 播放列表
	ArrayList playlist = new ArrayList();
	int playlistIndex = 0;

	MusicControlReceiver receiver;

	/**
	 * Must be set before play() or message 322, which call feedback without a null check.
	 */
	public final void setFeedback(MusicEntity music) {
		feedback = music;
	}

	/** 更新歌曲信息 -> 根据名称和歌手更新播放界面的信息 */
	final void updateSongInfo() {

		songNameView.setText(songName);
		artistView.setText(artistName);
		currentTimeView.setText("00:00");
		// An empty total time shows "00:00", but null is passed to setText as it is.
		totalTimeView.setText(totalTimeText != null
				&& totalTimeText.length() == 0 ? "00:00" : totalTimeText);

	}

	/** 当前音乐是否暂停 */
	public final boolean isPaused() {

		if (useFilePlayer) {
			return filePlayer.isPaused();
		} else {
			// Stream player state 5 counts as paused and state 4 as playing; any other state reads
			// as neither.
			if (streamPlayer.state == 5) {
				return true;
			}
		}
		return false;
	}

	/** 获取歌曲总时长 */
	public final int getDuration() {

		if (useFilePlayer) {
			if (filePlayer.getMediaPlayer() != null) {
				return filePlayer.getMediaPlayer().getDuration();
			} else {
				return 0;
			}
		} else {
			return streamPlayer.getDuration();
		}

	}

	/** 获取播放进度 */
	public final int getCurrentPosition() {

		if (useFilePlayer) {
			if (filePlayer.getMediaPlayer() != null) {
				return filePlayer.getMediaPlayer().getCurrentPosition();
			} else {
				return 0;
			}
		} else {
			return streamPlayer.getCurrentPosition();
		}

	}

	/** 当前音乐是否播放 */
	public final boolean isPlaying() {

		if (useFilePlayer) {
			// File player state 1 means playing here, and PlayPauseClickListener treats state 0 as
			// paused.
			return filePlayer.getState() == 1;
		} else {
			return streamPlayer.state == 4;
		}

	}

	/** 暂停音乐 */
	public final void pauseIfPlaying() {

		if (isPlaying()) {
			pause();
		}
	}

	/** 继续播放音乐 */
	public final void resumeIfPaused() {

		// Any state that is not playing, including stopped or idle, triggers a resume attempt.
		if (!isPlaying()) {
			resume();
		}
	}

	public final ArrayList getPlaylist() {

		return playlist;
	}

	public final List getOnlineSongs() {
		return streamPlayer.getPlaylist();
	}

	/**
	 * 播放面板是隐藏 <br>
	 * 如果为null,说明播放面板初始化或没有播放音乐就被关闭了,
	 **/
	public final boolean isPanelHidden() {
		// The panel view is created only when message 310 arrives and is set back to null when the
		// panel is closed.
		if (panel == null) {
			return true;
		} else {
			return collapsed;
		}
	}

	public final void queryOnline(int requestType, String keyword) {
		musicLoader.request(requestType, keyword);
	}

	/** 播放音乐 */
	public final void play() {

		voiceApplication.requestAudioFocus();

		// Assumes feedback is non-null; it throws if setFeedback was never called.
		feedback.showMessage(activity.getString(R.string.music_play_musicplaying));

		if (useFilePlayer && playlist.size() > 0) {
			filePlayer.setHandler(handler);
			// File play always restarts at the first playlist entry and resets the index that
			// next and previous step from.
			playlistIndex = 0;
			filePlayer.play((SongInfo) playlist.get(0));
		} else if (!useFilePlayer && streamPlayer.getPlaylist().size() > 0) {
			streamPlayer.playCurrent();
		} else {
			feedback.showMessage(activity.getString(R.string.music_nosong_found));
		}
	}

	/** 停止播放音乐 */
	public final void stop() {

		if (useFilePlayer) {
			filePlayer.stop();
		} else {
			streamPlayer.stop();
			streamPlayer.reset();
			// The stream player is stopped, reset and told not to continue to the next song, in
			// that order.
			streamPlayer.suppressNext();
		}

		if (playButton != null) playButton.setImageResource(R.drawable.btn_play_style);
	}

	/** 暂停播放音乐 */
	public final void pause() {

		if (useFilePlayer) {
			filePlayer.pause();
			if (playButton != null) playButton.setImageResource(R.drawable.btn_play_style);
		} else {
			int state = streamPlayer.pause();
			// The play icon changes only when the stream player returns 1 from pause; other results
			// leave the button unchanged.
			if (state == 1) {
				if (playButton != null) playButton.setImageResource(R.drawable.btn_play_style);
			}
		}
	}

	/** 恢复播放音乐 */
	public final void resume() {
		voiceApplication.requestAudioFocus();

		if (useFilePlayer) {
			// File-player resume happens only when the player is paused; otherwise nothing is resumed.
			if (filePlayer.isPaused()) {
				filePlayer.resume();
				if (playButton != null) playButton.setImageResource(R.drawable.btn_pause_style);
			}
		} else {
			int state = streamPlayer.resume();
			if (state == 1) {
				if (playButton != null) playButton.setImageResource(R.drawable.btn_pause_style);
			}
		}
	}

	/** 指定播放进度 */
	public final void seekTo(int msec) {
		if (useFilePlayer) {
			filePlayer.seekTo(msec);
		} else {
			streamPlayer.seekTo(msec);
		}
	}

	/** 格式化时间 */
	public static String formatTime(int millileconds) {

		int totalSecs = millileconds / 1000;
		int min = totalSecs / 60;
		int sec = totalSecs % 60;

		// Minutes wrap at 60, so 3,725,000 ms (62:05) shows as "02:05"; hours are dropped.
		return String.format("%02d:%02d", min % 60, sec);
	}

	/** 音乐播放Handler */
	public Handler handler = new PanelHandler(this);

	// 释放资源
	public final void release() {
		// Both steps share one try block, so if unregistering fails the stream player is not
		// released.
		try {
			if (receiver != null) {
				activity.unregisterReceiver(receiver);
			}
			if (streamPlayer != null) {
				streamPlayer.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 创建一个刷新歌曲信息的Message
	 * 
	 */
	public static Message createUpdateMessage() {

		Message msg = new Message();
		// 310 is the song-info message handled by PanelHandler.
		msg.what = 310;

		return msg;
	}

}
