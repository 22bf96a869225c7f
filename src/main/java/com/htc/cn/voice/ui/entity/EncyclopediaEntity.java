package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class EncyclopediaEntity extends LeftBubbleEntity{

	
	TextView sourceView;
	Button moreButton;
	
	public EncyclopediaEntity(Context context, String resultString) {
		super(context, resultString, R.layout.item_bubble_left_encyclopedia);
	}
	
	@Override
	protected final void initViews() {
		super.initViews();
		moreButton = (Button) view.findViewById(R.id.btn_view_more);
		sourceView = (TextView) view.findViewById(R.id.tv_source);
	}
	
	@Override
	protected final void setupListeners() {
		// Only the portrait and the view-more button get click handling in this bubble.
		portraitView.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}
	
	@Override
	public final void onShown() {
		super.onShown();
	}
	
	private String url;
	@Override
	public final void onData(String resultString) {
		try {
			JSONObject json = new JSONObject(resultString);
			String showText = json.getString("showtext");
			// url is stored before source is read, so a missing "source" still leaves a usable
			// url.
			url = json.getString("url");
			String source = json.getString("source");
			sourceView.setText(source);
			
			updateText(showText);

			sendToChat(showText);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void updateText(String text) {
		// The raw text is stored even when no text view exists; only the display is rendered from
		// HTML.
		this.text = text;
		if (textView != null) {
			textView.setText(Html.fromHtml(text));
		}
	}
	
	@Override
	public final void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_view_more:
			if (url != null && url.length() > 0) {
				if (!url.startsWith("http://")
						&& !url.startsWith("https://")) {
					url = "http://" + url;
				}
				try {
					UIHelper.openWebsite(context, url);
				} catch (Exception e) {
					updateText("打开网页失败");
				}
			} else {
				// With no url, opens the stock browser by its class name; if that activity is
				// absent, the failure is shown as text.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setClassName("com.android.browser",
						"com.android.browser.BrowserActivity");
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					updateText("打开网页失败");
				}
			}
			break;
		}
	}

}
