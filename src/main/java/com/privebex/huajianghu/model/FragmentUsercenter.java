/*
 * A two-page user center in which TabHost tabs and ViewPager pages are kept in step in both
 * directions by TabsAdapter9. The channel_bg2 TextView is moved and resized to follow the pager's
 * scroll position. onCreateView only finds the views. onActivityCreated then builds the adapter,
 * adds the tabs and computes margins, so the scrolling code depends on that order.
 * changeToThisFragment calls are forwarded to the fragment of the visible page. The selected tab
 * is saved under "tab9".
 */
package com.privebex.huajianghu.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.views.CustomHorizontalScrollView;

import java.util.ArrayList;
import com.privebex.huajianghu.ui.my.activity.UserInfoFragment;

public class FragmentUsercenter extends BaseFragment4title implements MscrollListener {
    private TabHost mTabHost;
    private ViewPager mViewPager;

    private CustomHorizontalScrollView horizontalScrollView;
    private TextView textView;


    private TabsAdapter9 mTabsAdapter;

    /**
     * 5dp in pixels, added on each side of the tab to size the highlight behind it.
     */
    private int tv_bgmargin;
    /**
     * 6dp in pixels. It is only read through gettvmargin.
     */
    private int tv_margin1;

    /**
     * Gets message code 4 with the new highlight width in arg1 whenever the highlight is resized.
     */
    private Handler handler = new MUsercenterHandler(this);

    public FragmentUsercenter() {
        super();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_usercenter, container, false);
        horizontalScrollView = (CustomHorizontalScrollView) view.findViewById(R.id.channel_list2);
        mTabHost = (TabHost) view.findViewById(R.id.NavigationBars2);
        textView = (TextView) view.findViewById(R.id.channel_bg2);
        mViewPager = (ViewPager) view.findViewById(R.id.vp2);

        super.setTopStatus(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A limit of 3 is above the two pages, so FragmentStatePagerAdapter never destroys either
        // page.
        mViewPager.setOffscreenPageLimit(3);
        // A TabHost found with findViewById needs setup() before tabs can be added.
        mTabHost.setup();
        // The constructor attaches itself as the pager's adapter and as the listener on both
        // widgets. It therefore has to exist before the tabs are added.
        mTabsAdapter = new TabsAdapter9(getActivity(), mTabHost, mViewPager);
        mTabsAdapter.addTab(mTabHost.newTabSpec("userInfo").setIndicator(getIndicator("个人中心")),
                UserInfoFragment.class, null);
        mTabsAdapter.addTab(mTabHost.newTabSpec("download").setIndicator(getIndicator("系统设置")),
                SystemFragment.class, null);
        // Registers for scroll callbacks. scrollChanged below does nothing with them.
        horizontalScrollView.setScolllistener(this);

        tv_bgmargin = ScreenHelper.dip2px(5, getActivity());

        tv_margin1 = ScreenHelper.dip2px(6, getActivity());

        // With no saved state, the first tab is selected explicitly.
        if (savedInstanceState != null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab9"));
        } else {
            mTabHost.setCurrentTab(0);
        }

    }

    /**
     * Selecting by tag ("userInfo" or "download") fires onTabChanged, which moves the pager to
     * match.
     */
    public void changeTo(String tag) {
        mTabHost.setCurrentTabByTag(tag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab9", mTabHost.getCurrentTabTag());
    }

    /**
     * Inflates against the tab widget without attaching, so the indicator gets the widget's layout
     * params. The tab host adds it later itself.
     */
    private View getIndicator(String tabname) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.tab_indicator,
                mTabHost.getTabWidget(), false);
        TextView tv = (TextView) v.findViewById(R.id.title);

        tv.setText(tabname);


        return v;
    }

    /**
     * Turns tab clicks into page changes and page swipes into tab selections. It creates and holds
     * exactly one fragment per tab.
     */
    public class TabsAdapter9 extends FragmentStatePagerAdapter implements TabHost.OnTabChangeListener,
                                                                ViewPager.OnPageChangeListener {
        private final Context mContext;
        private final TabHost mTabHost;
        private final ViewPager mViewPager;
        private final ArrayList<TabInfo9> mTabs = new ArrayList<TabInfo9>();
        private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
        /**
         * The last pager scroll state; 0 is idle.
         */
        private int mViewpagerState;

        /**
         * TabHost needs content for each tab, but the pager shows the real pages. So each tab gets
         * an empty view with zero minimum size.
         */
        class DummyTabFactory9 implements TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabFactory9(Context context) {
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

        final class TabInfo9 {
            private final String tag;
            private final Class<?> clss;
            private final Bundle args;

            TabInfo9(String _tag, Class<?> _class, Bundle _args) {
                tag = _tag;
                clss = _class;
                args = _args;
            }
        }

        public TabsAdapter9(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
            // Uses the outer fragment's child manager, so the pages are nested under
            // FragmentUsercenter.
            super(FragmentUsercenter.this.getChildFragmentManager());
            mContext = activity;
            mTabHost = tabHost;
            mViewPager = pager;
            mTabHost.setOnTabChangedListener(this);
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }

        /**
         * The page fragment is created here, once, and kept. getItem always returns that instance.
         * The position is the order of addTab calls.
         */
        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            tabSpec.setContent(new DummyTabFactory9(mContext));
            String tag = tabSpec.getTag();

            TabInfo9 info = new TabInfo9(tag, clss, args);
            mTabs.add(info);
            mTabHost.addTab(tabSpec);

            Fragment fragment = Fragment.instantiate(mContext, info.clss.getName(), info.args);
            mFragments.add(fragment);


            // Tells the pager its count grew, since getCount reads mTabs.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {

            // Returns null only while no tab has been added. Any position is assumed to be below
            // the list size.
            return (mFragments == null || mFragments.size() == 0) ? null : mFragments.get(position);
        }

        @Override
        public void onTabChanged(String tabId) {
            // Only reacts while the pager is idle. While a swipe is running, onPageSelected sets
            // the tab, and jumping the pager here would fight the swipe.
            if (mViewpagerState == 0) {

                int position = mTabHost.getCurrentTab();
                mViewPager.setCurrentItem(position, false);

                // The casts depend on position 0 holding UserInfoFragment and position 1 holding
                // SystemFragment, as added in onActivityCreated.
                if (position == 0 && mTabsAdapter.getItem(0) != null) {
                    LogHelper.trace("2");
                    ((UserInfoFragment) mTabsAdapter.getItem(0)).changeToThisFragment();
                } else if (position == 1 && mTabsAdapter.getItem(1) != null) {
                    ((SystemFragment) mTabsAdapter.getItem(1)).changeToThisFragment();
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Skips the highlight update when no tab view exists at that position.
            View curtab = mTabHost.getTabWidget().getChildTabViewAt(position);
            if (curtab != null) {

                doscroll(position, positionOffset);
            }

        }

        @Override
        public void onPageSelected(int position) {
            TabWidget widget = mTabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            // Blocks focus on the tab views while the tab is switched, then restores the old
            // setting. This keeps a swipe from moving focus to the tab strip.
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mTabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mViewpagerState = state;
            // When a swipe settles, the fragment of the page now shown is told it is current.
            if (state == 0) {
                int position = mViewPager.getCurrentItem();
                if (position == 0 && mTabsAdapter.getItem(0) != null) {
                    LogHelper.trace("3");
                    ((UserInfoFragment) mTabsAdapter.getItem(0)).changeToThisFragment();
                } else if (position == 1 && mTabsAdapter.getItem(1) != null) {
                    ((SystemFragment) mTabsAdapter.getItem(1)).changeToThisFragment();
                }
            }

        }

    }

    public TextView getTextView() {
        return textView;
    }

    public CustomHorizontalScrollView getHorizontalScrollView() {
        return horizontalScrollView;
    }



    /**
     * Moves the highlight between the tab at tabPosition and the next one by positionOffset.
     * Example: current tab left 0 and width 100, next tab left 110 and width 80, so the gap is 10.
     * At offset 0.5, left becomes 0+(10+100)*0.5=55 and width becomes 100*0.5+80*0.5=90. With a
     * 5px pad on each side, the highlight is 100 wide at left 50.
     */
    public void doscroll(int tabPosition, float positionOffset) {

        if (tabPosition >= 0) {
            View curtabview = mTabHost.getTabWidget().getChildTabViewAt(tabPosition);

            int curtabviewLeft = curtabview.getLeft();

            int curtabviewWidth = curtabview.getWidth();
            Log.d("wdy", "positionOffset" + positionOffset);
            // With a following tab it interpolates toward that tab. On the last tab there is
            // nothing to interpolate toward, so it snaps there instead.
            if (tabPosition + 1 < mTabHost.getTabWidget().getTabCount()) {
                View nexttabview = mTabHost.getTabWidget().getChildTabViewAt(tabPosition + 1);
                int nexttabviewWidth = nexttabview.getWidth();
                int nexttabviewLeft = nexttabview.getLeft();
                int curmargin = nexttabviewLeft - curtabviewLeft - curtabviewWidth;
                // A following tab with width 0 has not been measured yet. The highlight then keeps
                // the current tab's size and position.
                if (nexttabviewWidth > 0) {

                    curtabviewLeft = (int) (curtabviewLeft + (curmargin + curtabviewWidth)
                                            * positionOffset);
                    curtabviewWidth = (int) (curtabviewWidth * (1 - positionOffset) + nexttabviewWidth
                                             * positionOffset);
                }
                int textviewwidth = curtabviewWidth + tv_bgmargin * 2;
                int textviewleft = curtabviewLeft - tv_bgmargin;

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView
                .getLayoutParams();

                // Params are only written and a layout only requested when the geometry really
                // changed. onPageScrolled fires for every scroll frame.
                if (params.width != textviewwidth
                    || params.leftMargin != textviewleft) {
                    params.width = textviewwidth;
                    params.leftMargin = textviewleft;
                    // The relayout is posted to the view's queue here. jumpLastTab calls
                    // requestLayout directly.
                    textView.post(new Runnable() {

                        @Override
                        public void run() {
                            textView.requestLayout();
                        }
                    });

                    Message msg = handler.obtainMessage(4, textviewwidth, 0);
                    handler.sendMessage(msg);
                }
            } else if (tabPosition + 1 >= mTabHost.getTabWidget().getTabCount()) {
                jumpLastTab();
            }
        }

    }

    /**
     * Fits the highlight exactly over the last tab, padded by tv_bgmargin on both sides. It posts
     * the same code-4 message when the size changes.
     */
    private void jumpLastTab() {
        int position = mTabHost.getTabWidget().getTabCount() - 1;

        View curtab = mTabHost.getTabWidget().getChildTabViewAt(position);

        int curtabviewLeft = curtab.getLeft();
        int curtabviewWidth = curtab.getWidth();
        int textviewwidth = curtabviewWidth + tv_bgmargin * 2;
        int textviewleft = curtabviewLeft - tv_bgmargin;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView
        .getLayoutParams();
        if (params.width != textviewwidth
            || params.leftMargin != textviewleft) {
            params.width = textviewwidth;
            params.leftMargin = textviewleft;
            textView.requestLayout();

            Message msg = handler.obtainMessage(4, textviewwidth, 0);
            handler.sendMessage(msg);
        }
    }

    /**
     * Left empty, so the scroll view's callbacks have no effect.
     */
    @Override
    public void scrollChanged(int l, int t, int oldl, int oldt) {


    }

    public int gettvmargin() {
        return tv_margin1;
    }

    /**
     * mViewPager is null until onCreateView has run. Before that the call does nothing.
     */
    public void changeToThisFragment() {
        if (mViewPager != null) {
            int position = mViewPager.getCurrentItem();
            if (position == 0 && mTabsAdapter.getItem(0) != null) {
                LogHelper.trace("1");
                ((UserInfoFragment) mTabsAdapter.getItem(0)).changeToThisFragment();
            } else if (position == 1 && mTabsAdapter.getItem(1) != null) {
                ((SystemFragment) mTabsAdapter.getItem(1)).changeToThisFragment();
            }
        }
    }

    public static Fragment newInstance() {
        return new FragmentUsercenter();
    }

    private FragmentActivity getActivitytest() {
        return getActivity();
    }
}
