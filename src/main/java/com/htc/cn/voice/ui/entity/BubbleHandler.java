/*
 * Resizes the bubble's group list to fit its rows whenever a message arrives, then reselects the
 * owner's selected group unless it is -1, meaning none.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Handler;
import android.os.Message;

import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

final class BubbleHandler extends Handler {
	final FirstBubble owner;

	BubbleHandler(FirstBubble bubble) {
		owner = bubble;
	}

	@Override
	public final void handleMessage(Message msg) {
		ListViewHeightUtil.setListViewHeightBasedOnChildren(owner.groupListView);
		if (owner.selectedGroup != -1) {
			owner.groupListView.setSelectedGroup(owner.selectedGroup);
		}
	}

}
