/*
 * Shows one comment and its replies as an expandable list, and lets the user reply to, report or
 * copy any entry. Opening the screen reads three ids from the intent and posts them to the server.
 * onSuccess parses the answer into mComment, and onFinish builds a fresh adapter and expands every
 * group. A tap on a group or child stores the tapped item in curComment or curCommentReply and
 * shows a three-item popup. The popup's listeners, the report and reply requests, and the copy
 * action all read those shared fields, so a tap must always come before any popup action.
 */
package com.privebex.huajianghu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.MyCommentDetailAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.model.Comment;
import com.privebex.huajianghu.model.CommentReply;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.utils.ChannelUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.views.JHQBottomSendDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;

/**
 * @描述 我的评论详情界面
 */
public class MyCommentDetailActivity extends BaseActivity implements View.OnClickListener,
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	/**
	 * Back button in the top bar; onClick calls onBackPressed for it.
	 */
	private TextView btn_back;

	/**
	 * List that holds the header and footer views and the comment adapter; it gets a new adapter
	 * after every completed load.
	 */
	private ExpandableListView mListview;

	/**
	 * Rebuilt in onFinish whenever mComment is non-null. The report and reply callbacks call
	 * notifyDataSetChanged on it, so they assume a load has already finished.
	 */
	private MyCommentDetailAdapter mAdapter;

	/**
	 * Taken from the "Category_id" intent extra. It goes into the load token and request, and the
	 * reply methods throw if it is null.
	 */
	private String mCategory_id;

	/**
	 * Error panel for both the no-network and the load-failed cases; tapping it calls
	 * initData(true, false) again.
	 */
	private View loadnotsuccess = null; // 加载失败View.

	private ImageView static_loading; // 加载失败的icon

	/**
	 * Two text lines of the error panel; doNoNetwork and doLoadfailed each set both of them.
	 */
	private TextView tip1, tip2; // 加载失败的文字.

	/**
	 * User read once in onCreate only to check the guid; each request reads the user again.
	 */
	private XLUser mUser;

	/**
	 * Spinner shown only for loads started with fromClick true, and hidden in onFinish or by the
	 * error handlers.
	 */
	private CustomLoadingView mLoadingView;

	private String mRecord_id;

	/**
	 * The comment id from the "Comment_id" intent extra, which the load request asks for.
	 */
	private String mComment_id;

	/**
	 * Comment parsed from the last successful load. It stays non-null across later loads, so a
	 * failed refresh still rebuilds the list from the earlier data.
	 */
	private Comment mComment;

	/**
	 * Pull-to-refresh and load-more container; onFinish clears both its refreshing and loading
	 * flags.
	 */
	private RefreshLayout refreshLayout;

	/**
	 * Group item tapped last, set in onGroupClick and onChildClick. Reporting, copying and
	 * replying all read it, so a popup action never runs before a tap has filled it.
	 */
	private Comment curComment;

	/**
	 * The open action popup, replaced on each tap; disMissPop closes it after a finished report,
	 * copy, or redirect to login.
	 */
	private CommonPopupWindow mPop4responsePinglun;

	/**
	 * Root view inflated in onCreate; it is also the anchor the popups are shown against.
	 */
	private View parentView;

	private Dialog mCommentEditDialog;

	private TextView tv_title;

	/**
	 * Popup listener for the last tapped child, keeping the tapped comment and reply for the
	 * popup's item clicks.
	 */
	private ChildPopListener mChildPopListener;

	private GroupPopListener mGroupPopListener;

	/**
	 * Child item tapped last, set only in onChildClick. The reply-report, re-reply and copy paths
	 * read it instead of the object handed to them.
	 */
	private CommentReply curCommentReply;

	/**
	 * Checks for a stored user, wires the views and list, reads the three intent ids and starts
	 * the first load with the spinner shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the inflated root in parentView so the popups can use it as their anchor.
		parentView = LayoutInflater.from(this).inflate(R.layout.activity_mycommentdeatil, null);
		setContentView(parentView);
		mUser = UserHelper.readUserInfo();
		// With no stored guid the screen shows a message and calls finish. finish does not return,
		// so the setup below still runs once more.
		if (TextUtils.isEmpty(mUser.getGuID())) {
			Toast.makeText(MyCommentDetailActivity.this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			finish();
		}
		tv_title = (TextView)findViewById(R.id.tv_toptittle);
		tv_title.setText("评论详情");

		refreshLayout = (RefreshLayout)findViewById(R.id.swipeRefresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setColorSchemeResources(R.color.orange);

		mLoadingView = (CustomLoadingView)findViewById(R.id.loadingview);

		loadnotsuccess = (View)findViewById(R.id.loadnotsuccess);
		tip1 = (TextView)findViewById(R.id.tips_1);
		tip2 = (TextView)findViewById(R.id.tips_2);
		static_loading = (ImageView)findViewById(R.id.static_loading);

		loadnotsuccess.setOnClickListener(this);

		btn_back = (TextView)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		mListview = (ExpandableListView)findViewById(R.id.lv_mycomments);

		// A header view and a footer view are added around the comment list.
		View picview = new View(this);
		View header = LayoutInflater.from(this).inflate(R.layout.activity_musicdetail_headerview,
				null);
		View footer = LayoutInflater.from(this)
				.inflate(R.layout.activity_commentdetail_footerview, null);
		mListview.addHeaderView(header);
		mListview.addFooterView(footer);
		mListview.setOnGroupClickListener(this);
		mListview.setOnChildClickListener(this);

		// The three ids come only from the intent; a missing extra stays null and is joined into
		// the token as the text "null".
		mCategory_id = getIntent().getStringExtra("Category_id");
		mRecord_id = getIntent().getStringExtra("Record_id");
		mComment_id = getIntent().getStringExtra("Comment_id");

		// fromClick is true so the loading spinner shows and a failure brings up the error panel.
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
	 * Hides the spinner if it is showing and turns the error panel into the no-network state; a
	 * tap on the panel retries the load.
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
	 * Same as doNoNetwork but with the no-content icon and text; onFailure calls it only for loads
	 * started with fromClick true.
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
	 * Loads the comment detail. Without a data connection it only shows the no-network panel.
	 * Otherwise it posts a signed request whose callbacks parse the answer into mComment and
	 * rebuild the list. fromClick decides whether the spinner shows and whether a failure shows
	 * the error panel. Pull-to-refresh and load-more pass false, so their failures only end the
	 * refresh animation.
	 */
	private void initData(boolean fromClick, boolean isLoadMore) {
		// The error panel is hidden before every attempt, so a retry starts from a clear screen.
		loadnotsuccess.setVisibility(View.GONE);
		if (!NetworkUtils.dataConnected(MyCommentDetailActivity.this)) {
			doNoNetwork();
		} else {
			if (fromClick) {
				mLoadingView.show();
			}
			// Version code and Unix time go into the token as text, and both are also sent, so the
			// server can compute the same hash.
			String ver = "" + FileUtils.getCurrentVersionCode();
			String datetime = "" + FileUtils.getCurrentUnixtimestamp();
			XLUser user = UserHelper.readUserInfo();
			String guid = user.getGuID();
			String serial_number = FileUtils.getDeviceID(MyCommentDetailActivity.this);
			String security = user.getSecurity();
			// The token is the MD5 of the MD5 of the fields joined by "&", plus a fixed suffix.
			// Example: guid g, serial s, security k, time 100, ver 5, record r, category c and
			// comment m give MD5(MD5("g&s&k&100&5&r&c&m") + suffix). Changing the order or any
			// field breaks the match with the server.
			String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number
					+ "&" + security + "&" + datetime + "&" + ver + "&" + mRecord_id + "&"
					+ mCategory_id + "&" + mComment_id)
					+ "YOUR_COMMENT_TOKEN_SALT");
			AsyncHttp http = new AsyncHttp();
			http.setTimeout(20 * 1000);
			RequestParams requestParams = new RequestParams();
			requestParams.put("record_id", mRecord_id);
			requestParams.put("category_id", mCategory_id);
			requestParams.put("comment_id", mComment_id);
			requestParams.put("guid", guid);
			requestParams.put("serial_number", serial_number);
			requestParams.put("security", security);
			requestParams.put("ver", ver);
			requestParams.put("token", token);
			requestParams.put("datetime", datetime);
			// The request has a 20 second timeout. All callbacks below run on the activity, so
			// they touch the views directly.
			http.post("https://comment.app.example/user/comment/show", requestParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable throwable, String errorMessage) {
							super.onFailure(throwable, errorMessage);
							// Only a spinner-backed load shows the failure panel; a failed
							// pull-to-refresh keeps the list that is already shown.
							if (fromClick)
								MyCommentDetailActivity.this.doLoadfailed();
						}

						@Override
						public void onStart() {
							super.onStart();
						}

						// Runs after both success and failure. It stops both refresh animations,
						// hides the spinner and then builds a new adapter from mComment. The list
						// only shows newly parsed data if this callback comes after onSuccess.
						@Override
						public void onFinish() {
							super.onFinish();
							refreshLayout.setRefreshing(false);
							refreshLayout.setLoading(false);
							try {
								if (mLoadingView != null && mLoadingView.isShowing()) {
									// Exceptions from hiding the spinner are swallowed, so the
									// list rebuild below always runs.
									mLoadingView.hide();
								}
							} catch (Exception e) {
							}
							if (mComment != null) {
								mAdapter = new MyCommentDetailAdapter(MyCommentDetailActivity.this,
										mComment);
								mListview.setAdapter(mAdapter);
								// Every group is expanded, so all replies show without a tap; a
								// new adapter starts collapsed, so this repeats on every load.
								int groupCount = mAdapter.getGroupCount();
								for (int i = 0; i < groupCount; i++) {
									mListview.expandGroup(i);
								}
							}
						}

						// Parses the answer only when status is "1" and a "content" object is
						// present. The comment fields are copied as they come. Each first-level
						// reply becomes a CommentReply, followed in the same flat list by its
						// nested replies. Parse errors inside the content are swallowed, so
						// whatever was filled before the error stays in mComment.
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							if (!TextUtils.isEmpty(content)) {
								JSONObject contentJson;
								try {
									contentJson = new JSONObject(content);
									// An answer with any other status leaves mComment as it was,
									// so onFinish shows the previous data again.
									if (contentJson.has("status")
											&& contentJson.getString("status").equals("1")) {
										if (!contentJson.has("content")) {
											return;
										}

										// 在这里解析数据
										try {
											// mComment is replaced before parsing, so from here on
											// a partly parsed comment still reaches onFinish.
											JSONObject json = contentJson.optJSONObject("content");
											mComment = new Comment();
											mComment.setComment_id(json.optString("comment_id"));
											mComment.setContent(json.optString("content"));
											mComment.setCategory_id(json.optString("category_id"));
											mComment.setDatetime(json.optString("datetime"));
											mComment.setRecord_id(json.optString("record_id"));
											mComment.setUsername(json.optString("username"));
											mComment.setUid(json.optString("uid"));
											// The avatar is used with the image host as prefix
											// only when it is present, not empty and not the
											// literal "null"; otherwise the raw "third_avatar"
											// value is used, which optString returns as "" when
											// absent.
											if (json.has("avatar")
													&& !TextUtils.isEmpty(json
															.optString("avatar"))
													&& !json.optString("avatar")
															.equalsIgnoreCase("null")) {
												mComment.setUserThumbicon(Const.IMAGE_BASIC_HOST
														+ json.optString("avatar"));
											} else {
												mComment.setUserThumbicon(json
														.optString("third_avatar"));
											}
											// getJSONArray throws if "reply" is not an array, and
											// the catch below then leaves the comment without
											// replies.
											if (json.has("reply")) {
												JSONArray replyJSONArray = json
														.getJSONArray("reply");
												// With an empty array the reply list is never set,
												// so getCommentReplies stays as Comment leaves it.
												// The reply paths create the list when they find it
												// null.
												if (replyJSONArray.length() == 0) {
													return;
												}
												// The list is attached to mComment before filling,
												// so replies parsed before a later error are kept.
												ArrayList<CommentReply> commentReplies = new ArrayList<CommentReply>();
												mComment.setCommentReplies(commentReplies);
												// 回复评论
												for (int i = 0; i < replyJSONArray.length(); i++) {
													JSONObject replyjson = replyJSONArray
															.getJSONObject(i);
													CommentReply commentReply = new CommentReply();
													// First-level replies have the re-reply flag false;
													// the report path uses this flag to choose the
													// endpoint and the token fields.
													commentReply.setReReply(false);
													commentReply.setComment_id(replyjson
															.optString("comment_id"));
													commentReply.setUid(replyjson.optString("uid"));
													commentReply.setContent(replyjson
															.optString("content"));

													commentReply.setCategory_id(replyjson
															.optString("category_id"));
													commentReply.setDatetime(replyjson
															.optString("datetime"));
													commentReply.setRecord_id(replyjson
															.optString("record_id"));
													commentReply.setUsername(replyjson
															.optString("username"));
													commentReply.setReply_id(replyjson
															.optString("reply_id"));
													commentReply.setUid(replyjson.optString("uid"));
													// Same avatar rule as for the comment itself: the
													// host-prefixed "avatar" value, or else
													// "third_avatar".
													if (replyjson.has("avatar")
															&& !TextUtils.isEmpty(replyjson
																	.optString("avatar"))
															&& !replyjson.optString("avatar")
																	.equalsIgnoreCase("null")) {
														commentReply
																.setUserThumbicon(Const.IMAGE_BASIC_HOST
																		+ replyjson
																				.optString("avatar"));
													} else {
														commentReply.setUserThumbicon(replyjson
																.optString("third_avatar"));
													}
													// The reply is added before its nested replies, so
													// the flat list reads reply, then its answers in
													// order. A re-reply later finds its parent through
													// this order.
													commentReplies.add(commentReply);

													// 二次回复
													if (replyjson.has("comment_reply")) {
														JSONArray rereplyjson = replyjson
																.getJSONArray("comment_reply");
														for (int j = 0; j < rereplyjson.length(); j++) {
															JSONObject curreplayjson = rereplyjson
																	.getJSONObject(j);
															CommentReply commentReReply = new CommentReply();
															// Marked as a re-reply, so reporting it sends
															// comment_reply_id and uses the nested-reply report
															// endpoint.
															commentReReply.setReReply(true);
															if (curreplayjson.has("comment_id"))
																commentReReply
																		.setComment_id(curreplayjson
																				.optString("comment_id"));
															if (curreplayjson.has("content"))
																commentReReply
																		.setContent(curreplayjson
																				.optString("content"));
															if (curreplayjson.has("to_uid"))
																commentReReply.setToUid(curreplayjson
																		.optString("to_uid"));
															if (curreplayjson
																	.has("comment_reply_id"))
																commentReReply
																		.setCommentReply_id(curreplayjson
																				.optString("comment_reply_id"));
															if (curreplayjson.has("reply_id"))
																commentReReply
																		.setReply_id(curreplayjson
																				.optString("reply_id"));
															if (curreplayjson.has("from_uid"))
																commentReReply.setUid(curreplayjson
																		.optString("from_uid"));
															if (curreplayjson.has("category_id"))
																commentReReply.setCategory_id(curreplayjson
																		.optString("category_id"));
															if (curreplayjson
																	.has("from_username"))
																commentReReply.setUsername(curreplayjson
																		.optString("from_username"));
															if (curreplayjson.has("datetime"))
																commentReReply
																		.setDatetime(curreplayjson
																				.optString("datetime"));
															if (curreplayjson.has("to_username"))
																commentReReply
																		.setToUserName(curreplayjson
																				.optString("to_username"));
															if (curreplayjson.has("record_id"))
																commentReReply.setRecord_id(curreplayjson
																		.optString("record_id"));
															// Nested replies are children of the same group as
															// their parent, placed right after it.
															commentReplies.add(commentReReply);
														}
													}
												}
											}

										} catch (Exception e) {
										}

									}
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

	}

	/**
	 * The error panel retries with the spinner shown; the back button goes back.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.loadnotsuccess: {
				initData(true, false);
				break;
			}
			case R.id.btn_back: {
				onBackPressed();
				break;
			}
		}

	}

	/**
	 * Popup listener for a tapped top-level comment. It maps popup positions 0, 1 and 2 to reply,
	 * report and copy, in the same order as the items set in onGroupClick.
	 */
	private class GroupPopListener implements CommonPopupWindow.PopupCallBack {
		Comment comment;

		public GroupPopListener(Comment comment) {
			this.comment = comment;
		}

		@Override
		public void onCommonPopItemClick(String item, int popPosition) {
			// Positions must match the order passed to setItems; reordering the labels without
			// this switch would run the wrong action.
			switch (popPosition) {
				case 0: {
					// 回复
					MyCommentDetailActivity.this.showCommentEditDialog(comment);
					break;
				}
				case 1: {
					// 举报
					doSetreportPinglun(comment);
					break;
				}
				case 2: {
					// 复制
					doReportPinglun(comment);
					break;
				}
			}
		}
	}

	/**
	 * Popup listener for a tapped reply. Each action goes to the reply object; the comment is
	 * stored but the cases below do not read it.
	 */
	private class ChildPopListener implements CommonPopupWindow.PopupCallBack {
		Comment comment;
		CommentReply commentReply;

		public ChildPopListener(Comment comment, CommentReply commentReply) {
			this.comment = comment;
			this.commentReply = commentReply;
		}

		@Override
		public void onCommonPopItemClick(String item, int popPosition) {
			switch (popPosition) {
				case 0: {
					// 回复
					MyCommentDetailActivity.this.showCommentEditDialog(commentReply);
					break;
				}
				case 1: {
					// 举报
					doSetreportPinglun(commentReply);
					break;
				}
				case 2: {
					// 复制
					doReportPinglun(commentReply);
					break;
				}
			}

		}
	}

	/**
	 * Closes the current popup if one exists and swallows any exception from dismissing it.
	 */
	private void disMissPop() {
		try {
			if (mPop4responsePinglun != null) {
				mPop4responsePinglun.dismiss();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Opens the bottom send dialog titled with the target's username when the stored user has both
	 * guid and uid. Otherwise it closes the popup and opens the login screen. The object passed
	 * here later decides which reply request onSendClicked makes.
	 */
	public void showCommentEditDialog(Object whatcomment) {
		XLUser user = UserHelper.readUserInfo();
		// Both guid and uid are needed because the reply requests use them as sender identity.
		if (!TextUtils.isEmpty(user.getGuID()) && !TextUtils.isEmpty(user.getUid())) {
			String name = null;
			if (whatcomment instanceof Comment)
				name = ((Comment)whatcomment).getUsername();
			else if (whatcomment instanceof CommentReply)
				name = ((CommentReply)whatcomment).getUsername();
			// A new dialog and listener are made on each call; the user read here is the one the
			// sent reply is credited to.
			mCommentEditDialog = new JHQBottomSendDialog(this, name,
					new CommentListener(whatcomment, user));
			mCommentEditDialog.show();
		} else {
			disMissPop();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Reports curComment. The token is the MD5 of the MD5 of
	 * "datetime&ver&record&category&comment", plus the fixed suffix, with no user fields. Only a
	 * status of "1" marks the comment as reported on this device and closes the popup.
	 */
	private void commitSetreportPinglun() {
		String comment_id = curComment.getComment_id();
		String record_id = curComment.getRecord_id();
		String category_id = curComment.getCategory_id();
		String ver = "" + FileUtils.getCurrentVersionCode();
		String datetime = "" + FileUtils.getCurrentUnixtimestamp();
		// Example: time 100, ver 5, record r, category c and comment m hash as
		// MD5(MD5("100&5&r&c&m") + suffix).
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime + "&" + ver + "&"
				+ record_id + "&" + category_id + "&" + comment_id)
				+ "YOUR_COMMENT_TOKEN_SALT");
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20 * 1000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("datetime", datetime);
		requestParams.put("comment_id", comment_id);
		requestParams.put("category_id", category_id);
		requestParams.put("record_id", record_id);
		requestParams.put("ver", ver);
		requestParams.put("token", token);
		http.post("https://comment.app.example/comment/set_report", requestParams,
				new AsyncHttpResponseHandler() {
					// The two-argument failure only logs; the one-argument failure below shows the
					// network error message.
					@Override
					public void onFailure(Throwable throwable, String errorMessage) {
						super.onFailure(throwable, errorMessage);
						throwable.printStackTrace();
						LogHelper.trace(errorMessage);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						Toast.makeText(MyCommentDetailActivity.this, "举报失败,请检查您的网络连接",
								Toast.LENGTH_SHORT).show();
					}

					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(content);
								// An answer without "status" does nothing: no message, and the
								// popup stays open.
								if (jsonObject.has("status")) {
									String status = jsonObject.getString("status");
									if (status.equals("1")) {
										Toast.makeText(MyCommentDetailActivity.this, "举报成功",
												Toast.LENGTH_SHORT).show();
										// The local flag makes the popup label the item as already
										// reported, and doSetreportPinglun skips any repeat
										// request.
										curComment.setLocalSetreport(true);
										mAdapter.notifyDataSetChanged();
										disMissPop();
									} else {
										Toast.makeText(MyCommentDetailActivity.this, "举报失败（-9）",
												Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								LogHelper.trace(content + "内容错误!!!!!!!");
								Toast.makeText(MyCommentDetailActivity.this, "举报失败（-10）",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							LogHelper.trace("内容为空！！！");
							Toast.makeText(MyCommentDetailActivity.this, "举报失败（-11）",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Reports curCommentReply. A nested reply adds "&comment_reply_id" to the signed text and also
	 * sends comment_reply_id, and it posts to the nested-reply endpoint; a first-level reply uses
	 * the reply endpoint. Success marks the reply as reported on this device.
	 */
	private void commitReplySetreportPinglun() {
		String comment_id = curCommentReply.getComment_id();
		String reply_id = curCommentReply.getReply_id();
		String comment_reply_id = curCommentReply.getCommentReply_id();
		String record_id = curCommentReply.getRecord_id();
		String category_id = curCommentReply.getCategory_id();
		String ver = "" + FileUtils.getCurrentVersionCode();
		String datetime = "" + FileUtils.getCurrentUnixtimestamp();
		String tempstr = "";
		// Example: a nested reply with comment m, reply p and nested id q signs "...&m&p&q"; a
		// first-level reply signs "...&m&p" only.
		if (curCommentReply.isReReply()) {
			tempstr = "&" + comment_reply_id;
		}
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime + "&" + ver + "&"
				+ record_id + "&" + category_id + "&" + comment_id + "&" + reply_id + tempstr)
				+ "YOUR_COMMENT_TOKEN_SALT");
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20 * 1000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("datetime", datetime);
		requestParams.put("comment_id", comment_id);
		requestParams.put("category_id", category_id);
		requestParams.put("record_id", record_id);
		requestParams.put("ver", ver);
		requestParams.put("reply_id", reply_id);
		requestParams.put("token", token);
		String posturl = null;
		// The flag set while parsing picks both the extra parameter and the endpoint, so both
		// always match the token.
		if (curCommentReply.isReReply()) {
			requestParams.put("comment_reply_id", comment_reply_id);
			posturl = "https://comment.app.example/comment/set_comment_reply_report";
		} else {

			posturl = "https://comment.app.example/comment/set_reply_report";
		}
		http.post(posturl, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable throwable, String errorMessage) {
				super.onFailure(throwable, errorMessage);
				throwable.printStackTrace();
				LogHelper.trace(errorMessage);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				Toast.makeText(MyCommentDetailActivity.this, "举报失败,请检查您的网络连接",
						Toast.LENGTH_SHORT).show();
			}

			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(content);
						if (jsonObject.has("status")) {
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								Toast.makeText(MyCommentDetailActivity.this, "举报成功",
										Toast.LENGTH_SHORT).show();
								curCommentReply.setLocalSetreport(true);
								mAdapter.notifyDataSetChanged();
								disMissPop();
							} else {
								Toast.makeText(MyCommentDetailActivity.this, "举报失败（-9）",
										Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						LogHelper.trace(content + "内容错误!!!!!!!");
						Toast.makeText(MyCommentDetailActivity.this, "举报失败（-10）",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					LogHelper.trace("内容为空！！！");
					Toast.makeText(MyCommentDetailActivity.this, "举报失败（-11）", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	/**
	 * Copies the text of the tapped item to the clipboard and closes the popup. The text comes
	 * from curComment or curCommentReply, chosen by the type of the argument, not from the
	 * argument itself.
	 */
	private void doReportPinglun(Object whatcomment) {
		if (whatcomment == null) {
			disMissPop();
		} else {
			ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			if (whatcomment instanceof Comment) {
				// Here curComment is the object the group listener was built with, since
				// onGroupClick set both together.
				cmb.setText(curComment.getContent());
				Toast.makeText(MyCommentDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
			} else if (whatcomment instanceof CommentReply) {
				cmb.setText(curCommentReply.getContent());
				Toast.makeText(MyCommentDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
			}
			disMissPop();
		}

	}

	/**
	 * Sends a report only if the tapped item is not yet marked as reported on this device. Like
	 * the copy path, it reads curComment or curCommentReply and picks the type from the argument.
	 */
	private void doSetreportPinglun(Object whatcomment) {
		if (whatcomment == null) {
			disMissPop();
		} else if (whatcomment instanceof Comment) {
			// An item already reported makes no request and leaves the popup open.
			if (!curComment.isLocalSetreport()) {
				commitSetreportPinglun();
			}
		} else if (whatcomment instanceof CommentReply) {
			if (!curCommentReply.isLocalSetreport()) {
				commitReplySetreportPinglun();
			}
		}
	}

	/**
	 * Send-dialog callback that keeps the reply target and the user. A Comment target makes a
	 * first-level reply, and a CommentReply target makes a nested reply.
	 */
	class CommentListener implements SendDialogClickListener {
		private Object whatcomment;
		private XLUser user;

		public CommentListener(Object whatcomment, XLUser user) {
			super();
			this.whatcomment = whatcomment;
			this.user = user;
		}

		@Override
		public void onSendClicked(String sendtext) {
			// A null target or one of any other type sends nothing.
			if (whatcomment != null) {
				if (whatcomment instanceof Comment) {
					commitReplyPinglun(sendtext, user);
				} else if (whatcomment instanceof CommentReply) {
					commitReReplyPinglun(sendtext, user);
				}
			}

		}
	}

	/**
	 * 回复当前评论
	 * 
	 * @param sendcontent
	 * @param user
	 */
	private void commitReplyPinglun(String sendcontent, XLUser user) {
		// Throws if the intent lacked Category_id or Record_id; the send dialog callback does not
		// catch it.
		if (mCategory_id == null || mRecord_id == null)
			throw new NullPointerException(
					"mCategory_id and mRecord_id cannot be null,plase do setCommentRequestInfo（） before do this function");
		String comment_id = curComment.getComment_id();
		// An empty comment id cancels the reply with no message.
		if (TextUtils.isEmpty(comment_id))
			return;
		// The time is kept so the reply added to the list below shows when it was sent.
		String datetime = "" + FileUtils.getCurrentUnixtimestamp();
		final String category_id = mCategory_id;
		final String record_id = mRecord_id;
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10 * 1000);
		// The shared parameters and the token come from FileUtils here, not from the inline MD5
		// scheme the other requests use, and the timeout is 10 seconds.
		RequestParams requestParams = new RequestParams(FileUtils.getCommonParams(this));
		requestParams.put("category_id", category_id);
		requestParams.put("record_id", record_id);
		requestParams.put("content", sendcontent);
		requestParams.put("comment_id", comment_id);
		FileUtils.setPostToken(requestParams);
		http.post("https://comment.app.example/comment/add_new_reply", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable throwable, String errorMessage) {
						super.onFailure(throwable, errorMessage);
						throwable.printStackTrace();
						LogHelper.trace(errorMessage);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						Toast.makeText(MyCommentDetailActivity.this, "回复失败,请检查您的网络连接",
								Toast.LENGTH_SHORT).show();
					}

					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(content);
								if (jsonObject.has("status")) {
									String status = jsonObject.getString("status");
									if (status.equals("1")) {
										Toast.makeText(MyCommentDetailActivity.this, "回复成功",
												Toast.LENGTH_SHORT).show();
										// On status "1", a missing "data" object or "reply_id"
										// throws into the catch below, which shows the parse error
										// message even though the reply was accepted.
										JSONObject datajson = jsonObject.getJSONObject("data");
										// An empty reply array at load time leaves no list, so one
										// is made here before adding.
										if (curComment.getCommentReplies() == null) {
											ArrayList<CommentReply> commentReplies = new ArrayList<CommentReply>();
											curComment.setCommentReplies(commentReplies);
										}
										CommentReply commentReply = new CommentReply();
										commentReply.setContent(sendcontent);
										commentReply.setUid(user.getUid());

										commentReply.setReply_id(datajson.getString("reply_id"));
										commentReply.setComment_id(curComment.getComment_id());
										commentReply.setCategory_id(category_id);
										commentReply.setDatetime(datetime);
										commentReply.setRecord_id(record_id);
										commentReply.setUsername(TextUtils.isEmpty(user
												.getNickName()) ? user.getUserName() : user
												.getNickName());
										commentReply.setUserThumbicon(user.getSmallIconUrl());
										// The new reply goes to position 0, so it appears first in
										// the group. The adapter is only told about the change and
										// is not rebuilt.
										curComment.getCommentReplies().add(0, commentReply);
										mAdapter.notifyDataSetChanged();
									} else if (status.equals("-12")) {
										Intent intent = new Intent(MyCommentDetailActivity.this,
												LoginActivity.class);
										startActivity(intent);
										Toast.makeText(MyCommentDetailActivity.this,
												"评论失败,需要重新登录才能评论！",
												Toast.LENGTH_SHORT).show();
										UserHelper.clear(MyCommentDetailActivity.this);
									} else {
										// Other statuses show the server's "message", or a default
										// text when it is empty.
										String message = jsonObject.optString("message");
										if (TextUtils.isEmpty(message))
											message = "评论失败";
										Toast.makeText(MyCommentDetailActivity.this, message,
												Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								LogHelper.trace(content + "内容错误!!!!!!!");
								Toast.makeText(MyCommentDetailActivity.this, "回复失败(-10)",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							LogHelper.trace("内容为空！！！");
							Toast.makeText(MyCommentDetailActivity.this, "回复失败(-9)",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Sends a nested reply to curCommentReply and signs it with the user fields. On success it
	 * adds a local entry right after the item that was replied to. The target's uid becomes
	 * to_uid, and the parent reply_id is used again for the new entry.
	 */
	private void commitReReplyPinglun(String sendcontent, XLUser user) {
		if (mCategory_id == null || mRecord_id == null)
			throw new NullPointerException(
					"mCategory_id and mRecord_id cannot be null,plase do setCommentRequestInfo（） before do this function");
		String comment_id = curCommentReply.getComment_id();
		String reply_id = curCommentReply.getReply_id();
		// The sender of the tapped item becomes the recipient. For a nested item this is the value
		// parsed from "from_uid".
		String to_uid = curCommentReply.getUid();
		String comment_reply_id = curCommentReply.getCommentReply_id();
		if (TextUtils.isEmpty(comment_id))
			return;
		String guid = user.getGuID();
		String security = user.getSecurity();
		String serial_number = FileUtils.getDeviceID(MyCommentDetailActivity.this);
		String ver = "" + FileUtils.getCurrentVersionCode();
		String datetime = "" + FileUtils.getCurrentUnixtimestamp();
		final String category_id = mCategory_id;
		final String record_id = mRecord_id;
		String ip = FileUtils.getIpAddress();
		// Token: MD5 of the MD5 of
		// "guid&serial&security&time&ver&record&category&comment&reply&to_uid", plus the fixed
		// suffix. comment_reply_id, ip and channel are sent but not signed.
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&"
				+ security + "&" + datetime + "&" + ver + "&" + record_id + "&" + category_id
				+ "&" + comment_id + "&" + reply_id + "&" + to_uid)
				+ "YOUR_COMMENT_TOKEN_SALT");
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20 * 1000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("content", sendcontent);
		requestParams.put("comment_id", comment_id);
		requestParams.put("record_id", record_id);
		requestParams.put("category_id", category_id);
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("datetime", datetime);
		requestParams.put("token", token);
		requestParams.put("ver", ver);
		requestParams.put("ip", ip);
		requestParams.put("reply_id", reply_id);
		requestParams.put("to_uid", to_uid);
		requestParams.put("comment_reply_id", comment_reply_id);
		requestParams.put("channel_id", ChannelUtil.getChannel(this));
		requestParams.put("device_type", "1");
		http.post("https://comment.app.example/comment/add_comment_reply", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable throwable, String errorMessage) {
						super.onFailure(throwable, errorMessage);
						throwable.printStackTrace();
						LogHelper.trace(errorMessage);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						Toast.makeText(MyCommentDetailActivity.this, "回复失败,请检查您的网络连接",
								Toast.LENGTH_SHORT).show();
					}

					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(content);
								if (jsonObject.has("status")) {
									String status = jsonObject.getString("status");
									if (status.equals("1")) {
										Toast.makeText(MyCommentDetailActivity.this, "回复成功",
												Toast.LENGTH_SHORT).show();
										// A missing reply list is created, though the tapped reply
										// must already be in the group to be found.
										if (curComment.getCommentReplies() == null) {
											ArrayList<CommentReply> commentReplies = new ArrayList<CommentReply>();
											curComment.setCommentReplies(commentReplies);
										}
										CommentReply commentReply = new CommentReply();
										commentReply.setReReply(true);
										// The new id is read from the top level of the answer;
										// optString gives "" if it is missing.
										commentReply.setCommentReply_id(jsonObject
												.optString("comment_reply_id"));
										commentReply.setContent(sendcontent);
										commentReply.setReply_id(reply_id);
										commentReply.setUid(user.getUid());
										commentReply.setComment_id(curCommentReply.getComment_id());
										commentReply.setCategory_id(category_id);
										commentReply.setDatetime(datetime);
										commentReply.setRecord_id(record_id);
										commentReply.setToUserName(curCommentReply.getUsername());
										commentReply.setUsername(TextUtils.isEmpty(user
												.getNickName()) ? user.getUserName() : user
												.getNickName());
										// The avatar is left null for the new nested entry, while
										// a first-level reply uses the user's small icon.
										commentReply.setUserThumbicon(null);

										// 插入到被回复的那条之后
										int index = curComment.getCommentReplies().indexOf(
												curCommentReply);
										// indexOf gives the position of the tapped item, or -1 if
										// it is missing. Example: found at 2, the new entry goes
										// to 3, right below it; not found, -1 + 1 is 0, so it goes
										// to the top.
										index += 1;
										if (index < 0)
											index = 0;
										curComment.getCommentReplies().add(index, commentReply);
										mAdapter.notifyDataSetChanged();
									} else if (status.equals("-12")) {
										Intent intent = new Intent(MyCommentDetailActivity.this,
												LoginActivity.class);
										startActivity(intent);
										Toast.makeText(MyCommentDetailActivity.this,
												"评论失败,需要重新登录才能评论！",
												Toast.LENGTH_SHORT).show();
										UserHelper.clear(MyCommentDetailActivity.this);
									} else {
										Toast.makeText(MyCommentDetailActivity.this, "评论失败",
												Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								LogHelper.trace(content + "内容错误!!!!!!!");
								Toast.makeText(MyCommentDetailActivity.this, "回复失败(-10)",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							LogHelper.trace("内容为空！！！");
							Toast.makeText(MyCommentDetailActivity.this, "回复失败(-9)",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Pull-to-refresh turns load-more back on and reloads without the spinner, so a failure leaves
	 * the current list as it is.
	 */
	@Override
	public void onRefresh() {
		refreshLayout.setLoadEnable(true);
		initData(false, false);
	}

	@Override
	public void onLoad() {
		initData(false, true);
	}

	/**
	 * Stores the tapped group in curComment and shows the reply/report/copy popup at the root
	 * view. The report label shows the local reported state.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Uses mAdapter, which only exists after a load has finished.
		curComment = mAdapter.getGroup(groupPosition);
		mGroupPopListener = new GroupPopListener(curComment);
		String jbtext = "举报";
		// The label only changes what is shown; the skip for reported items is in
		// doSetreportPinglun.
		if (curComment.isLocalSetreport()) {
			jbtext = "已举报";
		}
		mPop4responsePinglun = CommonPopupWindow.build(this);
		mPop4responsePinglun.setItems("回复", jbtext, "复制").setOnItemClickListener(mGroupPopListener)
				.show(parentView);

		// Returning true consumes the click, so a tap opens the popup and does not collapse the
		// group.
		return true;

	}

	/**
	 * Stores the tapped reply and its group as the shared targets, then shows the same popup. The
	 * reply list is flat, so childPosition also fixes the insert point for a nested reply.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		curCommentReply = mAdapter.getChild(groupPosition, childPosition);
		curComment = mAdapter.getGroup(groupPosition);
		mChildPopListener = new ChildPopListener(curComment, curCommentReply);
		String jbtext = "举报";
		if (curCommentReply.isLocalSetreport()) {
			jbtext = "已举报";
		}
		mPop4responsePinglun = CommonPopupWindow.build(this);
		mPop4responsePinglun.setItems("回复", jbtext, "复制").setOnItemClickListener(mChildPopListener)
				.show(parentView);
		// Consumes the click so nothing else handles it.
		return true;
	}
}
