/*
 * Reports the outcome of a sent SMS by listening for the "SENT_SMS_ACTION" broadcast and writing a
 * success or failure text into a LeftBubbleEntity. One static receiver is registered at most once,
 * until unregister clears it. Every register call still replaces the content and the callback, so
 * the text of the latest message is the one reported.
 */
package com.htc.cn.voice.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.htc.cn.voice.R;
import com.htc.cn.voice.ui.entity.LeftBubbleEntity;

public class MyShortMessageReceiver extends BroadcastReceiver {
    String content;
    static LeftBubbleEntity callback;
    static MyShortMessageReceiver instance;
    Handler handler;

    public static void register(Context context, Handler handler,LeftBubbleEntity callback,String content){
        if(instance==null){
            IntentFilter filter=new IntentFilter("SENT_SMS_ACTION");
            if(instance==null){
                instance=new MyShortMessageReceiver(handler);
            }
            context.registerReceiver(instance,filter);
        }
        instance.content=content;
        MyShortMessageReceiver.callback =callback;
    }


    public static void unregister(Context context){
        if(instance!=null){
            context.unregisterReceiver(instance);
            instance=null;
        }
    }

    private MyShortMessageReceiver(Handler handler){
        this.handler=handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            //判断发送结果
            switch (getResultCode()) {
            // RESULT_OK formats the message content into the success string, and any other result
            // code shows the failure string.
            case Activity.RESULT_OK:
                callback.updateText(String.format(context.getString(R.string.MessageEntity_sendmessagesuccess),content));
                break;
            default:
                callback.updateText(context.getString(R.string.MessageEntity_sendmessagefail));
                break;
            }
            callback.sendTextView();
        } catch (Exception e) {
            // Any exception, such as one from a null callback, is caught and nothing is shown.
            e.getStackTrace();
        }
    }
}
