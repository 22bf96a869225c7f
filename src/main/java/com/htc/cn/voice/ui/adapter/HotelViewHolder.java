package com.htc.cn.voice.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 酒店列表中的控件
 */
final class HotelViewHolder {
    
    /** 宾馆名称 */
    TextView name;

    /** 宾馆房间价格 */
    TextView price;

    /** 宾馆位置地名 */
    TextView location;

    /** 宾馆等级 */
    ImageView rating;

    /** 列表项布局 */
    LinearLayout panel;

}
