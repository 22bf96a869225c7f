/*
 * Runs one AMap POI search on a worker thread and posts one Message to the handler, or nothing
 * when the handler is null. Results use a page size of ten. When a point is given, the search is
 * also bounded by a radius of 3000 around it. A non-empty first page is sent as the item list
 * under the caller's resultWhat. An empty or missing result, or an AMapException, is sent as what
 * 7001 with a text message.
 */
package com.htc.cn.voice.common.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.poisearch.PoiPagedResult;
import com.amap.api.search.poisearch.PoiSearch;
import com.amap.api.search.poisearch.PoiSearch.SearchBound;
import com.htc.cn.voice.R;
import com.htc.cn.voice.logging.LogUtil;

import java.util.List;

final class PoiSearchTask implements Runnable
{
    private final PoiSearch.Query query;
    private final LatLonPoint point;
    private final Context context;
    private final Handler handler;
    /**
     * What code for a successful result; MapSearch passes 7000 unless told otherwise.
     */
    private final int resultWhat;

    PoiSearchTask(final Context context, 
                  final PoiSearch.Query query, 
                  final LatLonPoint point, 
                  final int resultWhat, 
                  final Handler handler)
    {
        this.context = context;
        this.query = query;
        this.point = point;
        this.resultWhat = resultWhat;
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        Message msg = new Message();
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setPageSize(10);
        
        // if point is not empty
        if (point != null)
        {
        	poiSearch.setBound(new SearchBound(point, 3000));
        	LogUtil.debug("poi.searchPoi", "point: " + point.getLatitude() + " | " + point.getLongitude());
        }
        try
        {
            PoiPagedResult poiResultPages = poiSearch.searchPOI();
            if (poiResultPages != null)
            {
                // Only page 1 is read; later pages are never requested.
                List poiItems = poiResultPages.getPage(1);
                if (poiItems != null && poiItems.size() > 0)
                {
                	msg.obj = poiItems;
                	msg.what = resultWhat;
                }
                else
                {
                	msg.what = 7001;
                    msg.obj = context.getString(R.string.poiSearch_no_result);
                }
            }
            else
            {
            	msg.what = 7001;
                msg.obj = context.getString(R.string.poiSearch_no_result);
            }
        }
        catch (AMapException aE)
        {
        	aE.printStackTrace();
        	msg.what = 7001;
            // The handler gets the library's error text instead of the no-result resource string,
            // under the same what 7001.
            msg.obj = aE.getErrorMessage();
        }
        if (handler != null)
        {
        	handler.sendMessage(msg);
        }
    }
}
