package com.htc.cn.voice.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.htc.cn.voice.common.StringHelper;
import com.htc.cn.voice.common.UIHelper;

/**
 *  <B>IntentLauncher</B> <br>
 */
public final class IntentLauncher {
    private String label;

    private String action;

    private String category;

    private String type;

    private String dataUrl;

    private String packageName;

    private Intent intent;

    public IntentLauncher(String action, String label,
            String category, String type, String dataUrl, String packageName) {

        this.action = action;
        this.label = label;
        this.category = category;
        this.type = type;
        this.dataUrl = dataUrl;
        this.packageName = packageName;
        
        intent = new Intent();
        // 设置Action
        intent.setAction(this.action);

        // 设置要传递的数据
        if (!StringHelper.isBlank(dataUrl)) {
			intent.setData(Uri.parse(dataUrl));
		}

        // 设置包名
        if (!StringHelper.isBlank(packageName)) {
			intent.setPackage(packageName);
		}
        
    }

    public final String getLabel() {
        return label;
    }

    /**
     * An action of "activity" or "broadcastreceiver" picks the dispatch; otherwise type picks it,
     * and any type other than "activity" broadcasts. The intent is sent once. A null action, or a
     * null type that is reached, throws into the general catch and nothing is sent.
     */
    public final void launch(Context context) {
        try {
        	
        	Intent intent = this.intent;
            String componentName = this.action;
        	//表示是活动的Intent
            if(componentName.equals("activity")) {
            	context.startActivity(intent);
			}
            //表示是广播的Intent
            else if(componentName.equals("broadcastreceiver")) {
            	context.sendBroadcast(intent);
			}
           
            //设置启动的类型
            else if (type.equals("activity")) {
                context.startActivity(intent);
            } else {
                context.sendBroadcast(intent);
            }
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			UIHelper.showToast(context, "应用程序未安装");
		} catch (Exception e) { 
			e.printStackTrace();
        }
        
    }
}
