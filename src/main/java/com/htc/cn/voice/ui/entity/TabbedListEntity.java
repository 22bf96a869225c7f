/*
 * Abstract base for list bubbles with three sorting tabs. The inherited constructor calls
 * initViews, which binds the list, tabs, detail layout and more button, and then setupListeners,
 * which attaches the tabs. onData parses, keeps at most ten items, shows the first four and sets
 * the more label, then lets LeftBubbleEntity refresh the text. A tab click goes through selectTab
 * to the onTabChanged hook that subclasses override.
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
 * 带列表和排序tab的应用推荐的实体基类
 */
public abstract class TabbedListEntity extends LeftBubbleEntity {

	// 显示内容
	String showText;
	// 详细信息的列表
	protected ListView listView;
	// 详细信息的爷布局
	RelativeLayout detailLayout;
	// 默认排序的tab
	Button tabDefault;
	// 价格排序的tab
	Button tabPrice;
	// 评分排序的tab
	Button tabRate;
	// 查看更多/查看全部的按钮
	Button moreButton;

	// 所有数据集合
	ArrayList allItems;
	// 计算之后需要显示的数据集合
	ArrayList shownItems;
	// 按照价格计算排序的数据集合
	ArrayList priceItems;
	// 按照评分计算排序的数据集合
	ArrayList rateItems;

	// 其余所有数据集合
	ArrayList restItems;
	// 其余所有评分排序后的数据集合
	ArrayList restRateItems;

	// 当前适配器
	BaseAdapter currentAdapter;

	public TabbedListEntity(Context context, String text, int layoutResId) {
		super(context, text, layoutResId);
	}

	/**
	 * 绑定布局
	 */
	@Override
	public final void initViews() {
		super.initViews();
		listView = (ListView) view.findViewById(R.id.lv_detail);
		tabDefault = (Button) view.findViewById(R.id.btn_tab1);
		tabPrice = (Button) view.findViewById(R.id.btn_tab2);
		tabRate = (Button) view.findViewById(R.id.btn_tab3);
		detailLayout = (RelativeLayout)view.findViewById(R.id.rl_detail);
		moreButton = (Button) view.findViewById(R.id.btn_viewdetail);

	}

	/**
	 * 绑定监听器
	 */
	@Override
	protected final void setupListeners() {
		// moreButton gets no listener here; subclasses attach it, as HotelEntity does.
		tabDefault.setOnClickListener(this);
		tabPrice.setOnClickListener(this);
		tabRate.setOnClickListener(this);

	}

	/**
	 * 更换tab
	 * 
	 * @param currentTab
	 *            选中的button
	 * @param leftTab
	 * @param centerTab
	 * @param tabIndex
	 * @param tag
	 */
	public void selectTab(Button currentTab, Button leftTab, Button centerTab,
			int tabIndex, String tag) {
		// The selected tab becomes unclickable so a second press does nothing; the other two
		// become clickable again.
		currentTab.setClickable(false);
		leftTab.setClickable(true);
		centerTab.setClickable(true);
		onTabChanged(tabIndex, tag);

	}

	/**
	 * 切换tab
	 * 
	 * @param tabIndex
	 *            tab的索引
	 * @param tag
	 *            标识tab的字符串
	 */

	public void onTabChanged(int tabIndex, String tag) {

	}

	/**
	 * 绑定数据，刷新界面
	 */
	@Override
	public void onData(String data) {
		// 从网络返回数据中获得数据集合
		try {
			int i;
			// shownItems must already exist, because items are appended without clearing. Thirteen
			// results are cut to ten and the first four are shown with view-more; exactly four are
			// all shown with view-all.
			allItems = parseResult(data);
			// 超过10个只取前10个
			while (allItems.size() > 10)
				allItems.remove(allItems.size() - 1);
			if (allItems.size() > 4) {
				for (i = 0; i < 4; i++) {
					shownItems.add(allItems.get(i));

				}
				updateMoreLabel(false);
			} else {
				for (i = 0; i < allItems.size(); i++) {
					shownItems.add(allItems.get(i));

				}
				updateMoreLabel(true);

			}
			refreshList();
		} catch (Exception e) {
			e.printStackTrace();
			setText(context
					.getString(R.string.parseAssistAns_data_parser_failed));
			refreshList();
		}
		super.onData(data);
	}

	/**
	 * 刷新列表
	 */
	private void refreshList() {
		int retry = 0;
		while (true) {
			try {
				// An empty shownItems hides the detail area; OutOfMemoryError gets three attempts
				// in all, and other exceptions end the refresh.
				if (shownItems.size() == 0)
					detailLayout.setVisibility(View.GONE);
				else {
					currentAdapter = createAdapter(context, shownItems);
					listView.setAdapter(currentAdapter);
					ListViewHeightUtil
							.setListViewHeightBasedOnChildren(listView);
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
	 * 更新"查看更多/查看全部"
	 * 
	 * @param showAll
	 *            是否显示全部
	 */
	private void updateMoreLabel(boolean showAll) {
		if (showAll)
			moreButton.setText(context.getString(R.string.list_result_viewall));
		else
			moreButton
					.setText(context.getString(R.string.list_result_viewmore));
	}

	/**
	 * 点击事件监听器
	 * 
	 * @param v
	 *            button的点击事件
	 */
	@Override
	public void onClick(View v) {
		// An OutOfMemoryError during a tab switch only releases memory; the switch is not retried.
		try {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.btn_tab1: {
				selectTab(tabDefault, tabPrice, tabRate, 1, "");

				break;
			}
			case R.id.btn_tab2: {
				// Each tab passes its own index; the base onTabChanged ignores both arguments, so
				// subclasses decide what the values mean.
				selectTab(tabPrice, tabDefault, tabRate, 2, "");

				break;
			}
			case R.id.btn_tab3: {
				selectTab(tabRate, tabDefault, tabPrice, 3, "");
				break;
			}
			default:
				break;
			}
		} catch (OutOfMemoryError e) {

			UIHelper.releaseMemory(context);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 定制化适配器
	 * 
	 * @param context
	 *            上下文实体
	 * @param shownItems
	 *            数据集合
	 * @return
	 */
	protected abstract BaseAdapter createAdapter(Context context,
			ArrayList shownItems);

	/**
	 * 解析返回数据
	 * 
	 * @param data
	 *            服务器返回数据
	 * @return
	 * @throws NetException
	 */
	public abstract ArrayList parseResult(String data) throws NetException;
}
