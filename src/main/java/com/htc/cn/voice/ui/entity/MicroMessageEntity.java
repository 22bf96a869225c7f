/*
 * A context bubble that sends a message through WechatHelper. onData first checks that the service
 * is available, then uses name to look up contacts. A single match fills name and openId and
 * starts the content query. Several matches are listed for a tap, and no match ends with a
 * not-found text. showCard re-enters the lookup with new content, and bindEntity asks
 * WechatHelper.queryRetCode to send and reports the outcome.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.view.View;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.WechatHelper;
import com.htc.cn.voice.model.Track;
import com.htc.cn.voice.ui.adapter.MicroMessageAdapter;
import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发微信：在微信联系人中查找收信人，显示卡片，语音询问内容并确认后通过微信发送
 */
public final class MicroMessageEntity extends ContextEntity {

	// 微信联系人（Track）
	ArrayList contacts = new ArrayList();
	// 收信人的微信id
	public String openId = "";

	public MicroMessageEntity(Context context, String resultString) {
		super(context, resultString, R.layout.item_bubble_left_context);
	}

	@Override
	public void onData(String resultString) {
		// 2：没有微信可用
		if (WechatHelper.checkUnreadCount(context) == 2) {
			updateText("请先安装并登录微信");
			sendTextView();
			return;
		}
		super.onData(resultString);
		// An empty name after the base handling makes the bubble ask for a recipient instead of
		// searching.
		if (name.length() > 0) {
			showContacts();
		} else {
			updateText("你要把微信发给谁？");
			sendTextView();
		}
	}

	private void showContacts() {
		// Replaces the contact list on every call; the adapter built below is given this same list
		// object.
		contacts = WechatHelper.findContacts(context, name);
		if (contacts.size() == 1) {
			Track contact = (Track) contacts.get(0);
			// The contact's own title replaces the spoken name, and its id becomes openId, the
			// recipient that bindEntity sends to.
			name = contact.getTitle();
			openId = contact.getId();
		} else {
			// 没有找到，或等待点击选择联系人
			state = 3;
			((MainActivity) context).setMessageEditMode(false);
			// Both the no-match and many-match cases put out text first; only the many-match case
			// goes on to show the list.
			updateText(contacts.size() == 0 ? "微信里没有找到" + name : "请点击要发给的联系人");
			sendTextView();
			if (contacts.size() == 0) {
				return;
			}
		}
		adapter = new MicroMessageAdapter(contacts, context, this);
		listView.setAdapter(adapter);
		ListViewHeightUtil.setListViewHeightBasedOnChildren(listView);
		// The more footer appears only for more than four contacts: 5 contacts show it and 4 do
		// not.
		moreFootView.setVisibility(contacts.size() > 4 ? View.VISIBLE : View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
		// Only a unique match goes straight to the content query; with several matches, the query
		// waits for showDetail.
		if (contacts.size() == 1) {
			startQuery(name, messageText);
		}
	}

	/**
	 * 点击了一个联系人（name和openId已设置）
	 */
	public void showDetail(String name, String url) {
		startQuery(name, messageText);
	}

	@Override
	public void bindEntity(LeftBubbleEntity bubble) {
		// A return code of 0 counts as sent; any other code shows the failure text.
		int retCode = WechatHelper.queryRetCode(context, openId, messageText);
		bubble.updateText(retCode == 0 ? "微信已发送：" + messageText : "微信发送失败");
		bubble.sendTextView();
	}

	@Override
	public void showCard(String resultString, String name, String content) {
		// The content is stored before showContacts runs, because a single match passes
		// messageText straight to startQuery.
		messageText = content;
		showContacts();
	}

	@Override
	public HashMap parseResult(Context context, String resultString) {
		return WechatHelper.parseContactMessage(context, resultString);
	}

	@Override
	public void prepareDetail() {
		((MicroMessageAdapter) adapter).expanded = true;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void resetContent() {
		// Clears the contents in place, keeping the list object the adapter holds, so
		// notifyDataSetChanged shows an empty list.
		messageText = "";
		contacts.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getSearchText() {
		return "请说微信内容";
	}

	@Override
	public String getFreshText() {
		return "微信内容是：" + messageText + "，要发送吗？";
	}

	@Override
	public String getFallbackText() {
		return "已取消发送微信";
	}

	@Override
	public String getAnswerText() {
		return "正在发送微信给" + name;
	}
}
