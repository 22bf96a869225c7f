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
        // Runs on the thread that created the handler; dismissProgress is called for every
        // message, including unknown codes.
        LogUtil.debug("basenetAC.searchHandler", "联网结果 : msg.what: " + msg.what + " | msg.obj: "
                + msg.obj);
        try {
            this.activity.dismissProgress();
            switch (msg.what) {
            case 0:// 失败
                NetException localNetException = (NetException) msg.obj;
                this.activity.onError(localNetException.getErrorMessage(this.activity.context));
                break;
            case 1:// 成功
                String paramString = (String) msg.obj;
                this.activity.onResult(paramString);
                break;
            default:
                super.handleMessage(msg);
                return;
            }
            return;
        } catch (Exception localException) {
            LogUtil.error("basenetAC.searchHandler", "联网结果处理失败 : " + localException);
        }
    }
}
