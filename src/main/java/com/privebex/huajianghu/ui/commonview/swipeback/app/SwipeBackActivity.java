/*
 * Creates the swipe layout in onCreate. In onPostCreate, after the subclass has called
 * setContentView, it moves the first child of android.R.id.content into that layout, so the whole
 * screen follows the swipe. Subclasses change the mode or edge through getSwipeBackLayout.
 */
package com.privebex.huajianghu.ui.commonview.swipeback.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.swipeback.SwipeBackLayout;

/**
 * A screen that closes when swiped from its edge: its content sits inside a SwipeBackLayout.
 */
public class SwipeBackActivity extends BaseActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Moves the content view into the layout once setContentView has run
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // The identity check keeps the layout from being nested in itself if this runs again. With
        // no content set, nothing moves and the layout stays detached.
        if (content.getChildCount() > 0 && content.getChildAt(0) != swipeBackLayout) {
            View child = content.getChildAt(0);
            // A view can have only one parent, so it must leave content before addView, which
            // otherwise throws IllegalStateException.
            content.removeView(child);
            swipeBackLayout.addView(child);
            content.addView(swipeBackLayout);
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
