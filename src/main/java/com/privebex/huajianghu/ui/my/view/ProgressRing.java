package com.privebex.huajianghu.ui.my.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A ring of the given centre, radius, stroke width and colour, drawn as a quarter arc from a start
 * angle, so that advancing the angle frame by frame makes it turn (DrawRing).
 */
public class ProgressRing {
    private final RectF oval;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressRing(int x, int y, int radius, int width, int color) {
        oval = new RectF(x - radius, y - radius, x + radius, y + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
    }

    public void drawProgressRing(Canvas canvas, int startAngle) {
        canvas.drawArc(oval, startAngle, 90, false, paint);
    }
}
