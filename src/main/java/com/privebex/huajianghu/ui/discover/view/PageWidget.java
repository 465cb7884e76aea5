/*
 * Draws a two-layer page turn: onDraw lays one bitmap flat and slides the other over it by an
 * offset taken from touchX, with a shadow strip on its right edge. touchX is the one moving value:
 * touches write it directly, and after release the Scroller drives it toward 0 or width through
 * computeScroll. calcCornerXY must run at the start of each turn, because the direction it stores
 * decides both which bitmap moves and where the animation ends.
 */
package com.privebex.huajianghu.ui.discover.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * The reader's page-turn view, w x h. The screen draws the page now shown and the page it turns
 * to into two bitmaps (setBitmaps). A turn that starts on the left half (DragToRight) brings the
 * earlier page in from the left; one that starts on the right half slides the current page away
 * to the left. The page follows the finger, and on release (or with doAnimation) the turn is
 * finished by an animation; resetjj cancels a turn and shows the current page again.
 */
public class PageWidget extends View {

    /**
     * Sentinel for touchX meaning no turn is under way; onDraw then shows the current page alone.
     */
    private static final int NO_TURN = Integer.MIN_VALUE;

    private final int width;
    private final int height;
    private final Scroller scroller;
    private final GradientDrawable shadow;
    private Bitmap curBitmap;
    private Bitmap nextBitmap;
    private boolean toRight;
    private float touchX = NO_TURN;

    public PageWidget(Context context, int w, int h) {
        super(context);
        width = w;
        height = h;
        scroller = new Scroller(context);
        shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66000000, Color.TRANSPARENT});
    }

    /** Notes where the turn starts: the left half turns back, the right half turns forward. */
    public void calcCornerXY(float x, float y) {
        // The middle counts as the left half: with a width of 720, x = 360 gives toRight true.
        toRight = x <= width / 2f;
    }

    public boolean DragToRight() {
        return toRight;
    }

    public void setBitmaps(Bitmap cur, Bitmap next) {
        curBitmap = cur;
        nextBitmap = next;
        invalidate();
    }

    public boolean doTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchX = event.getX();
                startAnimation();
                break;
        }
        return true;
    }

    /** Finishes a turn from (x, y) by itself. */
    public void doAnimation(float x, float y) {
        touchX = x;
        startAnimation();
    }

    private void startAnimation() {
        int start = (int) touchX;
        // A backward turn runs to width, where the earlier page fully covers the screen; a forward
        // turn runs to 0, where the current page has slid fully off. Released at x = 500 on a
        // 720-wide forward turn, the scroll goes from 500 by -500 over 500 ms.
        int end = toRight ? width : 0;
        scroller.startScroll(start, 0, end - start, 0, 500);
        invalidate();
    }

    public void abortAnimation() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            // Jumps touchX to the end point so the page shows the finished turn at once.
            touchX = scroller.getFinalX();
        }
    }

    /** Cancels the turn: the current page shows again, whole. */
    public void resetjj(boolean fromLeft) {
        scroller.abortAnimation();
        touchX = NO_TURN;
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs as the view draws; while the scroll is live it copies the new position into touchX
        // and asks for another frame, which keeps the loop going until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            touchX = scroller.getCurrX();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: the view is always exactly the w x h given to the
        // constructor.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (curBitmap == null) {
            return;
        }
        if (touchX == NO_TURN || nextBitmap == null) {
            canvas.drawBitmap(curBitmap, 0, 0, null);
            return;
        }
        // Clamps touchX to 0..width so a finger past an edge never slides the page further.
        float x = Math.max(0, Math.min(width, touchX));
        // The page lying underneath is drawn whole; the moving page lies on top, offset.
        Bitmap under = toRight ? curBitmap : nextBitmap;
        Bitmap moving = toRight ? nextBitmap : curBitmap;
        // The moving page's right edge sits at x, so x = width shows it whole and x = 0 leaves it
        // off screen.
        float offset = x - width;
        canvas.drawBitmap(under, 0, 0, null);
        canvas.drawBitmap(moving, offset, 0, null);
        int edge = (int) (offset + width);
        // A 24-pixel gradient from dark to transparent, just right of that edge.
        shadow.setBounds(edge, 0, edge + 24, height);
        shadow.draw(canvas);
    }
}
