/*
 * Abstract list bubble: onData calls loadContent, which runs the subclass's parseResult, copies up
 * to pageSize items into shownItems and builds the adapter in refreshList. onContentBound then
 * runs whether or not parsing succeeded. showAllItems later replaces the short list with every
 * item. shownItems is never created here, so a subclass must create it before onData runs.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.net.NetException;
import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

import java.util.ArrayList;

/**
 * 带列表的应用推荐的实体基类
 * 
 * 
 */
public abstract class ListBubbleEntity extends LeftBubbleEntity {
	
	// 详细结果的单元格
	RelativeLayout detailLayout;
	// 详细结果列表
	ListView detailList;
	// 实体基类对应的适配器
	BaseAdapter adapter;
	// 所有数据集合
	ArrayList allItems;
	// 默认显示的数据集合
	ArrayList shownItems;
	// 每页显示的数据量
	protected int pageSize = 4;
	// 查看更多详细信息按钮
	Button moreButton;

	public ListBubbleEntity(Context context, String text, int layoutResId) {
		super(context, text, layoutResId);

	}

	/**
	 * 绑定view
	 */
	@Override
	public void initViews() {
		super.initViews();
		detailList = (ListView) view.findViewById(R.id.lv_detail);
		detailLayout = (RelativeLayout)view.findViewById(R.id.rl_detail);
		moreButton = (Button) view.findViewById(R.id.btn_viewdetail);
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void onData(String data) {
		// 从网络返回数据中获得数据集合
		try {
			// A NetException shows the failure text and refreshes the list from whatever
			// shownItems already holds; other exceptions propagate.
			loadContent(data);
		} catch (NetException e) {
			e.printStackTrace();
			setText(context
					.getString(R.string.parseAssistAns_data_parser_failed));
			refreshList();
		}
		onContentBound();
	}

	/**
	 * 保存接收到的数据，并刷新界面
	 * 
	 * @param data
	 *            服务器端返回的数据
	 * @throws NetException
	 *             网络异常
	 */
	public void loadContent(String data) throws NetException {
		allItems = parseResult(data);
		fillShownItems();
		refreshList();
	}

	/**
	 * 刷新列表
	 */
	protected void refreshList() {
		int retry = 0;
		while (true) {
			try {
				// An empty list hides the whole detail area. OutOfMemoryError is retried after
				// releasing memory, for three attempts in all; any other exception ends the
				// refresh.
				if (shownItems.size() == 0)
					detailLayout.setVisibility(View.GONE);
				else {
					adapter = createAdapter(shownItems);
					detailList.setAdapter(adapter);
					ListViewHeightUtil
					.setListViewHeightBasedOnChildren(detailList);
				}
				return;
			} catch (OutOfMemoryError e) {
				retry++;
				UIHelper.releaseMemory(context);
				if(retry<3)
					continue;
				return;

			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

		}
	}

	/**
	 * 尚未展开时，显示全部条目
	 */
	protected final void showAllItems() {
		// Expands only once: with pageSize 4 and seven items, the 4-row adapter becomes a 7-row
		// one, and later calls see a count of 7 and do nothing.
		if (allItems.size() > pageSize && adapter.getCount() <= pageSize) {
			adapter = createAdapter(allItems);
			detailList.setAdapter(adapter);
			moreButton.setText(this.context.getString(R.string.list_result_viewall));
			ListViewHeightUtil.setListViewHeightBasedOnChildren(detailList);
		}
	}

	/**
	 * 适配列表格式
	 * 
	 * @param dataList
	 *            数据集合
	 * @return
	 */
	protected abstract BaseAdapter createAdapter(ArrayList dataList);

	/**
	 * 填充数据集合，样式化查看更多或查看全部的信息
	 */
	public final void fillShownItems() {
		boolean checkMore = false;
		// Appends without clearing. Six items give four shown and view-more; three give three
		// shown and view-all; zero hides the detail area and still sets view-all.
		if (allItems.size() > pageSize) {
			for (int i = 0; i < pageSize; i++) {
				shownItems.add(allItems.get(i));
			}
			checkMore = true;
		} else if (allItems.size() == 0) {
			detailLayout.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < allItems.size(); i++) {
				shownItems.add(allItems.get(i));
			}

		}

		if (checkMore)
			moreButton.setText(R.string.list_result_viewmore);
		else
			moreButton.setText(R.string.list_result_viewall);

	}

	/**
	 * 对象绑定数据的提示信息
	 */
	protected abstract void onContentBound();

	/**
	 * 解析返回数据
	 * 
	 * @param text
	 *            源数据
	 * @return 数据集合
	 */
	public abstract ArrayList parseResult(String text) throws NetException;

}
