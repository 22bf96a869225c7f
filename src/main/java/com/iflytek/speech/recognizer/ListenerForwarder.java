/*
 * Relays recognition callbacks to the wrapped listener on the main thread, from whichever thread
 * calls them. Each callback is packed into a Message and posted to a MessageHandler bound to the
 * main looper. Before end or cancel is posted, audio focus is released using the owning
 * recognizer's flag. On end, the session's queued audio may first be saved to a path taken from
 * the session parameters. The handler reads the listener only when a message is delivered, so a
 * null listener drops every callback.
 */
package com.iflytek.speech.recognizer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.msc.util.AudioFocusHelper;
import com.iflytek.msc.util.FileUtil;
import com.iflytek.msc.util.LogUtil;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

final class ListenerForwarder implements RecognizerListener
{
    /**
     * Source of the context, the audio-focus flag and the current session used on end and cancel.
     */
    final SpeechRecognizerImpl outer;
    public ListenerForwarder(SpeechRecognizerImpl outer, RecognizerListener listener)
    {
        this.outer = outer;
        // Bound to the main looper, so every listener call below runs on the main thread, whatever
        // thread the callback arrives on.
        handler = new MessageHandler(this, Looper.getMainLooper());
        this.listener = listener;
    }
    
    RecognizerListener listener;
    private Handler handler;
    
    @Override
    public final void onBeginOfSpeech()
    {
        LogUtil.log("onBeginOfSpeech");
        Message msg = handler.obtainMessage(MessageHandler.MSG_BEGIN_OF_SPEECH, 0, 0, null);
        handler.sendMessage(msg);
    }

    @Override
    public final void onCancel()
    {
        // Uses the same flag that was passed to requestFocus, so focus is released only as it was
        // requested.
        AudioFocusHelper.abandonFocus(outer.context, outer.audioFocus);
        Message msg = handler.obtainMessage(MessageHandler.MSG_CANCEL);
        handler.sendMessage(msg);
    }

    @Override
    public final void onEnd(SpeechError error)
    {
        // 识别会话可能尚未创建（如不可用时直接报错）
        if(null != outer.recognizer)
        {
            // When the parameter is absent or empty, nothing is saved and the end is still
            // reported.
            String path = outer.recognizer.getParams().getString("aap");
            if(!TextUtils.isEmpty(path))
            {
                FileUtil.saveAudio(outer.recognizer.getAudioQueue(), path);
            }
        }
        AudioFocusHelper.abandonFocus(outer.context, outer.audioFocus);
        // End is sent under the MSG_ERROR code, and the error object, null or not, goes through
        // unchanged.
        Message msg = handler.obtainMessage(MessageHandler.MSG_ERROR, error);
        handler.sendMessage(msg);
    }

    @Override
    public final void onEndOfSpeech()
    {
        Message msg = handler.obtainMessage(MessageHandler.MSG_END_OF_SPEECH, 0, 0, null);
        handler.sendMessage(msg);
    }

    @Override
    public final void onEvent(int eventType, int arg1, int arg2, String info)
    {
        // what, arg1 and arg2 of the posted message are taken by the MSG_EVENT code and its zeros,
        // so the event's own fields travel in a second Message carried as obj.
        Message msg = new Message();
        msg.what = eventType;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = info;
        msg = handler.obtainMessage(MessageHandler.MSG_EVENT, 0, 0, msg);
        handler.sendMessage(msg);
    }

    @Override
    public final void onResults(ArrayList results, boolean isLast)
    {
        // isLast is encoded in arg1, so true becomes 1 and the handler turns arg1 == 1 back into
        // true.
        Message msg = handler.obtainMessage(MessageHandler.MSG_RESULT, isLast ? 1 : 0, 0, results);
        handler.sendMessage(msg);
    }

    @Override
    public final void onVolumeChanged(int volume)
    {
        // The volume rides in arg1; arg2 and obj are unused.
        Message msg = handler.obtainMessage(MessageHandler.MSG_VOLUME_CHANGED, volume, 0, null);
        handler.sendMessage(msg);
    }
}
