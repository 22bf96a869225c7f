/*
 * Shows the results of a point-of-interest keyword search as markers on a map. onCreate sets up
 * the map, shows a spinner dialog and starts MapSearch.searchPoi with a SearchActivityHandler
 * bound to this activity. The static helpers take the activity as an argument, so code holding it
 * can close the dialog and draw the results.
 */
package com.htc.cn.voice.ui.entity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.search.poisearch.PoiItem;
import com.amap.api.search.poisearch.PoiPagedResult;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.TextHelper;
import com.htc.cn.voice.common.map.MapSearch;

import java.util.List;

public class PoisearchDemoActivity extends FragmentActivity implements OnMarkerClickListener, InfoWindowAdapter{

	PoiPagedResult pagedResult;
	AMap map;
	private String keyword = null;
	ProgressDialog progressDialog = null;
	/** 当前查询的页数 **/
	private int pageNumber = 1;
	/** 当前页面，从0开始计数 **/
	int currentIndex = 0;

	Handler handler = new SearchActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.poisearch_demo);
		// The map is fetched once per instance. Listeners are attached only when
		// TextHelper.checkMapReady accepts it, so a map that is not ready gets no marker or info
		// window handling.
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			if(TextHelper.checkMapReady(this,map)){
				map.setOnMarkerClickListener(this);// 添加点击marker监听事件
				map.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
			}
		}
		// Paging starts over at page 1 and index 0 for each new search.
		pageNumber = 1;
		currentIndex = 0;
		// An existing dialog is reused, and being cancelable lets the user dismiss the spinner.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在搜索:\n" + keyword);
		progressDialog.show();
		// 执行搜索，通过Handler返回结果
		MapSearch.searchPoi(this, keyword, "", "", handler, null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {// 如果是搜索动作
		}

	}

	/** 关闭进度框 **/
	static void dismissProgressDialog(PoisearchDemoActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		// Returning false leaves the event unconsumed, so the map's own click handling still runs
		// after the info window is shown.
		marker.showInfoWindow();
		return false;
	}




	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * Returning null from both adapter methods leaves the map to draw its default info window.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	/** 在地图上为每个搜索结果添加标记 **/
	static void showPoiItems(PoisearchDemoActivity activity, List list) {
		int i = 0;
		// Does nothing for a null or empty list or a missing map. Otherwise it clears all earlier
		// markers and adds one default marker per result, titled and described from that item.
		if (list != null && list.size() > 0 && activity.map != null) {
			activity.map.clear();
			LatLngBounds.Builder builder = LatLngBounds.builder();
			for (int j = 0; j < list.size(); j++) {
				builder.include(new LatLng(((PoiItem) list.get(j)).getPoint().getLatitude(),
						((PoiItem) list.get(j)).getPoint().getLongitude()));
			}
			builder.build();
			for (; i < list.size(); i++) {
				activity.map.addMarker(new MarkerOptions()
						.position(new LatLng(((PoiItem) list.get(i)).getPoint().getLatitude(),
						((PoiItem) list.get(i)).getPoint().getLongitude())).title(((PoiItem) list.get(i)).getTitle())
						.snippet(((PoiItem) list.get(i)).getSnippet()).icon(BitmapDescriptorFactory.defaultMarker()));
			}
		}
	}


}
