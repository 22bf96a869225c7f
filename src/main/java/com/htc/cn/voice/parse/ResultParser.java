/*
 * Converts a JSON reply string into a ParseResult. It reads apptype, turns showtext into plain
 * display text, and builds an AppEntry from an optional "user" object. Any JSON or field error
 * yields apptype 1 with a localized failure message and an empty source. parseJson only wraps
 * JSONObject construction and returns null on failure.
 */
package com.htc.cn.voice.parse;

import android.content.Context;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.StringHelper;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.model.AppEntry;

import org.json.JSONObject;

public final class ResultParser {
    public static ParseResult parseResult(final Context context, final String param) {
        ParseResult parseResult = new ParseResult();
        String source = param;
        String text = "";
        int appType = 0;
        try {
            try {
                final JSONObject jsonObject = new JSONObject(param);
                // A missing or non-integer apptype makes getInt throw, which sends the whole reply
                // into the failure branch.
                appType = jsonObject.getInt("apptype");
                // optInt yields 0 when the key is absent, so a reply without responsecode is
                // treated like a non-positive code.
                final int responseCode = jsonObject.optInt("responsecode");
                String showText = jsonObject.optString("showtext");
                if (showText != null) {
                    // Break tags become newlines before the HTML is stripped, so "a<br/>b" keeps
                    // its line break as "a\nb".
                    showText = showText.replaceAll("(<br>)|(<br/>)|(<BR>)|(<BR/>)", "\n");
                }
                text = StringHelper.stripHtml(showText);
                if (StringHelper.isBlank(text)) {
                    text = context.getString(R.string.ParseAssistAns_errer_result);
                }
                final JSONObject user = jsonObject.optJSONObject("user");
                if (user != null) {
                    // Each user field is read with getString, which throws when a key is missing.
                    // One absent field therefore turns the entire reply into the failure result,
                    // even though apptype was already read.
                    final String packageName = user.getString("packagename");
                    final String iconUrl = user.getString("iconUrl");
                    final String cmd = user.getString("cmd");
                    final String clickUrl = user.getString("clickUrl");
                    final String downloadUrl = user.getString("downLoadUrl");
                    parseResult.user = new AppEntry(packageName, iconUrl, cmd, clickUrl, downloadUrl);
                }
                // Without a response code the display text replaces the raw reply
                if (responseCode <= 0) {
                    source = showText;
                    appType = 0;
                }
            }
            catch (Exception ex) {
                text = context.getString(R.string.parseAssistAns_data_parser_failed);
                appType = 1;
                source = "";
            }
        }
        catch (Throwable t) {
            // On an error outside the inner catch, only source is cleared. text and appType keep
            // whatever values they had reached.
            source = "";
        }
        parseResult.setAppType(appType);
        // Every occurrence of the literal 虫洞小公主 in the display text is replaced with the app's own
        // name resource.
        parseResult.setText(text.replaceAll("虫洞小公主", context.getString(R.string.app_name)));
        parseResult.setSource(source);
        LogUtil.debug("parse.parseResult", "result: " + parseResult);
        return parseResult;
    }
    
    public static JSONObject parseJson(final String param) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(param);
        }
        catch (Exception ex) {
            ex.getStackTrace();
            // Returns null for any input JSONObject cannot parse, including a null string, so
            // callers must check before use.
            jsonObject = null;
        }
        return jsonObject;
    }
}
