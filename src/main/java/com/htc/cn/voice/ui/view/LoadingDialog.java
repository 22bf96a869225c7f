/*
 * Shows a centered loading dialog with an animated image and an optional message, kept in the
 * static instance field that each call to show replaces.
 */
package com.htc.cn.voice.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.cn.voice.R;

public final class LoadingDialog extends Dialog {

	public static LoadingDialog instance = null;
	private Context context = null;

	private LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}

	public static LoadingDialog show(Context context) {
		instance = new LoadingDialog(context);
		instance.setContentView(R.layout.customprogressdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		// Cancelling the dialog, for example with the back key, cancels the activity's request.
		instance.setOnCancelListener(new CancelListener(context));
		return instance;
	}



	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}

		// The animation starts on a focus change, after the window is attached; the image's
		// background must be an AnimationDrawable.
		ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}

	public static LoadingDialog setMessage(String message) {
		// Works on the most recent instance, so show must have been called first.
		TextView txt = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
		if (txt != null) {
			txt.setText(message);
		}
		return instance;
	}

}
