/*
 * Draws its text twice per frame: first as a black outline, then as a fill in the text colour
 * saved beforehand.
 */
package com.privebex.huajianghu.newworkspace.ui.discover.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is drawn with a dark outline under the normal fill (the blood-token titles
 * and ranking numbers).
 */
public class StrokeTextView extends TextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // Saved before the colour is overridden, so the second pass can restore it.
        int color = getCurrentTextColor();
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is in pixels, so the outline's look depends on screen density.
        paint.setStrokeWidth(4);
        setTextColor(Color.BLACK);
        // The outline goes first so the fill drawn over it covers its inner half, leaving only the
        // outer edge visible.
        super.onDraw(canvas);
        // Style goes back to FILL before the second pass; the width of 4 stays set, but filled
        // text does not use it.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(color);
        super.onDraw(canvas);
    }
}
