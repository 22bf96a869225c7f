/*
 * Shows hotel search results in a bubble with three sortable tabs: default, price and rating.
 * parseResult reads the server JSON into the city, time, text, two search URLs, an optional action
 * button and three hotel lists. TabbedListEntity.onData calls it and then fills shownItems from
 * the first list. A tab click reaches onTabChanged, which points currentAdapter at shownItems,
 * priceItems or rateItems. The more button then swaps whichever short list is showing for its full
 * list. openUriOrFallback opens links through the app or the web depending on whether packageName
 * is installed.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.htc.cn.voice.R;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.model.IntentLauncher;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.net.NetException;
import com.htc.cn.voice.net.NetUtils;
import com.htc.cn.voice.ui.adapter.HotelAdapter;
import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索酒店结果实体
 * 
 */
public final class HotelEntity extends TabbedListEntity  {
    /**
     * Text for moreButton, recomputed on every tab change: the view-more string when more than
     * four hotels were parsed, otherwise view-all.
     */
    private String moreLabel;
    public String time;
    public String city;
    /**
     * Web search URL with device info appended; opened when the package named by packageName is
     * not installed.
     */
    public String searchUrl;
	/**
	 * App search URI with device info appended; openUriOrFallback tries it first when packageName
	 * is installed.
	 */
	public String searchAppUrl;
	/**
	 * Built from the first entry of the "button" array; stays null when the JSON has no entries,
	 * and the weather button then does nothing.
	 */
	IntentLauncher actionButton;
	
	private Button weatherButton;
	 private Button downloadButton;

	@Override
	protected BaseAdapter createAdapter(Context context, ArrayList shownItems) {
		return new HotelAdapter(context, shownItems, this);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param string
	 *            提问文本
	 */
	public HotelEntity(Context context, String string) {
		// The super constructor has already run initViews and setupListeners, so tabRate and
		// moreButton are bound; the lists are created afterwards and must exist before onData
		// appends to shownItems.
		super(context, string,R.layout.item_bubble_left_hotel_tab);
		allItems = new ArrayList();
		shownItems = new ArrayList();
		restItems = new ArrayList();
		priceItems = new ArrayList();
		restRateItems = new ArrayList();
		rateItems = new ArrayList();
		tabRate.setVisibility(View.VISIBLE);
		// Looked up here because the base initViews binds only the list, the tabs, the detail
		// layout and the more button.
		weatherButton = (Button) view.findViewById(R.id.btn_viewweather);
		downloadButton = (Button) view.findViewById(R.id.btn_download_client);

		moreButton.setOnClickListener(this);
		weatherButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);

	}


	

	@Override
	public void onTabChanged(int tabIndex, String tag) {

		super.onTabChanged(tabIndex, tag);
		// Only index 1 switches lists, which is what this class's onClick passes; the base tab
		// handling passes an empty tag, which matches no branch and leaves currentAdapter as it
		// was.
		if (tabIndex == 1) {
			if (tag.equals("price")) {
				currentAdapter = new HotelAdapter(context, priceItems, this);

			} else if (tag.equals("default")) {
				currentAdapter = new HotelAdapter(context, shownItems, this);
			}

			else if (tag.equals("rate")) {
				currentAdapter = new HotelAdapter(context, rateItems, this);
			}
		}

		// Depends on the total count, not the visible tab: seven parsed hotels give view-more even
		// while the price tab is showing.
		if (allItems.size() > 4)
			moreLabel = context.getString(R.string.list_result_viewmore);
		else
			moreLabel = context.getString(R.string.list_result_viewall);
		moreButton.setText(moreLabel);
		listView.setAdapter(currentAdapter);
		currentAdapter.notifyDataSetChanged();
		ListViewHeightUtil.setListViewHeightBasedOnChildren(listView);

	}

	/**
	 * 解析酒店结果
	 * 
	 * @param json
	 *            包含搜索结果的json串
	 * @return 解析搜索结果得到的酒店集合
	 * @throws NetException
	 */
	public ArrayList parseResult(String json) throws NetException {
	

        try {
			JSONObject result = new JSONObject(json);
			city = result.getString("city");
			time=result.getString("time");
			showText = result.getString("showtext");
			textView.setText(showText);
			
            String deviceInfo = DeviceInfo.getDeviceInfo(context,true);
			// The '&' joins the device info as one more query parameter on both search URLs.
			searchUrl = result.getString("SearchUrl") + "&" + deviceInfo;
			searchAppUrl = result.getString("SearchApp") + "&" + deviceInfo;
			
			// packageName later decides between the app URI and the web URL; without an item it
			// keeps its earlier value.
			if(item!=null)
			packageName=item.getPackageName();
			// opt returns null for a missing key, so a response without "button" leaves
			// actionButton unchanged; only the first entry is ever read.
			if (result.opt("button") != null) {
				JSONArray buttonarray = result.getJSONArray("button");
				IntentLauncher tempButton = null;
				if (buttonarray.length() > 0) {
					JSONObject buttonJson = (JSONObject) buttonarray.opt(0);
					String action = buttonJson.getString("action");
					String label = buttonJson.getString("text");
					String iconUrl = buttonJson.getString("icon");
					String intenttype= buttonJson.getString("intenttype");
					String data=buttonJson.getString("data");
					String buttonPackage=buttonJson.getString("packagename");
					tempButton = new IntentLauncher(action, label, iconUrl,intenttype,data,buttonPackage);
				}
				actionButton = tempButton;
				if (actionButton != null) {
					weatherButton.setText(actionButton.getLabel());

				}
			}
			// "list" holds the default order, while "list1" and "list2" hold the full price and
			// rating orders; each short tab list receives at most four of them. A missing list
			// raises JSONException, rethrown as NetException.
			allItems = parseHotels(result.getJSONArray("list"));
			restItems = parseHotels(result.getJSONArray("list1"));
			restRateItems = parseHotels(result.getJSONArray("list2"));
			priceItems = appendLimited(restItems, priceItems);
			rateItems = appendLimited(restRateItems, rateItems);
		} catch (JSONException e) {
			e.printStackTrace();
			throw NetException.fromParseError(e);
		}

		return allItems;

	}

	/**
	 * 添加有限的附加项到原集合中
	 * 
	 * @param data
	 *            数据集合
	 * @return 附加有限的附加项的原集合
	 */
	private static ArrayList appendLimited(ArrayList data, ArrayList destArray) {
		// Appends at most the first four entries of data to destArray, keeping anything already
		// there, and returns destArray itself. Seven hotels add indices 0 to 3; two hotels add
		// both.
		if (data.size() > 4) {
			for (int i = 0; i < 4; i++)
				destArray.add(data.get(i));
		} else {
			for (int i = 0; i < data.size(); i++)
				destArray.add(data.get(i));
		}
		return destArray;

	}

	/**
	 * 解析酒店列表
	 * 
	 * @param hotelArray
	 *            包含酒店信息的列表
	 * @return 包含酒店结果的集合
	 */
	private static ArrayList parseHotels(JSONArray hotelArray) {
		// An entry missing any key, or with a non-integer MinPrice or star, is skipped, and the
		// remaining entries still parse.
		ArrayList hotels = new ArrayList();
		for (int i = 0; i < hotelArray.length(); i++) {
			JSONObject jsonObject = (JSONObject) hotelArray.opt(i);
			try {
				ListItemInfo hotel = new ListItemInfo();
				hotel.setName(jsonObject.getString("HotelId"));
				hotel.setPhone(jsonObject.getString("HotelName"));
				hotel.setWebsite(jsonObject.getString("HotelPic"));
				hotel.setCityName(jsonObject.getString("LocationName"));
				hotel.setCount(jsonObject.getInt("MinPrice"));
				hotel.setAddress(jsonObject.getString("Rating"));
				hotel.setRating(jsonObject.getInt("star"));
				hotel.setFee(jsonObject.getString("HotelUrl"));
				hotel.setRemark(jsonObject.getString("HotelApp"));
				hotels.add(hotel);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return hotels;
	}

	/**
	 * 点击事件监听器
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// super.onClick already runs selectTab with an empty tag for the tab buttons; the cases
		// below call it again with index 1 and a real tag, which is what swaps the list, then set
		// the pressed and normal backgrounds.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_viewdetail:
			if (currentAdapter != null) {

				// Lists are matched by reference, so a short list expands to its full list, for
				// example shownItems (4 of 10) to allItems. Once a full list is showing, the click
				// opens the search page and the same adapter is set again.
				if (((HotelAdapter) (currentAdapter)).hotels == shownItems) {
					currentAdapter = new HotelAdapter(context, allItems, this);

				} else if (((HotelAdapter) (currentAdapter)).hotels == priceItems) {
					currentAdapter = new HotelAdapter(context, restItems, this);

				} else if (((HotelAdapter) (currentAdapter)).hotels == rateItems) {
					currentAdapter = new HotelAdapter(context, restRateItems,
							this);
				} else {
					openUriOrFallback(searchAppUrl, searchUrl);
				}
				listView.setAdapter(currentAdapter);

			}
			ListViewHeightUtil.setListViewHeightBasedOnChildren(listView);
			moreButton
					.setText(context.getString(R.string.list_result_viewall));

			break;

		case R.id.btn_tab1: {
			selectTab(tabDefault, tabPrice,tabRate, 1, "default");
			tabDefault
					.setBackgroundResource(R.drawable.bg_restaurant_default_pressed);
			tabPrice.setBackgroundResource(R.drawable.bg_restaurant_price_normal);
			tabRate.setBackgroundResource(R.drawable.bg_restaurant_rate_normal);

			break;
		}
		case R.id.btn_tab2: {
			selectTab(tabPrice, tabDefault, tabRate,1, "price");
			tabDefault
					.setBackgroundResource(R.drawable.bg_restaurant_default_normal);
			tabPrice.setBackgroundResource(R.drawable.bg_restaurant_price_pressed);
			tabRate.setBackgroundResource(R.drawable.bg_restaurant_rate_normal);

			break;
		}
		case R.id.btn_tab3: {

			selectTab(tabRate, tabDefault, tabPrice,1, "rate");
			tabDefault
					.setBackgroundResource(R.drawable.bg_restaurant_default_normal);
			tabPrice.setBackgroundResource(R.drawable.bg_restaurant_price_normal);
			tabRate.setBackgroundResource(R.drawable.bg_restaurant_rate_pressed);

			break;
		}
		case R.id.btn_viewweather:
			if (actionButton != null)
				actionButton.launch(context);
			break;
		case R.id.btn_download_client:
			// Sends a GET to the item's click URL with device info, then opens the item's command;
			// without an item the click does nothing.
			if (item != null) {
				 String deviceInfo = DeviceInfo.getDeviceInfo(context, true);
				String url = item.getClickUrl() + "&" + deviceInfo;
				NetUtils.sendGet(context, url);
			UIHelper.openSearchItem(context, item.getCmd());
			}
			break;
		case R.id.btn_searchother:
			openUriOrFallback(searchAppUrl, searchUrl);

			break;
		default:
			break;

		}

	}


	@Override
	public void openUriOrFallback(String uri, String spareUrl) {
		// Decides by install state rather than by catching ActivityNotFoundException as
		// LeftBubbleEntity does. Any failure here, including having no activity for the URI, is
		// only printed.
		VoiceApplication app = (VoiceApplication) context.getApplicationContext();
		try {
			if (app.getPackageInfo(packageName) != null)
				openUri(uri);
			else
				openUri(spareUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 使用Intent打开Android App
	 * 
	 * @param uri
	 *            app的Uri地址
	 */
	private void openUri(String uri) {

		LogUtil.debug("HotelEntity.openUri", "uri: " + uri);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		context.startActivity(intent);
	}
}
