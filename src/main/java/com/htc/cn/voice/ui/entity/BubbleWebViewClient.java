/*
 * Steers link clicks and page loads in a WebViewEntity's web view, and resizes its layout as pages
 * start and finish. It reads shouldLoad, webView, webLayout and the margin and height getters from
 * the owner.
 */
package com.htc.cn.voice.ui.entity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.htc.cn.voice.common.StringHelper;
import com.htc.cn.voice.common.UIHelper;

final class BubbleWebViewClient extends WebViewClient {
    final WebViewEntity owner;

    BubbleWebViewClient(WebViewEntity webViewEntity) {
        this.owner = webViewEntity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 只处理http链接：需要站内加载的或豆瓣FM合作页在内部打开，其余交给浏览器
        if (StringHelper.isHttpUrl(url)) {
            // Links load in place when the owner allows it, or for one fixed partner page. All
            // other links open in the browser.
            if (owner.shouldLoad || url.contains("http://douban.fm/partner/uc")) {
                view.loadUrl(url);
                owner.resetLayout();
            } else
                UIHelper.openWebsite(owner.context, url);
        }
        // Returning true means the WebView never loads a link by itself. Links that isHttpUrl
        // rejects are simply dropped.
        return true;
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
        RelativeLayout.LayoutParams webViewLayoutParams = 
        		(RelativeLayout.LayoutParams) owner.webView.getLayoutParams();
        // The negative top margin shifts the web view up by getMarginTop dp inside its container.
        // The container's height is then set to getHeight dp.
        webViewLayoutParams.topMargin = UIHelper.dpToPx(owner.context, 
        		-owner.getMarginTop());
        owner.webView.setLayoutParams(webViewLayoutParams);

        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) owner.webLayout.getLayoutParams();
        llParams.height = UIHelper.dpToPx(owner.context, owner.getHeight());
        owner.webLayout.setLayoutParams(llParams);

        super.onPageStarted(webview, url, favicon);

    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (owner.shouldLoad)
            owner.resetLayout();
    }
}
