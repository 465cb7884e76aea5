/*
 * Combines SwipeRefreshLayout's pull-down refresh with loading the next page. On the first layout
 * that finds a list inside it, it attaches a scroll listener suited to that list's type. Both
 * listeners funnel into tryLoad, which uses isLoading as a gate so only one page request runs at a
 * time. The caller must call setLoading(false) when the page arrives or fails, or no later load
 * happens.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * Pull-to-refresh layout that also asks for the next page: when the user scrolls its list (the
 * first AbsListView or RecyclerView inside it) to the last item, it calls OnLoadListener.onLoad
 * once, until the caller ends the load with setLoading(false). setLoadEnable(false) stops these
 * calls.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener mOnLoadListener;
    private boolean isLoading;
    private boolean loadEnable = true;
    private View mListView;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs on layout, once the children are attached. A found list is kept, so a
        // list swapped in later is not watched; if none is found, every layout searches again.
        if (mListView == null) {
            mListView = findList(this);
            // An AbsListView holds a single scroll listener, so one set on the list by other code
            // afterwards replaces this one and loading stops.
            if (mListView instanceof AbsListView) {
                ((AbsListView) mListView).setOnScrollListener(new AbsListView.OnScrollListener() {
                    private int state = SCROLL_STATE_IDLE;

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        state = scrollState;
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        // Loads only while the user scrolls, because onScroll also fires on
                        // layout, when the state is idle. The last row counts once it is visible:
                        // first 15 plus 5 visible reaches a total of 20. An empty list never
                        // loads.
                        if (state != SCROLL_STATE_IDLE && total > 0 && first + visible >= total) {
                            tryLoad();
                        }
                    }
                });
            } else if (mListView instanceof RecyclerView) {
                ((RecyclerView) mListView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                        // Only downward scrolls with a LinearLayoutManager, or a subclass such as
                        // a grid manager, trigger a load; the last item counts as soon as it is
                        // partly visible.
                        if (dy > 0 && lm instanceof LinearLayoutManager
                                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                            tryLoad();
                        }
                    }
                });
            }
        }
    }

    private View findList(View v) {
        // Searches depth first in child order, checking the view itself first, so the first list
        // found wins and lists nested inside it are never reached.
        if (v instanceof AbsListView || v instanceof RecyclerView) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tryLoad() {
        // No load starts while a pull refresh runs, so the two requests never overlap.
        if (loadEnable && !isLoading && !isRefreshing() && mOnLoadListener != null) {
            // Set before calling out so that scroll events arriving during onLoad cannot trigger a
            // second call.
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
    }
}
