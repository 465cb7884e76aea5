/*
 * Shows a paged list of the signed-in user's comments or mentions. The "leixing" extra selects the
 * endpoint and is also passed to the adapter. initData posts a signed request for 20 records at a
 * time; pull-to-refresh asks for the first page again, and load-more continues from the last
 * record held. Each response is parsed into MyComment objects appended to mComments, the same list
 * the adapter shows, and onFinish redraws it. A missing network or a failed first page shows an
 * overlay that retries when tapped. Tapping a row opens the thread for that comment.
 */
package com.privebex.huajianghu.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.MyCommentAdapter;
import com.privebex.huajianghu.model.MyComment;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.activity.TieziCommentMoreActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityCommentActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	private TextView tv_tittle;
	private TextView btn_back;
	private ListView mListview;
	private TextView tv_ifhasnotop;
	private MyCommentAdapter mAdapter;
	private String leixing;
	/**
	 * Shared with mAdapter, so changes appear only after notifyDataSetChanged, which onFinish
	 * calls.
	 */
	private ArrayList<MyComment> mComments;
	private RefreshLayout refreshLayout;
	private View loadnotsuccess;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;
	private XLUser mUser;
	private String postUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycomment);
		mUser = UserHelper.readUserInfo();
		if (TextUtils.isEmpty(mUser.getGuID())) {
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			finish();
		}
		leixing = getIntent().getStringExtra("leixing");
		// "comment" and "community_comment" pick the two endpoints; the title comes from the
		// "title" extra in initviews.
		if (leixing.equals("comment")) {
			postUrl = "https://comment.api.example/user/comment/list";
		} else if (leixing.equals("community_comment")) {
			postUrl = "https://community.api.example/community/get_note/at_list";
		}
		initviews();
		mComments = new ArrayList<>();
		mAdapter = new MyCommentAdapter(this, mComments, leixing);
		mListview.setAdapter(mAdapter);
		mListview.setEmptyView(tv_ifhasnotop);
		// Spaces rows 5 dp apart, converted to pixels for this screen.
		mListview.setDividerHeight(ScreenHelper.dip2px(5.0F));
		mListview.setOnItemClickListener(this);
		initData(true, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * isFirst shows the spinner, clears old records once a non-empty page arrives, and shows the
	 * failure overlay on error. isLoadMore sends the last record as the cursor. Callers pass
	 * either (true, false) or (false, true).
	 */
	private void initData(final boolean isFirst, boolean isLoadMore) {
		loadnotsuccess.setVisibility(View.GONE);// 隐藏网络错误提示页面
		if (!NetworkUtils.dataConnected(CommunityCommentActivity.this)) {// 无网络
			doNoNetwork();
		} else {
			if (isFirst) {
				// Posted so the spinner is set after the layout pass, since this can run from
				// onCreate.
				refreshLayout.post(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(true);
					}
				});
			}
			final AsyncHttp http = new AsyncHttp();
			http.setTimeout(20000);
			final RequestParams requestParams = new RequestParams();
			final String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			final String guid = mUser.getGuID();
			final String security = mUser.getSecurity();
			final String ver = FileUtils.getCurrentVersionCode() + "";
			final String deviceid = FileUtils.getDeviceID(this);
			// Signs the request as MD5(MD5(guid&deviceid&security&datetime) + "&" + key +
			// "-COMMENT"), where the inner fields are the same values sent below.
			final String token = FileUtils
					.getMD5Str(FileUtils
							.getMD5Str(guid + "&" + deviceid + "&" + security
									+ "&" + datetime)
							+ "&"
							+ "YOUR_SECRET_KEY"
							+ "-COMMENT");
			String community_id = "";
			String from_uid = "";
			// The first page sends empty cursor fields. Load-more sends the last record's
			// community_id and from_uid, and sends empty fields too if the list is still empty.
			if (isLoadMore && mComments.size() != 0) {
				community_id = mComments.get(mComments.size() - 1)
						.getCommunity_id();
				from_uid = mComments.get(mComments.size() - 1).getFrom_uid();
			}
			requestParams.put("datetime", datetime);
			requestParams.put("token", token);
			requestParams.put("perpage", "20");
			requestParams.put("guid", guid);
			requestParams.put("security", security);
			requestParams.put("serial_number", deviceid);
			requestParams.put("ver", ver);
			requestParams.put("community_id", community_id);
			requestParams.put("from_uid", from_uid);
			http.post(postUrl, requestParams,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							// Only a failed first page shows the overlay; a failed load-more just
							// stops its indicator in onFinish.
							if (isFirst) {
								doLoadfailed();
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Resets both indicators and redraws from whatever mComments now
							// holds.
							refreshLayout.setRefreshing(false);
							refreshLayout.setLoading(false);
							mAdapter.notifyDataSetChanged();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							if (TextUtils.isEmpty(content)) {
								return;
							}
							try {
								JSONObject obj = new JSONObject(content);
								// Only the string status "1" is parsed; any other response leaves
								// the list as it was.
								if (obj.has("status")
										&& obj.getString("status").equals("1")) {
									JSONObject useinfo = obj
											.optJSONObject("userinfo");
									String toiconurl;
									if (useinfo.has("avatar")
											&& !TextUtils.isEmpty(useinfo
													.optString("avatar"))
											&& !useinfo.optString("avatar")
													.equalsIgnoreCase("null")) {
										toiconurl = useinfo.getString("avatar");
									} else {
										toiconurl = useinfo
												.optString("third_avatar");
									}
									// 开始解析数据
									JSONArray arr = obj
											.optJSONArray("list");
									if (arr == null) {
										return;
									} else {
										// An empty page with records already shown means the end
										// was reached: a toast appears and load-more is switched
										// off.
										if (arr.length() == 0) {// 没有更多记录了
											if (mComments == null
													|| mComments.size() == 0) {
											} else {
												Toast.makeText(
														CommunityCommentActivity.this,
														"已经加载完全部内容",
														Toast.LENGTH_SHORT)
														.show();
												refreshLayout
														.post(new Runnable() {
															@Override
															public void run() {
																// Stays off until onRefresh switches it back on.
																refreshLayout
																		.setLoadEnable(false);// 直接禁用加载
															}
														});
												return;// 没有更多记录了
											}
										}
										// The clear happens here, after a non-empty response, so a
										// failed refresh keeps the old records visible.
										if (isFirst) {// 如果是第一页，删除原来所有的记录。
											mComments.clear();
										}
										for (int i = 0; i < arr.length(); i++) {
											JSONObject jsonobj = arr
													.optJSONObject(i);
											// Null entries in the array are skipped.
											if (jsonobj != null) {// 不为空
												MyComment one = new MyComment();
												one.setMycontent(jsonobj
														.optString("content"));
												one.setMydatetime(jsonobj
														.optString("datetime"));
												one.setCategory_id(jsonobj
														.optString("category_id"));
												one.setComment_id(jsonobj
														.optString("comment_id"));
												one.setRecord_id(jsonobj.optString("record_id"));
												one.setMyiconurl(jsonobj.optString("avatar"));
												one.setFrom_uid(jsonobj.optString("from_uid"));
												one.setId(jsonobj.optString("id"));
												one.setCommunity_id(jsonobj.optString("community_id"));
												one.setReply_id(jsonobj.optString("reply_id"));
												// 只保留带有 from 信息的记录
												if (jsonobj.has("from")) {
													JSONObject jsonobjfrom = jsonobj
															.optJSONObject("from");
													one.setTonickname(jsonobjfrom
															.optString("username"));
													one.setTocontent(jsonobjfrom
															.optString("content"));
													one.setUid(jsonobjfrom
															.optString("uid"));
													// Uses "avatar" unless it is missing, empty or the
													// text "null", and falls back to "third_avatar"
													// otherwise.
													if (jsonobjfrom.has("avatar")
															&& !TextUtils.isEmpty(jsonobjfrom.optString("avatar"))
															&& !jsonobjfrom.optString("avatar").equalsIgnoreCase("null")) {
														toiconurl=jsonobjfrom.getString("avatar");
													} else {
														toiconurl=jsonobjfrom.optString("third_avatar");
													}										
													one.setToiconurl(toiconurl);
													mComments.add(one);
												}
											}
										}
									}
								}
							} catch (Exception e) {
							}
						}
					});
		}

	}

	private void initviews() {
		refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setColorSchemeResources(R.color.orange);

		btn_back = (TextView) findViewById(R.id.btn_back);
		tv_tittle = (TextView) findViewById(R.id.tv_toptittle);

		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);

		// Tapping the overlay retries as a first-page load.
		loadnotsuccess.setOnClickListener(this);

		tv_tittle.setText(getIntent().getStringExtra("title"));
		btn_back.setOnClickListener(this);
		mListview = (ListView) findViewById(R.id.lv_mycomments);
		tv_ifhasnotop = (TextView) findViewById(R.id.tv_ifhasnotop);
	}

	/**
	 * Stops both indicators and shows the overlay with the no-network icon; initData hides the
	 * overlay again on the next attempt.
	 */
	private void doNoNetwork() {
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * Shares the same overlay as doNoNetwork but uses the no-content icon and text.
	 */
	private void doLoadfailed() {
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			initData(true, false);
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Turns load-more back on after an earlier end-of-list response switched it off.
		refreshLayout.setLoadEnable(true);
		initData(true, false);
	}

	@Override
	public void onLoad() {
		initData(false, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int currentid;
		try {
			// Expects the adapter's getItem to return an Integer index into mComments. Any other
			// type, or a failing lookup, ends the click without action.
			currentid = (Integer) parent.getAdapter().getItem(position);
		} catch (Exception e) {
			return;
		}
		// A negative index opens nothing. Otherwise the record's id, community_id and reply_id are
		// passed on to the thread screen.
		if (currentid >= 0) {
			TieziCommentMoreActivity.startInstance(this,
					mComments.get(currentid).getId(), mComments.get(currentid)
							.getCommunity_id(), mComments.get(currentid)
							.getReply_id());
		}
	}

}
