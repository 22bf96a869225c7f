/*
 * Shows a tappable link bubble. onData reads a url from the content JSON, and a tap on the
 * container calls onAction. onAction opens that url in a browser, or opens a fixed default site
 * when the url is blank.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.StringHelper;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.logging.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenUrlEntity extends LeftBubbleEntity {
    private RelativeLayout container;
    private TextView tvUrl;
    private ImageView iconWebsite;
    private String url;

    public OpenUrlEntity(Context context, String content) {
        super(context, content, R.layout.item_bubble_left_openurl);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        container = (RelativeLayout) view.findViewById(R.id.rl_openurl);
        iconWebsite = (ImageView) view.findViewById(R.id.icon_website);
        tvUrl = (TextView) view.findViewById(R.id.tv_openurl);
        iconWebsite.setImageResource(R.drawable.icon_weibouser);
        tvUrl.setText(context.getString(R.string.WeiboHotEntity_more_weibo));
    }

    @Override
    protected final void setupListeners() {
        container.setOnClickListener(this);
    }

    @Override
    public final void onData(String data) {
        super.onData(data);
        try {
            JSONObject json = new JSONObject(content);
            // optString yields an empty string when the key is missing, rather than throwing.
            url = json.optString("url");
            LogUtil.error("Weibohot", "url:" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onAction(String data) {
        if (!StringHelper.isBlank(url))// url不为空，则打开指定url，否则跳转到浏览器
        {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }

            try {
                UIHelper.openWebsite(context, url);
            } catch (Exception e) {
                // If opening fails, the bubble text changes to a failure message instead of
                // throwing.
                updateText("打开网页失败");
            }
        } else {
            // Reached only when url is blank, so the default site is what opens.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (StringHelper.isBlank(url)) {
                intent.setData(Uri.parse("http://www.baidu.com"));
            } else {
                intent.setData(Uri.parse(url));
            }
            context.startActivity(intent);
        }
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_openurl:
                // onAction does not read the content passed here; it uses the url field.
                onAction(content);
                break;

            default:
                break;
        }
    }
}
