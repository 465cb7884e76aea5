/*
 * Shows a pull-to-refresh, expandable feed of JiangHuQuan posts with their comments and replies,
 * and lets a signed-in user post, reply to or delete comments. getAndSetJHQ fetches pages of
 * posts, parses them into mJianghuquans and hands that same list to ExpandableJiangHuQuanAdapter.
 * Every later change, whether a new reply, a deletion or a result from the detail screen, edits
 * the list or a post's comments, calls buildAdapterComments where needed, then notifies the
 * adapter and re-expands every group. onChildClick records the tapped post, comment or reply in
 * fields that the bottom popup's buttons read afterwards, so the popup must only be shown after
 * those fields are set.
 */
package com.privebex.huajianghu.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.activity.JianghuquanDetailActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.adapter.ExpandableJiangHuQuanAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.JhqRollListener;
import com.privebex.huajianghu.custominterface.ReplyOnClickListener;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.JHQcommentHelper;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.views.JHQBottomSendDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentJianghuquanAll extends Fragment implements
		ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener,
		PullToRefreshBase.OnRefreshListener,
		OnClickListener, ReplyOnClickListener, OnScrollListener {

	/**
	 * Built in setadapter over the same mJianghuquans instance, so edits to that list become
	 * visible only after notifyDataSetChanged; it stays null until the first setadapter call,
	 * which is why refresh and addJianghuquan check it.
	 */
	private ExpandableJiangHuQuanAdapter mAdapter;
	/**
	 * Captured once in onCreate and used as the Context for dialogs, toasts, requests and the
	 * popup.
	 */
	private Activity mContext;
	private JHQBottomSendDialog mCommentEditDialog;
	/**
	 * Root of the inflated layout; onChildClick anchors the popup to it with showAtLocation.
	 */
	private View view;
	// 数据集合
	private ArrayList<JiangHuQuan> mJianghuquans = new ArrayList<JiangHuQuan>();
	// 加载视图
	private CustomLoadingView mLoadingView;
	/**
	 * Set in the feed request's onStart and cleared in onFinish; while it is true getAndSetJHQ
	 * returns at once, so only one feed request runs at a time.
	 */
	private boolean isStartGetData;
	// 刷新列表
	private PullToRefreshExpandableListView pullToRefreshListView;
	private ExpandableListView mListview;

	/**
	 * Full-page error view filled by doNoNetwork or doLoadfailed; tapping it calls
	 * getAndSetJHQ(null) through onClick.
	 */
	private View loadnotsuccess;

	/**
	 * Bottom popup offering reply, delete and cancel for the user's own comment or reply, built
	 * once in init.
	 */
	private PopupWindow pop = null;
	private TextView tip1;
	private TextView tip2;
	private Button btn_gobacktop_all;
	/**
	 * Post that owns the last tapped child row; the popup's reply and delete handlers read it
	 * together with jhqComment or jhqCommentReply.
	 */
	private JiangHuQuan jiangHuQuan;

	private JHQCommentReply jhqCommentReply;

	private JHQComment jhqComment;
	private LinearLayout ll_popup;
	private ImageView static_loading;

	/**
	 * Set to 2 when the user taps their own JHQComment and to 3 for their own JHQCommentReply; the
	 * popup buttons branch on it, and any other value makes reply and delete do nothing.
	 */
	private int isDiJiJi;

	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that builds the
	 * fragment; onScroll sends it 654 to show the back-to-top button and 987 to hide it.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 987:
				btn_gobacktop_all.setVisibility(View.GONE);
				break;

			case 654:
				btn_gobacktop_all.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken here rather than at attach time, so every later use of mContext assumes the
		// fragment has been created and is still attached to this activity.
		mContext = getActivity();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// 11111 is the request code onGroupClick passes to startActivityForResult; only a
			// result code of 1888 carries a "curjhq" extra to merge back.
			if (requestCode == 11111 && resultCode == 1888) {
				JiangHuQuan jiangHuQuan = (JiangHuQuan) data
						.getSerializableExtra("curjhq");

				// Finds the feed entry with the same community id as the returned post and copies
				// its like state, top count and a trimmed copy of its comments into it.
				for (JiangHuQuan curjhq : mJianghuquans) {
					// A returned post with no community id matches nothing, so the loop runs
					// through without changes.
					if (jiangHuQuan.getCommunityId() != null) {

						if (jiangHuQuan.getCommunityId().equals(
								curjhq.getCommunityId())) {
							curjhq.setIs_agree(jiangHuQuan.isIs_agree());
							curjhq.setTop(jiangHuQuan.getTop());
							// Keeps at most three comments by removing from the end; with five
							// comments, indices 4 and then 3 are removed, leaving the first three.
							while (jiangHuQuan.getJhqComments().size() > 3) {
								jiangHuQuan.getJhqComments().remove(
										jiangHuQuan.getJhqComments().size() - 1);
							}
							for (int i = 0; i < jiangHuQuan.getJhqComments()
									.size(); i++) {
								JHQComment jhqComment = jiangHuQuan
										.getJhqComments().get(i);
								// Applies the same limit to each remaining comment's replies, so
								// the feed row never holds more than three replies per comment.
								while (jhqComment.getJhqCommentReplies().size() > 3) {
									jhqComment
											.getJhqCommentReplies()
											.remove(jhqComment
													.getJhqCommentReplies()
													.size() - 1);
								}
							}
							// The trimmed lists are assigned only after trimming, and
							// buildAdapterComments must run next because the adapter reads the
							// flattened comment list, not getJhqComments.
							curjhq.setJhqComments(jiangHuQuan.getJhqComments());
							curjhq.buildAdapterComments();
							// After notifying, every group is expanded again so all posts stay
							// open.
							mAdapter.notifyDataSetChanged();
							int groupCount = mAdapter.getGroupCount();
							for (int k = 0; k < groupCount; k++) {
								mListview.expandGroup(k);
							}
							// Only the first matching entry is updated.
							break;
						}
					}
				}

			}
		} catch (Exception e) {
			// Any failure here, including a null data Intent or a missing extra, is printed and
			// the feed is left as it was.
			e.printStackTrace();
		}

	}

	public void addJianghuquan(JiangHuQuan jiangHuQuan) {
		// New posts go to index 0 so they appear first.
		mJianghuquans.add(0, jiangHuQuan);
		// Before the adapter exists the post only waits in the list and is shown when setadapter
		// runs.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
			int groupCount = mAdapter.getGroupCount();
			for (int k = 0; k < groupCount; k++) {
				mListview.expandGroup(k);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_commen_jianghuqua, container,
				false);
		btn_gobacktop_all = (Button) view.findViewById(R.id.btn_gobacktop_all);
		btn_gobacktop_all.setOnClickListener(this);
		// 获取刷新列表
		pullToRefreshListView = (PullToRefreshExpandableListView) view
				.findViewById(R.id.lv_jhq);
		pullToRefreshListView.setOnRefreshListener(this);
		// Scroll events come from the inner ExpandableListView; onScroll uses them to toggle the
		// back-to-top button.
		mListview = pullToRefreshListView.getRefreshableView();
		mListview.setOnScrollListener(this);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);

		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);

		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		// init needs the inflater to build the popup's layout before any child click can show it.
		init(inflater);
		loadnotsuccess.setOnClickListener(this);
		return view;
	}

	// 弹出窗口
	private void init(LayoutInflater inflater) {
		// The popup gets a background drawable, focus and outside-touch so that touching outside
		// it closes it.
		pop = new PopupWindow(mContext);

		View view = inflater.inflate(R.layout.item_popupwindows_delreply, null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_delreply);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.parent_delreply);

		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_reply);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_delreply);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_delcancel);
		// Tapping the popup's surrounding area, like the cancel button bt3, only dismisses it and
		// stops the slide-in animation that onChildClick started.
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
				// Replying from the popup opens the same send dialog as tapping someone else's
				// row: level 2 targets the comment, level 3 targets the reply and its author.
				if (isDiJiJi == 2) {
					mCommentEditDialog = new JHQBottomSendDialog(mContext,
							jhqComment.getUsername(),
							new Reply4JHQCommentSendListener(jiangHuQuan,
									jhqComment));
					mCommentEditDialog.show();
				} else if (isDiJiJi == 3) {
					mCommentEditDialog = new JHQBottomSendDialog(mContext,
							jhqCommentReply.getUsername(),
							new Reply4JHQCommentReplySendListener(jiangHuQuan,
									jhqCommentReply));
					mCommentEditDialog.show();
				}
			}
		});

		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
				if (isDiJiJi == 2) {

					// 网络请求
					AsyncHttp http = new AsyncHttp();
					// Every request in this class uses a 3000 ms timeout and the same identity
					// fields: guid and security from the stored user, the device ID, the app
					// version code and a Unix timestamp.
					http.setTimeout(3000);
					RequestParams requestParams = new RequestParams();

					XLUser user = UserHelper.readUserInfo(mContext);
					String ver = FileUtils
							.getCurrentVersionCode(HuajianghuApplication
									.getContext()) + "";
					String datetime = FileUtils.getCurrentUnixtimestamp() + "";
					String guid = user.getGuID();
					String serial_number = FileUtils.getDeviceID(mContext);
					String security = user.getSecurity();

					String reply_id = jhqComment.getReply_id();
					String community_id = jhqComment.getCommunity_id();
					String id = jiangHuQuan.getId();
					String token = null;

					// The token is an MD5 of an inner MD5 of the fields joined by "&", followed by
					// "&" and a fixed key; here the inner string is
					// guid&serial_number&security&datetime&community_id&id&reply_id, so the server
					// can recompute it only if every field is posted unchanged.
					token = FileUtils
							.getMD5Str(FileUtils.getMD5Str(guid + "&"
									+ serial_number + "&" + security + "&"
									+ datetime + "&" + community_id + "&" + id
									+ "&" + reply_id)
									+ "&"
									+ "<COMMENT_SIGN_KEY>");
					requestParams.put("community_id", community_id);
					requestParams.put("reply_id", reply_id);
					requestParams.put("id", id);
					requestParams.put("token", token);
					requestParams.put("datetime", datetime);
					requestParams.put("guid", guid);
					requestParams.put("serial_number", serial_number);
					requestParams.put("security", security);
					requestParams.put("ver", ver);

					// Deletes a top-level comment; only onSuccess acts, so a failed request leaves
					// the comment on screen with no message.
					http.post("https://api.example/community/del/note_reply", requestParams,
							new AsyncHttpResponseHandler() {

								@Override
								public void onFailure(Throwable t) {
									super.onFailure(t);
								}

								@Override
								public void onFinish() {
									super.onFinish();
								}

								@Override
								public void onSuccess(String t) {
									super.onSuccess(t);
									JSONObject jsonObject;
									try {
										jsonObject = new JSONObject(t);
										String status = jsonObject
												.optString("status");
										String message = jsonObject
												.optString("message");

										// Status "1" removes the comment object from the post,
										// rebuilds the flattened list and redraws; any other
										// status only shows the server's message.
										if (status.equals("1")) {
											jiangHuQuan.getJhqComments().remove(
													jhqComment);
											jiangHuQuan
													.buildAdapterComments();
											refresh();
											Toast.makeText(mContext, message,
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(mContext, message,
													Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
				} else if (isDiJiJi == 3) {
					// 网络请求
					AsyncHttp http = new AsyncHttp();
					http.setTimeout(3000);
					RequestParams requestParams = new RequestParams();

					XLUser user = UserHelper.readUserInfo(mContext);
					String ver = FileUtils
							.getCurrentVersionCode(HuajianghuApplication
									.getContext()) + "";
					String datetime = FileUtils.getCurrentUnixtimestamp() + "";
					String guid = user.getGuID();
					String serial_number = FileUtils.getDeviceID(mContext);
					String security = user.getSecurity();

					// A reply is identified by three ids: the post's community_id, its parent
					// comment's reply_id and its own community_reply_id.
					String reply_id = jhqCommentReply.getReply_id();
					String community_id = jhqCommentReply.getCommunity_id();
					String community_reply_id = jhqCommentReply
							.getCommunity_reply_id();
					String token = null;

					// Same double-MD5 scheme, with the inner string ending in
					// community_id&community_reply_id&reply_id.
					token = FileUtils
							.getMD5Str(FileUtils.getMD5Str(guid + "&"
									+ serial_number + "&" + security + "&"
									+ datetime + "&" + community_id + "&"
									+ community_reply_id + "&" + reply_id)
									+ "&"
									+ "<COMMENT_SIGN_KEY>");
					requestParams.put("community_id", community_id);
					requestParams.put("reply_id", reply_id);
					requestParams.put("community_reply_id",
							community_reply_id);
					requestParams.put("token", token);
					requestParams.put("datetime", datetime);
					requestParams.put("guid", guid);
					requestParams.put("serial_number", serial_number);
					requestParams.put("security", security);
					requestParams.put("ver", ver);

					// Deletes a reply, again acting only in onSuccess.
					http.post("https://api.example/community/del/note_reply_more", requestParams,
							new AsyncHttpResponseHandler() {

								@Override
								public void onFailure(Throwable t) {
									super.onFailure(t);
								}

								@Override
								public void onFinish() {
									super.onFinish();
								}

								@Override
								public void onSuccess(String t) {
									super.onSuccess(t);
									JSONObject jsonObject;
									try {
										jsonObject = new JSONObject(t);
										String status = jsonObject
												.optString("status");
										String message = jsonObject
												.optString("message");

										if (status.equals("1")) {
											// Removal goes through the reply's parent comment; if
											// the parent is missing the exception is printed and
											// the flattened list is still rebuilt below.
											try {
												jhqCommentReply
														.getParentJhqComment()
														.getJhqCommentReplies()
														.remove(jhqCommentReply);
											} catch (Exception e) {
												e.printStackTrace();
											}
											// Rebuilding from the post's comments is what drops
											// the deleted reply from the rows the adapter shows.
											jiangHuQuan.buildAdapterComments();
											mAdapter.notifyDataSetChanged();
											Toast.makeText(mContext, message,
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(mContext, message,
													Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
				}
			}
		});
		// Cancel closes the popup without touching the selection fields, so the next child click
		// overwrites them.
		bt3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With nothing loaded, fetch from the server; the fragment's list survives view
		// re-creation, so this can find items already present.
		if (mJianghuquans.size() == 0) {
			getAndSetJHQ(null);
		} else {
			// If at least one entry is not local (isLocal false), the existing data is shown
			// without a new request.
			for (int i = 0; i < mJianghuquans.size(); i++) {
				if (!mJianghuquans.get(i).isLocal()) {
					setadapter();
					return;
				}
			}
			// Reached when every entry is local, for example only posts added through
			// addJianghuquan, so the feed is fetched from the server.
			getAndSetJHQ(null);
		}
	}

	/**
	 * Shown only for non-pull loads without a data connection; it swaps in the no-network image
	 * and texts over the list.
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
	 * Shown only when a non-pull feed request fails, with the no-content image.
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
	 * Passing null for touchPosition and community_id asks for the first page; a non-null view
	 * marks the call as pull-to-refresh.
	 */
	private void getAndSetJHQ(PullToRefreshExpandableListView pullToRefreshListView) {
		getAndSetJHQ(pullToRefreshListView, null, null);
	}

	private void setadapter() {
		// Called after each non-pull load, so it builds a fresh adapter over mJianghuquans,
		// registers the click listeners and opens every group.
		mAdapter = new ExpandableJiangHuQuanAdapter(mContext, mJianghuquans, this);
		mListview.setAdapter(mAdapter);
		View headerView = LayoutInflater.from(mContext).inflate(
				R.layout.activity_musicdetail_headerview, null);
		mListview.addHeaderView(headerView);
		mListview.setOnGroupClickListener(this);
		mListview.setOnChildClickListener(this);
		int groupCount = mAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			mListview.expandGroup(i);
		}
	}

	private void getAndSetJHQ(final PullToRefreshExpandableListView refreshview,
							  final String touchPosition, String community_id) {
		// Hides any earlier error page before deciding whether a request can start.
		loadnotsuccess.setVisibility(View.GONE);
		// A request already running ends a pull gesture at once, so the refresh spinner does not
		// hang.
		if (isStartGetData) {
			if (refreshview != null) {
				refreshview.onRefreshComplete();
			}
			return;
		}
		// Without a data connection a first load shows the error page, while a pull gesture only
		// stops its spinner.
		if (!NetworkUtils.dataConnected(mContext)) {
			if (refreshview == null) {
				doNoNetwork();
			} else {
				refreshview.onRefreshComplete();
			}
			return;
		}
		// 非下拉刷新时显示加载视图
		if (refreshview == null) {
			// A pull gesture shows its own spinner, so the full loading view is only for first
			// loads and retries.
			mLoadingView.show();
		}
		// 网络请求
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();

		XLUser user = UserHelper.readUserInfo(mContext);
		String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication
				.getContext()) + "";
		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		String guid = user.getGuID();
		String serial_number = FileUtils.getDeviceID(mContext);
		String security = user.getSecurity();

		// Feed token: MD5 of MD5("guid&serial_number&security&datetime") followed by "&" and the
		// fixed key.
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&"
				+ serial_number + "&" + security + "&" + datetime)
				+ "&"
				+ "<COMMENT_SIGN_KEY>");
		// typeid "0" and perpage "20" are sent on every page request.
		requestParams.put("typeid", "0");
		requestParams.put("perpage", "20");
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("ver", ver);
		requestParams.put("datetime", datetime);
		requestParams.put("token", token);

		// touch and community_id are sent only for paging; onRefresh passes "down" with the last
		// post's community id, so the server returns posts after it.
		if (refreshview != null && touchPosition != null
				&& community_id != null) {
			requestParams.put("touch", touchPosition);
			requestParams.put("community_id", community_id);
		}

		http.post("https://api.example/community/get_note", requestParams,
				new AsyncHttpResponseHandler() {
					// Holds the posts parsed from one response; it is assigned before any read in
					// onSuccess.
					private ArrayList<JiangHuQuan> tempjhq;

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						t.printStackTrace();
						// This two-argument failure callback shows the error page only for
						// non-pull loads; a failed pull just ends in onFinish.
						if (refreshview == null) {
							doLoadfailed();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						// Marks the request as running so overlapping calls to getAndSetJHQ return
						// early.
						isStartGetData = true;
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Clearing the flag here means the next request can start whether this one
						// succeeded or failed.
						isStartGetData = false;

						if (mLoadingView != null && mLoadingView.isShowing()) {
							mLoadingView.hide();
						}
						try {
							// The try block stops an error while completing the pull view from
							// escaping the callback.
							if (refreshview != null) {
								refreshview.onRefreshComplete();
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);
					}

					@Override
					public void onSuccess(String t) {
						String content = t;
						super.onSuccess(t);
						// An empty body skips parsing but still reaches the adapter step at the
						// end of this method.
						if (!TextUtils.isEmpty(content)) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(content);
								if (jsonObject.has("status")) {
									String status = jsonObject
											.getString("status");
									if (status.equals("1")) {

										if (jsonObject.has("roll")) {
											JSONObject jsonObject2 = jsonObject
													.optJSONObject("roll");
											// The roll object is forwarded only when the host
											// activity implements JhqRollListener; otherwise it is
											// ignored.
											if (getActivity() != null
													&& getActivity() instanceof JhqRollListener) {
												((JhqRollListener) getActivity())
														.onJhqRollSetText(jsonObject2);
											}
										}

										// Each element of "community" becomes one JiangHuQuan;
										// missing fields default through optString, optLong and
										// optBoolean.
										JSONArray jsonArray = jsonObject
												.optJSONArray("community");
										tempjhq = new ArrayList<JiangHuQuan>();

										if (jsonArray != null) {
											// An empty array during a pull shows a toast and
											// leaves tempjhq empty, which the checks below handle.
											if (jsonArray.length() != 0) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject json = jsonArray
															.getJSONObject(i);
													JiangHuQuan jiangHuQuan = new JiangHuQuan();
													jiangHuQuan
															.setCommunityId(json
																	.optString("community_id"));
													jiangHuQuan.setId(json
															.optString("id"));
													jiangHuQuan.setIntegral(json
															.optLong("integral"));
													jiangHuQuan
															.setIs_agree(json
																	.optBoolean("is_agree"));
													jiangHuQuan
															.setTypeid(json
																	.optString("type_id"));
													jiangHuQuan.setUid(json
															.optString("uid"));
													// The avatar is a path joined to
													// Const.IMAGE_BASIC_HOST unless it is absent, empty
													// or the text "null"; then third_avatar is used as
													// it stands.
													if (json.has("avatar") && !TextUtils.isEmpty(json.optString("avatar")) && !json.optString("avatar").equalsIgnoreCase("null")) {
														jiangHuQuan.setUserThumbicon(Const.IMAGE_BASIC_HOST + json.getString("avatar"));
													} else {
														jiangHuQuan.setUserThumbicon(json.optString("third_avatar"));
													}
													jiangHuQuan
															.setUsername(json
																	.optString("username"));
													jiangHuQuan
															.setDatetime(json
																	.optString("datetime"));
													// Counters default to 0 when the server leaves them
													// out.
													jiangHuQuan.setTop(json
															.optLong(
																	"top_count",
																	0));
													jiangHuQuan
															.setContent_text(json
																	.optString("content"));
													jiangHuQuan
															.setCommentnum(json
																	.optLong(
																			"community_allcount",
																			0));
													jiangHuQuan
															.setSeenum(json
																	.optLong(
																			"views_count",
																			0));

													ArrayList<String> thumburls = new ArrayList<String>();
													JSONArray jsonthumburls = json
															.optJSONArray("thumburl");
													// A single thumbnail may be an object carrying
													// "images", "width" and "height" or a plain string;
													// with two or more entries every entry is read as a
													// string.
													if (jsonthumburls != null) {
														if (jsonthumburls
																.length() == 1) {

															// Only the object form sets image width and height,
															// each defaulting to 0.
															Object jsonthumimg = jsonthumburls
																	.get(0);
															if (jsonthumimg instanceof JSONObject) {
																thumburls
																		.add(Const.IMAGE_BASIC_HOST
																				+ ((JSONObject) jsonthumimg)
																				.optString("images"));

																jiangHuQuan
																		.setImagewidth(((JSONObject) jsonthumimg)
																				.optInt("width",
																						0));
																jiangHuQuan
																		.setImageheight(((JSONObject) jsonthumimg)
																				.optInt("height",
																						0));
															} else {
																thumburls
																		.add(Const.IMAGE_BASIC_HOST
																				+ jsonthumburls
																				.optString(0));
															}

														} else {
															// Multiple thumbnails are each prefixed with the
															// image host and kept in server order.
															for (int j = 0; j < jsonthumburls
																	.length(); j++) {
																thumburls
																		.add(Const.IMAGE_BASIC_HOST
																				+ jsonthumburls
																				.optString(j));
															}
														}
													}
													jiangHuQuan
															.setContent_thumb_images(thumburls);

													// Full-size image paths are prefixed the same way; a
													// missing "images" array leaves the list empty.
													ArrayList<String> imageurls = new ArrayList<String>();
													JSONArray jsonimageurls = json
															.optJSONArray("images");
													if (jsonimageurls != null) {
														for (int j = 0; j < jsonimageurls
																.length(); j++) {
															imageurls
																	.add(Const.IMAGE_BASIC_HOST
																			+ jsonimageurls
																			.optString(j));
														}
													}
													jiangHuQuan
															.setContent_iamges(imageurls);

													// Comments and their replies come from the post's
													// "reply" array through JHQcommentHelper, and
													// buildAdapterComments flattens them for the
													// adapter.
													ArrayList<JHQComment> comments = JHQcommentHelper
															.decodeJHQComment(json
																	.optJSONArray("reply"));
													jiangHuQuan
															.setJhqComments(comments);
													jiangHuQuan
															.buildAdapterComments();

													tempjhq.add(jiangHuQuan);
												}
											} else {
												if(refreshview != null) {
													Toast.makeText(mContext, "已经加载完全部内容", Toast.LENGTH_SHORT).show();
												}
											}

											if (tempjhq != null
													&& tempjhq.size() != 0) {
												// A null touchPosition means a first page, so the
												// old posts are replaced; a paged load appends
												// instead.
												if (touchPosition == null) {
													mJianghuquans.clear();
												}
												mJianghuquans.addAll(tempjhq);
												refresh();
											}
										}

										// A header pull that returns no posts clears the feed, so
										// posts removed on the server also disappear here.
										if (refreshview != null
												&& touchPosition == null
												&& tempjhq.size() == 0) {
											mJianghuquans.clear();
											refresh();
										}
									} else if (status.equals("-9") && getActivity() == null) {
										// With no activity attached only the stored user is
										// cleared; otherwise a toast is shown, LoginActivity
										// started, the host activity finished and the user
										// cleared.
										UserHelper.clear(mContext);
									} else if (status
											.equals("-9")) {
										// The server's message is preferred; the fixed text is
										// used only when it is empty.
										String message = jsonObject
												.optString("message");
										if (!TextUtils.isEmpty(message)) {
											Toast.makeText(getActivity(),
													message, Toast.LENGTH_SHORT)
													.show();
										} else {
											Toast.makeText(getActivity(),
													"登录已失效，需要重新登录！",
													Toast.LENGTH_SHORT)
													.show();
										}

										Intent intent = new Intent(
												getActivity(),
												LoginActivity.class);
										startActivity(intent);
										getActivity().finish();
										getActivity()
												.overridePendingTransition(
														R.anim.push_left_in,
														R.anim.push_left_out);
										UserHelper.clear(getActivity());
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								LogHelper.trace(content + "内容错误!!!!!!!");
							}
						} else {
							LogHelper.trace("内容为空！！！");
						}
						// A pull with an existing adapter only re-expands groups; every other
						// completed load, including failed parses, goes through setadapter.
						if (refreshview != null && mAdapter != null) {
							int groupCount = mAdapter.getGroupCount();
							for (int i = 0; i < groupCount; i++) {
								mListview.expandGroup(i);
							}
						} else {
							setadapter();
						}
					}
				});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Both guid and uid must be non-empty to act on a comment; otherwise LoginActivity is
		// opened.
		XLUser user = UserHelper.readUserInfo(mContext);
		if (!TextUtils.isEmpty(user.getGuID())
				&& !TextUtils.isEmpty(user.getUid())) {
			// Group positions map to posts by halving, so groups 4 and 5 both resolve to
			// mJianghuquans.get(2).
			jiangHuQuan = mJianghuquans.get(groupPosition / 2);

			// The child position indexes the post's flattened comment list, which holds both
			// JHQComment and JHQCommentReply objects.
			Object object = jiangHuQuan.getAdapterComments().get(
					childPosition);
			if (object instanceof JHQComment) {
				jhqComment = (JHQComment) object;
				// Tapping your own comment opens the popup; tapping anyone else's opens the reply
				// dialog directly.
				if (jhqComment.getFrom_uid().equals(user.getUid())) {
					ll_popup
							.startAnimation(AnimationUtils.loadAnimation(
									mContext, R.anim.activity_translate_in));
					// isDiJiJi is set right after the popup shows and before any of its buttons
					// can be pressed, so the buttons see the correct level.
					pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
					isDiJiJi = 2;
				} else {
					// The dialog shows the target's username, and its listener posts a reply under
					// this comment.
					mCommentEditDialog = new JHQBottomSendDialog(mContext,
							jhqComment.getUsername(),
							new Reply4JHQCommentSendListener(jiangHuQuan,
									jhqComment));
					mCommentEditDialog.show();
				}
			} else if (object instanceof JHQCommentReply) {
				// The same split applies to replies, with level 3 and a listener that answers the
				// reply's author.
				jhqCommentReply = (JHQCommentReply) object;
				if (jhqCommentReply.getFrom_uid().equals(user.getUid())) {
					ll_popup
							.startAnimation(AnimationUtils.loadAnimation(
									mContext, R.anim.activity_translate_in));
					pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
					isDiJiJi = 3;
				} else {
					mCommentEditDialog = new JHQBottomSendDialog(mContext,
							jhqCommentReply.getUsername(),
							new Reply4JHQCommentReplySendListener(jiangHuQuan,
									jhqCommentReply));
					mCommentEditDialog.show();
				}
			}
		} else {
			// Not signed in: only the login screen opens, and the selection fields stay unchanged.
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			mContext.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
		// Returning true consumes the click, so the list does not also handle it.
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		Intent intent = new Intent(mContext, JianghuquanDetailActivity.class);

		// Uses the same halving as onChildClick to find the post that is passed to the detail
		// screen.
		intent.putExtra("jianghuquankey", mJianghuquans.get(groupPosition / 2));

		// Request code 11111 brings the edited post back through onActivityResult.
		startActivityForResult(intent, 11111);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, mContext);

		return true;
	}

	@Override
	public void onRefresh() {
		// A header pull reloads the first page.
		if (pullToRefreshListView.isHeaderShown()) {
			getAndSetJHQ(pullToRefreshListView);
		} else if (pullToRefreshListView.isFooterShown()) {
			// A footer pull on an empty feed also loads the first page, because there is no last
			// post to page from.
			if (mJianghuquans.size() == 0) {
				getAndSetJHQ(pullToRefreshListView);
			} else {
				// Paging continues from the community id of the last post in the list.
				String community_id = mJianghuquans.get(mJianghuquans.size() - 1)
						.getCommunityId();
				getAndSetJHQ(pullToRefreshListView, "down", community_id);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			// Retry from the error page is a normal non-pull load with the loading view.
			getAndSetJHQ(null);
			break;
		case R.id.btn_gobacktop_all:
			// Jumping to position 0 hides the button at once, without waiting for the next scroll
			// message.
			mListview.setSelection(0);
			btn_gobacktop_all.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Redraws and re-expands all groups; it does nothing before setadapter has run, and any error
	 * is only printed.
	 */
	public void refresh() {
		try {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
				int groupCount = mAdapter.getGroupCount();
				for (int i = 0; i < groupCount; i++) {
					mListview.expandGroup(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the first post whose community id matches and redraws; a post that is not found
	 * changes nothing.
	 */
	public void removeJianghuquan(JiangHuQuan jiangHuQuan) {
		Log.d("jhq", jiangHuQuan.getCommunityId() + "***1181");
		for (int i = 0; i < mJianghuquans.size(); i++) {
			if (jiangHuQuan.getCommunityId().equals(
					mJianghuquans.get(i).getCommunityId())) {
				mJianghuquans.remove(i);
				refresh();
				return;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Every scroll callback posts a message, so the button shows once the first visible row is
		// past index 20 and hides again at 20 or below.
		if (firstVisibleItem > 20) {
			handler.sendEmptyMessage(654);
		} else {
			handler.sendEmptyMessage(987);
		}
	}

	/**
	 * Sends a new top-level comment on a post; onReplyClicked creates it for the post's reply
	 * action.
	 */
	private class Reply4JHQSendListener implements SendDialogClickListener {
		JiangHuQuan jhq;

		public Reply4JHQSendListener(JiangHuQuan jiangHuQuan) {
			jhq = jiangHuQuan;
		}

		@Override
		public void onSendClicked(String sendtext) {
			doSendComment(sendtext);
		}

		/**
		 * Besides content and identity fields, posts the post's community id, typeid, id and
		 * author uid as to_uid.
		 */
		public void doSendComment(final String sendtext) {
			// 网络请求
			AsyncHttp http = new AsyncHttp();
			http.setTimeout(3000);
			RequestParams requestParams = new RequestParams();

			final XLUser user = UserHelper.readUserInfo(mContext);
			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication
					.getContext()) + "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String guid = user.getGuID();
			String serial_number = FileUtils.getDeviceID(mContext);
			String security = user.getSecurity();

			// Inner token string: guid&serial_number&security&datetime&community_id&uid&id, which
			// must match the posted values.
			String token = FileUtils
					.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number
							+ "&" + security + "&" + datetime + "&"
							+ jhq.getCommunityId() + "&" + jhq.getUid() + "&"
							+ jhq.getId())
							+ "&"
							+ "<COMMENT_SIGN_KEY>");
			requestParams.put("content", sendtext);
			requestParams.put("community_id", jhq.getCommunityId());
			requestParams.put("typeid", jhq.getTypeid());
			requestParams.put("id", jhq.getId());
			requestParams.put("to_uid", jhq.getUid());
			requestParams.put("datetime", datetime);
			requestParams.put("token", token);
			requestParams.put("guid", guid);
			requestParams.put("serial_number", serial_number);
			requestParams.put("security", security);
			requestParams.put("ver", ver);

			http.post("https://api.example/community/add_note/reply", requestParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								JSONObject jsonObject = new JSONObject(t);
								String status = jsonObject.optString("status");

								// On status "1" the new comment is built locally from the
								// response's reply_id and datetime plus known user and post
								// fields, not fetched again.
								if (status.equals("1")) {
									JSONObject datajson = jsonObject
											.optJSONObject("data");
									if (datajson != null) {
										JHQComment jhqcomment = new JHQComment();
										jhqcomment.setCommunity_id(jhq
												.getCommunityId());
										jhqcomment.setReply_id(datajson
												.optString("reply_id"));
										jhqcomment.setDatetime(datajson
												.optString("datetime"));
										jhqcomment.setContent(sendtext);
										jhqcomment.setFrom_uid(user.getUid());
										jhqcomment.setToUserName(jhq
												.getUsername());
										jhqcomment.setType_id(jhq.getTypeid());
										jhqcomment
												.setUserThumbicon(user.getIconUrl());
										jhqcomment.setTo_uid(jhq.getUid());
										jhqcomment.setUsername(user
												.getJHQNickName());

										// Inserted at index 0 so the newest comment comes first,
										// then flattened again for the adapter.
										jhq.getJhqComments().add(0,
												jhqcomment);
										jhq.buildAdapterComments();

										mAdapter.notifyDataSetChanged();
									}
									String message = jsonObject
											.optString("message");
									// A success with no message shows a fixed text instead.
									if (TextUtils.isEmpty(message)) {
										message = "回复成功";
									}
									Toast.makeText(mContext, message,
											Toast.LENGTH_SHORT).show();
								} else if (status
										.equals("-16")
										|| status
												.equals("-17")) {
									// Statuses "-16" and "-17" show the server's message.
									String message = jsonObject
											.optString("message");
									if (message != null) {
										Toast.makeText(mContext, message,
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(mContext, "回复失败",
												Toast.LENGTH_SHORT).show();
									}
								} else if (status
										.equals("-18")) {
									// Status "-18" opens the login screen and then clears the
									// stored user.
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									mContext.startActivity(intent);
									mContext.overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);
									Toast.makeText(mContext, "评论失败,需要重新登录才能评论！",
											Toast.LENGTH_SHORT).show();
									UserHelper.clear(mContext);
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
						public void onFailure(Throwable t) {
							super.onFailure(t);
						}
					});
		}
	}

	/**
	 * Sends a reply to a top-level comment; to_uid is the comment's author.
	 */
	private class Reply4JHQCommentSendListener implements
			SendDialogClickListener {
		private JHQComment jhqcomment;
		private JiangHuQuan jianghuquan;

		public Reply4JHQCommentSendListener(JiangHuQuan jianghuquan,
				JHQComment jhqcomment) {
			this.jianghuquan = jianghuquan;
			this.jhqcomment = jhqcomment;
		}

		@Override
		public void onSendClicked(String sendtext) {
			doSendComment(sendtext);
		}

		public void doSendComment(final String sendtext) {
			// 网络请求
			AsyncHttp http = new AsyncHttp();
			http.setTimeout(3000);
			RequestParams requestParams = new RequestParams();

			final XLUser user = UserHelper.readUserInfo(mContext);
			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication
					.getContext()) + "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String guid = user.getGuID();
			String serial_number = FileUtils.getDeviceID(mContext);
			String security = user.getSecurity();

			requestParams.put("community_id", jhqcomment.getCommunity_id());
			requestParams.put("typeid", jhqcomment.getType_id());
			requestParams.put("reply_id", jhqcomment.getReply_id());
			requestParams.put("to_uid", jhqcomment.getFrom_uid());
			// Inner token string:
			// guid&serial_number&security&datetime&community_id&from_uid&reply_id of the comment
			// being answered.
			String token = FileUtils
					.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number
							+ "&" + security + "&" + datetime + "&"
							+ jhqcomment.getCommunity_id() + "&"
							+ jhqcomment.getFrom_uid() + "&"
							+ jhqcomment.getReply_id())
							+ "&"
							+ "<COMMENT_SIGN_KEY>");
			requestParams.put("token", token);
			requestParams.put("content", sendtext);
			requestParams.put("datetime", datetime);
			requestParams.put("guid", guid);
			requestParams.put("serial_number", serial_number);
			requestParams.put("security", security);
			requestParams.put("ver", ver);

			http.post("https://api.example/community/add_note/more_reply", requestParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								JSONObject jsonObject = new JSONObject(t);
								String status = jsonObject.optString("status");

								if (status.equals("1")) {
									JSONObject datajson = jsonObject
											.optJSONObject("data");
									if (datajson != null) {
										// The new reply is created with the comment as its parent,
										// which the delete path later uses to remove it.
										JHQCommentReply jhqCommentReply = new JHQCommentReply(
												jhqcomment);
										jhqCommentReply
												.setCommunity_id(jhqcomment
														.getCommunity_id());
										jhqCommentReply.setCommunity_reply_id(datajson
												.optString("community_reply_id"));
										jhqCommentReply.setDatetime(datajson
												.optString("datetime"));
										jhqCommentReply.setContent(sendtext);
										jhqCommentReply.setFrom_uid(user
												.getUid());
										jhqCommentReply.setToUserName(jhqcomment
												.getUsername());
										jhqCommentReply
												.setReply_id(jhqcomment
														.getReply_id());
										jhqCommentReply.setTo_uid(jhqcomment
												.getFrom_uid());
										jhqCommentReply.setType_id(jhqcomment
												.getType_id());
										jhqCommentReply.setUsername(user
												.getJHQNickName());
										// Prepended to the comment's replies; buildAdapterComments
										// then rebuilds the rows before refresh redraws.
										jhqcomment.getJhqCommentReplies().add(
												0, jhqCommentReply);

										jianghuquan.buildAdapterComments();

										refresh();
									}
									String message = jsonObject
											.optString("message");
									if (TextUtils.isEmpty(message)) {
										message = "回复成功";
									}
									Toast.makeText(mContext, message,
											Toast.LENGTH_SHORT).show();
								} else if (status
										.equals("-16")
										|| status
												.equals("-17")) {
									String message = jsonObject
											.optString("message");
									if (message != null) {
										Toast.makeText(mContext, message,
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(mContext, "回复失败",
												Toast.LENGTH_SHORT).show();
									}
								} else if (status
										.equals("-18")) {
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									mContext.startActivity(intent);
									mContext.overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);
									Toast.makeText(mContext, "评论失败,需要重新登录才能评论！",
											Toast.LENGTH_SHORT).show();
									UserHelper.clear(mContext);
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
						public void onFailure(Throwable t) {
							super.onFailure(t);
						}
					});
		}
	}

	/**
	 * Sends a reply to a reply; it posts the same fields as a comment reply, but targets the
	 * reply's author, and it needs the post to update its rows.
	 */
	private class Reply4JHQCommentReplySendListener implements
			SendDialogClickListener {
		private JHQCommentReply mjhqCommentReply;
		private JiangHuQuan jianghuquan;

		public Reply4JHQCommentReplySendListener(JiangHuQuan jiangHuQuan,
				JHQCommentReply jhqCommentReply) {
			this.jianghuquan = jiangHuQuan;
			mjhqCommentReply = jhqCommentReply;
		}

		@Override
		public void onSendClicked(String sendtext) {
			doSendComment(sendtext);
		}

		public void doSendComment(final String sendtext) {
			// 网络请求
			AsyncHttp http = new AsyncHttp();
			http.setTimeout(3000);
			RequestParams requestParams = new RequestParams();

			final XLUser user = UserHelper.readUserInfo(mContext);
			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication
					.getContext()) + "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String guid = user.getGuID();
			String serial_number = FileUtils.getDeviceID(mContext);
			String security = user.getSecurity();

			requestParams.put("community_id",
					mjhqCommentReply.getCommunity_id());
			requestParams.put("typeid", mjhqCommentReply.getType_id());

			requestParams.put("reply_id", mjhqCommentReply.getReply_id());
			requestParams.put("to_uid", mjhqCommentReply.getFrom_uid());

			String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&"
					+ serial_number + "&" + security + "&" + datetime + "&"
					+ mjhqCommentReply.getCommunity_id() + "&"
					+ mjhqCommentReply.getFrom_uid() + "&"
					+ mjhqCommentReply.getReply_id())
					+ "&" + "<COMMENT_SIGN_KEY>");
			requestParams.put("token", token);

			requestParams.put("content", sendtext);
			requestParams.put("datetime", datetime);
			requestParams.put("guid", guid);
			requestParams.put("serial_number", serial_number);
			requestParams.put("security", security);
			requestParams.put("ver", ver);

			http.post("https://api.example/community/add_note/more_reply", requestParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								JSONObject jsonObject = new JSONObject(t);
								String status = jsonObject.optString("status");

								if (status.equals("1")) {
									JSONObject datajson = jsonObject
											.optJSONObject("data");
									if (datajson != null) {
										// The new reply shares the replied-to reply's parent
										// comment, so both sit under the same comment.
										JHQCommentReply jhqCommentReply = new JHQCommentReply(
												mjhqCommentReply
														.getParentJhqComment());
										jhqCommentReply
												.setCommunity_id(mjhqCommentReply
														.getCommunity_id());
										jhqCommentReply.setCommunity_reply_id(datajson
												.optString("community_reply_id"));
										jhqCommentReply.setDatetime(datajson
												.optString("datetime"));
										jhqCommentReply.setContent(sendtext);
										jhqCommentReply.setFrom_uid(user
												.getUid());
										jhqCommentReply
												.setToUserName(mjhqCommentReply
														.getUsername());
										jhqCommentReply
												.setReply_id(mjhqCommentReply
														.getReply_id());
										jhqCommentReply.setTo_uid(mjhqCommentReply
												.getFrom_uid());
										jhqCommentReply
												.setType_id(mjhqCommentReply
														.getType_id());
										jhqCommentReply.setUsername(user
												.getJHQNickName());
										// Placed in the flattened list right after the reply it
										// answers: a target at position 4 puts the new row at 5;
										// if the target is not found, indexOf gives -1 and the row
										// goes to position 0.
										int index = jianghuquan.getAdapterComments().indexOf(mjhqCommentReply)+1;
										jianghuquan.getAdapterComments().add(index,jhqCommentReply);
										// The parent's own list gets the reply at its front, so a
										// later buildAdapterComments orders it by that list
										// instead.
										if(mjhqCommentReply.getParentJhqComment() != null){
											mjhqCommentReply.getParentJhqComment().getJhqCommentReplies()
													.add(0, jhqCommentReply);
										}
										// No rebuild happens here, so the hand-placed row stays
										// where it was inserted until the list is next rebuilt.
										mAdapter.notifyDataSetChanged();
									}
									String message = jsonObject
											.optString("message");
									if (TextUtils.isEmpty(message)) {
										message = "回复成功";
									}
									Toast.makeText(mContext, message,
											Toast.LENGTH_SHORT).show();
								} else if (status
										.equals("-16")
										|| status
												.equals("-17")) {
									String message = jsonObject
											.optString("message");
									if (message != null) {
										Toast.makeText(mContext, message,
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(mContext, "回复失败",
												Toast.LENGTH_SHORT).show();
									}
								} else if (status
										.equals("-18")) {
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									mContext.startActivity(intent);
									mContext.overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);
									Toast.makeText(mContext, "评论失败,需要重新登录才能评论！",
											Toast.LENGTH_SHORT).show();
									UserHelper.clear(mContext);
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
						public void onFailure(Throwable t) {
							super.onFailure(t);
						}
					});
		}
	}

	/**
	 * Called for a post's reply action; a signed-in user gets a send dialog aimed at the post's
	 * author, anyone else the login screen.
	 */
	@Override
	public void onReplyClicked(JiangHuQuan jiangHuQuan) {
		XLUser user = UserHelper.readUserInfo(mContext);
		if (!TextUtils.isEmpty(user.getGuID())
				&& !TextUtils.isEmpty(user.getUid())) {
			mCommentEditDialog = new JHQBottomSendDialog(mContext,
					jiangHuQuan.getUsername(), new Reply4JHQSendListener(
							jiangHuQuan));
			mCommentEditDialog.show();
		} else {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			mContext.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}
}
