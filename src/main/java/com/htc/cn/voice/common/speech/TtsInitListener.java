/*
 * Tracks whether the local speech service is ready. On init it sets up the synthesizer with the
 * local engine type and the owner's synth listener, and only then sets localTtsAvailable, which
 * SpeakThread checks. Uninit clears the flag.
 */
package com.htc.cn.voice.common.speech;

import android.content.Intent;

import com.htc.cn.voice.logging.LogUtil;
import com.iflytek.business.speech.SpeechServiceUtil;
import com.iflytek.business.speech.TextToSpeech;

final class TtsInitListener
    implements SpeechServiceUtil.ISpeechInitListener
{
    final TtsTalker owner;
	
    TtsInitListener(TtsTalker talker)
    {
        super();
        owner = talker;
    }

    public final void onSpeechInit()
    {
        LogUtil.debug("LocatTTS.ISpeechInitListener.onSpeechInit", "Init----------------->");
        Intent intent = (new Intent()).putExtra(TextToSpeech.KEY_PARAM_ENGINE_TYPE, TextToSpeech.TTS_ENGINE_LOCAL);
        owner.service.initSynthesizerEngine(owner.synthListener, intent);
        owner.localTtsAvailable = true;
    }

    public final void onSpeechUninit()
    {
        LogUtil.debug("LocatTTS.ISpeechInitListener.onSpeechUninit", "onSpeechUninit----------------->");
        owner.localTtsAvailable = false;
    }
}
