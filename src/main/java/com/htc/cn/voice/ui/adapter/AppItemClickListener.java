package com.htc.cn.voice.ui.adapter;

import android.view.View;

import com.htc.cn.voice.ui.entity.AppItem;

/**
 * Opens the app's market page, or its download URL when no market app is installed.
 */
final class AppItemClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final AppItem item;

	/**
	 * Holds one row's item, so each row needs its own listener.
	 */
	AppItemClickListener(AppListAdapter adapter, AppItem appItem) {
		this.adapter = adapter;
		this.item = appItem;
	}

	@Override
	public final void onClick(View v) {
		// The item's package name must be set through setPackageName before a click; AppItem's
		// constructor leaves it null.
		this.adapter.entity.openUriOrFallback("market://details?id="
				+ this.item.getPackageName(), this.item.getDownloadUrl());
	}
}
