/*
 * Shows the posts in which the signed-in user was mentioned. Each post is an expandable group, and
 * its children are the mention and reply entries that the user sent or received. onCreate reads
 * the stored user and then calls initData. initData posts a signed request, parses the JSON into
 * AtMeAdapterModel groups and writes them into atMeAdapterModels, the list the adapter reads. Pull
 * gestures call initData again, either with no cursor, which replaces the list, or with the last
 * group's ids, which appends. isStartGetData blocks overlapping loads. Group clicks open the post.
 * Child and reply clicks open a send dialog, and its listener posts the reply and inserts a local
 * copy into the shown list.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.AtMeExpanableAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.AtMeItemListener;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.db.UpdateRecordsDb;
import com.privebex.huajianghu.model.AtMeAdapterModel;
import com.privebex.huajianghu.model.JiangHuQuan;
import com.privebex.huajianghu.model.ReplayAtMeModel;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.views.JHQBottomSendDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.HuajianghuApplication;

/**
 * The activity handles its own back and retry clicks, group and child clicks and pull events. It
 * is also passed to the adapter as the AtMeItemListener that reply taps call back into.
 */
public class AtMeActivity extends FlingActivity implements
		View.OnClickListener, ExpandableListView.OnGroupClickListener,
		PullToRefreshBase.OnRefreshListener, AtMeItemListener,
		ExpandableListView.OnChildClickListener {
	private TextView btn_back, tv_tittle;
	/**
	 * The same list instance is handed to the adapter in init. Loads change it in place with clear
	 * and addAll, then call notifyDataSetChanged, so it must not be reassigned.
	 */
	private ArrayList<AtMeAdapterModel> atMeAdapterModels;
	private View loadnotsuccess;
	private TextView tip1, tip2;
	private ImageView static_loading;
	private ExpandableListView mListview;
	private AtMeExpanableAdapter mAdapter;
	/**
	 * Set true in the request's onStart and false in its onFinish. initData checks it so a second
	 * load cannot start while one is in flight.
	 */
	private boolean isStartGetData;
	private CustomLoadingView mLoadingView;
	private JHQBottomSendDialog mCommentEditDialog;
	private PullToRefreshExpandableListView pullToRefreshListView;
	/**
	 * Read once in onCreate. Its uid decides which entries are kept, and its guid and security
	 * sign the list and group-reply requests.
	 */
	private XLUser mXLUser;
	 
	@Override
	protected void onCreate(Bundle parmbundle) {
		super.onCreate(parmbundle);
		// 获取用户信息
		mXLUser = UserHelper.readUserInfo(AtMeActivity.this);
		// Without a guid or icon URL the activity finishes before setContentView. init never runs
		// in that case, so every view field stays null.
		if(TextUtils.isEmpty(mXLUser.getGuID())||TextUtils.isEmpty(mXLUser.getIconUrl())){
			Toast.makeText(AtMeActivity.this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			setContentView(R.layout.activity_atme);
			super.setTopStatus();
			initFlingView(null, FlingActivity.DIRECTION_LEFT);
			init();
			// A null refresh view means a first load: the full-screen loading view and error panel
			// are used instead of a pull indicator.
			initData(null);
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
		tv_tittle.setText("@我");
		btn_back.setOnClickListener(AtMeActivity.this);
		pullToRefreshListView = (PullToRefreshExpandableListView)findViewById(R.id.lv_atme);
		
		// Groups, children, the header view and listeners all go on the inner ExpandableListView,
		// while pull events come from the wrapper.
		mListview = pullToRefreshListView.getRefreshableView();
		atMeAdapterModels = new ArrayList<AtMeAdapterModel>();
		mAdapter = new AtMeExpanableAdapter(AtMeActivity.this,
				atMeAdapterModels, AtMeActivity.this);
		mListview.setAdapter(mAdapter);
		View headerView = LayoutInflater.from(AtMeActivity.this).inflate(
				R.layout.activity_musicdetail_headerview, null);
		mListview.addHeaderView(headerView);
		mListview.setOnGroupClickListener(AtMeActivity.this);
		mListview.setOnChildClickListener(AtMeActivity.this);
		// onRefresh tells the two pull directions apart with isFooterShown and isHeaderShown on
		// this wrapper.
		pullToRefreshListView.setOnRefreshListener(this);
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);

		// Error panel shared by doNoNetwork and doLoadfailed. Tapping it reaches onClick, which
		// retries as a first load.
		loadnotsuccess = (View) findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(AtMeActivity.this);
	}

	/**
	 * Reached only on a first load or retry (refresh view null) with no data connection. It swaps
	 * the spinner for the no-network panel.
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
	 * Called from onFailure only when no pull gesture is active. An empty body or a status other
	 * than "1" does not reach here, so those leave the screen as it was.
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

	/**
	 * First load, retry, header pull, or footer pull on an empty list. No cursor is sent, and a
	 * non-empty result replaces the whole list.
	 */
	private void initData(PullToRefreshExpandableListView refreshview) {
		initData(refreshview, null, null,null);
	}

	/**
	 * refreshview is null for a first load and non-null for a pull, and a pull's indicator has to
	 * be completed on every exit. Cursor fields are sent only when refreshview, touchPosition and
	 * community_id are all non-null.
	 */
	private void initData(final PullToRefreshExpandableListView refreshview,
			final String touchPosition, final String community_id,final String fromuid) {
		// Hidden at the start of every attempt, so a retry clears an earlier error panel.
		loadnotsuccess.setVisibility(View.GONE);
		// A pull made during a running load just ends its own indicator, and no second request is
		// sent.
		if (isStartGetData) {
			if (refreshview != null)
				refreshview.onRefreshComplete();
			return;
		}
		// Offline: a first load shows the no-network panel, while a pull only stops its indicator
		// and shows no message.
		if (!NetworkUtils.dataConnected(AtMeActivity.this)) {
			if (refreshview == null) {
				doNoNetwork();
			} else {
				refreshview.onRefreshComplete();
			}
			return;
		} else {
			if (refreshview == null) {
				mLoadingView.show();
			}
		}
		AsyncHttp http = new AsyncHttp();
		// The request times out after 3000 ms, and a timeout goes through onFailure.
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication
				.getContext()) + "";
		String guid = mXLUser.getGuID();
		String security = mXLUser.getSecurity();
		String deviceid = FileUtils.getDeviceID(AtMeActivity.this);
		// The token is MD5 of (MD5 of m + "&" + the app key string). For example, guid "g1",
		// device "d1", security "s1" and datetime "1000" give m = "g1&d1&s1&1000".
		String m = guid + "&" + deviceid + "&" + security + "&" + datetime;
		String token_v = FileUtils.getMD5Str(FileUtils.getMD5Str(m) + "&"
				+ "YOUR_APP_KEY");
		requestParams.put("datetime", datetime);
		requestParams.put("token", token_v);
		// Asks for up to ten notes per page. Groups without a reply target are dropped later, so a
		// page can show fewer than ten.
		requestParams.put("perpage", "10");
		requestParams.put("guid", guid);
		requestParams.put("security", security);
		requestParams.put("serial_number", deviceid);
		requestParams.put("ver", ver);
		// A footer pull sends touch "down" with the last group's community and sender ids, so the
		// server can return the items after it.
		if (refreshview != null && touchPosition != null && community_id != null) {
			requestParams.put("touch", touchPosition);
			requestParams.put("community_id", community_id);
			requestParams.put("from_uid", fromuid);
		}

		http.post("https://api.example/community/get_note/at", requestParams,
				new AsyncHttpResponseHandler() {
					// Filled only in onSuccess when the returned list is non-empty. It stays null
					// otherwise, which the check after the loop depends on.
					private ArrayList<AtMeAdapterModel> tempAtMeAdapterModel;

					@Override
					public void onFailure(Throwable error,
							String content) {
						super.onFailure(error, content);
						// A failed pull shows no message. onFinish still stops its indicator.
						if (refreshview == null) {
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
						// Clears the busy flag whatever the outcome. Exceptions from hiding views
						// are swallowed so the flag reset is never skipped.
						isStartGetData = false;
						try {
							if (mLoadingView != null
									&& mLoadingView.isShowing()) {
								mLoadingView.hide();
							}
							if (refreshview != null)
								refreshview.onRefreshComplete();
						} catch (Exception e) {
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// An empty body leaves the list and the screen unchanged.
						if (TextUtils.isEmpty(content)) {
							return;
						}
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							if (jsonObject.has("status")) {
								String status = jsonObject.getString("status");
								// Only status "1" is parsed. Any other status is ignored without
								// feedback.
								if ("1".equals(status)) {
									JSONArray jsonlist = jsonObject
											.optJSONArray("list");
									// A positive count is recorded on a background thread through
									// setHasSee. A zero or missing count (optInt gives 0) skips
									// the write.
									int totalnum = jsonObject.optInt("count");
									if (totalnum > 0) {
										setHasSee(totalnum);
									}
									if (jsonlist == null) {
										return;
									} else if (jsonlist.length() == 0) {
										if (refreshview != null) {
											Toast.makeText(AtMeActivity.this,
													"已经加载完全部内容",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										tempAtMeAdapterModel = new ArrayList<AtMeAdapterModel>();
										for (int i = 0; i < jsonlist.length(); i++) {
											AtMeAdapterModel atMeAdapterModel = new AtMeAdapterModel();
											// The top-level "limit" value, default 50, is copied
											// onto every group of the page.
											atMeAdapterModel.setLimit(jsonObject.optInt("limit",50));
											JSONObject jsonitem = jsonlist
													.optJSONObject(i);
											JSONObject jsontiezi = jsonitem
													.optJSONObject("community_note");
											// The note's from_uid is kept on the group. It is used
											// as the paging cursor and to pick the group's reply
											// target.
											atMeAdapterModel.setFromuid(jsontiezi.optString("from_uid"));
											JiangHuQuan jiangHuQuan = new JiangHuQuan();
											jiangHuQuan.setCommunityId(jsontiezi
													.optString("community_id"));
											atMeAdapterModel.setCommunityId(jsontiezi.optString("community_id"));
											jiangHuQuan.setId(jsontiezi
													.optString("id"));
											jiangHuQuan.setTypeid(jsontiezi
													.optString("type_id"));
											jiangHuQuan.setUid(jsontiezi
													.optString("uid"));
											jiangHuQuan.setUsername(jsontiezi
													.optString("username"));
											jiangHuQuan.setDatetime(jsontiezi
													.optString("datetime"));
											jiangHuQuan.setContent_text(jsontiezi
													.optString("content"));
											ArrayList<String> thumburls = new ArrayList<String>();
											JSONArray jsonthumburls = jsontiezi
													.optJSONArray("thumburl");
											if (jsonthumburls != null) {
												// A single thumbnail may be an object carrying
												// "images", "width" and "height", which also gives
												// the image size. Otherwise each element is read as
												// a path string. Every path is prefixed with
												// IMAGE_BASIC_HOST.
												if (jsonthumburls.length() == 1) {
													Object jsonthumimg = jsonthumburls
															.get(0);
													if (jsonthumimg instanceof JSONObject) {
														thumburls
																.add(Const.IMAGE_BASIC_HOST
																		+ ((JSONObject) jsonthumimg)
																				.optString("images"));
														jiangHuQuan
																.setImagewidth(((JSONObject) jsonthumimg)
																		.optInt(
																				"width",
																				0));
														jiangHuQuan
																.setImageheight(((JSONObject) jsonthumimg)
																		.optInt(
																				"height",
																				0));
													} else{
														thumburls.add(Const.IMAGE_BASIC_HOST + jsonthumburls.optString(0));
													}
												} else {
													for (int j = 0; j < jsonthumburls
															.length(); j++) {
														thumburls.add(Const.IMAGE_BASIC_HOST + jsonthumburls.optString(j));
													}
												}
											}
											jiangHuQuan
													.setContent_thumb_images(thumburls);
											// The first thumbnail becomes the post's cover thumb.
											// A post without thumbnails leaves the cover unset.
											if (thumburls != null
													&& thumburls.size() != 0) {
												jiangHuQuan
														.setContentimagethum(thumburls
																.get(0));
											}
											ArrayList<String> imageurls = new ArrayList<String>();
											JSONArray jsonimageurls = jsontiezi
													.optJSONArray("images");
											if (jsonimageurls != null) {
												for (int j = 0; j < jsonimageurls
														.length(); j++) {
													imageurls.add(Const.IMAGE_BASIC_HOST + jsonimageurls.optString(j));
												}
											}
											jiangHuQuan
													.setContent_iamges(imageurls);
											atMeAdapterModel
													.setJiangHuQuan(jiangHuQuan);
											// 获取另一层的评论
											JSONArray jsonCommunityAts = jsonitem
													.optJSONArray("community_at");
											// The group's children, in one flat list: each kept
											// mention entry followed by its kept nested replies,
											// in server order.
											ArrayList<ReplayAtMeModel> atMeModels = new ArrayList<ReplayAtMeModel>();
											for (int j = 0; j < jsonCommunityAts
													.length(); j++) {
												JSONObject jsonCommunity = jsonCommunityAts
														.getJSONObject(j);
												String fromuid = jsonCommunity
														.optString("from_uid");
												String touid = jsonCommunity
														.optString("to_uid");
												ReplayAtMeModel curAtMeModel = null;
												// An entry is kept only when the current user is its
												// sender or receiver.
												if (fromuid
														.equals(mXLUser.getUid())
														|| touid.equals(mXLUser.getUid())) {
													curAtMeModel = new ReplayAtMeModel();
													// The third-party avatar is used unless it is empty
													// or the literal text "null". Otherwise the
													// host-prefixed from_avatar path is used.
													String thumb = jsonCommunity.optString("from_third_avatar");
													if(TextUtils.isEmpty(thumb) || thumb.equalsIgnoreCase("null")){
														thumb = Const.IMAGE_BASIC_HOST	+ jsonCommunity.optString("from_avatar");
													}
													curAtMeModel.setUserThumbicon(thumb);
													curAtMeModel.setUsername(jsonCommunity.optString("from_username"));
													curAtMeModel.setToUserName(jsonCommunity.optString("to_username"));
													curAtMeModel.setContent(jsonCommunity.optString("content"));
													curAtMeModel.setDatetime(jsonCommunity.optString("datetime"));
													curAtMeModel.setCommunityId(jsonCommunity.optString("community_id"));
													curAtMeModel.setTypeid(jsonCommunity.optString("type_id"));
													curAtMeModel.setFromuid(jsonCommunity.optString("from_uid"));
													curAtMeModel.setTouid(jsonCommunity.optString("to_uid"));
													curAtMeModel.setReplayid(jsonCommunity.optString("reply_id"));

													atMeModels.add(curAtMeModel);
												 }

												// Nested replies go through the same
												// sender-or-receiver filter and are appended after
												// their parent entry, so the child order follows the
												// JSON order.
												JSONArray jsonCommunityReply = jsonCommunity.optJSONArray("community_reply");
												if (jsonCommunityReply != null	&& jsonCommunityReply.length() != 0) {
													for (int k = 0; k < jsonCommunityReply.length(); k++) {
														JSONObject jsonSubCommunityReply = jsonCommunityReply.optJSONObject(k);
														if (jsonSubCommunityReply != null) {
															String subfromuid = jsonSubCommunityReply.optString("from_uid");
															String subtouid = jsonSubCommunityReply.optString("to_uid");

															if (subfromuid.equals(mXLUser.getUid())|| subtouid.equals(mXLUser.getUid())) {
																ReplayAtMeModel cursubAtMeModel = new ReplayAtMeModel();
																String subthumb = jsonSubCommunityReply.optString("from_third_avatar");
																if(TextUtils.isEmpty(subthumb) || subthumb.equalsIgnoreCase("null")){
																	subthumb = Const.IMAGE_BASIC_HOST + jsonSubCommunityReply.optString("from_avatar");
																}
																cursubAtMeModel.setUserThumbicon(subthumb);
																cursubAtMeModel.setUsername(jsonSubCommunityReply.optString("from_username"));
																cursubAtMeModel.setToUserName(jsonSubCommunityReply.optString("to_username"));
																cursubAtMeModel.setContent(jsonSubCommunityReply.optString("content"));
																cursubAtMeModel.setDatetime(jsonSubCommunityReply.optString("datetime"));
																cursubAtMeModel.setCommunityId(jsonSubCommunityReply.optString("community_id"));
																cursubAtMeModel.setTypeid(jsonSubCommunityReply.optString("type_id"));
																cursubAtMeModel.setFromuid(jsonSubCommunityReply.optString("from_uid"));
																cursubAtMeModel.setTouid(jsonSubCommunityReply.optString("to_uid"));
																cursubAtMeModel.setReplayid(jsonSubCommunityReply.optString("reply_id"));
																// Only nested replies carry community_reply_id.
																// Top-level mention entries leave it unset.
																cursubAtMeModel.setCommunity_reply_id(jsonSubCommunityReply.optString("community_reply_id"));
																atMeModels.add(cursubAtMeModel);
																// The first nested reply that is addressed to the
																// user and sent by the note's from_uid becomes the
																// group's reply target. Later matches do not replace
																// it.
																if (atMeAdapterModel.getReplayAtMeModel() == null
																		&& cursubAtMeModel.getTouid().equals(mXLUser.getUid())
																		&& cursubAtMeModel .getFromuid().equals(atMeAdapterModel .getFromuid())) {
																	atMeAdapterModel.setReplayAtMeModel(cursubAtMeModel);
																}
															}
														}
													}
												} // if (jsonCommunityReply != null && jsonCommunityReply.length() != 0){

												// The top-level entry is considered only after its
												// nested replies. For example, if entry A from X to
												// me has a nested reply B also from X to me, B is
												// set first and A is skipped.
												if (atMeAdapterModel
														.getReplayAtMeModel() == null
														&& curAtMeModel != null
														&& curAtMeModel.getTouid().equals(mXLUser.getUid())&& curAtMeModel.getFromuid().equals(atMeAdapterModel.getFromuid())) {
													atMeAdapterModel.setReplayAtMeModel(curAtMeModel);
												}
											} // for (int j = 0; j < jsonCommunityAts.length(); j++) {

											atMeAdapterModel.setReplayAtMeModels(atMeModels);
											// Groups with no reply target are dropped. For
											// example, a note where the user only sent messages
											// and received none from the note's sender is not
											// shown.
											if (atMeAdapterModel
													.getReplayAtMeModel() != null)
												tempAtMeAdapterModel.add(atMeAdapterModel);
										}
									}
									// With nothing usable the list is left as is. This holds even
									// for a cursor-less reload.
									if (tempAtMeAdapterModel == null
											|| tempAtMeAdapterModel.size() == 0) {
										return;
									}
									// No cursor means a first page, which replaces the list. A
									// "down" page is appended to the existing groups.
									if (touchPosition == null)
										atMeAdapterModels.clear();
									atMeAdapterModels.addAll(tempAtMeAdapterModel);
									if (mAdapter != null) {
										mAdapter.notifyDataSetChanged();
										// Every group is expanded after each load so the children
										// are always visible.
										for (int i = 0; i < mAdapter.getGroupCount(); i++) {
											mListview.expandGroup(i);
										}
									}
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 设置是否查看消息,在后台线程中更新@我的红点记录
	 * 
	 * @param totalnum
	 */
	private void setHasSee(final int totalnum) {
		// Runs the database write off the UI thread. The key joins "jhqat" with the user's uid, so
		// each account has its own record. Any exception is dropped and does not affect the
		// screen.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					UpdateRecordsDb mDb = new UpdateRecordsDb(AtMeActivity.this);
					mDb.updateRedPoint("jhqat"
							+ mXLUser.getUid(), totalnum, 0);
				} catch (Exception e) {

				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// Tapping the error panel retries as a first load with the full-screen spinner.
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			initData(null);
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * 父评论的点击事件,直接跳转到帖子的详情页去进行操作
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Opens the post detail with the group's JiangHuQuan under "jianghuquankey". Returning
		// true consumes the click, so the group is not collapsed.
		Intent intent = new Intent(AtMeActivity.this,
				JianghuquanDetailActivity.class);
		intent.putExtra("jianghuquankey", atMeAdapterModels.get(groupPosition)
				.getJiangHuQuan());
		startActivity(intent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, AtMeActivity.this);
		return true;
	}
 

	/**
	 * 下拉刷新或者是顶部刷新的操作
	 */
	@Override
	public void onRefresh() {
		// A footer pull with items present asks for the page after the last item ("down") and
		// appends it. A header pull, or a footer pull on an empty list, reloads the first page and
		// replaces the list.
		if (pullToRefreshListView.isFooterShown()) {
			// 上拉加载时
			if (atMeAdapterModels == null || atMeAdapterModels.size() == 0) {
				// With no groups there is no cursor to page from, so a footer pull falls back to a
				// full first-page load.
				initData(pullToRefreshListView);
			} else {
				// The cursor comes from the last group. For example, if the last group has
				// community "c3" and sender "u9", the request sends touch=down, community_id=c3
				// and from_uid=u9.
				String community_id = atMeAdapterModels.get(
						atMeAdapterModels.size() - 1).getCommunityId();
				String fromuid = atMeAdapterModels.get(
						atMeAdapterModels.size() - 1).getFromuid();
				initData(pullToRefreshListView, "down", community_id,fromuid);
			}
		} else if (pullToRefreshListView.isHeaderShown()) {
			// 顶部刷新
			initData(pullToRefreshListView);
		}
	}

	/**
	 * 回复父评论,未登录时跳转到登录页,否则弹出回复对话框
	 */
	@Override
	public void onReplayClicked(AtMeAdapterModel atMeAdapterModel) {
		// The stored user is re-read on every tap, so someone who logged out after onCreate is
		// sent to the login screen.
		XLUser user = UserHelper.readUserInfo(AtMeActivity.this);
		if (TextUtils.isEmpty(user.getGuID())|| TextUtils.isEmpty(user.getUid())) {
			Intent intent = new Intent(AtMeActivity.this,
					LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		} else {
			// The dialog is titled with the group's reply target. Every shown group has one,
			// because groups without a target were dropped during parsing.
			mCommentEditDialog = new JHQBottomSendDialog(
					AtMeActivity.this, atMeAdapterModel.getReplayAtMeModel()
							.getUsername(), new Reply4AtMeSendListener(
							atMeAdapterModel));
			mCommentEditDialog.show();
		}

	}

	/**
	 * Item子评论回复点击事件
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Same login check as onReplayClicked, using the freshly read stored user.
		XLUser user = UserHelper.readUserInfo(AtMeActivity.this);
		if (TextUtils.isEmpty(user.getGuID())|| TextUtils.isEmpty(user.getUid())) {
			Intent intent = new Intent(AtMeActivity.this,
					LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		} else {
			AtMeAdapterModel atMeAdapterModel = atMeAdapterModels.get(groupPosition);
			// childPosition is used directly as an index into the group's flat entry list, so the
			// adapter's children must keep that list's order.
			ReplayAtMeModel replymodel = atMeAdapterModel.getReplayAtMeModels().get(childPosition);
			mCommentEditDialog = new JHQBottomSendDialog(
					AtMeActivity.this, replymodel.getUsername(),
					new Reply4AtMeSubSendListener(atMeAdapterModel, replymodel));
			mCommentEditDialog.show();
		} 
		// Returns true in both branches, so the child click is always consumed.
		return true;
	}
 
	/**
	 * 回复@我的帖子评论回复
	 *
	 */
	private class Reply4AtMeSendListener implements SendDialogClickListener { 
		/**
		 * The group whose reply target is being answered. Its entry list receives the local copy
		 * on success.
		 */
		private AtMeAdapterModel mAtMeAdapterModel;

		public Reply4AtMeSendListener(AtMeAdapterModel atMeAdapterModel) {
			this.mAtMeAdapterModel = atMeAdapterModel;
		}

		public void onSendClicked(final String sendtext) {
			doSendComment(sendtext);
		}

		public void doSendComment(final String sendtext) {
			AsyncHttp http = new AsyncHttp();
			http.setTimeout(3000);
			RequestParams requestParams = new RequestParams();
			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext())+"";
			String datetime = FileUtils.getCurrentUnixtimestamp()+"";
			String guid = mXLUser.getGuID();
			String serial_number = FileUtils.getDeviceID(AtMeActivity.this);
			String security = mXLUser.getSecurity();
			// community_id comes from the group, typeid and reply_id from its reply target, and
			// to_uid from the note's from_uid.
			requestParams.put("community_id",mAtMeAdapterModel.getCommunityId());
			requestParams.put("typeid", mAtMeAdapterModel.getReplayAtMeModel().getTypeid());
			requestParams.put("reply_id", mAtMeAdapterModel.getReplayAtMeModel().getReplayid());
			requestParams.put("to_uid", mAtMeAdapterModel.getFromuid());
			
			// The signed string adds community id, to uid and reply id to the base fields. For
			// example, g1&d1&s1&1000&c3&u9&r5 is hashed the same double-MD5 way as the list
			// request.
			String m = guid + "&" + serial_number + "&" + security+ "&" + datetime
					+ "&" + mAtMeAdapterModel.getCommunityId() + "&"+ mAtMeAdapterModel.getFromuid() + "&"+ mAtMeAdapterModel.getReplayAtMeModel().getReplayid();
			String token_v = FileUtils.getMD5Str(FileUtils.getMD5Str(m) + "&" + "YOUR_APP_KEY");
			
			requestParams.put("token", token_v);
			requestParams.put("content", sendtext);
			requestParams.put("datetime", datetime);
			requestParams.put("guid", guid);
			requestParams.put("serial_number", serial_number);
			requestParams.put("security", security);
			requestParams.put("ver", ver);

			http.post("https://api.example/community/add_note/more_reply",requestParams,new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(content);
								String status = jsonObject.optString("status");
								if (status.equals("1")) {
									// data是这个模型的数据,需要在listview中进行显示
									JSONObject datajson = jsonObject.optJSONObject("data");
									if (datajson != null) {
										// Builds the new entry locally from the sent text, the
										// server's new ids and time, and the current user as
										// sender, instead of reloading the list.
										ReplayAtMeModel replayAtMeModel = new ReplayAtMeModel();
										replayAtMeModel.setCommunityId(mAtMeAdapterModel.getCommunityId());
										replayAtMeModel.setCommunity_reply_id(datajson.optString("community_reply_id"));
										replayAtMeModel.setDatetime(datajson.optString("datetime"));
										replayAtMeModel.setContent(sendtext);
										replayAtMeModel.setFromuid(mXLUser.getUid());
										replayAtMeModel.setToUserName(mAtMeAdapterModel.getReplayAtMeModel().getUsername());
										replayAtMeModel.setReplayid(mAtMeAdapterModel.getReplayAtMeModel().getReplayid());
										replayAtMeModel.setTouid(mAtMeAdapterModel.getFromuid());
										replayAtMeModel.setTypeid(mAtMeAdapterModel.getReplayAtMeModel().getTypeid());
										replayAtMeModel.setUsername(mXLUser.getJHQNickName());
										// Inserted at index 0, so the new reply shows first among
										// the group's children. Groups are then re-expanded.
										mAtMeAdapterModel.getReplayAtMeModels().add(0,replayAtMeModel);
										
										mAdapter.notifyDataSetChanged();
										int groupCount = mAdapter.getGroupCount();
										for (int i = 0; i < groupCount; i++) {
											mListview.expandGroup(i);
										}
									}
									
									// The server message is preferred, with a fixed success text
									// when it is empty.
									String message = jsonObject.optString("message");
									if(TextUtils.isEmpty(message)){
										message = "回复成功";
									}
									Toast.makeText(AtMeActivity.this, message, Toast.LENGTH_SHORT).show();
									
								}else if(status.equals("-16") || status.equals("-17")){
									String message = jsonObject.optString("message");
									if (message != null) {
										Toast.makeText(AtMeActivity.this, message,Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(AtMeActivity.this, "回复失败",Toast.LENGTH_SHORT).show();
									}
								}else if(status.equals("-18")){
									Intent intent = new Intent(AtMeActivity.this,LoginActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
									Toast.makeText(AtMeActivity.this, "评论失败,需要重新登录才能评论！",Toast.LENGTH_SHORT).show();
									UserHelper.clear(AtMeActivity.this);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}

						@Override
						public void onFailure(Throwable e) {
							super.onFailure(e);
						}
					});
		}
	}

	/**
	 * 回复子评论的数据接口
	 * 
	 */
	private class Reply4AtMeSubSendListener implements SendDialogClickListener {
		/**
		 * The group owning the tapped child, and the child being answered. The child is both the
		 * reply target and the insertion anchor.
		 */
		private AtMeAdapterModel jianghuquan;
		private ReplayAtMeModel mjhqCommentReply;
		public Reply4AtMeSubSendListener(AtMeAdapterModel jianghuquan,
				ReplayAtMeModel jhqCommentReply) {
			this.jianghuquan = jianghuquan;
			this.mjhqCommentReply = jhqCommentReply;
		}

		public void onSendClicked(final String sendtext) {
			doSendComment(sendtext);
		}

		public void doSendComment(final String sendtext) {
			AsyncHttp http = new AsyncHttp();
			http.setTimeout(3000);
			RequestParams requestParams = new RequestParams();
			// Re-reads the stored user instead of using mXLUser. The request is signed with the
			// current credentials, and the same user supplies the sender fields on success.
			final XLUser user = UserHelper.readUserInfo(AtMeActivity.this);
			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext())+"";
			String datetime = FileUtils.getCurrentUnixtimestamp()+"";
			String guid = user.getGuID();
			String serial_number = FileUtils.getDeviceID(AtMeActivity.this);
			String security = user.getSecurity();
			requestParams.put("community_id", mjhqCommentReply.getCommunityId());
			requestParams.put("typeid", mjhqCommentReply.getTypeid());
			requestParams.put("reply_id", mjhqCommentReply.getReplayid());
			// to_uid is the tapped child's sender, so the reply goes to whoever wrote that entry,
			// not to the note's sender.
			requestParams.put("to_uid", mjhqCommentReply.getFromuid());
			
			String m = guid + "&" + serial_number + "&" + security+ "&" + datetime
					+ "&" + mjhqCommentReply.getCommunityId() + "&"+ mjhqCommentReply.getFromuid() + "&"+ mjhqCommentReply.getReplayid();
			String token_v = FileUtils.getMD5Str(FileUtils.getMD5Str(m) + "&" + "YOUR_APP_KEY");
			requestParams.put("token", token_v);
			requestParams.put("content", sendtext);
			requestParams.put("datetime", datetime);
			requestParams.put("guid", guid);
			requestParams.put("serial_number", serial_number);
			requestParams.put("security", security);
			requestParams.put("ver", ver);

			http.post("https://api.example/community/add_note/more_reply",requestParams,new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(content);
								String status = jsonObject.optString("status");
								if (status.equals("1")) {
									// data是这个模型的数据,需要在listview中进行显示
									JSONObject datajson = jsonObject.optJSONObject("data");
									if (datajson != null) {
										ReplayAtMeModel jhqCommentReply = new ReplayAtMeModel();
										jhqCommentReply.setCommunityId(mjhqCommentReply.getCommunityId());
										jhqCommentReply.setCommunity_reply_id(datajson.optString("community_reply_id"));
										jhqCommentReply.setDatetime(datajson.optString("datetime"));
										jhqCommentReply.setContent(sendtext);
										jhqCommentReply.setFromuid(user.getUid());
										jhqCommentReply.setToUserName(mjhqCommentReply.getUsername());
										jhqCommentReply.setReplayid(mjhqCommentReply.getReplayid());
										jhqCommentReply.setTouid(mjhqCommentReply.getFromuid());
										jhqCommentReply.setTypeid(mjhqCommentReply.getTypeid());
										jhqCommentReply.setUsername(user.getJHQNickName());

										// The new reply goes right after the tapped entry. If
										// indexOf does not find it, it returns -1 and the reply is
										// inserted at position 0.
										int index = jianghuquan.getReplayAtMeModels().indexOf(mjhqCommentReply);
										jianghuquan.getReplayAtMeModels().add(index + 1,jhqCommentReply);
										
										mAdapter.notifyDataSetChanged();
									}
									
									String message = jsonObject.optString("message");
									if(TextUtils.isEmpty(message)){
										// Same message fallback as the group reply, followed by
										// the same handling of -16, -17 and -18.
										message = "回复成功";
									}
									Toast.makeText(AtMeActivity.this, message, Toast.LENGTH_SHORT).show();
								}else if(status.equals("-16") || status.equals("-17")){
									String message = jsonObject.optString("message");
									if (message != null) {
										Toast.makeText(AtMeActivity.this, message,Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(AtMeActivity.this, "回复失败",Toast.LENGTH_SHORT).show();
									}
								}else if(status.equals("-18")){
									Intent intent = new Intent(AtMeActivity.this,LoginActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
									Toast.makeText(AtMeActivity.this, "评论失败,需要重新登录才能评论！",Toast.LENGTH_SHORT).show();
									UserHelper.clear(AtMeActivity.this);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}

						@Override
						public void onFailure(Throwable e) {
							super.onFailure(e);
						}
					});
		}
	}
}
