/*
 * Opens BasicMapActivity for one place row, passing its coordinates and address in a bundle. If no
 * activity can handle the intent, it falls back to the PoiSearchEntity's openAppOrDownload.
 */
package com.htc.cn.voice.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.search.core.LatLonPoint;
import com.htc.cn.voice.common.map.BasicMapActivity;
import com.htc.cn.voice.ui.entity.PoiListItem;
import com.htc.cn.voice.ui.entity.PoiSearchEntity;

final class MapNavigationClickListener implements View.OnClickListener {
	final PoiListAdapter adapter;
	private final int position;

	MapNavigationClickListener(PoiListAdapter adapter, int index) {
		this.adapter = adapter;
		this.position = index;
	}

	@Override
	public final void onClick(View v) {
		// The item is read from the adapter's list by the stored position at tap time, so the list
		// must still hold a PoiListItem there.
		LatLonPoint latLon = ((PoiListItem) this.adapter.items
				.get(this.position)).getLatLonPoint();
		String address = ((PoiListItem) this.adapter.items
				.get(this.position)).getAddress();
		PoiSearchEntity entity = this.adapter.listener;
		// Latitude and longitude in millionths of a degree
		String[] coordinates = new String[3];
		// These are Double.toString results, so a latitude of 30.5 becomes the string 3.05E7.
		coordinates[0] = String.valueOf(latLon.getLatitude() * 1E6);
		coordinates[1] = String.valueOf(latLon.getLongitude() * 1E6);
		try {
			Intent intent = new Intent(entity.context, BasicMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArray("position", coordinates);
			bundle.putString("address", address);
			intent.putExtras(bundle);
			entity.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			entity.openAppOrDownload(null);
		}
	}
}
