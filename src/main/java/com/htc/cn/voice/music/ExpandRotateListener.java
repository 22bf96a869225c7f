/*
 * Chains two animations: when the arrow's rotation ends, it starts the stored slide animation on
 * the panel's container. Start and repeat events are ignored.
 */
package com.htc.cn.voice.music;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

/**
 * After the arrow has turned back, starts the downward slide of the panel container.
 */
final class ExpandRotateListener implements AnimationListener {

    final MusicPanel panel;

	/**
	 * The slide to run next, supplied by the caller, so this listener only handles the ordering.
	 */
	private final TranslateAnimation slideAnimation;

    ExpandRotateListener(final MusicPanel panel, final TranslateAnimation slideAnimation) {
        this.panel = panel;
        this.slideAnimation = slideAnimation;
    }

	@Override
	public void onAnimationStart(final Animation animation) {
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

    @Override
    public void onAnimationEnd(final Animation animation) {
        panel.panelContainer.startAnimation(slideAnimation);
    }

}
