/*
 * Builds a rounded-rectangle clip over the view's full size on every draw and lets the parent
 * class draw its image inside it, so the corners are cut from whatever the parent paints. The
 * radius is read once, from the same styleable that RoundedImageView uses.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.privebex.huajianghu.R;

/**
 * AutoHeightImageView (height from width and aspect ratio) with rounded corners; the radius comes
 * from the riv_corner_radius attribute (default 4dp).
 */
public class RoundedAutoHeightImageView extends AutoHeightImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundedAutoHeightImageView(Context context) {
        super(context);
        // Each constructor calls init after super instead of chaining, so the parent's own
        // constructors run unchanged.
        init(context, null);
    }

    public RoundedAutoHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedAutoHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // The default is 4dp converted to pixels, so 8px at a density of 2; a null attrs set also
        // yields the default.
        radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 4 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and rect are reused and reset on each draw, so the clip follows size changes
        // without allocating while drawing.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to this view's drawing; later drawing on the canvas
        // is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
