/*
 * Overrides newTab so that each tab the base strip's setViewPager builds is a FrameLayout holding
 * the centered title and a hidden ImageView at its top right. showImg, showDot and hideMsg find
 * that mark by tab position and change only its drawable and visibility. One mark serves both
 * uses, so showing one replaces the other.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The home screen's tab strip: titled tabs (current one larger) where a tab can also carry a
 * small picture at its top right (showImg, e.g. a "hot" mark) or a red dot (showDot); hideMsg
 * takes either away.
 */
public class SlidingTabLayoutImageView extends SlidingTabLayoutTitleSizeCanChange {

    public SlidingTabLayoutImageView(Context context) {
        super(context);
    }

    public SlidingTabLayoutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View newTab(int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        // newTitle also records the title in the base strip's titles list, so the base refresh
        // still sizes and colors it inside the frame.
        tab.addView(newTitle(title), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ImageView mark = new ImageView(getContext());
        mark.setVisibility(GONE);
        // Added second, which markOf relies on: child 1 is the mark.
        tab.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return tab;
    }

    private ImageView markOf(int position) {
        // Out-of-range positions give null, so the show and hide calls ignore them instead of
        // failing.
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        // Assumes the tab was built by newTab above; a tab added any other way would fail this
        // cast.
        return (ImageView) ((FrameLayout) tabs.get(position)).getChildAt(1);
    }

    public void showImg(int position, Drawable drawable) {
        ImageView mark = markOf(position);
        if (mark != null) {
            mark.setImageDrawable(drawable);
            mark.setVisibility(VISIBLE);
        }
    }

    public void showDot(int position) {
        ImageView mark = markOf(position);
        if (mark != null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFFFF3B30);
            // A 6dp circle, for example 12px at density 2, set as the mark's drawable.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            dot.setSize(size, size);
            mark.setImageDrawable(dot);
            mark.setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int position) {
        ImageView mark = markOf(position);
        if (mark != null) {
            // Only hides the mark; the last drawable stays set until showImg or showDot replaces
            // it.
            mark.setVisibility(GONE);
        }
    }
}
