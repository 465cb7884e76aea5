/*
 * Shows one type id's content as two CommonXuanxiuFragment pages, tab ids "1" and "2", behind a
 * TabHost strip that stays in step with a ViewPager. A TextView behind the tabs acts as a sliding
 * indicator. The nested adapter feeds the pager and listens to both widgets. Tab clicks move the
 * pager only when it is idle. Swipes select the matching tab, drive doscroll to slide the
 * indicator, and scroll the strip to centre the selected tab. Pages that implement
 * IViewPagerItemListener get initData when shown by a click or a fresh start, and onPageScrollOver
 * once scrolling settles.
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

public class FragmentXuanxiuDongMan extends Fragment {

	private TabHost mTabHost;
	private ViewPager mViewPager;
	private TabsAdapter4Dongmanxuanxiu mTabsAdapter;
	private Handler handler = new MXuanxiuDongmanHandler(FragmentXuanxiuDongMan.this);
	private TextView textView;
	/**
	 * Padding in pixels that the indicator extends past each side of its tab; it stays 0 until
	 * onActivityCreated sets it.
	 */
	private int tv_bgmargin;
	private CustomHorizontalScrollView horizontalScrollView;
	private int screenwidth;
	/**
	 * Margin in pixels handed out by gettvmargin; it stays 0 until onActivityCreated sets it.
	 */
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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be set before any getIndicator call, because each tab's minimum width is derived
		// from it.
		screenwidth = ScreenHelper.getScreenWidth(getActivity());
		mViewPager.setOffscreenPageLimit(2);
		// TabHost needs setup() before tabs are added when it is not hosted by a TabActivity.
		mTabHost.setup();
		// The constructor also sets this adapter on the pager and registers it as listener on both
		// widgets.
		mTabsAdapter = new TabsAdapter4Dongmanxuanxiu(getActivity(), mTabHost, mViewPager);
		// Expects arguments carrying "typeid", as set by newInstance; a fragment built any other
		// way has no arguments here.
		String typeid = getArguments().getString("typeid");
		Bundle bundle = new Bundle();
		bundle.putString("XuanXiuTypeID", typeid);
		bundle.putString("XuanXiuTabID", "1");
		mTabsAdapter.addTab(mTabHost.newTabSpec("xuanxiu_all_hot")
				.setIndicator(getIndicator("火爆")), CommonXuanxiuFragment.class, bundle);
		Bundle bundle1 = new Bundle();
		bundle1.putString("XuanXiuTypeID", typeid);
		bundle1.putString("XuanXiuTabID", "2");
		mTabsAdapter.addTab(mTabHost.newTabSpec("xuanxiu_all_new")
				.setIndicator(getIndicator("最新")), CommonXuanxiuFragment.class, bundle1);
		tv_bgmargin = ScreenHelper.dip2px(5);
		tv_margin1 = ScreenHelper.dip2px(6);
		// A restored instance selects the tab whose tag onSaveInstanceState stored; only a fresh
		// start calls initData directly below.
		if(savedInstanceState!=null){
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tabxuanxiuq"));
		}else{
			int position = 0;
			mTabHost.setCurrentTab(position);
			if (mTabsAdapter.getItem(position) instanceof IViewPagerItemListener) {
				((IViewPagerItemListener) mTabsAdapter.getItem(position)).initData();
			}
		}
	}
	//自定义的TabIndicator
	private View getIndicator(String tabname) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
		TextView tv = (TextView) v.findViewById(R.id.title);
		tv.setText(tabname);
		// Example: a 720px screen at density 2 gives 360 - 42 = 318px, so two tabs roughly fill
		// the strip.
		v.setMinimumWidth(screenwidth / 2 - ScreenHelper.dip2px(21f));
		Log.d("wdy","" + v.getLayoutParams().width);
		return v;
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
	//指示器的移动
	public void doscroll(int tabPosition,float positionOffset) {
		LogHelper.trace("doscroll");
		LogHelper.trace("tabPosition:" + tabPosition);
		if (tabPosition >= 0) {
			View curtabview = mTabHost.getTabWidget().getChildTabViewAt(tabPosition);
			int curtabviewLeft = curtabview.getLeft();
			int curtabviewWidth = curtabview.getWidth();
			Log.d("wdy", "positionOffset" + positionOffset);
			// With no tab to the right, the indicator is snapped onto the last tab instead.
			if(tabPosition + 1 < mTabHost.getTabWidget().getTabCount()) {
				View nexttabview = mTabHost.getTabWidget().getChildTabViewAt(tabPosition + 1);
				int nexttabviewWidth = nexttabview.getWidth();
				int nexttabviewLeft = nexttabview.getLeft();
				int curmargin = nexttabviewLeft - curtabviewLeft - curtabviewWidth;
				// A next tab not yet measured has width 0; the indicator then keeps the current
				// tab's bounds.
				if (nexttabviewWidth > 0) {
					curtabviewLeft = (int) (curtabviewLeft + (curmargin + curtabviewWidth) * positionOffset);
					curtabviewWidth = (int) (curtabviewWidth * (1F - positionOffset) + nexttabviewWidth * positionOffset);
				}
				int textviewwidth = curtabviewWidth + tv_bgmargin * 2;
				int textviewleft = curtabviewLeft - tv_bgmargin;
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView
						.getLayoutParams();
				// Layout is requested only on a real change, so repeated scroll callbacks with the
				// same values cost no layout pass.
				if (params.width != textviewwidth || params.leftMargin != textviewleft) {
					params.width = textviewwidth;
					params.leftMargin = textviewleft;
					// The layout request is posted, so it runs after the current scroll callback
					// returns.
					textView.post(new Runnable() {
						public void run() {
							textView.requestLayout();
						}
					});
				}
			}else{
				jumpLastTab();
			}
		}
	}
	//滑动到最后一个tab时切换指示器
	private void jumpLastTab() {
		// Same bounds rule as doscroll, applied to the last tab with no interpolation.
		int position = mTabHost.getTabWidget().getTabCount() - 1;
		View curtab = mTabHost.getTabWidget().getChildTabViewAt(position);
		int curtabviewLeft = curtab.getLeft();
		int curtabviewWidth = curtab.getWidth();
		int textviewwidth = curtabviewWidth + tv_bgmargin * 2;
		int textviewleft = curtabviewLeft - tv_bgmargin;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView
				.getLayoutParams();
		if (params.width != textviewwidth || params.leftMargin != textviewleft) {
			params.width = textviewwidth;
			params.leftMargin = textviewleft;
			textView.post(new Runnable() {
				public void run() {
					textView.requestLayout();
				}
			});
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The tag is read back in onActivityCreated to reselect this tab.
		outState.putString("tabxuanxiuq", mTabHost.getCurrentTabTag());
	}

	/**
	 * The only shown way to supply the "typeid" argument that onActivityCreated reads.
	 */
	public static Fragment newInstance(String typeid){
		Fragment f = new FragmentXuanxiuDongMan();
		Bundle bundle = new Bundle();
		bundle.putString("typeid", typeid);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Keeps mTabs and mFragments index-aligned with the TabHost tabs and the pager pages. It also
	 * relays events between the two widgets in both directions.
	 */
	public class TabsAdapter4Dongmanxuanxiu extends FragmentStatePagerAdapter
			implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
		private final Context mContext;
		private final TabHost mTabHost;
		private final ViewPager mViewPager;
		private final ArrayList<TabInfo4xuanxiu> mTabs = new ArrayList<TabInfo4xuanxiu>();
		/**
		 * Filled in addTab in the same order as mTabs, then replaced by the instance the pager
		 * actually shows. getItem hands out these instances and never creates new ones.
		 */
		private final ArrayList<Fragment> mFragments = new ArrayList<>();

		private int mViewpagerState;//当前viewpager的滑动状态, 翻页时存在下滑拖动状态0->1->2->0，左右点击跳转时存在状态为0的转变

		/**
		 * Tab content is an empty zero-size view, because the pager, not the TabHost, shows each
		 * page.
		 */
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

		public TabsAdapter4Dongmanxuanxiu(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
			// Uses the child fragment manager, so the pages live inside this fragment's lifecycle.
			super(FragmentXuanxiuDongMan.this.getChildFragmentManager());
			mContext = activity;
			mTabHost = tabHost;
			mViewPager = pager;
			mTabHost.setOnTabChangedListener(this);//当点击tab时候触发
			mViewPager.setAdapter(this);
			mViewPager.setOnPageChangeListener(this);
		}

		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory4xuanxiu(mContext));
			String tag = tabSpec.getTag();
			TabInfo4xuanxiu info = new TabInfo4xuanxiu(tag, clss, args);
			mTabs.add(info);
			mTabHost.addTab(tabSpec);
			// Each page fragment is created as soon as its tab is added, with that tab's
			// arguments.
			Fragment fragment = Fragment.instantiate(mContext, info.clss.getName(), info.args);
			mFragments.add(fragment);
			// Tells the pager its count changed, since getCount reads mTabs.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			// Keeps getItem returning the same object the pager displays, which can differ from
			// the one built in addTab.
			mFragments.set(position, (Fragment) item);
			return item;
		}

		@Override
		public Fragment getItem(int position) {
			// No tabs yet yields null; a position past the end throws IndexOutOfBoundsException.
			if (mFragments == null || mFragments.size() == 0) {
				return null;
			}
			return mFragments.get(position);
		}

		@Override
		public void onTabChanged(String tabId) {
			LogHelper.trace("onTabChanged");
			if (mViewpagerState == ViewPager.SCROLL_STATE_IDLE) {//通过普通点击切换Tab
				LogHelper.trace("onTabChanged SCROLL_STATE_IDLE");
				int position = mTabHost.getCurrentTab();
				// Jumps without animation, so the pager does not replay scroll callbacks for a
				// click.
				mViewPager.setCurrentItem(position, false);
				if(mTabsAdapter.getItem(position) instanceof IViewPagerItemListener){
					((IViewPagerItemListener)mTabsAdapter.getItem(position)).initData();
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//position当前的页面number，positionOffset表示移动百分比
			LogHelper.trace("onPageScrolled");
			LogHelper.trace("onPageScrolled______position:" + position);
			// Guards against a position that has no tab view yet.
			View currentTab = mTabHost.getTabWidget().getChildTabViewAt(position);
			if (currentTab != null) {
				doscroll(position,positionOffset);

			}
		}

		@Override
		public void onPageSelected(int position) {//切换到哪一页
			LogHelper.trace("onPageSelected");
			// Unfocus the current tab
			TabWidget widget = mTabHost.getTabWidget();
			// Blocks descendant focus while switching tabs, so the tab widget does not pull focus,
			// then restores the previous setting.
			int oldFocusability = widget.getDescendantFocusability();
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mTabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);
			//精确的自动滑动
			View v = widget.getChildTabViewAt(position);
			int curleft = v.getLeft();
			int vwidth = v.getWidth();
			// Centres the selected tab: a tab at left 400 and width 100 on a 720px screen scrolls
			// to 450 - 360 = 90.
			horizontalScrollView.smoothScrollTo(curleft + vwidth / 2
					- screenwidth/ 2, 0);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			LogHelper.trace("onPageScrollStateChanged");
			// Stored so onTabChanged can tell a click, seen while idle, from a tab change caused
			// by a swipe.
			mViewpagerState = state;
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				int position = mViewPager.getCurrentItem();
				if (getItem(position) instanceof IViewPagerItemListener) {
					((IViewPagerItemListener)getItem(position)).onPageScrollOver();
				}
			}
		}
	}
}
