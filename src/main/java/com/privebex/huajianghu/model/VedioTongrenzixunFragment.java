/*
 * Shows a pull-to-refresh list of articles from category 9 of the article endpoint, twelve per
 * request, and opens a detail screen for the tapped one. Every load goes through
 * getAndSetHotzixun. A null view means a full-screen load that uses the spinner and the error
 * panel; a non-null view means a pull gesture that only needs its refresh state ended.
 * isStartGetData is set when a request starts and cleared when it finishes, and while it is set
 * further loads are dropped. Parsed items go into zixuns, which the adapter displays and which
 * onRefresh and onItemClick read back, so the list is created before the adapter is built in
 * onActivityCreated.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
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

/**
 * 视频同人资讯Fragment
 */
public class VedioTongrenzixunFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener,
		View.OnClickListener {
	/**
	 * Sent as the category_id parameter of every request made here.
	 */
	private static final String category_id = "9";
	private ZixunAdapter mZixunAdapter;
	/**
	 * Backing list shared with the adapter: the success handler fills or replaces it, onRefresh
	 * reads the last ID from it and onItemClick reads items by index.
	 */
	private ArrayList<Zixun> zixuns;
	/**
	 * True between a request's onStart and onFinish; while set, further load calls return at once
	 * and only end a pull's refresh state.
	 */
	private boolean isStartGetData;
	private CustomLoadingView mLoadingView;

	private ImageView static_loading;
	private TextView tip1, tip2;
	/**
	 * Error panel shown by doNoNetwork and doLoadfailed; tapping it retries through onClick.
	 */
	private View loadnotsuccess;

	private PullToRefreshListView mPtrlv;
	private ListView mZixunList;

	public VedioTongrenzixunFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_default_hotzixunfragment,
				container, false);
		
		mPtrlv = ((PullToRefreshListView) view
				.findViewById(R.id.list_default_hotzixun));
		// The inner ListView is the one that receives the adapter and the item-click listener in
		// onActivityCreated.
		mZixunList = mPtrlv.getRefreshableView();
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);

		loadnotsuccess.setOnClickListener(this);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogHelper.trace("DefaultHotzixunFragment onActivityCreated");

		mPtrlv.setOnRefreshListener(this);
		if (zixuns == null || zixuns.size() == 0) {// 以免view变动时读取零一次
			zixuns = new ArrayList<Zixun>();
			getAndSetHotzixun(null, null, null);
		}

		// The adapter is rebuilt on every call but wraps the same zixuns list, so items loaded
		// earlier show again without a new request.
		mZixunAdapter = new ZixunAdapter(getActivity(), zixuns,
				R.layout.item_zixun_list);
		mZixunAdapter.setDefault_ImageID(R.drawable.defaulthjh2);

		mZixunList.setOnItemClickListener(this);
		mZixunList.setAdapter(mZixunAdapter);
	}

	public static Fragment newInstance() {
		LogHelper.trace("DefaultHotzixunFragment newInstance");
		return new VedioTongrenzixunFragment();
	}

	/**
	 * 
	 * @param view
	 *            是否外部正在请求, 外部请求时，不使用view作为参数，网络加载时传入view做参数（收尾工作及布局选择）
	 * @param touchPosition
	 * @param article_id
	 */
	private void getAndSetHotzixun(final PullToRefreshListView view,
			String touchPosition, String article_id) {

		// Hide the error panel on every attempt; the branches below show it again only when a
		// full-screen load fails.
		loadnotsuccess.setVisibility(View.GONE);

		// A request is already in flight, so this one is dropped; a pull still gets
		// onRefreshComplete so its refresh state ends.
		if (isStartGetData) {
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
			// Start time used in onFinish to keep the spinner up for at least 600 ms.
			final long starttime = System.currentTimeMillis();
			String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";

			AsyncHttp http = new AsyncHttp();
			http.setTimeout(3000);
			RequestParams requestParams = new RequestParams();
			requestParams.put("category_id", category_id);
			requestParams.put("perpage", "12");
			requestParams.put("ver", ver);

			// Paging keys are sent only for a footer pull with a known last article; first loads,
			// retries and header pulls go out without them.
			if (view != null && touchPosition != null && article_id != null) {
				requestParams.put("touch", touchPosition);
				requestParams.put("article_id", article_id);
			}

			http.post("https://api.example-studio.example/article/get_article",
					requestParams, new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable throwable, String s) {
							super.onFailure(throwable, s);
							throwable.printStackTrace();
							LogHelper.trace(s);
							// Only a full-screen load shows the failure panel; a failed pull
							// leaves the list as it is.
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
							// Clearing the flag here lets the next load call proceed.
							isStartGetData = false;

							if (view == null) {
								long endtime = System.currentTimeMillis();
								long spacetime = endtime - starttime;
								// Keep the spinner visible for at least 600 ms: a response after
								// 200 ms hides it 400 ms later, and one after 900 ms hides it at
								// once; the null and isShowing checks skip a spinner already
								// hidden by doLoadfailed.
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
									}, 600 - spacetime);
								} else {
									if (mLoadingView != null
											&& mLoadingView.isShowing()) {
										mLoadingView.hide();
									}
								}
							}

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

							// An empty body changes nothing; the list and adapter stay as they
							// were.
							if (!TextUtils.isEmpty(content)) {

								JSONObject jsonObject;
								try {
									jsonObject = new JSONObject(content);
									if (jsonObject.has("status")) {
										jsonObject.getString("status");
										// Responses without a status or article key are ignored;
										// the items are read from article.list.
										if (jsonObject.has("article")) {
											JSONArray jsonArray = jsonObject
													.getJSONObject("article")
													.getJSONArray("list");
											if (jsonArray.length() != 0) {

												// When the id or the position is null, the list is
												// replaced rather than appended to. This covers the
												// first load, a retry, and every header pull (see
												// onRefresh).
												if (article_id == null
														|| touchPosition == null) {// 排除从外部请求数据，即如果是第一获取数据，清理旧数据
													try {
														zixuns.clear();
														mZixunAdapter
																.notifyDataSetChanged();
													} catch (Exception e) {

													}

												}

												// Each key read with getString must exist. A missing
												// key throws JSONException to the outer catch, which
												// ends the loop and notifies the adapter.
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject jsonItem = jsonArray
															.getJSONObject(i);

													String classid = jsonItem
															.getString("classid");

													// Items whose classid ZixunHelper does not accept
													// are skipped; accepted ones become a VideoZixun or
													// a TuWenZixun.
													if (classid != null
															&& ZixunHelper
																	.isZixun(classid)) {// 判断符合情况才加入资讯,也可在请求数据改善

														Zixun ziXun = null;

														if (ZixunHelper
																.isVedioZixun(classid)) {
															ziXun = new VideoZixun();
															((VideoZixun) ziXun)
																	.setvFileid(jsonItem
																			.getString("fileid"));
															((VideoZixun) ziXun)
																	.setvDuration(jsonItem
																			.getString("videolength"));
															((VideoZixun) ziXun)
																	.setvVedioType(jsonItem
																			.getString("videotype"));

															// Width and height are optional; when they are
															// absent the VideoZixun defaults of 16 and 9 remain.
															if (jsonItem
																	.has("anime_width")) {
																((VideoZixun) ziXun)
																		.setvWidth(jsonItem
																				.getDouble("anime_width"));
															}

															if (jsonItem
																	.has("anime_height")) {
																((VideoZixun) ziXun)
																		.setvHeight(jsonItem
																				.getDouble("anime_height"));
															}

														} else {
															ziXun = new TuWenZixun();

															((TuWenZixun) ziXun)
																	.setContentUrl(jsonItem
																			.getString("fileurl"));
														}
														ziXun.setID(jsonItem
																.getString("aricleid"));
														ziXun.setThumUrl(jsonItem
																.getString("thumburl"));
														ziXun.setTitle(jsonItem
																.getString("title"));
														ziXun.setSubTitle(jsonItem
																.getString("summary"));
														ziXun.setPublishtime(jsonItem
																.getString("updatetime"));
														ziXun.setZanNum(jsonItem
																.getString("top"));
														ziXun.setClassname(jsonItem
																.getString("classname"));

														ziXun.setAuthor(jsonItem
																.getString("author"));
														ziXun.setClassid(classid);
														ziXun.setComment_category_id(jsonItem
																.getString("comment_category_id"));

														if (ziXun != null) {
															zixuns.add(ziXun);
														}
													}

												}

												mZixunAdapter
														.notifyDataSetChanged();
											} else {
												// An empty page during a pull means there is nothing
												// more to load; a full-screen load with an empty
												// page shows no toast, and the getActivity check
												// avoids a toast once the fragment is detached.
												if (view != null && getActivity() != null) {
													Toast
															.makeText(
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
									mZixunAdapter.notifyDataSetChanged();
								}
							}
						}
					});

		}
	}

	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}

		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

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
		// A footer pull sends the last item's ID with touch "down", so results are appended. With
		// an empty list no id is sent, and the list is replaced.
		if (mPtrlv.isFooterShown()) {// 上拉加载更多
			try {
				if (zixuns == null || zixuns.size() == 0) {
					getAndSetHotzixun(mPtrlv, "down", null);
				} else {
					String article_id = zixuns.get(zixuns.size() - 1).getID();
					getAndSetHotzixun(mPtrlv, "down", article_id);
				}
			} catch (Exception e) {
				mPtrlv.onRefreshComplete();
			}
		} else if (mPtrlv.isHeaderShown()) {// 下拉刷新
			try {
				// A header pull passes no article_id. The request therefore carries no paging
				// keys, and the success handler clears the list before refilling it.
				getAndSetHotzixun(mPtrlv, "down", null);

			} catch (Exception e) {

			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		Adapter adapter = adapterView.getAdapter();
		// The adapter's item is read as an Integer index into zixuns, so getItem must return one
		// or the cast throws.
		int realposition = (Integer) adapter.getItem(position);

		Intent intent = new Intent();

		// Text-and-image articles travel in the intent extra zixun and open with the
		// right-direction transition; video articles are handed over through TempObjectHelper
		// instead, set before startActivity.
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
		// Tapping the error panel retries as a full-screen load; any exception from the attempt is
		// swallowed.
		case R.id.loadnotsuccess:
			try {
				getAndSetHotzixun(null, null, null);
			} catch (Exception e) {
			}

			break;
		}
	}

}
