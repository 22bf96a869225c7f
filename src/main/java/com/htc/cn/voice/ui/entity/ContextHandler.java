/*
 * Handles the reply to the yes/no check for its owning ContextEntity, and acts only on message
 * code 1. A reply of type 230 goes to showAnswer and type 231 to showFallback, each after adding
 * the "showtext" hint. Any other type, or a reply that fails to parse, hides the cards, sets state
 * 3, shows the remembered showText, and forwards the raw reply to the activity's searchHandler as
 * message 1. Both paths end edit mode and clear the voice listeners.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.parse.ResultParser;

import org.json.JSONObject;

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
			MainActivity activity = (MainActivity) owner.context;
			String reply = (String) msg.obj;

			try {
				JSONObject json = ResultParser.parseJson(reply);
				String type = json.getString("type");
				String txt = json.getString("showtext");
				if (type != null && type.equals("230")) {
					activity.getBubbleManager().addHintEntry(txt);
					owner.showAnswer();
				} else if (type != null && type.equals("231")) {
					activity.getBubbleManager().addHintEntry(txt);
					owner.showFallback();
				} else {
					if (owner.smsLayout != null) {
						owner.smsLayout.setVisibility(View.GONE);
					}
					if (owner.detailLayout != null) {
						owner.detailLayout.setVisibility(View.GONE);
					}
					owner.state = 3;
					activity.getBubbleManager().addHintEntry(owner.showText);
					Message forward = new Message();
					forward.what = 1;
					forward.obj = reply;
					activity.searchHandler.sendMessage(forward);
				}

				// Runs after all three branches of the type check.
				activity.setMessageEditMode(false);
				activity.voiceManager.clearListeners();
			} catch (Exception e) {
				// The parse-failure path also calls refreshPanel, which the other-type branch does
				// not.
				if (owner.smsLayout != null) {
					owner.smsLayout.setVisibility(View.GONE);
				}
				if (owner.detailLayout != null) {
					owner.detailLayout.setVisibility(View.GONE);
				}
				activity.setMessageEditMode(false);
				owner.state = 3;
				owner.refreshPanel();
				activity.voiceManager.clearListeners();
				activity.getBubbleManager().addHintEntry(owner.showText);
				Message forward = new Message();
				forward.what = 1;
				forward.obj = reply;
				activity.searchHandler.sendMessage(forward);
			}
			break;
		default:
		}
	}
}
