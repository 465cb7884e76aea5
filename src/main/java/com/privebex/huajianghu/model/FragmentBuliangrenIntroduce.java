/*
 * Shows a four-tab introduction screen in which a TabHost row and a ViewPager mirror each other.
 * The inner TabsAdapter2 serves the pages and listens to both widgets: a tap on a tab turns the
 * pager, and a swipe selects the matching tab. Pager scroll callbacks feed doscroll, which moves
 * and stretches the highlight TextView behind the tabs and posts its width to the handler. The
 * divider next to the strip is shown or hidden from the strip's own scroll events and from
 * first-page pager scrolling. onCreateView must find the views before onActivityCreated creates
 * the adapter and tabs.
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

public class FragmentBuliangrenIntroduce extends BaseFragment4title implements
		MscrollListener, View.OnClickListener {

	private View back;
	private TabHost mTabHost;
	private ViewPager mViewPager;
	private TabsAdapter2 mTabsAdapter;
	/**
	 * Key shared by newInstance, which stores the starting tab, and onActivityCreated, which reads
	 * it when nothing was saved.
	 */
	private static final String TAB_INDEX = "tabindex";
	private CustomHorizontalScrollView horizontalScrollView;
	private ImageView dividerView;
	private TextView textView;
	/**
	 * Highlight padding on each side, 5 dip in pixels; 0 until onActivityCreated sets it, which
	 * must happen before doscroll uses it.
	 */
	private int tv_bgmargin;
	/**
	 * 6 dip in pixels, handed out by gettvmargin; 0 before onActivityCreated.
	 */
	private int tv_margin1;

	/**
	 * index picks the starting tab by position in the order onActivityCreated adds them, 0 to 3
	 * for the four tabs here.
	 */
	public static Fragment newInstance(int index) {
		FragmentBuliangrenIntroduce fragment = new FragmentBuliangrenIntroduce();
		Bundle bundle = new Bundle();
		bundle.putInt(TAB_INDEX, index);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Not attached here; the fragment manager places the returned view in container.
		View view = inflater.inflate(R.layout.activity_introduce, container,
				false);

		back = view.findViewById(R.id.channel_back_button2);
		horizontalScrollView = (CustomHorizontalScrollView) view
				.findViewById(R.id.channel_list2);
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
		// With four pages and a limit of four on each side, every page view is kept once created.
		mViewPager.setOffscreenPageLimit(4);
		// TabHost without a TabActivity needs setup() before tabs are added.
		mTabHost.setup();
		// The constructor binds the adapter to mTabHost and mViewPager, so every tab goes through
		// mTabsAdapter.addTab.
		mTabsAdapter = new TabsAdapter2(getActivity(), mTabHost, mViewPager);

		mTabsAdapter.addTab(
				mTabHost.newTabSpec("shijieguan").setIndicator(
						getIndicator("世界观")), BuliangrenShijieguanFragment.class,
				null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("renwu").setIndicator(getIndicator("人物")),
				BuliangrenRenwuFragment.class, null);
		mTabsAdapter
				.addTab(mTabHost.newTabSpec("menpai").setIndicator(
						getIndicator("门派")), BuliangrenMenpaiFragment.class,
						null);
		mTabsAdapter
				.addTab(mTabHost.newTabSpec("wuqi").setIndicator(
						getIndicator("武器")), BuliangrenWuqiFragment.class,
						null);
		back.setOnClickListener(this);
		horizontalScrollView.setScolllistener(this);
		tv_bgmargin = ScreenHelper.dip2px(5f, getActivity());
		tv_margin1 = ScreenHelper.dip2px(6f, getActivity());
		// A saved tag under "tabintroduce" restores the last tab, and onTabChanged brings the
		// pager along.
		if (savedInstanceState != null) {
			String tabTag = savedInstanceState.getString("tabintroduce");
			mTabHost.setCurrentTabByTag(tabTag);
		} else {
			// Setting the tab that is already current does not call onTabChanged, as for index 0,
			// so initData is called directly to load the starting page.
			int index = getArguments().getInt(TAB_INDEX);
			mTabHost.setCurrentTab(index);
			if (mTabsAdapter.getItem(index) instanceof IViewPagerItemListener) {
				((IViewPagerItemListener) mTabsAdapter.getItem(index))
						.initData();
			}

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the tag lets setCurrentTabByTag find the tab by the name given to newTabSpec.
		outState.putString("tabintroduce", mTabHost.getCurrentTabTag());
	}

	/**
	 * The TabWidget is passed only as the layout parent for params; the view is attached later by
	 * TabHost.addTab.
	 */
	private View getIndicator(String tabname) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.tab_indicator, mTabHost.getTabWidget(), false);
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
	 * Blends the highlight from tab tabPosition toward the next tab by positionOffset from 0 to 1.
	 * Example: current left 40 width 60, next left 110 width 100, offset 0.25: curmargin is 10,
	 * left becomes 40 + 70*0.25 = 57 (57.5 truncated), width 60*0.75 + 100*0.25 = 70; with
	 * tv_bgmargin 8 the highlight gets width 86 and left margin 49.
	 */
	public void doscroll(int tabPosition, float positionOffset) {
		LogHelper.trace("doscroll");
		LogHelper.trace("tabPosition:" + tabPosition);
		if (tabPosition >= 0) {
			View curtabview = mTabHost.getTabWidget().getChildTabViewAt(
					tabPosition);
			int curtabviewLeft = curtabview.getLeft();
			int curtabviewWidth = curtabview.getWidth();
			Log.d("wdy", "positionOffset" + positionOffset);
			// With no tab after this one, jumpLastTab pins the highlight to the last tab.
			if (tabPosition + 1 < mTabHost.getTabWidget().getTabCount()) {
				View nexttabview = mTabHost.getTabWidget().getChildTabViewAt(
						tabPosition + 1);
				int nexttabviewWidth = nexttabview.getWidth();
				int nexttabviewLeft = nexttabview.getLeft();
				int curmargin = nexttabviewLeft - curtabviewLeft
						- curtabviewWidth;
				// A next tab with width 0 has not been laid out yet, so the current tab's left and
				// width are kept as they are.
				if (nexttabviewWidth > 0) {
					curtabviewLeft += (curmargin + curtabviewWidth)
							* positionOffset;
					curtabviewWidth = (int) (curtabviewWidth
							* (1 - positionOffset) + nexttabviewWidth
							* positionOffset);
				}
				int textviewwidth = curtabviewWidth + tv_bgmargin * 2;
				int textviewleft = curtabviewLeft - tv_bgmargin;
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView
						.getLayoutParams();
				// Only a real change triggers layout and a message, so identical scroll callbacks
				// are cheap.
				if (params.width != textviewwidth
						|| params.leftMargin != textviewleft) {
					params.width = textviewwidth;
					params.leftMargin = textviewleft;
					textView.requestLayout();
					// The message has what 2 and the highlight width as arg1, with arg2 0.
					Message msg = handler.obtainMessage(2, textviewwidth, 0);
					handler.sendMessage(msg);
				}
			} else {
				jumpLastTab();
			}
		}
	}

	/**
	 * Applies the padding rule, change check and message from doscroll to the last tab's box.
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
			Message msg = handler.obtainMessage(2, textviewwidth, 0);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Adds the content's left edge to the horizontal scroll; only a sum of 0, such as no scroll
	 * with content at left 0, hides the divider.
	 */
	private void toggleDividerVisible() {
		int offset = horizontalScrollView.getChildAt(0).getLeft()
				+ horizontalScrollView.getScrollX();

		int visible = offset == 0 ? View.INVISIBLE : View.VISIBLE;

		dividerView.setVisibility(visible);
	}

	/**
	 * Its tab records and page fragments sit in two lists at the same positions, with mTabs fixing
	 * the page count. mViewpagerState is the pager's last scroll state, used to ignore tab changes
	 * that the pager itself caused.
	 */
	public class TabsAdapter2 extends FragmentStatePagerAdapter implements
			TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
		private final Context mContext;
		private final TabHost mTabHost;
		private final ViewPager mViewPager;
		private final ArrayList<TabInfo2> mTabs = new ArrayList<TabInfo2>();
		private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
		private int mViewpagerState;

		/**
		 * Each tab needs a content view; a blank zero-size one is given because the ViewPager
		 * shows the real pages.
		 */
		class DummyTabFactory2 implements TabHost.TabContentFactory {
			private final Context mContext;

			public DummyTabFactory2(Context context) {
				mContext = context;
			}

			public View createTabContent(String tag) {
				View v = new View(mContext);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		/**
		 * Stores the tag, fragment class and arguments passed to addTab for one tab.
		 */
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

		public TabsAdapter2(FragmentActivity activity, TabHost tabHost,
				ViewPager pager) {
			// Pages live in this fragment's child fragment manager, so their state is saved and
			// restored along with it.
			super(FragmentBuliangrenIntroduce.this.getChildFragmentManager());

			mContext = activity;
			mTabHost = tabHost;
			mViewPager = pager;
			// The adapter becomes the pager's adapter and the listener of both widgets;
			// setOnPageChangeListener replaces any earlier page listener.
			mTabHost.setOnTabChangedListener(this);
			mViewPager.setAdapter(this);
			mViewPager.setOnPageChangeListener(this);
		}

		/**
		 * The record joins mTabs before mTabHost.addTab so getCount covers it if the tab host
		 * switches tabs during the add; the fragment list is filled only after that, a gap
		 * getItem's empty check covers.
		 */
		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory2(mContext));
			String tag = tabSpec.getTag();
			TabInfo2 info = new TabInfo2(tag, clss, args);
			mTabs.add(info);
			mTabHost.addTab(tabSpec);
			Fragment fragment = Fragment.instantiate(mContext, info.clss
					.getName(), info.args);
			mFragments.add(fragment);
			// Tells the pager the count has grown after each added tab.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			if (mFragments == null || mFragments.size() == 0) {
				return null;
			}
			return mFragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container,
					position);
			if (fragment != mFragments.get(position)) {
				// A page restored by the FragmentManager replaces the instance created in addTab.
				mFragments.set(position, fragment);
				if (position == mViewPager.getCurrentItem()
						&& fragment instanceof IViewPagerItemListener) {
					((IViewPagerItemListener) fragment).initData();
				}
			}
			return fragment;
		}

		/*
		 * 点击TAB时候触发
		 */
		@Override
		public void onTabChanged(String tabId) {
			LogHelper.trace("onTabChanged");
			// Pager-driven tab changes arrive while the pager is dragging or settling and are
			// skipped here; with the pager idle, a tap moves it to the tab without animation and
			// starts that page's data.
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
			// positionOffset runs from 0 at page position toward 1 at the next page.
			LogHelper.trace("onPageScrolled");
			LogHelper.trace("onPageScrolled______position:" + position);
			View currentTab = mTabHost.getTabWidget().getChildTabViewAt(
					position);
			// A null tab view means position is outside the tab widget, so doscroll is not run for
			// it.
			if (currentTab != null) {
				doscroll(position, positionOffset);
				// On the first page the divider is rechecked as well; elsewhere only scrollChanged
				// does it.
				if (position == 0) {
					toggleDividerVisible();
				}
			}
		}

		/*
		 * 滑动ViewPager选中新页面时触发
		 */
		@Override
		public void onPageSelected(int position) {
			LogHelper.trace("onPageSelected");
			// When TabHost changes the current tab, it also puts focus on it
			// when not in touch mode.
			// This hack tries to prevent this from pulling focus out of our
			// ViewPager.
			TabWidget widget = mTabHost.getTabWidget();
			// The previous focus setting is put back after the tab change, so the block lasts only
			// for this call.
			int oldFocusability = widget.getDescendantFocusability();
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mTabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			LogHelper.trace("onPageScrollStateChanged");
			// Remembered so onTabChanged can tell taps from swipes.
			mViewpagerState = state;
			// When scrolling stops, the page now current gets onPageScrollOver.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				int index = mViewPager.getCurrentItem();
				if (getItem(index) instanceof IViewPagerItemListener) {
					((IViewPagerItemListener) getItem(index)).onPageScrollOver();
				}
			}
		}
	}

	/**
	 * Fired by the strip through setScolllistener; any strip scroll updates the divider.
	 */
	@Override
	public void scrollChanged(int l, int t, int oldl, int oldt) {
		toggleDividerVisible();
	}

	/**
	 * 0 until onActivityCreated has run.
	 */
	public int gettvmargin() {
		return tv_margin1;
	}

	@Override
	public void onClick(View v) {
		// Only the back button uses this click listener; it defers to the activity's back
		// handling.
		if (v.getId() == R.id.channel_back_button2) {
			getActivity().onBackPressed();
		}
	}

	/**
	 * Made when the fragment is constructed, so it is ready before the first scroll callback
	 * reaches doscroll or jumpLastTab.
	 */
	private Handler handler = new BuliangrenMintroduceHandler(this);
}
