/*
 * Collapses the music panel when the shrink icon is tapped, by marking it collapsed and sliding
 * the panel container with the animation PanelHandler built.
 */
package com.htc.cn.voice.music;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class CollapseClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Set before the slide starts, so isPanelHidden reports hidden for the whole animation.
        panel.collapsed = true;
        panel.panelContainer.startAnimation(slideAnimation);
    }

    final MusicPanel panel;
    private final TranslateAnimation slideAnimation;

    CollapseClickListener(MusicPanel musicPanel, TranslateAnimation translateanimation) {
        super();
        panel = musicPanel;
        slideAnimation = translateanimation;
    }
}
