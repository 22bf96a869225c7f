/*
 * Tap handler for AppControlEntity's more footer: it marks the adapter expanded and refreshes it,
 * removes the footer, then re-measures nearbyList's height for the added rows.
 */
package com.htc.cn.voice.ui.entity;

import android.view.View;

import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

final class OperationFooterListener implements View.OnClickListener {
	
	final AppControlEntity owner;

	OperationFooterListener(AppControlEntity parent) {
		this.owner = parent;
	}

	@Override
	public final void onClick(View v) {
		if (owner.adapter != null) {
			owner.adapter.expanded = true;
			owner.adapter.notifyDataSetChanged();
		}
		owner.nearbyList.removeFooterView(owner.moreFooter);
		ListViewHeightUtil.setListViewHeightBasedOnChildren(owner.nearbyList);
	}
	
}
