/*
 * Caches the background layout and the name and number text views of one message row.
 */
package com.htc.cn.voice.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageViewHolder {
    RelativeLayout detailLayout;

    TextView name;

    TextView phoneNumber;
}
