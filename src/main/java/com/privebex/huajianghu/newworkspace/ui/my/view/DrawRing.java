/*
 * Custom view that animates a red ProgressRing: each onDraw paints it from startAngle, advances
 * the angle, pauses 10 ms on the UI thread, then invalidates to draw again.
 */
package com.privebex.huajianghu.newworkspace.ui.my.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class DrawRing extends View {
	private int ballX = 250;
	private int ballY = 250;
	private int radius = 200;
	private int width = 60;
	private int startAngle = 90;
	private int angleSpeed = 2;
	public DrawRing(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ProgressRing pRing = new ProgressRing(ballX, ballY, radius, width, Color.RED);
		pRing.drawProgressRing(canvas, startAngle);
		startAngle += angleSpeed;
		// Starting at 90 and stepping by 2, the angle lands exactly on 360, so this equality check
		// does wrap it.
		if(startAngle == 360) {
			startAngle = 0;
		}
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		invalidate();
	}
}
