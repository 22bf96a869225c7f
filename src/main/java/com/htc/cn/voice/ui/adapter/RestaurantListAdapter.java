/*
 * Fills restaurant rows with a name, distance, picture and one-line address. Each row's dining
 * area gets a RestaurantTouchListener that opens the shop through the DinningRoomEntity. Rows are
 * recycled through RestaurantViewHolder tags, and items must hold RestaurantItem objects.
 */
package com.htc.cn.voice.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.image.ImageLoader;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.ui.entity.DinningRoomEntity;
import com.htc.cn.voice.ui.entity.RestaurantItem;

import java.util.ArrayList;

public final class RestaurantListAdapter extends BaseAdapter {
	
	Context context;
	ImageLoader imageLoader;
	public ArrayList items;
	LayoutInflater inflater;
	DinningRoomEntity restaurant;

	public RestaurantListAdapter(Context context, ArrayList results,
			DinningRoomEntity restaurantEntity) {
		this.context = context;
		this.restaurant = restaurantEntity;
		this.items = results;
		this.imageLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.icon_default_shopping));
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RestaurantViewHolder holder;
		// Only a fresh row is inflated and has its views looked up; a recycled row gets them back
		// from its tag.
		if (convertView == null) {
			holder = new RestaurantViewHolder();
			convertView = this.inflater.inflate(R.layout.item_list_dinningroom, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.foodImage = (ImageView) convertView
					.findViewById(R.id.iv_food);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
			holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.ll_dinningroom_info);
			holder.diningLayout = (LinearLayout) convertView.findViewById(R.id.ll_dinning);
			convertView.setTag(holder);
		} else {
			holder = (RestaurantViewHolder) convertView.getTag();
		}

		RestaurantItem restaurantItem = (RestaurantItem) this.items.get(position);
		holder.nameView.setText(restaurantItem.getName());
		// A distance of -1 is shown as a slash; any other value, including 0, is shown as its
		// number.
		if (restaurantItem.getDistance() == -1) {
			holder.distanceView.setText("/");
		} else {
			holder.distanceView.setText(String.valueOf(restaurantItem.getDistance()));
		}
		// Load the restaurant picture when it has one, else show the default image
		if (!restaurantItem.getImageUrl().equals("")) {
			LogUtil.debug("food.adapter", "url: " + restaurantItem.getImageUrl());
			this.imageLoader.displayScaled(restaurantItem.getImageUrl(), holder.foodImage, imageLoader.getBitmap(), 86, 86);
		} else {
			// Setting the default picture directly matters on a recycled row, which would
			// otherwise keep the previous restaurant's image.
			holder.foodImage.setImageBitmap(imageLoader.getBitmap());
		}
		holder.addressView.setText(restaurantItem.getAddress());
		// Applied on every bind so long addresses stay on one line.
		holder.addressView.setSingleLine();
		// A new listener per bind ties the recycled row to the restaurant shown now.
		holder.diningLayout.setOnTouchListener(new RestaurantTouchListener(this, restaurantItem));
		return convertView;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the RestaurantItem, so callers that need the item read
		// items directly.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}
}
