/*
 * Callback for the startup request that MainHandler sends on message 4102. On success it records
 * the response time, logs the seconds since requestStartTime, and passes the body with the
 * activity's handler to the server message parser. On failure it shows the welcome bubble when
 * that is the only entry and first use is over.
 */
package com.htc.cn.voice;

import com.htc.cn.voice.common.ServerMessageParser;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.net.NetException;
import com.htc.cn.voice.net.ResponseCallback;
import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.ui.entity.BaseBubble;
import com.htc.cn.voice.ui.entity.FirstBubble;

final class SearchResponseListener implements ResponseCallback {

    final MainActivity activity;

    SearchResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            activity.responseTime = System.currentTimeMillis();
            // Integer division by 1000 truncates, so 2999 ms is logged as 2.
            LogUtil.debug("http.MainActivity.netlistener", "response: " + response + "time:"
                    + (activity.responseTime - activity.requestStartTime) / 1000L);
            ServerMessageParser.parseServerMessage(activity.context, activity.handler, response, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(NetException e) {
        try {
            // An error does not leave the welcome bubble unshown; exceptions, including an empty
            // entry list, are caught.
            if (activity.bubbleManager.entries.get(0) instanceof FirstBubble && !AppSettings.firstUseFlag && activity.bubbleManager.entries.size() == 1) {
                ((BaseBubble) activity.bubbleManager.entries.get(0)).sendTextView();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
