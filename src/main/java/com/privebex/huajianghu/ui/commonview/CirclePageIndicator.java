/*
 * Dot row for a ViewPager. setViewPager registers the indicator as the pager's page listener, and
 * every pager event is passed on to the optional listener from setOnPageChangeListener.
 * currentPage is set by onPageSelected and setCurrentItem, and onDraw fills the dot at currentPage
 * modulo the dot count. The dot count comes from getCount, which prefers an MBaseViewPager's real
 * size.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, the current page's dot filled. With an MBaseViewPager whose real
 * size is set (endless pagers), it shows that many dots and the page modulo that size.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        // When pagers are swapped, the old pager stops reporting to this view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // The pager must not be null here.
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        // currentPage is updated even with no pager set, so the dot still moves.
        currentPage = item;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        // A positive real size wins over the adapter count, so an endless pager shows only its
        // real pages.
        if (viewPager instanceof MBaseViewPager && ((MBaseViewPager) viewPager).getRealSize() > 0) {
            return ((MBaseViewPager) viewPager).getRealSize();
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 12 dp plus vertical padding, limited by the parent's spec; width is whatever
        // the parent gives.
        int h = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        // The dots are centred: at width 300 px and density 2 with 4 dots, the gap is 20 and the
        // span 60, so the first centre is 120 and the others are 140, 160 and 180, each with
        // radius 6.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The modulo maps an endless pager's position to a dot: position 1003 with real size 4
            // fills dot 3. Other dots are half-transparent white.
            paint.setColor(i == currentPage % count ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(start + i * gap, cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
