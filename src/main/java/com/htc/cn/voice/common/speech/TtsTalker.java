/*
 * Front end for local text-to-speech. The constructor builds the init listener, synth listener and
 * handler before it connects to the speech service, because the init callback uses the service and
 * the synth listener to set up the engine. speak starts a new SpeakThread for each call,
 * stopSpeaking halts output and resumes cloud music, and destroy stops and releases the service.
 * Speaking, stopping and destroying check service for null, which is the state left when
 * connecting fails or after destroy.
 */
package com.htc.cn.voice.common.speech;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.logging.LogUtil;
import com.iflytek.business.speech.SpeechServiceUtil;
import com.iflytek.business.speech.SynthesizerListener;

public final class TtsTalker
{
    public TtsTalker(Context context, VoiceManager voicemanager)
    {
        msgPlayBegin = 8193;
        msgPlayCompleted = 8194;
        msgInterrupted = 8195;
        localTtsAvailable = false;
        initListener = new TtsInitListener(this);
        synthListener = new TtsSynthListener(this);
        handler = new TtsHandler(this);
        this.context = context;
        manager = voicemanager;
        initService();
    }

    public final void initService()
    {
        try
        {
            service = new SpeechServiceUtil(context, initListener, (new Intent()).putExtra("service_log_enable", true));
        }
        catch(Exception exception)
        {
            // Leaves the talker usable but silent; SpeakThread, stopSpeaking and destroy skip a
            // null service.
            service = null;
        }
    }

    public final SpeechServiceUtil getService()
    {
        return service;
    }

    public final void speak(String text)
    {
        LogUtil.debug("LocatTTS", "Talker | speak text: " + text
        		+ " | isLocalTTSAvailable: " + localTtsAvailable);
        (new SpeakThread(this, text)).start();
        return;
    }

    public final void stopSpeaking()
    {
        LogUtil.debug("LocatTTS", "Talker | stopSpeak");
        if(service != null)
        {
            service.stopSpeak();
            UIHelper.resumeCloudMusic(context, 0);
        }
    }

    public final void destroy()
    {
        LogUtil.debug("LocatTTS", "onDestroy");
        try
        {
            if(service != null)
            {
                service.stopSpeak();
                service.destroy();
                service = null;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Cleared even if stopping or destroying the service threw.
        localTtsAvailable = false;
    }

    public final boolean isLocalTtsAvailable()
    {
        return localTtsAvailable;
    }

    private final int msgPlayBegin;
    private final int msgPlayCompleted;
    private final int msgInterrupted;
    SpeechServiceUtil service;
    /**
     * Set by TtsInitListener on init and cleared on uninit or destroy; SpeakThread reads it to
     * decide whether to wait before speaking.
     */
    boolean localTtsAvailable;
    Context context;
    VoiceManager manager;
    private SpeechServiceUtil.ISpeechInitListener initListener;
    SynthesizerListener.Stub synthListener;
    Handler handler;
}
