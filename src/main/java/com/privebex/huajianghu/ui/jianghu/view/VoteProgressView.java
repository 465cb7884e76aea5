/*
 * Draws a single rounded bar whose filled width follows a ratio. setRadioAndColor stores the ratio
 * and colour and invalidates the view, and onDraw reads them on the next drawing pass.
 */
package com.privebex.huajianghu.ui.jianghu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar showing a vote option's share of all votes: the part of its width given by the ratio is
 * filled with the colour, with rounded ends.
 */
public class VoteProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float ratio;

    public VoteProgressView(Context context) {
        super(context);
    }

    public VoteProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadioAndColor(float ratio, int color) {
        // NaN becomes 0 and anything else is clamped to 0..1, so 1.7 fills the whole width and
        // -0.2 draws nothing.
        this.ratio = Float.isNaN(ratio) ? 0 : Math.max(0, Math.min(1, ratio));
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the height, so the ends are semicircles; a 300 px wide view at ratio
        // 0.4 fills 120 px.
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth() * ratio, getHeight());
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
