/*
 * Shows a list of Baike entries from category 12 of the article endpoint, thirty per request, and
 * extends it when the footer is pulled. initData and onPageScrollOver start a load only when the
 * list is empty; an initData call made before onActivityCreated has built the list only sets
 * waittoload, and onActivityCreated then runs the load. getAndSetBaikes performs each load: a null
 * view means a full-screen load with spinner and error panel, a PullToAddView means a footer pull.
 * Results are only ever appended to baikes, and nothing here clears it, while onActivityCreated
 * replaces it with a new empty list. isStartGetData, set in onStart and cleared in onFinish, drops
 * overlapping loads.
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
import com.privebex.huajianghu.activity.BaikeDetailActivity;
import com.privebex.huajianghu.activity.FlingActivity;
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

public class XialanBaikeFragment extends Fragment implements ImageAndTitleAdapter.MOnItemClickListener, PullToAddView.OnFooterRefreshListener, IViewPagerItemListener, View.OnClickListener {

	private ListView list4choice;
	/**
	 * Set by initData when it is called before onActivityCreated has created baikes;
	 * onActivityCreated checks it and starts the deferred load.
	 */
	private boolean waittoload;
	private boolean isStartGetData;
	private CustomLoadingView mLoadingView;

	private PullToAddView mPullToRefreshView1;
	private ImageAndTitleAdapter imageAndTitleAdapter;
	private ArrayList<ImageAndTitleBaseModel> baikes;

	private ImageView static_loading;
	private TextView tip1, tip2;
	private View loadnotsuccess;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_baikefragment, container, false);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);

		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);

		loadnotsuccess.setOnClickListener(this);

		mPullToRefreshView1 = (PullToAddView) view.findViewById(R.id.pull_to_addintroduce);
		list4choice = (ListView) view.findViewById(R.id.list_choice);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mPullToRefreshView1.setOnFooterRefreshListener(this);

		// A new empty list on every call, so entries from an earlier view are dropped and have to
		// be loaded again.
		baikes = new ArrayList<ImageAndTitleBaseModel>();
		imageAndTitleAdapter = new ImageAndTitleAdapter(getActivity(), this,
				baikes, R.layout.item_introducechoicelist);
		imageAndTitleAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		list4choice.setAdapter(imageAndTitleAdapter);

		// 在视图就绪前请求过加载时，此处补上
		if (waittoload) {
			getAndSetBaikes(null, null, null);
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
	public void onItemClick(int position) {
		LogHelper.trace(position + "");

		Intent intent = new Intent(getActivity(), BaikeDetailActivity.class);
		// Items are cast to Baike; the success handler adds only Baike objects, so the cast holds
		// for lists filled here.
		intent.putExtra("imageUrl", ((Baike) baikes.get(position)).getImageUrl());
		intent.putExtra("description", ((Baike) baikes.get(position)).getDescription());
		intent.putExtra("contentsUrl", ((Baike) baikes.get(position)).getContentsUrl());
		startActivity(intent);

		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());

	}

	// 上拉加载更多
	@Override
	public void onFooterRefresh(PullToAddView view) {

		try {

			// With no entries yet, no last ID exists, so the request goes out without paging keys;
			// otherwise the last entry's ID is sent with touch down.
			if (baikes == null || baikes.size() == 0) {

				getAndSetBaikes(view, "down", null);
			} else {
				String article_id = baikes.get(baikes.size() - 1).getID();
				getAndSetBaikes(view, "down", article_id);
			}
		} catch (Exception e) {
			// If building the request throws, the footer's refresh state is still ended.
			if (view != null) {
				view.onFooterRefreshComplete();
			}
		}

	}

	/**
	 * 
	 * @param view
	 *            是否外部正在请求, 外部请求时，不使用view作为参数，网络加载时传入view做参数（收尾工作及布局选择）
	 * @param touchPosition
	 * @param article_id
	 */
	private void getAndSetBaikes(final PullToAddView view,
			String touchPosition, String article_id) {

		// 加载失败的重新加载显示设置
		loadnotsuccess.setVisibility(View.GONE);

		// A load is already running, so this call is dropped and only the footer's refresh state
		// is ended.
		if (isStartGetData) {

			if (view != null) {
				view.onFooterRefreshComplete();
			}
		} else if (!NetworkUtils.dataConnected(getActivity())) {

			// Offline: a full-screen load shows the no-network panel, while a footer pull just
			// ends its refresh state.
			if (view == null) {
				doNoNetwork();
			} else {
				view.onFooterRefreshComplete();
			}
		} else {

			if (view == null) {
				mLoadingView.show();
			}
			String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
			AsyncHttp http = new AsyncHttp();
			// A longer timeout and a larger page than the video list use: 10000 and 30 items per
			// request.
			http.setTimeout(10000);
			RequestParams requestParams = new RequestParams();
			requestParams.put("category_id", "12");
			requestParams.put("perpage", "30");
			requestParams.put("ver", ver);

			// Paging keys go out only for a footer pull that has a last ID; every other load sends
			// only category, page size and version.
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

							// Only a full-screen load shows the failure panel; a failed pull keeps
							// the current list.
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

							// Unlike the video list, the spinner hides as soon as the request
							// finishes, with no minimum display time.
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

								JSONObject jsonObject;
								try {
									jsonObject = new JSONObject(content);
									if (jsonObject.has("status")) {
										jsonObject.getString("status");
										if (jsonObject.has("article")) {
											JSONArray jsonArray = jsonObject
													.getJSONObject("article")
													.getJSONArray("list");
											// A non-empty page is appended after the existing
											// entries; nothing here clears the list first.
											if (jsonArray.length() != 0) {

												for (int i = 0; i < jsonArray
														.length(); i++) {
													Baike aData = new Baike();
													// Each item has its own catch: a missing key stops
													// filling that item, but it is still added with the
													// fields set so far. For example, an item lacking
													// attachurl keeps its ID, title and thumburl but
													// gets no image or contents URL.
													try {
														JSONObject jsonItem = jsonArray
																.getJSONObject(i);

														// The ID comes from aricleid, or else from id; with
														// neither key, no ID is set on the entry.
														if (jsonItem.has("aricleid")) {
															aData.setID(jsonItem
																	.getString("aricleid"));
														} else if (jsonItem
																.has("id")) {
															aData.setID(jsonItem
																	.getString("id"));
														}

														
														aData.setDescription(jsonItem
																.getString("title"));
														aData.setThumUrl(jsonItem
																.getString("thumburl"));
														aData.setImageUrl(jsonItem
																.getString("attachurl"));
														aData.setContentsUrl(jsonItem
																.getString("fileurl"));
													} catch (Exception e) {

													}

													baikes.add(aData);
												}

												imageAndTitleAdapter
														.notifyDataSetChanged(); // 获取数据后要更新
											} else {
												// An empty page shows the all-loaded toast for any
												// load, full-screen or pull, as long as the fragment
												// is attached.
												if (getActivity() != null) {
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
									// Malformed JSON or a missing article.list is only logged, and
									// the list stays unchanged.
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
		// Loads only when the list exists and is empty, so returning to a filled page does not
		// fetch again.
		if (baikes != null && baikes.size() == 0) {
			getAndSetBaikes(null, null, null);
		}
	}

	@Override
	public void initData() {
		// Before onActivityCreated the list is still null, so the load is deferred through
		// waittoload.
		if (baikes == null) {
			waittoload = true;

		} else {

			if (baikes.size() == 0) {
				getAndSetBaikes(null, null, null);
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:

			// Retry as a full-screen load, which also hides the error panel first.
			getAndSetBaikes(null, null, null);

			break;
		}
	}

}
