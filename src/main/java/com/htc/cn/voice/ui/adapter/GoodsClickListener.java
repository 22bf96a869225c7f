/*
 * On a tap, reports the goods item's id to the adapter's GoodsActionListener through onGoodsClick,
 * passing null as the second argument.
 */
package com.htc.cn.voice.ui.adapter;

import android.view.View;

import com.htc.cn.voice.ui.entity.GoodsInfo;

final class GoodsClickListener implements View.OnClickListener {
	final GoodsListAdapter adapter;
	private final GoodsInfo goods;

	GoodsClickListener(GoodsListAdapter adapter, GoodsInfo goodsInfo) {
		this.adapter = adapter;
		this.goods = goodsInfo;
	}

	@Override
	public final void onClick(View v) {
		this.adapter.listener.onGoodsClick(this.goods.getId(),
				null);
	}
}
