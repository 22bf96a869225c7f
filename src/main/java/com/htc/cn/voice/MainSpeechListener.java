/*
 * Speech-service listener passed to MainActivity's login call; all three callbacks have empty
 * bodies, so login data, completion and events are ignored.
 */
package com.htc.cn.voice;

import android.os.Bundle;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechListener;

final class MainSpeechListener implements SpeechListener {

    final MainActivity activity;

    MainSpeechListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onData(byte[] arg0) {
    }

    @Override
    public final void onEnd(SpeechError arg0) {
    }

    @Override
    public final void onEvent(int arg0, Bundle arg1) {
    }

}
