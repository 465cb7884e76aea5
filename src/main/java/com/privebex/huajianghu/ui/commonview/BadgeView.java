/*
 * Count badge that is a TextView. setTargetView places it over a target: it joins the target's
 * parent when that parent is a FrameLayout, and otherwise swaps the target for a new FrameLayout
 * holding the target and the badge. The badge starts with FrameLayout params at the top right.
 * setBadgeGravity and setBadgeMargin edit those params and expect them to still be
 * FrameLayout.LayoutParams. setBadgeCount sets the text and shows the badge only for counts above
 * zero.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small count badge laid over a target view. setTargetView puts the target and the badge in one
 * FrameLayout (in the target's place) unless the target already sits in a FrameLayout; a count of
 * 0 or less hides the badge.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // The side padding is 4 dp: 8 px at density 2, 12 px at density 3.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // The text is set even when hidden, so a count of 0 or less is stored but not shown.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    public void setBadgeMargin(int dipMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // The margin is given in dp and applied to all four sides: 5 at density 3 gives 15 px
        // each.
        int margin = (int) (dipMargin * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);
    }

    public void setTargetView(View target) {
        // A null target, or one not yet in a parent, is ignored.
        if (target == null || target.getParent() == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // The badge already shares the target's parent, so nothing moves.
        if (getParent() == parent) {
            return;
        }
        // A view can have only one parent, so the badge leaves its old one before being added
        // again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (parent instanceof FrameLayout) {
            parent.addView(this);
        } else {
            // The wrapper takes the target's index and layout params, so the siblings and layout
            // stay as they were. The target fills the wrapper and the badge lies above it.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
            parent.addView(container, index, params);
        }
    }
}
