/*
 * Wraps both touch entry points in the same guard. An event the base pager throws on is reported
 * as not handled, and the next event is processed normally.
 */
package com.privebex.huajianghu.ui.commonview.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.privebex.huajianghu.ui.commonview.MBaseViewPager;

/**
 * Pager for zoomable pictures: the pinch gestures of PhotoView can make ViewPager's own touch
 * handling throw "pointerIndex out of range"; this pager drops such a touch instead of crashing.
 */
public class ViewPagerFixed extends MBaseViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A false here for a down event means the rest of that gesture's events are not
            // delivered to this method.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event with the child, so the picture keeps handling the
            // pinch.
            return false;
        }
    }
}
