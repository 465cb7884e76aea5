/*
 * Replaces the base strip's title tabs with picture tabs: setViewPager(vp, packageIds) builds one
 * ImageView per package id and loads its picture through ExpressionHelper. Selection, scrolling
 * and the indicator stay in the base strip. The tab count follows packageIds, not the pager
 * adapter, and tapping tab i selects page i, so the array should line up with the pager's pages.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.privebex.huajianghu.utils.ExpressionHelper;

/**
 * Tab strip under the expression (sticker) pager: one tab per expression package, showing the
 * package's picture; the current tab has a grey background.
 */
public class SlidingTabLayout4ExpressionTabImage extends SlidingTabLayoutTitleSizeCanChange {

    public SlidingTabLayout4ExpressionTabImage(Context context) {
        super(context);
    }

    public SlidingTabLayout4ExpressionTabImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp, String[] packageIds) {
        viewPager = vp;
        // Removing first keeps repeated setViewPager calls from registering the strip twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        clearTabs();
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        // Each tab is at least 48dp wide with a sixth of that as padding on each side; at density
        // 3 that is 144px wide with 24px padding.
        int pad = size / 6;
        for (String packageId : packageIds) {
            ImageView iv = new ImageView(getContext());
            iv.setPadding(pad, pad, pad, pad);
            iv.setMinimumWidth(size);
            ExpressionHelper.getInstance().loadImageByExpressionPackageId(getContext(), packageId, iv);
            addTab(iv);
        }
        currentTab = vp.getCurrentItem();
        updateTabs();
    }

    @Override
    protected void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            // These tabs hold no titles, so the base refresh only scrolls to the current tab and
            // redraws; the background is the only per-tab selection mark.
            tab.setBackgroundColor(i == currentTab ? 0xFFE5E5E5 : Color.TRANSPARENT);
        }
        super.updateTabs();
    }
}
