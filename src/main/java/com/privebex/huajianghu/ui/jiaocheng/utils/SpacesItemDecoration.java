/*
 * Puts the same pixel gap on the left, right and bottom of each RecyclerView item, and also above
 * the item at position 0, so every gap between rows is one space high.
 */
package com.privebex.huajianghu.ui.jiaocheng.utils;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels used for each side set below; zero leaves the items with no spacing.
     */
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildPosition(view) == 0)
            outRect.top = space;


    }
}
