/*
 * Handles a tap on one child row by opening a search for that row's text, read at click time, with
 * the owning bubble's context.
 */
package com.htc.cn.voice.ui.entity;

import android.view.View;
import android.widget.TextView;

import com.htc.cn.voice.common.UIHelper;

final class ChildClickListener implements View.OnClickListener {
	final GroupAdapter adapter;
	private final TextView childView;

	ChildClickListener(GroupAdapter groupAdapter, TextView childTextView) {
		adapter = groupAdapter;
		childView = childTextView;
	}

	@Override
	public final void onClick(View v) {
		UIHelper.openSearchItem(adapter.owner.context, childView.getText().toString());
	}

}
