/*
 * Settings screen that shows the current read mode, read voice and pop-up mode and lets the user
 * change them through list dialogs. The dialogs' listener classes receive this activity. The
 * labels come from AppSettings.ttsMode, AppSettings.voiceRole and the "longpress" preference. The
 * read voice row is greyed and made unclickable unless ttsMode is 1. The update row shows a
 * progress dialog and sends a request through NetUtils, and the reply reaches onResult through
 * BaseNetActivity's handler and goes on to ServerMessageParser with resultHandler. Back reopens
 * MainActivity when it is no longer in the activity stack.
 */
package com.htc.cn.voice.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.PhoneFeatureUtil;
import com.htc.cn.voice.common.ServerMessageParser;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.common.speech.VoiceConfig;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.net.NetUtils;
import com.htc.cn.voice.settings.AppSettings;

/**
 * 设置更多
 */
public class MoreActivity extends BaseNetActivity implements View.OnClickListener {
    RelativeLayout helpLayout;//帮助
    Button backButton;
    RelativeLayout openRecognizeLayout;//长按
    RelativeLayout sendMicroxinLayout;//发送微信息
    RelativeLayout receiveMicroxinLayout;//接受微信息
    RelativeLayout readVoiceLayout;//默认朗读声音
    RelativeLayout ttsModeLayout;//朗读模式
    RelativeLayout versionUpdateLayout;//版本更新
    RelativeLayout versionLayout;//版本信息
    RelativeLayout feedbackLayout;//反馈建议
    TextView ttsModeLabel;//朗读模式当前状态
    TextView readVoiceLabel;//当前朗读声音
    TextView ttsRoleLabel;//当前播报声音标签
    TextView recognizeModeLabel;//当前语音模式
    int selectedIndex = -1;
    /**
     * Passed to ServerMessageParser in onResult, so messages produced from a server reply are
     * handled by MoreMessageHandler.
     */
    private Handler resultHandler = new MoreMessageHandler(this) ;    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_more);
        LogUtil.debug("activity.MoreActivity", this.toString());

        backButton = (Button) findViewById(R.id.btn_back);
        helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
        openRecognizeLayout = (RelativeLayout) findViewById(R.id.rl_open_voicerecognize);
        readVoiceLabel = (TextView) findViewById(R.id.tv_default_readvoice);
        readVoiceLayout = (RelativeLayout) findViewById(R.id.rl_default_readvoice);
        ttsModeLayout = (RelativeLayout) findViewById(R.id.rl_default_ttsmode);
        ttsModeLabel = (TextView) findViewById(R.id.tv_default_ttsmode);
        recognizeModeLabel = (TextView) findViewById(R.id.tv_default_recognize_mode);
        receiveMicroxinLayout = (RelativeLayout) findViewById(R.id.rl_receive_microxin);
        sendMicroxinLayout = (RelativeLayout) findViewById(R.id.rl_send_microxin);
        versionLayout = (RelativeLayout) findViewById(R.id.rl_version);
        versionUpdateLayout = (RelativeLayout) findViewById(R.id.rl_version_update);
        ttsRoleLabel=(TextView) findViewById(R.id.tv_tts_role_label);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);

        
        backButton.setOnClickListener(this);
        openRecognizeLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        readVoiceLayout.setOnClickListener(this);
        receiveMicroxinLayout.setOnClickListener(this);
        sendMicroxinLayout.setOnClickListener(this);
        versionUpdateLayout.setOnClickListener(this);
        ttsModeLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        

        // ttsMode and voiceRole are treated as 1-based indexes into the option arrays.
        ttsModeLabel.setText(VoiceConfig.readModeOptions[AppSettings.ttsMode - 1]);
        // A voiceRole of 0 or past the end of voiceNames throws ArrayIndexOutOfBoundsException
        // here and onCreate fails, and the same holds for ttsMode on the line above.
        readVoiceLabel.setText(VoiceConfig.voiceNames[AppSettings.voiceRole - 1]);
        // Must follow setOnClickListener, which makes the row clickable again, so a call made
        // earlier would leave a disabled row still responding.
        setReadVoiceEnabled(AppSettings.ttsMode == 1);
        // An unset preference counts as true and shows the first pop-up option.
        if(SharedPrefsUtil.getBooleanPref(context, "longpress", true)){
            recognizeModeLabel.setText(VoiceConfig.speakModeOptions[0]);
        }else{
            recognizeModeLabel.setText(VoiceConfig.speakModeOptions[1]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * false turns both labels grey and disables the row, and true restores their two fixed colours
     * and clickability.
     */
    void setReadVoiceEnabled(boolean enabled) {
        if (!enabled) {
            this.readVoiceLabel.setTextColor(Color.GRAY);
            this.ttsRoleLabel.setTextColor(Color.GRAY);
        } else {
            this.readVoiceLabel.setTextColor(-9463363);
            this.ttsRoleLabel.setTextColor(-11184811);
        }
        this.readVoiceLayout.setClickable(enabled);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back://返回
            // If MainActivity is not in the stack it is started first, so closing this screen does
            // not leave the app without it.
            BaseActivity mainActivity=app.getActivityStack().findActivity(MainActivity.class);
            if(mainActivity==null){
                Intent intent=new Intent(context,MainActivity.class);
                startActivity(intent);
            }
            finish();
            break;
        case R.id.rl_help://帮助
            UIHelper.openHelp(this.context);
            break;
        case R.id.rl_default_ttsmode://朗读模式
            // The dialog only lists the choices, and the selection and cancel handling live in the
            // listener objects.
            new AlertDialog.Builder(this)
                        .setTitle("朗读模式").setItems(VoiceConfig.readModeOptions, new TtsModeDialogListener(this))
                        .setNegativeButton("取消", new TtsDialogDismissListener(this))
                        .show();
        break;
        case R.id.rl_open_voicerecognize://长按
            // The chosen pop-up mode is handled by LongPressDialogListener, and onCreate reads it
            // back from the "longpress" preference.
            new AlertDialog.Builder(this)
                        .setTitle("选择弹出方式").setItems(VoiceConfig.speakModeOptions, new LongPressDialogListener(this))
                        .setNegativeButton("取消", new LongPressDialogDismissListener(this))
                        .show();
            break;
        // Reachable only while ttsMode is 1, because the row is unclickable otherwise.
        case R.id.rl_default_readvoice://朗读声音
            new AlertDialog.Builder(this)
              .setTitle("选择朗读角色").setItems(VoiceConfig.voiceNames, 
                  new VoiceRoleDialogListener(this)).setNegativeButton("取消", new RoleDialogDismissListener(this))
              .show();
            break;
        case R.id.rl_version://版本信息
            UIHelper.openWebsite(context, "http://www.product.example");
            break;
        case R.id.rl_version_update://版本更新
            // NetResultHandler dismisses this dialog when the reply or error arrives.
            showProgress(this.context.getString(R.string.AboutActivity_network_tips));
            // appNames is formatted with %s, so its string value is what the server receives.
            String content = String.format("[versinfo=?][localAppList=%s]", PhoneFeatureUtil
                            .appNames);
            // Setting netCallback lets the Back key and cancelRequest cancel this update check.
            this.netCallback = new ActivityNetCallback(this);
            NetUtils.sendRequest(this.context, 1, content, 1,
                            this.netCallback);
            break;
        case R.id.rl_feedback://反馈建议
            Intent intent = new Intent(this.context, FeedBackActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            break;
        }
            
    }
    /**
     * 联网失败 处理
     */
    @Override
    protected final void onError(String error) {
        // The error text from NetException is shown as is.
        UIHelper.showToast(context, error);
    }
    
    /**
     * 联网结果处理：发送至联网结果解析器中处理
     */
    @Override
    protected final void onResult(String result) {
        // The whole reply string goes to ServerMessageParser, which decides what follows and
        // reports through resultHandler.
        ServerMessageParser.parseServerMessage(context,resultHandler,result,false);
    }
}
