/*
 * Shows four tab pages in a TabHost kept in step with a ViewPager, with a TextView background that
 * slides and resizes under the tab labels as the pager scrolls. TabsAdapter2 is at once the pager
 * adapter and the listener for both widgets: a tab change moves the pager, a selected page moves
 * the tab, and every scroll step calls doscroll to place the highlight. The start tab comes from
 * the saved tab tag or, on a fresh start, the newInstance index. Pages that implement
 * IViewPagerItemListener get initData when they become current and onPageScrollOver when the pager
 * comes to rest.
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

public class FragmentLingzhuIntroduce extends BaseFragment4title implements MscrollListener,View.OnClickListener{
	/**
	 * The index is read in onActivityCreated only when there is no saved state.
	 */
	public static Fragment newInstance(int index) {
		FragmentLingzhuIntroduce mFragmentLingzhuIntroduce = new FragmentLingzhuIntroduce();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_INDEX, index);
        mFragmentLingzhuIntroduce.setArguments(bundle);
		return mFragmentLingzhuIntroduce;
	}
	private static final String TAB_INDEX = "tabindex";
	private View back;
	private TextView textView;
	private CustomHorizontalScrollView horizontalScrollView;
	private TabHost mTabHost;
	private TabsAdapter2 mTabsAdapter;
	private  ImageView dividerView;
	private ViewPager mViewPager;
	/**
	 * Padding in pixels (5 dp) added on each side of the tab highlight.
	 */
	private int tv_bgmargin;
	/**
	 * 6 dp in pixels, not used here except as the return value of gettvmargin.
	 */
	private int tv_margin1;
	/**
	 * doscroll and jumpLastTab send it message 8 with the new highlight width in arg1 whenever the
	 * width or left margin changes.
	 */
	private Handler handler = new LingzhuMintroduceHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_introduce, container, false);
		back = view.findViewById(R.id.channel_back_button2);
		horizontalScrollView = (CustomHorizontalScrollView) view.findViewById(R.id.channel_list2);
	  	mTabHost = (TabHost)view.findViewById(R.id.NavigationBars2);
	  	textView = (TextView) view.findViewById(R.id.channel_bg2);
	  	dividerView = (ImageView) view.findViewById(R.id.channel_right_line2);
	  	mViewPager = (ViewPager)view.findViewById(R.id.vp2);
		super.setTopStatus(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A limit of 4 pages on each side of the current one covers all four tabs, so no page is
		// destroyed while switching.
		mViewPager.setOffscreenPageLimit(4);
		// A TabHost found by id needs setup before addTab can be called.
		mTabHost.setup();
		mTabsAdapter = new TabsAdapter2(getActivity(), mTabHost,mViewPager);
		mTabsAdapter.addTab(mTabHost.newTabSpec("shijieguan").setIndicator(getIndicator("世界观")),
				LingzhuShijieguanFragment.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec("renwu").setIndicator(getIndicator("人物")),
				LingzhuRenwuFragment.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec("menpai").setIndicator(getIndicator("门派")),
				LingzhuMenpaiFragment.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec("wuqi").setIndicator(getIndicator("武器")),
				LingzhuWuqiFragment.class, null);
		
		back.setOnClickListener(this);
		horizontalScrollView.setScolllistener(this);
	  	
		tv_bgmargin = ScreenHelper.dip2px(5, getActivity());
	  	tv_margin1 = ScreenHelper.dip2px(6, getActivity());
	  	// After recreation the tab is restored by the tag saved in onSaveInstanceState. Otherwise
	  	// the index argument is used and initData is called here directly, because setCurrentTab
	  	// on the tab that is already current (tab 0 after the first addTab) does not fire
	  	// onTabChanged.
	  	if(savedInstanceState != null){
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tabintroduce"));
		}else{
			int position = getArguments().getInt(TAB_INDEX);
			mTabHost.setCurrentTab(position);
			if (mTabsAdapter.getItem(position) instanceof IViewPagerItemListener) {
				((IViewPagerItemListener) mTabsAdapter.getItem(position))
						.initData();
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tabintroduce", mTabHost.getCurrentTabTag());
	}
	
	private View getIndicator(String tabname) {
		// The tab widget is passed only to supply layout params; the indicator is not attached
		// here, since TabHost adds it later.
		final View v = LayoutInflater.from(getActivity()).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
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
	 * Moves and resizes the tab highlight between the current and the next tab
	 * according to the pager scroll offset.
	 */
	public void doscroll(int tabPosition, float positionOffset) {
		LogHelper.trace("doscroll");
		LogHelper.trace("tabPosition:" + tabPosition);
		// Tab position i's highlight goes from tab i toward tab i+1 as the offset goes from 0 to
		// 1. Example: current tab left 100 and width 80, next tab left 200 and width 60, offset
		// 0.5: curmargin = 200-100-80 = 20, left = 100+(20+80)*0.5 = 150, width = 80*0.5+60*0.5 =
		// 70. The TextView then gets width 70+2*tv_bgmargin and left margin 150-tv_bgmargin.
		if (tabPosition >= 0) {
			View curtabview = mTabHost.getTabWidget()
					.getChildTabViewAt(tabPosition);
			int curtabviewLeft = curtabview.getLeft();
			int curtabviewWidth = curtabview.getWidth();
			Log.d("wdy", "positionOffset" + positionOffset);
			if (tabPosition + 1 < mTabHost.getTabWidget().getTabCount()) {
				View nexttabview = mTabHost.getTabWidget().getChildTabViewAt(
						tabPosition + 1);
				int nexttabviewWidth = nexttabview.getWidth();

				int nexttabviewLeft = nexttabview.getLeft();
				int curmargin = nexttabviewLeft - curtabviewLeft
						- curtabviewWidth;
				// A next tab with zero width has not been laid out yet, so the highlight stays on
				// the current tab's bounds.
				if (nexttabviewWidth > 0) {
					curtabviewLeft = (int) (curtabviewLeft + (curmargin + curtabviewWidth) * positionOffset);
					curtabviewWidth = (int) (curtabviewWidth
							* (1 - positionOffset) + nexttabviewWidth
							* positionOffset);
				}

				int textviewwidth = curtabviewWidth + tv_bgmargin * 2;
				int textviewleft = curtabviewLeft - tv_bgmargin;

				android.widget.FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView
						.getLayoutParams();
				// Layout is requested only when the size or position really changed, not on every
				// scroll callback.
				if (params.width != textviewwidth
						|| params.leftMargin != textviewleft) {
					params.width = textviewwidth;
					params.leftMargin = textviewleft;
					textView.requestLayout();
					Message msg = handler.obtainMessage(
							8,
							textviewwidth, 0);
					handler.sendMessage(msg);
				}
			} else {
				// With no tab after this one, the highlight is fixed on the last tab.
				jumpLastTab();
			}
		}
	}

	private void jumpLastTab() {
		int position = mTabHost.getTabWidget().getTabCount() - 1;
		View curtab = mTabHost.getTabWidget().getChildTabViewAt(position);
		int curtabviewLeft = curtab.getLeft();
		int curtabviewWidth = curtab.getWidth();
		int textviewwidth = curtabviewWidth + tv_bgmargin * 2;
		int textviewleft = curtabviewLeft - tv_bgmargin;
		android.widget.FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView
				.getLayoutParams();
		if (params.width != textviewwidth
				|| params.leftMargin != textviewleft) {
			params.width = textviewwidth;
			params.leftMargin = textviewleft;
			textView.requestLayout();
			Message msg = handler.obtainMessage(
					8,
					textviewwidth, 0);
			handler.sendMessage(msg);
		}
	}
	
	private void toggleDividerVisible() {
		// The offset is 0 only while the strip sits at its start; the divider is hidden then and
		// shown once the strip has scrolled.
		int offset = horizontalScrollView.getChildAt(0).getLeft()+ horizontalScrollView.getScrollX();
		dividerView.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Called by CustomHorizontalScrollView through the listener set in onActivityCreated, on each
	 * scroll of the tab strip.
	 */
	public void scrollChanged(int l, int t, int oldl, int oldt) {
		this.toggleDividerVisible();
	}
	
	public int gettvmargin() {
		return tv_margin1;
	}
	
	/**
	 * An inner class, so that its page callbacks can reach doscroll and toggleDividerVisible.
	 * mTabs and mFragments are parallel lists in which index i is the same tab in both.
	 */
	public class  TabsAdapter2 extends FragmentStatePagerAdapter implements TabHost.OnTabChangeListener,ViewPager.OnPageChangeListener {
		private final Context mContext;
		private final TabHost mTabHost;
		private final ViewPager mViewPager;
		private final ArrayList<TabInfo2> mTabs = new ArrayList<TabInfo2>();
		private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
		/**
		 * Last state from onPageScrollStateChanged; onTabChanged reads it to tell a tab click from
		 * a tab change caused by the pager itself.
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

		/**
		 * TabHost needs content for every tab; an empty zero-size view is given because the pages
		 * are shown by the ViewPager.
		 */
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

		public TabsAdapter2(FragmentActivity activity, TabHost tabHost,
				ViewPager pager) {
			// The child fragment manager makes the pages belong to this fragment, not to the
			// activity.
			super(FragmentLingzhuIntroduce.this.getChildFragmentManager());
			mContext = activity;
			mTabHost = tabHost;
			mViewPager = pager;
			mTabHost.setOnTabChangedListener(this);
			mViewPager.setAdapter(this);
			mViewPager.setOnPageChangeListener(this);
		}

		/**
		 * The tab is added before its fragment. The first mTabHost.addTab selects tab 0 and calls
		 * onTabChanged while mFragments is still empty, which is why getItem returns null on an
		 * empty list.
		 */
		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory2(mContext));
			String tag = tabSpec.getTag();

			TabInfo2 info = new TabInfo2(tag, clss, args);
			mTabs.add(info);
			mTabHost.addTab(tabSpec);
			// Each page fragment is created once here; getItem hands back these instances until
			// instantiateItem puts a restored page in their place.
			Fragment fragment = Fragment.instantiate(mContext,
					info.clss.getName(), info.args);
			mFragments.add(fragment);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments == null || mFragments.size() == 0 ? null : mFragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container,
					position);
			if (fragment != mFragments.get(position)) {
				// A page restored by the FragmentManager replaces the instance created in addTab.
				mFragments.set(position, fragment);
				// Only a restored page that is the current one gets initData right away; the
				// others get it when their tab is selected.
				if (position == mViewPager.getCurrentItem()
						&& fragment instanceof IViewPagerItemListener) {
					((IViewPagerItemListener) fragment).initData();
				}
			}
			return fragment;
		}

		@Override
		public void onTabChanged(String tabId) {
			LogHelper.trace("onTabChanged");
			// During a drag or settle, onPageSelected changes the tab, and skipping here avoids
			// moving the pager back in response. A tab click while idle jumps the pager without
			// animation.
			if (mViewpagerState == ViewPager.SCROLL_STATE_IDLE) {
				LogHelper.trace("onTabChanged SCROLL_STATE_IDLE");
				int position = mTabHost.getCurrentTab();
				mViewPager.setCurrentItem(position, false);
				if (mTabsAdapter.getItem(position) instanceof IViewPagerItemListener) {
					((IViewPagerItemListener) mTabsAdapter.getItem(position))
							.initData();
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			LogHelper.trace("onPageScrolled");
			LogHelper.trace("onPageScrolled______position:" + position);
			// If there is no tab view at this position, nothing is moved.
			View currentTab = mTabHost.getTabWidget().getChildTabViewAt(position);
			if(currentTab != null){
				doscroll(position, positionOffset);
				// The divider is also rechecked while the first page scrolls.
				if (position == 0) {
					toggleDividerVisible();
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
			LogHelper.trace("onPageSelected");

			// Block focus changes while switching tabs so the tab widget does not steal focus
			TabWidget widget = mTabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
		    widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		    mTabHost.setCurrentTab(position);
		    widget.setDescendantFocusability(oldFocusability);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			LogHelper.trace("onPageScrollStateChanged");
			mViewpagerState = state;
			// Once the pager comes to rest, the page now current is told that scrolling has ended.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				int position = mViewPager.getCurrentItem();
				if (getItem(position) instanceof IViewPagerItemListener) {
					((IViewPagerItemListener) getItem(position))
							.onPageScrollOver();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The back button behaves like the system back key for the host activity.
		if(v.getId() ==R.id.channel_back_button2){
			getActivity().onBackPressed();
		}
		
	}
}
