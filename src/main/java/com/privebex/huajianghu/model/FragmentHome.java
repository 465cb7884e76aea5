/*
 * Shows a home screen with two channel tabs, "推荐" and "动画", kept in step with a ViewPager by the
 * inner adapter, which also slides a background bar under the tab labels as pages are dragged. On
 * creation it posts the app version to a server and builds a list of update records from the reply
 * in onSuccess. In onFinish it reconciles that list with a local update-record database, then
 * shows or hides a red point on the second tab. The current tab tag is saved in the instance state
 * and restored when the view is rebuilt.
 */
package com.privebex.huajianghu.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.activity.MainActivity;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.db.VideoUpdateRecord;
import com.privebex.huajianghu.db.VideoUpdateRecordsDB;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.views.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentHome extends Fragment implements MscrollListener{


private TabHost mTabHost;
	private ViewPager mViewPager;
	private CustomHorizontalScrollView horizontalScrollView;
	/**频道标签下方的背景条*/
	private TextView textView;

	/**
	 * Horizontal inset between a tab view's edges and the background bar, 8dp converted to pixels,
	 * subtracted once from each side in doscroll and jumpLastTab.
	 */
	private int tv_bgmargin;
	/**
	 * 6dp in pixels, only handed out through gettvmargin.
	 */
	private int tv_margin1;
	private View viewStatusBar;

	/** 服务器返回的视频更新记录的集合 **/
	private ArrayList<VideoUpdateRecord> mVideoUpdateRecords;
    private TabsAdapter4 mTabsAdapter;
    /**
     * Gets message 1, with the new bar width in arg1, whenever doscroll or jumpLastTab moves the
     * bar.
     */
    private Handler handler = new MHandler(this); 
    

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("onCreateView", "onCreateView");
		View v = inflater.inflate(R.layout.fragment_home, container, false);
		// CustomHorizontalScrollView
		horizontalScrollView = (CustomHorizontalScrollView) v.findViewById(R.id.channel_list);
		mTabHost = (TabHost) v.findViewById(R.id.navigationBars);
		textView = (TextView) v.findViewById(R.id.channel_bg);
		mViewPager = (ViewPager) v.findViewById(R.id.vp);
		viewStatusBar = v.findViewById(R.id.viewStatusBar);

		// Keeps up to two pages on each side of the current one alive, which with two tabs keeps
		// both fragments attached.
		mViewPager.setOffscreenPageLimit(2);

		mTabHost.setup();
		Log.d("onActivityCreated", "onActivityCreated");
		mTabsAdapter = new TabsAdapter4(getActivity(), mTabHost, mViewPager);
		mTabsAdapter.addTab(mTabHost.newTabSpec("jingxuan").setIndicator(
				getIndicator("推荐")), ChoiceFragment.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec("donghua").setIndicator(
				getIndicator("动画")), FragmentDonghua.class, null);
		horizontalScrollView.setScolllistener(this);
		tv_bgmargin = ScreenHelper.dip2px(8);
		tv_margin1 = ScreenHelper.dip2px(6);
		if (savedInstanceState != null) {

			// Tag saved by onSaveInstanceState, so a rebuilt view reopens on the same channel.
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tabhome"));
		} else {

			mTabHost.setCurrentTab(0);

			// On a fresh start only the first page is asked to load here; other pages load in
			// onTabChanged when their tab is picked.
			if (mTabsAdapter.getItem(0) instanceof IViewPagerItemListener) {
				((IViewPagerItemListener) mTabsAdapter.getItem(0)).initData();
			}
		}

		// Sizes the placeholder view to the status bar height held by MainActivity so the content
		// starts below it.
		viewStatusBar.getLayoutParams().height = MainActivity.statuHeight;
		
		getnewmovies();

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tabhome", mTabHost.getCurrentTabTag());
	}

	private void getnewmovies() {
		AsyncHttp http = new AsyncHttp();
		// Timeout in milliseconds, 20 seconds.
		http.setTimeout(20000);// 设置20秒超时
		RequestParams params = new RequestParams();
		// Version code sent as the "ver" form field.
		String ver = FileUtils.getCurrentVersionCode() + "";
		params.put("ver", ver);
		

		http.post("https://api.anime-service.example/anime/get_new_movies", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable t,
							String strMsg) {
						super.onFailure(t, strMsg);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						
						try {
							// Reads the list built by onSuccess; when it is null or empty (request
							// failed, bad JSON, status other than "1"), local records are left as
							// they are and only the red point is refreshed. Any exception here is
							// swallowed.
							VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(HuajianghuApplication.getContext());
							
							// 同步本地记录与服务器返回的记录
							if(mVideoUpdateRecords != null &&mVideoUpdateRecords.size()!=0){
								// First pass collects the ids of local records whose content
								// matches no server record and deletes them, so the table keeps
								// only what the server still lists.
								List<VideoUpdateRecord> recordmodels = db.select();
								ArrayList<Integer> shouldDelIDs = new ArrayList<Integer>();
								for (VideoUpdateRecord videoupdaterecord : recordmodels) {
									if(!hasrecord(mVideoUpdateRecords, videoupdaterecord)){
										shouldDelIDs.add(videoupdaterecord.getRecordId());
									}
								}
								
								for (int i = 0; i < shouldDelIDs.size(); i++) {
									db.deleteRecordsByRecord(shouldDelIDs.get(i));
								}
								
								// Second pass inserts server records the database does not yet
								// hold; the db.hasRecord check stops duplicate rows.
								for (int i = 0; i < mVideoUpdateRecords.size(); i++) {
										if(!db.hasRecord(mVideoUpdateRecords.get(i))){
											db.insert(mVideoUpdateRecords.get(i));
										}
								}
							}
							
							setRedPoint();
						} catch (Exception e) {
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
				
						// An empty body leaves mVideoUpdateRecords at its earlier value.
						if (!TextUtils.isEmpty(content)) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								if (jsonObject.has("status")) {
									String status = jsonObject
											.getString("status");
									if ("1".equals(status)
											&& jsonObject.has("movies")) {
										
										// A fresh list replaces the old one only when status is
										// "1" and "movies" exists; missing fields become empty
										// strings through optString.
										mVideoUpdateRecords = new ArrayList<VideoUpdateRecord>();

										JSONArray jsonArray = jsonObject
												.getJSONArray("movies");
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject jsobject = jsonArray
													.getJSONObject(i);
											VideoUpdateRecord recordmodel = new VideoUpdateRecord();
											recordmodel.setDongmanid(jsobject
													.optString("topclass"));
											recordmodel.setJdid(jsobject
													.optString("classid"));
											recordmodel.setJid(jsobject
													.optString("id"));
											recordmodel.setPublishtime(jsobject
													.optString("datetime"));
											mVideoUpdateRecords.add(recordmodel);
											
										}

									}

								}
							} catch (Exception e) {
								e.printStackTrace();
								LogHelper.trace(content + "内容错误!!!!!!!");
								// Dropping a partly built list makes onFinish skip the sync
								// instead of deleting local records against an incomplete server
								// list.
								mVideoUpdateRecords = null;
							}

						}
					}

				});

	}
	

	protected void setRedPoint() {
		// Index 1 is the second tab added in onCreateView, whose indicator holds the iv_redpoint
		// image inflated by getIndicator.
		View curtabview = mTabHost.getTabWidget().getChildTabViewAt(1);
        
       VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(HuajianghuApplication.getContext());
			int redPointcount = db.getalldongmanredpointcount();
			
			// Shown when the database counts at least one pending red point, hidden when the count
			// is zero.
			if(redPointcount>0){
				curtabview.findViewById(R.id.iv_redpoint).setVisibility(View.VISIBLE);
			}else{
				curtabview.findViewById(R.id.iv_redpoint).setVisibility(View.GONE);
			}
	}

	private boolean hasrecord(ArrayList<VideoUpdateRecord> mVideoUpdateRecords,
			VideoUpdateRecord videoupdaterecord) {
		// Linear scan using contentEquals; an empty list returns false.
		for (int i = 0; i < mVideoUpdateRecords.size(); i++) {
				if(mVideoUpdateRecords.get(i).contentEquals(videoupdaterecord))
					return true;
		}
		return false;
	}

	private View getIndicator(String tabname) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.tab_indicator4home, mTabHost.getTabWidget(), false);
		TextView tv = (TextView) (v.findViewById(R.id.title));
		tv.setText(tabname);
		((ImageView)(v.findViewById(R.id.iv_redpoint))).setVisibility(View.GONE);
		return v;
	}

	public TextView getTextView() {
		return textView;
	}

	public CustomHorizontalScrollView getHorizontalScrollView() {
		return horizontalScrollView;
	}

	/**
	 * Binds TabHost and ViewPager both ways: tab clicks move the pager, page swipes select the
	 * tab, and drag progress drives doscroll. Fragments are created once in addTab and kept in
	 * mFragments, so getItem returns the same instance for a position.
	 */
	public class TabsAdapter4 extends FragmentStatePagerAdapter implements
			TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
		private final Context mContext;
		private final TabHost mTabHost;
		private final ViewPager mViewPager;
		private final ArrayList<TabInfo4> mTabs = new ArrayList<TabInfo4>();
		private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

		/**
		 * Last state from onPageScrollStateChanged; onTabChanged moves the pager only when it is
		 * SCROLL_STATE_IDLE, so a tab change caused by a swipe does not jump the pager mid-drag.
		 */
		private int mViewpagerState;// viewpager的状态

		final class TabInfo4 {
			private final String tag;
			private final Class<?> clss;
			private final Bundle args;

			TabInfo4(String _tag, Class<?> _class, Bundle _args) {
				tag = _tag;
				clss = _class;
				args = _args;
			}
		}

		/**
		 * TabHost needs content for each tab; an empty zero-size view fills that role while the
		 * ViewPager shows the real pages.
		 */
		class DummyTabFactory4 implements TabHost.TabContentFactory {
			private final Context mContext;

			public DummyTabFactory4(Context context) {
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

		public TabsAdapter4(FragmentActivity activity, TabHost tabHost,
				ViewPager pager) {
			// Child fragment manager, because the pages live inside this fragment.
			super(FragmentHome.this.getChildFragmentManager());
			mContext = activity;
			mTabHost = tabHost;
			mViewPager = pager;
			mTabHost.setOnTabChangedListener(this);
			mViewPager.setAdapter(this);
			mViewPager.setOnPageChangeListener(this);
		}

		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory4(mContext));
			String tag = tabSpec.getTag();

			TabInfo4 info = new TabInfo4(tag, clss, args);
			mTabs.add(info);
			mTabHost.addTab(tabSpec);

			// Instantiated eagerly in tab order, so mTabs and mFragments share indices.
			Fragment f = Fragment.instantiate(mContext, info.clss.getName(),
					info.args);
			mFragments.add(f);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Fragment getItem(int position) {

			// Before any tab is added getItem returns null instead of throwing.
			if (mFragments == null || mFragments.size() == 0) {
				return null;
			}
			return mFragments.get(position);
		}

		@Override
		public void onTabChanged(String tabId) {
			LogHelper.trace("onTabChanged");
			if (mViewpagerState == ViewPager.SCROLL_STATE_IDLE) {
				LogHelper.trace("onTabChanged SCROLL_STATE_IDLE");
				int position = mTabHost.getCurrentTab();
				// false jumps without the slide animation.
				mViewPager.setCurrentItem(position, false);

				// initData runs on each idle tab change, not only the first.
				if (FragmentHome.this.mTabsAdapter.getItem(position) instanceof IViewPagerItemListener) {
					((IViewPagerItemListener) FragmentHome.this.mTabsAdapter
							.getItem(position)).initData();
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			LogHelper.trace("onPageScrolled");
			LogHelper.trace("onPageScrolled______position:" + position);
			View currentTab = mTabHost.getTabWidget().getChildTabViewAt(
					position);
			// doscroll is skipped when the widget has no tab view at this position.
			if (currentTab != null) {
				doscroll(position, positionOffset);
			}

		}

		@Override
		public void onPageSelected(int position) {
			LogHelper.trace("onPageSelected");
			TabWidget widget = mTabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			// Blocking descendant focus while switching tabs keeps the tab widget from taking
			// focus; the earlier setting is then put back.
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mTabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);
			// Leaving the first page calls hideLastPlay on it; a failed cast or call is ignored.
			if (position != 0) {
				try {
					((ChoiceFragment) FragmentHome.this.mTabsAdapter.getItem(0))
							.hideLastPlay();
				} catch (Exception e) {
				}

			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			LogHelper.trace("onPageScrollStateChanged");
			mViewpagerState = state;
			// When a drag settles, the page now shown gets onPageScrollOver.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				int position = mViewPager.getCurrentItem();
				if (getItem(position) instanceof IViewPagerItemListener) {
					((IViewPagerItemListener) getItem(position))
							.onPageScrollOver();
				}
			}

		}

	}

	/**
	 * 移动字体背景处理
	 */
	public void doscroll(int curTabPos, float positionOffset) {

		// Negative positions are ignored.
		if (curTabPos >= 0) {

			View curtabview = mTabHost.getTabWidget().getChildTabViewAt(
					curTabPos);// 获取到当前滑到的tabview

			int curtabviewLeft = curtabview.getLeft();

			int curtabviewWidth = curtabview.getWidth();

			Log.d("wdy", "positionOffset" + positionOffset);

			if (curTabPos + 1 < mTabHost.getTabWidget().getTabCount()) {// 不是最后一个tab

				View nexttabview = mTabHost.getTabWidget().getChildTabViewAt(
						curTabPos + 1);// 获取到下一个tabview

				int nexttabviewWidth = nexttabview.getWidth();

				// Gap in pixels between the right edge of the current tab and the left edge of the
				// next.
				int i = nexttabview.getLeft() - curtabviewLeft - curtabviewWidth;

				// Blends toward the next tab: with current left 0, width 100, next left 110, width
				// 80 (gap 10) and offset 0.5, left = 0 + 110 × 0.5 = 55 and width = 50 + 40 = 90.
				// A next tab of zero width is not yet laid out, so the current tab's bounds are
				// kept.
				if (nexttabviewWidth > 0) {// 下一个tab已绘制时按偏移量插值

					int left = (int) (curtabviewLeft + (i + curtabviewWidth)
							* positionOffset);
					int width = (int) (curtabviewWidth * (1 - positionOffset)
							+ nexttabviewWidth * 1 * positionOffset);

					curtabviewLeft = left;
					curtabviewWidth = width;
				}
				// With a 90px span and a tv_bgmargin of 16px, the bar is 58px wide and starts 16px
				// right of the span.
				int textviewwidth = curtabviewWidth - tv_bgmargin * 2;
				int textviewleft = curtabviewLeft + tv_bgmargin;
				/**
				 * 根据背景条的新位置和宽度进行处理
				 */
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView
						.getLayoutParams();
				// Layout is requested and the handler told only when the width or left margin
				// changed, so repeated scroll callbacks with the same values do no work.
				if (params.width == textviewwidth
						&& params.leftMargin == textviewleft) {
				}else{
					
					params.width = textviewwidth;
					params.leftMargin = textviewleft;

					textView.requestLayout(); // 重新调整位置
					
					final Message msg = handler.obtainMessage(1, textviewwidth, 0);
					handler.sendMessage(msg); 
					
				}
			} else {// 是最后一个tab
				// The last tab has no next tab to blend toward, so the bar snaps to it.
				jumpLastTab();
			}
		}

	}

	/**
	 * 滑到最后一个tab时,处理
	 */
	private void jumpLastTab() {

		int position = mTabHost.getTabWidget().getTabCount() - 1;// 最后一个

		View curtabview = mTabHost.getTabWidget().getChildTabViewAt(position);

		int curtabviewLeft = curtabview.getLeft();

		int curtabviewWidth = curtabview.getWidth();

		// Same inset rule as doscroll, without interpolation.
		int textviewwidth = curtabviewWidth - tv_bgmargin * 2;
		int textviewleft = curtabviewLeft + tv_bgmargin;

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView
				.getLayoutParams();
		if (params.width == textviewwidth
				&& params.leftMargin == textviewleft) {
		}else{
        	
            params.width = textviewwidth;
			params.leftMargin = textviewleft;
		
			
            textView.requestLayout(); 
            
            final Message msg = handler.obtainMessage(1, textviewwidth, 0);
            handler.sendMessage(msg); 
            
		}
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When hidden, tells the first page to hideLastPlay; errors are ignored.
		if (hidden == true) {
			try {
				((ChoiceFragment) mTabsAdapter.getItem(0)).hideLastPlay();
			} catch (Exception e) {
			}

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A screen started with request code 41 that returns result code 42 and a "tochaneTag"
		// extra switches the home screen to that tab.
		if (requestCode == 41) {

			if (resultCode == 42) {
				
				if (data != null) {
					String tochaneTag = data.getStringExtra("tochaneTag");
					mTabHost.setCurrentTabByTag(tochaneTag);

					
				}
			}

		}

	}
	
	
	
	/**
	 * 滑动位置变化的回调
	 */
	@Override
	public void scrollChanged(int x, int y, int oldX, int oldY) {
	}

	public int gettvmargin() 
	{
		return tv_margin1;
	}

	public static Fragment newInstance() {
		return new FragmentHome();
	}

	public void changeChannelTo(String category) {
		try {
			// An unknown tag, or a call before onCreateView has set mTabHost, is caught and logged
			// instead of propagating.
			mTabHost.setCurrentTabByTag(category);
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.trace("changeChannelTo<<" + category + ">>error!!!!!");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Re-reads the red point count from the database on every resume; exceptions are
			// swallowed.
			setRedPoint();
		} catch (Exception e) {
		}
		
	}




}
