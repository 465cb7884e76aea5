package com.liulishuo.magicprogresswidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the magicprogresswidget MagicProgressCircle, which no registry serves: a ring
 * whose arc, from the top clockwise, shows a percent (0 to 1).
 */
public class MagicProgressCircle extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float percent;

	public MagicProgressCircle(Context context) {
		this(context, null);
	}

	public MagicProgressCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	public void setPercent(float percent) {
		this.percent = Math.max(0f, Math.min(1f, percent));
		invalidate();
	}

	public float getPercent() {
		return percent;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = paint.getStrokeWidth() / 2;
		oval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
				getHeight() - getPaddingBottom() - half);
		paint.setColor(0xFFE3E3E5);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xFFFF9900);
		canvas.drawArc(oval, -90, 360 * percent, false, paint);
	}
}
