/*
 * Hosts a swipeable game section: a TabHost strip of channel tabs inside a horizontal scroll view,
 * kept in step with a ViewPager by the inner TabsAdapter4game, which listens to both. Pager scroll
 * callbacks move two indicators: a highlight TextView sized between the current and next tab, and
 * a bottom focus line under the current tab. After each highlight resize, doscroll sends message 7
 * to MgameHandler, which scrolls the strip so the highlight stays visible. The views are bound in
 * onCreateView and only used from onActivityCreated on, where the adapter must be built after
 * mTabHost.setup().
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.custominterface.ZixunChangeSubNavListener;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.views.CustomHorizontalScrollView;

import java.util.ArrayList;
import com.privebex.huajianghu.ui.discover.activity.WallPaperFragment;

public class FragmentGame extends Fragment implements android.widget.RadioGroup.OnCheckedChangeListener, MscrollListener {
	/**
	 * Receives the message-7 resize notices from doscroll and jumpLastTab; MgameHandler reads the
	 * text view, scroll view and margin back through this fragment's getters.
	 */
	private Handler handler = new MgameHandler(this);
	private CustomHorizontalScrollView horizontalScrollView;
	private static final String NAV_INDEX = "navindex";
	private TabHost mTabHost;
	private ViewPager mViewPager;
	private TabsAdapter4game mTabsAdapter;
	private ImageView bootomFocusLine;
	private TextView textView;
	/**
	 * Extra width added on each side of the highlight beyond the tab bounds (5dp, set in
	 * onActivityCreated).
	 */
	private int tv_bgmargin;
	/**
	 * Channel list turned into tabs in order, so a channel's index is also its tab index and pager
	 * page index.
	 */
	private ArrayList<Channel> channels;

	// 分类的item之间的距离，这里设置为3dp
	private int tv_margin1;

	/**
	 * Factory that puts the starting tab index in the arguments; onActivityCreated reads it only
	 * when there is no saved state.
	 */
	public static Fragment newInstance(int navindex) {
		Fragment fm = new FragmentGame();
		Bundle bundle = new Bundle();
		bundle.putInt(NAV_INDEX, navindex);
		fm.setArguments(bundle);
		return fm;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_yule, container, false);
		horizontalScrollView = (CustomHorizontalScrollView) view
				.findViewById(R.id.channel_listyule);
		mTabHost = (TabHost) view.findViewById(R.id.NavigationBarsyule);
		bootomFocusLine = (ImageView) view
				.findViewById(R.id.top_channel_indexyule);
		textView = (TextView) view.findViewById(R.id.channel_bgyule);
		mViewPager = (ViewPager) view.findViewById(R.id.vpyule1);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With three channels, a limit of 3 keeps every page alive while the user swipes.
		mViewPager.setOffscreenPageLimit(3);
		// Registers this fragment so scrollChanged runs when the channel strip scrolls, keeping
		// the focus line under the current tab.
		horizontalScrollView.setScolllistener(this);
		tv_bgmargin = ScreenHelper.dip2px(5.0F, getActivity());
		tv_margin1 = ScreenHelper.dip2px(3.0F, getActivity());
		// setup() must run before the adapter is built, since the adapter constructor registers
		// listeners and addTab adds tabs to this host.
		mTabHost.setup();
		mTabsAdapter = new TabsAdapter4game(getActivity(), mTabHost, mViewPager);
		setChannels();

		if (savedInstanceState != null) {
			// The tab is restored by the tag saved in onSaveInstanceState rather than by index.
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tabgame"));
		} else {
			int navindex = getArguments().getInt(NAV_INDEX);
			mTabHost.setCurrentTab(navindex);
			// The chosen page is initialised directly here, so its data loads even when selecting
			// the tab fires no change callback, as when the index equals the tab already current.
			if (mTabsAdapter.getItem(navindex) instanceof IViewPagerItemListener) {
				((IViewPagerItemListener) mTabsAdapter.getItem(navindex))
						.initData();
			}
		}
	}

	public void changeTo(String tag) {
		mTabHost.setCurrentTabByTag(tag);
	}

	/**
	 * 
	 * 设置频道列表
	 * 
	 */
	private void setChannels() {
		// The three default channels are only built when no list exists yet; tabs are then added
		// for every entry, whichever way the list was filled.
		if ( channels ==null|| channels.size() == 0) {
			channels = new ArrayList<Channel>();
			Channel shouyouchannel = new Channel("shouyou", "手游", HandGameFragment.class);
			Channel zhoubianchannel = new Channel("zhoubian", "周边", ZhoubianFragment.class);
			Channel bizhichannel = new Channel("bizhi", "壁纸", WallPaperFragment.class);
			channels.add(shouyouchannel);
			channels.add(zhoubianchannel);
			channels.add(bizhichannel);
		}
		for (int i = 0; i < channels.size(); i++)
			mTabsAdapter.addTab(
					mTabHost.newTabSpec(channels.get(i).getChannelTag()).setIndicator(getIndicator(channels.get(i).getChannelName())),
					channels.get(i).getChannelClass(), null);
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tabgame", mTabHost.getCurrentTabTag());
	}

	// 主动封装设置indicator.
	private View getIndicator(String tabname) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.tab_indicator, mTabHost.getTabWidget(),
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
	 * Interpolates the highlight between tab tabPosition and the next tab. Example: current tab
	 * left 100 and width 60, next tab left 170 and width 80, so margin = 10; at offset 0.5, l =
	 * 100 + 70 * 0.5 = 135 and w = 30 + 40 = 70, and with a 10px side margin the highlight gets
	 * width 90 and left 125. Negative positions do nothing; on the last tab there is no next tab,
	 * so jumpLastTab snaps to it.
	 */
	public void doscroll(int tabPosition, float positionOffset) {
		LogHelper.trace("doscroll");
		LogHelper.trace("tabPosition:" + tabPosition);
		if (tabPosition >= 0) {
			View curtabview = mTabHost.getTabWidget().getChildTabViewAt(
					tabPosition);
			int l = curtabview.getLeft();
			int w = curtabview.getWidth();
			Log.d("wdy", "positionOffset" + positionOffset);
			if ((tabPosition + 1) < mTabHost.getTabWidget().getTabCount()) {
				View nexttabview = mTabHost.getTabWidget().getChildTabViewAt(
						tabPosition + 1);
				int w2 = nexttabview.getWidth();
				int l2 = nexttabview.getLeft();
				int margin = l2 - l - w;
				// A next tab of width 0 has not been laid out yet, so the current tab's bounds are
				// used unchanged.
				if (w2 > 0) {
					l = (int) (l + (margin + w) * positionOffset);
					w = (int) (w * (1 - positionOffset) + w2 * positionOffset);
				}
				int textviewwidth = w + tv_bgmargin * 2;
				int textviewleft = l - tv_bgmargin;

				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.textView
						.getLayoutParams();
				// Only real changes trigger a relayout and a handler message, so repeated scroll
				// frames with the same geometry cost nothing.
				if (params.width != textviewwidth
						|| params.leftMargin != textviewleft) {
					params.width = textviewwidth;
					params.leftMargin = (textviewleft);
					textView.post(new Runnable() {
						@Override
						public void run() {
							textView.requestLayout();
						}
					});
					// arg1 carries the new highlight width; MgameHandler ignores widths of 0 or
					// less.
					Message msg = handler.obtainMessage(7, textviewwidth, 0);
					handler.sendMessage(msg);
				}
			} else {
				jumpLastTab();
			}
		}
	}

	/**
	 * Fits the highlight exactly to the last tab, padded by tv_bgmargin on each side, and asks the
	 * handler to bring it into view.
	 */
	private void jumpLastTab() {
		LogHelper.trace("jumpLastTab:");
		int position = mTabHost.getTabWidget().getTabCount() - 1;
		View curtab = mTabHost.getTabWidget().getChildTabViewAt(position);
		int[] nCurentLocation = new int[2];
		curtab.getLocationOnScreen(nCurentLocation);
		int l = curtab.getLeft();
		int w = curtab.getWidth();
		int textviewwidth = w + tv_bgmargin * 2;
		int textviewleft = l - tv_bgmargin;

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.textView
				.getLayoutParams();
		if (params.width != textviewwidth
				|| params.leftMargin != textviewleft) {
			params.width = textviewwidth;
			params.leftMargin = (textviewleft);
			textView.post(new Runnable() {
				@Override
				public void run() {
					textView.requestLayout();
					LogHelper.trace("jumpLastTab:textView:");
				}
			});
			Message msg = handler.obtainMessage(7, textviewwidth, 0);
			handler.sendMessage(msg);
		}

	}

	// 这个方法很重要、因为viewpager切换的同时也要将tab切换到位置
	public void changeTab(int position) {

		// Descendant focus is blocked while the tab changes so the indicator views cannot take
		// focus during the switch, then the earlier setting is put back.
		TabWidget widget = mTabHost.getTabWidget();
		int oldFocusability = widget.getDescendantFocusability();
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mTabHost.setCurrentTab(position);

		widget.setDescendantFocusability(oldFocusability);
	}

	// tabhost滚动的时候底部焦点同时也在滚动
	@Override
	public void scrollChanged(int l, int t, int oldl, int oldt) {
		LogHelper.trace("scrollChangedscrollChanged");
		int[] nCurentLocation = new int[2];
		mTabHost.getCurrentTabView().getLocationOnScreen(nCurentLocation);
		int j = nCurentLocation[0] - this.bootomFocusLine.getWidth()
				/ 2
				+ this.mTabHost.getCurrentTabView().getWidth()
				/ 2;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bootomFocusLine
				.getLayoutParams();
		params.leftMargin = j;
		bootomFocusLine.setLayoutParams(params);

	}

	public int gettvmargin() {
		return tv_margin1;
	}

	// viewpager和tab绑定在一起
	public class TabsAdapter4game extends FragmentStatePagerAdapter implements
			ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
		/**
		 * Last pager scroll state, stored by onPageScrollStateChanged and read by onTabChanged.
		 */
		private int mViewpagerState;
		private final Context mContext;
		private final TabHost mTabHost;
		private final ViewPager mViewPager;
		private final ArrayList<TabInfo4game> mTabs = new ArrayList<TabInfo4game>();
		/**
		 * Fragments are created eagerly in addTab and kept at the same indexes as mTabs.
		 */
		private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

		final class TabInfo4game {
			private final String tag;
			private final Class<?> clss;
			private final Bundle args;

			TabInfo4game(String _tag, Class<?> _class, Bundle _args) {
				tag = _tag;
				clss = _class;
				args = _args;
			}
		}

		/**
		 * The TabHost needs content for each tab, but pages live in the ViewPager, so each tab
		 * gets an empty view of zero minimum size.
		 */
		class DummyTabFactory4game implements TabHost.TabContentFactory {
			private final Context mContext;

			public DummyTabFactory4game(Context context) {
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

		@Override
		public int getCount() {
			return mTabs.size();
		}

		/**
		 * Registers itself as the tab change listener, the pager adapter and the page change
		 * listener, so the two widgets drive each other only through this class.
		 */
		public TabsAdapter4game(FragmentActivity activity, TabHost tabHost,
				ViewPager pager) {
			super(activity.getSupportFragmentManager());
			mContext = activity;
			mTabHost = tabHost;// 事先已经setup了
			mViewPager = pager;
			mTabHost.setOnTabChangedListener(this);
			mViewPager.setAdapter(this);
			mViewPager.setOnPageChangeListener(this);

		}

		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory4game(mContext));
			String tag = tabSpec.getTag(); // 获取上个传进来的方法中的tabhostspec
			// 即将信息保存到自己类内
			TabInfo4game info = new TabInfo4game(tag, clss, args);
			mTabs.add(info);
			mTabHost.addTab(tabSpec);
			Fragment fragment = Fragment.instantiate(mContext,
					info.clss.getName(), info.args);
			// 将得到的fragment加入到集合
			mFragments.add(fragment);
			// Each added tab grows getCount by one, so the pager is told to refresh.
			notifyDataSetChanged();
		}

		// 返回事先创建好的fragment，集合为空时返回null
		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			if (this.mFragments == null || mFragments.size() == 0) {
				LogHelper.trace("mFragments==null||mFragments.size()==0");
			} else {
				f = mFragments.get(position);
			}

			return f;
		}

		// After a state restore the pager hands back its saved fragments, so the list tracks the
		// instance actually shown at each position.
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			mFragments.set(position, fragment);
			return fragment;
		}

		/**
		 * The pager is only moved when idle: during a swipe onPageSelected already drives the tab
		 * through changeTab, and this check keeps that tab change from being fed back into the
		 * pager. After moving, the shown page gets initData if it supports it.
		 */
		public void onTabChanged(String tabId) {
			try {
				LogHelper.trace("onTabChangedonTabChanged");
				if ((mViewpagerState == ViewPager.SCROLL_STATE_IDLE)) {
					int position = mTabHost.getCurrentTab();
					mViewPager.setCurrentItem(position, false);
					// 切换viewpager
					if (mTabsAdapter.getItem(position) instanceof IViewPagerItemListener) {
						((IViewPagerItemListener) mTabsAdapter
								.getItem(position)).initData();

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Runs every scroll frame: resizes the highlight through doscroll, then places the focus
		 * line at the current tab's centre plus tab width × offset. Example: tab x 100, width 60,
		 * line width 20, offset 0.5 gives 100 - 10 + 30 + 30 = 150.
		 */
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			LogHelper.trace("onPageScrolledonPageScrolledonPageScrolled");
			View currentTab = mTabHost.getTabWidget().getChildTabViewAt(
					position);
			if (currentTab == null) {
				LogHelper.trace("currentTab == null");
			} else {
				doscroll(position, positionOffset);
				int[] nCurentLocation = new int[2];
				currentTab.getLocationOnScreen(nCurentLocation);
				int j = nCurentLocation[0]
						- bootomFocusLine.getWidth() / 2
						+ currentTab.getWidth() / 2
						+ (int) (currentTab.getWidth() * positionOffset);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bootomFocusLine
						.getLayoutParams();
				params.leftMargin = j;
				FragmentGame.this.bootomFocusLine.post(new Runnable() {
					@Override
					public void run() {
						FragmentGame.this.bootomFocusLine.requestLayout();
					}
				});
			}
		}

		public void onPageSelected(int position) {
			changeTab(position);// 改变滑行的刻度
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			try {

				LogHelper.trace("onPageScrollStateChangedonPageScrollStateChangedonPageScrollStateChanged");
				mViewpagerState = state;
				// State 0 is the idle state; once a swipe settles, the page now shown gets
				// onPageScrollOver.
				if (state == 0) {
					int position = mViewPager.getCurrentItem();
					if (getItem(position) instanceof IViewPagerItemListener) {
						((IViewPagerItemListener) getItem(position))
								.onPageScrollOver();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int position = this.mViewPager.getCurrentItem();
		if (this.mTabsAdapter.getItem(position) instanceof ZixunChangeSubNavListener) {
			((ZixunChangeSubNavListener) this.mTabsAdapter.getItem(position))
					.showFragmentByCheckedID(checkedId);
		}
	}

}
