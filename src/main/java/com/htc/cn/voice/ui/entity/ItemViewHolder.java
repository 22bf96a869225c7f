/*
 * Keeps the arrow, logo, name and preview views of one list row, together with the GroupAdapter it
 * belongs to.
 */
package com.htc.cn.voice.ui.entity;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	final GroupAdapter host;
	ImageView arrowView;
	ImageView logoView;
	TextView nameView;
	TextView previewView;

	ItemViewHolder(final GroupAdapter host) {
		this.host = host;
	}
}
