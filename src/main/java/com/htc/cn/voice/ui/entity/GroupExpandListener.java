/*
 * Registered by FirstBubble as the group expand listener; it keeps its owner and takes no action
 * when a group expands.
 */
package com.htc.cn.voice.ui.entity;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final FirstBubble owner;

	GroupExpandListener(FirstBubble bubble) {
		owner = bubble;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
	}

}
