/*
 * Wraps an AMap APS location client in a process-wide singleton that turns location fixes into
 * logged JSON and saved preferences. The constructor builds the client through initLocator, and
 * startLocating launches a LocationThread on each call. updateLocation copies an AmapLoc fix into
 * an Android Location, putting its address fields in the extras. toJson serialises that Location
 * and, as a side effect, refreshes the static latLng and lastDesc and writes them to the "latlong"
 * and "loc" preferences.
 */
package com.htc.cn.voice.common.map;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.autonavi.aps.amapapi.AmapLoc;
import com.autonavi.aps.amapapi.Factory;
import com.autonavi.aps.amapapi.IAPS;
import com.htc.cn.voice.common.FileHelper;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.logging.LogUtil;

import java.text.DecimalFormat;

import org.json.JSONObject;

public final class LocationHelper {
	 public static String lastLoc = "";
	 /**
	  * The last fix as "lat|lon" in millionths of a degree; every toJson call rewrites it.
	  */
	 public static String latLng = "";
	 /**
	  * The address description of the last fix, also stored under the "loc" preference.
	  */
	 public static String lastDesc = "";
	 public static LocationHelper instance;
	 IAPS apsClient = null;
	 
	 


	boolean running = false;

	Context context;
	/**
	 * 实现了单例模式
	 */
	public static synchronized LocationHelper getInstance(Context context) {
		// Only the first call creates the helper. Later calls return it and ignore their context
		// argument.
		if (instance == null) {
			instance = new LocationHelper(context);
		}
		return instance;
	}

	private LocationHelper(Context context) {
		// Keeping the application context means the long-lived singleton does not pin the calling
		// Activity.
		this.context = context.getApplicationContext();
		initLocator();
	}
	/**
	 * Field initializers run before the constructor body, so format and handler are ready before
	 * initLocator runs. The pattern "####0" prints whole numbers only, with no grouping.
	 */
	DecimalFormat format = new DecimalFormat("####0");
	Handler handler = new LocationHandler(this);

	/**
	 * 创建定位客户端
	 */
	final void initLocator() {
		// The client is built only when none exists. A failure to enable GPS is swallowed, so the
		// auth setup below still runs.
		if (apsClient == null) {
			apsClient = Factory.getInstance();
			apsClient.init(context);
			apsClient.setUseCache(true);
			try {
				apsClient.setUseGps(true);
			} catch (Exception e) {
				e.getStackTrace();

			}
			apsClient
			.setAuth("<AMAP_APS_AUTH_KEY>");
			}
	}

	/**
	 * 定位服务开始监听
	 */
	public final synchronized void startLocating() {
		// Each call starts a separate LocationThread bound to this helper.
		LocationThread locationThread = new LocationThread(LocationHelper.this);
		locationThread.start();
	}

	/**
	 * 将定位结果转换为Location，保存并记录日志
	 */
	static void updateLocation(LocationHelper helper, AmapLoc loc) {
		// Provider, position, accuracy, speed, bearing and time go into standard Location fields.
		// The address parts travel in the extras Bundle, which toJson reads back.
		Location location = new Location(loc.getProvider());
		location.setLongitude(loc.getLon());
		location.setLatitude(loc.getLat());
		location.setAccuracy(loc.getAccuracy());
		location.setSpeed(loc.getSpeed());
		location.setBearing(loc.getBearing());
		location.setTime(loc.getTime());
		Bundle bundle = new Bundle();
		bundle.putString("type", loc.getType());
		bundle.putString("retype", loc.getRetype());
		bundle.putString("citycode", loc.getCitycode());
		bundle.putString("desc", loc.getDesc());
		bundle.putString("adcode", loc.getAdcode());
		bundle.putString("country", loc.getCountry());
		bundle.putString("province", loc.getProvince());
		bundle.putString("city", loc.getCity());
		bundle.putString("road", loc.getRoad());
		bundle.putString("street", loc.getStreet());
		bundle.putString("poiname", loc.getPoiname());
		location.setExtras(bundle);
		// toJson also updates latLng, lastDesc and both preferences, so logging a fix is also what
		// persists it.
		String locInfo = helper.toJson(location);
		LogUtil.debug("LOCA", "locInfo: " + locInfo);
		FileHelper.writeLogLine("loc.LocationUtil3.updateLoc,locInfo: " + locInfo, "location_info.txt");
	}

	private String toJson(Location location) {
		JSONObject myJsonObject = new JSONObject();
		try {
			myJsonObject.put("provider", location.getProvider());
			myJsonObject.put("longitude", location.getLongitude());
			myJsonObject.put("latitude", location.getLatitude());
			myJsonObject.put("accuracy", location.getAccuracy());
			myJsonObject.put("speed", location.getSpeed());
			myJsonObject.put("bearing", location.getBearing());
			myJsonObject.put("time", location.getTime());
			Bundle otherBundle = location.getExtras();
			String type = otherBundle.getString("type");
			String retype = otherBundle.getString("retype");
			String citycode = otherBundle.getString("citycode");
			String desc = otherBundle.getString("desc");
			String adcode = otherBundle.getString("adcode");
			String country = otherBundle.getString("country");
			String province = otherBundle.getString("province");
			String city = otherBundle.getString("city");
			String road = otherBundle.getString("road");
			String street = otherBundle.getString("street");
			String poiName = otherBundle.getString("poiname");
			myJsonObject.put("type", type);
			myJsonObject.put("retype", retype);
			myJsonObject.put("citycode", citycode);
			myJsonObject.put("desc", desc);
			myJsonObject.put("adcode", adcode);
			myJsonObject.put("country", country);
			myJsonObject.put("province", province);
			myJsonObject.put("city", city);
			myJsonObject.put("road", road);
			myJsonObject.put("street", street);
			myJsonObject.put("poiname", poiName);
			/*
			 * save latitude and longitude to sharedpref
			 */
			double lat = location.getLatitude();
		 	double lon = location.getLongitude();
		 	// Scales degrees to millionths before formatting. For example, 39.9087 becomes
		 	// "39908700" and 116.3975 becomes "116397500", giving "39908700|116397500".
		 	lat = lat*1000000;
		 	lon = lon*1000000;
		 	latLng = format.format(lat) + "|" + format.format(lon);
		 	SharedPrefsUtil.putStringPref(context, "latlong", latLng); 
		 	 lastDesc = otherBundle.getString("desc");
		 	SharedPrefsUtil.putStringPref(context, "loc", lastDesc); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myJsonObject.toString();
	}
	

	/**
	 * 停止Gps监听
	 */
	public final void stopGps() {
		if (apsClient != null) {
			apsClient.setUseGps(false);
		}

	}

	/**
	 * Gps监听启动
	 */
	public final void startGps() {
		if (apsClient != null) {
			apsClient.setUseGps(true);
		}
	}

	/**
	 * 停止定位
	 */
	public final void destroy() {
		// Nulling the client means a later initLocator call would build a fresh one. Until then
		// startGps and stopGps do nothing.
		if (apsClient != null) {
			apsClient.destroy();
			apsClient = null;
		}
	}
}
