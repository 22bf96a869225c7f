/*
 * One product row whose package-private fields are filled by GoodsActionListener.parseResult; url
 * has no getter and is read directly by onGoodsClick.
 */
package com.htc.cn.voice.ui.entity;

/**
 * 商品列表的一项，字段由GoodsActionListener填充
 */
public final class GoodsInfo {

	String id;
	String title;
	String imageUrl;
	String rateImageUrl;
	String dealCount;
	String price;
	// 商品页面
	String url;

	public final String getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getRateImageUrl() {
		return rateImageUrl;
	}

	public final String getDealCount() {
		return dealCount;
	}

	public final String getPrice() {
		return price;
	}
}
