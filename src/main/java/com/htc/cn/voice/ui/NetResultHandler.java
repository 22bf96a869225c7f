/*
 * Delivers network results to a BaseNetActivity on the thread that created the handler. Every
 * message first dismisses the progress dialog. what 0 then turns its NetException into a localized
 * error for onError, and what 1 passes its String to onResult.
 */
package com.htc.cn.voice.ui;

import android.os.Handler;
import android.os.Message;

import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.net.NetException;

/**
 * 联网结果处理
 *
 */
final class NetResultHandler extends Handler {
    final BaseNetActivity activity;

    NetResultHandler(BaseNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        LogUtil.debug("basenetAC.searchHandler", "联网结果 : msg.what: " + msg.what + " | msg.obj: "
                + msg.obj);
        try {
            this.activity.dismissProgress();
            switch (msg.what) {
            case 0:// 失败
                NetException exception = (NetException) msg.obj;
                this.activity.onError(exception.getErrorMessage(this.activity.context));
                break;
            case 1:// 成功
                this.activity.onResult((String) msg.obj);
                break;
            default:
                // Other codes go to the default Handler after the dialog has already been
                // dismissed.
                super.handleMessage(msg);
                return;
            }
            return;
        } catch (Exception e) {
            // A wrong object type or an exception from the activity's callback is only logged.
            LogUtil.error("basenetAC.searchHandler", "联网结果处理失败 : " + e);
        }
    }
}
