/*
 * Draws a white pie wedge always centred on straight up (270 degrees) that widens with step: start
 * is 240 minus 5 per step and sweep is 60 plus 10 per step, so step 10 gives start 190 and sweep
 * 160. Below step 30, thin translucent 10-degree wedges mark both edges; at step 30 the sweep is
 * the full 360 and these are skipped.
 */
package com.htc.cn.voice.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyArcView extends View {
	int step = 0;

	public MyArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float startAngle = 240 - step * 5;
		float sweepAngle = 60 + (step * 5 * 2);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setARGB(255, 255, 255, 255);
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		canvas.drawArc(rect, startAngle, sweepAngle, true, paint);

		Paint startEdgePaint = new Paint();
		if (step != 30) {
			startEdgePaint.setColor(0x88FDAD18);
			startEdgePaint.setAntiAlias(true);
			canvas.drawArc(rect, startAngle - 10, 10, true, startEdgePaint);

			Paint endEdgePaint = new Paint();
			endEdgePaint.setColor(0x88FDAD18);
			endEdgePaint.setAntiAlias(true);
			canvas.drawArc(rect, startAngle + sweepAngle, 10, true, endEdgePaint);
		}
		super.onDraw(canvas);
	}
}
