/*
 * Builds goods rows for a list, each with a picture, rating image, deal count, price and title. A
 * row tap goes to GoodsClickListener, which calls the GoodsActionListener given to the
 * constructor. Views are recycled through GoodsViewHolder tags, and items must hold GoodsInfo
 * objects. Two ImageLoaders, one per default image, fill the picture and the rating.
 */
package com.htc.cn.voice.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.image.ImageLoader;
import com.htc.cn.voice.ui.entity.GoodsActionListener;
import com.htc.cn.voice.ui.entity.GoodsInfo;

import java.util.ArrayList;

public final class GoodsListAdapter extends BaseAdapter implements View.OnClickListener{
	Context context;
	ImageLoader imageLoader;
	/**
	 * A separate loader lets rating images fall back to the zero-diamond picture rather than the
	 * shopping placeholder.
	 */
	ImageLoader diamondLoader;
	public ArrayList items;
	LayoutInflater inflater;
	GoodsActionListener listener;

	public GoodsListAdapter(Context context, ArrayList results,
			GoodsActionListener shoppingEntity) {
		this.context = context;
		this.listener = shoppingEntity;
		this.items = results;
		this.imageLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.icon_default_shopping));
		this.diamondLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(), 
				R.drawable.icon_zero_diamond));
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		GoodsInfo goodsInfo = (GoodsInfo) this.items.get(position);
		// Only a fresh row is inflated and has its views looked up; a recycled row gets them back
		// from its tag, so setTag must come after the lookups.
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = this.inflater.inflate(R.layout.item_list_goods, null);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_goods_info);
			holder.goodsImage = (ImageView) convertView
					.findViewById(R.id.iv_goodspic);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.rateImage = (ImageView) convertView.findViewById(R.id.iv_rate);
			holder.dealCount = (TextView) convertView.findViewById(R.id.tv_dealcount);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// Even positions get the blue background and odd ones the hint background, set on every
		// bind because recycled rows keep the old one.
		if (position % 2 == 0) {
			holder.layout.setBackgroundResource(R.drawable.bg_item_blue_style);
		} else {
				holder.layout.setBackgroundResource(R.drawable.bg_item_hint_style);
		}
		// Load the goods picture, showing the default image meanwhile
		String url = goodsInfo.getImageUrl();
		this.imageLoader.displayScaled(url, holder.goodsImage, imageLoader.getBitmap(), 160, 160);
		// Load the rating image, showing the zero diamond image meanwhile
		url = goodsInfo.getRateImageUrl();
		// Rating images are scaled to a 108 by 18 strip, while goods pictures are 160 by 160.
		this.diamondLoader.displayScaled(url, holder.rateImage, diamondLoader.getBitmap(), 108, 18);
		// The count is followed by a fixed one-character suffix, so a count of 12 shows as 12 plus
		// that character.
		holder.dealCount.setText(goodsInfo.getDealCount() + "\u7b14");
		holder.price.setText(String.valueOf(goodsInfo.getPrice()));
		holder.title.setText(goodsInfo.getTitle());
		// A new listener per bind ties the recycled row to the goods item shown now.
		holder.layout.setOnClickListener(new GoodsClickListener(this, goodsInfo));
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		v.getId();
	}
}
