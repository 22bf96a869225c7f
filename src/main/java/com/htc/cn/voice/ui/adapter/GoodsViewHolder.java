package com.htc.cn.voice.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one goods row for reuse.
 */
final class GoodsViewHolder {
	RelativeLayout layout;
	ImageView goodsImage;
	TextView title;
	ImageView rateImage;
	TextView dealCount;
	TextView price;
}
