package com.htc.cn.voice.ui.entity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.common.map.TrafficMapActivity;
import com.htc.cn.voice.net.NetException;
import com.htc.cn.voice.net.request.TrafficRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Traffic bubble: asks the traffic service about "city" and "region" and shows its description;
 * tapping the card opens the traffic map on the saved position.
 */
public final class TrafficEntity extends LocationEntity {

	/**
	 * The byte argument is unused.
	 */
	public TrafficEntity(Context context, String text, byte unused) {
		super(context, text);
	}

	/**
	 * The content must be a JSON object with "city", which getString requires. "region" goes
	 * through optString, so it may be missing. Any parse error is rethrown as a parse
	 * NetException.
	 */
	@Override
	protected final void checkResponse() throws NetException {
		try {
			JSONObject obj = new JSONObject(content);
			// The placeholder text stays until trafficHandler sends a reply and replaces it.
			setText(context.getString(R.string.querying));
			TrafficRequest.requestTrafficInfo(obj.getString("city"), obj.optString("region"), trafficHandler);
		} catch (JSONException e) {
			e.printStackTrace();
			throw NetException.fromParseError(e);
		}
	}

	/** what 1 brings the reply body, what 0 a NetException. */
	private final Handler trafficHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any what other than 1 falls through to the generic network-error text.
			if (msg.what == 1) {
				try {
					// If "trafficinfo" or its "description" is missing, the bubble shows the
					// parse-failure text instead.
					updateText(new JSONObject((String) msg.obj).getJSONObject("trafficinfo")
							.getString("description"));
				} catch (JSONException e) {
					updateText(context.getString(R.string.parseAssistAns_data_parser_failed));
				}
			} else {
				updateText(context.getString(R.string.http_exception_error));
			}
			// The bubble is re-sent after every reply, whether it succeeded or failed.
			sendTextView();
		}
	};

	@Override
	protected final void afterParse() {
	}

	@Override
	protected final void openMap() {
		// The saved position is "lat|lon" in millionths of a degree; the traffic map takes degrees.
		String[] pos = SharedPrefsUtil.getStringPref(context, "latlong").split("\\|");
		// With no saved position, or one without '|', the tap does nothing. For example,
		// "31230000|121470000" becomes {31.23, 121.47}.
		if (pos.length > 1) {
			try {
				Intent i = new Intent(context, TrafficMapActivity.class);
				i.putExtra("lats", new double[] { Double.parseDouble(pos[0]) / 1E6,
						Double.parseDouble(pos[1]) / 1E6 });
				context.startActivity(i);
			} catch (ActivityNotFoundException e) {
				openAppOrDownload(null);
			}
		}
	}
}
