/*
 * Left bubble that reads a numeric "type" from the JSON in its content field and passes it, with
 * its context and handler, to CommandHandler. A JSON error is wrapped as a NetException and the
 * bubble text becomes a parse-failure message.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;

import com.htc.cn.voice.R;
import com.htc.cn.voice.net.NetException;
import com.htc.cn.voice.parse.CommandHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class AssistAnswerEntity extends LeftBubbleEntity{
	
	public AssistAnswerEntity(Context context, String resultString) {
		super(context, resultString, R.layout.item_bubble_left);
	}
	@Override
	public final void onData(String resultString) {
		try {
			try {
				// Parses the inherited content field, not the resultString argument.
				JSONObject json = new JSONObject(content);
				int type = json.getInt("type");
				CommandHandler.handleCommand(type, context, handler, null);
			} catch (JSONException e) {
				e.printStackTrace();
				throw NetException.fromParseError(e);
			}
		} catch (NetException e) {
			super.updateText(context.getString(R.string.parseAssistAns_data_parser_failed));
			e.printStackTrace();
		}

		// The superclass onData runs on success and on failure alike.
		super.onData(resultString);
	}
}
