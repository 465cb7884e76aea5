/*
 * Clips the ImageView's drawing to a rounded rectangle covering the whole view, rebuilt on each
 * draw from the current size. The constructors chain to the three-argument one, which reads the
 * corner radius once.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.privebex.huajianghu.R;

/**
 * ImageView with rounded corners. The radius comes from the riv_corner_radius attribute
 * (default 4dp).
 */
public class RoundedImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // The default is 4dp in pixels, for example 12px at density 3; attrs may be null.
        radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 4 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        // Equal x and y radii give circular corners. The clip follows the view's bounds, so
        // padding sits inside the rounded edge.
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        // The clip lies between save and restore, so it only affects the image drawing.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
