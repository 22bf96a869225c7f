/*
 * Tracks the largest bottom edge seen across layouts to tell when the view has been shrunk. For
 * example, a first layout at 800 sets the maximum, a later one at 500 sets scrollingUp, and
 * returning to 800 clears it.
 */
package com.htc.cn.voice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ParentScrollView extends ScrollView {
	private boolean laidOut;
	private int maxHeight;
	private ScrollListener scrollListener;
	private boolean scrollingUp;

	public ParentScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ParentScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParentScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// the listener is checked but never notified
		if (!laidOut) {
			laidOut = true;
			maxHeight = bottom;
			if (scrollListener != null) {
			}
		} else {
			// Later layouts can only raise the maximum, so a taller layout becomes the new
			// reference.
			maxHeight = maxHeight < bottom ? bottom : maxHeight;
		}
		if (laidOut && maxHeight > bottom) {
			scrollingUp = true;
			if (scrollListener != null) {
			}
		}
		if (laidOut && scrollingUp && maxHeight == bottom) {
			scrollingUp = false;
			if (scrollListener != null) {
			}
		}
	}
}
