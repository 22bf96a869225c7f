/*
 * Map search bubble. checkResponse reads the address and city from content, shows a querying
 * message and asks GeocoderHolder to geocode them. MapSearchHandler receives the answer, fills
 * position and sets queryState. openMap reads that state: it shows an error toast, shows a
 * still-querying toast, or starts BasicMapActivity with the coordinates and the address.
 */
package com.htc.cn.voice.ui.entity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.common.map.BasicMapActivity;
import com.htc.cn.voice.common.map.GeocoderHolder;
import com.htc.cn.voice.net.NetException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索地图的实体
 */
public final class MapSearchEntity extends LocationEntity {

	String coordinateText;
	String[] position;
	double latitude;
	double longitude;
	private String city;

	public MapSearchEntity(Context context, String string) {
		this(context, string, (byte) 0);
	}

	private MapSearchEntity(Context context, String string, byte flag) {
		super(context, string);
		packageName = "com.autonavi.htcvsamap";
	}

	@Override
	protected final void checkResponse() throws NetException {
		try {
			// The location row stays hidden until the handler gets coordinates. An empty address
			// sends no query, so queryState stays at its initial 0 and openMap keeps reporting
			// querying.
			locationLayout.setVisibility(View.GONE);
			JSONObject obj = new JSONObject(content);
			address = obj.getString("search");
			city = obj.getString("city");

			if (address != null && address.length() > 0) {

				setText(context.getString(R.string.querying));

				// 查询地址坐标，结果交给queryHandler处理
				GeocoderHolder.getInstance(context).search(address, city, queryHandler);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw NetException.fromParseError(e);

		}

	}

	@Override
	public final void openMap() {
		switch (queryState) {
		case -1:
			UIHelper.showToastResource(context, R.string.query_error);
			break;
		case 0:
			UIHelper.showToastResource(context, R.string.querying);
			break;
		case 1:

			try {
				// 根据经纬度获取到位置点
				if (position != null && position.length > 0) {
					Intent it = new Intent(context, BasicMapActivity.class);
					Bundle bundle = new Bundle();

					bundle.putStringArray("position", position);
					bundle.putString("address", address);
					it.putExtras(bundle);
					context.startActivity(it);

				}
			} catch (ActivityNotFoundException e) {

				openAppOrDownload(null);

			}
			break;
		default:
			break;
		}

	}

	/**
	 * new Handler() binds to the looper of the thread that builds the entity, so geocoder results
	 * are handled on that thread.
	 */
	private Handler queryHandler = new MapSearchHandler(this);

	@Override
	protected final void afterParse() {

	}

}
