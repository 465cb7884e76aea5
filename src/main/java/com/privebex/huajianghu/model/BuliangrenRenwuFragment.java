/*
 * Shows a list of entries fetched from the article service and opens a detail screen for a tapped
 * entry. A full-page load comes from initData, from onPageScrollOver or from a tap on the failure
 * page, and the pull view's footer asks for the next page; all of these go through getAndSetRenwu.
 * Its callbacks append parsed items to renwus, which the adapter shares, and then notify the
 * adapter. isStartGetData keeps one request in flight at a time, and waittoload defers a load that
 * was asked for before onActivityCreated built the list.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.PeopleDetailActivity;
import com.privebex.huajianghu.adapter.ImageAndTitleAdapter;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.views.PullToAddView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuliangrenRenwuFragment extends Fragment implements
		ImageAndTitleAdapter.MOnItemClickListener,
		PullToAddView.OnFooterRefreshListener, IViewPagerItemListener,
		View.OnClickListener {
	private ListView list4choice;
	private CustomLoadingView mLoadingView;
	private PullToAddView mPullToRefreshView1;
	/**
	 * Set in onStart and cleared in onFinish of the HTTP callback; while it is true, new load
	 * requests are dropped.
	 */
	private boolean isStartGetData;
	private View loadnotsuccess;
	private ArrayList<ImageAndTitleBaseModel> renwus;// 话将人物数据
	private ImageAndTitleAdapter imageAndTitleAdapter;
	/**
	 * Set by initData when it runs before the list exists, so that onActivityCreated starts the
	 * first load.
	 */
	private boolean waittoload;
	private ImageView static_loading;
	private TextView tip1;
	private TextView tip2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_renwufragment, container,
				false);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		mPullToRefreshView1 = (PullToAddView) view
				.findViewById(R.id.pull_to_addintroduce);
		list4choice = (ListView) view.findViewById(R.id.list_choice);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mPullToRefreshView1.setOnFooterRefreshListener(this);
		// The adapter holds this same list, so later additions appear after notifyDataSetChanged.
		renwus = new ArrayList<ImageAndTitleBaseModel>();
		imageAndTitleAdapter = new ImageAndTitleAdapter(getActivity(), this,
				renwus, R.layout.item_introducechoicelist);
		imageAndTitleAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		list4choice.setAdapter(imageAndTitleAdapter);
		if (waittoload) {
			getAndSetRenwu(null, null, null);
		}
	}

	// 没有链接网络或者未开启网络权限
	private void doNoNetwork() {
		// Stops the spinner and reveals the tappable failure page with the no-network icon and
		// tips.
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		this.tip1.setText("网络未连接，请检查网络");
		this.tip2.setText("点击页面刷新");
		this.loadnotsuccess.setVisibility(View.VISIBLE);
	}

	// 请求遇到错误
	private void doLoadfailed() {
		// Same failure page, but with the no-content icon and text; it is reached only from
		// full-page loads whose request failed.
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		this.tip1.setText("未获取到内容");
		this.tip2.setText("点击页面刷新");
		this.loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(int itemPosition) {
		LogHelper.trace(itemPosition + "");
		Intent intent = new Intent(getActivity(),
				PeopleDetailActivity.class);
		Bundle bundle = new Bundle();
		// The whole list is passed along with a position reduced modulo the list size; for
		// example, position 7 with 5 entries gives 2.
		bundle.putSerializable("peoples", renwus);
		intent.putExtra("peoplesbundleid", bundle);
		intent.putExtra("position", itemPosition % renwus.size());
		startActivity(intent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
				getActivity());
	}

	@Override
	public void onFooterRefresh(PullToAddView view) {
		try {
			// An empty list has no anchor ID, so the request goes out without touch or article_id.
			if (renwus == null || renwus.size() == 0) {
				getAndSetRenwu(view, "down", null);
			} else {
				// The last loaded item's ID anchors the request for the next batch.
				String article_id = renwus.get(renwus.size() - 1).getID();
				getAndSetRenwu(view, "down", article_id);
			}

		} catch (Exception e) {
			// Any exception still ends the footer refresh, so the footer is not left in its
			// loading state.
			if (view != null) {
				view.onFooterRefreshComplete();
			}
		}

	}

	// 从列表获取更多内容
	private void getAndSetRenwu(final PullToAddView view, String touchPosition,
			String article_id) {
		// A null view means a full-page load that drives the spinner and the failure page. A
		// non-null view means a footer load that only reports completion back to the footer. The
		// failure page is hidden first, so a retry removes it before the outcome is known.
		loadnotsuccess.setVisibility(View.GONE);
		// A request is already running, so this call is dropped and the footer is released.
		if (isStartGetData) {
			if (view != null) {
				view.onFooterRefreshComplete();
			}
			return;
		}
		if (!NetworkUtils.dataConnected(getActivity())) {
			if (view == null) {
				doNoNetwork();
			} else {
				view.onFooterRefreshComplete();
			}

		} else {
			if (view == null) {
				mLoadingView.show();
			}

			// 请求地址:
			final String url = "https://api.mobile.example/article/get_article";

			String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";

			AsyncHttp ah = new AsyncHttp();
			ah.setTimeout(10 * 1000);

			RequestParams params = new RequestParams();
			// Category 20, with up to 200 items per page; ver carries the app's version code.
			params.put("category_id", "20");

			params.put("perpage", "200");
			params.put("ver", ver);
			// Paging fields are sent only for footer loads that have an anchor ID.
			if (view != null && touchPosition != null && article_id != null) {
				params.put("touch", touchPosition);
				params.put("article_id", article_id);
			}

			ah.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(Throwable t,
						String strMsg) {
					super.onFailure(t, strMsg);
					t.printStackTrace();
					LogHelper.trace(strMsg);
					// A failed footer load is only logged; only full-page loads switch to the
					// failure page.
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
					// Clears the in-flight flag so the next request can start, then stops the
					// spinner and releases the footer.
					super.onFinish();
					isStartGetData = false;
					if (mLoadingView != null && mLoadingView.isShowing()) {
						mLoadingView.hide();
					}
					try {
						if (view != null) {
							view.onFooterRefreshComplete();
						}
					} catch (Exception e) {
					}

				}

				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);

				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (!TextUtils.isEmpty(content)) {

						JSONObject mjs = null;
						try {
							mjs = new JSONObject(content);
							// Only the presence of status is checked; entries are read from
							// article.list.
							if (mjs.has("status")) {
								mjs.getString("status");
								if (mjs.has("article")) {
									JSONArray articles = mjs.getJSONObject(
											"article").getJSONArray("list");
									// An empty list means there is nothing more to load, so a
									// toast says so and renwus stays unchanged.
									if (articles.length() == 0) {
										Toast.makeText(getActivity(),
												"已经加载完全部内容",
												Toast.LENGTH_SHORT).show();
									} else {
										for (int i = 0; i < articles.length(); i++) {
											Renwu mDedailInfoModel = new Renwu();

											// getString throws on a missing field, which aborts
											// the rest of this item, but the partly filled item is
											// still added below.
											try {
												JSONObject mArticleinfo = articles
														.getJSONObject(i);

												// The ID comes from aricleid when present, otherwise
												// from id; with neither key, the ID stays unset.
												if (mArticleinfo
														.has("aricleid")) {
													String id = mArticleinfo
															.getString("aricleid");
													mDedailInfoModel.setID(id);
												} else if (mArticleinfo
														.has("id")) {

													String id = mArticleinfo
															.getString("id");
													mDedailInfoModel.setID(id);
												}

												String title = mArticleinfo
														.getString("title");

												mDedailInfoModel
														.setDescription(title);

												String thumb = mArticleinfo
														.getString("thumburl");

												mDedailInfoModel
														.setThumUrl(thumb);

												String attachurl = mArticleinfo
														.getString("attachurl");

												mDedailInfoModel
														.setImageUrl(attachurl);

												String cont_url = mArticleinfo
														.getString("fileurl");
												// A random query suffix makes each content URL
												// distinct; for example, page.html becomes
												// page.html?0.4812.
												String position = cont_url
														+ "?" + Math.random();
												mDedailInfoModel
														.setContentsUrl(position);

												mDedailInfoModel
														.setDetailBagDrawable(R.drawable.a2_04);
											} catch (Exception e) {

											}

											renwus.add(mDedailInfoModel);
										}

										imageAndTitleAdapter
												.notifyDataSetChanged();
									}
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
							// Unparseable JSON is only logged, and no items are added.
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
		// Loads only while the list exists and is still empty, so coming back to this page does
		// not fetch again.
		if (renwus != null) {
			if (renwus.size() == 0) {
				getAndSetRenwu(null, null, null);
			}
		}

	}

	@Override
	public void initData() {
		// The list is null until onActivityCreated runs, so the load is deferred through
		// waittoload.
		if (renwus == null) {
			waittoload = true;
		} else {
			if (renwus.size() == 0) {
				getAndSetRenwu(null, null, null);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			// Tapping the failure page retries as a full-page load.
			getAndSetRenwu(null, null, null);
			break;

		default:
			break;
		}
	}
}
