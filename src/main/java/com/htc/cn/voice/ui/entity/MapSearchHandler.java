/*
 * Receives geocoder replies for a MapSearchEntity, writes its package-private fields and refreshes
 * its text. what 3000 is success; any other value marks the query as failed.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.htc.cn.voice.R;

final class MapSearchHandler extends Handler {

	final MapSearchEntity entity;
	MapSearchHandler(MapSearchEntity entity)
	{
		super();
		this.entity = entity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
	
			switch (msg.what) {
			// Message 3000 carries "latitude|longitude" text. Each value is multiplied by 1E6, so
			// 116.4 becomes 1.164E8 and is stored back as a string.
			case 3000:
				entity.coordinateText = (String) msg.obj;
				entity.position = entity.coordinateText.split("\\|");
				entity.latitude = Double.parseDouble(entity.position[0]) * 1E6;
				entity.longitude = Double.parseDouble(entity.position[1]) * 1E6;
				entity.position[0] = String.valueOf(entity.latitude);
				entity.position[1] = String.valueOf(entity.longitude);
				// openMap starts the map only in state 1; the querying text from checkResponse is
				// replaced with entity.text and the hidden location row is shown.
				entity.queryState = 1;

				entity.setText(entity.text);
				entity.locationLayout.setVisibility(View.VISIBLE);
				
				break;
			default:
				entity.queryState = -1;
				entity.setText(entity.context
						.getString(R.string.LocationNearEntity_query_error));
			}
			// 刷新显示
			entity.sendTextView();
		

	}
};
