/*
 * A bubble that runs a nearby-place search. onData reads the search terms from the inherited
 * content JSON, centres the search on the saved position, and passes poiHandler to
 * MapSearch.searchPoi. The handler either turns a result list into PoiListItem rows and keeps the
 * raw PoiItem list, or shows the error text it receives. The map button passes the kept list to
 * PoisearchActivity and falls back to openAppOrDownload when no activity can take the intent.
 */
package com.htc.cn.voice.ui.entity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.poisearch.PoiItem;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.common.map.MapSearch;
import com.htc.cn.voice.common.map.PoisearchActivity;
import com.htc.cn.voice.ui.adapter.PoiListAdapter;
import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearby places bubble: searches "search" (with the optional "category" and "city") around the
 * saved position and lists name, address, distance and phone; the button shows them all on a map.
 */
public final class PoiSearchEntity extends LeftBubbleEntity {
	ArrayList<PoiItem> items;
	/**
	 * These lookups run right after the super constructor returns and before the constructor body,
	 * so they rely on view having been set by then.
	 */
	ListView poiListView = (ListView) view.findViewById(R.id.lv_detail);
	private RelativeLayout detailLayout = (RelativeLayout) view.findViewById(R.id.rl_detail);
	private Button openMapButton = (Button) view.findViewById(R.id.btn_viewdetail);

	public PoiSearchEntity(Context context, String text) {
		super(context, text, R.layout.item_bubble_left_appgames);
		packageName = "com.autonavi.htcvsamap";
		// The detail area stays hidden until results arrive.
		detailLayout.setVisibility(View.GONE);
		openMapButton.setOnClickListener(this);
	}

	@Override
	public final void onData(String data) {
		try {
			JSONObject json = new JSONObject(content);
			String search = json.getString("search");
			// The saved position is in millionths of a degree; without one the search is unbounded.
			String[] pos = SharedPrefsUtil.getStringPref(context, "latlong").split("\\|");
			// For example, "30500000|114250000" gives 30.5 and 114.25; a value with no '|' splits
			// into one part, so the centre is null.
			LatLonPoint center = pos.length > 1 ? new LatLonPoint(Double.parseDouble(pos[0]) / 1E6,
					Double.parseDouble(pos[1]) / 1E6) : null;
			// Shows a querying text while the search runs; on success the handler puts the
			// bubble's own text back.
			setText(context.getString(R.string.querying));
			MapSearch.searchPoi(context, search, json.optString("category"), json.optString("city"),
					poiHandler, center);
		} catch (JSONException e) {
			e.printStackTrace();
			updateText(context.getString(R.string.parseAssistAns_data_parser_failed));
			sendTextView();
		}
	}

	/** 7000 brings the first page of places, 7001 the reason there are none. */
	private final Handler poiHandler = new Handler() {
		// Runs on the looper of the thread that built this entity, because the Handler was created
		// there without an explicit looper. what 7000 carries a List of PoiItem in obj, and any
		// other what carries a String message.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 7000) {
				// Copied into an ArrayList, the type that putParcelableArrayListExtra takes when
				// the map button sends the list.
				items = new ArrayList<PoiItem>((List<PoiItem>) msg.obj);
				ArrayList<PoiListItem> rows = new ArrayList<PoiListItem>();
				for (PoiItem item : items) {
					rows.add(new PoiListItem(item));
				}
				poiListView.setAdapter(new PoiListAdapter(context, rows, PoiSearchEntity.this));
				ListViewHeightUtil.setListViewHeightBasedOnChildren(poiListView);
				detailLayout.setVisibility(View.VISIBLE);
				setText(text);
			} else {
				updateText((String) msg.obj);
			}
			sendTextView();
		}
	};

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		// Before any results arrive, items is null and the button does nothing beyond the base
		// handling.
		if (v.getId() == R.id.btn_viewdetail && items != null) {
			try {
				Intent intent = new Intent(context, PoisearchActivity.class);
				intent.putParcelableArrayListExtra("poilist", items);
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// If PoisearchActivity cannot be started, the inherited openAppOrDownload is used
				// instead.
				openAppOrDownload(null);
			}
		}
	}
}
