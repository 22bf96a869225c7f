package com.htc.cn.voice.ui.entity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.parse.ResultParser;

import org.json.JSONObject;

/**
 * Handles the backend's yes/no reply (what 1). Type "230" sends the message, "231" cancels, and
 * any other type closes the card and forwards the raw reply to the main result handler.
 */
final class ContextHandler extends Handler {
	
	final ContextEntity owner;
	
	ContextHandler(ContextEntity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MainActivity temp = (MainActivity) owner.context;
			String back = (String) msg.obj;

			try {
				JSONObject json = ResultParser.parseJson(back);
				String result = json.getString("type");
				String txt = json.getString("showtext");
				if (result != null && result.equals("230")) {
					temp.getBubbleManager().addHintEntry(txt);
					owner.showAnswer();
				} else if (result != null && result.equals("231")) {
					temp.getBubbleManager().addHintEntry(txt);
					owner.showFallback();
				} else {
					if (owner.smsLayout != null) {
						owner.smsLayout.setVisibility(View.GONE);
					}
					if (owner.detailLayout != null) {
						owner.detailLayout.setVisibility(View.GONE);
					}
					owner.state = 3;
					temp.getBubbleManager().addHintEntry(owner.showText);
					Message forward = new Message();
					forward.what = 1;
					forward.obj = back;
					temp.searchHandler.sendMessage(forward);
				}

				temp.setMessageEditMode(false);
				temp.voiceManager.clearListeners();
			} catch (Exception e) {
				if (owner.smsLayout != null) {
					owner.smsLayout.setVisibility(View.GONE);
				}
				if (owner.detailLayout != null) {
					owner.detailLayout.setVisibility(View.GONE);
				}
				temp.setMessageEditMode(false);
				owner.state = 3;
				owner.refreshPanel();
				temp.voiceManager.clearListeners();
				temp.getBubbleManager().addHintEntry(owner.showText);
				Message forward = new Message();
				forward.what = 1;
				forward.obj = back;
				temp.searchHandler.sendMessage(forward);
			}
			break;
		default:
		}
	}
}
