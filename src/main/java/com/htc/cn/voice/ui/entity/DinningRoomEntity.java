/*
 * Restaurant list bubble with two tabs: "default", backed by shownItems and expandable to
 * allItems, and "distance", backed by priceItems and expandable to restItems. parseResult fills
 * the lists from the content JSON, onTabChanged swaps the adapter for the chosen tab, and the more
 * button either expands the current list or hands a search URI and web URL to openUriOrFallback.
 * The download button reports the click with device info, then opens the item's command.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.net.NetException;
import com.htc.cn.voice.net.NetUtils;
import com.htc.cn.voice.ui.adapter.RestaurantListAdapter;
import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DinningRoomEntity extends TabbedListEntity {

	public DinningRoomEntity(Context context, String resultString) {
		super(context, resultString, R.layout.item_bubble_left_dinningroom_tab);

		// The four lists are created after the superclass constructor; shownItems is left empty
		// here.
		allItems = new ArrayList<RestaurantItem>();
		shownItems = new ArrayList<RestaurantItem>();
		restItems = new ArrayList<RestaurantItem>();
		priceItems = new ArrayList<RestaurantItem>();

		moreButton.setOnClickListener(this);

		downloadButton = (Button) view.findViewById(R.id.btn_download_client);
		downloadButton.setOnClickListener(this);
	}

	@Override
	protected final BaseAdapter createAdapter(Context context,
			ArrayList list) {
		return new RestaurantListAdapter(context, list,this);
	}

	@Override
	public final void onTabChanged(int tabId, String text) {
		super.onTabChanged(tabId, text);
		if (tabId == 1) {
			if (text.equals("distance")) {
				// "distance" is the text passed for the second tab and "default" for the first, so
				// these strings must match the ones in onClick.
				currentAdapter = new RestaurantListAdapter(context, priceItems,this);
			} else if (text.equals("default")) {
				currentAdapter = new RestaurantListAdapter(context, shownItems,this);
			}
		}
		// More than 4 items gives the "view more" label: 7 items show "view more", 3 show "view
		// all".
		if (allItems.size() > 4) {
			moreLabel = context.getString(R.string.list_result_viewmore);
		} else {
			moreLabel = context.getString(R.string.list_result_viewall);
		}
		moreButton.setText(moreLabel);
		listView.setAdapter(currentAdapter);
		currentAdapter.notifyDataSetChanged();
		// The list height is recomputed from its rows after each adapter swap.
		ListViewHeightUtil.setListViewHeightBasedOnChildren(listView);
	}

	String moreLabel;

	@Override
	public final ArrayList parseResult(String resultString) throws NetException {
		JSONArray shopList, restList;
		try {
			// Reads the inherited content field, not resultString.
			JSONObject json = new JSONObject(content);
			shopList = json.getJSONArray("list");
			allItems = parseShops(shopList);

			showText = json.getString("showtext");
			keyword = json.getString("keyword");
			textView.setText(showText);

			allUrl = json.getString("allurl");

			restList = json.getJSONArray("list1");
			restItems = parseShops(restList);
			// priceItems holds at most the first 4 of restItems, appended in order: 6 entries give
			// 4, 3 give 3.
			if (restItems.size() > 4) {
				for (int i = 0; i < 4; i++) {
					priceItems.add(restItems.get(i));
				}
			} else {
				for (int i = 0; i < restItems.size(); i++) {
					priceItems.add(restItems.get(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any missing key aborts with a NetException; fields assigned before the failing key,
			// such as allItems, keep their new values.
			throw NetException.fromParseError(e);
		}
		return allItems;
	}

	/*
	 * 处理餐厅数据的json 数组转item 数组
	 * */
	private static ArrayList parseShops(JSONArray shops) {
		// An entry missing any key is logged and skipped, so the list can be shorter than the
		// array.
		ArrayList list = new ArrayList<RestaurantItem>();
		for (int i = 0; i < shops.length(); i++) {
			JSONObject jsonObject = (JSONObject) shops.opt(i);
			try {
				RestaurantItem item = new RestaurantItem();
				item.address = jsonObject.getString("address");
				item.ratingImgUrl = jsonObject.getString("rating_img_url");
				item.distance = jsonObject.getInt("distance");
				item.name = jsonObject.getString("name");
				item.businessId = jsonObject.getInt("business_id");
				item.photoUrl = jsonObject.getString("photo_url");
				item.telephone = jsonObject.getString("telephone");
				item.url = jsonObject.getString("url");
				list.add(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private String keyword;
	private String allUrl;
	private Button downloadButton;

	@Override
	public final void onData(String resultString) {
		super.onData(resultString);
	}

	@Override
	public final void onClick(View v) {
		// The superclass handles its own clicks first; the cases below add this entity's handling.
		super.onClick(v);
		Resources res = context.getResources();
		ColorStateList normal = res.getColorStateList(R.color.dinningroom_tab_normal);
		ColorStateList pressed = res.getColorStateList(R.color.dinningroom_tab_pressed);
		
		switch (v.getId()) {
		case R.id.btn_download_client: {
			// The click URL is reported with device info appended as an extra "&" parameter before
			// the item's command is opened.
			if (item != null) {
				String deviceInfo = DeviceInfo.getDeviceInfo(context, true);
				String url = item.getClickUrl() + "&" + deviceInfo;
				NetUtils.sendGet(context, url);
				UIHelper.openSearchItem(context, item.getCmd());
			}
		}
			break;
		case R.id.btn_tab1:
			selectTab(tabDefault, tabPrice, tabRate, 1,"default");
			tabDefault.setTextColor(pressed);
			tabPrice.setTextColor(normal);
			tabDefault.setBackgroundResource(R.drawable.bg_food_default_pressed);
			tabPrice.setBackgroundResource(R.drawable.bg_food_nearest_normal);

			break;
		case R.id.btn_tab2:
			selectTab(tabPrice, tabDefault, tabRate, 1,"distance");
			tabPrice.setTextColor(pressed);
			tabDefault.setTextColor(normal);
			tabDefault.setBackgroundResource(R.drawable.bg_food_default_normal);
			tabPrice.setBackgroundResource(R.drawable.bg_food_nearest_pressed);
			break;
		case R.id.btn_viewdetail: {
			// Expands only while the current list is shorter than both allItems and restItems.
			// With 4 shown, 10 in allItems and 8 in restItems, the default tab switches to
			// allItems. If restItems has only 3, the else branch runs instead.
			if (((RestaurantListAdapter) currentAdapter).items.size() < allItems
					.size()
					&& ((RestaurantListAdapter) currentAdapter).items.size() < restItems
							.size()) {
				// ArrayList.equals compares element by element, so this identifies the tab by its
				// list contents.
				if (((RestaurantListAdapter) currentAdapter).items
						.equals(shownItems)) {
					currentAdapter = new RestaurantListAdapter(context,
							allItems, this);
				} else if (((RestaurantListAdapter) currentAdapter).items
						.equals(priceItems)) {
					currentAdapter = new RestaurantListAdapter(context,
							restItems, this);
				}
				moreLabel = context.getString(R.string.list_result_viewall);
				moreButton.setText(moreLabel);
				listView.setAdapter(currentAdapter);
				ListViewHeightUtil.setListViewHeightBasedOnChildren(listView);
			} else {
				String url = null;
				try {
					// UTF-8 is a required charset in Java, so the catch below leaves url null only
					// if encoding fails.
					url = "dianping://shoplist?q="
							+ URLEncoder.encode(keyword, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				openUriOrFallback(url, allUrl);
			}
		}

			break;
		}
	}

	@Override
	public final void selectTab(Button currentTab,Button leftTab,Button centerTab, int index, String text) {
		super.selectTab(currentTab, leftTab, centerTab, index, text);
	}

	 
	@Override
	public final String getPackageName() {
		return "com.dianping.v1";
	}


	/**
	 * Builds a shopinfo URI from the id and passes the web url as the fallback.
	 */
	public final void openShop(String id, String url) {
		String uri = "dianping://shopinfo?id=" + id;
		openUriOrFallback(uri, url);
	}
}
