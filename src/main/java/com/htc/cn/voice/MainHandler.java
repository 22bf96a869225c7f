/*
 * Turns numbered messages into actions on MainActivity: exit the app, run a command, show the
 * update or first-use dialog, scroll the bubble list, send the startup request, pause and resume
 * music, and refresh the welcome bubble. Messages come from the activity and from objects given
 * its handler. An exception in any case is caught and printed, so one failing message cannot stop
 * later ones.
 */
package com.htc.cn.voice;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.htc.cn.voice.app.ActivityStack;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.common.PhoneFeatureUtil;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.net.NetConfig;
import com.htc.cn.voice.net.NetUtils;
import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.db.VoiceDatabase;
import com.htc.cn.voice.ui.BaseActivity;
import com.htc.cn.voice.ui.manager.ScrollDownRunnable;
import com.htc.cn.voice.ui.entity.BaseBubble;
import com.htc.cn.voice.ui.entity.FirstBubble;

final class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        // The no-argument Handler constructor binds to the creating thread's looper; MainActivity
        // builds this in a field initializer, so that is the UI thread.
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                // Exit the application
                case 4096:
                    ActivityStack stack = activity.app.getActivityStack();
                    Context context = activity.app;
                    try {
                        // Release audio focus.
                        final VoiceApplication application = (VoiceApplication) context.getApplicationContext();
                        application.abandonAudioFocus();
                        application.hasAudioFocus = false;

                        // Finishes each non-null activity recorded in the stack, then clears the
                        // list so no references to finished activities remain.
                        int count = stack.activities.size();
                        for (int j = 0; j < count; j++) {
                            if (stack.activities.get(j) != null) {
                                ((BaseActivity) stack.activities.get(j)).finish();

                            }
                        }
                        stack.activities.clear();
                        // On the first exit after first use, the flag is cleared and isFirstUse is
                        // stored as "0" in the Setting table.
                        if (AppSettings.firstUseFlag) {
                            AppSettings.firstUseFlag = false;
                           VoiceDatabase voiceDatabase = new VoiceDatabase(context);
                           voiceDatabase.updateRow("Setting", "isFirstUse", "0");
                           voiceDatabase.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Run a command unless a message is being edited
                case 4097:
                    // Commands arriving while a message is being edited are dropped, not queued.
                    if (!activity.isMessageEditMode) {
                        String cmd = (String) msg.obj;
                        activity.search(cmd);
                    }
                    break;
                case 4099:
                    String info = (String) msg.obj;
                    UIHelper.showUpdateDialog(activity.context, info);
                    break;
                // Scroll the bubble list after the input field was clicked
                case 4100:
                    activity.bubbleScrollView.post(new ScrollDownRunnable((MainActivity) activity.context , 2, 300));
                    break;
                // Builds the startup request body from a bracketed template, e.g. device info D
                // and app names N give "[versinfo=?]D[localAppList=N]".
                case 4102:
                    // 向服务器提交查询请求
                    String cmd = String.format("[versinfo=?]%s[localAppList=%s]",
                            DeviceInfo.getDeviceInfo(activity.context, false), PhoneFeatureUtil.appNames);
                    // The start time comes from requestStartDate, set at the end of onCreate, so
                    // the logged response time is measured from activity creation, not from this
                    // send.
                    activity.requestStartTime = activity.requestStartDate.getTime();
                    LogUtil.debug("http.MainActivity.getInitDataFromServer", "userid: " + NetConfig.userId
                            + " | verifycode: *** |cmd: " + cmd + ":start");
                    NetUtils.sendRequest(activity.context, 1, cmd, 1, new SearchResponseListener(activity));
                    break;
                // Pause playback and speaking
                case 4103:
                    // Marks music as paused here only if it was playing, so 4104 does not restart
                    // music that was already stopped.
                    if (activity.isMusicPlaying()) {
                        activity.musicPanel.pause();
                        activity.isMusicPausedByCall = true;
                    }
                    activity.voiceManager.stopSpeaking();
                    break;
                // Resume playback paused by the previous message
                case 4104:
                    // Resumes only music that 4103 paused and that has not been restarted since;
                    // the flag is cleared either way, so a second 4104 does nothing.
                    if (activity.isMusicPausedByCall && !activity.isMusicPlaying()) {
                        activity.musicPanel.resume();
                    }
                    activity.isMusicPausedByCall = false;
                    break;
                case 4105:
                    // Updates the welcome bubble's text from msg.obj and shows it only when it is
                    // the only entry, first use is over and the activity is resumed; an empty
                    // entry list throws and is caught below.
                    if (activity.bubbleManager.entries.get(0) instanceof FirstBubble) {
                        ((BaseBubble) activity.bubbleManager.entries.get(0)).updateText((String) msg.obj);
                        if (!AppSettings.firstUseFlag && activity.bubbleManager.entries.size() == 1 && ((MainActivity) activity.context).isResumed && !AppSettings.firstUseFlag && activity.bubbleManager.entries.size() == 1) {
                            ((BaseBubble) activity.bubbleManager.entries.get(0)).sendTextView();
                        }
                    }
                    break;
                case 4113:
                    // Same show step as 4105 but without a text update or the resumed check.
                    if (activity.bubbleManager.entries.get(0) instanceof FirstBubble && !AppSettings.firstUseFlag && activity.bubbleManager.entries.size() == 1) {
                        ((BaseBubble) activity.bubbleManager.entries.get(0)).sendTextView();
                    }
                    break;
                // Show the first-use dialog
                case 4112:
                    // First-use hint dialog whose single confirm button closes it without further
                    // action.
                    new AlertDialog.Builder(activity.context)
                            .setTitle(activity.context.getString(R.string.hint))
                            .setMessage(
                                    activity.context
                                            .getString(R.string.BubbleManager_firstuse_dialog))
                            .setNegativeButton(activity.context.getString(R.string.confirm),
                                    new EmptyDialogClickListener(activity)).show();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
