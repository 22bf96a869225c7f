/*
 * Keeps the application's ActivityStack in step with live activities. Each subclass adds itself on
 * create, building the Stack on first use, and removes itself on destroy, which lets other screens
 * look up a running activity.
 */
package com.htc.cn.voice.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.htc.cn.voice.app.ActivityStack;
import com.htc.cn.voice.app.VoiceApplication;

import java.util.Stack;

public class BaseActivity extends Activity{
    public VoiceApplication app;
    public Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // The application class must be VoiceApplication, or this cast throws.
        app = (VoiceApplication) this.getApplication();
        ActivityStack stack=app.getActivityStack();
        if(stack.activities==null){
            stack.activities=new Stack<BaseActivity>();
        }
        stack.activities.add(this);
    }
    @Override
    protected void onDestroy() {
        ActivityStack stack=app.getActivityStack();
        if(this!=null){
            stack.activities.remove(this);
        }
        super.onDestroy();
    }


}
