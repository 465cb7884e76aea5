/*
 * Holds a footer view and a footCount of 0 or 1 for subclasses to add to their rows; showFooter
 * and hideFooter set it and redraw everything.
 */
package com.privebex.huajianghu.ui.commonadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RefreshRecycleViewAdapter extends RecyclerView.Adapter {
    protected View footView;
    protected int footCount;

    public void addFooter(View footView) {
        this.footView = footView;
    }

    public void showFooter() {
        footCount = 1;
        notifyDataSetChanged();
    }

    public void hideFooter() {
        footCount = 0;
        notifyDataSetChanged();
    }
}
