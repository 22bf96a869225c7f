/*
 * Builds a bubble from the given text using the right-side bubble layout.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;

import com.htc.cn.voice.R;

/**
 * 用户说的话（右边气泡）
 */
public final class HintEntity extends BaseBubble {

	public HintEntity(Context context, String text, byte unused) {
		super(context, text, R.layout.item_bubble_right);
	}
}
