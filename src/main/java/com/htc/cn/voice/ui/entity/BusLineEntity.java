/*
 * Shows a bus line answer. onData reads the start city and command from the content, and for
 * command 3 it starts a search by line name. Each search runs on its own thread through
 * BusSearchTask, which stores the shared result field and posts to searchHandler. BusLineHandler
 * then chains a search by line ID and fills in lines and the station text. A tap on the bus area
 * opens a map of the first line's stations.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.search.busline.BusLineItem;
import com.amap.api.search.busline.BusPagedResult;
import com.amap.api.search.busline.BusQuery;
import com.amap.api.search.busline.BusSearch;
import com.amap.api.search.busline.BusStationItem;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.map.BuslineMapActivity;
import com.htc.cn.voice.net.NetException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BusLineEntity extends LeftBubbleEntity implements View.OnClickListener {
    List lines;
    RelativeLayout busLayout;
    BusPagedResult result = null;
    /**
     * The page read from the first search's result; nothing here changes it from 1.
     */
    int page = 1;
    /**
     * Built in the field initializer, so the handler binds to the Looper of the thread that
     * constructs the entity, and that thread must have one.
     */
    Handler searchHandler = new BusLineHandler(this);
    /**
     * Defaults to 2; only a parsed value of 3 starts a search.
     */
    int cmd = 2;
    String startCity;
    String lineName;

    private BusLineEntity(Context context, String content) {
        super(context, content, R.layout.item_bubble_left_bus);
        this.packageName = "com.autonavi.htcvsamap";
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    public BusLineEntity(Context context, String content, byte unused) {
        this(context, content);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        busLayout = (RelativeLayout) view.findViewById(R.id.rl_bus);
    }

    @Override
	protected final void setupListeners() {
        busLayout.setOnClickListener(this);
        portraitView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_bus:
                // lines stays null until the search by ID finishes, so taps before then do
                // nothing.
                if (lines != null) {
                    Intent intent = new Intent(context, BuslineMapActivity.class);
                    ArrayList<ChondongMKPoiInfo> list = new ArrayList<ChondongMKPoiInfo>();
                    // Only the first line's stations are sent. Each station becomes a point with
                    // its code as title, its coordinate, its name as snippet and its station
                    // number as distance.
                    for (BusStationItem bus : ((BusLineItem) lines.get(0)).getmStations()) {
                        ChondongMKPoiInfo poi = new ChondongMKPoiInfo();
                        poi.setTitle(bus.getmCode());
                        poi.setPoint(bus.getmCoord());
                        poi.setSnippet(bus.getmName());
                        poi.setDistance(bus.getmStationNum());
                        list.add(poi);
                    }
                    Bundle extras = new Bundle();
                    extras.putParcelableArrayList("resultList", list);
                    intent.putExtras(extras);
                    context.startActivity(intent);
                }
        }
    }

    @Override
    public final void onData(String data) {
        try {
            try {
                // Parses the content field, not the data argument. getString("response") only
                // checks that the key exists; its value is not kept.
                JSONObject json = new JSONObject(content);
                json.getString("response");
                startCity = json.getString("startCity");
                cmd = json.getInt("cmd");
                if (cmd == 3) {
                    lineName = json.getString("line");
                    BusQuery query = new BusQuery(lineName,
                            BusQuery.SearchType.BY_LINE_NAME, startCity);
                    BusSearch busSearch = new BusSearch(context, query);
                    // The code 6000 tags this first search so that BusLineHandler follows it with
                    // a search by line ID.
                    runSearch(busSearch, 6000);
                    setText(context.getString(R.string.BusLineEntity_searching));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                throw NetException.fromParseError(e);
            }
        } catch (NetException e) {
            // Any JSON error is wrapped as a NetException and caught right here, so the bubble
            // shows a parse-failure message instead of throwing.
            updateText(context.getString(R.string.parseAssistAns_data_parser_failed));
            e.printStackTrace();
        }
    }

    /**
     * 开始搜索公交。
     */
    final void runSearch(BusSearch busSearch, int what) {
    	// The search blocks on the network, so it runs on a new thread and reports back through
    	// searchHandler.
    	new Thread(new BusSearchTask(this, busSearch, what)).start();
    }
}
