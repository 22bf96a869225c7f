/*
 * Handles the download button of the update dialog that UIHelper.showUpdateDialog builds: it opens
 * a fixed download web address with a VIEW intent, so whatever app handles web links shows it.
 */
package com.htc.cn.voice.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 新版本下载事件
 */
final class DownloadClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	
	DownloadClickListener(final Context context){
		this.context = context;
	}
	
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
        // A failure to start a viewer, such as no app handling the link, is only printed, and the
        // click then does nothing.
        try {
        	final Intent dintent = new Intent();
    		dintent.setData(Uri.parse("http://downloads.example/ch.do?id=10008"));
    		dintent.setAction("android.intent.action.VIEW");
    		context.startActivity(dintent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
