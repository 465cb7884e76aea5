package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for FlycoTabLayout's MsgView, which no registry serves: a round (or pill-shaped)
 * badge with white text; setBackgroundColor sets the badge colour.
 */
public class MsgView extends TextView {
	private final GradientDrawable shape = new GradientDrawable();

	public MsgView(Context context) {
		this(context, null);
	}

	public MsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shape.setCornerRadius(1000);
		shape.setColor(Color.RED);
		setBackgroundDrawable(shape);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setIncludeFontPadding(false);
	}

	@Override
	public void setBackgroundColor(int color) {
		shape.setColor(color);
		invalidate();
	}
}
