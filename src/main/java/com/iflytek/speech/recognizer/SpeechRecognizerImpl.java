/*
 * Recognizer facade kept as a single instance. create builds it on the first call, and destroy
 * clears it only after the native client releases. startListening and recognizeQueue run under the
 * shared lock. They refuse to start while unavailable; otherwise they build a microphone or queue
 * session and start it with a ListenerForwarder that delivers callbacks on the main thread. The
 * audioFocus flag set here is read by that forwarder when end or cancel releases focus.
 */
package com.iflytek.speech.recognizer;

import android.content.Context;

import com.iflytek.msc.engine.MscClient;
import com.iflytek.msc.engine.QueueRecognitionSession;
import com.iflytek.msc.engine.RecognitionSession;
import com.iflytek.msc.util.AudioFocusHelper;
import com.iflytek.param.ParamFormat;
import com.iflytek.param.Params;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechRecognizer;
import com.iflytek.stats.EventReporter;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SpeechRecognizerImpl extends SpeechRecognizer
{
    private static SpeechRecognizerImpl instance = null;
    /**
     * Read by ListenerForwarder on end and cancel; only startListening updates it, so a queue
     * session reuses the last value.
     */
    boolean audioFocus = false;
    
    public static SpeechRecognizer create(Context ctx, String appid)
    {
        // Later calls return the existing instance and ignore their ctx and appid.
        if(null == instance)
        {
            instance = new SpeechRecognizerImpl(ctx, appid);
        }
        
        return instance;
    }
    
    protected SpeechRecognizerImpl(Context ctx, String appid)
    {
        super(ctx, appid);
    }
    
    public static SpeechRecognizerImpl getInstance()
    {
        return instance;
    }
    
    @Override
    protected void initialize() throws SpeechError, UnsupportedEncodingException 
    {
        // The native client is initialised before the superclass setup runs.
        new MscClient().init(context, appId);
        super.initialize();
    }

    @Override
    protected boolean destroy()
    {
        boolean ret = true;
        // With no instance, nothing is released and true is returned.
        if(instance != null)
        {
            ret = new MscClient().release();
            // If release fails, the instance is kept, and create keeps returning it.
            if(ret)
                instance = null;
        }
        
        return ret;
    }
    
    @Override
    public void setSampleRate(SpeechConfig.RATE rate)
    {
        // A process-wide setting in SpeechConfig, not tied to this instance.
        SpeechConfig.setSampleRate(rate);
    }

    @Override
    public void startListening(RecognizerListener listener, String grammar, String params, String id)
    {
         synchronized(lock)
         {
             // While a session still runs, the listener gets error 19 and that session is kept.
             if(!isAvaible())
             {
                 new ListenerForwarder(this, listener).onEnd(new SpeechError(19, 30000));
                 return;
             }
             Params configData = new Params(params, ParamFormat.DEFAULT);
             // Defaults to true when the parameter is missing, so focus is requested unless it is
             // turned off explicitly.
             audioFocus =  configData.getBoolean("request_audio_focus", true);
                //实例化识别控制器
                recognizer = new RecognitionSession(context);
                
                //请求录音焦点
                AudioFocusHelper.requestFocus(context, audioFocus);
                //传递配置项到识别控制器开始识别
                recognizer.start(grammar, params, id, new ListenerForwarder(this, listener));
        }
    }

    @Override
    public void stopListening()
    {
        synchronized(lock)
        {
            // A no-op when no session has ever been started.
            if(null != recognizer)
            {
                recognizer.stop(true);
                EventReporter.get("asr").markEnd("asr.stop");
            }
        }
    }
    @Override
    public void cancel()
    {
        super.cancel();
    }

    /**
     * Returns null until a session exists; otherwise it returns the queue of the latest session.
     */
    public ConcurrentLinkedQueue getQueue() 
    {
        ConcurrentLinkedQueue queue = null;
        synchronized(lock)
        {
            if(null !=recognizer)
                queue = recognizer.getAudioQueue();
        }
        return queue;
    }

    @Override
    public void recognizeQueue(RecognizerListener listener,
            ConcurrentLinkedQueue queue, String grammar, String params, String id)
    {
        synchronized(lock)
        {
            if(!isAvaible())
            {
                new ListenerForwarder(this, listener).onEnd(new SpeechError(19, 30000));
                return;
            }
            // Audio focus is not requested here, yet the forwarder releases focus on end using the
            // current flag.
            recognizer = new QueueRecognitionSession(queue, context);
            //传递配置项到识别控制器开始识别
            recognizer.start(grammar, params, id, new ListenerForwarder(this, listener));
        }
    
    }
    
    @Override
    public int getUpflowBytes(boolean local)
    {
        int size = 0;
        synchronized(lock)
        {
            // A local request reads the native client's counter by key; otherwise the static
            // RecognitionSession totals are returned.
            if(local)
            {
                size = MscClient.getFlowBytes("upflow");
            }
            else
                size = RecognitionSession.upflowBytes;
        }
        return size;
    }

    @Override
    public int getDownflowBytes(boolean local)
    {
        int size = 0;
        synchronized(lock)
        {
            if(local)
            {
                size = MscClient.getFlowBytes("downflow");
            }
            else
                size = RecognitionSession.downflowBytes;
        }
        return size;
    }
    @Override
    public void setRecordInterval(int interval) {
        // Stored in SpeechConfig, so it applies to every session, not only this instance.
        SpeechConfig.setRecordInterval(interval);
    }
    
    @Override
    public int getRecordInterval() 
    {
        return SpeechConfig.getRecordInterval();
    }
}
