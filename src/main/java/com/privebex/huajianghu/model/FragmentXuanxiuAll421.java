/*
 * Shows three tabs for one category typeid, each a CommonXuanxiuFragment with the same typeid and
 * tab ids "1", "2" and "3". TabsAdapter4allxuanxiu keeps a TabHost strip and a ViewPager in step:
 * tapping a tab moves the pager, and swiping selects the tab. While the pager scrolls, doscroll
 * slides and resizes a TextView behind the strip as an indicator, and the strip scrolls to centre
 * the chosen tab. Pages implementing IViewPagerItemListener get initData when their tab is chosen
 * and onPageScrollOver when the pager settles. The current tab tag is saved and restored across
 * recreation.
 */
package com.privebex.huajianghu.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.views.CustomHorizontalScrollView;

import java.util.ArrayList;
import com.privebex.huajianghu.ui.show.activity.CommonXuanxiuFragment;

public class FragmentXuanxiuAll421 extends Fragment {

	private Handler handler = new MXuanxiuAllHandler(this);
	private TabHost mTabHost;
	private ViewPager mViewPager;
	private TabsAdapter4allxuanxiu mTabsAdapter;

	private TextView textView;

	private CustomHorizontalScrollView horizontalScrollView;
	private int screenwidth;
	private int tv_bgmargin;
	private int tv_margin1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_xuanxiu_all, container, false);
		mTabHost = (TabHost) view.findViewById(R.id.navigationBars4xuanxiu);
		mViewPager = (ViewPager) view.findViewById(R.id.vp4xuanxiu);
		textView = (TextView) view.findViewById(R.id.channel_bg4xuanxiu);
		horizontalScrollView = (CustomHorizontalScrollView) view.findViewById(R.id.channel_list4xuanxiu);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.screenwidth = ScreenHelper.getScreenWidth(this.getActivity());
		// With only three pages, a limit of 3 keeps every page alive once created.
		mViewPager.setOffscreenPageLimit(3);
		// setup must run before any tab is added to a TabHost taken from a layout.
		mTabHost.setup();
		mTabsAdapter = new TabsAdapter4allxuanxiu(getActivity(), mTabHost, mViewPager);
		// Arguments exist only when the fragment was made through newInstance.
		String typeid = getArguments().getString("typeid");

		// 全部的tab
		Bundle bundle = new Bundle();
		bundle.putString("XuanXiuTypeID", typeid);
		bundle.putString("XuanXiuTabID", "1");
		mTabsAdapter.addTab(mTabHost.newTabSpec("xuanxiu_all_hot").setIndicator(getIndicator("火爆")),
				CommonXuanxiuFragment.class, bundle);

		bundle = new Bundle();
		bundle.putString("XuanXiuTypeID", typeid);
		bundle.putString("XuanXiuTabID", "2");
		mTabsAdapter.addTab(mTabHost.newTabSpec("xuanxiu_all_new").setIndicator(getIndicator("最新")),
				CommonXuanxiuFragment.class, bundle);

		bundle = new Bundle();
		bundle.putString("XuanXiuTypeID", typeid);
		bundle.putString("XuanXiuTabID", "3");
		mTabsAdapter.addTab(mTabHost.newTabSpec("xuanxiu_all_bangdan").setIndicator(getIndicator("榜单")),
				CommonXuanxiuFragment.class, bundle);
		// Both margins are read later by doscroll and jumpLastTab, which size the indicator.
		tv_bgmargin = ScreenHelper.dip2px(5f);
		tv_margin1 = ScreenHelper.dip2px(6f);
		// the first show
		if (savedInstanceState != null) {
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tabxuanxiuq"));
		} else {
			int position = 0;
			// The first addTab already makes tab 0 current, so this call changes nothing. initData
			// is therefore called here directly rather than left to onTabChanged.
			mTabHost.setCurrentTab(position);
			if (mTabsAdapter.getItem(position) instanceof IViewPagerItemListener) {
				((IViewPagerItemListener) mTabsAdapter.getItem(position)).initData();
			}

		}
	}

	private View getIndicator(String tabname) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
		TextView tv = (TextView) view.findViewById(R.id.title);
		tv.setText(tabname);
		// Each tab is at least a third of the screen minus 18 dp. For example, on a 1080 px screen
		// at density 3 that is 360 - 54 = 306 px.
		view.setMinimumWidth(screenwidth / 3 - ScreenHelper.dip2px(18));
		return view;
	}

	public TextView getTextView() {
		return textView;
	}

	public CustomHorizontalScrollView getHorizontalScrollView() {
		return horizontalScrollView;
	}

	public int gettvmargin() {
		return tv_margin1;
	}

	public void doscroll(int tabPosition, float positionOffset) {
		LogHelper.trace("doscroll");
		LogHelper.trace("tabPosition:" + tabPosition);
		if (tabPosition >= 0) {
			View curtabview = mTabHost.getTabWidget().getChildTabViewAt(tabPosition);
			int curtabviewLeft = curtabview.getLeft();
			int curtabviewWidth = curtabview.getWidth();
			Log.d("wdy", "positionOffset" + positionOffset);
			if (tabPosition + 1 < mTabHost.getTabWidget().getTabCount()) {
				View nexttabview = mTabHost.getTabWidget().getChildTabViewAt(tabPosition + 1);
				int nexttabviewWidth = nexttabview.getWidth();
				int nexttabviewLeft = nexttabview.getLeft();
				// Gap between the two tabs, used so the left edge moves across the tab and its gap
				// together.
				int curmargin = (nexttabviewLeft - curtabviewLeft - curtabviewWidth);
				if (nexttabviewWidth > 0) {
					// Linear blend between the two tabs by positionOffset. For a current tab at
					// left 0 with width 300, and a next tab at left 320 with width 200, an offset
					// of 0.5 gives left 160 and width 250. A next tab not yet measured, with width
					// 0, leaves the indicator on the current tab.
					curtabviewLeft = (int) (curtabviewLeft + (curmargin + curtabviewWidth) * positionOffset);
					curtabviewWidth = (int) (curtabviewWidth * (1f - positionOffset) + nexttabviewWidth
							* (positionOffset));
				}
				// The indicator extends tv_bgmargin past each side of the tab. At 15 px per side,
				// the example above becomes width 280 at left 145.
				int textviewwidth = curtabviewWidth + tv_bgmargin * 2;
				int textviewleft = curtabviewLeft - tv_bgmargin;

				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
				// Only changed values lead to a new layout.
				if ((params.width != textviewwidth) || (params.leftMargin != textviewleft)) {
					params.width = textviewwidth;
					params.leftMargin = textviewleft;
					// Changing the params alone does not lay the view out again, so a layout
					// request is posted to the view's queue.
					textView.post(new Runnable() {
						@Override
						public void run() {
							textView.requestLayout();
						}
					});
				}
			} else {
				// With no next tab the indicator snaps to the last tab instead of blending.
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
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
		if ((params.width != textviewwidth) || (params.leftMargin != textviewleft)) {
			params.width = textviewwidth;
			params.leftMargin = textviewleft;
			textView.post(new Runnable() {
				@Override
				public void run() {
					textView.requestLayout();
				}
			});
		}
	}

	/**
	 * Serves as the pager's adapter and as the listener for both the tab host and the pager. It
	 * links the two, so a change on either side is copied to the other.
	 */
	public class TabsAdapter4allxuanxiu extends FragmentStatePagerAdapter implements TabHost.OnTabChangeListener,
			ViewPager.OnPageChangeListener {
		private final Context mContext;
		private final TabHost mTabHost;
		private final ViewPager mViewPager;
		private int mViewpagerState;

		private final ArrayList<FragmentXuanxiuAll421.TabsAdapter4allxuanxiu.TabInfo4xuanxiu> mTabs = new ArrayList<FragmentXuanxiuAll421.TabsAdapter4allxuanxiu.TabInfo4xuanxiu>();
		private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

		public TabsAdapter4allxuanxiu(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
			// Pages are held by this fragment's child manager, not the activity's.
			super(FragmentXuanxiuAll421.this.getChildFragmentManager());
			mContext = activity;
			mTabHost = tabHost;
			mViewPager = pager;
			mTabHost.setOnTabChangedListener(this);
			mViewPager.setAdapter(this);
			// Registration has to follow the field assignments, because the callbacks read them.
			mViewPager.setOnPageChangeListener(this);
		}

		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			// TabHost requires content for every tab, but the pager shows the real pages. Each tab
			// therefore gets an empty zero-size view.
			tabSpec.setContent(new DummyTabFactory4xuanxiu(mContext));
			String tag = tabSpec.getTag();
			FragmentXuanxiuAll421.TabsAdapter4allxuanxiu.TabInfo4xuanxiu info = new FragmentXuanxiuAll421.TabsAdapter4allxuanxiu.TabInfo4xuanxiu(
					tag, clss, args);
			mTabs.add(info);
			mTabHost.addTab(tabSpec);
			// Fragments are kept in order with mTabs. instantiateItem replaces them with the pager's
			// own instances, including restored ones, so initData and onPageScrollOver reach the
			// pages in use.
			Fragment fragment = Fragment.instantiate(mContext, info.clss.getName(), info.args);
			mFragments.add(fragment);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (position < mFragments.size()) {
				mFragments.set(position, fragment);
			}
			return fragment;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment kept for the position. The state pager calls it only for
			// positions with no saved instance.
			return (mFragments == null || mFragments.size() == 0 ? null : mFragments.get(position));
		}

		@Override
		public void onTabChanged(String tabId) {
			LogHelper.trace("onTabChanged");
			// onPageSelected also changes the tab during a swipe. Acting only when the pager is
			// idle stops that tab change from moving the pager again. A tap then jumps the pager
			// with no animation and asks the page to load.
			if (mViewpagerState == ViewPager.SCROLL_STATE_IDLE) {
				LogHelper.trace("onTabChanged SCROLL_STATE_IDLE");
				int position = mTabHost.getCurrentTab();
				mViewPager.setCurrentItem(position, false);
				if (mTabsAdapter.getItem(position) instanceof IViewPagerItemListener) {
					((IViewPagerItemListener) mTabsAdapter.getItem(position)).initData();
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			LogHelper.trace("onPageScrolled");
			LogHelper.trace("onPageScrolled______position:" + position);
			View currentTab = mTabHost.getTabWidget().getChildTabViewAt(position);
			// Positions past the tab strip have no tab view and are skipped.
			if (currentTab != null) {
				doscroll(position, positionOffset);
			}
		}

		@Override
		public void onPageSelected(int position) {
			LogHelper.trace("onPageSelected");
			TabWidget widget = mTabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			// Descendant focus is blocked while the tab changes, so setting the tab does not move
			// focus into the strip. The old setting is put back afterwards.
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mTabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);
			View v = widget.getChildTabViewAt(position);
			int curleft = v.getLeft();
			int vwidth = v.getWidth();
			// Aims to put the tab's centre at the screen centre. A tab at left 600 with width 300
			// on a 1080 px screen gives 600 + 150 - 540 = 210.
			horizontalScrollView.smoothScrollTo(curleft + vwidth / 2 - screenwidth / 2, 0);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			LogHelper.trace("onPageScrollStateChanged");
			// Kept for onTabChanged, which acts only while this is idle.
			mViewpagerState = state;
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				int position = mViewPager.getCurrentItem();
				if (getItem(position) instanceof IViewPagerItemListener) {
					((IViewPagerItemListener) getItem(position)).onPageScrollOver();
				}
			}
		}

		class DummyTabFactory4xuanxiu implements TabHost.TabContentFactory {
			private final Context mContext;

			public DummyTabFactory4xuanxiu(Context context) {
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
		 * Holds a tab's tag, its page class and its page arguments, in the same order as mTabs.
		 */
		final class TabInfo4xuanxiu {
			private final String tag;
			private final Class<?> clss;
			private final Bundle args;

			TabInfo4xuanxiu(String _tag, Class<?> _class, Bundle _args) {
				tag = _tag;
				clss = _class;
				args = _args;
			}
		}
	}

	public static Fragment newInstance(String typeid) {
		Fragment f = new FragmentXuanxiuAll421();
		Bundle bundle = new Bundle();
		bundle.putString("typeid", typeid);
		f.setArguments(bundle);
		return f;
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back under the same key in onActivityCreated.
		outState.putString("tabxuanxiuq", mTabHost.getCurrentTabTag());
	}
}
