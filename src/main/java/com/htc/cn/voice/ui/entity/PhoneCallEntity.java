/*
 * Shows call candidates for a spoken call request, then dials at once or waits for a choice.
 * showContacts fills items from one of three sources: an all-digit spoken number, the contacts
 * found by loadItems, or the reply's call-record list. Each PlayInfo holds the name as artist and
 * the number as album, and position 1 marks an exact match. A lone exact item is dialled.
 * Otherwise the entity sets DeviceInfo.awaitingCallChoice and registers itself as the voice
 * manager's result callback, so onResult gets the next utterance and dials the spoken ordinal.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.common.ResultCallback;
import com.htc.cn.voice.model.PlayInfo;
import com.htc.cn.voice.parse.ResultParser;
import com.htc.cn.voice.ui.adapter.PhoneCallAdapter;
import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneCallEntity extends PhoneNumberUtil implements
		ResultCallback {

	/**
	 * onResult indexes this list by the spoken ordinal, so it holds whatever showContacts last put
	 * on screen.
	 */
	ArrayList<PlayInfo> items = new ArrayList<PlayInfo>();
	PhoneCallAdapter adapter = null;
	ListView listView = (ListView) view.findViewById(R.id.lv_nearby);
	private RelativeLayout contactsLayout = (RelativeLayout) view
			.findViewById(R.id.rl_nearby);
	TextView moreText = (TextView) view.findViewById(R.id.tv_more_foot);
	private Button detailButton;
	private ImageView downIcon;

	public PhoneCallEntity(Context context, String jsondata) {
		super(context, jsondata, R.layout.item_bubble_left_phonecall);
		moreText.setOnClickListener(new PhoneCallMoreListener(this));
		detailButton = (Button) view.findViewById(R.id.btn_viewdetail);
		downIcon = (ImageView) view.findViewById(R.id.iv_down);
	}

	@Override
	public final void onAction(String actionStr) {
		showContacts(actionStr);
	}

	@Override
	public final void onData(String jsonData) {
		showContacts(jsonData);
		sendTextView();
	}

	private void showContacts(String jsonStr) {
		try {
			JSONObject result = ResultParser.parseJson(jsonStr);
			JSONArray callList = result.optJSONArray("list");
			String name = result.optString("contactname");
			contactsLayout.setVisibility(View.VISIBLE);
			// An all-digit name is used as the number itself and becomes one exact item, so it is
			// dialled straight away.
			if (name != null && name.length() > 0) {
				if (isDigits(name)) {
					items.clear();
					PlayInfo item = new PlayInfo();
					item.setArtist(name);
					item.setAlbum(name);
					item.setPosition(1);
					items.add(item);
					detailButton.setVisibility(View.GONE);
					downIcon.setVisibility(View.VISIBLE);
				} else if (items != null) {
					items.clear();
					ArrayList<HashMap<String, String>> searchArray = loadItems(context, name);
					if (searchArray != null && searchArray.size() > 0) {
						for (int i = 0; i < searchArray.size(); i++) {
							PlayInfo item = new PlayInfo();
							HashMap<String, String> itMap = searchArray.get(i);
							// itMap is the same map as searchArray.get(i), so contactname is
							// overwritten with "name   number".
							String realNameString = itMap.get("realname").toString();
							String conString = realNameString + "   "
									+ itMap.get("phone").toString();
							searchArray.get(i).remove("contactname");
							searchArray.get(i).put("contactname",
									conString);
							item.setArtist(itMap.get("realname").toString());
							item.setAlbum(itMap.get("phone").toString());
							// Only an exact "1.0" similarity sets position 1, which a lone result
							// needs to be dialled without asking.
							if (itMap.get("similarity").equals("1.0")) {
								item.setPosition(1);
							}
							items.add(item);
						}
						detailButton.setVisibility(View.GONE);
						downIcon.setVisibility(View.VISIBLE);
					} else {
						// With no contact match, the call records are shown, with the detail
						// button in place of the down icon. With neither, the bubble is hidden and
						// the call-failed text is shown.
						if (callList != null && callList.length() > 0) {
							try {
								parseCallList(callList);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							detailButton.setVisibility(View.VISIBLE);
							downIcon.setVisibility(View.GONE);
						} else {
							contactsLayout.setVisibility(View.GONE);
							updateText(context.getString(R.string.PhoneEntity_callfaied));
							return;
						}
					}
				}
			} else if (name == null || name.length() == 0) {
				contactsLayout.setVisibility(View.GONE);
				updateText(context.getString(R.string.PhoneEntity_whowillyoucall));
				DeviceInfo.awaitingContactName = true;
				return;
			}
			adapter = new PhoneCallAdapter(items, context);
			// More than four items shows the more text, unless the list already has footer views.
			if (items.size() > 4 && listView.getFooterViewsCount() <= 0) {
				moreText.setVisibility(View.VISIBLE);
				ListViewHeightUtil.setListViewHeightBasedOnChildren(listView);
			}
			listView.setAdapter(adapter);
			if (!contactsLayout.isShown()) {
				contactsLayout.setVisibility(View.VISIBLE);
			}
			ListViewHeightUtil.setListViewHeightBasedOnChildren(listView);

			int isSuccess = 1;
			// One item with position 1 is dialled. Two or more items, or one without position 1,
			// wait for onResult. No items gives the call-failed text.
			if (items.size() == 1) {
				if (items.get(0).getPosition() == 1) {
					updateText(context.getString(R.string.PhoneEntity_callsingle));
					isSuccess = callContact(context, items.get(0).getAlbum());
				} else {
					updateText(context.getString(R.string.PhoneEntity_callmulti));
					DeviceInfo.awaitingCallChoice = true;
					((MainActivity) context).voiceManager.resultCallback = this;
				}
			} else if (items.size() > 1) {
				DeviceInfo.awaitingCallChoice = true;
				((MainActivity) context).voiceManager.resultCallback = this;
				updateText(context.getString(R.string.PhoneEntity_callmulti));
			} else if (items.size() <= 0) {
				contactsLayout.setVisibility(View.GONE);
				updateText(context.getString(R.string.PhoneEntity_callfaied));
				isSuccess = 0;
			}

			if (isSuccess == 0) {
				contactsLayout.setVisibility(View.GONE);
				updateText(context.getString(R.string.PhoneEntity_callfaied));
			}
		} catch (Exception e) {
			contactsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps each record's name to artist, receiver to album (the number dialled) and passed to
	 * position, so a lone record with passed 1 is dialled directly. A missing key throws and stops
	 * the loop, keeping the items added so far.
	 */
	private void parseCallList(JSONArray callList) throws JSONException {
		if (items != null) {
			items.clear();
		}
		for (int i = 0; i < callList.length(); i++) {
			PlayInfo item = new PlayInfo();
			item.setArtist(callList.optJSONObject(i).getString("name"));
			item.setAlbum(callList.optJSONObject(i).getString("receiver"));
			item.setPosition(callList.optJSONObject(i).getInt("passed"));
			item.setUrl(callList.optJSONObject(i).getString("icon"));
			items.add(item);
		}
	}

	public static int callContact(Context context, String phoneNumber) {
		int isSuccess = 1;
		try {
			isSuccess = DeviceInfo.callPhone(context, phoneNumber);
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = 0;
		}
		return isSuccess;
	}

	/**
	 * When both are present in that order, the text between 第 and 个 is taken, e.g. "打第二个" gives
	 * "二"; a bare "3" is used as is. Only one digit or Chinese numeral from one to five is
	 * accepted, as a 1-based index, so "二" dials items.get(1). Anything else, or an ordinal past
	 * the list size, goes to the handler as message 4097.
	 */
	@Override
	public final void onResult(String result) {
		((MainActivity) context).hideLoadingAnimation();
		String callTo = result;
		int startIndex, endIndex;
		startIndex = result.indexOf("第");
		endIndex = result.indexOf("个");
		if (startIndex >= 0 && endIndex >= 0 && endIndex - startIndex > 0) {
			callTo = result.substring(startIndex + 1, endIndex);
		}
		if (Pattern.matches("一|二|三|四|五|1|2|3|4|5", callTo)) {
			try {
				if (callTo.indexOf("一") >= 0) {
					callTo = callTo.replace("一", "1");
				} else if (callTo.indexOf("二") >= 0) {
					callTo = callTo.replace("二", "2");
				} else if (callTo.indexOf("三") >= 0) {
					callTo = callTo.replace("三", "3");
				} else if (callTo.indexOf("四") >= 0) {
					callTo = callTo.replace("四", "4");
				} else if (callTo.indexOf("五") >= 0) {
					callTo = callTo.replace("五", "5");
				}
				int index = Integer.parseInt(callTo);
				int isSuccess = callContact(context, items.get(index - 1).getAlbum());
				((MainActivity) context).getBubbleManager().addHintEntry(result);
				String status = context.getString(isSuccess == 1 ? R.string.PhoneEntity_calling
						: R.string.PhoneEntity_callfaied);
				((MainActivity) context).getBubbleManager().addAnswerEntry(
						String.format(status, items.get(index - 1).getArtist()));
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 4097;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = 4097;
			msg.obj = result;
			handler.sendMessage(msg);
		}
		// An empty result keeps the choice pending and the callback registered.
		if (!result.equals("")) // 结束电话会话
		{
			DeviceInfo.awaitingCallChoice = false;
			((MainActivity) context).voiceManager.clearListeners();
		}
	}

	@Override
	public final void onComplete() {
	}
}
