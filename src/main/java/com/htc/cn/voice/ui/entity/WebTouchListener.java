/*
 * Turns a tap on a WebViewEntity's web view into opening the view's current page in the browser.
 */
package com.htc.cn.voice.ui.entity;

import android.view.MotionEvent;
import android.view.View;

import com.htc.cn.voice.common.UIHelper;

final class WebTouchListener implements View.OnTouchListener {
    final WebViewEntity owner;

    WebTouchListener(WebViewEntity webViewEntity) {
        this.owner = webViewEntity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A tap opens the current page in the browser.
            case MotionEvent.ACTION_UP:
                UIHelper.openWebsite(owner.context, owner.webView.getUrl());
                break;
        }
        // Returning true consumes every touch event, so the web view itself never scrolls or
        // follows links from touches.
        return true;
    }
}
