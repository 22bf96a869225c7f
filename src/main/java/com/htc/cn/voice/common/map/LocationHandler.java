/*
 * Receives the result message that LocationThread posts and turns it into UI feedback on the
 * thread that created this handler. What 1 with a location passes it to
 * LocationHelper.updateLocation. What 0, or what 1 with no location, shows a failure toast.
 */
package com.htc.cn.voice.common.map;

import android.os.Handler;
import android.os.Message;

import com.autonavi.aps.amapapi.AmapLoc;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.logging.LogUtil;

final class LocationHandler extends Handler
{
    final LocationHelper locator;
    
    LocationHandler(LocationHelper locationHelper)
    {
        super();
        this.locator = locationHelper;
    }

    @Override
    public final void handleMessage(Message message)
    {
        LogUtil.debug("LOCA", "msg.what: " + message.what + " | msg.obj: " + message.obj);
        switch (message.what)
        {
        case 0:
            UIHelper.showToast(locator.context, "定位失败");
            break;
        case 1:
            // A null location with what 1 means no attempt found a fix, so it fails like what 0.
            if (message.obj != null)
            {
                AmapLoc location = (AmapLoc) message.obj;
                LocationHelper.updateLocation(locator, location);
            }
            else
            {
                UIHelper.showToast(locator.context, "定位失败");
            }
            // GPS is stopped once a what-1 result is handled, whether or not it held a fix.
            locator.stopGps();
            break;
        }
    }
}
