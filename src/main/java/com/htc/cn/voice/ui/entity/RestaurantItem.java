/*
 * Holds one restaurant row's values, which same-package code sets directly and adapters read
 * through getters; getImageUrl turns a null photo URL into an empty string so callers need no null
 * check.
 */
package com.htc.cn.voice.ui.entity;

/**
 * 餐厅列表的一项，字段由DinningRoomEntity填充
 */
public final class RestaurantItem {

	String address;
	String ratingImgUrl;
	String name;
	String photoUrl;
	String telephone;
	String url;
	// 距离（米），-1表示未知
	int distance;
	int businessId;

	public final String getName() {
		return name;
	}

	public final int getDistance() {
		return distance;
	}

	public final String getImageUrl() {
		return photoUrl == null ? "" : photoUrl;
	}

	public final String getAddress() {
		return address;
	}

	public final int getId() {
		return businessId;
	}

	public final String getUrl() {
		return url;
	}
}
