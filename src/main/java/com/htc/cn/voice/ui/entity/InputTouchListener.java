/*
 * Touching the message box sets the owner's state to 2, so later dictation is appended, then
 * focuses the box and stops recognition. It returns false so the EditText still gets the touch.
 */
package com.htc.cn.voice.ui.entity;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {
	
	final ContextEntity owner;
	
	InputTouchListener(ContextEntity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		owner.state = 2;
		owner.contentEdit.requestFocus();
		owner.refreshPanel();
		return false;
	}
}
