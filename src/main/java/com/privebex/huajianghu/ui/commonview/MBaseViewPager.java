/*
 * Extends ViewPager only to hold a realSize int that callers set and read; it stays 0 until set
 * and changes no paging behavior here.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MBaseViewPager extends ViewPager {
    private int realSize;

    public MBaseViewPager(Context context) {
        super(context);
    }

    public MBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRealSize() {
        return realSize;
    }

    public void setRealSize(int realSize) {
        this.realSize = realSize;
    }
}
