/*
 * Serves the phone's contacts and call-log data and its SMS service, and installs launcher apps
 * into the package manager. install stores the contacts in static fields and registers this one
 * provider class under both authorities, so query tells the two apart by the URI's authority.
 * Contacts give one row per name/number pair, while the call log gives only the pairs whose name
 * equals lastCaller. Inserts, updates and deletes change nothing.
 */
package com.htc.cn.voice;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ISmsImplBase;

import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The phone's own data as Android holds it: the contacts and call-log providers (this provider
 * under their authorities), the SMS service, and installed apps with a launcher activity.
 */
public final class PhoneBook extends ContentProvider {

	/**
	 * Flat name, number, name, number array; it is static so the provider instances Robolectric
	 * builds see what install set.
	 */
	private static String[] contacts = {};
	private static String lastCaller;

	/** Contacts as name, number, name, number...; lastCaller (or null) is the newest call in the call log. */
	public static void install(String caller, String... nameNumber) {
		contacts = nameNumber;
		lastCaller = caller;
		Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
		Robolectric.setupContentProvider(PhoneBook.class, "call_log");
		// Registers an SMS binder under the "isms" name that reports subscription 1 as preferred
		// and IMS SMS as unsupported; other methods keep ISmsImplBase's behaviour.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISmsImplBase() {
			@Override
			public int getPreferredSmsSubscription() {
				return 1;
			}

			@Override
			public boolean isImsSmsSupportedForSubscriber(int subId) {
				return false;
			}
		});
	}

	/** An installed app with a launcher activity. */
	public static void app(String label, String pkg) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		// The launcher activity is named pkg + ".Main"; e.g. package "a.b" gives "a.b.Main".
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
		filter.addCategory("android.intent.category.LAUNCHER");
		org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(pi);
		pm.addActivityIfNotPresent(main);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** Contacts rows: display_name, data1 (number); call-log rows: name, number. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor c = new MatrixCursor(projection);
		boolean calls = "call_log".equals(uri.getAuthority());
		List<String> cols = Arrays.asList(projection);
		// The i + 1 < length bound drops a trailing name without a number, so five entries give at
		// most two rows.
		for (int i = 0; i + 1 < contacts.length; i += 2) {
			// In the call log only pairs matching lastCaller are listed; with a null lastCaller no
			// row matches.
			if (calls && !contacts[i].equals(lastCaller))
				continue;
			Object[] row = new Object[projection.length];
			// A column missing from the projection gives index -1, clamped to 0, so its value
			// lands in the first column. If both name and number fall back to 0, the number
			// overwrites the name.
			row[Math.max(cols.indexOf(calls ? "name" : "display_name"), 0)] = contacts[i];
			row[Math.max(cols.indexOf(calls ? "number" : "data1"), 0)] = contacts[i + 1];
			c.addRow(row);
		}
		return c;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
