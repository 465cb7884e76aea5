/*
 * Hosts four child pages in a ViewPager and keeps them in step with a TabHost tab strip inside a
 * custom horizontal scroll view. TabsAdapter2 listens to both sides, so a tab click moves the
 * pager and a swipe selects the matching tab. While the pager scrolls, doscroll moves and resizes
 * textView behind the tabs by blending the bounds of the current and next tab.
 * toggleDividerVisible hides dividerView while the strip sits at its start. Pages that implement
 * IViewPagerItemListener get initData when they become current, and onPageScrollOver when the
 * pager comes to rest.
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
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.views.CustomHorizontalScrollView;

import java.util.ArrayList;

public class FragmentXialanIntroduce extends BaseFragment4title implements MscrollListener, View.OnClickListener {
    private CustomHorizontalScrollView horizontalScrollView;
    private TextView textView;
    private ViewPager mViewPager;
    private TabHost mTabHost;
    private TabsAdapter2 mTabsAdapter;
    /**
     * Pixel values converted from 5 dp and 6 dp in onActivityCreated. tv_bgmargin pads the
     * highlight on each side of a tab, and tv_margin1 is only handed out through gettvmargin.
     */
    private int tv_margin1, tv_bgmargin;

    private ImageView dividerView;

    private View back;
    private static final String TAB_INDEX = "tabindex";

    /**
     * The index is read in onActivityCreated only when there is no saved state. It must lie in 0
     * to 3, matching the four tabs added there, or mFragments.get throws inside getItem.
     */
    public static Fragment newInstance(int tabindex) {
        Fragment fragment = new FragmentXialanIntroduce();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_INDEX, tabindex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_introduce, container, false);

        back = view.findViewById(R.id.channel_back_button2);
        horizontalScrollView = (CustomHorizontalScrollView) view.findViewById(R.id.channel_list2);

        mTabHost = (TabHost) view.findViewById(R.id.NavigationBars2);
        textView = (TextView) view.findViewById(R.id.channel_bg2);
        dividerView = (ImageView) view.findViewById(R.id.channel_right_line2);
        mViewPager = (ViewPager) view.findViewById(R.id.vp2);
        super.setTopStatus(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A limit of 4 pages on each side covers all four tabs, so once a page is created the
        // pager keeps it alive.
        mViewPager.setOffscreenPageLimit(4);
        // TabHost.setup must run before any tab is added, because the host was found with
        // findViewById rather than through a TabActivity.
        mTabHost.setup();
        // The adapter's constructor registers it as listener on both the TabHost and the
        // ViewPager, so it must exist before the tabs are added.
        mTabsAdapter = new TabsAdapter2(getActivity(), mTabHost, mViewPager);

        // The order of these calls fixes the page positions 0 to 3 that TAB_INDEX refers to. Each
        // addTab also creates its page fragment right away.
        mTabsAdapter.addTab(
                mTabHost.newTabSpec("shijieguan").setIndicator(getIndicator("世界观")),
                XialanShijieguanFragment.class, null);
        mTabsAdapter.addTab(
                mTabHost.newTabSpec("renwu").setIndicator(getIndicator("人物")),
                XialanRenwuFragment.class, null);

        mTabsAdapter.addTab(
                mTabHost.newTabSpec("zhenying").setIndicator(getIndicator("阵营")),
                XialanZhenyingFragment.class, null);
        mTabsAdapter.addTab(
                mTabHost.newTabSpec("baike").setIndicator(getIndicator("侠岚百科")),
                XialanBaikeFragment.class, null);

        back.setOnClickListener(this);

        horizontalScrollView.setScolllistener(this);
        tv_bgmargin = ScreenHelper.dip2px(5, this.getActivity());
        tv_margin1 = ScreenHelper.dip2px(6, this.getActivity());
        // After recreation the tab is restored by the tag saved in onSaveInstanceState, and
        // instantiateItem calls initData on the restored current page.
        if (savedInstanceState != null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tabintroduce"));
        } else {
            // getArguments is non-null only for instances built through newInstance; without
            // arguments this line throws.
            int initTabIndex = getArguments().getInt(TAB_INDEX);
            // TabHost fires no change event when asked for tab 0, which the first addTab already
            // made current. So for index 0 only the explicit initData below initializes the page.
            // For other indexes onTabChanged also runs, moves the pager and calls initData.
            mTabHost.setCurrentTab(initTabIndex);
            // 初始化数据
            if (mTabsAdapter.getItem(initTabIndex) instanceof IViewPagerItemListener) {
                ((IViewPagerItemListener) mTabsAdapter.getItem(initTabIndex)).initData();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tag is saved rather than the index, and onActivityCreated restores it with
        // setCurrentTabByTag.
        outState.putString("tabintroduce", mTabHost.getCurrentTabTag());
    }

    /**
     * Positions mean the same page in mTabs, mFragments and the TabHost, because addTab appends to
     * all three in one call. The class is both the pager's adapter and the listener for both
     * widgets, and it routes each change to the other side.
     */
    public class TabsAdapter2 extends FragmentStatePagerAdapter implements TabHost.OnTabChangeListener,
            ViewPager.OnPageChangeListener {
        private final Context mContext;
        private final TabHost mTabHost;
        private final ViewPager mViewPager;
        private final ArrayList<TabInfo2> mTabs = new ArrayList<>();
        private final ArrayList<Fragment> mFragments = new ArrayList<>();
        /**
         * Last state passed to onPageScrollStateChanged. It starts at 0, which equals
         * ViewPager.SCROLL_STATE_IDLE, so tab clicks work before any swipe.
         */
        private int mViewpagerState;

        final class TabInfo2 {
            private final String tag;
            private final Class<?> clss;
            private final Bundle args;

            TabInfo2(String _tag, Class<?> _class, Bundle _args) {
                tag = _tag;
                clss = _class;
                args = _args;
            }

        }

        class DummyTabFactory2 implements TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabFactory2(Context context) {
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

        public TabsAdapter2(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
            // Uses the child fragment manager, so the page fragments belong to this fragment and
            // are saved and restored with it.
            super(FragmentXialanIntroduce.this.getChildFragmentManager());
            mContext = activity;
            mTabHost = tabHost;
            mViewPager = pager;
            // The listeners are attached before any tab exists. The first addTab therefore already
            // calls onTabChanged, at a point when mFragments is still empty.
            mTabHost.setOnTabChangedListener(this);
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            // 页面内容由ViewPager显示，标签只需一个空的占位视图
            tabSpec.setContent(new DummyTabFactory2(mContext));
            String tag = tabSpec.getTag();

            TabInfo2 info = new TabInfo2(tag, clss, args);
            mTabs.add(info);
            mTabHost.addTab(tabSpec);
            // The fragment is created eagerly and kept in mFragments. After recreation,
            // instantiateItem may swap it for the instance the pager restored.
            Fragment f = Fragment.instantiate(mContext, info.clss.getName(), info.args);
            mFragments.add(f);
            // Tells the pager that getCount has grown by one.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null while mFragments is empty. For example, the first addTab makes TabHost
            // call onTabChanged, which reaches getItem(0) before that tab's fragment is appended.
            return mFragments == null || mFragments.size() == 0 ? null : mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation FragmentStatePagerAdapter restores pages from saved state instead
            // of calling getItem, so f can differ from the instance made in addTab. Writing f back
            // keeps getItem, onTabChanged and onPageScrollStateChanged working on the fragment
            // actually shown. Only when f is the current page does it get initData here.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            if (f != mFragments.get(position)) {
                mFragments.set(position, f);
                if (position == mViewPager.getCurrentItem() && f instanceof IViewPagerItemListener) {
                    ((IViewPagerItemListener) f).initData();
                }
            }
            return f;
        }

        @Override
        public void onTabChanged(String tabId) {
            LogHelper.trace("onTabChanged");
            // onPageSelected changes the tab while the pager is dragging or settling, and those
            // changes are skipped here. Only a tab click, made while the pager is idle, moves the
            // pager, and it jumps without animation.
            if (mViewpagerState == ViewPager.SCROLL_STATE_IDLE) {
                LogHelper.trace("onTabChanged SCROLL_STATE_IDLE");
                int position = mTabHost.getCurrentTab();
                mViewPager.setCurrentItem(position, false);
                // 跳过来时候，也要数据初始化
                if (mTabsAdapter.getItem(position) instanceof IViewPagerItemListener) {
                    ((IViewPagerItemListener) mTabsAdapter.getItem(position)).initData();
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogHelper.trace("onPageScrolled");
            LogHelper.trace("onPageScrolled______position:" + position);

            // doscroll runs only when a tab view exists at this position.
            View currentTab = mTabHost.getTabWidget().getChildTabViewAt(position);
            if (currentTab != null) {
                FragmentXialanIntroduce.this.doscroll(position, positionOffset);
                // For other positions the divider is updated only through scrollChanged from the
                // scroll view.
                if (position == 0) {
                    FragmentXialanIntroduce.this.toggleDividerVisible();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

            LogHelper.trace("onPageSelected");
            TabWidget widget = mTabHost.getTabWidget();
            // Descendant focus is blocked while the tab is switched, so the tab views cannot take
            // focus during the change; the previous setting is restored right after.
            int oldFocusability = widget.getDescendantFocusability();
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mTabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

            LogHelper.trace("onPageScrollStateChanged");
            mViewpagerState = state;
            // When the pager comes to rest, the page now current is told through onPageScrollOver.
            if (state == ViewPager.SCROLL_STATE_IDLE) {

                int position = mViewPager.getCurrentItem();

                if (getItem(position) instanceof IViewPagerItemListener) {
                    ((IViewPagerItemListener) getItem(position)).onPageScrollOver();
                }

            }
        }

    }

    /**
     * doscroll and jumpLastTab send this handler message 2, with the new highlight width in arg1.
     */
    private Handler handler = new MintroduceHandler(this);

    private View getIndicator(String tabname) {
        // Inflated against the TabWidget with attach set to false. The view gets layout params
        // from the widget, and TabHost adds it when the tab spec is added.
        View v = LayoutInflater.from(this.getActivity()).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(),
                false);

        TextView tv = (TextView) v.findViewById(R.id.title);
        tv.setText(tabname);
        return v;
    }

    public TextView getTextView() {
        return textView;
    }

    public CustomHorizontalScrollView getHorizontalScrollView() {
        return horizontalScrollView;
    }

    /**
     * positionOffset runs from 0 to 1 as the pager moves from tabPosition toward the next page,
     * and the highlight bounds are blended linearly. Example: current tab at left 0 with width
     * 100, next tab at left 110 with width 60, and offset 0.5. Then curmargin is 10, left becomes
     * 0 + (10 + 100) × 0.5 = 55, and width becomes 100 × 0.5 + 60 × 0.5 = 80. With tv_bgmargin at
     * 10 px, textView gets width 100 and left margin 45.
     */
    public void doscroll(int tabPosition, float positionOffset) {

        LogHelper.trace("doscroll");
        LogHelper.trace("tabPosition:" + tabPosition);
        if (tabPosition >= 0) {
            final View curtabview = this.mTabHost.getTabWidget().getChildTabViewAt(tabPosition);
            int curtabviewLeft = curtabview.getLeft();
            int curtabviewWidth = curtabview.getWidth();
            Log.d("wdy", "positionOffset" + positionOffset);
            if (tabPosition + 1 < this.mTabHost.getTabWidget().getTabCount()) {// 如果不是最后一个

                final View nexttabview = this.mTabHost.getTabWidget().getChildTabViewAt(tabPosition + 1);
                int nexttabviewWidth, nexttabviewLeft;
                nexttabviewWidth = nexttabview.getWidth();
                nexttabviewLeft = nexttabview.getLeft();
                int curmargin = nexttabviewLeft - curtabviewLeft - curtabviewWidth;
                // A next tab that has not been laid out yet has width 0. In that case the
                // highlight keeps the current tab's bounds.
                if (nexttabviewWidth > 0) {
                    curtabviewLeft = (int) (curtabviewLeft + (curmargin + curtabviewWidth) * positionOffset);
                    curtabviewWidth = (int) (curtabviewWidth * (1 - positionOffset) + nexttabviewWidth * positionOffset);
                }
                int textviewwidth = curtabviewWidth + tv_bgmargin * 2;
                int textviewleft = curtabviewLeft - tv_bgmargin;
                // The cast holds only while textView sits directly in a FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.textView
                        .getLayoutParams();
                // onPageScrolled fires on every scroll frame. Layout is requested, and the handler
                // told, only when the bounds actually change.
                if (params.width == textviewwidth && params.leftMargin == textviewleft) {
                    // no changes
                } else {
                    params.width = textviewwidth;
                    params.leftMargin = textviewleft;
                    this.textView.requestLayout();
                    Message msg = handler.obtainMessage(2, textviewwidth, 0);
                    handler.sendMessage(msg);

                }
            } else {
                // On the last tab there is no neighbour to blend toward, so the highlight snaps to
                // that tab.
                jumpLastTab();// 最后一个的时候
            }
        }
    }

    /**
     * Applies the same bounds rule as doscroll at offset 0, but to the last tab.
     */
    private void jumpLastTab() {
        int position = this.mTabHost.getTabWidget().getTabCount() - 1;
        final View curtab = this.mTabHost.getTabWidget().getChildTabViewAt(position);
        int curtabviewLeft = curtab.getLeft();
        int curtabviewWidth = curtab.getWidth();
        int textviewwidth = curtabviewWidth + tv_bgmargin * 2;
        int textviewleft = curtabviewLeft - tv_bgmargin;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.textView.getLayoutParams();
        if (params.width == textviewwidth && params.leftMargin == textviewleft) {
            // no changes
        } else {
            params.width = textviewwidth;
            params.leftMargin = textviewleft;
            this.textView.requestLayout();
            Message msg = handler.obtainMessage(2, textviewwidth, 0);
            handler.sendMessage(msg);
        }
    }

    private void toggleDividerVisible() {
        // The child's left edge plus scrollX is 0 at the start of the strip when the child sits at
        // left 0. So the divider hides there and shows as soon as the strip is scrolled.
        int offSetlength = this.horizontalScrollView.getChildAt(0).getLeft()
                + this.horizontalScrollView.getScrollX();
        if (offSetlength == 0) {
            dividerView.setVisibility(View.INVISIBLE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scrollChanged(int x, int y, int oldX, int oldY) {
        // Called by the scroll view for every scroll change, after setScolllistener registered
        // this fragment in onActivityCreated.
        toggleDividerVisible();
    }

    public int gettvmargin() {
        return tv_margin1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.channel_back_button2:
                // The back button hands control to the activity's back handling.
                getActivity().onBackPressed();
                break;
        }
    }
}
