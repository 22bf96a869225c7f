/*
 * Carries out a confirmed close: stops playback, makes the close button unclickable, plays the
 * exit animation and drops the panel view so the next 310 message looks it up and wires it again.
 */
package com.htc.cn.voice.music;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.htc.cn.voice.R;

final class CloseConfirmListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        panel.stop();
        panel.closeButton.setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(panel.activity, R.anim.music_panel_exit_style);
        animation.setDuration(800L);
        // A second confirm after the panel is gone still stops playback but skips the animation
        // and hiding.
        if(panel.panel != null) {
            panel.panel.startAnimation(animation);
            panel.expandRightIcon = null;
            panel.panel.setVisibility(View.GONE);
            // Clearing panel makes isPanelHidden report true and makes message 322 do nothing.
            panel.panel = null;
        }
    }

    final MusicPanel panel;

    CloseConfirmListener(MusicPanel musicPanel) {
        super();
        panel = musicPanel;
    }
}
