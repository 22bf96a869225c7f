/*
 * Runs on the looper given at construction and turns each posted message back into the matching
 * call on the forwarder's listener. It picks the call by the what code and unpacks arguments from
 * arg1 and obj.
 */
package com.iflytek.speech.recognizer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

class MessageHandler extends Handler
{
    static final int MSG_BEGIN_OF_SPEECH = 2;
    static final int MSG_VOLUME_CHANGED = 1;
    static final int MSG_ERROR = 0;
    static final int MSG_END_OF_SPEECH = 3;
    static final int MSG_RESULT = 4;
    static final int MSG_CANCEL = 5;
    static final int MSG_EVENT = 6;
    final ListenerForwarder forwarder;
    MessageHandler(ListenerForwarder forwarder, Looper looper)
    {
        super(looper);
        this.forwarder = forwarder;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // The listener is checked on every message, so callbacks queued while it is null are
        // discarded rather than delayed.
        if(null == forwarder.listener)
        {
            return;
        }
        switch(msg.what)
        {
        case MSG_BEGIN_OF_SPEECH:
            forwarder.listener.onBeginOfSpeech();
            break;
        case MSG_VOLUME_CHANGED:
            forwarder.listener.onVolumeChanged(msg.arg1);
            break;
        case MSG_CANCEL:
            forwarder.listener.onCancel();
            break;
        case MSG_EVENT:
            // The event's fields come from the nested Message built in onEvent.
            Message m = (Message)msg.obj;
            forwarder.listener.onEvent(m.what, m.arg1, m.arg2, (String)m.obj);
            break;
        case MSG_END_OF_SPEECH:
            forwarder.listener.onEndOfSpeech();
            break;
        case MSG_ERROR:
            // Code 0 maps to onEnd, which the forwarder uses for end of session.
            forwarder.listener.onEnd((SpeechError)msg.obj);
            break;
        case MSG_RESULT:
            forwarder.listener.onResults((ArrayList)msg.obj, msg.arg1 == 1);
            break;
            
            default:
                break;
        }
        // Called after dispatch, on every message, including those with unknown codes.
        super.handleMessage(msg);
    }
}
