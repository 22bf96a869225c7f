/*
 * Runs one AMap route calculation on a worker thread and posts one Message when the handler is
 * non-null. A non-empty route list is sent as what 2002, and a null or empty list as 2003 with a
 * no-result string. An AMapException is sent as 2004 with the library's error text.
 */
package com.htc.cn.voice.common.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.route.Route;
import com.htc.cn.voice.R;

import java.util.List;

final class RouteSearchTask implements Runnable
{
	private final Route.FromAndTo route;
	private final int mode;
	private final Context context;
	private final Handler handler;

	RouteSearchTask(final Context context, final Route.FromAndTo route,
			final int mode, final Handler handler)
	{
		this.context = context;
		this.route = route;
		this.mode = mode;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		Message msg = new Message();
		try
		{
			List routeLine = Route.calculateRoute(context, this.route, this.mode);
			if (routeLine != null && routeLine.size() > 0)
			{
				msg.what = 2002;
				msg.obj = routeLine;
			}
			else
			{
				msg.what = 2003;
				msg.obj = context.getString(R.string.routeSearch_no_result);
			}
		}
		catch (AMapException aE)
		{
			aE.printStackTrace();
			msg.what = 2004;
			msg.obj = aE.getErrorMessage();
		}
		if (handler != null)
		{
			handler.sendMessage(msg);
		}
	}
}
