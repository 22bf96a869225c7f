/*
 * A WebView subclass adding no behaviour; each constructor forwards its arguments to the matching
 * WebView constructor.
 */
package com.htc.cn.voice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebViewCopy extends WebView {

	public WebViewCopy(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WebViewCopy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebViewCopy(Context context) {
		super(context);
	}

}
