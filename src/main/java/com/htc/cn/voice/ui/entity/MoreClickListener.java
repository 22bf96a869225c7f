/*
 * Footer click asks the owner to fill its detail list, hides the footer, and recomputes the list
 * height for the new rows.
 */
package com.htc.cn.voice.ui.entity;

import android.view.View;

import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

final class MoreClickListener implements View.OnClickListener {
	
	final ContextEntity owner;
	
	MoreClickListener(ContextEntity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.prepareDetail();
		owner.moreFootView.setVisibility(View.GONE);
		ListViewHeightUtil.setListViewHeightBasedOnChildren(owner.listView);
	}
}
