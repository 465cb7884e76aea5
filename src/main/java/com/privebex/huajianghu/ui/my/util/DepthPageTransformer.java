/*
 * ViewPager calls transformPage for each visible page with its offset from the current page, -1 to
 * 1 while swiping.
 */
package com.privebex.huajianghu.ui.my.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages slide out to the left; the next page fades in and grows from 75% behind it.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        if (position < -1 || position > 1) {
            view.setAlpha(0);
        } else if (position <= 0) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else {
            view.setAlpha(1 - position);
            // Cancels the scroll so the incoming page stays in place; at 0.5 it is half
            // transparent and scaled to 0.875.
            view.setTranslationX(width * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
