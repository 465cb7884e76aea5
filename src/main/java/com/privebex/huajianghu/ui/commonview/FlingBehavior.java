/*
 * Adjusts nested flings for an AppBarLayout. Each pre-scroll records whether dy was positive, and
 * the next fling's velocity sign is forced to match that direction before the base behaviour
 * handles it. For a downward fling from a RecyclerView, the fling is marked consumed only when the
 * first attached child's adapter position is above the threshold.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {
private static final int TOP_CHILD_FLING_THRESHOLD=1;//第一个可见item的位置阈值
    private boolean isPositive;//上次预滚动是否向上滑
    public  FlingBehavior(){}
    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
// E.g. velocityY 3000 after a pre-scroll with dy -12 becomes -3000. A dy of 0 counts as not
// positive.
if((velocityY>0&&!isPositive)||(velocityY<0&&isPositive))
    velocityY=velocityY*-1;
        //向下fling且列表为RecyclerView时，第一个可见item位置超过阈值才视为已消耗
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // Position 5 gives true; position 0 or 1 gives false.
            consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
        }
//消耗
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Read by the next onNestedFling.
        isPositive=dy>0?true:false;
    }

}
