/*
 * GridView that grows to show all of its rows instead of scrolling. onMeasure replaces the
 * parent's height spec with AT_MOST of a very large size, so the grid reports the full height of
 * its content and can sit inside a scrolling parent.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MeasureHeightGridview extends GridView {
    public MeasureHeightGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureHeightGridview(Context context) {
        super(context);
    }

    public MeasureHeightGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size that fits in the 30 size bits of a MeasureSpec,
     * since the top two bits hold the mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度随内容完全展开
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec
                (Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST));
    }
}
