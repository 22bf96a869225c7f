/*
 * Speaks one text on its own thread through the owner's speech service, using the local engine. If
 * local TTS is not yet ready it waits 300 ms once, then speaks without checking again. A null
 * service skips speaking.
 */
package com.htc.cn.voice.common.speech;

import android.content.Intent;

import com.iflytek.business.speech.TextToSpeech;

final class SpeakThread extends Thread
{

    @Override
    public final void run()
    {
        if(!owner.localTtsAvailable) {
        	
        	//本地TTS尚未就绪时稍等片刻
            try {
                sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        if (owner.service != null) {
        	Intent intent = new Intent().putExtra(TextToSpeech.KEY_PARAM_ENGINE_TYPE, TextToSpeech.TTS_ENGINE_LOCAL);
        	owner.service.speak(this.text, intent);
	    }
    }

    SpeakThread(TtsTalker talker, String text)
    {
        super();
    	this.text = text;
        owner = talker;
    }

    final TtsTalker owner;
	private final String text;
}
