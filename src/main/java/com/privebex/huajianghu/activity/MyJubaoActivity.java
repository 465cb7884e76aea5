/*
 * Shows the signed-in user's reports in a pull-to-refresh list, loaded page by page from a
 * report-list endpoint. onCreate first checks that the stored user has both a GUID and an icon
 * URL. If so, it builds the views and requests page 1; if not, it shows a toast and finishes.
 * initData sends a signed POST, and its handler turns each report, plus the note it refers to when
 * one is present, into a MyJubaoModel in myjubaoModels, which the adapter displays. A header pull
 * loads the next page, tapping the error panel reloads page 1, and tapping a row opens
 * JubaoDetailActivity.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.privebex.huajianghu.adapter.MyjubaoAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.model.JiangHuQuan;
import com.privebex.huajianghu.model.MyJubaoModel;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.TencentEventHelper;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.HuajianghuApplication;

/**
 * 我的举报列表
 */
public class MyJubaoActivity extends FlingActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
	private TextView btn_back;
	private PullToRefreshListView pullToRefreshListView;
	private CustomLoadingView mLoadingView;
	private TextView tv_tittle;
	private XLUser mXLUser;
	private ListView mListview;
	private MyjubaoAdapter mAdapter;
	private ArrayList<MyJubaoModel> myjubaoModels;
	private View loadnotsuccess;
	/**
	 * Next page to request. It is set to 1 before the first load and reset to 1 whenever a page-1
	 * response is applied. It then goes up by one after each non-empty page, so once page 1 has
	 * arrived it is 2.
	 */
	private int mCurrentPage;
	/**
	 * True between the handler's onStart and onFinish. While it is set, initData returns early, so
	 * two loads never run at once.
	 */
	private boolean isStartGetData;
	private ImageView static_loading;
	private TextView tip1;
	private TextView tip2;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mXLUser = UserHelper.readUserInfo(this);
		// Both the GUID and the icon URL must be non-empty. The GUID is later sent with every
		// request and goes into the token.
		if (!TextUtils.isEmpty(mXLUser.getGuID())
				&& !TextUtils.isEmpty(mXLUser.getIconUrl())) {
			setContentView(R.layout.activity_myjubao);
			// 透明状态栏
			super.setTopStatus();
			// 我的民声
			TencentEventHelper.sendEvent(this, "my_myReport");
			initFlingView(null, DIRECTION_LEFT);
			// init must run before initData, which uses loadnotsuccess, mLoadingView and the
			// adapter's list.
			init();
			mCurrentPage = 1;
			initData(mCurrentPage, null);
		} else {
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void init() {
		btn_back = (TextView) findViewById(R.id.btn_back);
		tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
		tv_tittle.setText("我的举报");
		btn_back.setOnClickListener(this);

		pullToRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.lv_myjubao);
		mListview = pullToRefreshListView.getRefreshableView();
		myjubaoModels = new ArrayList<MyJubaoModel>();
		mAdapter = new MyjubaoAdapter(this, myjubaoModels);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(this);
		pullToRefreshListView.setOnRefreshListener(this);

		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) this.findViewById(R.id.tips_1);
		tip2 = (TextView) this.findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
	}

	/**
	 * Shows the error panel with the no-network image. Tapping that panel calls initData(1, null)
	 * to retry.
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
	 * 获取内容失败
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

	// 初始化数据
	private void initData(int page,
			final PullToRefreshListView refreshListView) {
		// Hides the error panel first, so every retry starts without it.
		loadnotsuccess.setVisibility(View.GONE);
		// A load is already running, so this call only ends the pull animation and sends nothing.
		if (isStartGetData) {
			if (refreshListView != null)
				refreshListView.onRefreshComplete();
			return;
		}
		// With no data connection a pull just ends its animation, while a full-screen load shows
		// the no-network panel.
		if (!NetworkUtils.dataConnected(this)) {
			if (refreshListView != null) {
				refreshListView.onRefreshComplete();
			} else {
				doNoNetwork();
			}
			return;
		}

		if (refreshListView == null) {
			mLoadingView.show();
		}
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		// The timestamp and version code are turned into strings, because each request field is
		// sent as a string.
		String currentTimestamp = FileUtils.getCurrentUnixtimestamp() + "";
		String app_version = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
		String guid = mXLUser.getGuID();
		String security = mXLUser.getSecurity();
		// The device ID goes out under the field name serial_number.
		String deviceid = FileUtils.getDeviceID(this);
		// The token is MD5(MD5(guid&deviceid&security&timestamp)&app key). The same four values
		// are also sent as plain fields below.
		String str = guid + "&" + deviceid + "&" + security
				+ "&" + currentTimestamp;
		str = FileUtils.getMD5Str(str) + "&" + "YOUR_APP_KEY";
		str = FileUtils.getMD5Str(str);
		requestParams.put("guid", guid);
		requestParams.put("serial_number", deviceid);
		requestParams.put("security", security);
		requestParams.put("datetime", currentTimestamp);
		requestParams.put("token", str);
		requestParams.put("ver", app_version);
		requestParams.put("perpage", "20");
		// The page is sent as a number string, for example "2" for the second page.
		requestParams.put("page", page + "");
		http.post("https://community.example/report/get_report_list", requestParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						// A failed pull shows nothing extra; onFinish still ends its animation.
						if (refreshListView == null) {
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
						// onFinish clears the in-flight flag and hides the loading UI whether the
						// request succeeded or failed. Any exception while doing so is ignored.
						isStartGetData = false;
						try {
							if (mLoadingView != null
									&& mLoadingView.isShowing()) {
								mLoadingView.hide();
							}
							if (refreshListView != null) {
								refreshListView.onRefreshComplete();
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);
						// Responses that are empty, have no status, have a status other than "1",
						// or have no list array are dropped silently, and the current list stays
						// as it is.
						if (TextUtils.isEmpty(arg0))
							return;
						try {
							JSONObject jsonObject = new JSONObject(arg0);
							if (!jsonObject.has("status"))
								return;
							String status = jsonObject.getString("status");// 只有status为1，才算接口调用成功
							if (!"1".equals(status))
								return;
							JSONArray jsonArray = jsonObject
									.optJSONArray("list");
							if (jsonArray == null)
								return;
							// An empty page means there are no more reports. mCurrentPage is not
							// advanced, and only a pull shows the "all loaded" toast.
							if (jsonArray.length() == 0) {
								if (refreshListView != null) {
									Toast.makeText(MyJubaoActivity.this,
											"已经加载完全部内容", Toast.LENGTH_SHORT)
											.show();
								}
								return;
							}
							// Page 1 replaces the list and any other page appends to it. For
							// example, a page-1 response clears the list, sets mCurrentPage to 1,
							// and the next line raises it to 2.
							if (page == 1) {
								myjubaoModels.clear();
								mCurrentPage = 1;
							}
							mCurrentPage++;// 请求下一页
							for (int i = 0; i < jsonArray.length(); i++) {
								MyJubaoModel myJubaoModel;
								JSONObject jsonObject2 = jsonArray
										.optJSONObject(i);
								// List entries that are not JSON objects are skipped and add no
								// row.
								if (jsonObject2 != null) {
									myJubaoModel = new MyJubaoModel();
									myJubaoModel.setId(jsonObject2
											.optString("id"));
									myJubaoModel.setUid(jsonObject2
											.optString("uid"));
									myJubaoModel.setCommunity_id(jsonObject2
											.optString("community_id"));
									myJubaoModel.setCommunity_uid(jsonObject2
											.optString("community_uid"));
									myJubaoModel.setReport_type(jsonObject2
											.optString("report_type"));
									myJubaoModel.setDatetime(jsonObject2
											.optString("datetime"));
									myJubaoModel.setStatus(jsonObject2
											.optString("status"));
									myJubaoModel.setCommunity_username(jsonObject2
											.optString("community_username"));
									// If community_note is missing, or is present but not an
									// object, the report is marked as deleted and gets no
									// JiangHuQuan.
									if (jsonObject2.has("community_note")) {
										JSONObject jsonO = jsonObject2
												.optJSONObject("community_note");
										if (jsonO == null) {
											myJubaoModel
													.setdel(true);// 内容已经被删除
										} else {
											JiangHuQuan jiangHuQuan = new JiangHuQuan();
											jiangHuQuan.setCommunityId(jsonO
													.optString("community_id"));
											jiangHuQuan.setTypeid(jsonO
													.optString("type_id"));
											jiangHuQuan.setId(jsonO
													.optString("id"));
											jiangHuQuan.setUid(jsonO
													.optString("uid"));
											jiangHuQuan.setUsername(jsonO
													.optString("username"));
											jiangHuQuan.setDatetime(jsonO
													.optString("datetime"));
											jiangHuQuan.setContent_text(jsonO
													.optString("content"));
											// 缩略图
											ArrayList<String> contentThumbImageUrls = new ArrayList<String>();
											JSONArray thumburls = jsonO
													.optJSONArray("thumburl");
											if (thumburls != null) {
												// A one-element thumburl may be an object holding an
												// images path plus width and height, or a plain path
												// string. Longer arrays are read as strings. Each
												// path is prefixed with Const.IMAGE_BASIC_HOST, so
												// ["a.jpg","b.jpg"] becomes two full URLs.
												if (thumburls.length() == 1) {
													Object o = thumburls.get(0);
													if (o instanceof JSONObject) {
														contentThumbImageUrls
																.add(Const.IMAGE_BASIC_HOST
																		+ ((JSONObject) o)
																				.optString("images"));
														jiangHuQuan
																.setImagewidth(((JSONObject) o)
																		.optInt("width",
																				0));
														jiangHuQuan
																.setImageheight(((JSONObject) o)
																		.optInt("height",
																				0));
													} else {
														contentThumbImageUrls
																.add(Const.IMAGE_BASIC_HOST
																		+ thumburls.optString(0));
													}
												} else {
													for (int j = 0; j < thumburls
															.length(); j++) {
														contentThumbImageUrls
																.add(Const.IMAGE_BASIC_HOST
																		+ thumburls
																				.optString(j));
													}
												}
											}
											jiangHuQuan
													.setContent_thumb_images(contentThumbImageUrls);
											// The first thumbnail becomes the cover image. If
											// there are no thumbnails, no cover is set.
											if (contentThumbImageUrls != null
													&& contentThumbImageUrls
															.size() != 0) {
												jiangHuQuan
														.setContentimagethum(contentThumbImageUrls
																.get(0));
											}
											// images
											ArrayList<String> contentImageUrls = new ArrayList<String>();
											JSONArray imageurls = jsonO
													.optJSONArray("images");
											// Full-size image paths get the same host prefix; a
											// missing images array gives an empty list.
											if (imageurls != null) {
												for (int j = 0; j < imageurls
														.length(); j++) {
													contentImageUrls
															.add(Const.IMAGE_BASIC_HOST
																	+ imageurls
																			.optString(j));
												}
											}
											jiangHuQuan
													.setContent_iamges(contentImageUrls);
											myJubaoModel
													.setJiangHuQuan(jiangHuQuan);
										}
									} else {
										myJubaoModel.setdel(true);// 内容已经被删除
									}
									myjubaoModels.add(myJubaoModel);
								}
							}
							// The adapter is told about the change once, after the whole page has
							// been parsed.
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.loadnotsuccess:
			// Tapping the error panel reloads from page 1 with the full-screen loading view.
			initData(1, null);
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A header pull requests mCurrentPage, which is the next page, and its rows are appended.
		// A footer pull only ends the animation and loads nothing.
		if (pullToRefreshListView.isHeaderShown()) {
			initData(mCurrentPage, pullToRefreshListView);
		} else if (pullToRefreshListView.isFooterShown()) {
			pullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int temp = -1;
		try {
			Adapter adapterView = (Adapter) parent.getAdapter();
			// The adapter's getItem result is cast to Integer and used as an index into
			// myjubaoModels. A negative value or any exception returns without opening anything.
			temp = (Integer) adapterView.getItem(position);
			if (temp < 0)
				return;
		} catch (Exception e) {
			return;
		}
		Intent jubaoDetailIntent = new Intent(this, JubaoDetailActivity.class);
		// The report's id is passed to the detail screen under the key "jbid".
		jubaoDetailIntent.putExtra("jbid", myjubaoModels.get(temp).getId());
		startActivity(jubaoDetailIntent);
	}

}
