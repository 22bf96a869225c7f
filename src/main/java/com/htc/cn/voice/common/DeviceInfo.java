/*
 * getDeviceInfo reads telephony, build and Wi-Fi data into one key=value string, either as a URL
 * query or in bracketed form. callPhone starts a call to a given number.
 */
package com.htc.cn.voice.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class DeviceInfo {
	public static boolean awaitingContactName = false;
	public static boolean awaitingCallChoice = false;
	
	/**
	 * Returns 1 once the call activity has been started and 0 if starting it threw. The new-task
	 * flag lets this be called with a non-activity context.
	 */
	public static int callPhone(Context context, String number) {
        int result = 0;
        try {
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
            result = 1;
        }
        catch(Exception exception)
        {
        exception.printStackTrace();
        }
        return result;
    }

    public static String getDeviceInfo(Context context, boolean urlEncode)
    {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
        String simOperator = telephonyManager.getSimOperator();
        StringBuilder builder = new StringBuilder();
        // An empty SIM operator code adds no serviceProvider pair. The four listed codes map to
        // the values 1 to 3.
        if(simOperator.length() > 0)
        {
            if(simOperator.equals("46000") || simOperator.equals("46002"))
                builder.append("serviceProvider=1");
            else
            if(simOperator.equals("46001"))
                builder.append("serviceProvider=2");
            else
            if(simOperator.equals("46003"))
                builder.append("serviceProvider=3");
            builder.append("&");
        }
        // Only the model is URL-encoded. The release, IMEI and MAC are appended unchanged in both
        // forms.
        if(Build.MODEL != null)
        {
            builder.append("deviceId=");
            if(urlEncode)
                try
                {
                    builder.append(URLEncoder.encode(Build.MODEL, "UTF-8"));
                }
                catch(UnsupportedEncodingException unsupportedencodingexception)
                {
                    unsupportedencodingexception.printStackTrace();
                }
            else
                builder.append(Build.MODEL);
            builder.append("&");
        }
        if(Build.VERSION.RELEASE != null)
        {
            builder.append("deviceVersion=").append(Build.VERSION.RELEASE).append("&");
        }
        // The network type is appended as the raw integer that TelephonyManager returns.
        builder.append("networktype=").append(telephonyManager.getNetworkType()).append("&");
        if(telephonyManager.getDeviceId() != null)
            builder.append("imei=").append(telephonyManager.getDeviceId()).append("&");
        WifiInfo wifiInfo = ((WifiManager)context.getSystemService("wifi")).getConnectionInfo();
        if(wifiInfo != null && wifiInfo.getMacAddress() != null)
            builder.append("mac=").append(wifiInfo.getMacAddress());
        // Without encoding, each "&" becomes "][" and the whole string is bracketed. For example,
        // "deviceId=X&imei=Y&mac=Z" becomes "[deviceId=X][imei=Y][mac=Z]". Without a MAC, the
        // trailing "&" produces a final "[]".
        if(urlEncode)
            return builder.toString();
        else
            return "[" + builder.toString().replaceAll("\\&", "][") + "]";
    }

}
