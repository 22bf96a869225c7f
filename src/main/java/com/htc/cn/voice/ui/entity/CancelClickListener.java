/*
 * Cancel click ends the flow through ContextEntity.showFallback, which speaks the fallback reply
 * only while state is not yet 3.
 */
package com.htc.cn.voice.ui.entity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	final ContextEntity owner;
	
	CancelClickListener(ContextEntity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.showFallback();
	}
}
