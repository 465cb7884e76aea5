/*
 * RecyclerView that measures to the full height of its items instead of scrolling. It gets the
 * same height override as the grid view, so a scrolling parent has to provide the scrolling.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MeasureHeightRecyclerView extends RecyclerView {
    public MeasureHeightRecyclerView(Context context) {
        super(context);
    }

    public MeasureHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width spec passes through unchanged; only the height limit is lifted, to the largest
     * size a MeasureSpec can carry.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 高度随内容完全展开
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec
                (Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST));
    }
}
