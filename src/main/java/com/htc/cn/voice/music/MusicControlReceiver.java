/*
 * Pauses and resumes the panel's music in answer to two broadcast actions. On pause it records on
 * the panel that the pause was automatic and which reason code caused it, so a resume broadcast
 * only restarts music it paused itself.
 */
package com.htc.cn.voice.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MusicControlReceiver extends BroadcastReceiver{

    final MusicPanel panel;
    
    MusicControlReceiver(final MusicPanel panel){
        this.panel = panel;
    }
    
    public void onReceive(final Context context, final Intent intent) {
        
        if (intent.getAction().equals("com.dortaren.cloud.resumemusic")) {
            final int reason = intent.getIntExtra("reason", 0);
            // Pause reason 0 accepts only resume reason 0, and pause reason 1 accepts only reason 1;
            // other combinations leave the music paused.
            if (reason == 0
                    && panel.pauseReason == 0
                    && panel.autoPaused) {

                panel.resumeIfPaused();
                panel.autoPaused = false;

            }
            if (panel.pauseReason == 1
                    && reason == 1
                    && panel.autoPaused) {

                panel.resumeIfPaused();
                panel.autoPaused = false;
            }
        } else if (intent.getAction().equals("com.dortaren.cloud.pausemusic")) {
            // Only playing music is paused here, so music the user had paused is never marked
            // autoPaused and later resume broadcasts leave it alone.
            if (panel.isPlaying()) {
                panel.autoPaused = true;
                panel.pauseIfPlaying();

                // A pause broadcast without the extra records reason 0.
                panel.pauseReason = intent.getIntExtra("reason", 0);
            }
        }
    }
}
