/*
 * Shows the search results for one search string, read from the fragment arguments, in a
 * pull-to-refresh list. The first load starts in onActivityCreated, and getAndSetSearchxuanxiu
 * posts the string with a hashed token to the search endpoint. Its "talent" and "activity" lists
 * fill the Xuanxiu3Model's two collections, which refreshAdapterModels folds into the rows the
 * adapter shows. The isStartGetData flag, set in onStart and cleared in onFinish, stops a second
 * request while one is running. Tapping a row opens the detail screen for a result, and the top
 * and comment counts it returns are written back into the remembered item.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.ui.show.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.adapter.CustomXuanxiu3Adapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.Xuanxiu3ItemClicklistener;
import com.privebex.huajianghu.custominterface.XuanxiuSearch3MoreClickListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's item, share and "more" click callback, as the pull-to-refresh listener and
 * as the click listener of the load-failure overlay.
 */
public class SubSearchXuanxiuFragment extends Fragment implements
		Xuanxiu3ItemClicklistener, PullToRefreshBase.OnRefreshListener,
		View.OnClickListener {

	private PullToRefreshListView list4searchResult;
	private String searchStr;
	private CustomXuanxiu3Adapter mXuanxiuAdapter;
	/**
	 * True from the request's onStart to its onFinish; while it is true, getAndSetSearchxuanxiu
	 * only completes a pending pull refresh and sends nothing.
	 */
	private boolean isStartGetData;
	private CustomLoadingView mLoadingView;
	private ListView listview;
	private View loadnotsuccess;
	private TextView tip1, tip2;
	private ImageView static_loading;
	/**
	 * Passed to startActivityForResult in onXuanxiuClick and compared in onActivityResult, so only
	 * results of that launch are handled.
	 */
	private int REQUESTCODE = 21849;
	/**
	 * Object taken from the adapter model list when a row is opened; onActivityResult edits it in
	 * place and then notifies the adapter.
	 */
	private XuanxiuModel mCurdetailxuanxiu;
	private ShareGroupView shareGroupView;
	private Xuanxiu3Model mXuanxiu3model;
	private TextView mSearchNothingtext;
	private View mSearch_nothing_view;

	/**
	 * The search string goes into the arguments Bundle so that onActivityCreated can read it, and
	 * the framework keeps arguments when it recreates the fragment.
	 */
	public static Fragment newInstance(String searchStr) {
		SubSearchXuanxiuFragment f = new SubSearchXuanxiuFragment();
		Bundle b = new Bundle();
		b.putString("searchStr", searchStr);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_searchresult, container,
				false);

		mLoadingView = (CustomLoadingView) v.findViewById(R.id.loadingview);
		loadnotsuccess = v.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) v.findViewById(R.id.tips_1);
		tip2 = (TextView) v.findViewById(R.id.tips_2);
		static_loading = (ImageView) v.findViewById(R.id.static_loading);
		// A tap on the failure overlay reaches onClick, which reloads with a null view, that is,
		// as a first load.
		loadnotsuccess.setOnClickListener(this);

		list4searchResult = (PullToRefreshListView) v
				.findViewById(R.id.list_xuanxiu);

		listview = list4searchResult.getRefreshableView();

		View topview = LayoutInflater.from(getActivity()).inflate(
				R.layout.xuanxiualphatopview, null);

		mSearch_nothing_view = v.findViewById(R.id.layout_search_nothing);
		mSearchNothingtext = (TextView) mSearch_nothing_view
				.findViewById(R.id.nothingtext);

		// The header is added here, before onActivityCreated sets the adapter; older Android
		// releases reject addHeaderView after setAdapter.
		listview.addHeaderView(topview);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The model must exist before the adapter, which is built around it and reads its rows.
		mXuanxiu3model = new Xuanxiu3Model();

		mXuanxiuAdapter = new CustomXuanxiu3Adapter(getActivity(),
				mXuanxiu3model, this);
		listview.setAdapter(mXuanxiuAdapter);

		list4searchResult.setOnRefreshListener(this);
		// searchStr has to be set before the first load, which sends it as the "username"
		// parameter.
		searchStr = getArguments().getString("searchStr");
		getAndSetSearchxuanxiu(null);
	}

	/**
	 * Shown only for a first load or retry (null view) when no data connection is found; a pull
	 * refresh just ends instead.
	 */
	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");// 提示文字
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * Called from onFailure only when the view argument is null, so a failed pull refresh shows no
	 * overlay.
	 */
	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");// 提示文字
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A result code of 0 is Activity.RESULT_CANCELED, so a cancelled detail screen changes
		// nothing.
		if (resultCode != 0) {
			if (requestCode == REQUESTCODE
					&& resultCode == XuanxiuDetailActivity.RESULTCODE
					&& data != null) {// 返回评论数和赞收藏数
				try {
					String xuanxiuid = data.getStringExtra("xuanxiuid");
					String top = data.getStringExtra("top");
					String commentcount = data.getStringExtra("commentcount");
					// Without an id the result can't be matched to a row, so it is ignored.
					if (xuanxiuid == null)
						return;

					// The id check drops results that belong to an item other than the one last
					// opened.
					if (mCurdetailxuanxiu != null
							&& mCurdetailxuanxiu.getID().equals(xuanxiuid)) {
						if (top != null) {
							mCurdetailxuanxiu.setTop(top);
						}
						if (commentcount != null) {
							mCurdetailxuanxiu.setCommentCount(commentcount);
						}
						mXuanxiuAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * A null view marks a first load or retry, which shows the loading view and the error
	 * overlays; a non-null view marks a pull refresh, where only onRefreshComplete ends the busy
	 * state.
	 */
	private void getAndSetSearchxuanxiu(final PullToRefreshListView view) {
		// The overlay is hidden first, so a retry does not leave the old error on screen while it
		// loads.
		loadnotsuccess.setVisibility(View.GONE);// 先tip不显示
		if (isStartGetData) {
			if (view != null) {
				view.onRefreshComplete();
			}
		} else if (!NetworkUtils.dataConnected(getActivity())) {// 当前网络不可用
			if (view == null) {
				doNoNetwork();
			} else {
				view.onRefreshComplete();
			}

		} else {
			if (view == null) {
				mLoadingView.show();
			}

			System.currentTimeMillis();

			// The search string is sent as "username", and the order is always "datetime".
			String username = searchStr;
			String order = "datetime";
			// The version code and the Unix timestamp go out as decimal strings; the timestamp
			// also feeds the token hash, so both must match.
			String ver = new StringBuilder(String.valueOf(FileUtils
					.getCurrentVersionCode(getActivity()))).toString();
			String datetime = new StringBuilder(String.valueOf(FileUtils
					.getCurrentUnixtimestamp())).toString();
			// token = md5(md5(datetime&username)&key)
			String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime
					+ "&" + username)
					+ "&"
					+ "YOUR_TOKEN_SECRET");

			AsyncHttp mAsyncHttp = new AsyncHttp();
			// The timeout is 10 * 1000 ms, ten seconds.
			mAsyncHttp.setTimeout(10 * 1000);
			RequestParams mRequestParams = new RequestParams();
			mRequestParams.put("username", username);
			mRequestParams.put("order", order);
			mRequestParams.put("ver", ver);
			mRequestParams.put("datetime", datetime);
			mRequestParams.put("token", token);
			mAsyncHttp.post("https://api.mobile.example/activity/searchindex",
					mRequestParams, new AsyncHttpResponseHandler() {

						// 开始请求数据
						@Override
						public void onStart() {
							super.onStart();
							isStartGetData = true;

						}

						// 请求完毕
						@Override
						public void onFinish() {
							super.onFinish();
							// onFinish runs on success and on failure alike, so this is the one
							// place that clears the busy flag, hides the loading view and ends a
							// pull refresh.
							isStartGetData = false;
							if (mLoadingView != null
									&& mLoadingView.isShowing()) {
								mLoadingView.hide();
							}
							try {
								if (view != null) {
									view.onRefreshComplete();
								}
							} catch (Exception e) {
							}
						}

						@Override
						public void onFailure(Throwable t) {
							super.onFailure(t);

						}

						// 请求成功
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							// An empty body is only logged; the list and overlays stay as they
							// were.
							if (!TextUtils.isEmpty(content)) {
								try {
									JSONObject mJsonObject = new JSONObject(
											content);

									if (mJsonObject.has("status")) {

										String status = mJsonObject
												.getString("status");

										if (status.equals("1")) {
											JSONArray listarray = null;
											// 处理”talent“下的内容
											if (mJsonObject.has("talent")) {
												JSONObject talentobject = mJsonObject
														.getJSONObject("talent");
												if (talentobject.has("list")) {
													listarray = talentobject
															.getJSONArray("list");

													// Clearing before decoding makes each response
													// replace the talent list. For example, 3 old items
													// and an empty "list" leave 0 items. If "talent" or
													// its "list" is missing, the old items stay.
													try {
														mXuanxiu3model
																.getmXuanxius()
																.clear();
														mXuanxiu3model
														.refreshAdapterModels(true);
														mXuanxiuAdapter
																.notifyDataSetChanged();
													} catch (Exception e) {
													}

													if (listarray.length() == 0)// 接口提交了有“talent”但是“list”里没有数组的情况
														;// do nothing
													else {
														for (int i = 0; i < listarray
																.length(); i++) {
															XuanxiuModel xuanxiucontent = XuanxiuHelper
																	.decodeXuanxiuModel(listarray
																			.getJSONObject(i));
															// Entries that decode to null are skipped, so 5
															// entries with one null give 4 items.
															if (xuanxiucontent != null)
																mXuanxiu3model
																		.getmXuanxius()
																		.add(xuanxiucontent);
														}

														mXuanxiu3model
																.refreshAdapterModels(true);
														mXuanxiuAdapter
																.notifyDataSetChanged();
													}
												}
											}

											// The same replace-then-fill steps, for the "activity"
											// list, go into getmHuodongs through
											// decodeHuodongXuanxiuModel.
											if (mJsonObject.has("activity")) {
												JSONObject huodongobject = mJsonObject
														.getJSONObject("activity");
												if (huodongobject.has("list")) {
													listarray = huodongobject
															.getJSONArray("list");

													try {
														mXuanxiu3model
																.getmHuodongs()
																.clear();
														mXuanxiu3model
														.refreshAdapterModels(true);
														mXuanxiuAdapter
																.notifyDataSetChanged();
													} catch (Exception e) {
													}

													if (listarray.length() == 0) {
														;// do nothing
													} else {
														for (int i = 0; i < listarray
																.length(); i++) {
															XuanxiuModel xuanxiucontent = XuanxiuHelper
																	.decodeHuodongXuanxiuModel(listarray
																			.getJSONObject(i));
															if (xuanxiucontent != null)
																mXuanxiu3model
																		.getmHuodongs()
																		.add(xuanxiucontent);
														}
														mXuanxiu3model
																.refreshAdapterModels(true);
														mXuanxiuAdapter
																.notifyDataSetChanged();
													}
												}
											}

											// The empty check looks at the combined adapter rows,
											// so results in either section keep the list visible.
											if (mXuanxiu3model != null
													&& mXuanxiu3model
															.getmAdapterModels().size() != 0) {
												mSearch_nothing_view
														.setVisibility(View.GONE);
											} else {
												mSearchNothingtext
														.setText("该用户还没有上传靓照");
												mSearch_nothing_view
														.setVisibility(View.VISIBLE);
												list4searchResult
														.setVisibility(View.GONE);
											}

										} else if (status.equals("-11")) {
											if (mXuanxiu3model == null
													|| mXuanxiu3model
															.getmAdapterModels().size() == 0) {
												mSearchNothingtext
														.setText("没有找到符合条件的用户");
												mSearch_nothing_view
														.setVisibility(View.VISIBLE);
												list4searchResult
														.setVisibility(View.GONE);
											}

										}
									}

								} catch (JSONException e) {
									// A malformed body is logged together with its content; the
									// lists keep whatever was filled before the error.
									e.printStackTrace();
									LogHelper.trace(content + "内容错误!!!!!!!");
								}
							} else {
								LogHelper.trace("内容为空！！！");
							}
						}

						@Override
						public void onFailure(Throwable e, String strMsg) {
							super.onFailure(e, strMsg);
							e.printStackTrace();
							LogHelper.trace(strMsg);
							// Only a first load or retry shows the failure overlay; a failed pull
							// refresh is ended by onFinish alone.
							if (view == null) {
								doLoadfailed();
							}

						}

					});
		}

	}

	@Override
	public void onRefresh() {

		// A pull from the header only ends the refresh; only a pull from the footer reloads, and
		// that reload replaces the lists rather than adding a page.
		if (list4searchResult.isHeaderShown()) {
			if (list4searchResult != null)
				list4searchResult.onRefreshComplete();
		} else if (list4searchResult.isFooterShown()) {
			getAndSetSearchxuanxiu(list4searchResult);

		}

	}

	@Override
	public void onMoreClick(int moretype) {
		// The "more" type and search string go to the host activity only if it implements
		// XuanxiuSearch3MoreClickListener; otherwise the click does nothing.
		if (getActivity() instanceof XuanxiuSearch3MoreClickListener) {
			((XuanxiuSearch3MoreClickListener) getActivity())
					.onXuanxiuSearch3MoreOnclick(moretype, searchStr);
		}

	}

	@Override
	public void onXuanxiuClick(int position) {
		Intent intent = new Intent(getActivity(), XuanxiuDetailActivity.class);

		// position indexes getmAdapterModels, and each entry is cast to Xuanxiu3AdapterModel to
		// reach its XuanxiuModel.
		intent.putExtra("xuanxiumodel",
				((Xuanxiu3AdapterModel) mXuanxiu3model.getmAdapterModels()
						.get(position)).getmXuanxiuModel());

		mCurdetailxuanxiu = ((Xuanxiu3AdapterModel) mXuanxiu3model
				.getmAdapterModels().get(position)).getmXuanxiuModel();

		startActivityForResult(intent, REQUESTCODE);

		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
				getActivity());
	}

	@Override
	public void onXuanxiuShareClick(int position) {
		ShareEntity mShareEntity = new ShareEntity();
		mShareEntity.setTitle("江湖选秀");
		// Summary, image and redirect all come from the row at position; the image path is
		// prefixed with Const.IMAGE_BASIC_HOST.
		mShareEntity.setSummary(((Xuanxiu3AdapterModel) mXuanxiu3model
				.getmAdapterModels().get(position)).getmXuanxiuModel()
				.getDescription());
		mShareEntity.setImg_url(Const.IMAGE_BASIC_HOST
				+ ((Xuanxiu3AdapterModel) mXuanxiu3model.getmAdapterModels()
						.get(position)).getmXuanxiuModel().getThumUrl());
		mShareEntity.setRedirect_url(((Xuanxiu3AdapterModel) mXuanxiu3model
				.getmAdapterModels().get(position)).getmXuanxiuModel()
				.getShareurl());
		// Each share click builds a new ShareGroupView, shown over the fragment's root view.
		shareGroupView = new ShareGroupView(getActivity(), mShareEntity, null);
		shareGroupView.show(getView());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the failure overlay repeats the first load, including the network check and the
		// loading view.
		case R.id.loadnotsuccess:
			getAndSetSearchxuanxiu(null);

			break;

		default:
			break;
		}

	}

}
