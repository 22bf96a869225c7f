/*
 * Consumes synthesized audio for a SynthesizerSession. Each chunk first reports progress to the
 * session's listener and is then appended to the session buffer. Playback starts once, when the
 * player is still in INIT and the buffer reaches the session threshold. A buffering I/O failure is
 * turned into an error report plus a session reset.
 */
package com.iflytek.speech.recognizer;

import com.iflytek.record.PcmPlayer;
import com.iflytek.speech.BufferListener;
import com.iflytek.speech.SpeechError;
import com.iflytek.stats.EventReporter;

import java.io.IOException;
import java.util.ArrayList;

//合成数据的监听器，缓冲足够时开始播放
class PlayerCallback implements BufferListener
{
    final SynthesizerSession owner;
    PlayerCallback(SynthesizerSession outer)
    {
        owner = outer;
    }
    @Override
    public void onBuffer(ArrayList buffers, int percent, int begin, int end, String text)
    {
        if(null != owner.listener)
        {
            owner.listener.onBufferPercent(percent, begin, end, text);
        }
        EventReporter.get("tts").mark("rsp");
        try
        {
            owner.buffer.append(buffers, percent, begin, end);
            // All three checks must pass; playBegun keeps play from being called again by later
            // chunks in the same session.
            if(!owner.playBegun && (owner.player.getState() == PcmPlayer.PLAY_STATE.INIT) && owner.buffer.isReady(owner.threshold))
            {
                // Set before play so that a failure in play still leaves playback marked as begun.
                owner.playBegun = true;
                owner.player.play(owner.buffer, owner.playParams);
                if(null != owner.listener)
                {
                    owner.listener.onPlayBegin();
                }
                EventReporter.get("tts").mark("tts.onplay");
            }
        }
        catch(IOException exp)
        {
            exp.printStackTrace();
            // The error goes through onEnd below, so it reaches the listener only when one is set.
            SpeechError error = new SpeechError(14, 30000);
            onEnd(error);
            // Reset runs after the error is reported, whether or not a listener was present.
            owner.reset();
        }
    }

    @Override
    public void onBufferEnd()
    {
        
    }



    @Override
    public void onBufferBegin()
    {
        
    }


    @Override
    public void onEnd(SpeechError error)
    {
        //将Error报给用户
        if((null != owner.listener) && (null != error))
        {
            // The player is stopped only in this branch, so a null error stops nothing.
            owner.listener.onEnd(error);
            owner.player.stop();
        }
    }
}
