/*
 * Main screen of a voice assistant. It shows a conversation as bubbles and takes queries by voice
 * or keyboard. A query is answered locally when a local command matches; otherwise it is sent to a
 * server, and the reply is added as a new bubble. onCreate sends the user to the tips screen until
 * the agree preference is set, and only then builds the helpers, listeners and first bubble.
 * queryRequest holds the current server request; while it is non-null, submit only shows a toast,
 * and back and the mic cancel it. MainHandler and the listener classes read and change this
 * activity's package-private fields directly.
 */
package com.htc.cn.voice;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.htc.cn.voice.common.CallStateListener;
import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.common.PhoneFeatureUtil;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.common.StringHelper;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.common.VolumeController;
import com.htc.cn.voice.common.cleanup.CleanupTask;
import com.htc.cn.voice.common.map.LocationHelper;
import com.htc.cn.voice.common.map.PeriodicLocateTask;
import com.htc.cn.voice.common.speech.RecognizeState;
import com.htc.cn.voice.common.speech.VoiceManager;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.music.MusicPanel;
import com.htc.cn.voice.net.NetConfig;
import com.htc.cn.voice.net.NetUtils;
import com.htc.cn.voice.parse.CommandHandler;
import com.htc.cn.voice.parse.CommandParser;
import com.htc.cn.voice.parse.ParseResult;
import com.htc.cn.voice.parse.ResultParser;
import com.htc.cn.voice.receiver.MyShortMessageReceiver;
import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.db.VoiceDatabase;
import com.htc.cn.voice.ui.BaseNetActivity;
import com.htc.cn.voice.ui.manager.EntryManager;
import com.htc.cn.voice.ui.view.ParentScrollView;
import com.iflytek.speech.SpeechListener;
import com.iflytek.speech.SpeechUser;

import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends BaseNetActivity implements View.OnClickListener, View.OnKeyListener,
        View.OnLongClickListener, View.OnTouchListener {

    /**
     * Holds the bubble entries; MainHandler and SearchResponseListener read its entries list
     * directly and expect entry 0 to be the welcome bubble.
     */
    EntryManager bubbleManager;
    /**
     * Posted to handler in onCreate; stopLocateTask removes any pending run of it.
     */
    private PeriodicLocateTask locateTask;
    public RelativeLayout titleBar;
    public ImageView volumeView;
    private ImageView shareView, moreView, outerLightView,
            micOverlayView, micView, readStateView, switchToTextView,
            switchToVoiceView;
    public RelativeLayout assistLayout;

    private RelativeLayout voiceBottomBar, textBottomBar;
    public ParentScrollView bubbleScrollView;
    private Animation rotateAnimation;
    public LinearLayout bubbleContainer;
    public EditText inputEditText;
    private Button submitButton;
    public LocationHelper locationHelper;
    public VoiceManager voiceManager;
    public MusicPanel musicPanel;
    public MainActivityListener queryRequest;
    /**
     * Static, so it is shared across instances and outlives the activity; onResult stores each
     * server reply here, and search posts it when a local command matches.
     */
    public static String lastSearchResult;
    VolumeController volumeController;
    private int inputMode = 0;// 0:语音输入，1：键盘输入
    /**
     * Counts back presses toward the double-press exit; a handled click or a cancelled query
     * resets it to 0.
     */
    private int backPressCount = 0;
    public boolean isTitleBarSwitched = false;
    public boolean isResumed = false;
    boolean isMessageEditMode = false;
    public boolean isVoiceEnabled = true;
    private int searchResultCount = 0;
    /**
     * 1 when the last search matched a local command, so no server request was sent; 0 otherwise.
     */
    private int hasLocalResult = 0;
    /**
     * Set and cleared by MainHandler's 4103 and 4104 messages, kept apart from
     * isMusicPausedForInput so the two pause reasons do not resume each other's music.
     */
    boolean isMusicPausedByCall = false;
    /**
     * True while music is paused because voice or message input started; only then do the input
     * paths resume playback.
     */
    public boolean isMusicPausedForInput = false;
    public boolean isSearching = false;
    /**
     * Last query text, set by readInputText for typed input and by search for any query.
     */
    public String inputText = "";
    public ArrayList bubbleList = new ArrayList();
    private SpeechListener speechListener = new MainSpeechListener(this);
    /**
     * Built in a field initializer on the UI thread, so its messages are handled on that thread.
     */
    public Handler handler = new MainHandler(this);

    TelephonyManager telephonyManager;
    private CallStateListener callStateListener;
    /**
     * Taken at the end of onCreate; MainHandler copies its milliseconds into requestStartTime when
     * it sends the startup request, and SearchResponseListener sets responseTime on reply to log
     * the elapsed time.
     */
    Date requestStartDate;
    long requestStartTime;
    long responseTime;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until agree is true, the tips screen opens instead and this activity finishes before
        // building anything, leaving every view and helper field null.
        Boolean isAgree = SharedPrefsUtil.getBooleanPref(this.getApplicationContext(), "agree", false);
        if (!isAgree) {
            startActivity(new Intent(this, EntryTipsActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.ac_main);
        
        locationHelper = LocationHelper.getInstance(context);
        locateTask = new PeriodicLocateTask(this);
        // Posting runs the first locate pass on the UI thread after onCreate returns instead of
        // inline.
        handler.post(locateTask);

        voiceManager = new VoiceManager(this);
        musicPanel = new MusicPanel(this);
        volumeController = new VolumeController(context);

        // 设置电话状态监听器
        telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // The call-state listener is given this activity's handler; onDestroy unregisters it with
        // LISTEN_NONE.
        callStateListener = new CallStateListener(handler);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        shareView = (ImageView) findViewById(R.id.iv_share);
        moreView = (ImageView) findViewById(R.id.iv_more);
        assistLayout = (RelativeLayout) findViewById(R.id.rl_assist);
        bubbleContainer = (LinearLayout) findViewById(R.id.ll_bubble);
        bubbleScrollView = (ParentScrollView) findViewById(R.id.parentScrollView_bubble);
        volumeView = (ImageView) findViewById(R.id.iv_volume);
        outerLightView = (ImageView) findViewById(R.id.out_light);
        micOverlayView = (ImageView) findViewById(R.id.mike_overlay);
        micView = (ImageView) findViewById(R.id.mike);
        readStateView = (ImageView) findViewById(R.id.iv_voice_readstate);
        switchToVoiceView = (ImageView) findViewById(R.id.iv_switch_voicetotext);
        voiceBottomBar = (RelativeLayout) findViewById(R.id.rl_assist_bottom_voice);
        textBottomBar = (RelativeLayout) findViewById(R.id.rl_assist_bottom_text);
        switchToTextView = (ImageView) findViewById(R.id.iv_switch_texttovoice);
        inputEditText = (EditText) findViewById(R.id.et_text_input);
        submitButton = (Button) findViewById(R.id.btn_input_submit);
        // Set initial icon status
        if (AppSettings.voiceRead > 0) {
            // voiceRead above 0 counts as reading on; the icon must match because the read-state
            // click toggles on the same test.
            readStateView.setImageResource(R.drawable.btn_readstate);// 允许朗读
        } else {
            readStateView.setImageResource(R.drawable.btn_mutestate);// 静音
        }
        // 初始化气泡
        bubbleManager = new EntryManager(this);
        if (!bubbleList.isEmpty()) {
            bubbleList.clear();
        }
        // The welcome text becomes bubble entry 0, which MainHandler and SearchResponseListener
        // later check for being a FirstBubble.
        String initialText = getString(R.string.MainActivity_firsttime_bubble_welcome);
        // 初始化第一条气泡
        bubbleManager.addTextEntry(initialText);

        // 注册按钮点击事件
        shareView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        readStateView.setOnClickListener(this);
        switchToVoiceView.setOnClickListener(this);
        switchToTextView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The mic gets both click and long-click listeners; the longpress preference decides which
        // of the two toggles voice input.
        micView.setOnClickListener(this);
        micView.setOnLongClickListener(this);
        inputEditText.setOnKeyListener(this);
        inputEditText.setOnClickListener(this);
        bubbleScrollView.setOnTouchListener(this);

        PhoneFeatureUtil.startContactLoad(this);
        // 将当前按键模式应用为媒体模式
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // A launch intent whose data URI holds ?cmd= is searched at once; onNewIntent does the
        // same for later intents.
        handleIntent(getIntent());

        LogUtil.debug("thread.MainActivity.run", String.valueOf(Thread.currentThread().getId()));

        // Logs into the speech service only when not yet logged in; the callbacks go to
        // MainSpeechListener, which ignores them.
        if (SpeechUser.getUser().getLoginState() == SpeechUser.Login_State.Unlogin) {
            SpeechUser.getUser().login(this, null, null, "appid=YOUR_APP_ID", speechListener);
        }

        requestStartDate = new Date();
    }

    /**
     * Get the EntryManager instance.
     * 
     * @return {@link EntryManager}
     */
    public final EntryManager getBubbleManager() {
        return bubbleManager;
    }
  
    /**
     * Determine if current application is in edit mode.
     * 
     * @return {@code true} if in edit mode, {@code false} otherwise.
     */
    public final boolean isMessageEditMode() {
        return isMessageEditMode;
    }

    /**
     * Set application edit mode status.
     * 
     * @param enable {@code true} if the edit mode is enabled, {@code false} otherwise.
     */
    public final void setMessageEditMode(boolean enable) {
        // Entering edit mode pauses playing music and sets the flag; leaving resumes only music
        // paused here. Repeating the same value does nothing more: the second pause finds nothing
        // playing, and the second resume finds the flag cleared.
        if (enable && musicPanel.isPlaying()) {
            musicPanel.pause();
            isMusicPausedForInput = true;
        } else if (!enable && isMusicPausedForInput) {
            musicPanel.resume();
            isMusicPausedForInput = false;
        }
        isMessageEditMode = enable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Runs each time the screen returns, restarting local speech if idle and asking for audio
        // focus again, which the exit message abandons.
        voiceManager.startLocalTtsIfIdle();
        app.requestAudioFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // GPS and voice state are stopped whenever the screen is hidden, not only on exit.
        locationHelper.stopGps();
        voiceManager.reset();
    }

    @Override
    public void onClick(View v) {
        try {
            // Any handled click resets the back counter, so a click between two back presses
            // starts the exit sequence over.
            backPressCount = 0;
            switch (v.getId()) {
                // 分享
                case R.id.iv_share:
                    // Sharing is skipped while the music panel is open or a query is running.
                    if (musicPanel.isPanelHidden() && !isSearching) {
                        UIHelper.showToastResource(context, R.string.screenshoting);
                        UIHelper.shareScreenshot(context, assistLayout);
                    }
                    break;
                // 更多
                case R.id.iv_more:
                    if (musicPanel.isPanelHidden()) {
                        UIHelper.openMore(context);
                    }
                    break;
                // 由文字输入模式切换为语音输入模式
                case R.id.iv_switch_texttovoice:
                    switchInputMode(0);
                    break;
                // 提交文本
                case R.id.btn_input_submit:
                    // While a server query is pending, submit only shows a searching toast and
                    // leaves the typed text in the box.
                    if (queryRequest != null) {
                        UIHelper.showToastResource(context, R.string.MainActivity_searching);
                    } else if (isMessageEditMode() || DeviceInfo.awaitingCallChoice) {
                        if (DeviceInfo.awaitingCallChoice) {
                            DeviceInfo.awaitingCallChoice = false;
                        }
                        if (null != voiceManager.resultCallback) {
                            voiceManager.resultCallback.onResult(readInputText());
                        } else {
                            searchInputText();

                        }
                    } else {
                        searchInputText();
                    }
                    break;
                // 由语音输入模式切换状态文字输入模式
                case R.id.iv_switch_voicetotext:
                    switchInputMode(1);
                    break;
                // 输入框获取焦点
                case R.id.et_text_input:
                    // MainHandler's 4100 scrolls the bubble list once queued work has run.
                    handler.obtainMessage(4100).sendToTarget();
                    break;
                // 控制是否使用语音朗读
                case R.id.iv_voice_readstate:
                    // Toggles voiceRead between 0 and 1, stops speech when muting, and writes the
                    // new value to the Setting table.
                    if (AppSettings.voiceRead > 0) {
                        AppSettings.voiceRead = 0;
                        readStateView.setImageResource(R.drawable.btn_mutestate);// 静音
                        voiceManager.stopSpeaking();
                    } else {
                        AppSettings.voiceRead = 1;
                        readStateView.setImageResource(R.drawable.btn_readstate);// 允许朗读
                    }
                    VoiceDatabase voiceDatabase = new VoiceDatabase(context);
                    voiceDatabase.updateRow("Setting", "voice_read", String.valueOf(AppSettings.voiceRead));
                    voiceDatabase.close();
                    break;
                // 语音按钮
                case R.id.mike:
                    // With longpress on (the default), a tap only tells the user to long-press;
                    // onLongClick applies the opposite rule, so only one gesture toggles voice
                    // input.
                    if (SharedPrefsUtil.getBooleanPref(context, "longpress", true)) {
                        UIHelper.showLongToast(context,
                                context.getString(R.string.MainActivity_please_longpress));
                    } else{
                        toggleVoiceInput();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // An exception from any click action is caught here, and the only further step is
            // releaseMemory.
            UIHelper.releaseMemory(this.context);
        }
    }

    private String readInputText() {
       // Trims the box text and stores it in inputText as well, e.g. "  weather " becomes
       // "weather".
       return inputText = inputEditText.getText().toString().trim();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String url = uri.toString();
            // size is the length of "?cmd="; everything after the first occurrence up to the end
            // of the URI is the command, so a URI ending in ?cmd=weather searches "weather".
            int size = 5;
            int startIndex = url.indexOf("?cmd=");
            if (startIndex >= 0) {
                String cmd = url.substring(startIndex + size, url.length());
                search(cmd);
            }
        }
    }

    final void search(String searchKey) {

        // Speech stops first so the reply to the new query is not talked over.
        voiceManager.stopSpeaking();
        String cleanKey = StringHelper.stripUrlParams(searchKey);
        
        // A key that is null or empty after stripping shows a toast and returns before any bubble
        // is added.
        if (cleanKey == null || cleanKey.length() <= 0) {
        	UIHelper.showToastResource(context, R.string.MainActivity_input_no_empty);
        	return;
        }
        
        // The query bubble is added before any lookup, so it appears even if the request later
        // fails.
        bubbleManager.addHintEntry(cleanKey);
    	inputText = cleanKey;

        String filteredKey = StringHelper.removeTrailingPunctuation(cleanKey);
        	// Local command handlers run first; a count above 0 means one matched, and
        	// lastSearchResult is posted to searchHandler as message 1 instead of contacting the
        	// server.
        	searchResultCount = CommandParser.notifyNearby(filteredKey, handler);
            searchResultCount = CommandHandler.execute(context, filteredKey, handler);
            if (searchResultCount > 0) {
                Message message = searchHandler.obtainMessage();
                message.what = 1;
                message.obj = lastSearchResult;
                searchHandler.sendMessage(message);
                hasLocalResult = 1;
            } else {
                hasLocalResult = 0;
            }
            // With no local match, any earlier request is cancelled before queryRequest is
            // replaced with a new listener for this request.
            if (hasLocalResult == 0) {
                String requestParams = StringHelper.buildRequestParams(context, searchKey);
                if (queryRequest != null) {
                    queryRequest.cancel();
                }
                queryRequest = new MainActivityListener(this);
                NetUtils.sendRequest(context, 2, requestParams, 1, queryRequest);
                LogUtil.debug("http.MainActivity.execSearch", "userid: " + NetConfig.userId
                        + " | verifycode: *** |cmd: " + requestParams);
                // The spinner is started only when not already visible, so a repeated search does
                // not restart its rotation.
                if (!isLoadingShown()) {
                    showLoadingAnimation();
                }
            }
            UIHelper.hideSoftInput(context, inputEditText);
    }

    /**
     * Toggle voice input: when idle, cancel a running query or else start recognition; while recording, stop
     * recognition.
     */
    public final void toggleVoiceInput() {
        RecognizeState state = voiceManager.getState();
        LogUtil.debug("voice.button", "state: " + state);
        // AIDL is the idle state. Idle with a pending query cancels it unless a message is being
        // edited, in which case the tap does nothing. Idle without one pauses music, stops speech
        // and starts recognition.
        if (state == RecognizeState.AIDL) {
            LogUtil.debug("voice.button", "mMyQueryRequestListener: " + queryRequest + " | iIsMessageEditMode: "
                    + isMessageEditMode);
            if (queryRequest != null) {
                if (!isMessageEditMode) {
                    voiceManager.cancelRecognize();
                    cancelQuery();
                }
            } else {
                if (musicPanel.isPlaying()) {
                    musicPanel.pause();
                    isMusicPausedForInput = true;
                }
                voiceManager.stopSpeaking();
                voiceManager.startRecognize();
            }
        } else if (state == RecognizeState.RECORDING) {
            // In edit mode music stays paused here; setMessageEditMode(false) resumes it later.
            if (isMusicPausedForInput && !isMessageEditMode()) {
                isMusicPausedForInput = false;
                musicPanel.resume();
            }
            hideRecordingIndicator();
            voiceManager.stopRecognize();
        } else if (state == RecognizeState.RECOGNIZINGTOSERVER) {
            // Do nothing.
        } else if (state == RecognizeState.RECORD_TO_RECONGIZE) {
            // Do nothing.
        }
    }

    private void searchInputText() {
       search(readInputText());
    }

    @Override
    protected final void onResult(String result) {
        // Clears the box, keeps the raw reply in lastSearchResult, parses it and adds the result
        // as a bubble; awaitingContactName is reset for every reply.
        inputEditText.setText("");
        LogUtil.debug("maple", "联网结果： " + result);
        MainActivity.lastSearchResult = result;
        ParseResult parseResult = ResultParser.parseResult(context, MainActivity.lastSearchResult);
        DeviceInfo.awaitingContactName = false;
        bubbleManager.addEntity(parseResult);
    }

    @Override
    protected final void onError(String errorString) {
        // An error becomes a bubble built from a ParseResult given -1 and the error string twice.
        bubbleManager.addEntity(new ParseResult(-1, errorString, errorString));
    }

    /**
     * Switch input mode.
     * 
     * @param mode
     *            Set mode, @see inputMode. 0：语音输入，1：键盘输入
     */
    private void switchInputMode(int mode) {
        if (mode == 0) {
            textBottomBar.setVisibility(View.GONE);
            voiceBottomBar.setVisibility(View.VISIBLE);
            UIHelper.hideSoftInput(context, inputEditText);
            inputMode = 0;
        } else if (mode == 1) {
            voiceBottomBar.setVisibility(View.GONE);
            textBottomBar.setVisibility(View.VISIBLE);
            // Switching to the keyboard cancels recognition in any non-idle state, so recording
            // does not continue behind the text bar; modes other than 0 and 1 change nothing.
            if(voiceManager.getState() != RecognizeState.AIDL){
                voiceManager.cancelRecognize();
            }
            inputMode = 1;
            UIHelper.showSoftInput(context, inputEditText);
        }
    }

    public final int getInputMode() {
        return inputMode;
    }
    

    public final void hideLoadingAnimation() {
        outerLightView.clearAnimation();
        micOverlayView.setVisibility(View.GONE);
        outerLightView.setVisibility(View.GONE);
        // Dropping the reference lets showLoadingAnimation load a fresh animation next time.
        rotateAnimation = null;
    }
    
    public final boolean isLoadingShown() {
        boolean status = false;
        if(outerLightView != null){
            // isShown also requires every ancestor to be visible, so this is false whenever the
            // view tree is hidden, not only when the light is GONE.
            status = outerLightView.isShown();
            LogUtil.error("animation", "ishown:" + status);
        }
        return status;
    }

    public final void showLoadingAnimation() {
        outerLightView.setVisibility(View.VISIBLE);
        micOverlayView.setVisibility(View.VISIBLE);
        // A new rotation is loaded on each call; search checks isLoadingShown first so a running
        // spinner is not restarted.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.my_rotate_action);
        outerLightView.startAnimation(rotateAnimation);
    }
    
    
    /**
     * Hide recording status indicator
     */
    public final void hideRecordingIndicator() {
        // Clears the volume image and hides the same spinner views as hideLoadingAnimation, but
        // leaves rotateAnimation set.
        volumeView.setImageDrawable(null);
        outerLightView.clearAnimation();
        outerLightView.setVisibility(View.GONE);
        micOverlayView.setVisibility(View.GONE);
    }
    
    public final boolean isMusicPlaying(){
        return musicPanel.isPlaying();
    }
    
    public final void resetBackPressCount(){
        backPressCount = 0;
    }
    
    public final void stopLocateTask(){
        // Removes only pending runs of the task from the handler queue.
        handler.removeCallbacks(locateTask);
    }

    @Override
    protected final void dismissProgress() {
        // The base class's progress-dismiss hook maps to hiding the mic spinner here.
        hideLoadingAnimation();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // With a pending query, back only cancels it and resets the count. Otherwise the first
        // press shows an exit tip; at count 2 message 4096 is sent, which finishes every activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            backPressCount++;
            // 当正在语音查询时节说明还在联网中，此时只需退出 查询即可
            if (queryRequest != null) {
                cancelQuery();
                backPressCount = 0;
                return handled;
            }
            // 双击退出
            if (backPressCount < 2) {
                UIHelper.showToastResource(context, R.string.MainActivity_exit_tips);
                return handled;
            }
            // After the exit message is queued, the back event still goes to the base class
            // handler.
            handler.obtainMessage(4096).sendToTarget();
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    protected void onDestroy() {
        new CleanupTask(this).execute(0);
        try {
            // musicPanel is null when onCreate returned early for the tips screen; the telephony,
            // music and voice release is then skipped.
            if(musicPanel!=null){
                telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
                musicPanel.release();
                voiceManager.release();
            }
            // The receiver is unregistered even after an early onCreate return; any exception here
            // is caught so super.onDestroy still runs.
            MyShortMessageReceiver.unregister(this);
        } catch (Exception e) {
            e.getStackTrace();
        }
        super.onDestroy();
    }
    
    private void cancelQuery(){
        // Callers check queryRequest for null first; a null field would throw here.
        queryRequest.cancel();
        hideLoadingAnimation();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the key-down half of Enter submits, so one press searches once.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            searchInputText();
            handled =true;
        }
        return handled;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the scroll view still handle the touch after the keyboard is
        // hidden.
        if(v.getId() == R.id.parentScrollView_bubble){
            UIHelper.hideKeyboard(context);
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
       if(v.getId() == R.id.mike){
           if (SharedPrefsUtil.getBooleanPref(context, "longpress", true)) {
               toggleVoiceInput();
           } else {
               UIHelper.showLongToast(context, context.getString(R.string.MainActivity_please_click));
           }
       }
        // Returning true for every view keeps a long press from also firing the click.
        return true;
    }
}
