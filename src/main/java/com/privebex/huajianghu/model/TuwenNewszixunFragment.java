/*
 * Shows a pull-to-refresh list of news items for one fixed category, fetched by HTTP POST and
 * parsed from JSON into video or picture-and-text items. The view setup binds the list, loading
 * view and error panel, then the first load runs once the activity exists. Each load, whether
 * first, retry, pull-down or footer paging, goes through getAndSetHotzixun. Its response handler
 * either replaces the shared zixuns list or appends to it and then tells the adapter. Clicking a
 * row opens a detail screen chosen by the item's classid, and tapping the error panel retries the
 * first load.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.ui.discover.activity.ZixunTuWenDetailActivity;
import com.privebex.huajianghu.activity.ZixunVideoDetailActivity;
import com.privebex.huajianghu.adapter.ZixunAdapter;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.TencentEventHelper;
import com.privebex.huajianghu.utils.ZixunHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文新鲜资讯fragment
 */
public class TuwenNewszixunFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener,
		View.OnClickListener {
	private PullToRefreshListView mPtrlv;
	private ListView mZixunList;
	private ZixunAdapter mZixunAdapter;
	private CustomLoadingView mLoadingView;
	private View loadnotsuccess;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;
	private ArrayList<Zixun> zixuns;
	/**
	 * Set in the request's onStart and cleared in onFinish; while it is true, further load calls
	 * return at once.
	 */
	private boolean isStartGetData;
	/**
	 * Sent as category_id with every request.
	 */
	private static final String category_id = "3";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.layout_default_hotzixunfragment, container, false);
		mPtrlv = (PullToRefreshListView) view
				.findViewById(R.id.list_default_hotzixun);
		mZixunList = mPtrlv.getRefreshableView();
		mLoadingView = (CustomLoadingView) view
				.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogHelper.trace("DefaultHotzixunFragment onActivityCreated");
		mPtrlv.setOnRefreshListener(this);
		// A list that already holds items is reused without a new request; the adapter below is
		// built on the same list object that the response handler fills.
		if (zixuns == null || zixuns.size() == 0) {
			zixuns = new ArrayList<Zixun>();
			getAndSetHotzixun(null, null, null);
		}
		mZixunAdapter = new ZixunAdapter(getActivity(), zixuns,
				R.layout.item_zixun_list);
		mZixunAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		mZixunList.setOnItemClickListener(this);
		mZixunList.setAdapter(mZixunAdapter);
	}

	public static Fragment newInstance() {
		LogHelper.trace("DefaultHotzixunFragment newInstance");
		return new TuwenNewszixunFragment();
	}

	/**
	 * A null view means a first load or a retry, which uses the full-screen loading view and error
	 * panel. A non-null view means a pull refresh, which only ends that view's refresh indicator.
	 * The request carries the paging values only when view, touchPosition and article_id are all
	 * non-null.
	 */
	private void getAndSetHotzixun(final PullToRefreshListView view,
			final String touchPosition, final String article_id) {
		// The error panel is hidden before every attempt, even one the guard below rejects.
		loadnotsuccess.setVisibility(View.GONE);
		if (isStartGetData) {
			// A call made while a request is in flight still ends the pull indicator, so it
			// doesn't keep spinning.
			if (view != null) {
				view.onRefreshComplete();
			}
			return;
		}
		if (NetworkUtils.dataConnected(getActivity())) {
			if (view == null) {
				mLoadingView.show();
			}
		} else {
			// With no connection nothing is sent: first loads show the no-network panel, and pulls
			// just stop refreshing.
			if (view == null) {
				doNoNetwork();
			} else {
				view.onRefreshComplete();
			}
			return;
		}
		final long starttime = System.currentTimeMillis();
		String url = "https://api.newsapp.example/article/get_article";
		String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("category_id", category_id);
		// Each page asks for 12 items.
		requestParams.put("perpage", "12");
		requestParams.put("ver", ver);
		if (view != null) {
			if (touchPosition != null && article_id != null) {
				requestParams.put("touch", touchPosition);
				requestParams.put("article_id", article_id);
			}
		}
		http.post(url, requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable e, String strMsg) {
				super.onFailure(e, strMsg);
				e.printStackTrace();
				LogHelper.trace(strMsg);
				// Pull refreshes show no error panel on failure; onFinish still ends their
				// indicator.
				if (view == null) {
					doLoadfailed();
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				isStartGetData = true;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				isStartGetData = false;
				if (view == null) {
					long endtime = System.currentTimeMillis();
					// For example, if the reply comes after 200 ms, the hide is posted to run 400
					// ms later.
					long spacetime = endtime - starttime;
					// keep the loading view visible for at least 600 ms
					if (spacetime < 600) {
						mLoadingView.postDelayed(new Runnable() {

							@Override
							public void run() {
								if (mLoadingView != null
										&& mLoadingView.isShowing()) {
									mLoadingView.hide();
								}
							}
						}, 600 - spacetime);
					} else {
						if (mLoadingView != null && mLoadingView.isShowing()) {
							mLoadingView.hide();
						}
					}
				}
				if (view != null) {
					view.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
			}

			// Parsing only goes ahead when the body has both status and article keys; otherwise
			// the list is left unchanged and no error is shown.
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				boolean empty = TextUtils.isEmpty(t);
				try {
					if (!empty) {
						JSONObject jsonObject = new JSONObject(t);
						if (jsonObject.has("status")) {
							jsonObject.getString("status");
							if (jsonObject.has("article")) {
								JSONObject jsonArt = jsonObject
										.getJSONObject("article");
								JSONArray articles = jsonArt
										.getJSONArray("list");
								// An empty page leaves the current list as it is, and returns
								// before any adapter notify; the toast appears only for pull
								// refreshes.
								if (articles.length() == 0) {
									if (view != null && getActivity() != null) {
										Toast.makeText(getActivity(),
												"已经加载完全部内容",
												Toast.LENGTH_SHORT).show();
									}
									return;
								}
								// Without both paging values, the reply replaces the list. With
								// them, as in footer paging, the new items are appended after the
								// existing ones.
								if (article_id == null || touchPosition == null) {
									try {
										zixuns.clear();
										mZixunAdapter.notifyDataSetChanged();
									} catch (Exception e) {
									}
								}
								Zixun ziXun = null;
								for (int i = 0; i < articles.length(); i++) {
									JSONObject article = articles
											.getJSONObject(i);
									// getString throws if classid is missing, which ends the loop
									// through the JSONException catch. Articles whose classid
									// fails ZixunHelper.isZixun are skipped.
									String classid = article.getString("classid");
									if (classid != null) {
										if (ZixunHelper.isZixun(classid)) {
											if (ZixunHelper.isVedioZixun(classid)) {
												ziXun = new VideoZixun();
												((VideoZixun) ziXun)
														.setvFileid(article
																.getString("fileid"));
												((VideoZixun) ziXun)
														.setvDuration(article
																.getString("videolength"));
												((VideoZixun) ziXun)
														.setvVedioType(article
																.getString("videotype"));
												// Width and height are optional. Every other field
												// is read with getString, which throws on a missing
												// key and ends parsing; the catch below notifies
												// the adapter.
												if (article.has("anime_width")) {
													((VideoZixun) ziXun)
															.setvWidth(article
																	.getDouble("anime_width"));
												}
												if (article.has("anime_height")) {
													((VideoZixun) ziXun)
															.setvHeight(article
																	.getDouble("anime_height"));
												}
											} else {
												ziXun = new TuWenZixun();
												((TuWenZixun) ziXun)
														.setContentUrl(article
																.getString("fileurl"));
											}
											// These fields are shared by both item kinds and are
											// set after the kind-specific ones.
											ziXun.setID(article
													.getString("aricleid"));
											ziXun.setThumUrl(article
													.getString("thumburl"));
											ziXun.setTitle(article
													.getString("title"));
											ziXun.setSubTitle(article
													.getString("summary"));
											ziXun.setPublishtime(article
													.getString("updatetime"));
											ziXun.setZanNum(article
													.getString("top"));
											ziXun.setClassname(article
													.getString("classname"));
											ziXun.setAuthor(article
													.getString("author"));
											ziXun.setClassid(classid);
											ziXun.setComment_category_id(article.getString("comment_category_id"));
											if (ziXun != null) {
												zixuns.add(ziXun);
											}
										}
									}
								}
								// The adapter is notified once, after the whole page has been
								// added.
								mZixunAdapter.notifyDataSetChanged();
							}
						}
					}
				} catch (JSONException e) {
					// Items added before the failing article stay in the list and are shown by
					// this notify.
					e.printStackTrace();
					mZixunAdapter.notifyDataSetChanged();
				}
			}

		});

	}

	/**
	 * Tapping the panel this shows reaches onClick, which retries the first load.
	 */
	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * Shown only when a first load or retry fails, not when a pull fails.
	 */
	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		String article_id = null;
		// Pulling the footer pages from the ID of the last item held.
		if (mPtrlv.isFooterShown()) {// 加载更多
			// An exception thrown while starting the request ends the refresh indicator, so the
			// footer does not stay stuck loading.
			try {
				if (zixuns != null && zixuns.size() != 0) {
					// The last item's ID becomes article_id with touch "down". For example, with
					// 12 items loaded, item 11's ID asks for the page after it.
					article_id = zixuns.get(zixuns.size() - 1).getID();
					getAndSetHotzixun(mPtrlv, "down", article_id);
				} else {
					// With an empty list no ID is sent, so the reply fills the list as a fresh
					// load.
					getAndSetHotzixun(mPtrlv, "down", null);
				}
			} catch (Exception e) {
				mPtrlv.onRefreshComplete();
			}

		} else if (mPtrlv.isHeaderShown()) {// 下拉刷新
			try {
				// The header passes a null id, so no paging values are sent and the result
				// replaces the list.
				getAndSetHotzixun(mPtrlv, "down", null);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's item at the clicked position is cast to Integer and used as the index into
		// zixuns.
		int realposition = (Integer) parent.getAdapter().getItem(position);
		try {
			// The analytics event records the clicked title; any failure is ignored so the detail
			// screen still opens.
			Properties properties = new Properties();
			properties.setProperty("newsTitle", zixuns.get(realposition)
					.getTitle());
			TencentEventHelper.sendEvent(getActivity(), "hot_news_click",
					properties);
		} catch (Exception e) {
		}

		Intent intent = new Intent();
		// Picture-and-text items travel as an Intent extra. Other items are handed over through
		// TempObjectHelper instead, and the Intent carries nothing.
		if (ZixunHelper.isTuwenZixun(zixuns.get(realposition).getClassid())) {
			intent.setClass(getActivity(), ZixunTuWenDetailActivity.class);
			intent.putExtra("zixun", zixuns.get(realposition));
			startActivity(intent);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
					getActivity());
		} else {
			intent.setClass(getActivity(), ZixunVideoDetailActivity.class);
			TempObjectHelper.setObject(zixuns.get(realposition));
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			try {
				// Null arguments make this a first load, so the loading view is shown again.
				getAndSetHotzixun(null, null, null);
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
	}

}
