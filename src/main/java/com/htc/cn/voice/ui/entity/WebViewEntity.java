/*
 * Shows a web page inside a bubble. initViews finds the layout and the web view, and onData
 * attaches the client and the touch listener before loading the reply's weburl. resetLayout undoes
 * the cropping so the whole page shows.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.htc.cn.voice.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气泡内嵌网页：只显示页面的一段（上移getMarginTop，高getHeight，单位dp），点击用浏览器打开
 */
public class WebViewEntity extends LeftBubbleEntity {

	WebView webView;
	RelativeLayout webLayout;
	// false时页面内的链接交给浏览器打开
	boolean shouldLoad;

	public WebViewEntity(Context context, String text) {
		super(context, text, R.layout.item_bubble_left_web);
	}

	@Override
	protected void initViews() {
		super.initViews();
		webLayout = (RelativeLayout) view.findViewById(R.id.rl_web);
		webView = (WebView) view.findViewById(R.id.webView);
	}

	@Override
	public void onData(String data) {
		super.onData(data);
		// These are set before loadUrl so that the very first load already goes through the
		// client.
		webView.setWebViewClient(new BubbleWebViewClient(this));
		webView.setOnTouchListener(new WebTouchListener(this));
		try {
			webView.loadUrl(new JSONObject(data).getString("weburl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final WebView getWebView() {
		return webView;
	}

	/**
	 * 显示整个页面
	 */
	final void resetLayout() {
		RelativeLayout.LayoutParams webParams = (RelativeLayout.LayoutParams) webView
				.getLayoutParams();
		webParams.topMargin = 0;
		webView.setLayoutParams(webParams);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webLayout
				.getLayoutParams();
		layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		webLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Subclasses in this package can override these two to choose the cropped region; here the
	 * page is not shifted and the window is 240 high.
	 */
	int getMarginTop() {
		return 0;
	}

	int getHeight() {
		return 240;
	}
}
