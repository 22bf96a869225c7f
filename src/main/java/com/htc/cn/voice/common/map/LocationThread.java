/*
 * Runs a blocking location lookup off the calling thread and posts exactly one message to the
 * locator's handler, where LocationHandler processes it. The thread initializes and starts the
 * locator, then asks its APS client for a fix up to three times, pausing one second after a failed
 * attempt. The message carries what 1 with the last location, which may be null. If the final
 * attempt throws, it carries what 0 with the exception instead.
 */
package com.htc.cn.voice.common.map;

import android.os.Looper;
import android.os.Message;

import com.autonavi.aps.amapapi.AmapLoc;
import com.htc.cn.voice.logging.LogUtil;

final class LocationThread extends Thread
{
    final LocationHelper locator;
    
    LocationThread(LocationHelper locationHelper)
    {
        super();
        this.locator = locationHelper;
    }

    @Override
    public final void run()
    {
        LogUtil.debug("LOCA", "entry enableMyLocation");
        Looper.prepare();
        // The message is taken from the handler, so the sendMessage at the end delivers to it.
        // Every attempt writes into this one message, so a later attempt overwrites what an
        // earlier one set.
        Message msg = locator.handler.obtainMessage();
        locator.initLocator();
        locator.startGps();
        // Example: attempt 0 returns null and sleeps one second, then attempt 1 returns a fix and
        // breaks, so the handler receives what 1 with that fix.
        for (int i = 0; i < 3; i++)
        {
            AmapLoc location = null;
            try
            {
                location = locator.apsClient.getLocation();
                LogUtil.debug("LOCA", "第" + i + "次: iAPS: " + locator.apsClient + " | location: " + location);
                msg.what = 1;
                msg.obj = location;
                if (location != null)
                {
                    break;
                }
                Thread.sleep(1000);
            }
            catch (Exception e)
            {
                LogUtil.debug("LOCA", "第" + i + "次: iAPS: " + locator.apsClient + " | location: " + location + " | e: " + e.getMessage());
                // retry unless this was the last attempt
                if (i < 2)
                {
                    e.printStackTrace();
                    try
                    {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e1)
                    {
                        e1.printStackTrace();
                    }
                }
                else
                {
                    msg.what = 0;
                    msg.obj = e;
                    e.printStackTrace();
                }   
            }
        }
        locator.handler.sendMessage(msg);
    }
}
