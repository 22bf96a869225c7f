package com.htc.cn.voice.music;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * After the up arrow has turned, swaps the expand bar for the right arrow.
 */
final class RotateEndListener implements AnimationListener {

    final MusicPanel panel;

    RotateEndListener(final MusicPanel panel) {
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
        // The swap waits for the animation end, so the bar stays visible while the arrow turns.
        panel.expandLayout.setVisibility(View.GONE);
        panel.expandRightIcon.setVisibility(View.VISIBLE);
    }

}
