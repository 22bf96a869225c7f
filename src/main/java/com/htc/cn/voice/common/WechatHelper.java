/*
 * Talks to the WeChat app through its extension content providers, each URI carrying
 * ShareDialog.appId: reading a message's send result, checking the unread-count provider and
 * searching contacts. parseContactMessage strips filler and fixed phrases from a spoken command,
 * then splits the rest into a recipient name and optional message text; buildContactEntry accepts
 * the name only if findContacts returns at least one match. findContacts searches by the pinyin
 * form of the text first and falls back to the raw text, and a cursor with no columns makes it
 * open WeChat's login screen.
 */
package com.htc.cn.voice.common;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.htc.cn.voice.model.Track;
import com.htc.cn.voice.share.ShareDialog;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.parse.CommandParser;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

public final class WechatHelper {

	private static boolean enabled = true;

	/**
	 * The URI uses ShareDialog.appId while the appId parameter is passed as the second selection
	 * argument after the message id.
	 */
	public static int queryRetCode(final Context context, String msgId,
			String appId) {
		int retCode = 1;
		final Cursor cursor = context.getContentResolver().query(
				Uri.parse("content://com.tencent.mm.plugin.ext.message/sendTextMsg?appid=" + ShareDialog.appId),
				null, null, new String[] {
						String.valueOf(msgId),
						appId }, null);
		if (cursor == null || cursor.getColumnCount() == 0)
			return retCode;
		
		// Each row overwrites retCode, so only the last row counts; a cursor with columns but no
		// rows leaves the default of 1.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			retCode = cursor.getInt(cursor.getColumnIndex("retCode"));
		}
		return retCode;
	}

	public static HashMap parseContactMessage(Context context,
			String strResponse) {
		HashMap wechatParams = null;
		String strContent = strResponse;
		strContent = CommandParser.stripFillers(strContent);
		strContent = strContent
				.replace("\u53d1\u9001", "");
		strContent = strContent
				.replace("\u53d1\u7ed9", "");
		strContent = strContent
				.replace("\u5199\u7ed9", "");
		strContent = strContent
				.replace("\u5199\u7ed9", "");
		strContent = strContent
				.replace("\u51c6\u5907",
						"");
		strContent = strContent
				.replace("\u7ed9",
						"");

		// A purely numeric string under 12 characters is used as the recipient as-is with no
		// contact lookup; "12345" gives name "12345" and empty content.
		if (StringHelper.isNumeric(strContent) && strContent.length() < 12) {
			wechatParams = new HashMap();
			wechatParams.put("name", strContent);
			wechatParams.put("content", "");
		} else {
			// Text of one to four characters is taken as a bare name with no message, after three
			// more single characters are removed.
			if (strContent.length() > 0 && strContent.length() <= 4) {
				wechatParams = buildContactEntry(context, strContent
						.replace("\u7ed9", "").replace("\u53d1", "")
						.replace("\u9001", ""), "");
			} else {
				String findStr, content = "";
				findStr = "\u53d1|\u53d1\u9001|\u8bf4|\u5185\u5bb9\u662f|\u5185\u5bb9\u4e3a|\u544a\u8bc9\u4ed6|\u544a\u8bc9\u5979|\u901a\u77e5\u4ed6|\u901a\u77e5\u5979";
				// Both positions come from the same keyword list, with last argument 1 and 0. Only
				// when index is above 1 is the text split: the name keeps what precedes index and
				// the content runs from contentIndex to the end; otherwise the whole text is the
				// name with empty content.
				int index = CommandParser.indexOfKeyword(strContent, findStr, 1);
				int contentIndex = CommandParser.indexOfKeyword(strContent,
						findStr, 0);
				if (index > 1) {
					content = strContent.substring(contentIndex,
							strContent.length());
					strContent = strContent.substring(0, index);
				}

				wechatParams = buildContactEntry(context, strContent, content);
			}
		}

		return wechatParams;
	}

	private static HashMap buildContactEntry(Context context, String strContent,String strContentSendWechat) {
		HashMap wechatParams = null;
		ArrayList contacts = findContacts(context, strContent);
		wechatParams = new HashMap();
		// Returns null when no contact matches, so unknown names and names found only after a
		// login prompt both give null.
		if (contacts.size() > 0) {
			wechatParams.put("name", strContent);
			wechatParams.put("content", strContentSendWechat);
		} else {
			wechatParams = null;
		}
		return wechatParams;
	}

	/**
	 * Opens WeChat's login activity through its implicit action and MIME type; startActivity
	 * throws ActivityNotFoundException if no installed app handles this intent.
	 */
	public static void launchWechatLogin(Context context) {
		final Intent wechatLoginIntent = new Intent(
				"com.tencent.mm.login.ACTION_LOGIN");
		wechatLoginIntent.putExtra("k_login_without_bind_mobile", false);
		wechatLoginIntent.addCategory("android.intent.category.DEFAULT");
		wechatLoginIntent.setType("vnd.android.cursor.item/vnd.com.tencent.mm.login");
		context.startActivity(wechatLoginIntent);
	}

	/**
	 * Returns 0 when the provider answers with columns, 1 when it answers with none, and 2 when it
	 * returns null or throws.
	 */
	public static int checkUnreadCount(Context context) {
		// The API object is created and registered once and shared through ShareDialog.wxApi; the
		// one-second sleep happens only on that first call and blocks the calling thread.
		if (ShareDialog.wxApi==null){
			ShareDialog.wxApi = WXAPIFactory.createWXAPI(context, ShareDialog.appId);
			ShareDialog.wxApi.registerApp(ShareDialog.appId);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		try {
			final Cursor cursor = context.getContentResolver().query(
					Uri.parse("content://com.tencent.mm.plugin.ext.message/unReadCount?appid=" + ShareDialog.appId),
					null, null, new String[] { "*" }, null);
			if (cursor != null && cursor.getColumnCount() == 0) {
				return 1;
			}
			return cursor == null ? 2 : 0;
		} catch (Exception ex) {
			return 2;
		}
	}

	public static ArrayList findContacts(Context context, String strSearchContent) {
		ArrayList<Track>  contacts = new ArrayList<Track>();
		String m_Pinyin = PinyinUtil.toPinyin(context, strSearchContent);
		Cursor cursor = queryContact(context, m_Pinyin);
		LogUtil.error("MicroMessage", "cursor:" + cursor);
		// A cursor without columns is handled as not logged in: the login screen opens and the
		// result is an empty list.
		if (cursor !=null && cursor.getColumnCount() == 0)
        {
        	launchWechatLogin(context);
        }
		else if (cursor != null) {
			// No pinyin match, so the raw text is tried, with the new cursor checked for columns
			// in the same way.
			if (cursor.getCount() == 0) {
				cursor = queryContact(context, strSearchContent);
				if (cursor !=null && cursor.getColumnCount() == 0)
		        {
		        	launchWechatLogin(context);
		        }
			}
			// Each row becomes a Track: avatar bytes as data, nickname as title, msgId as local
			// path and userId as id.
			while (cursor != null && cursor.getCount() != 0 && cursor.moveToNext()) {
				final Track contactAccount = new Track();
				contactAccount.setData(cursor.getBlob(cursor
						.getColumnIndex("avatar")));
				contactAccount.setTitle(cursor.getString(cursor
						.getColumnIndex("nickname")));
				contactAccount.setLocalPath(cursor.getString(cursor
						.getColumnIndex("msgId")));
				contactAccount.setId(cursor.getString(cursor
						.getColumnIndex("userId")));
				contacts.add(contactAccount);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return contacts;
	}

	/**
	 * The search term is the only selection argument; projection, selection and sort order are
	 * left null for the provider to decide.
	 */
	private static Cursor queryContact(Context context, String pinyin) {
		return context
				.getContentResolver()
				.query(Uri
						.parse("content://com.tencent.mm.plugin.ext.SearchContact?appid=" + ShareDialog.appId),
						null, null, new String[] { pinyin }, null);
	}
}
