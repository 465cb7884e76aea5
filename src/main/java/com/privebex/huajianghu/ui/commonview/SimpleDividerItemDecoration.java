/*
 * Draws a divider line under each visible RecyclerView child and reserves the line's height as
 * bottom spacing on every item, so the line fills that gap instead of covering the next item.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privebex.huajianghu.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mDividerHeight;
    private int mMarginLeft;
    private int mMarginRight;

    public SimpleDividerItemDecoration(Context context,int dividerHeight) {
        this(context, null, dividerHeight);
    }
    public SimpleDividerItemDecoration(Context context, Drawable divider, int dividerHeight) {
        this(context,divider,dividerHeight,0,0);
    }

    public SimpleDividerItemDecoration(Context context,int dividerHeight,int marginLeft,int marginRight) {
        this(context, null, dividerHeight,marginLeft,marginRight);
    }

    /**
     * A null divider falls back to R.drawable.line_divider; the shorter constructors pass null and
     * zero margins.
     */
    public SimpleDividerItemDecoration(Context context, Drawable divider, int dividerHeight,int marginLeft,int marginRight) {
        mMarginLeft = marginLeft;
        mMarginRight = marginRight;
        if (divider == null) {
            mDivider = ContextCompat.getDrawable(context,R.drawable.line_divider);
        } else {
            mDivider = divider;
        }
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, the last one too, gets a bottom gap of exactly mDividerHeight pixels and no
        // other offset.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the parent's inner width, less the given left and right margins.
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts just below the child's bottom margin. For a child bottom of 200, a
            // bottomMargin of 0 and a height of 2, it covers 200 to 202, which is the gap set in
            // getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
