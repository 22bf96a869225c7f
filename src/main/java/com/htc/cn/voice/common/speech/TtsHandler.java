/*
 * Reacts to synthesizer events on the handler's thread. 8194 (play completed) runs the voice
 * manager's finish callback if set and resumes cloud music. 8195 (interrupted) only resumes cloud
 * music. Other codes, 8193 included, do nothing.
 */
package com.htc.cn.voice.common.speech;

import android.os.Handler;
import android.os.Message;

import com.htc.cn.voice.common.UIHelper;

final class TtsHandler extends Handler
{
    @Override
    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        default:
            return;

        case 8194:
	        if (owner.manager.finishCallback != null) {
	        	owner.manager.finishCallback.onComplete();
	        }
	        UIHelper.resumeCloudMusic(owner.context, 0);
	        break;
					
        case 8195:
			UIHelper.resumeCloudMusic(owner.context, 0);
			break;
					
        }
    }

    final TtsTalker owner;

    TtsHandler(TtsTalker ttstalker)
    {
        super();
        owner = ttstalker;
    }
}
