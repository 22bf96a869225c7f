/*
 * Builds a welcome bubble that parses incoming response text, then shows either a welcome line
 * with a random portrait or the first-use flow. While a launch counter stays below six, it also
 * shows an expandable help list of sample commands. initGroups wires the list and its listeners,
 * and populateGroups turns the current groupNames and childNames arrays into the groups and
 * children lists behind a new GroupAdapter. Group clicks update selectedGroup and message
 * heightHandler to resize the list. The help icon toggles the list, and the get-more button swaps
 * in the fuller sample set.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.htc.cn.voice.R;
import com.htc.cn.voice.samples.VoiceSamples;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.db.VoiceDatabase;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.parse.ResultParser;
import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirstBubble extends BaseBubble implements View.OnClickListener {


	public FirstBubble(Context context, String text) {
		this(text, context);
	}

	private FirstBubble(String text, Context context) {
		super(context, text, R.layout.item_bubble_top);

		portraitView = (ImageView) view.findViewById(R.id.iv_portrait);


		helpView = (ImageView) view.findViewById(R.id.iv_help);
		helpLayout = (RelativeLayout) view.findViewById(R.id.rl_expandhelp);
		getMoreButton = (Button) view.findViewById(R.id.btn_getMore);
		helpView.setOnClickListener(this);
		getMoreButton.setOnClickListener(this);
	}

	@Override
	public final void onData(String responseText) {
		super.onData(responseText);
		// The response is parsed before the welcome text or portrait is chosen.
		ResultParser.parseResult(context, responseText);

		LogUtil.debug("firstuse.FirstBubbleEntity", "isFirstUse: " + AppSettings.firstUseFlag + " | "
				+ new Date().getTime());

		// When the first-use flag is off, the bubble shows the welcome string and a random
		// portrait; otherwise it shows a fixed portrait and hands off to sendTextView.
		if (!AppSettings.firstUseFlag) {
			updateText(context.getString(R.string.MainActivity_welcome));
			portraitView.setImageResource(UIHelper.getRandomPortraitMain());
		} else {
			portraitView.setImageResource(R.drawable.portrait_01);
			sendTextView();
		}

		// The counter is raised before the test, so a stored 4 becomes 5, shows help and is saved
		// as 5; the next launch reaches 6, hides help and no longer writes the count.
		AppSettings.launchTimes++;
		if (AppSettings.launchTimes < 6) {
			initGroups();
			helpShown = true;
			VoiceDatabase helperDB = new VoiceDatabase(context);
			helperDB.updateRow("Setting", "launch_times", "" + AppSettings.launchTimes);
			helperDB.close();
		} else {
			helpLayout.setVisibility(View.GONE);
			helpShown = false;
		}
	}

	@Override
	public final void onShown() {
		super.onShown();
	}


	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_help:
			// Showing the help again rebuilds the list from scratch, resets it to the shortcut set
			// and makes the get-more button visible.
			if (helpShown) {
				helpLayout.setVisibility(View.GONE);
			} else {
				helpLayout.setVisibility(View.VISIBLE);
				initGroups();
			}
			helpShown = !helpShown;
			break;

		case R.id.btn_getMore:
			// Relies on groups, children and groupListView already created by initGroups; the
			// fuller set replaces their contents in place before a new adapter is built.
			groups.clear();
			children.clear();
			groupNames = VoiceSamples.taskNames;
			childNames = VoiceSamples.exampleCommands;
			populateGroups();

			getMoreButton.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}


	String[] groupNames = null;
	String[] childNames = null;
	private boolean helpShown = false;
	/**
	 * -1 means no group is expanded; GroupClickListener and BubbleHandler both read it, and
	 * GroupClickListener changes it.
	 */
	int selectedGroup = -1;
	List groups;
	List children;
	ExpandableListView groupListView;
	GroupAdapter adapter;

	Handler heightHandler = new BubbleHandler(this);

	private ImageView portraitView;
	private ImageView helpView;
	RelativeLayout helpLayout;
	Button getMoreButton;

	private void initGroups() {
		groups = new ArrayList();
		children = new ArrayList();
		groupListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
		groupListView.setVisibility(View.VISIBLE);
		groupListView.setOnGroupClickListener(new GroupClickListener(this));
		groupListView.setOnGroupExpandListener(new GroupExpandListener(this));
		groupNames = VoiceSamples.shortcutNames;
		childNames = VoiceSamples.templateCommands;
		populateGroups();

		getMoreButton.setVisibility(View.VISIBLE);
	}

	private void populateGroups() {
		// groupNames and childNames must line up by index, one child string per group. Only
		// indexes 0 to 8 get an icon entry, which GroupAdapter parses for every group it draws.
		for (int i = 0; i < groupNames.length; i++) {
			Map curGroupMap = new HashMap();
			groups.add(curGroupMap);
			curGroupMap.put("group", groupNames[i]);
			// icons are drawable resource ids kept as strings
			switch (i) {
			case 0:
				curGroupMap.put("icon", "2130837712");
				break;
			case 1:
				curGroupMap.put("icon", "2130837713");
				break;
			case 2:
				curGroupMap.put("icon", "2130837715");
				break;
			case 3:
				curGroupMap.put("icon", "2130837716");
				break;
			case 4:
				curGroupMap.put("icon", "2130837717");
				break;
			case 5:
				curGroupMap.put("icon", "2130837718");
				break;
			case 6:
				curGroupMap.put("icon", "2130837719");
				break;
			case 7:
				curGroupMap.put("icon", "2130837720");
				break;
			case 8:
				curGroupMap.put("icon", "2130837721");
				break;
			default:
				break;
			}
		}

		loadChildData(childNames);

		adapter = new GroupAdapter(this, context, groups, children);
		groupListView.setAdapter(adapter);

		ListViewHeightUtil.setListViewHeightBasedOnChildren(groupListView);
	}

	private void loadChildData(String[] childNames) {
		for (String string : childNames) {
			List children = new ArrayList();
			// Each entry becomes one group's child list, split on '|', so "a|b" yields two
			// children. A name with the fixed prefix is a format string, filled with the last
			// saved contact or, if that is empty, a fixed default name.
			for (String name : string.split("\\|")) {
				if (name.startsWith("打电话给")) {
					String contact = SharedPrefsUtil.getStringPref(context, "last_contact");
					LogUtil.debug("firstbubble.loadChildData", "lastContactName: " + contact);
					if (TextUtils.isEmpty(contact)) {
						contact = "爸爸";
					}
					name = String.format(name, contact);
				}
				Map curChildMap = new HashMap();
				children.add(curChildMap);
				curChildMap.put("child", name);
			}
			this.children.add(children);
		}
	}
}
