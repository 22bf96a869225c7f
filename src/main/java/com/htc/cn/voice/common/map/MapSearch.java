/*
 * Static entry points that start each AMap search on a new thread, so the caller is not blocked,
 * and hand the result to the given Handler. POI searches go through PoiSearchTask and route
 * calculations through RouteSearchTask. The caller tells results apart by the what codes those
 * tasks set on the message.
 */
package com.htc.cn.voice.common.map;

import android.content.Context;
import android.os.Handler;

import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.poisearch.PoiSearch;
import com.amap.api.search.route.Route;

public final class MapSearch
{
    
    /**
     * Uses 7000 as the what code for a successful result; a failed search still arrives as 7001
     * whatever this value is.
     */
    public static void searchPoi(final Context context, 
                                 final String searchString,
                                 final String category,
                                 final String cityCode, 
						         final Handler handler, 
						         final LatLonPoint curPoint)
    {
        searchPoi(context, searchString, category, cityCode, handler, 7000, curPoint);
    }
	
    public static void searchPoi(final Context context, 
                                 final String searchString,
                                 final String category,
                                 final String cityCode, 
                                 final Handler handler, 
                                 final int resultWhat,
                                 final LatLonPoint curPoint)
    {
        final PoiSearch.Query query = new PoiSearch.Query(searchString, category, cityCode);
        PoiSearchTask poiSearchTask = new PoiSearchTask(context, query, curPoint, resultWhat, handler);
        new Thread(poiSearchTask).start(); // poi search
    }
	
    /**
     * routeMode is passed unchanged to Route.calculateRoute, and the handler receives 2002, 2003
     * or 2004 as set by RouteSearchTask.
     */
    public static void calculateRoute(final Context context, 
									  final Handler handler,
									  final LatLonPoint startPoint, 
									  final LatLonPoint endPoint, 
									  final int routeMode)
	{
        Route.FromAndTo fromToPoint = new Route.FromAndTo(startPoint, endPoint);
        RouteSearchTask routeSearchTask = new RouteSearchTask(context, fromToPoint, routeMode, handler);
        new Thread(routeSearchTask).start(); // calculate the route
	}
    
}
