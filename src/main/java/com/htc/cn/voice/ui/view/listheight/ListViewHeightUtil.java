/*
 * Sets a list's height to the sum of its rows' natural heights plus the dividers, so that it shows
 * every row when placed inside scrolling content.
 */
package com.htc.cn.voice.ui.view.listheight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表放在滚动的气泡里时，按全部子项的高度设置列表高度
 */
public final class ListViewHeightUtil {

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		if (count > 1) {
			// For example, three 50 px rows with a 2 px divider give 150 + 2 × 2 = 154.
			totalHeight += listView.getDividerHeight() * (count - 1);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}
}
