/*
 * Runs when the expand slide ends: it fixes the container's final position in its layout
 * parameters and swaps the expand bar for the shrink icon.
 */
package com.htc.cn.voice.music;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.RelativeLayout.LayoutParams;

/**
 * Finishes the expand slide: puts the panel container back at the top and shows the shrink icon.
 */
final class ShowAnimationListener implements AnimationListener {

    final MusicPanel panel;

    ShowAnimationListener(final MusicPanel panel) {
        this.panel = panel;
    }

	@Override
	public void onAnimationStart(final Animation animation) {
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

    @Override
    public void onAnimationEnd(final Animation animation) {
        final LayoutParams params = (LayoutParams) panel.panelContainer.getLayoutParams();
        // A translate animation moves only the drawing, so the end position is written into the
        // layout as a zero top margin; clearAnimation then removes any remaining animated offset.
        params.topMargin = 0;
        panel.panelContainer.setLayoutParams(params);
        panel.panelContainer.clearAnimation();

        panel.expandLayout.setVisibility(View.GONE);
        panel.shrinkIcon.setVisibility(View.VISIBLE);
    }

}
