/*
 * Keeps two parallel lists: tabs holds each tab view in container order, and titles holds every
 * TextView made by newTitle, so title i and tab i line up only while each tab has exactly one
 * title. setViewPager, or a subclass's own builder, clears and refills both lists through newTab,
 * newTitle and addTab. updateTabs then restyles the titles, scrolls the current tab toward the
 * middle and triggers onDraw to redraw the indicator. currentTab is shared: taps change it through
 * setCurrentTab, which also moves the pager, and swipes set it through onPageSelected.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling tab strip over a ViewPager, one tab per page title, with an indicator line under the
 * current tab; the current tab's title is drawn larger than the others. Tabs share out any spare
 * width equally. Subclasses change what a tab holds through newTab.
 */
public class SlidingTabLayoutTitleSizeCanChange extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    protected final LinearLayout tabsContainer;
    protected final List<View> tabs = new ArrayList<>();
    protected final List<TextView> titles = new ArrayList<>();
    protected ViewPager viewPager;
    private OnTabSelectListener listener;
    private final Paint indicatorPaint = new Paint();
    /**
     * Index into tabs. It is not range-checked when set, so updateTabs and onDraw skip the scroll
     * and the indicator when it is out of range.
     */
    protected int currentTab;
    private int selectColor = Color.BLACK;
    private int unselectColor = Color.GRAY;
    /**
     * Sizes are in sp; subclasses may change them in their constructors, as the game detail row
     * does.
     */
    protected float selectSizeSp = 18;
    protected float unselectSizeSp = 15;

    public SlidingTabLayoutTitleSizeCanChange(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutTitleSizeCanChange(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to the strip's width when the tabs are narrower, so
        // the weights set in addTab have spare space to share.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // onDraw paints the indicator, so the view must not be flagged as drawing nothing.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.BLACK);
    }

    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        // Removing before adding keeps a second setViewPager call from listening twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        PagerAdapter adapter = vp.getAdapter();
        clearTabs();
        // A pager without an adapter yields an empty strip.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            addTab(newTab(i, adapter.getPageTitle(i)));
        }
        // The strip starts on the pager's current page, not on tab 0.
        currentTab = vp.getCurrentItem();
        updateTabs();
    }

    protected void clearTabs() {
        tabsContainer.removeAllViews();
        tabs.clear();
        titles.clear();
    }

    /** Makes the tab for one position; the default is a title alone. */
    protected View newTab(int position, CharSequence title) {
        return newTitle(title);
    }

    protected TextView newTitle(CharSequence title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        // 12dp side padding, for example 36px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        // Every title is recorded here as it is made, even when it is wrapped inside a larger tab,
        // so updateTabs styles it.
        titles.add(tv);
        return tv;
    }

    protected void addTab(View tab) {
        // The index is fixed when the tab is added, so tabs must be added in order after
        // clearTabs.
        final int position = tabs.size();
        tabs.add(tab);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current tab only reports a reselect; nothing else changes.
                if (currentTab == position) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        });
        // Each tab is measured at its content width and weight 1 then adds to it; once the tabs
        // are wider than the strip there is nothing to share and the strip scrolls.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        // The strip pushes to the pager only when the page differs. The pager's resulting
        // onPageSelected sets the same tab again and refreshes once more.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        selectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        unselectColor = color;
        updateTabs();
    }

    protected void updateTabs() {
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = titles.get(i);
            boolean selected = i == currentTab;
            tv.setTextColor(selected ? selectColor : unselectColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSizeSp : unselectSizeSp);
        }
        // Skipped when currentTab is out of range, for example when there are no tabs.
        if (currentTab >= 0 && currentTab < tabs.size()) {
            View tab = tabs.get(currentTab);
            // Scrolls so the current tab is centered, clamped at 0: a 360px strip with a tab at
            // left 400 and 80 wide scrolls to 400 - 140 = 260. The scroll view limits the far end
            // itself. Before layout every position is 0, so this scrolls to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab < 0 || currentTab >= tabs.size()) {
            return;
        }
        View tab = tabs.get(currentTab);
        float density = getResources().getDisplayMetrics().density;
        float w = 16 * density;
        // These are content coordinates: a scroll view's canvas is already shifted by the scroll,
        // so the indicator moves with the tabs. At density 2 the bar is 32px wide and 6px high; a
        // tab at left 100 and 80 wide gives cx 140 and a bar from 124 to 156.
        float cx = tabsContainer.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
        canvas.drawRect(cx - w / 2, getHeight() - 3 * density, cx + w / 2, getHeight(), indicatorPaint);
    }

    /**
     * Left empty, so the indicator jumps when a page is selected instead of sliding during a
     * swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes move the strip here without calling the tab-select listener; only taps notify it.
        currentTab = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
