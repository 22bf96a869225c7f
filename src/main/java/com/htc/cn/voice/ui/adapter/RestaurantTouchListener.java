/*
 * Switches a restaurant row between pressed and normal backgrounds by hand and opens the shop when
 * the finger lifts on it.
 */
package com.htc.cn.voice.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.htc.cn.voice.R;
import com.htc.cn.voice.ui.entity.RestaurantItem;

final class RestaurantTouchListener implements View.OnTouchListener {
	final RestaurantListAdapter adapter;
	private final RestaurantItem food;

	RestaurantTouchListener(RestaurantListAdapter adapter, RestaurantItem restaurant) {
		this.adapter = adapter;
		this.food = restaurant;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// ACTION_UP opens the shop with the id as text and the item's URL, and ACTION_CANCEL only
		// restores the background. Every other action, such as down or move, shows the pressed
		// background.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {			
			if (event.getAction() == MotionEvent.ACTION_UP) {
				this.adapter.restaurant.openShop(String.valueOf(this.food.getId()), this.food.getUrl());
			}
			v.setBackgroundResource(R.drawable.bg_food_item_normal);			
		} else {
			
			v.setBackgroundResource(R.drawable.bg_food_item_pressed);
		}
		// Consuming every event keeps the later events of the gesture coming here, since a view
		// that refuses ACTION_DOWN gets no ACTION_UP.
		return true;
	}
}
