/*
 * Expands a collapsed panel: hides the right arrow, shows the expand layout, clears the collapsed
 * flag and turns the up arrow with the rotation PanelHandler built for it.
 */
package com.htc.cn.voice.music;

import android.view.View;
import android.view.animation.RotateAnimation;

final class ExpandClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // expandRightIcon is nulled when the panel is closed; the handler sets it again when it
        // rebuilds the panel.
        panel.expandRightIcon.setVisibility(View.GONE);
        panel.expandLayout.setVisibility(View.VISIBLE);
        panel.collapsed = false;
        panel.expandUpIcon.startAnimation(rotateAnimation);
    }

    final MusicPanel panel;
    private final RotateAnimation rotateAnimation;

    ExpandClickListener(MusicPanel musicPanel, RotateAnimation rotateanimation) {
        super();
        panel = musicPanel;
        rotateAnimation = rotateanimation;
    }
}
