/*
 * Handles a group tap as a single-open accordion. If no group is open, the tapped one expands;
 * tapping the open one collapses it; tapping another collapses the old one and expands the new, so
 * with 2 open, tapping 5 leaves selectedGroup at 5. It then messages heightHandler to resize the
 * list and returns true so the list skips its default toggle.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	final FirstBubble owner;

	GroupClickListener(FirstBubble bubble) {
		owner = bubble;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (owner.selectedGroup == -1) {
			owner.groupListView.expandGroup(groupPosition);
			owner.selectedGroup = groupPosition;
		} else if (owner.selectedGroup == groupPosition) {
			owner.groupListView.collapseGroup(owner.selectedGroup);
			owner.selectedGroup = -1;
		} else {
			owner.groupListView.collapseGroup(owner.selectedGroup);
			owner.groupListView.expandGroup(groupPosition);
			owner.groupListView.setSelectedGroup(groupPosition);
			owner.selectedGroup = groupPosition;
		}

		Message message = owner.heightHandler.obtainMessage();
		message.arg1 = owner.selectedGroup;
		owner.heightHandler.sendMessage(message);
		return true;
	}

}
