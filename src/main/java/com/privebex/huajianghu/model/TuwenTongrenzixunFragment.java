/*
 * Shows a pull-to-refresh list of articles for category "8", fetched by HTTP POST and parsed from
 * JSON into Zixun objects held in zixuns and shown by mZixunAdapter. onCreateView binds the views.
 * onActivityCreated builds the adapter and starts the first load with a null view, which marks a
 * full-screen load that shows the loading view and, on error, the failure panel. onRefresh passes
 * the pull-to-refresh widget instead, so a failed pull only ends the spinner. isStartGetData is
 * set in onStart and cleared in onFinish, and blocks overlapping requests. Item taps open a detail
 * screen, and tapping the failure panel retries the load.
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
import com.privebex.huajianghu.utils.ZixunHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuwenTongrenzixunFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Sent with every request as the category_id parameter.
	 */
	private static final String category_id = "8";
	/**
	 * The adapter wraps this same list, so getAndSetHotzixun changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<Zixun> zixuns;
	private PullToRefreshListView mPtrlv;
	private ListView mZixunList;
	private ZixunAdapter mZixunAdapter;
	private CustomLoadingView mLoadingView;
	/************ 无数据及网络加载失败 ************/
	private View loadnotsuccess;
	private TextView tip1, tip2;
	private ImageView static_loading;
	/**
	 * While true, getAndSetHotzixun starts no request and only ends a pending pull.
	 */
	private boolean isStartGetData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_default_hotzixunfragment,
				container, false);
		mPtrlv = (PullToRefreshListView) view
				.findViewById(R.id.list_default_hotzixun);
		mZixunList = mPtrlv.getRefreshableView();
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		/************** 无数据及网络加载失败 ***************/
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		// The failure panel doubles as a retry button, handled in onClick.
		loadnotsuccess.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogHelper.trace("DefaultHotzixunFragment onActivityCreated");
		mPtrlv.setOnRefreshListener(this);
		// When zixuns already holds items, no request is made and the new adapter shows them as
		// they are.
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
		return new TuwenTongrenzixunFragment();
	}

	/**
	 * A null view means an initial or retry load; a non-null view means a pull on mPtrlv. touch
	 * and article_id are sent only when the view and both strings are non-null.
	 */
	private void getAndSetHotzixun(final PullToRefreshListView view,
			final String touchPosition, final String article_id) {
		// Hidden first so a retry clears an earlier error panel.
		loadnotsuccess.setVisibility(View.GONE);
		if (isStartGetData) {
			// A request is already in flight, so the pull ends without a second request.
			if (view != null) {
				view.onRefreshComplete();
			}
		} else if (!NetworkUtils.dataConnected(getActivity())) {
			if (view == null) {
				doNoNetwork();
			} else {
				view.onRefreshComplete();
			}
		} else {
			if (view == null) {
				mLoadingView.show();
			}
			// Used in onFinish to keep the loading view up for at least 600 ms.
			final long starttime = System.currentTimeMillis();
			String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
			AsyncHttp http = new AsyncHttp();
			http.setTimeout(3000);
			RequestParams params = new RequestParams();
			params.put("category_id", category_id);
			// Page size requested from the server.
			params.put("perpage", "12");
			params.put("ver", ver);
			if (view != null && touchPosition != null && article_id != null) {
				params.put("touch", touchPosition);
				params.put("article_id", article_id);
			}

			http.post("https://api.mobile.example/article/get_article", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							t.printStackTrace();
							LogHelper.trace(strMsg);
							// A failed pull only ends its spinner in onFinish; the failure panel
							// is reserved for full-screen loads.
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
								long spacetime = endtime - starttime;
								// For example, a response after 200 ms hides the loading view 400
								// ms later, while one after 900 ms hides it at once. The null and
								// isShowing checks in run cover the view having been hidden in the
								// meantime.
								if (spacetime < 600) {
									mLoadingView.postDelayed(new Runnable() {

										@Override
										public void run() {
											if (mLoadingView != null
													&& mLoadingView
															.isShowing()) {
												mLoadingView.hide();
											}
										}
									}, (600 - spacetime));
								} else {
									if (mLoadingView != null
											&& mLoadingView.isShowing()) {
										mLoadingView.hide();
									}
								}
							}
							// Runs after success and failure alike, so the pull spinner always
							// stops.
							if (view != null) {
								view.onRefreshComplete();
							}
						}

						@Override
						public void onFailure(Throwable e) {
							super.onFailure(e);
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							// An empty body leaves the list and screen as they were.
							if (!TextUtils.isEmpty(content)) {
								JSONObject jsonObject;

								try {
									jsonObject = new JSONObject(content);
									if (jsonObject.has("status")) {
										// Only the presence of the status key is required; its
										// value is not used.
										jsonObject.getString("status");
										if (jsonObject.has("article")) {
											JSONObject articleJsonObject = jsonObject
													.getJSONObject("article");
											JSONArray articleList = articleJsonObject
													.getJSONArray("list");
											// An empty page means nothing more to load; only a
											// pull gets the toast.
											if (articleList.length() != 0) {

												// Clears the list unless both a touch position and
												// an article id were given. So a pull without a
												// known last id, and every header pull, replaces the
												// list rather than appending to it.
												if (article_id == null || touchPosition == null) {
													try {
														zixuns.clear();
														mZixunAdapter
																.notifyDataSetChanged();
													} catch (Exception e) {
													}
												}
												for (int i = 0; i < articleList
														.length(); i++) {
													JSONObject articleObject = articleList
															.getJSONObject(i);
													Zixun ziXun = null;
													String classid = articleObject
															.getString("classid");
													// Entries whose classid is not a zixun type are
													// skipped. A missing key makes getString throw
													// JSONException, which ends the loop. Entries
													// already added stay in zixuns, and the catch below
													// notifies the adapter.
													if (classid != null
															&& ZixunHelper
																	.isZixun(classid)) {

														// Video entries need fileid, videolength and
														// videotype, and read anime_width and anime_height
														// only when present.
														if (ZixunHelper
																.isVedioZixun(classid)) {
															ziXun = new VideoZixun();
															((VideoZixun) ziXun)
																	.setvFileid(articleObject
																			.getString("fileid"));
															((VideoZixun) ziXun)
																	.setvDuration(articleObject
																			.getString("videolength"));
															((VideoZixun) ziXun)
																	.setvVedioType(articleObject
																			.getString("videotype"));
															if (articleObject
																	.has("anime_width")) {
																((VideoZixun) ziXun)
																		.setvWidth(articleObject
																				.getDouble("anime_width"));
															}
															if (articleObject
																	.has("anime_height")) {
																((VideoZixun) ziXun)
																		.setvHeight(articleObject
																				.getDouble("anime_height"));
															}
														} else {
															// Any other zixun classid is handled as
															// picture-and-text and needs fileurl.
															ziXun = new TuWenZixun();
															((TuWenZixun) ziXun)
																	.setContentUrl(articleObject
																			.getString("fileurl"));
														}
														// The ID comes from the key "aricleid"; onRefresh
														// sends the last item's ID back as article_id on a
														// footer pull.
														ziXun.setID(articleObject
																.getString("aricleid"));
														ziXun.setThumUrl(articleObject
																.getString("thumburl"));
														ziXun.setTitle(articleObject
																.getString("title"));
														ziXun.setSubTitle(articleObject
																.getString("summary"));
														ziXun.setPublishtime(articleObject
																.getString("updatetime"));
														ziXun.setZanNum(articleObject
																.getString("top"));
														ziXun.setClassname(articleObject
																.getString("classname"));
														ziXun.setAuthor(articleObject
																.getString("author"));
														ziXun.setClassid(classid);
														ziXun.setComment_category_id(articleObject
																.getString("comment_category_id"));
														if (ziXun != null) {
															zixuns.add(ziXun);
														}
													}
												}
												// One notify after the whole page, not one per item.
												mZixunAdapter
														.notifyDataSetChanged();
											} else {
												if (view != null && getActivity() != null) {
													Toast.makeText(
															getActivity(),
															"已经加载完全部内容",
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									// Shows any entries added before the parse error; a
									// full-screen load still shows the failure panel on top.
									mZixunAdapter.notifyDataSetChanged();
									if (view == null) {
										doLoadfailed();
									}
								}
							}
						}
					});
		}
	}

	/** 没有网络情况下的业务处理 */
	private void doNoNetwork() {
		// Differs from doLoadfailed only in icon and tip text.
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();

		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/** 加载失败 */
	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();

		}
		// Same panel as doNoNetwork, with the no-content icon and tip.
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		// With an empty list, the footer pull sends no article_id, so it behaves like a fresh load
		// that replaces the list.
		if (mPtrlv.isFooterShown()) {
			try {
				if (zixuns == null || zixuns.size() == 0) {
					getAndSetHotzixun(mPtrlv, "down", null);
				} else {
					// The last item's ID marks the position to load from, so a footer pull appends
					// the next page.
					String article_id = zixuns.get(zixuns.size() - 1).getID();
					getAndSetHotzixun(mPtrlv, "down", article_id);
				}
			} catch (Exception ex) {
				// Any exception while starting the request ends the pull so the spinner does not
				// hang.
				mPtrlv.onRefreshComplete();
			}
		} else if (mPtrlv.isHeaderShown()) {
			try {
				// The header pull sends no article id, so a successful response replaces the list.
				getAndSetHotzixun(mPtrlv, "down", null);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's getItem result is cast to Integer and used as the index into zixuns.
		int realposition = (Integer) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		if (ZixunHelper.isTuwenZixun(zixuns.get(realposition).getClassid())) {
			intent.setClass(getActivity(), ZixunTuWenDetailActivity.class);
			// Only the picture-and-text screen adds the FlingActivity transition.
			intent.putExtra("zixun", zixuns.get(realposition));
			startActivity(intent);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
					getActivity());
		} else {
			intent.setClass(getActivity(), ZixunVideoDetailActivity.class);
			// The video screen receives the item through TempObjectHelper rather than an intent
			// extra.
			TempObjectHelper.setObject(zixuns.get(realposition));
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			try {
				// Retries as a full-screen load, showing the loading view again.
				getAndSetHotzixun(null, null, null);
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
	}
}
