/*
 * Coordinates speech recognition, synthesis and sound cues for MainActivity. startRecognize plays
 * a cue and, when the network is up and the recognizer is available, posts the delayed record
 * task. The recognizer reports through RecognizerEventListener, which reads and writes this
 * class's package-private state, text and activity fields. speak chooses the cloud synthesizer or
 * the local TtsTalker from AppSettings and the network type, and feeds the cloud player
 * 200-character chunks that SynthesizerEventListener chains through pendingText. release()
 * unregisters the screen receiver, destroys the engines and nulls their fields.
 */
package com.htc.cn.voice.common.speech;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.widget.Toast;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.common.ResultCallback;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.common.SpeechListenTask;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.net.NetStatusReceiver;
import com.htc.cn.voice.receiver.ScreenActionReceiver;
import com.htc.cn.voice.settings.AppSettings;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechListener;
import com.iflytek.speech.SpeechRecognizer;
import com.iflytek.speech.SpeechUser;
import com.iflytek.speech.SpeechUser.Login_State;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;

public final class VoiceManager {
	MainActivity activity;

	Toast toast;

	// 语音识别器
	public SpeechRecognizer recognizer;

	// 合成器相关
	private SynthesizerPlayer synthesizer;
	// 待合成的剩余文本
	String pendingText = "";
	// 本地TTS
	private TtsTalker localTts;
	/**
	 * When false, speak() only stops current speech and may show the offline dialog, without
	 * speaking the new text.
	 */
	private boolean ttsEnabled = true;

	/**
	 * Fired by SynthesizerEventListener after the last chunk has played; resultCallback, when set,
	 * receives the final recognized text instead of the activity handler.
	 */
	public ResultCallback finishCallback;
	public ResultCallback resultCallback;

	// 音效
	SoundPool soundPool;
	/**
	 * The play-sound threads read zero as not yet loaded and load the sound again before playing.
	 */
	int startSoundId;
	int endSoundId;

	// 录音前延迟启动器
	SpeechListenTask recordStartTask;

	/**
	 * Moves to RECORDING in startRecognize and onBeginOfSpeech, to RECORD_TO_RECONGIZE in
	 * onEndOfSpeech and to RECOGNIZINGTOSERVER in stopRecognize. It goes back to AIDL in onEnd and
	 * onCancel.
	 */
	RecognizeState state = RecognizeState.AIDL;// 状态

	ScreenActionReceiver screenReceiver;

	VoiceApplication app;

	/**
	 * Accumulates partial recognition results and is cleared only by
	 * RecognizerEventListener.onEnd.
	 */
	String recognizedText = "";

	SpeechListener loginListener = new SilentSpeechListener(this);

	public RecognizerListener recognizerListener = new RecognizerEventListener(
			this);

	private SynthesizerPlayerListener playerListener = new SynthesizerEventListener(
			this);

	/**
	 * Login runs only while the speech user is logged out, and its result goes to a listener that
	 * ignores it. The screen receiver registered here is removed only by release().
	 */
	public VoiceManager(MainActivity activity) {
		this.activity = activity;
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT); // 初始化Toast

		// 登陆语音平台用户
		if (SpeechUser.getUser().getLoginState() == Login_State.Unlogin) {
			SpeechUser.getUser().login(this.activity, null, null,
					"appid=YOUR_APP_ID", loginListener);
		}

		// 语音听写控件
		recognizer = SpeechRecognizer
				.createRecognizer(activity, "appid=YOUR_APP_ID,timeout=12000");

		// 语音合成控件
		synthesizer = SynthesizerPlayer.createSynthesizerPlayer(activity,
				"appid=YOUR_APP_ID");

		// 本地TTS
		localTts = new TtsTalker(this.activity, this);

		// 初始化音效
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		startSoundId = soundPool.load(this.activity, R.raw.startreg, 1);
		endSoundId = soundPool.load(this.activity, R.raw.endreg, 1);

		recordStartTask = new SpeechListenTask(this);

		screenReceiver = new ScreenActionReceiver(this);
		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction(Intent.ACTION_SCREEN_OFF);
		actionFilter.addAction(Intent.ACTION_SCREEN_ON);
		this.activity.registerReceiver(screenReceiver, actionFilter);

		app = (VoiceApplication) this.activity.getApplicationContext();
	}

	/**
	 * Dropping both callbacks sends recognition results back to the activity's handler path, and
	 * finished speech then notifies no one.
	 */
	public final void clearListeners() {
		if (finishCallback != null) {
			finishCallback = null;
		}
		if (resultCallback != null) {
			resultCallback = null;
		}
	}

	/**
	 * 开始识别
	 */
	public final void startRecognize() {
		// The start cue plays on every call, even when no recording follows.
		new PlayStartSoundThread(this).start();

		// 对无网络情况特殊处理
		if (NetStatusReceiver.getNetworkType(activity) < 0) {
			UIHelper.showToastResource(activity, R.string.network_not_connected);
		} else if (state == RecognizeState.RECORDING) {
			// 检查是否正在录音，如果是，提示
			UIHelper.showToastResource(activity, R.string.regnizing);
		} else if (recognizer.isAvaible()) {
			// The state is set before the 400 ms delay, so a second call during the delay gets the
			// already-recognizing toast instead of starting again.
			state = RecognizeState.RECORDING;
			recognizer = SpeechRecognizer.getRecognizer();
			// 延迟启动录音
			activity.handler.postDelayed(recordStartTask, 400);

			toast.setText("请开始说话...");
			toast.setMargin(0, 0.05f);
			toast.show();

		} else {
			// 录音不可用，提示
			UIHelper.showToastResource(activity,
					R.string.regnizing_temporary_unavailable);
		}
	}

	/**
	 * 停止识别
	 */
	public final void stopRecognize() {
		playEndSound();

		// The recognizer is fetched again from the SDK before use; stop and cancel skip the call
		// when none is returned.
		recognizer = SpeechRecognizer.getRecognizer();
		if (recognizer != null) {
			recognizer.stopListening();
		}
		state = RecognizeState.RECOGNIZINGTOSERVER;
	}

	/**
	 * 取消识别
	 */
	public final void cancelRecognize() {
		recognizer = SpeechRecognizer.getRecognizer();
		if (recognizer != null) {
			recognizer.cancel();
		}
		LogUtil.debug("VoiceManager.cancelRecognize", "cancelRecognize");
	}

	/**
	 * 文本阅读
	 * 
	 * @param text
	 */
	public final void speak(final String text) {
		// Any exception in speak is printed and swallowed, and nothing is spoken.
		try {
			// Stopping first clears keepPlaying and resumes music; the branches below set them
			// again if speech starts.
			stopSpeaking();

			if (AppSettings.ttsModeAlert == 0
					&& NetStatusReceiver.getNetworkType(activity) != 1
					&& AppSettings.ttsMode == 1
					&& app.getPackageInfo("com.iflytek.speech") != null) {
				// 如果是第一次启动应用，非WIFI网络下，如果使用云TTS，建议用户使用离线TTS
				UIHelper.showOfflineReadDialog(activity);
			}

			if (ttsEnabled && !TextUtils.isEmpty(text)) {
				int nettype = NetStatusReceiver.getNetworkType(activity);

				// The cloud synthesizer is used for ttsMode 1 with any network and for ttsMode 2
				// only on network type 1. For example, ttsMode 2 on type 0 falls through to the
				// local branch.
				if ((AppSettings.ttsMode == 1 && nettype >= 0)
						|| (AppSettings.ttsMode == 2 && nettype == 1)) {
					// If the synthesizer is unavailable the text is dropped, with no fallback to
					// local TTS.
					if (synthesizer.isAvaible()) {
						// 设置合成音
						String voice = VoiceConfig.getCurrentVoiceCode();
						synthesizer.setVoiceName(voice);

						// 合成语速
						synthesizer.setSpeed(50);

						// 延长应用生命
						app.keepPlaying = true;

						if (!app.hasAudioFocus) {
							app.requestAudioFocus();
						}

						if (activity.musicPanel.isPlaying()) {
							// 如果当前有后台音乐播放，则先暂停后台音乐
							UIHelper.pauseCloudMusic(activity, 0);
						}

						// 合成前检查文本，长度大于200进行拆分
						if (text.length() > 200) {
							synthesizer.playText(text.substring(0, 200), null,
									playerListener);
							pendingText = text.substring(200);
						} else {
							// 启动合成
							synthesizer.playText(text, null, playerListener);
							pendingText = "";
						}
					}

				} else {
					if (app.getPackageInfo("com.iflytek.speech") != null) {
						// 使用本地TTS合成

						// 延长应用生命
						if (!app.hasAudioFocus) {
							app.keepPlaying = true;
							app.requestAudioFocus();
						}

						if (activity.musicPanel.isPlaying()) {
							// 如果当前有后台音乐播放，则先暂停后台音乐
							UIHelper.pauseCloudMusic(activity, 0);
						}

						localTts.speak(text);
					} else {
						// The not-installed tip appears once, and the stored preference flag
						// suppresses it on later calls.
						if (!SharedPrefsUtil.getBooleanPref(activity,
								"local_tts_tips", false)) {
							UIHelper.showToastResource(activity,
									R.string.local_tts_noinstall);
							SharedPrefsUtil.putBooleanPref(activity,
									"local_tts_tips", true);
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void stopSpeaking() {
		// Music is resumed once per non-null engine, and keepPlaying is cleared even when neither
		// engine exists.
		if (synthesizer != null) {
			synthesizer.cancel();

			UIHelper.resumeCloudMusic(activity, 0);
		}

		if (localTts != null) {
			localTts.stopSpeaking();

			UIHelper.resumeCloudMusic(activity, 0);
		}

		// 不再需要播放，则设置可退出
		app.keepPlaying = false;
	}

	/**
	 * 释放文本阅读资源
	 */
	public final void reset() {
		// localTts is destroyed but its reference is kept, so startLocalTtsIfIdle can later start
		// its service again.
		stopSpeaking();

		if (localTts != null) {
			localTts.destroy();
		}
	}

	/**
	 * 恢复本地TTS服务，如果本地TTS服务已经在运行，则不再理会
	 */
	public final void startLocalTtsIfIdle() {
		// Re-initialises only when the local engine is unavailable and has no service, leaving a
		// running service alone.
		if (localTts != null && !localTts.isLocalTtsAvailable()
				&& localTts.getService() == null) {
			localTts.initService();
		}

	}

	/**
	 * 释放资源
	 */
	public final void release() {
		// All steps share one try block, so if one throws, the later ones are skipped and the
		// fields are not nulled.
		try {
			activity.unregisterReceiver(screenReceiver);

			recognizer.cancel();

			stopSpeaking();

			recognizer.destory();

			synthesizer.destory();

			localTts.destroy();

			soundPool.release();

			recognizer = null;
			synthesizer = null;
			localTts = null;
			soundPool = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setTtsEnabled(boolean enabled) {
		ttsEnabled = enabled;
	}

	public final RecognizeState getState() {
		return state;
	}

	/**
	 * Package-private so RecognizerEventListener can play the end cue from onEndOfSpeech.
	 */
	final void playEndSound() {
		new PlayEndSoundThread(this).start();
	}

}
