/*
 * Plain left bubble using the item_bubble_left layout; its two overrides only call the inherited
 * behaviour.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;

import com.htc.cn.voice.R;

/**
 * 简单气泡的实体对象
 * 
 * 
 */
public final class SimpleLeftBubbleEntity extends LeftBubbleEntity {

	/**

	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param string
	 *            提问内容
	 */
	public SimpleLeftBubbleEntity(Context context, String string) {
		super(context, string, R.layout.item_bubble_left);
	}

	@Override
	public final void onShown() {
		super.onShown();

	}

	@Override
	public final void onData(String data) {
		super.onData(data);

	}

}
