/*
 * Ties speech output to the screen state through the VoiceManager passed in. Screen-on enables
 * text-to-speech and screen-off stops it, while other actions or a null manager change nothing.
 */
package com.htc.cn.voice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.htc.cn.voice.common.speech.VoiceManager;

/**
 * 屏幕锁屏暂停
 */
public class ScreenActionReceiver extends BroadcastReceiver {
    VoiceManager listener;
    public ScreenActionReceiver(VoiceManager listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (listener != null) {
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                listener.setTtsEnabled(true);
            }else if(action.equals(Intent.ACTION_SCREEN_OFF)){
                // Current speech is stopped before disabling, so it does not keep playing with the
                // screen off.
                listener.stopSpeaking();
                listener.setTtsEnabled(false);
            }
        }
    }
}
