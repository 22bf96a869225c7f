/*
 * Caches the background layout, name, signature and portrait views of one contact row.
 */
package com.htc.cn.voice.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MicroMessageViewHolder {
    /** 层布局 */
    RelativeLayout detailLayout;

    /** 用户名称 */
    TextView userName;

    /** 微信签名 */
    TextView signature;

    /** 头像数据 */
    ImageView portrait;
}
