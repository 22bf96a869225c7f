/*
 * A list bubble for shopping results. parseResult turns the server JSON into GoodsInfo rows
 * appended to allItems and stores the keyword in address. createAdapter hands the rows and this
 * bubble to GoodsListAdapter. onGoodsClick opens a product page through UIHelper, and the more
 * button shows every parsed item.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.net.NetException;
import com.htc.cn.voice.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物（商品列表）气泡，点击商品打开商品页面
 */
public final class GoodsActionListener extends ListBubbleEntity {

	public GoodsActionListener(Context context, String text) {
		super(context, text, R.layout.item_bubble_left_goods);

		// Fresh lists for this bubble; parseResult appends to allItems.
		allItems = new ArrayList();
		shownItems = new ArrayList();
		moreButton.setOnClickListener(this);
	}

	@Override
	protected final BaseAdapter createAdapter(ArrayList items) {
		return new GoodsListAdapter(this.context, items, this);
	}

	/**
	 * { "keyword": "关键字", "list": [{"id", "title", "imageUrl", "rateImageUrl", "dealCount",
	 * "price", "url"}, ...] }
	 */
	@Override
	public final ArrayList parseResult(String data) throws NetException {
		try {
			JSONObject jsonServerResult = new JSONObject(data);
			address = jsonServerResult.getString("keyword");
			JSONArray jsonGoods = jsonServerResult.getJSONArray("list");
			// Items are appended, so parsing again on the same bubble adds to the earlier rows
			// instead of replacing them.
			for (int i = 0; i < jsonGoods.length(); i++) {
				JSONObject jsonItem = jsonGoods.getJSONObject(i);
				GoodsInfo goods = new GoodsInfo();
				// getString throws when a key is missing, so one incomplete item fails the whole
				// parse, while rows added before it stay in allItems.
				goods.id = jsonItem.getString("id");
				goods.title = jsonItem.getString("title");
				goods.imageUrl = jsonItem.getString("imageUrl");
				goods.rateImageUrl = jsonItem.getString("rateImageUrl");
				goods.dealCount = jsonItem.getString("dealCount");
				goods.price = jsonItem.getString("price");
				goods.url = jsonItem.getString("url");
				allItems.add(goods);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether malformed JSON or a missing key, is raised as a NetException
			// built from the cause.
			throw NetException.fromParseError(e);
		}
		return allItems;
	}

	/**
	 * 打开商品页面，url为空时用该id商品的url
	 */
	public final void onGoodsClick(String id, String url) {
		// The lookup runs only while url is null and stops at the first item with that id; if no
		// id matches, nothing opens.
		for (int i = 0; url == null && i < allItems.size(); i++) {
			GoodsInfo goods = (GoodsInfo) allItems.get(i);
			if (goods.id.equals(id)) {
				url = goods.url;
			}
		}
		if (url != null) {
			UIHelper.openWebsite(context, url);
		}
	}

	@Override
	public final void onClick(View v) {
		// The base handling runs first; then the more button expands the list to all parsed items.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_viewdetail:
			showAllItems();
			break;
		}
	}

	@Override
	protected final void onContentBound() {
		sendTextView();
	}
}
