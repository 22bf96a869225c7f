/*
 * Shows a location reply bubble; a tap opens BasicMapActivity with the last saved address and
 * coordinates. onData checks only that content parses as JSON with a response key, showing a
 * parse-failure text otherwise, and always sends the bubble through afterParse. If the map screen
 * cannot be started, openAppOrDownload falls back to the package set in the constructor.
 */
package com.htc.cn.voice.ui.entity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.common.map.BasicMapActivity;
import com.htc.cn.voice.net.NetException;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationEntity extends LeftBubbleEntity implements View.OnClickListener {
	RelativeLayout locationLayout;

	public LocationEntity(Context context, String jsonData) {
		super(context, jsonData, R.layout.item_bubble_left_location);
		/** 设置默认跳转的包名 **/
		packageName = "com.autonavi.htcvsamap";
	}

	/**
	 * The flag is ignored; this behaves exactly like the two-argument constructor.
	 */
	public LocationEntity(Context context, String jsonData, byte flag) {
		this(context, jsonData);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		locationLayout = (RelativeLayout) view.findViewById(R.id.rl_location);
	}

	@Override
	protected final void setupListeners() {
		locationLayout.setOnClickListener(this);
	}

	@Override
	public final void onData(String jsonData) {
		try {
			checkResponse();
		} catch (NetException e) {
			updateText(context.getString(R.string.parseAssistAns_data_parser_failed));
			e.printStackTrace();
		}
		afterParse();
	}

	/**
	 * Protected, so a subclass can add steps after validation; here it only sends the bubble.
	 */
	protected void afterParse() {
		sendTextView();
	}

	/**
	 * Validates the entity's content field, not a parameter. getString throws when response is
	 * missing, and that error is rethrown as a NetException for onData.
	 */
	protected void checkResponse() throws NetException {
		try {
			JSONObject jsonObject = new JSONObject(content);
			jsonObject.getString("response");
		} catch (JSONException e) {
			e.printStackTrace();
			throw NetException.fromParseError(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_location:
			openMap();
			break;
		default:
			break;
		}
	}

	protected void openMap() {
		try {
			// The saved "latlong" value is split on the literal '|', so "lat|long" gives a
			// two-element array; before any location is saved it is "" and the map is not opened.
			String[] pos = SharedPrefsUtil.getStringPref(context, "latlong").split("\\|");
			if (pos != null && pos.length > 1) {
				Intent i = new Intent(context, BasicMapActivity.class);
				Bundle data = new Bundle();
				data.putString("address", SharedPrefsUtil.getStringPref(context, "loc"));
				data.putStringArray("position", pos);
				i.putExtras(data);
				context.startActivity(i);
			}
		} catch (ActivityNotFoundException e) {
			openAppOrDownload(null);
		}
	}
}
