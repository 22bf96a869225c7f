/*
 * Base for screens that make network requests. Results arrive as Messages on searchHandler, which
 * dismisses the progress dialog and calls the subclass's onResult or onError. netCallback holds
 * the request in flight, so cancelRequest and the Back key can cancel it.
 */
package com.htc.cn.voice.ui;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.htc.cn.voice.ui.view.LoadingDialog;

public abstract class BaseNetActivity extends BaseActivity {
    protected ActivityNetCallback netCallback;
    protected LoadingDialog mPrgDialog = null;
    public Handler searchHandler = new NetResultHandler(this);

    public static void noOp() {}

    /**
     * The dialog is created once and reused, so later calls only change its message and show it
     * again.
     */
    protected final void showProgress(String message) {
        if (this.mPrgDialog == null) {
            this.mPrgDialog = LoadingDialog.show(this);
            this.mPrgDialog.setCancelable(true);
        }
        LoadingDialog.setMessage(message);
        this.mPrgDialog.show();
    }

    protected void dismissProgress() {
        if (mPrgDialog != null) {
            if (mPrgDialog.isShowing()) {
                mPrgDialog.dismiss();
            }
        }
    }

    protected abstract void onResult(String result);

    protected abstract void onError(String error);

    /**
     * what 0 expects a NetException and what 1 a String, and NetResultHandler treats other values
     * as unhandled.
     */
    public final void postResult(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        this.searchHandler.sendMessage(message);
    }

    public final void cancelRequest() {
        if (netCallback != null) {
            netCallback.cancel();
        }
        dismissProgress();
    }

    /**
     * 监听物理按钮。拦截返回键，如果联网状态，则取消请求直接返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed whenever netCallback is set, cancelling the request instead of leaving
        // the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && netCallback != null) {
            cancelRequest();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
