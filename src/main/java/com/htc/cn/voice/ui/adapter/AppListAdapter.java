/*
 * Supplies app rows to a list. Each row shows an icon loaded from its URL, a star image from the
 * rating, the download count, the title and the size. Taps on the row and on its download button
 * go to an AppItemClickListener. Rows are recycled through AppItemViewHolder tags, and items must
 * hold AppItem objects when getView runs.
 */
package com.htc.cn.voice.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.common.image.ImageLoader;
import com.htc.cn.voice.ui.entity.AppGamesEntity;
import com.htc.cn.voice.ui.entity.AppItem;

import java.util.ArrayList;

public final class AppListAdapter extends BaseAdapter implements View.OnClickListener{
	Context context;
	ImageLoader imageLoader;
	/**
	 * This is the caller's list itself, not a copy, so changes made through it appear on the next
	 * bind.
	 */
	public ArrayList items;
	LayoutInflater inflater;
	AppGamesEntity entity;

	public AppListAdapter(Context context, ArrayList results,
			AppGamesEntity appGamesEntity) {
		this.context = context;
		this.entity = appGamesEntity;
		this.items = results;
		// The loader is built around the default app icon, decoded once per adapter.
		this.imageLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(), 
						R.drawable.icon_default_app));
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
		AppItemViewHolder holder;
		AppItem item = (AppItem) this.items.get(position);
		// Only a fresh row is inflated and has its views looked up; a recycled row gets them back
		// from its tag, so setTag must come after the lookups.
		if (convertView == null) {
			holder = new AppItemViewHolder();
			convertView = inflater.inflate(R.layout.item_list_appgames, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_appicon);
			holder.downloadButton = (Button) convertView
					.findViewById(R.id.btn_download);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_appgames_info);
			holder.rateView = (ImageView) convertView.findViewById(R.id.iv_rate);
			holder.downloadCountView = (TextView) convertView
					.findViewById(R.id.tv_downloadtimes);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.sizeView = (TextView) convertView.findViewById(R.id.tv_size);
			convertView.setTag(holder);
		} else {
			holder = (AppItemViewHolder) convertView.getTag();
		}

		// Even positions get the blue background and odd ones the hint background. It is set on
		// every bind because a recycled row may still carry the other one.
		if (position % 2 == 0) {
			holder.layout.setBackgroundResource(R.drawable.bg_item_blue_style);
		} else {
				holder.layout.setBackgroundResource(R.drawable.bg_item_hint_style);
		}
		// Load the app icon, showing the default icon meanwhile
		this.imageLoader.displayScaled(item.getIconUrl(), holder.iconView, imageLoader.getBitmap(), 80, 80);
		String rate = item.getRating();
		holder.rateView.setBackgroundResource(UIHelper
				.getStarImage(rate));

		holder.downloadCountView.setText(String.valueOf(item.getDownloadCount()));
		holder.titleView.setText(item.getTitle());
		// Size is divided by 1000 and suffixed with M, so 2500 shows as 2.5M and 3000 as 3.0M.
		holder.sizeView.setText(String.valueOf(item.getSize() / 1000.0d) + "M");
		// A new listener per bind ties the row and the button to the item shown now, not to the
		// one a recycled row showed before.
		AppItemClickListener clickListener = new AppItemClickListener(this, item);
		holder.layout.setOnClickListener(clickListener);
		holder.downloadButton.setOnClickListener(clickListener);
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		v.getId();
	}

}
