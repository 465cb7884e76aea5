package com.jmolsmobile.landscapevideocapture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for LandscapeVideoCapture's RoundProgressBar, which no registry serves: a ring whose
 * arc shows progress out of max.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		if (max > 0) {
			this.max = max;
		}
	}

	public synchronized void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = paint.getStrokeWidth() / 2;
		oval.set(half, half, getWidth() - half, getHeight() - half);
		paint.setColor(0x33FFFFFF);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xFFFFFFFF);
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
	}
}
