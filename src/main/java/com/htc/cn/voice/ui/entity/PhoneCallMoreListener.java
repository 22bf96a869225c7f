/*
 * Tap handler for PhoneCallEntity's more text: it expands the adapter if one exists, hides the
 * text and re-measures the list height so the extra rows fit.
 */
package com.htc.cn.voice.ui.entity;

import android.view.View;

import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

final class PhoneCallMoreListener implements View.OnClickListener {
	
	final PhoneCallEntity owner;

	PhoneCallMoreListener(PhoneCallEntity parent) {
		this.owner = parent;
	}

	@Override
	public final void onClick(View v) {
		if (owner.adapter != null) {
			owner.adapter.expanded = true;
			owner.adapter.notifyDataSetChanged();
		}
		owner.moreText.setVisibility(View.GONE);
		ListViewHeightUtil.setListViewHeightBasedOnChildren(owner.listView);
	}
}
