/*
 * A RelativeLayout subclass adding no behaviour; its three constructors pass their arguments
 * straight to the matching RelativeLayout constructors, for use from code or XML.
 */
package com.htc.cn.voice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutCopy extends RelativeLayout {

	public RelativeLayoutCopy(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RelativeLayoutCopy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLayoutCopy(Context context) {
		super(context);
	}

}
