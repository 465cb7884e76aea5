/*
 * Keeps a TabHost and a ViewPager in step in both directions and slides a TextView under the tabs
 * as an indicator. addTab appends a TabInfo and an eagerly created Fragment to two parallel lists,
 * so index i of mTabs, mFragments, the tab widget and the pager all refer to the same page. A tab
 * tap moves the pager only while it is idle. A page selection sets the matching tab and centres it
 * in the horizontal scroll view. Scroll callbacks feed doscroll, which blends the current and next
 * tab bounds into the indicator's width and left margin.
 */
package com.privebex.huajianghu.ui.commonadapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.privebex.huajianghu.views.CustomHorizontalScrollView;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

/**
 * Helper that connects a ViewPager with a TabHost. The TabsAdapter supplies
 * its own dummy view as the tab content, listens to changes in tabs and
 * switches to the matching page in the ViewPager whenever the selected tab
 * changes, and moves the tab indicator while the pages scroll.
 */
public class TabsAdapter extends FragmentStatePagerAdapter
        implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
    private final Context mContext;
    private final CustomHorizontalScrollView mHorizontalScrollView;
    private final TabHost mTabHost;
    private final ViewPager mViewPager;
    private final TextView mTextView;
    /**
     * The indicator sticks out past the tab by mTtv_bgmargin * marginScale on each side. With
     * margin 5 and scale 2, a tab at left 100 and width 80 gives an indicator at left 90 and width
     * 100.
     */
    private final int mTtv_bgmargin;
    private final int marginScale;
    private ArrayList<TabInfo> mTabs = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Read once in the constructor and used only to centre the selected tab.
     */
    private int screenwidth;
    /**
     * Last state passed to onPageScrollStateChanged. onTabChanged checks it, so the setCurrentTab
     * made by onPageSelected during a swipe does not push a page change back into the pager.
     */
    private int mViewpagerState;

    public TabsAdapter(FragmentActivity activity,
                       CustomHorizontalScrollView horizontalScrollView, TabHost tabHost, ViewPager pager,
                       TextView textView, int tv_bgmargin, int marginScale) {
        super(activity.getSupportFragmentManager());
        mContext = activity;
        mHorizontalScrollView = horizontalScrollView;
        screenwidth = ScreenHelper.getScreenWidth(activity);
        mTabHost = tabHost;
        mViewPager = pager;
        mTextView = textView;
        mTtv_bgmargin = tv_bgmargin;
        // The adapter registers itself as the tab listener, the pager adapter and the page
        // listener, so building it is all the wiring needed.
        mTabHost.setOnTabChangedListener(this);
        mViewPager.setAdapter(this);
        mViewPager.setOnPageChangeListener(this);
        this.marginScale = marginScale;
    }

    /**
     * Tab content is an empty view, because the real page lives in the pager. The fragment is
     * built right away from the class name and args, and mTabs and mFragments always grow
     * together, so getCount and getItem stay aligned.
     */
    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(mContext));
        String tag = tabSpec.getTag();

        TabInfo info = new TabInfo(tag, clss, args);
        mTabs.add(info);
        mTabHost.addTab(tabSpec);

        Fragment fragment = Fragment.instantiate(mContext, info.clss.getName(),
                info.args);
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the fragment created in addTab instead of building a new one; the result is null
        // only when no tab has been added.
        return mFragments != null && mFragments.size() != 0 ? mFragments.get(position) : null;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (mViewpagerState == ViewPager.SCROLL_STATE_IDLE) {
            int position = mTabHost.getCurrentTab();
            // With smoothScroll set to false the pager jumps straight to the page. A fragment that
            // implements IViewPagerItemListener then gets initData on every tab change.
            mViewPager.setCurrentItem(position, false);

            if(getItem(position) instanceof IViewPagerItemListener){
                ((IViewPagerItemListener)getItem(position)).initData();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // position is the leftmost page in view. The indicator moves only if a tab view exists at
        // that index.
        View currentTab = mTabHost.getTabWidget().getChildTabViewAt(position);
        if (currentTab != null) {
            doscroll(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        TabWidget widget = mTabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        //设置TabWidget的子View不接收焦点
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        //关键代码，当ViewPager选择时，TabHost也对应选择
        mTabHost.setCurrentTab(position);
        //恢复TabWidget的子View接收焦点
        widget.setDescendantFocusability(oldFocusability);

        // Centres the selected tab: scroll x = left + width/2 − screenwidth/2. For left 400, width
        // 100 and screen 720, that is 450 − 360 = 90.
        final View v = widget.getChildTabViewAt(position);
        int curleft = v.getLeft();
        int vwidth = v.getWidth();
        mHorizontalScrollView.smoothScrollTo(vwidth / 2 + curleft - screenwidth / 2, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.mViewpagerState = state;
        // Once the pager settles, the current fragment is told through onPageScrollOver.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int position = mViewPager.getCurrentItem();
            if(getItem(position) instanceof IViewPagerItemListener){
                ((IViewPagerItemListener)getItem(position)).onPageScrollOver();
            }
        }
    }


    /**
     * Interpolates between tab tabPosition and the next one by positionOffset. For a current tab
     * at left 0 and width 100, a next tab at left 120 and width 60, and offset 0.5: curmargin is
     * 20, left becomes 0 + 120*0.5 = 60 and width becomes 50 + 30 = 80, before the margins are
     * added. If the next tab's width is still 0, the current tab's bounds are used unchanged.
     */
    public void doscroll(int tabPosition, float positionOffset) {

        if (tabPosition >= 0) {
            final View curtabview = mTabHost.getTabWidget()
                    .getChildTabViewAt(tabPosition);
            int curtabviewLeft = curtabview.getLeft();
            int curtabviewWidth = curtabview.getWidth();
            if (tabPosition + 1 < mTabHost.getTabWidget().getTabCount()) {
                View nexttabview = mTabHost.getTabWidget().getChildTabViewAt(
                        tabPosition + 1);
                int nexttabviewWidth = nexttabview.getWidth();
                int nexttabviewLeft = nexttabview.getLeft();
                //当前标签页和下一个标签页之间的距离
                int curmargin = nexttabviewLeft - curtabviewLeft - curtabviewWidth;
                //若下一个标签页已经绘制完成
                if (nexttabviewWidth > 0) {
                    curtabviewLeft = (int) (curtabviewLeft + (curmargin + curtabviewWidth) * positionOffset);
                    curtabviewWidth = (int) (curtabviewWidth * (1 - positionOffset) + nexttabviewWidth * positionOffset);
                }

                final int textviewwidth = curtabviewWidth + marginScale * 2 * mTtv_bgmargin;
                final int textviewleft = curtabviewLeft - mTtv_bgmargin * marginScale;

                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
                // Layout params are rewritten only when a value changes, so scroll frames that do
                // not move the indicator cause no layout request.
                if (layoutParams.width != textviewwidth || layoutParams.leftMargin != textviewleft) {
                    layoutParams.width = textviewwidth;
                    layoutParams.leftMargin = textviewleft;
                    //通过post把requestLayout放到消息队列中执行
                    mTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            mTextView.requestLayout();
                        }
                    });
                }
            } else {
                //最后一个标签页不进行过渡动画 直接跳到最后
                jumpLastTab();

            }
        }
    }

    /**
     * Snaps the indicator to the last tab's bounds, using the same side padding as doscroll, with
     * no interpolation.
     */
    private void jumpLastTab() {
        int position = mTabHost.getTabWidget().getTabCount() - 1;
        View curtab = mTabHost.getTabWidget().getChildTabViewAt(position);
        final int curtabviewLeft = curtab.getLeft();
        final int curtabviewWidth = curtab.getWidth();
        final int textviewwidth = curtabviewWidth + marginScale * 2 * mTtv_bgmargin;
        final int textviewleft = curtabviewLeft - mTtv_bgmargin * marginScale;

        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
        if (layoutParams.width != textviewwidth || layoutParams.leftMargin != textviewleft) {
            layoutParams.width = textviewwidth;
            layoutParams.leftMargin = textviewleft;
            //通过post把requestLayout放到消息队列中执行
            mTextView.post(new Runnable() {
                @Override
                public void run() {
                    mTextView.requestLayout();
                }
            });
        }
    }

    /**
     * Returns an empty view with zero minimum size, so the TabHost's own content area takes no
     * space.
     */
    class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    /**
     * Stores the tag, fragment class and arguments of one tab; addTab uses clss and args to build
     * the fragment.
     */
    class TabInfo {
        private final String tag;
        private final Class<?> clss;
        private final Bundle args;

        TabInfo(String _tag, Class<?> _class, Bundle _args) {
            tag = _tag;
            clss = _class;
            args = _args;
        }
    }

    /**
     * initData is called on the page's fragment after an idle tab change, and onPageScrollOver is
     * called when the pager comes to rest.
     */
    public interface IViewPagerItemListener{
        void onPageScrollOver();
        void initData();
    }
}
