/*
 * Intercepts only an ACTION_DOWN that lands in a 20 dp strip at the tracked edge. After that, its
 * own onTouchEvent moves the first child by the drag distance, clamped so the content only moves
 * away from that edge. The dragging flag links the two methods and is cleared on up or cancel. At
 * that point the distance decides between finishing the activity without a transition and
 * animating the child back to 0.
 */
package com.privebex.huajianghu.ui.commonview.swipeback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Follows a horizontal swipe that starts at the tracked edge and finishes the activity when it
 * goes past a third of the width; otherwise the content springs back.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;

    private final Activity activity;
    /**
     * Only 0 turns swiping off; any other value leaves it on.
     */
    private int swipeMode = 1;
    private int edge = EDGE_LEFT;
    private float downX;
    private boolean dragging;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** 1 swipes from the tracked edge; 0 turns swiping off. */
    public void setSwipeMode(int mode) {
        swipeMode = mode;
    }

    /**
     * Compared only with EDGE_RIGHT, so every other value, combined flags included, behaves as the
     * left edge.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        edge = edgeFlags;
    }

    private boolean atEdge(float x) {
        // 20 dp in pixels; at density 3 the strip is 60 px wide.
        float size = 20 * getResources().getDisplayMetrics().density;
        return edge == EDGE_RIGHT ? x > getWidth() - size : x < size;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking the gesture on the down event sends the rest of that touch stream here, so child
        // views see nothing of an edge swipe.
        if (swipeMode != 0 && ev.getAction() == MotionEvent.ACTION_DOWN && atEdge(ev.getX())) {
            downX = ev.getX();
            dragging = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Clamped so a drag back toward the edge counts as zero. With the left edge, moving from x
        // 10 to 310 gives 300, and moving left past 10 gives 0.
        float dx = edge == EDGE_RIGHT ? Math.min(0, ev.getX() - downX) : Math.max(0, ev.getX() - downX);
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    content.setTranslationX(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On a 1080 px wide layout the threshold is 360 px: a drag of 361 finishes the
                // activity, and 360 springs back.
                if (Math.abs(dx) > getWidth() / 3f) {
                    activity.finish();
                    // No transition, since the content has already slid away under the finger.
                    activity.overridePendingTransition(0, 0);
                } else if (content != null) {
                    content.animate().translationX(0).start();
                }
                break;
        }
        // True for every event of a tracked drag, so none of them reach the base FrameLayout
        // handling.
        return true;
    }
}
