/*
 * Adapts a list of ShareTarget objects for a ListView. It inflates a row for each item and fills
 * the icon and label through a ViewHolder cached in the row's tag. It keeps the caller's list by
 * reference, so every count and lookup reads the list's current contents.
 */
package com.htc.cn.voice.share;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.htc.cn.voice.R;

import java.util.List;

public final class ShareTargetAdapter extends BaseAdapter {
	private List items = null;
	LayoutInflater inflater = null;

	public ShareTargetAdapter(Context context, List items) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	@Override
	public final int getCount()
	{
		// Logs the size each time the list view asks for the count.
		System.out.println("size" + items.size());
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) { // 获取item的id，这里固定返回0
		return 0;
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored instead of being passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("getView at " + position);
		ViewHolder holder = null;
		// A recycled row without a holder tag is inflated again rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.item_browse_app, null); // 获取布局文件并转换成View类型
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShareTarget item = (ShareTarget) getItem(position);
		// The icon is set as the view background, not as the image source.
		holder.icon.setBackgroundDrawable(item.getIcon());
		holder.label.setText(item.getLabel());
		return convertView;
	}
}
