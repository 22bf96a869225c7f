/*
 * Turns one recognized voice command into a device action, a launched activity or a canned JSON
 * reply, and returns an int code telling the caller which kind of reply was produced. execute
 * hands the raw text to dispatch, which cleans it and asks CommandParser.parseCommand for a map.
 * The map's "type" entry selects a branch in handleCommand. Branches change settings, start
 * intents, call PhoneFeatureUtil, drive the music panel or post handler messages. Many of them
 * also write a JSON string into the static MainActivity.lastSearchResult, either directly or
 * through sendStatusMessage, so the caller must read that field after the call returns.
 */
package com.htc.cn.voice.parse;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.PhoneFeatureUtil;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.match.ContactMatcher;
import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.db.VoiceDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class CommandHandler {

    static int counter = 0;
    private static boolean sessionActive = false;

    /**
     * Public entry point that passes its arguments unchanged to dispatch. It returns 0 whenever
     * nothing was handled.
     */
    public static int execute(final Context context, final String command, final Handler handler) {
        return dispatch(context, command, handler);
    }
    
    /**
     * Returns handleCommand's code, or 0 when the text is rejected, when the parser returns null,
     * or when anything throws. For example, a null command fails at indexOf, and a missing or
     * non-numeric "type" makes parseInt throw; both end in the catch.
     */
    private static int dispatch(final Context context, String parseCommand, final Handler handler) {
        try {
            // Everything from the first "&" onward is dropped, so "abc&xyz" becomes "abc". The
            // truncated form is also the raw text passed to the parser below.
            if (parseCommand.indexOf("&") >= 0) {
                parseCommand = parseCommand.substring(0, parseCommand.indexOf("&"));
            }
            final String text = CommandParser.stripFillers(parseCommand).toLowerCase();
            // Rejected inputs are: empty after filler stripping, exactly "ok", text starting with
            // 翻译, or text containing 饿 anywhere. All of them return 0 without a toast.
            if (text == null || text.length() <= 0 || text.equals("ok") || text.indexOf("翻译") == 0 || text.indexOf("饿") >= 0) {
                return 0;
            }
            LogUtil.info("msg", "parseCmd:" + text + ":" + text.indexOf("打开"));
            // The parser receives both the cleaned, lowercased text and the truncated but
            // otherwise untouched command.
            final HashMap<String, String> hashMap = CommandParser.parseCommand(context, text, parseCommand);
            if (hashMap == null) {
                return 0;
            }
            LogUtil.info("msg", "parseCmd:" + hashMap);
            // The map stores the type as a string, so a value like "102" becomes the int 102 that
            // selects the branch.
            final int type = Integer.parseInt((String)hashMap.get("type"));
            LogUtil.info("Response: ", "type:" + type);
            return handleCommand(type, context, handler, hashMap);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns 10041, 10051, 991, 10011, 10021 or 0. The context is cast to MainActivity, so any
     * other context fails the cast. Every exception is swallowed and returns the result set so far.
     */
    public static int handleCommand(final int type, final Context context, final Handler handler, final HashMap<String, String> hashMap) {
        // These defaults are overwritten by map lookups, so name or content becomes null when the
        // map lacks the key. String concatenation then embeds the text "null" in the replies
        // below.
        String name = "";
        String content = "";
        int result = 0;
        try {
            if (hashMap != null) {
                name = hashMap.get("name");
                content = hashMap.get("content");
            }
            final MainActivity mainActivity = (MainActivity)context;
            switch (type) {
                // Unknown types show a "not supported" toast and return 0 at once, leaving
                // lastSearchResult untouched.
                default: {
                    UIHelper.showToastResource(context, R.string.ResponseAssistQue_notsupported);
                    return 0;
                }
                case 100: {
                    result = 10041;
                    break;
                }
                case 101: {
                    result = 10041;
                    break;
                }
                case 102: {
                    // The read-aloud flag is written as "1" to the Setting table and also to the
                    // static AppSettings.voiceRead, so readers of either source agree. The icon is
                    // updated to match.
                    final VoiceDatabase voiceDatabase = new VoiceDatabase(context);
                    voiceDatabase.updateRow("Setting", "voice_read", "1");
                    voiceDatabase.close();
                    AppSettings.voiceRead = 1;
                    ((ImageView) mainActivity.findViewById(R.id.iv_voice_readstate)).setImageResource(R.drawable.btn_readstate);
                    sendStatusMessage(handler, context.getString(R.string.ResponseAssistQue_readfunctionOpened));
                    UIHelper.showToastResource(context, R.string.ResponseAssistQue_readfunctionOpened);
                    result = 10041;
                    break;
                }
                case 103: {
                    // Mirror of type 102: it stores "0" in both places and swaps the icon to the
                    // mute state.
                    final VoiceDatabase voiceDatabase2 = new VoiceDatabase(context);
                    voiceDatabase2.updateRow("Setting", "voice_read", "0");
                    voiceDatabase2.close();
                    AppSettings.voiceRead = 0;
                    ((ImageView) mainActivity.findViewById(R.id.iv_voice_readstate)).setImageResource(R.drawable.btn_mutestate);
                    sendStatusMessage(handler, context.getString(R.string.ResponseAssistQue_readfunctionClosed));
                    UIHelper.showToastResource(context, R.string.ResponseAssistQue_readfunctionClosed);
                    result = 10041;
                    break;
                }
                case 110: {
                    result = 10041;
                    break;
                }
                case 120: {
                    final int opened = openBrowserSearch(context, null);
                    if (opened > 0) {
                        sendStatusMessage(handler, "上网操作已处理!");
                    }
                    result = opened > 0 ? 10051 : 0;
                    break;
                }
                case 121: {
                    // A web search for the parsed content. On success it returns 991, a code no
                    // other branch uses.
                    final int searched = openBrowserSearch(context, content);
                    if (searched > 0) {
                        sendStatusMessage(handler, "搜索操作已处理！");
                    }
                    result = searched > 0 ? 991 : 0;
                    break;
                }
                case 130: {
                    // The activity is named by explicit package and class. If that activity is
                    // absent, startActivity throws, the catch at the end swallows it, and the call
                    // returns 0.
                    final ComponentName componentName = new ComponentName("com.htc.calendar", "com.htc.calendar.CalendarActivityMain");
                    final Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.setAction("android.intent.action.VIEW");
                    context.startActivity(intent);
                    result = 10041;
                    break;
                }
                // These types are recognized but return 0 silently, unlike the default branch,
                // which shows a toast.
                case 131:
                case 132:
                case 133: {
                    result = 0;
                    break;
                }
                case 134: {
                    result = 10041;
                    break;
                }
                case 150: {
                    // Builds an SMS reply with apptype 10021, msgtype "0" and info "name|content".
                    // For name "A" and content "hi", info is "A|hi". Only this SMS variant returns
                    // 10021.
                    MainActivity.lastSearchResult = "{\"apptype\":10021, \"responsecode\":1, \"showtext\":\"亲爱的，已将短信发给" + name + "\",\"" + "response" + "\":\"msg\",\"info\":\"" + name + "|" + content + "\"," + "\"msgtype\":\"0\"}";
                    result = 10021;
                    break;
                }
                case 151: {
                    String smsContent;
                    if (hashMap != null) {
                        smsContent = hashMap.get("content");
                    }
                    else {
                        smsContent = "";
                    }
                    // Same reply as type 150, except msgtype is "1" and the return code is 10051.
                    // The content is read from the map again rather than from the local content
                    // variable.
                    MainActivity.lastSearchResult = "{\"apptype\":10021, \"responsecode\":1, \"showtext\":\"亲爱的，已将短信发给" + name + "\",\"" + "response" + "\":\"msg\",\"info\":\"" + name + "|" + smsContent + "\"," + "\"msgtype\":\"1\"}";
                    result = 10051;
                    break;
                }
                case 152: {
                    String wechatContent;
                    if (hashMap != null) {
                        wechatContent = hashMap.get("content");
                    }
                    else {
                        wechatContent = "";
                    }
                    // A message reply of the same shape with apptype 10022 and msgtype "0".
                    MainActivity.lastSearchResult = "{\"apptype\":10022, \"responsecode\":1, \"showtext\":\"亲爱的，已将微信发给" + name + "\",\"" + "response" + "\":\"msg\",\"info\":\"" + name + "|" + wechatContent + "\"," + "\"msgtype\":\"0\"}";
                    result = 10051;
                    break;
                }
                case 140:
                case 141: {
                    // Types 140 and 141 produce an identical call reply with apptype 10011, an
                    // empty list and contactname set to name.
                    MainActivity.lastSearchResult = "{\"apptype\":10011, \"responsecode\":1, \"showtext\":\"亲爱的，已帮您呼叫" + name + "\"," + "\"list\":[],\"contactname\":\"" + name + "\"}";
                    result = 10011;
                    break;
                }
                case 170: {
                    // The parsed name is used as the recipient address in the EMAIL extra. The
                    // rfc822 type limits the chooser to apps that handle mail.
                    final Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("message/rfc822");
                    intent2.putExtra("android.intent.extra.EMAIL", new String[] { name });
                    context.startActivity(Intent.createChooser(intent2, "send"));
                    sendStatusMessage(handler, "邮件操作已处理！");
                    result = 10051;
                    break;
                }
                case 160: {
                    // Types 160 and 161 differ only in the trailing "type" field, 1 here and 0 in
                    // type 161. Both fill showtext and name with the same string.
                    MainActivity.lastSearchResult = String.format("{\"apptype\":20160, \"responsecode\":1, \"showtext\":\"亲爱的，已帮你打开%s\",\"response\":\"openapp\",\"name\":\"%s\",\"type\":1}", name, name);
                    result = 10051;
                    break;
                }
                case 161: {
                    MainActivity.lastSearchResult = String.format("{\"apptype\":20160, \"responsecode\":1, \"showtext\":\"亲爱的，已帮你打开%s\",\"response\":\"openapp\",\"name\":\"%s\",\"type\":0}", name, name);
                    result = 10051;
                    break;
                }
                case 180: {
                    LogUtil.verbose("media", "暂停");
                    // The music panel is paused only while it is playing. Otherwise result stays
                    // 0, so a pause request with nothing playing reports failure.
                    if (mainActivity.musicPanel.isPlaying()) {
                        mainActivity.musicPanel.pause();
                        result = 10051;
                        break;
                    }
                    break;
                }
                case 181: {
                    LogUtil.verbose("media", "停止");
                    // Stop applies to both the playing and the paused states. When the panel is
                    // idle, result stays 0.
                    if (mainActivity.musicPanel.isPlaying() || mainActivity.musicPanel.isPaused()) {
                        mainActivity.musicPanel.stop();
                        result = 10051;
                        break;
                    }
                    break;
                }
                case 182: {
                    LogUtil.verbose("media", "继续");
                    // Casting a null context gives null without an error. In that case this branch
                    // returns 10051 without doing anything. With an activity present, only a
                    // paused panel is resumed; any other state returns 0.
                    if (mainActivity != null) {
                        if (mainActivity.musicPanel.isPaused()) {
                            mainActivity.musicPanel.resume();
                            result = 10051;
                            break;
                        }
                        break;
                    }
                    result = 10051;
                    break;
                }
                case 183: {
                    LogUtil.verbose("media", "切歌");
                    // Message 322 goes to the panel's own handler only when music is playing and
                    // the active list has more than one entry. The active list is the file
                    // playlist when useFilePlayer is set, and the online songs otherwise. Playing
                    // with a single entry returns 0, while not playing at all falls through to
                    // 10051.
                    if (mainActivity != null && mainActivity.isMusicPlaying()) {
                        if (mainActivity.musicPanel.useFilePlayer) {
                            if (mainActivity.musicPanel.getPlaylist().size() > 1) {
                                mainActivity.musicPanel.handler.obtainMessage(322).sendToTarget();
                                result = 10051;
                                break;
                            }
                            break;
                        }
                        else {
                            if (mainActivity.musicPanel.getOnlineSongs().size() > 1) {
                                mainActivity.musicPanel.handler.obtainMessage(322).sendToTarget();
                                result = 10051;
                                break;
                            }
                            break;
                        }
                    }
                    result = 10051;
                    break;
                }
                case 184: {
                    result = 10051;
                    break;
                }
                case 185: {
                    // If no music is playing, 10051 is still reported even though
                    // nothing was sent.
                    if (mainActivity != null && mainActivity.isMusicPlaying()) {
                        // The list check matches type 183, but this branch sends message 323.
                        // Playing with only one entry returns 0.
                        if (mainActivity.musicPanel.useFilePlayer) {
                            if (mainActivity.musicPanel.getPlaylist().size() > 1) {
                                mainActivity.musicPanel.handler.obtainMessage(323).sendToTarget();
                                result = 10051;
                                break;
                            }
                            break;
                        }
                        else {
                            if (mainActivity.musicPanel.getOnlineSongs().size() > 1) {
                                mainActivity.musicPanel.handler.obtainMessage(323).sendToTarget();
                                result = 10051;
                                break;
                            }
                            break;
                        }
                    }
                    result = 10051;
                    break;
                }
                case 190: {
                    // The status reply is written before the toggle runs. If toggleBluetooth
                    // throws, the reply stays set but the method returns 0.
                    sendStatusMessage(handler, "蓝牙设备请求已处理！");
                    PhoneFeatureUtil.toggleBluetooth(context, true);
                    result = 10051;
                    break;
                }
                case 191: {
                    sendStatusMessage(handler, "蓝牙设备请求已处理！");
                    PhoneFeatureUtil.toggleBluetooth(context, false);
                    result = 10051;
                    break;
                }
                case 192: {
                    sendStatusMessage(handler, "WIFI已打开！");
                    PhoneFeatureUtil.toggleWifi(context, true);
                    result = 10051;
                    break;
                }
                case 193: {
                    sendStatusMessage(handler, "WIFI已关闭！");
                    PhoneFeatureUtil.toggleWifi(context, false);
                    result = 10051;
                    break;
                }
                case 194: {
                    sendStatusMessage(handler, "GPS已打开！");
                    PhoneFeatureUtil.toggleGps(context, true);
                    result = 10051;
                    break;
                }
                case 195: {
                    sendStatusMessage(handler, "GPS已关闭！");
                    PhoneFeatureUtil.toggleGps(context, false);
                    result = 10051;
                    break;
                }
                case 196: {
                    sendStatusMessage(handler, "内存已清理！");
                    PhoneFeatureUtil.killBackgroundApps(context);
                    result = 10051;
                    break;
                }
                case 197: {
                    // Type 197 does nothing and returns 0, without the default branch's toast.
                    break;
                }
                case 200: {
                    sendStatusMessage(handler, "震动操作已处理！");
                    PhoneFeatureUtil.vibrate(context);
                    result = 10051;
                    break;
                }
                case 201: {
                    sendStatusMessage(handler, "屏幕已为您调亮！");
                    PhoneFeatureUtil.increaseBrightness(context);
                    result = 10051;
                    break;
                }
                case 202: {
                    sendStatusMessage(handler, "屏幕已为您调暗！");
                    PhoneFeatureUtil.decreaseBrightness(context);
                    result = 10051;
                    break;
                }
                case 203: {
                    sendStatusMessage(handler, "音量已为您调大！");
                    PhoneFeatureUtil.volumeUp(context);
                    result = 10051;
                    break;
                }
                case 204: {
                    sendStatusMessage(handler, "音量已为您调小！");
                    PhoneFeatureUtil.volumeDown(context);
                    result = 10051;
                    break;
                }
                case 205: {
                    // Types 205 and 206 perform the same WiFi toggles as types 193 and 192, but
                    // with different reply text.
                    sendStatusMessage(handler, "无线网已为您关闭！");
                    PhoneFeatureUtil.toggleWifi(context, false);
                    result = 10051;
                    break;
                }
                case 206: {
                    sendStatusMessage(handler, "无线网已为您打开！");
                    PhoneFeatureUtil.toggleWifi(context, true);
                    result = 10051;
                    break;
                }
                case 207: {
                    sendStatusMessage(handler, "飞行模式已为您打开！");
                    PhoneFeatureUtil.enableAirplaneMode(context);
                    result = 10051;
                    break;
                }
                case 208: {
                    sendStatusMessage(handler, "飞行模式已为您关闭！");
                    PhoneFeatureUtil.disableAirplaneMode(context);
                    result = 10051;
                    break;
                }
                case 209: {
                    sendStatusMessage(handler, "静音模式已为您开启！");
                    PhoneFeatureUtil.enableMuteMode(context);
                    result = 10051;
                    break;
                }
                case 210: {
                    sendStatusMessage(handler, "静音模式已为您关闭！");
                    PhoneFeatureUtil.disableMuteMode(context);
                    result = 10051;
                    break;
                }
                case 211: {
                    sendStatusMessage(handler, "震动模式已为您开启！");
                    PhoneFeatureUtil.enableVibrateMode(context);
                    result = 10051;
                    break;
                }
                case 212: {
                    sendStatusMessage(handler, "震动模式已为您关闭！");
                    PhoneFeatureUtil.disableVibrateMode(context);
                    result = 10051;
                    break;
                }
                case 213: {
                    // Types 213, 214, 218 and 219 only post a message to the caller's handler,
                    // with what codes 4, 5, 2 and 4099 (arg1 2) respectively. A null handler
                    // throws here, the catch swallows it, and the result is 0.
                    final Message message = new Message();
                    message.what = 4;
                    handler.sendMessage(message);
                    result = 10051;
                    break;
                }
                case 214: {
                    final Message message2 = new Message();
                    message2.what = 5;
                    handler.sendMessage(message2);
                    result = 10051;
                    break;
                }
                case 218: {
                    final Message message3 = new Message();
                    message3.what = 2;
                    handler.sendMessage(message3);
                    result = 10051;
                    break;
                }
                case 219: {
                    final Message message4 = new Message();
                    message4.what = 4099;
                    message4.arg1 = 2;
                    handler.sendMessage(message4);
                    result = 10051;
                    break;
                }
            }
        }
        catch (Exception ex) {
        }
        // In every branch, result is assigned only after the branch's calls finish. So an
        // exception from any of those calls, including a failed MainActivity cast, returns 0.
        return result;
    }

    /**
     * Returns 1 once an activity start has gone through without an exception. In the keyword case
     * it returns 0 after two failed attempts. In the null-keyword case, exceptions are not caught
     * here and propagate to the caller.
     */
    private static int openBrowserSearch(final Context context, final String keyword) {
        final Intent intent = new Intent();
        if (keyword == null) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://")));
        }
        else {
            Uri parse = null;
            try {
                intent.setAction("android.intent.action.VIEW");
                if (keyword != null) {
                    // The keyword is URI-encoded into the search query, so "a b" becomes
                    // "word=a%20b".
                    parse = Uri.parse("http://m.baidu.com/s?word=" + Uri.encode(keyword));
                }
                if (parse != null) {
                    intent.setData(parse);
                }
                intent.addCategory("android.intent.category.DEFAULT");
                context.startActivity(intent);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                try {
                    // The retry drops the DEFAULT category and keeps only the action and data. It
                    // is the last attempt before giving up with 0.
                    final Intent intent2 = new Intent();
                    if (parse != null) {
                        intent2.setData(parse);
                    }
                    intent2.setAction("android.intent.action.VIEW");
                    context.startActivity(intent2);
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                    return 0;
                }
            }
        }
        return 1;
    }

    /**
     * Matches the spoken name against PhoneFeatureUtil.appList using the same matcher that handles
     * contacts, and returns that matcher's list as-is.
     */
    public static ArrayList searchApp(final Context context, final String appName) {
        LogUtil.debug("match.searchApp", "appname: " + appName);
        return ContactMatcher.matchContacts(context, appName, PhoneFeatureUtil.appList);
    }

    private static void sendStatusMessage(final Handler handler, final String text) {
        // Writes a minimal apptype-0 reply holding the text verbatim. A later assignment to
        // lastSearchResult in the same branch would replace it.
        MainActivity.lastSearchResult = "{\"apptype\":0,\"responsecode\":1,\"showtext\":\"" + text + "\"}";
    }
}
