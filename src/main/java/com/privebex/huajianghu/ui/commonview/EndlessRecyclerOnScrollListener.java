/*
 * Remembers the direction of the latest scroll step and, when scrolling stops, checks whether the
 * last adapter item is fully on screen; onLoadMore runs only when both hold. The layout manager
 * passed in must be the one the RecyclerView uses.
 */
package com.privebex.huajianghu.ui.commonview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a RecyclerView laid out by the given LinearLayoutManager is scrolled down
 * to its last item and rests there.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private boolean scrolledDown;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Overwritten on every step, so a fling whose last step moves upward does not count, and a
        // list too short to scroll never sets it.
        scrolledDown = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The last item must be completely visible, not just peeking in at the edge.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown
                && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
