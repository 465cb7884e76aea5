/*
 * Shows one list of XuanxiuModel items for the tab and type ids passed in the arguments, loaded
 * from a remote endpoint 20 per page. initData(boolean, boolean) drives every load. A first load
 * shows the spinner, pull-to-refresh replaces the list, and load-more asks for items after the
 * last one held by sending that item's id and uid. Results land in datas, the list shared with
 * XuanxiuAdapter2, so each change is followed by notifyDataSetChanged. Opening an item records it
 * so that a "top" value returned by the detail screen can be copied back onto it.
 */
package com.privebex.huajianghu.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.adapter.XuanxiuAdapter2;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonXuanxiuFragment extends Fragment implements
		IViewPagerItemListener, MListviewOnItemClickListener, View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private String mTypeID;
	private String mTabID;
	private ListView listview;
	private ArrayList<XuanxiuModel> datas;
	private XuanxiuAdapter2 mXuanxiuAdapter;
	/**
	 * Set when the pager asks for data before onActivityCreated has created datas;
	 * onActivityCreated then runs the deferred first load.
	 */
	private boolean waittoload;
	private RefreshLayout refreshLayout;
	private CustomLoadingView mLoadingView;
	private View loadnotsuccess;
	private TextView tip1, tip2;
	private ImageView static_loading;

	/**
	 * Request code for the detail screen; onActivityResult accepts results only under this code.
	 */
	private int REQUESTCODE = 0x5560;

	/**
	 * The item opened last. Only this item can take a returned top value.
	 */
	private XuanxiuModel mCurdetailxuanxiu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_xialanxuanxiu,
				container, false);
		refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeRefresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setColorSchemeResources(R.color.orange);

		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);

		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);

		loadnotsuccess.setOnClickListener(this);

		listview = (ListView) view.findViewById(R.id.list_xuanxiu);
		// The 5 dp empty header and footer only add spacing above and below the rows.
		ImageView v = new ImageView(getActivity());
		v.setLayoutParams(new AbsListView.LayoutParams(0, ScreenHelper.dip2px(5)));
		listview.addHeaderView(v);
		ImageView footer = new ImageView(getActivity());
		footer.setLayoutParams(new AbsListView.LayoutParams(0, ScreenHelper.dip2px(5)));
		listview.addFooterView(footer);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// datas is created here rather than in onCreateView. Until then it is null, and the
		// pager-facing initData() uses that null to defer loading.
		datas = new ArrayList<XuanxiuModel>();
		mXuanxiuAdapter = new XuanxiuAdapter2(getActivity(), this, datas);
		listview.setAdapter(mXuanxiuAdapter);
		// A fragment created without arguments throws a NullPointerException here.
		mTypeID = getArguments().getString("XuanXiuTypeID");
		mTabID = getArguments().getString("XuanXiuTabID");
		if (waittoload) {
			initData(true, false);
		}
	}

	/**
	 * Shows the error panel; tapping it retries through onClick.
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
	public void onResume() {
		super.onResume();
		try {
			mXuanxiuAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled: nothing changed in the detail screen.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		// Only results from the detail screen's own RESULTCODE that also carry an Intent are
		// applied.
		if (requestCode == this.REQUESTCODE && resultCode == XuanxiuDetailActivity.RESULTCODE
				&& data != null) {
			try {
				String xuanxiuid = data.getStringExtra("xuanxiuid");
				String top = data.getStringExtra("top");

				if (xuanxiuid == null) {
					return;
				}

				// The returned id must match the opened item, so a result for a different item
				// leaves the list untouched.
				if (mCurdetailxuanxiu != null && mCurdetailxuanxiu.getId().equals(xuanxiuid)
						&& top != null) {
					mCurdetailxuanxiu.setTop(top);
					mXuanxiuAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * isFirst shows the spinner and, on failure, the error panel. isLoadMore requests the page
	 * after the last item held. The callers use these combinations: first loads use (true,false),
	 * refresh uses (false,false), and load-more uses (false,true).
	 */
	private void initData(final boolean isFirst, final boolean isLoadMore) {

		// A detached fragment has no context for the request or its views.
		if (getActivity() == null) {
			return;
		}

		loadnotsuccess.setVisibility(View.GONE);

		String next_id = null;
		String uid = null;
		String touchPosition = null;

		// No request is sent here, so onFinish will not reset the indicators; they are stopped
		// here instead.
		if (!NetworkUtils.dataConnected(getActivity())) {
			refreshLayout.setRefreshing(false);
			refreshLayout.setLoading(false);
			doNoNetwork();
			return;
		}

		if (isFirst) {
			mLoadingView.show();
		}

		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10000);

		RequestParams requestParams = new RequestParams(
				FileUtils.getCommonParams(getActivity()));
		requestParams.put("tab_id", mTabID);
		requestParams.put("type_id", mTypeID);
		requestParams.put("perpapge", "20");
		// Load-more on an empty list sends no cursor. It becomes a full request, and its result
		// replaces the list.
		if (isLoadMore && datas.size() > 0) {
			next_id = datas.get(datas.size() - 1).getId();
			uid = datas.get(datas.size() - 1).getUid();
			touchPosition = "down";
		}

		if (touchPosition != null && next_id != null && uid != null) {
			requestParams.put("touch", touchPosition);
			requestParams.put("talent_id", next_id);
			requestParams.put("uid", uid);
		}

		FileUtils.setPostToken(requestParams);

		// Final copies for the handler. A null copy later marks the request as a fresh load whose
		// result replaces the list.
		final String finalNext_id = next_id;
		final String finalTouchPosition = touchPosition;
		final String finalUid = uid;
		http.post("https://api.mobile.example/talent/new/hotTalent", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable t,
							String strMsg) {
						super.onFailure(t, strMsg);
						t.printStackTrace();
						LogHelper.trace(strMsg);
						// Only a first load shows the error panel; a failed refresh or load-more
						// keeps the current items.
						if (isFirst) {
							doLoadfailed();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();

						// Once the request finishes, both pull indicators and the spinner are
						// cleared.
						refreshLayout.setRefreshing(false);
						refreshLayout.setLoading(false);

						try {
							if (mLoadingView != null
									&& mLoadingView.isShowing()) {
								mLoadingView.hide();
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
							try {
								JSONObject jsonObject = new JSONObject(content);
								// A missing status, a status other than "1", or a missing data
								// field returns without changing the list.
								if (!jsonObject.has("status")
										|| !jsonObject.getString("status")
												.equals("1")) {
									return;
								}
								if (!jsonObject.has("data")) {
									return;
								}
								JSONArray jsonObject2 = jsonObject
										.getJSONArray("data");
								// An empty page shows a toast only if items are already shown,
								// then turns off load-more. onRefresh turns it back on.
								if (jsonObject2.length() == 0) {
									if ((datas != null) && (datas.size() != 0)) {
										Toast.makeText(
												HuajianghuApplication
														.getContext(),
												"已经加载完全部内容",
												Toast.LENGTH_SHORT).show();
									}
									refreshLayout.post(new Runnable() {
										@Override
										public void run() {
											refreshLayout.setLoadEnable(false);
										}
									});
									return;
								}

								// The list is cleared only after a fresh load has returned a
								// non-empty page. A refresh that fails or returns nothing keeps
								// the old items.
								if ((finalNext_id == null)
										|| finalTouchPosition == null
										|| finalUid == null) {
									try {
										datas.clear();
										mXuanxiuAdapter.notifyDataSetChanged();
									} catch (Exception e) {
									}
								}
								XuanxiuModel xuanxiucontent;
								Log.d("CommonXuanxiu",
										"jsonObject2.length()"
												+ jsonObject2.length());
								for (int i = 0; i < jsonObject2.length(); i++) {
									xuanxiucontent = XuanxiuHelper
											.decodeXuanxiuModel(jsonObject2
													.getJSONObject(i));
									// Entries the decoder returns as null are skipped.
									if (xuanxiucontent != null)
										datas.add(xuanxiucontent);
								}
								mXuanxiuAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
								LogHelper.trace(content + "内容错误!!!!!!!");
							}

						} else {
							LogHelper.trace("内容为空！！！");

						}
					}
				});
	}

	@Override
	public void onPageScrollOver() {
		if (datas != null && datas.size() == 0) {
			initData(true, false);
		} else {
			try {
				mXuanxiuAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void initData() {
		// A null datas means onActivityCreated has not run yet, so the load is deferred through
		// waittoload.
		if (datas == null) {
			waittoload = true;
		} else if (datas.size() == 0) {
			initData(true, false);
		} else {
			try {
				mXuanxiuAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onMListviewItemClick(int itemPosition) {
		// itemPosition indexes datas directly.
		Intent intent = new Intent(getActivity(), XuanxiuDetailActivity.class);
		intent.putExtra("xuanxiumodel", datas.get(itemPosition));
		mCurdetailxuanxiu = datas.get(itemPosition);
		startActivityForResult(intent, REQUESTCODE);
	}

	@Override
	public void onRefresh() {
		// Turns load-more back on in case an earlier empty page turned it off.
		refreshLayout.setLoadEnable(true);

		initData(false, false);
	}

	@Override
	public void onLoad() {
		initData(false, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retrying from the error panel counts as a first load, so the spinner shows again.
		case R.id.loadnotsuccess:
			initData(true, false);

			break;

		default:
			break;
		}
	}
}
