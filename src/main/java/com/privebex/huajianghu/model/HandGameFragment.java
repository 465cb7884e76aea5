/*
 * Shows a scrolling list of game articles fetched page by page from an HTTP endpoint, under an
 * auto-scrolling image pager used as the list header. onCreateView wires the views, and
 * onActivityCreated creates the list and adapter, sets up the pager and loads page 1.
 * getAndSetHandgame posts the request and appends parsed HandGame items to the shared handGames
 * list. The isStartGetData flag keeps a second request from starting while one is running. The
 * callbacks initData, onPageScrollOver and onRefresh start further loads, and mCurrentPage records
 * which page to ask for next.
 */
package com.privebex.huajianghu.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.HandgameAdapter;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.ui.home.view.AutoScrollViewPager;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandGameFragment extends Fragment implements
		IViewPagerItemListener, MListviewOnItemClickListener,
		PullToRefreshBase.OnRefreshListener, ViewPager.OnPageChangeListener {

	private PullToRefreshListView mptrlv;
	private ListView listview;

	/**
	 * Next page number to request; set to 1 before a first load and advanced only after a response
	 * that holds at least one article.
	 */
	private int mCurrentPage;

	private ArrayList<HandGame> handGames;
	private HandgameAdapter mHandGameAdapter;

	// viewpager

	private AutoScrollViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	private TextView hdpname;
	private List<Integer> imageIdList;

	// 赋值状态判断
	private boolean isStartGetData;
	/**
	 * Set when initData runs before onActivityCreated has created handGames, so that
	 * onActivityCreated knows a load was asked for.
	 */
	private boolean waittoload;

	private ProgressBar progressBar;
	/**
	 * Becomes true after the first non-empty page; the list view is made visible only when this is
	 * set, once the progress bar hides.
	 */
	private boolean shouldShowRefreshView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.layout_handgame_fragment,
				container, false);
		progressBar = (ProgressBar) view
				.findViewById(R.id.load_progressbar);
		mptrlv = (PullToRefreshListView) view
				.findViewById(R.id.list_handgame);
		// The pull-to-refresh widget wraps a plain ListView; the header and adapter are attached
		// to that inner list.
		listview = mptrlv.getRefreshableView();
		// ------add header of viewpager-----//
		View view3 = LayoutInflater.from(getActivity()).inflate(
				R.layout.handgame_headerviewlayout, null);
		// Added as not selectable, so header taps are ignored; it is added here before setAdapter
		// runs in onActivityCreated, an order older Android list views require.
		listview.addHeaderView(view3, null, false);

		viewPager = (AutoScrollViewPager) view3
				.findViewById(R.id.game_hdp_viewpager);
		pageIndicator = (CirclePageIndicator) view3
				.findViewById(R.id.game_pageindicator);
		hdpname = (TextView) view3.findViewById(R.id.game_hdptext);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handGames = new ArrayList<HandGame>();
		mHandGameAdapter = new HandgameAdapter(getActivity(), this,
				handGames);
		// -------让viewpager向左无限滑动并设置相关属性----------------
		viewPager.setInterval(2000);
		viewPager.startAutoScroll();
		int realSize = ListUtils.getSize(imageIdList);
		// Starts far from position 0 so the pager can be swiped left a long way, and on a multiple
		// of realSize so the first image shows; with realSize 4, 1073741823 % 4 is 3, giving
		// 1073741820.
		int startItem = realSize > 0 ? 1073741823 - 1073741823 % realSize : 0;
		viewPager
				.setCurrentItem(startItem);
		viewPager.setRealSize(realSize);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setOnPageChangeListener(this);
		pageIndicator
				.setCurrentItem(startItem);

		listview.setAdapter(mHandGameAdapter);
		mptrlv.setOnRefreshListener(this);

		boolean isshowinDetailActivity = true;
		if (isshowinDetailActivity || waittoload) {
			// Pages are numbered from 1; a null view marks a first load, which uses the progress
			// bar instead of the pull-to-refresh indicator.
			mCurrentPage = 1;
			getAndSetHandgame(mCurrentPage, null);
		}

	}

	private void getAndSetHandgame(int currentPage,
			final PullToRefreshListView view) {

		// isStartGetData is set in onStart and cleared in onFinish, so a call between those two
		// callbacks does nothing.
		if (!isStartGetData) {
			final long starttime = System.currentTimeMillis();
			// ------获取本地包版本号--------
			String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
			AsyncHttp asynchttp = new AsyncHttp();
			asynchttp.setTimeout(10 * 1000);
			RequestParams params = new RequestParams();
			params.put("category_id", "11");
			params.put("perpage", "18");
			params.put("page", currentPage + "");
			params.put("ver", ver);
			asynchttp.post("http://api.mobile.example/article/get_article",
					params, new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							t.printStackTrace();
							LogHelper.trace(strMsg);
						}

						@Override
						public void onStart() {
							super.onStart();
							isStartGetData = true;
							// Only a first load shows the central progress bar; a pull-to-refresh
							// load shows the widget's own indicator.
							if (view == null) {
								progressBar.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							isStartGetData = false;
							if (view == null) {
								long endtime = System.currentTimeMillis();
								long spacetime = endtime - starttime;

								// keep the progress bar visible for at least 600 ms
								if (spacetime < 600) {
									// Hides the bar only after 600 ms in total; a response after
									// 250 ms waits a further 350 ms before hiding it.
									progressBar.postDelayed(
											new Runnable() {
												@Override
												public void run() {

													progressBar
															.setVisibility(View.GONE);
													if (shouldShowRefreshView) {
														mptrlv
														.setVisibility(View.VISIBLE);
													}

												}
											}, 600 - spacetime);

								} else {
									progressBar.setVisibility(View.GONE);
									if (shouldShowRefreshView) {
										mptrlv.setVisibility(View.VISIBLE);
									}
								}
							}
							// Ends the pull-to-refresh animation, which otherwise stays shown
							// after the load.
							if (view != null) {
								view.onRefreshComplete();
							}
						}

						@Override
						public void onFailure(Throwable e) {
							super.onFailure(e);
						}

						@SuppressWarnings("deprecation")
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							if (!TextUtils.isEmpty(content)) {
								try {
									JSONObject jsonObject = new JSONObject(
											content);
									// Articles are read only when the response has a "status" key;
									// the value read on the next line is not used.
									if (jsonObject.has("status")) {
										jsonObject.getString("status");
										if (jsonObject.has("article")) {

											JSONArray articles = jsonObject
													.getJSONArray("article");
											if (articles.length() != 0) {
												for (int i = 0; i < articles
														.length(); i++) {
													HandGame handgameModel = new HandGame();
													try {

														JSONObject article = articles
																.getJSONObject(i);
														// The id comes from "aricleid" when present,
														// otherwise from "id"; if both are absent the id is
														// left unset.
														if (article
																.has("aricleid")) {
															handgameModel
																	.setID(article
																			.getString("aricleid"));
														} else if (article
																.has("id")) {
															handgameModel
																	.setID(article
																			.getString("id"));
														}
														handgameModel
																.setDescription(article
																		.getString("title"));
														handgameModel
																.setThumUrl(article
																		.getString("thumburl"));

													} catch (Exception e) {
													}
													// Added even when parsing above threw, so an item
													// can carry only the fields set before the failure.
													handGames
															.add(handgameModel);
												}
												// Each non-empty page is appended to handGames and
												// advances the page, so the next load requests the
												// following page.
												mCurrentPage++;
												shouldShowRefreshView = true;
												mHandGameAdapter
														.notifyDataSetChanged();

											} else {
												// An empty article array leaves mCurrentPage
												// unchanged and shows a short toast.
												Toast.makeText(
														getActivity(),
														"已经加载完全部内容",
														Toast.LENGTH_SHORT)
														.show();
											}

										}

									}
								} catch (JSONException e) {
									e.printStackTrace();
									LogHelper.trace(content + "内容错误!!!!!!!");
								}

							} else {
								LogHelper.trace("内容为空！！！");
							}

						}
					});
		}
	}

	@Override
	public void onPageScrollOver() {

		// Retries page 1 only while nothing has been loaded, for example after a failed or empty
		// first request.
		if (handGames != null && handGames.size() == 0) {
			mCurrentPage = 1;
			getAndSetHandgame(mCurrentPage, null);
		}
	}

	@Override
	public void initData() {

		// handGames is null until onActivityCreated runs, so the request is deferred through
		// waittoload.
		if (handGames == null) {
			waittoload = true;
		} else {
			// Loads page 1 only if no page has loaded yet; once mCurrentPage has advanced past 1
			// the call does nothing.
			if (mCurrentPage <= 1) {
				mCurrentPage = 1;
				getAndSetHandgame(mCurrentPage, null);
			}

		}

	}

	@Override
	public void onMListviewItemClick(int itemPosition) {

	}

	@Override
	public void onRefresh() {

		// A pull from the footer ends the refresh at once without loading; a header pull appends
		// the page in mCurrentPage.
		if (mptrlv.isFooterShown()) {
			mptrlv.onRefreshComplete();

		} else {
			getAndSetHandgame(mCurrentPage, mptrlv);
		}
	}

	public static Fragment newInstance() {
		return new HandGameFragment();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Reduces the large pager index to the image position; with 4 images, index 1073741821
		// gives 1.
		hdpname.setText("《侠岚》中国首部3D武侠巨制"
				+ index % ListUtils.getSize(imageIdList));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops auto-scrolling while the fragment is paused; onResume starts it again.
		viewPager.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		viewPager.startAutoScroll();
	}
}
