/*
 * Caches the clickable layout, background layout, name and number views of one call row.
 */
package com.htc.cn.voice.ui.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PhoneCallViewHolder {
    /** 布局管理器 */
    LinearLayout callLayout;

    /** 详情布局 */
    RelativeLayout detailLayout;

    /** 联系人姓名 */
    TextView name;

    /** 联系电话 */
    TextView phoneNumber;
}
