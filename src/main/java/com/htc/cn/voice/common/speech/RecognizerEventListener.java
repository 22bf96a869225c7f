/*
 * Turns recognizer callbacks into VoiceManager state and MainActivity UI changes. Partial results
 * are appended to the manager's recognizedText until the last batch arrives. The text is then
 * cleaned and handed either to the manager's resultCallback or, through a message, to the
 * activity's handler. onEnd clears recognizedText and sets the state back to AIDL, so text from
 * one session does not carry into the next. The speech begin, end and cancel callbacks move the
 * state and toggle the volume image, loading animation and paused music.
 */
package com.htc.cn.voice.common.speech;

import android.os.Message;
import android.text.TextUtils;

import com.htc.cn.voice.common.StringHelper;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.logging.LogUtil;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

final class RecognizerEventListener implements RecognizerListener {
	final VoiceManager manager;

	RecognizerEventListener(VoiceManager manager) {
		this.manager = manager;
	}

	/**
	 * @param results
	 * @param isLast
	 *            false indicates the recognition is not complete
	 */
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {

		LogUtil.debug("VoiceManager", "RecognizerListener.onResults" + results);

		for (int i = 0; i < results.size(); i++) {

			String text = results.get(i).text;

			// Appended without separators, so the text keeps growing across onResults calls until
			// onEnd resets it.
			manager.recognizedText = manager.recognizedText
					+ (text);

		}

		LogUtil.debug("voice.VoiceManager.onResults", "results: " + results
				+ " | isLast: " + isLast);

		if (isLast) {

			// 去除字符串结尾的标点符号
			if (manager.recognizedText.endsWith("。")
					|| manager.recognizedText.endsWith("？")
					|| manager.recognizedText.endsWith("！")) {
				manager.recognizedText = manager.recognizedText.substring(0,
						manager.recognizedText.length() - 1);
			}

			// 提供给外部使用的接口
			if (manager.resultCallback != null) {
				manager.resultCallback.onResult(manager.recognizedText);
				return;
			}

			// 如果结果为空，则跳过
			if (TextUtils.isEmpty(manager.recognizedText)
					|| manager.activity.queryRequest != null
					|| manager.recognizedText.equals("。")
					|| manager.recognizedText.equals("？")
					|| manager.recognizedText.equals("！")) {
				manager.activity.hideLoadingAnimation();

				manager.toast.setText("您好像没有说话哦！");
				manager.toast.show();
				return;
			}

			String newText = manager.recognizedText;

			// 如果识别结果为英文字符串，则添加的空格全部去除
			// 该正则表达式表示结果为零到多对（英文字符加空格）加一个单独的字符，如A B C D
			if (StringHelper.matchesRegex("^([a-zA-Z] )*[a-zA-Z]$",
					manager.recognizedText)) {
				newText = manager.recognizedText.replaceAll("\\s", "");
			}

			// The handler receives message code 4097 with the cleaned text as obj.
			Message msg = manager.activity.handler.obtainMessage();
			msg.what = 4097;
			msg.obj = newText;
			manager.activity.handler.sendMessage(msg);
		}

		LogUtil.debug("VoiceManager.onResults", "recognize over");
	}

	/**
	 * @param error
	 */
	public void onEnd(SpeechError error) {
		if (error != null) {
			// 输出错误Toast
			manager.toast.setText(error.getErrorDesc());
			manager.toast.show();

			manager.activity.hideLoadingAnimation();
		}

		// Runs whether or not an error occurred, so every session ends with an empty volume image,
		// state AIDL and empty text.
		manager.activity.volumeView.setImageDrawable(null); // 设置为背景色
		manager.state = RecognizeState.AIDL;// 重置为初始状态
		manager.recognizedText = ""; // 重置

		LogUtil.debug("VoiceManager.onEnd", "recognize over");
	}

	public void onBeginOfSpeech() {
		LogUtil.debug("VoiceManager",
				"RecognizerListener.onBeginOfSpeech()");

		manager.activity.volumeView
				.setImageResource(UIHelper.getLightFrame(15));
		manager.state = RecognizeState.RECORDING;

		LogUtil.debug("VoiceManager.onBeginOfSpeech", "record begin");
	}

	public void onEndOfSpeech() {
		manager.playEndSound();

		LogUtil.debug("VoiceManager",
				"RecognizerListener.onEndOfSpeech()");

		// 恢复正在识别状态
		manager.state = RecognizeState.RECORD_TO_RECONGIZE;

		// 如果没有开启识别动画，则开启识别动画
		if (!manager.activity.isLoadingShown()) {
			manager.activity.showLoadingAnimation();
		}

		// 录音完成，恢复云音乐播放状态
		if (manager.activity.isMusicPausedForInput
				&& !manager.activity.isMessageEditMode()) {
			manager.activity.isMusicPausedForInput = false;
			manager.activity.musicPanel.resume();
		}

		LogUtil.debug("VoiceManager.onEndOfSpeech", "record over");
	}

	public void onCancel() {
		LogUtil.debug("VoiceManager", "onCancel()");

		// Uses the same resume rule as onEndOfSpeech, then hides the recording indicator and
		// loading animation and returns the state to AIDL.
		if (manager.activity.isMusicPausedForInput
				&& !manager.activity.isMessageEditMode()) {
			manager.activity.isMusicPausedForInput = false;
			manager.activity.musicPanel.resume();
		}

		manager.activity.hideRecordingIndicator();

		manager.state = RecognizeState.AIDL;

		if (manager.activity.isLoadingShown())
			manager.activity.hideLoadingAnimation();

		LogUtil.debug("VoiceManager.onCancel", "record or recoginze over");
	}

	public void onVolumeChanged(int volume) {
		LogUtil.debug("VoiceManager", "volume value:" + volume);

		try {
			// 识别动画显示期间不更新音量图
			if (!manager.activity.isLoadingShown()) {
				manager.activity.volumeView.setImageResource(UIHelper
						.getLightFrame(volume));
			}
		} catch (OutOfMemoryError e) {
			UIHelper.releaseMemory(manager.activity);
		}
	}

	public void onEvent(int eventType, int arg1, int arg2, String msg) {
	}

}
