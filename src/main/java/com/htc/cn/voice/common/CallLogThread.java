/*
 * Looks up the most recent named call-log entry on a background thread and saves it as the
 * "last_contact" string preference. Rows are read in the call log's default sort order, and the
 * first row with a non-empty cached name wins.
 */
package com.htc.cn.voice.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import com.htc.cn.voice.logging.LogUtil;

final class CallLogThread extends Thread {
	private final Context context;
	  
	CallLogThread(Context context) {
		super();
		this.context = context;
    }
	
	@Override
	public final void run() {
		try {
			final ContentResolver resolver = context.getContentResolver();
			final Cursor query = resolver.query( CallLog.Calls.CONTENT_URI, new String[] {
				CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
				CallLog.Calls.TYPE, CallLog.Calls.DATE },
				null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
			String name = null;
			if (query != null) {
				// Rows without a cached name are skipped. If no row has one, name stays null and
				// the stored preference keeps its earlier value.
				while (query.moveToNext()) {
					String candidate = query.getString(query.getColumnIndex(CallLog.Calls.CACHED_NAME));
					if (!TextUtils.isEmpty(candidate)) {
						name = candidate;
						break;
					}
				}
				query.close();
			}
			LogUtil.debug("firstbubble.ansyQueryLastContact", "contactName: "  + name);
			if (!TextUtils.isEmpty(name)) {
				SharedPrefsUtil.putStringPref(this.context, "last_contact", name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
