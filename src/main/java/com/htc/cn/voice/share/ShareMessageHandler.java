/*
 * Turns message codes into toasts on the dialog's context. Unknown codes show msg.obj as the text,
 * two codes show fixed resource strings, and the others are ignored.
 */
package com.htc.cn.voice.share;

import android.os.Handler;
import android.os.Message;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;

final class ShareMessageHandler extends Handler
{
  ShareMessageHandler(ShareDialog dialog) { this.dialog = dialog; } 
  @Override
  public final void handleMessage(Message msg)
  {
	  switch (msg.what)
	  {
	  default:
    	// This branch assumes msg.obj is a String; any other type throws ClassCastException.
    	UIHelper.showToast(this.dialog.context,(String)msg.obj);
    	return;
	  case 8001:
	  case 12003:
		  return;
	  case 8002:
    	UIHelper.showToast(this.dialog.context,this.dialog.context.getString(R.string.SinaWeiboEntity_get_token_fail));
    	return;
	  case 8003:
    	UIHelper.showToast(this.dialog.context,this.dialog.context.getString(R.string.WeiboRelative_unlogin));
    	return ;
    case 13002:
		 return;
    }  
  }
  
  final ShareDialog dialog;
}
