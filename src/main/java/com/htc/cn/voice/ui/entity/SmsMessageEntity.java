/*
 * Drives a send-a-text bubble. onData or showCard fills name and messageText, and showContacts
 * then matches name against the contacts: it either reports that nothing matched, or lists the
 * candidates with the first number preselected and starts the voice query for the message body.
 * Tapping a contact goes through sendSms, which settles the number and the body. Once the user
 * confirms, bindEntity registers the result receiver and sends. resetContent clears the body and
 * the list so the bubble can be reused.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.view.View;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.SmsSender;
import com.htc.cn.voice.model.PlayInfo;
import com.htc.cn.voice.parse.CommandParser;
import com.htc.cn.voice.parse.ResultParser;
import com.htc.cn.voice.receiver.MyShortMessageReceiver;
import com.htc.cn.voice.ui.adapter.MessageAdapter;
import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发短信：列出匹配的联系人，显示短信卡片，语音询问内容并确认后发送
 */
public final class SmsMessageEntity extends ContextEntity {

	private static final String SEND_WORDS = "发送给|发送到|发给|传给|转给|发到|传到";

	// 联系人（artist姓名，album号码，title短信内容）
	ArrayList<PlayInfo> items = new ArrayList<PlayInfo>();
	// 收信号码
	String phone = "";

	public SmsMessageEntity(Context context, String resultString) {
		super(context, resultString, R.layout.item_bubble_left_context);
	}

	@Override
	public void onData(String resultString) {
		super.onData(resultString);
		JSONObject json = ResultParser.parseJson(resultString);
		// A msgtype of "1" marks a command that sends someone's number, so the body is worked out
		// before the recipient is looked up.
		if (json != null && "1".equals(json.optString("msgtype"))) {
			parseNumberCommand();
		}
		if (name.length() > 0) {
			showContacts();
		} else {
			updateText("你要把短信发给谁？");
			sendTextView();
		}
	}

	/**
	 * msgtype为1时name是整句命令，如"把张三的电话发给李四"：内容为张三的号码，收信人为李四
	 */
	private void parseNumberCommand() {
		String command = name;
		// begin marks where the owner part ends; a negative value means no send word was found,
		// and name and messageText keep their values.
		int begin = CommandParser.indexOfKeyword(command, SEND_WORDS, 1);
		if (begin < 0) {
			return;
		}
		name = command.substring(CommandParser.indexOfKeyword(command, SEND_WORDS, 0));
		// Filler words are stripped to leave the owner's name: "把张三的电话" loses 把, 的 and 电话 and
		// becomes "张三". 手机号码 is listed before 手机号 so that its trailing 码 is not left behind.
		String owner = command.substring(0, begin).replaceAll(
				"把|将|的|手机号码|电话号码|手机号|联系方式|电话|号码", "");
		messageText = "";
		ArrayList contacts = loadItems(context, owner);
		// Only the first matching contact is used; with no match the body stays empty.
		if (contacts != null && contacts.size() > 0) {
			HashMap contact = (HashMap) contacts.get(0);
			messageText = contact.get("realname") + "：" + contact.get("phone");
		}
	}

	private void showContacts() {
		items.clear();
		ArrayList contacts = loadItems(context, name);
		// The null check sits in the loop condition, so a null result adds nothing.
		for (int i = 0; contacts != null && i < contacts.size(); i++) {
			HashMap contact = (HashMap) contacts.get(i);
			addItem((String) contact.get("realname"), (String) contact.get("phone"));
		}
		// 说的是号码
		if (items.size() == 0 && isDigits(name)) {
			// For example, name "12345" with no matching contact gives one row showing 12345 as
			// both the name and the number.
			addItem(name, name);
		}
		// With no candidate at all, the bubble ends with a not-found message and message editing
		// is switched off.
		if (items.size() == 0) {
			state = 3;
			((MainActivity) context).setMessageEditMode(false);
			updateText("通讯录里没有找到" + name);
			sendTextView();
			return;
		}
		// The first candidate's number is the recipient until a tap, through sendSms, replaces it.
		phone = items.get(0).getAlbum();
		adapter = new MessageAdapter(items, context, this);
		listView.setAdapter(adapter);
		ListViewHeightUtil.setListViewHeightBasedOnChildren(listView);
		// The footer appears only past four rows, e.g. for five matching contacts.
		moreFootView.setVisibility(items.size() > 4 ? View.VISIBLE : View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
		startQuery(name, messageText);
	}

	private void addItem(String realName, String number) {
		PlayInfo item = new PlayInfo();
		item.setArtist(realName);
		item.setAlbum(number);
		item.setTitle(messageText);
		items.add(item);
	}

	/**
	 * 点击联系人：选定这个号码，已有短信内容时发送
	 */
	public int sendSms(String phone, String text) {
		this.phone = phone;
		// A body already set by parseNumberCommand or showCard wins over the tapped row's text.
		if (messageText.length() == 0) {
			messageText = text;
		}
		findViews();
		receiverView.setText(name);
		// If there is still no body, it returns 0 and nothing is sent; 1 means showAnswer was
		// reached.
		if (messageText.length() == 0) {
			return 0;
		}
		showAnswer();
		return 1;
	}

	@Override
	public void bindEntity(LeftBubbleEntity bubble) {
		// 发送结果由MyShortMessageReceiver写到这个气泡
		MyShortMessageReceiver.register(context, handler, bubble, messageText);
		// The receiver is registered before sending, so it is already in place when the send
		// result comes back.
		SmsSender.sendSms(context, phone, messageText);
		bubble.sendTextView();
	}

	@Override
	public void showCard(String resultString, String name, String content) {
		messageText = content;
		showContacts();
	}

	@Override
	public HashMap parseResult(Context context, String resultString) {
		return SmsSender.parseSmsIntent(context, resultString);
	}

	@Override
	public void prepareDetail() {
		((MessageAdapter) adapter).expanded = true;
		// This needs showContacts to have built a MessageAdapter first, because the line above
		// casts to it.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void resetContent() {
		messageText = "";
		items.clear();
		// adapter is still null if showContacts never listed anyone.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getSearchText() {
		return "请说短信内容";
	}

	@Override
	public String getFreshText() {
		return "短信内容是：" + messageText + "，要发送吗？";
	}

	@Override
	public String getFallbackText() {
		return "已取消发送短信";
	}

	@Override
	public String getAnswerText() {
		return "正在发送短信给" + name;
	}
}
