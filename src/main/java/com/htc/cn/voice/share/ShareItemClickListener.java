/*
 * Handles a tap on a share row. WX rows send an image message through ShareDialog.wxApi, and other
 * rows launch the row's intent with text and optional picture extras. It reads the dialog's
 * shareTargets, text and picPath, and dismisses the popup afterwards unless empty text makes it
 * return early.
 */
package com.htc.cn.voice.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.htc.cn.voice.R;
import com.htc.cn.voice.logging.LogUtil;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.io.File;

final class ShareItemClickListener
  implements AdapterView.OnItemClickListener
{
  private final PopupWindow popup;
  
  ShareItemClickListener(ShareDialog d, PopupWindow popup) {
	  dialog = d;
		this.popup = popup;
	}
  final ShareDialog dialog;
@Override
public final void onItemClick(AdapterView parent, View view, int position,
		long id) {
	// The target's stored intent is changed in place, so repeated taps reuse and refill the same
	// object.
	Intent intent = ((ShareTarget) this.dialog.shareTargets
			.get(position)).getIntent();
	intent.setAction(Intent.ACTION_SEND);
	// Without a picture path there is no file to attach, so fileUri stays null.
	File file = dialog.picPath != null ? new File(dialog.picPath) : null;
	Uri fileUri = file != null ? Uri.fromFile(file) : null; // 还是通过路径转成Uri
	LogUtil.error("Uri", "fileUri:" + fileUri + "|picpath:" + dialog.picPath);
	// With a picture path the intent is typed image/jpeg; without one it is typed text/plain.
	if (dialog.picPath != null) {
		intent.putExtra(Intent.EXTRA_STREAM, fileUri); // 把URI送过去
		intent.setType("image/jpeg");
	} else {
		intent.setType("text/plain");
	}
	if (((ShareTarget) this.dialog.shareTargets.get(position))
			.getPackageName().equalsIgnoreCase("com.tencent.mm")) { // 这里是微信的分享。
		String text = dialog.text;
		// Returning here skips the dismiss call, so the popup stays open.
		if ((text == null) || (text.length() == 0)) {
			return;
		} else {
			WXImageObject imgobj = new WXImageObject();

			imgobj.setImagePath(dialog.picPath);

			WXMediaMessage msg = new WXMediaMessage();

			msg.mediaObject = imgobj;

			// A path that cannot be decoded gives null, and then no request is sent.
			Bitmap bmp = BitmapFactory.decodeFile(dialog.picPath);

			if (bmp != null) {
				// The thumbnail is fixed at 150x225 whatever the source aspect ratio is. The
				// source is recycled right after scaling, so it must not be used afterwards.
				Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 225, true);

				bmp.recycle();

				msg.thumbData = BitmapUtil.bitmapToBytes(thumb);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = ShareDialog.buildTransaction("img");
				req.message = msg;
				// Scene 1 is picked by matching the timeline label set in loadShareTargets; any
				// other WX row gets scene 0.
				if (((ShareTarget) dialog.shareTargets.get(position))
						.getLabel().equalsIgnoreCase("发送到微信朋友圈"))
					req.scene = 1;
				else {
					req.scene = 0;
				}
				ShareDialog.wxApi.sendReq(req);
			}
		}
	} else {
		// This overwrites dialog.text with a fixed resource string, so the caller's text is never
		// used for targets outside WX.
		dialog.text = dialog.context.getString(R.string.MainActivity_sharewords1);
		intent.putExtra("sms_body", dialog.text);
		intent.putExtra("text", dialog.text);
		// fileUri is null here when there is no picture path.
		intent.putExtra(Intent.EXTRA_STREAM, fileUri); // 把URI送过去
		intent.putExtra(Intent.EXTRA_TEXT, dialog.text);
		this.dialog.context.startActivity(intent);
	}
	this.popup.dismiss();
}
}
