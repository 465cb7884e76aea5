/*
 * Drives the pager from a Handler on the main thread: scrollRunnable advances one page and reposts
 * itself every interval while autoScroll is set. startAutoScroll and stopAutoScroll only toggle
 * that flag and the queued runnable, and touches pause and resume them. The slide length is
 * stretched by swapping in, through reflection, a Scroller that multiplies every duration.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.privebex.huajianghu.ui.commonview.MBaseViewPager;

import java.lang.reflect.Field;

/**
 * Banner pager that moves to the next page every interval ms between startAutoScroll and
 * stopAutoScroll, pausing while a finger is on it. The page slide lasts durationFactor times
 * ViewPager's usual length.
 */
public class AutoScrollViewPager extends MBaseViewPager {

    /**
     * In milliseconds; read at each repost, so a new value applies from the next tick.
     */
    private long interval = 1500;
    private double durationFactor = 1.0;
    private boolean autoScroll;
    private boolean stoppedByTouch;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (autoScroll && adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Past the last page it jumps back to page 0 without animation: with 3 pages, from
                // page 2 the next index is 3, so item 0 is set with smoothScroll false.
                setCurrentItem(next < adapter.getCount() ? next : 0, next < adapter.getCount());
            }
            // With no adapter or a single page it still reposts, so scrolling starts once pages
            // appear.
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller();
    }

    /** ViewPager keeps its Scroller private; a scroller of our own stretches the slide. */
    private void setScroller() {
        try {
            Field field = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // durationFactor is read on every slide, user flings included: a 600 ms slide
                    // with factor 2.0 lasts 1200 ms.
                    super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
                }
            });
        } catch (Exception ignored) {
            // The pager then slides at its usual speed.
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double factor) {
        durationFactor = factor;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated calls from queuing a second, parallel chain.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            // stoppedByTouch records that the touch, not a caller, paused scrolling; only then
            // does lifting the finger resume it.
            stoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }
}
