// Stand-in for the content providers of the WeChat app (authorities com.tencent.mm.plugin.ext.SearchContact and
// com.tencent.mm.plugin.ext.message), which exist only on a phone with WeChat installed. The contacts come from
// stubs/data/wechat.json (folder set by "stub.data.dir"). SearchContact lists the contacts whose pinyin or
// nickname contains the search text; message/sendTextMsg sends a text (selection args userId, text), keeps it
// in "sent" and answers retCode 0, or 1 for an unknown user or an empty text; message/unReadCount answers the
// number of unread messages.
package com.tencent.mm.plugin.ext;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubData;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtProvider extends ContentProvider {
	public static final String SEARCH_CONTACT = "com.tencent.mm.plugin.ext.SearchContact";
	public static final String MESSAGE = "com.tencent.mm.plugin.ext.message";
	/** The texts sent, each as "userId|text", in order. */
	public static final List<String> sent = new ArrayList<String>();

	private JSONArray contacts;

	@Override
	public boolean onCreate() {
		try {
			contacts = StubData.read("wechat.json").getJSONArray("contacts");
			return true;
		} catch (Exception e) {
			contacts = new JSONArray();
			return false;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		String path = uri.getPath();
		if (SEARCH_CONTACT.equals(uri.getAuthority())) {
			MatrixCursor c = new MatrixCursor(new String[] { "avatar", "nickname", "msgId", "userId" });
			String key = args != null && args.length > 0 && args[0] != null ? args[0].toLowerCase() : "";
			for (int i = 0; i < contacts.length() && key.length() > 0; i++) {
				JSONObject o = contacts.optJSONObject(i);
				if (o.optString("pinyin").contains(key) || o.optString("nickname").contains(key))
					c.addRow(new Object[] { null, o.optString("nickname"), o.optString("msgId"), o.optString("userId") });
			}
			return c;
		}
		if ("/sendTextMsg".equals(path)) {
			MatrixCursor c = new MatrixCursor(new String[] { "retCode" });
			String user = args != null && args.length > 1 ? args[0] : null;
			String text = args != null && args.length > 1 ? args[1] : null;
			int retCode = 1;
			if (text != null && text.length() > 0 && find(user) != null) {
				synchronized (sent) {
					sent.add(user + "|" + text);
				}
				retCode = 0;
			}
			c.addRow(new Object[] { retCode });
			return c;
		}
		if ("/unReadCount".equals(path)) {
			MatrixCursor c = new MatrixCursor(new String[] { "count" });
			int count = 0;
			for (int i = 0; i < contacts.length(); i++)
				count += contacts.optJSONObject(i).optInt("unread");
			c.addRow(new Object[] { count });
			return c;
		}
		return null;
	}

	private JSONObject find(String userId) {
		for (int i = 0; i < contacts.length(); i++)
			if (contacts.optJSONObject(i).optString("userId").equals(userId))
				return contacts.optJSONObject(i);
		return null;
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
