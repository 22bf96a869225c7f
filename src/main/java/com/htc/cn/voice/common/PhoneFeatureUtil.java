/*
 * Fills the shared contact, app and song lists and carries out the device commands.
 * loadContactsAndApps turns phone contacts into contactList and installed packages into appList,
 * systemAppList and appNames, converting each name to pinyin through PinyinUtil. It then refreshes
 * localSongs from a media scan. The other methods change Wi-Fi, Bluetooth, GPS, brightness,
 * volume, ringer and airplane settings, and most of them show a toast. Of the int-returning
 * methods, only toggleGps ever returns 0, and only when its broadcast fails.
 */
package com.htc.cn.voice.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.WindowManager;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.match.ContactMatcher;
import com.htc.cn.voice.music.MediaScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static lists and strings shared by the loader and the matchers; each reload builds new ones and
 * then replaces these, so readers on other threads never see them half-built.
 */
@SuppressWarnings("unchecked")
public final class PhoneFeatureUtil {
	/**
	 * Each element is a HashMap of strings. Its keys are realname (the display name), phone,
	 * contactname (the cleaned lowercase name), type, pinyinContactName, and keys "0", "1", ...
	 * holding the pinyin of each character that was converted.
	 */
	public static volatile ArrayList contactList = new ArrayList();
	/**
	 * Uses the same map layout as contacts, with three differences: realname holds the package
	 * name, a package key is added, and there is no phone key. Only packages with a launch intent
	 * are included.
	 */
	public static volatile ArrayList appList = new ArrayList();
	/**
	 * Holds the launchable packages whose FLAG_SYSTEM bit is set. Its maps are the same objects as
	 * those held in appList.
	 */
	public static volatile ArrayList systemAppList = new ArrayList();
	/**
	 * Cleaned app names joined with "|", with a "|" before and after each one. For example, labels
	 * "Maps" and "Mail" give "|maps|mail|". It is empty when no app qualifies.
	 */
	public static volatile String appNames = "";
	/**
	 * Not filled here. The load only adds a leading "|" when the string holds more than one
	 * character and does not already start with one.
	 */
	public static String nameSeparators = "";
	/**
	 * Replaced with the media scan result at the end of each load, outside the contact and app try
	 * block.
	 */
	public static ArrayList localSongs = new ArrayList();
	
	/**
	 * Returns at once. The thread posts its handler message when the load is done.
	 */
	public static void startContactLoad(final MainActivity activity) {
		(new ContactLoadThread(activity)).start();
	}
	
	/**
	 * Rebuilds contactList and appList, then starts a call-log lookup, then replaces localSongs.
	 * Any exception in the contact or app pass is printed and the rest of that pass is skipped,
	 * but the song scan still runs.
	 */
	public static void loadContactsAndApps(final Context context) {
	    try {
	        // New lists are filled here and replace the shared ones only when complete.
	        ArrayList contacts = new ArrayList(), apps = new ArrayList(), systemApps = new ArrayList();
	        String appNames = "";
	        // Column order matters here: index 0 is the display name and index 1 is the number,
	        // and both are read by position below.
	        final String[] projection = { "display_name", "data1", "photo_id", "contact_id" };
	        final Cursor cursor = context.getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
	        HashMap map = null;
	        String realname = null, phone = null, contactname = null, pinyinContactName = null, namePinyin = null;
	        int type = -1;
	        if (cursor != null)
	        { String pinyin=null; String[] strings = {};
	            while (cursor.moveToNext()) {
	                phone = cursor.getString(1);
	                realname = cursor.getString(0);
	                // Rows without a number are skipped before any map is built.
	                if (phone != null) {
	                    map = new HashMap();
	                    map.put("realname", realname);
	                    // Keeps only CJK unified ideographs and ASCII letters. For example, "Li
	                    // Lei-2" becomes "LiLei" and then "lilei". A name that ends up empty is
	                    // skipped.
	                    contactname = realname.replaceAll("[^\\u4e00-\\u9fa5a-zA-Z]", "");
	                    if (contactname == null || contactname.length() == 0) { continue; }
	                    contactname = contactname.toLowerCase();
	                    // String.replace removes every "+86" in the number, not just a leading
	                    // one.
	                    phone = phone.replace("+86", "");
	                    map.put("phone", phone);
	                    map.put("contactname", contactname);
	                    type = ContactMatcher.getStringType(contactname);
	                    String sType = type + "";
	                    map.put("type",sType);
                        // Runs for each contact but changes nameSeparators at most once, because
                        // afterwards the string starts with "|".
                        if (PhoneFeatureUtil.nameSeparators!= null && PhoneFeatureUtil.nameSeparators.length() > 1 && !PhoneFeatureUtil.nameSeparators.startsWith("|")) {
	                        PhoneFeatureUtil.nameSeparators = "|" + PhoneFeatureUtil.nameSeparators;
	                    }
	                    // For type 3, the ASCII letters are removed by splitting on them and
	                    // joining the pieces, so only the remaining characters get pinyin. The
	                    // contactname already stored in the map keeps its letters.
	                    if(type == 3){
	                    	strings = contactname.split("[a-zA-Z]");
	                        contactname = "";
	                        for(int i = 0; i < strings.length; i++){
	                        	contactname = contactname + strings[i];
	                        }
	                    }
	                    pinyin = "";
	                    // Each character is converted on its own, so key i holds one character's
	                    // pinyin and pinyinContactName is the concatenation of them all. ASCII
	                    // letters pass through unchanged.
	                    for (int i = 0; i < contactname.length(); ++i) {
	                        pinyinContactName = PinyinUtil.toPinyin(context, contactname.substring(i, i + 1));
	                        pinyin += pinyinContactName;
	                        map.put(i + "", pinyinContactName);
	                    }
	                    map.put("pinyinContactName", pinyin);
	                	LogUtil.info("load", "loadaddress:" + map);
	                	contacts.add(map); 
	                }
	            }
	        }
	        if (cursor != null) {
	            cursor.close();
	        }
	        // Contacts are published before the app pass. If that pass fails, the new contactList
	        // sits alongside the previous appList, systemAppList and appNames.
	        PhoneFeatureUtil.contactList = contacts;
	        (new CallLogThread(context)).start();
	        PackageManager packageManager = context.getPackageManager();
	        List packages = packageManager.getInstalledPackages(0);
	        for(int i = 0; i < packages.size(); i++){
	            String packageName = "";
	            // The label is lowercased before cleaning, so an app's contactname holds only
	            // lowercase letters and CJK characters.
	            String lable = ((PackageInfo)packages.get(i)).applicationInfo.loadLabel(packageManager).toString();
	            lable = lable.toLowerCase();
	            // Labels containing either of these two substrings are skipped.
	            if (lable.indexOf("插件") >= 0 || lable.indexOf("壁纸") >= 0) {
	            	continue;
	            }
	            packageName = ((PackageInfo)packages.get(i)).packageName.toString();
	        	map = new HashMap();
	            map.put("realname", packageName);
	            contactname = lable.replaceAll("[^\\u4e00-\\u9fa5a-zA-Z]", "");
	            if (contactname == null || contactname.length() == 0) { continue; }
	            pinyinContactName = "";
	            namePinyin = "";
	            for (int j = 0; j < contactname.length(); ++j) {
	                pinyinContactName = PinyinUtil.toPinyin(context, contactname.substring(j, j + 1));
	                namePinyin += pinyinContactName;
	                map.put(j + "", pinyinContactName);
	            }
	            type = ContactMatcher.getStringType(contactname);
	            // Names of type 2 or 5 with 20 or more characters are dropped. Other types have no
	            // length limit.
	            if ((type == 2 || type == 5) && contactname.length() >= 20) {
	                continue;
	            }
	            map.put("contactname", contactname);
	            map.put("package", packageName);
	            map.put("pinyinContactName", namePinyin);
	            map.put("type", type + "");
	            // Only packages with a launch intent reach appList and appNames. Others are
	            // only logged.
	            if (packageManager.getLaunchIntentForPackage(packageName) != null)
	            {
	                // Matches whenever FLAG_SYSTEM is set, whatever other flags are set too.
	                if ((((PackageInfo)packages.get(i)).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
	                {
	                    systemApps.add(map);
	                }
	                apps.add(map);
	                // Each launchable app appends its name followed by "|".
	                appNames += contactname + "|";
	            }
	            LogUtil.debug("load", "packgename: " + map);
	        }
	        if (appNames != null && appNames.length() > 1 && !appNames.startsWith("|")) {
	            appNames = "|" + appNames;
	        }
	        PhoneFeatureUtil.appList = apps;
	        PhoneFeatureUtil.systemAppList = systemApps;
	        PhoneFeatureUtil.appNames = appNames;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    // Runs even when the try block failed, so songs are rescanned on every load.
	    localSongs = MediaScanner.scanSongs(context);
	}

	/**
	 * Ends every package of each process whose importance value is at least IMPORTANCE_BACKGROUND,
	 * meaning background or less important. API level 7 and below use restartPackage; later levels
	 * use killBackgroundProcesses.
	 */
	public static void killBackgroundApps(final Context context) {
	    final ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	    final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
	    int sdk = Build.VERSION.SDK_INT;
	    if (runningAppProcesses != null) {
	        for (int i = 0; i < runningAppProcesses.size(); i++) {
	            final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = runningAppProcesses.get(i);
	            String[] pkgList = runningAppProcessInfo.pkgList;
	            if (runningAppProcessInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
	                for (int j=0; j < pkgList.length; j++) {
	                        if (sdk <= 7) {
	                            mActivityManager.restartPackage(pkgList[j]);
	                        } else {
	                            mActivityManager.killBackgroundProcesses(pkgList[j]);
	                        }
	                }
	            }
	        }
	    }
	}

	/**
	 * Uses the same API-level choice as killBackgroundApps. It shows the success toast with
	 * appName and returns 1 whether or not the package was running.
	 */
	public static int closeApp(final Context context, final String packageName, final String appName) {
	    final ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	    int sdk = Build.VERSION.SDK_INT;
	    if (sdk <= 7) {
	        mActivityManager.restartPackage(packageName);
	    } else {
	        mActivityManager.killBackgroundProcesses(packageName);
	    }
	    UIHelper.showToast(context, String.format(context.getString(R.string.PhoneFeatureUtil_closeappsuccess), new Object[] { appName }));
	    return 1;
	}

	/**
	 * Calls setWifiEnabled only when the current state differs from the request. Otherwise it just
	 * reports the current state in a toast.
	 */
	public static void toggleWifi(final Context context, final boolean enable) {
	    final WifiManager mWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	    if (enable) {
	        if (mWifiManager.isWifiEnabled()) {
	            UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_wifiopened);
	        } else {
	            mWifiManager.setWifiEnabled(true);
	            UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_wifiisopenning);
	        }
	    } else if (!mWifiManager.isWifiEnabled()) {
	        UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_wificlosed);
	    } else {
	        mWifiManager.setWifiEnabled( false);
	        UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_wificlosing);
	    }
	}

	public static void toggleBluetooth(final Context context, final boolean enable) {
	    final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
	    boolean isEnabled;
	    if (defaultAdapter != null && defaultAdapter.isEnabled()) {
	        isEnabled = true;
	    } else {
	        isEnabled = false;
	    }
	    // Enabling asks the user through the system request-enable activity, while disabling turns
	    // the adapter off directly. A null adapter only produces the no-Bluetooth toast.
	    if (enable) {
	        if (defaultAdapter == null) {
	            UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_noBluetooth);
	            LogUtil.verbose("msg", "没有检测到蓝牙设备");
	        } else if (isEnabled) {
	            UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_bluetoothOpened);
	            LogUtil.verbose("msg", "蓝牙设备已经开启!");
	        } else {
	            context.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
	        }
	    } else {
	        if (defaultAdapter == null) {
	            LogUtil.verbose("msg", "设备没有蓝牙!");
	            UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_noBluetooth);
	            return;
	        }
	        if (defaultAdapter.isEnabled()) {
	            defaultAdapter.disable();
	            UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_bluetoothclosed);
	            LogUtil.verbose("msg", "蓝牙已经关闭!");
	        } else {
	            UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_bluetoothnoopend);
	        }
	    }
	}

	/**
	 * Raises the system brightness setting by 40 out of 255 and applies the same value to the
	 * activity window as a 0-to-1 fraction, so context must be an Activity. For example, 200
	 * becomes 240 and the window gets 240/255, about 0.94. At 230, which is only 25 below the top,
	 * it just shows the enough-light toast, and at 255 nothing happens. It returns 1 in every
	 * case.
	 */
	public static int increaseBrightness( final Context context) {
	    int brightness = 0;
	    final ContentResolver contentResolver = context.getContentResolver();
	    try {
	        // If the setting is missing, brightness stays 0.
	        brightness = Settings.System.getInt(contentResolver, "screen_brightness");
	    } catch (Settings.SettingNotFoundException e) {
	    }
	    if (brightness < 255) {
	        if (255 - brightness > 40) {
	            brightness += 40;
	            Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
	            final WindowManager.LayoutParams attributes = ((Activity)context).getWindow().getAttributes();
	            attributes.screenBrightness = brightness / 255.0f;
	            ((Activity)context).getWindow().setAttributes(attributes);
	            UIHelper.showToast(context, context.getString(R.string.PhoneFeatureUtil_lighterscreensuccess) + brightness);
	        } else {
	            UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_enoughlight);
	        }
	    }
	    return 1;
	}
	
	/**
	 * Lowers the brightness by 40 only while the result stays above 0. For example, 50 becomes 10,
	 * 40 shows the enough-dark toast, and 0 changes nothing. A missing setting counts as 0.
	 */
	public static int decreaseBrightness( final Context context) {
	    int brightness = 0;
	    final ContentResolver contentResolver = context.getContentResolver();
	    try {
	        brightness = Settings.System.getInt(contentResolver, "screen_brightness");
	    }
	    catch (Settings.SettingNotFoundException ex) {}
	    if (brightness > 0) {
	        if (brightness - 40 > 0) {
	            brightness -= 40;
	            Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
	            final WindowManager.LayoutParams attributes = ((Activity)context).getWindow().getAttributes();
	            attributes.screenBrightness = brightness / 255.0f;
	            ((Activity)context).getWindow().setAttributes(attributes);
	            UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_darkerscreensuccess);
	        } else {
	            UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_enoughdark);
	        }
	    }
	    return 1;
	}
	
	/**
	 * Steps the music stream up one notch with the system volume UI shown, and returns 1 even when
	 * already at maximum.
	 */
	public static int volumeUp(final Context context) {
	    ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	    UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_volumupsuccess);
	    return 1;
	}
	
	public static int volumeDown( final Context context) {
	    ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	    UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_volumdownsuccess);
	    return 1;
	}
	
	private static boolean isGpsEnabled(final Context context) {
	    // GPS counts as on when the allowed-providers setting contains "gps". A null setting
	    // counts as off.
	    final String string = Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed");
	    return string != null && string.contains("gps");
	}

	/**
	 * The widget broadcast flips the GPS state rather than setting it, so the current state is
	 * checked first to avoid switching it the wrong way. Returns 0 only when that broadcast cannot
	 * be sent.
	 */
	public static int toggleGps( final Context context, final boolean enable) {
	    if (enable) {
	        if (isGpsEnabled(context)) {
	            UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_gpsopened);
	        } else {
	            if (toggleGpsWidget(context) != 1) {
	                UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_opengpsfailed);
	                return 0;
	            }
	            UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_opengpssuccess);
	        }
	    } else if (!isGpsEnabled(context)) {
	        UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_gpsclosed);
	    } else {
	        if (toggleGpsWidget(context) != 1) {
	            UIHelper.showToastResource( context, R.string.PhoneFeatureUtil_gpsclosefailed );
	            return 0;
	        }
	        UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_gpsclosesuccess);
	    }
	    return 1;
	}

	// Toggles GPS through the settings app widget provider
	private static int toggleGpsWidget(final Context context) {
        Intent intent=new Intent();
        intent.setClassName("com.android.settings","com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        intent.setData(Uri.parse("custom:3"));
        // Uses request code 0 and no flags. send throws CanceledException if the PendingIntent has
        // been cancelled, and that case returns 0.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        try {
            pendingIntent.send();
            return 1;
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        return 0;
    }

	public static int enableAirplaneMode(final Context context) {
	    // Writes the setting first, then broadcasts the airplane-mode change with the new state so
	    // that receivers can react. Always returns 1.
	    Settings.System.putInt(context.getContentResolver(), "airplane_mode_on", 1);
	    context.sendBroadcast(new Intent("android.intent.action.AIRPLANE_MODE").putExtra("state", true));
	    UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_flightmodeopend);
	    return 1;
	}

	public static int disableAirplaneMode(final Context context) {
        Settings.System.putInt(context.getContentResolver(), "airplane_mode_on", 0);
        context.sendBroadcast(new Intent("android.intent.action.AIRPLANE_MODE").putExtra("state", false));
        UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_flightmodeclosed);
        return 1;
    }
	
	public static int enableMuteMode(final Context context) {
	    ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
	    UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_mutemodeopened);
	    return 1;
	}

	public static int disableMuteMode(final Context context) {
	    ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	    UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_mutemodeclosed);
	    return 1;
	}

	public static int enableVibrateMode(final Context context) {
	    ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	    UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_vibratemodeopened);
	    return 1;
	}

	/**
	 * Both disable methods restore RINGER_MODE_NORMAL, so disabling vibrate also ends silent mode,
	 * and the reverse.
	 */
	public static int disableVibrateMode(final Context context) {
	    ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	    UIHelper.showToastResource(context, R.string.PhoneFeatureUtil_vibratemodeclosed);
	    return 1;
	}

	/**
	 * Vibrates once for 200 milliseconds.
	 */
	public static void vibrate( final Context context) {
	    ((Vibrator)context.getSystemService("vibrator")).vibrate(200L);
	}

}
