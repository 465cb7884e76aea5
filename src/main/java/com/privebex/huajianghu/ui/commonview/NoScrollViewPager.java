/*
 * ViewPager that ignores all swipe input, so pages change only through code such as
 * setCurrentItem().
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    // 去掉左右滑动：
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views receive every touch, including horizontal drags.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the gesture, so the pager never starts a drag.
        return false;
    }

}
