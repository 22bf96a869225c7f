/*
 * Runs when the panel's hide animation ends and turns the animated offset into a real layout. The
 * container gets a negative top margin equal to the info layout's height and its animation is
 * cleared. The shrink icon is hidden, the expand layout is shown, and the given rotation starts on
 * the expand-up icon.
 */
package com.htc.cn.voice.music;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout.LayoutParams;

final class HideAnimationListener implements AnimationListener {

    final MusicPanel panel;
    
	private final RotateAnimation rotateAnimation;

    HideAnimationListener(
            final MusicPanel panel, 
            final RotateAnimation rotateAnimation){
        
        this.panel = panel;
        this.rotateAnimation = rotateAnimation;
    }
    
	@Override
	public void onAnimationStart(final Animation animation) {
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {		
	}

    @Override
    public void onAnimationEnd(final Animation animation) {
        final int height = panel.infoLayout.getHeight();

        final LayoutParams params = (LayoutParams) panel.panelContainer.getLayoutParams();

        // Example: an info layout 120 px tall gives topMargin -120, which pushes exactly that
        // strip above the container's top edge.
        params.topMargin = -height;
        panel.panelContainer.setLayoutParams(params);
        panel.panelContainer.clearAnimation();

        panel.shrinkIcon.setVisibility(View.GONE);
        panel.expandLayout.setVisibility(View.VISIBLE);

        panel.expandUpIcon.startAnimation(rotateAnimation);
    }

}
