/*
 * Places every visible child centred in this frame at its measured size, ignoring the frame's
 * padding and each child's gravity and margins. Measuring is left to FrameLayout.
 */
package com.privebex.huajianghu.ui.commonview.baiduvideowidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that holds the video view: each child is laid out centred in it.
 */
public class CenterLayout extends FrameLayout {

    public CenterLayout(Context context) {
        super(context);
    }

    public CenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                // Integer halving rounds toward zero: a 101 px child in a 100 px frame gets left 0
                // and sticks out 1 px on the right, while a 120 px child gets left -10 and spills
                // 10 px on each side.
                int left = (w - cw) / 2;
                int top = (h - ch) / 2;
                child.layout(left, top, left + cw, top + ch);
            }
        }
    }
}
