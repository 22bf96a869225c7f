/*
 * Runs on the entity's handler thread and reacts to the three codes posted by BusSearchTask: 6000
 * after a search by line name, 6001 after a search by line ID, and 6002 on failure. Both success
 * cases read the result field that the task has just written.
 */
package com.htc.cn.voice.ui.entity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.amap.api.search.busline.BusLineItem;
import com.amap.api.search.busline.BusQuery;
import com.amap.api.search.busline.BusSearch;
import com.amap.api.search.busline.BusStationItem;
import com.amap.api.search.core.AMapException;
import com.htc.cn.voice.common.UIHelper;

import java.util.ArrayList;
import java.util.List;

final class BusLineHandler extends Handler {
    final BusLineEntity owner;

    BusLineHandler(BusLineEntity busLineEntity) {
        this.owner = busLineEntity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Takes the first line on the current page and searches again by its ID, tagged 6001. An
        // empty or missing result shows a not-found toast instead.
        if (msg.what == 6000) {
            try {
                if (owner.result != null) {
                    List<BusLineItem> data = owner.result.getPage(owner.page);
                    if (data != null && data.size() != 0) {
                        String id = data.get(0).getmLineId();
                        BusQuery query = new BusQuery(id,
                                BusQuery.SearchType.BY_ID, owner.startCity);
                        BusSearch busSearch = new BusSearch(owner.context, query);
                        owner.runSearch(busSearch, 6001);
                        return;
                    }
                }
                UIHelper.showToast(owner.context, "没有找到该路线!");
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
        else if (msg.what == 6001) {
            try {
                if (owner.result != null) {
                    // Always reads page 1 of the by-ID result and stores it in lines, which the
                    // bus area's click handler uses later.
                    owner.lines = owner.result.getPage(1);
                    if (owner.lines != null && owner.lines.size() > 0) {
                        for (BusLineItem line : (List<BusLineItem>) owner.lines) {
                            String stationLine = "";
                            ArrayList<BusStationItem> stations = line
                                    .getmStations();
                            for (BusStationItem busStationItem : stations) {
                                Log.d("bus.station", "站名：" + busStationItem.getmName()
                                        + " | 经纬度：" + busStationItem.getmCoord());

                                // Builds the station text; for example, stations A, B and C give
                                // "A-B-C(共3站)".
                                if (stationLine.length() != 0)
                                    stationLine += "-";
                                stationLine += busStationItem.getmName();
                            }
                            stationLine += "(共" + stations.size() + "站)";

                            // This runs once per line, so with several lines the last line's text
                            // stays shown. Each pass also speaks the text and posts 4100 to the
                            // main window handler, which must have been set through setHandler.
                            owner.setText(stationLine);
                            owner.busLayout.setVisibility(View.VISIBLE);
                            owner.sendTextView();
                            owner.handler.obtainMessage(4100).sendToTarget();
                            Log.d("bus", "名称：" + line.getmName() + " | 价格："
                                    + line.getmTotalPrice() + " | 起始时间："
                                    + line.getmStartTime() + " | 结束时间："
                                    + line.getmEndTime() + " | 路线长度："
                                    + line.getmLength());
                        }
                    }
                }
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
        
        else if (msg.what == 6002) {// 搜索失败，显示头像和提示信息。
            // On failure the portrait gets a random small image, and the toast shows the library's
            // error message from msg.obj.
            owner.setPortraitResource(UIHelper.getRandomPortraitSmall());
            UIHelper.showToast(owner.context, (String) msg.obj);
        }
    }
}
