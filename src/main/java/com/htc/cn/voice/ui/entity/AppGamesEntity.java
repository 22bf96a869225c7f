/*
 * Shows a list of apps from a server reply in a chat bubble, with a button that first expands the
 * list and then opens a market search. parseResult turns the JSON reply into AppItem objects in
 * allItems and stores the reply's keyword in address. onClick reads both allItems and address, so
 * parsing has to happen before the button is used. onContentBound speaks the bubble's text once
 * content is bound.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.net.NetException;
import com.htc.cn.voice.ui.adapter.AppListAdapter;
import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class AppGamesEntity extends ListBubbleEntity {

	@Override
	protected final BaseAdapter createAdapter(ArrayList items) {
		return new AppListAdapter(this.context, items,
				this);
	}

	public AppGamesEntity(Context context, String text) {
		super(context, text, R.layout.item_bubble_left_appgames);

		allItems = new ArrayList();
		shownItems = new ArrayList();
		moreButton.setOnClickListener(this);
	}

	/**
	 * { "keyword": "关键字", "list": [app1, app2, app3, ...] }
	 * 
	 * @param data
	 *            服务器返回的json文本
	 * @return 元素为AppItem的ArrayList
	 * @throws NetException
	 *             解析失败
	 */
	@Override
	public final ArrayList parseResult(String data) throws NetException {
		JSONTokener jsonParser = new JSONTokener(data);
		// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
		// 如果此时的读取顺序不对，会报错
		try {
			// A reply whose top level is not a JSON object fails this cast. The ClassCastException
			// is caught below and rethrown like any other parse error.
			JSONObject jsonServerResult = (JSONObject) jsonParser.nextValue();

			address = jsonServerResult.getString("keyword");

			JSONArray jsonApps = jsonServerResult.getJSONArray("list");
			for (int i = 0; i < jsonApps.length(); i++) {
				JSONObject jsonApp = jsonApps.getJSONObject(i);
				String iconUrl = jsonApp.getString("iconUrl");
				String label = jsonApp.getString("label");
				String stars = jsonApp.getString("stars");
				// apkSize arrives as a string and is parsed here. A non-numeric value throws
				// NumberFormatException, which also ends as a NetException.
				int apkSize = Integer.parseInt(jsonApp
						.getString("apkSize"));
				String downloadUrl = jsonApp.getString("downloadUrl");
				// For URLs on these two hosts, the device info string is joined on after an "&" as
				// extra query text. Other URLs pass through unchanged.
				if (downloadUrl.contains("www.unidust")
						|| downloadUrl.contains("www.uzoo")) {
					downloadUrl += "&" + DeviceInfo.getDeviceInfo(context, true);
				}
				int downloadCount = jsonApp.getInt("downloadCount");
				AppItem app = new AppItem(iconUrl, label, stars, apkSize,
						downloadCount, downloadUrl);
				app.setPackageName(jsonApp.getString("packageName"));

				allItems.add(app);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A missing key, a wrong type or a bad number ends parsing here. Items added before
			// the failure stay in allItems.
			throw NetException.fromParseError(e);
		}

		return allItems;
	}

	/**
	 * 查看详情按钮 功能
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Example with pageSize 3 and five items: the first click finds the adapter showing at
		// most 3 rows, so it expands to all five. The next click fails the second test and opens
		// the market search. With 3 or fewer items, every click searches.
		case R.id.btn_viewdetail:
			// 尚未展开时，显示全部条目
			if (allItems.size() > pageSize
					&& ((AppListAdapter) adapter).items.size() <= pageSize) {
				adapter = new AppListAdapter(this.context, allItems, this);
				detailList.setAdapter(adapter);
				moreButton
						.setText(this.context.getString(R.string.list_result_viewall));

				// Recomputes the list's height from its new children so the added rows are laid
				// out.
				ListViewHeightUtil.setListViewHeightBasedOnChildren(detailList);
			} else {
				// address holds the "keyword" field from parseResult, encoded for the URI query.
				String url = "market://search?q=" + Uri.encode(address);
				openUriOrFallback(url, null);
			}
			break;
		}
	}

	@Override
	protected final void onContentBound() {
		sendTextView();
	}
}
