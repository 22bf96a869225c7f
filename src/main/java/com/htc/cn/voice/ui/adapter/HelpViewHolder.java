/*
 * Caches the text and icon views of one help row so getView does not look them up again.
 */
package com.htc.cn.voice.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 帮助显示样式管理
 */
final class HelpViewHolder {
    TextView content; // 需要显示的文字

    ImageView icon; // 每个分类显示的背景图片
}
