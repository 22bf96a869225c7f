/*
 * Share screen with four share rows and a back button. Back finishes the activity, and each share
 * row only shows a not-supported toast, so no sharing happens here.
 */
package com.htc.cn.voice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;

/**
 * 分享 各种分享功能
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
    Button backButton;
    RelativeLayout weiboLayout;
    RelativeLayout microMessageLayout;
    RelativeLayout friendLayout;
    RelativeLayout smsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_share);
        
        backButton = (Button) findViewById(R.id.btn_back);
        weiboLayout = (RelativeLayout) findViewById(R.id.rl_sinaweibo);
        microMessageLayout = (RelativeLayout) findViewById(R.id.rl_micromessage);
        friendLayout = (RelativeLayout) findViewById(R.id.rl_tofriend);
        smsLayout = (RelativeLayout) findViewById(R.id.rl_multisms);
        
        // All five views use this activity as their listener, and onClick tells them apart by view
        // id.
        backButton.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        microMessageLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        smsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.rl_sinaweibo://新浪微博
        case R.id.rl_micromessage://微信息
        case R.id.rl_tofriend://推荐好友
        case R.id.rl_multisms://群发短信
            // The four share ids fall through to this single case and get the same toast.
            UIHelper.showToastResource(context, R.string.not_supported_yet);
            break;
        }

    }
}
