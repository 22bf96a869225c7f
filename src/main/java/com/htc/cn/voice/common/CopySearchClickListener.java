/*
 * Handles a choice in the copy-or-search item dialog for one piece of text. Item 0 puts the text
 * on the clipboard and shows a toast, and item 1 opens a web search for it.
 */
package com.htc.cn.voice.common;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class CopySearchClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final String res;

	CopySearchClickListener(Context context, String res){
		this.context = context;
		this.res = res;
	}	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// 复制信息到粘贴板.
			final ClipboardManager clipItemManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipItemManager.setText(res);
			UIHelper.showToast(context, "已复制到剪切板");
			break;
		case 1:
			String urlSearch = null;
			// The text is URL-encoded as UTF-8 so that spaces and Chinese characters survive in
			// the query string.
			try {
				urlSearch = "http://www.baidu.com/s?"
						+ "wd=" + URLEncoder.encode(res, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			UIHelper.openWebsite(context, urlSearch);
			break;
			
		default:
			break;
		}		
	}
}
