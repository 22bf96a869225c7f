/*
 * Collects user feedback and sends it as one bracketed key=value string that also carries the OS
 * release, screen size, device model and device id. The reply arrives through BaseNetActivity's
 * handler, and onResult reads the integer "cd.state" from its JSON. A state of 0 shows success,
 * clears the input and closes the screen, and 1 shows a failure toast. The soft keyboard opens on
 * create and again on each resume.
 */
package com.htc.cn.voice.ui;

import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.net.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈建议
 */
public class FeedBackActivity extends BaseNetActivity implements View.OnClickListener {
    private Button backButton;
    private Button sendButton;
    private EditText feedbackInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feedback);
        backButton = (Button) findViewById(R.id.btn_back);
        sendButton = (Button) findViewById(R.id.btn_send);
        feedbackInput = (EditText) findViewById(R.id.et_feedback);

        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        UIHelper.showSoftInput(context, feedbackInput);  //输入建议时，直接调出键盘。
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_send:
            // Empty input sends nothing and shows a toast instead.
            if (feedbackInput.getText().toString().length() > 0) {
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                // Width comes first, so a 1080 by 1920 display gives "1080x1920".
                String resolution = String.valueOf(metric.widthPixels)+"x"+metric.heightPixels;
                String imei = ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId();
                // The text is inserted as typed, without escaping, so any brackets in it are sent
                // unchanged.
                String content = "[target=xiaohi][action=userfeedback][accountname=][content="
                                + feedbackInput.getText().toString() + "][osversion="
                                + Build.VERSION.RELEASE + "][resolution=" + resolution
                                + "][phonebrand=" + Build.MODEL + "][imei=" + imei + "]";
                LogUtil.error("FeedBackAC", content);
                try {
                    // Kept in netCallback so the Back key can cancel the request while it runs.
                    netCallback = new ActivityNetCallback(this);
                    NetUtils.sendRequest(context, 2, content, 2, netCallback);
                } catch (Exception e) {
                    e.getStackTrace();
                    UIHelper.showToast(context, context.getString(R.string.FeedBackAc_request_fail));
                }

            } else {
                UIHelper.showToast(this, getString(R.string.FeedBackAc_nocontent));
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        UIHelper.showSoftInput(context, feedbackInput);
        super.onResume();
    }

    @Override
    protected final void onResult(String result) {
        // States other than 0 and 1 match no case and show nothing.
        switch (parseState(result)) {
        case 1:
            UIHelper.showToast(context,
                getString(R.string.FeedBackAc_request_fail));
            break;
        case 0:
            UIHelper.showToast(context,
                getString(R.string.FeedBackAc_request_success));
            feedbackInput.setText("");
            finish();
            break;
        }
    }

    /**
     * 联网失败结果处理
     */
    @Override
    protected final void onError(String error) {
        UIHelper.showToast(context, getString(R.string.FeedBackAc_request_fail));
    }

    private static int parseState(String reply) {
        // Starts as failure, so a reply that is not JSON or lacks "cd.state" counts as 1, while
        // {"cd.state":0} returns 0.
        int state = 1;
        try {
            state = new JSONObject(reply).getInt("cd.state");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return state;
    }

}
