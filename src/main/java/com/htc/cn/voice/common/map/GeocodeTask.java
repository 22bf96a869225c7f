/*
 * Looks up a place name with the AMap Geocoder on whatever thread runs it, and reports the outcome
 * to a Handler. The Geocoder lives on the shared GeocoderHolder; the first task that finds it
 * missing creates it, and later tasks reuse it. A hit is posted as what 3000 with "lat|lon" in
 * degrees. A miss or an AMapException is posted as what 1001 with the holder's error string.
 */
package com.htc.cn.voice.common.map;

import android.location.Address;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.geocoder.Geocoder;
import com.htc.cn.voice.R;
import com.htc.cn.voice.logging.LogUtil;

import java.util.List;

final class GeocodeTask implements Runnable {
	 final GeocoderHolder owner;
     private final Handler handler;
     private final String name;
     private final String city;

     GeocodeTask(GeocoderHolder owner, String name,
             String city, Handler handler) {
         this.owner = owner;
         this.name = name;
         this.city = city;
         this.handler = handler;
     }
     
     @Override
     public final void run() {
    	 Message message = new Message();
    	 LogUtil.debug("geo.getLatlongGeoPoint", "name: " + name + " | city: " + city);
    		try {
			if (owner.geocoder == null)
            	owner.geocoder = new Geocoder(owner.context);

			List<Address> address = null;
			
			// An empty or null city searches by name alone. Either way at most 3 candidates are
			// requested and only the first is used, producing a result such as "39.908|116.397".
			if (TextUtils.isEmpty(city)) {
				address = owner.geocoder.getFromLocationName(name, 3);
			} else {
				address = owner.geocoder.getFromLocationName(name, city, 3);
			}
		
    		if (address != null && address.size() > 0) {
    			Address addressInfo = address.get(0);
    		      String latlog = String.valueOf(addressInfo.getLatitude()) + "|" + addressInfo.getLongitude();
    			message.what = 3000;
    			message.obj = latlog;
    		}else {
    			message.what = 1001;
    			message.obj = owner.context.getString(R.string.http_exception_error);
    		}
    		} catch (AMapException e) {
				e.printStackTrace();
				message.what = 1001;
				message.obj = owner.context.getString(R.string.http_exception_error);
			}
    		// With a null handler the result is silently dropped.
    		if (handler != null) {
    			handler.sendMessage(message);
    		}
     }
}
