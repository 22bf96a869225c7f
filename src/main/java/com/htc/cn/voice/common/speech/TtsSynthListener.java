/*
 * Receives synthesizer callbacks from the speech service and passes the ones that matter as
 * messages to the owner's TtsHandler, so they are acted on in the handler's thread. Play begin is
 * sent as 8193, completion as 8194 and interruption as 8195. Init and progress are only logged.
 */
package com.htc.cn.voice.common.speech;

import android.os.Message;

import com.htc.cn.voice.logging.LogUtil;
import com.iflytek.business.speech.SynthesizerListener;

final class TtsSynthListener extends SynthesizerListener.Stub
{

    public final void onInterruptedCallback()
    {
        LogUtil.debug("LocatTTS", "SynthesizerListener | onInterruptedCallback");
        owner.handler.sendEmptyMessage(8195);
    }

    public final void onInit()
    {
        LogUtil.debug("LocatTTS", "SynthesizerListener | onInit");
    }

    public final void onPlayBeginCallBack()
    {
        LogUtil.debug("LocatTTS", "SynthesizerListener | onPlayBeginCallBack");
        owner.handler.sendEmptyMessage(8193);
    }

    public final void onProgressCallBack(int playTimes)
    {
        LogUtil.debug("LocatTTS", "SynthesizerListener | onProgressCallBack");
    }

    public final void onPlayCompletedCallBack(int errcode)
    {
        LogUtil.debug("LocatTTS", "SynthesizerListener | onPlayCompletedCallBack errcode: " + errcode);
        Message msg = new Message();
        msg.what = 8194;
        // Carries the engine's error code along with the completion event.
        msg.arg1 = errcode;
        owner.handler.sendMessage(msg);
    }

    TtsSynthListener(TtsTalker talker)
    {
        super();
        owner = talker;
    }

	final TtsTalker owner;
}
