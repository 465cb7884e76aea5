/*
 * Loads a paged feed of community posts into a pull-to-refresh expandable list, where each post is
 * a group and its flattened comments and replies are child rows. onActivityCreated either binds
 * the posts already held or calls getAndSetJHQ, which sends a signed request, parses the
 * "community" array into JiangHuQuan objects, merges them into mJianghuquans and re-expands every
 * group. Tapping a child row either opens a bottom send dialog or, for the user's own row, a popup
 * with reply, delete and cancel buttons. The popup buttons read the target row from fields that
 * onChildClick set just before. The inner listener classes post new comments or replies and splice
 * the server's answer into the shared model before the adapter is notified.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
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

/**
 * The fragment is its own listener for group and child clicks, pull refresh, button clicks and
 * scrolling, and setadapter hands it to the adapter as the ReplyOnClickListener.
 */
public class FragmentJianghuquanBuLiangRen extends Fragment implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PullToRefreshBase.OnRefreshListener, View.OnClickListener, ReplyOnClickListener, AbsListView.OnScrollListener {

	/**
	 * The backing list is handed to the adapter by reference in setadapter, so every change here
	 * becomes visible after a notifyDataSetChanged call.
	 */
	private ArrayList<JiangHuQuan> mJianghuquans = new ArrayList<JiangHuQuan>();
	private ExpandableListView mListview;

	/**
	 * Captured in onCreate, before onCreateView runs, and used for requests, dialogs, toasts and
	 * the popup.
	 */
	private Activity mContext;
	private PullToRefreshExpandableListView pullToRefreshListView;

	private CustomLoadingView mLoadingView;
	private Button btn_gobacktop_all;

	private ExpandableJiangHuQuanAdapter mAdapter;
	private View loadnotsuccess;

	private ImageView static_loading;
	private TextView tip1;

	private TextView tip2;
	/**
	 * Set in onStart and cleared in onFinish of the feed request; while it is true, getAndSetJHQ
	 * only ends the pull animation and sends nothing.
	 */
	private boolean isStartGetData;
	/**
	 * Replaced by a new dialog every time a reply is started; each dialog carries its own send
	 * listener bound to the reply's target.
	 */
	private JHQBottomSendDialog mCommentEditDialog;


	private PopupWindow pop = null;
	/**
	 * Kept as a field because the popup uses it as the anchor in showAtLocation.
	 */
	private View view;
	private LinearLayout ll_popup;
	/**
	 * The comment, reply and post of the last tapped child row; onChildClick writes them and the
	 * popup buttons read them later.
	 */
	private JHQComment jhqComment;
	private JHQCommentReply jhqCommentReply;
	private JiangHuQuan jiangHuQuan;
	/**
	 * 2 when the popup was opened on the user's own comment row and 3 when it was opened on their
	 * own reply row; the reply and delete buttons branch on this value.
	 */
	private int isDiJiJi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	/**
	 * Puts the post at index 0 so it shows first; before setadapter has run, the post just waits
	 * in the list, and onActivityCreated then decides whether to fetch.
	 */
	public void addJianghuquan(JiangHuQuan jhq) {
		mJianghuquans.add(0, jhq);
		if (mAdapter!=null) {
			mAdapter.notifyDataSetChanged();
			// Groups in an ExpandableListView start collapsed, so every group is expanded again to
			// keep the comment rows visible.
			int count = mAdapter.getGroupCount();
			for (int i = 0; i < count; i++) {
				mListview.expandGroup(i);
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
		pullToRefreshListView = (PullToRefreshExpandableListView) view
				.findViewById(R.id.lv_jhq);

		pullToRefreshListView.setOnRefreshListener(this);

		// The inner list gets the scroll listener because onScroll drives the back-to-top button.
		this.mListview = pullToRefreshListView.getRefreshableView();
		this.mListview.setOnScrollListener(this);
		this.mLoadingView = (CustomLoadingView) view
				.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);

		// The popup is built once per view creation, after view and the other widgets exist.
		init(inflater);

		loadnotsuccess.setOnClickListener(this);
		return view;
	}


	/**
	 * 初始化弹出框
	 * @param mInflater
	 */
	private void init(LayoutInflater mInflater) {

		// A background drawable is set because older platform versions of PopupWindow only handle
		// outside touches and the back key when a background is present.
		pop = new PopupWindow(mContext);
		View view = mInflater.inflate(R.layout.item_popupwindows_delreply, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_delreply);

		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);


		// Tapping the popup's root layout around the buttons closes the menu the same way cancel
		// does.
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent_delreply);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_reply);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_delreply);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_delcancel);

		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});




		// Reply opens a send dialog addressed to the author of the user's own row; clearAnimation
		// stops the slide-in animation that onChildClick started.
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
				if (isDiJiJi == 2) {//点击回复二级评论
					mCommentEditDialog = new JHQBottomSendDialog(mContext, jhqComment.getUsername(), new Reply4JHQCommentSendListener(jiangHuQuan, jhqComment));
					mCommentEditDialog.show();

				} else if (isDiJiJi == 3) {//点击回复三级评论
					mCommentEditDialog = new JHQBottomSendDialog(mContext, jhqCommentReply.getUsername(), new Reply4JHQCommentReplySendListener(jiangHuQuan, jhqCommentReply));
					mCommentEditDialog.show();
				}
			}
		});

		//删除回复
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();

				//二级评论删除
				if (isDiJiJi == 2) {


					// Every request builds its own AsyncHttp client with a 3000 ms timeout.
					AsyncHttp http = new AsyncHttp();
					http.setTimeout(3000);
					RequestParams params = new RequestParams();
					XLUser xlUser = UserHelper.readUserInfo(mContext);
					String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext())
							+ "";
					String datetime = FileUtils.getCurrentUnixtimestamp() + "";
					String guid = xlUser.getGuID();
					String serial_number = FileUtils.getDeviceID(mContext);
					String security = xlUser.getSecurity();

					String reply_id = jhqComment.getReply_id();
					String communityId = jhqComment.getCommunity_id();
					String id2 = jiangHuQuan.getId();


					// The token is the MD5 of
					// "guid&serial&security&datetime&communityId&postId&replyId", hashed again
					// after appending "&" and a fixed key; the field order is part of the signed
					// string, so reordering it changes the token.
					String token = FileUtils.getMD5Str(FileUtils
							.getMD5Str(guid + "&" + serial_number + "&" + security
									+ "&" + datetime +"&"+communityId+"&"+id2+"&"+reply_id) + "&"
							+ "YOUR_COMMENT_TOKEN_KEY");
					// The raw fields are sent next to the token so the request carries every value
					// that went into it.
					params.put("community_id", communityId);
					params.put("reply_id", reply_id);
					params.put("id", id2);
					params.put("token", token);
					params.put("datetime", datetime);
					params.put("guid", guid);
					params.put("serial_number", serial_number);
					params.put("security", security);
					params.put("ver", ver);

					http.post("https://forum.example/community/del/note_reply", params,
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
									try {
										JSONObject object = new JSONObject(t);
										String status = object.optString("status");
										String message = object.optString("message");
										// On status "1" the clicked comment object is removed from
										// the post, and the flattened adapter rows are rebuilt
										// before the list is refreshed; any other status only
										// shows the server message.
										if (status.equals("1")) {//删除成功
											//删除jianghuquan里面的jhqComments数据
											jiangHuQuan.getJhqComments().remove(jhqComment);
											//重新构建适配器
											jiangHuQuan.buildAdapterComments();
											//刷新视图
											refresh();
											Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});


				} else if (isDiJiJi == 3) {//三级评论删除


					AsyncHttp http = new AsyncHttp();
					http.setTimeout(3000);
					RequestParams params = new RequestParams();
					XLUser xlUser = UserHelper.readUserInfo(mContext);
					String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext())
							+ "";
					String datetime = FileUtils.getCurrentUnixtimestamp() + "";
					String guid = xlUser.getGuID();
					String serial_number = FileUtils.getDeviceID(mContext);
					String security = xlUser.getSecurity();

					// Deleting a reply signs community_reply_id in the place where a comment
					// deletion signs the post id.
					String reply_id = jhqCommentReply.getReply_id();
					String communityId = jhqCommentReply.getCommunity_id();
					String community_reply_id = jhqCommentReply.getCommunity_reply_id();

					String token = FileUtils.getMD5Str(FileUtils
							.getMD5Str(guid + "&" + serial_number + "&" + security
									+ "&" + datetime +"&"+communityId+"&"+community_reply_id+"&"+reply_id) + "&"
							+ "YOUR_COMMENT_TOKEN_KEY");
					params.put("community_id", communityId);
					params.put("reply_id", reply_id);
					params.put("community_reply_id", community_reply_id);
					params.put("token", token);
					params.put("datetime", datetime);
					params.put("guid", guid);
					params.put("serial_number", serial_number);
					params.put("security", security);
					params.put("ver", ver);

					http.post("https://forum.example/community/del/note_reply_more", params,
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
									try {
										JSONObject object = new JSONObject(t);
										String status = object.optString("status");
										String message = object.optString("message");
										if (status.equals("1")) {//删除成功
											// The reply is removed through its parent comment; an
											// exception here is only logged, so the rebuild and
											// the toast still run.
											try{
												jhqCommentReply.getParentJhqComment().getJhqCommentReplies().remove(jhqCommentReply);
											}catch (Exception e){
												e.printStackTrace();
											}


											//重新构建适配器
											jiangHuQuan.buildAdapterComments();
											//刷新视图
											mAdapter.notifyDataSetChanged();
											Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
										} else {

											Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});


				}
			}
		});


		bt3.setOnClickListener(new View.OnClickListener() {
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
		// If any held post came from the server (isLocal false), the adapter is bound to the held
		// data without a request; only an empty list or one with local posts only triggers a
		// fetch. For example, [local, remote] binds at once, while [local] fetches.
		if (mJianghuquans.size()!=0) {
		for (int i = 0; i < mJianghuquans.size(); i++) {
			if (!mJianghuquans.get(i).isLocal()) {
				setadapter();
				return;
			}
		}
		getAndSetJHQ(null);
		}else {
			getAndSetJHQ(null);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Only the request code used in onGroupClick together with result code 1888 is
			// handled; the detail screen returns the updated post in the "curjhq" extra.
			if (requestCode == 11111) {
				if (resultCode == 1888) {
					JiangHuQuan curjhq = (JiangHuQuan) data.getSerializableExtra("curjhq");
					for (JiangHuQuan jiangHuQuan : mJianghuquans) {
						// Posts are matched by community id, and a returned post without one
						// matches nothing.
						if (curjhq.getCommunityId()!=null && curjhq.getCommunityId().equals(jiangHuQuan.getCommunityId())) {
							jiangHuQuan.setIs_agree(curjhq.isIs_agree());
							jiangHuQuan.setTop(curjhq.getTop());

							// Keeps only the first three comments, and then the first three
							// replies of each, by dropping from the end; five comments lose
							// indices 4 and 3.
							while(curjhq.getJhqComments().size()>3){
								curjhq.getJhqComments().remove(curjhq.getJhqComments().size()-1);
							}
							for (int j = 0; j < curjhq.getJhqComments().size(); j++) {
								JHQComment jhqComment = curjhq.getJhqComments().get(j);
								while(jhqComment.getJhqCommentReplies().size()>3){
									jhqComment.getJhqCommentReplies().remove(jhqComment.getJhqCommentReplies().size()-1);
								}
							}

							// The whole comment list is replaced, so buildAdapterComments must run
							// before the notify to regenerate the child rows.
							jiangHuQuan.setJhqComments(curjhq.getJhqComments());
							jiangHuQuan.buildAdapterComments();
							mAdapter.notifyDataSetChanged();
							
							int count = mAdapter.getGroupCount();
							for (int i = 0; i < count; i++) {
								mListview.expandGroup(i);
							}

							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Used only for loads that are not pull gestures; the shown panel is clickable, and onClick
	 * retries through getAndSetJHQ(null).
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

	/**
	 * Loads the first page: without touch and community id, a successful result replaces the list.
	 */
	private void getAndSetJHQ(PullToRefreshExpandableListView refreshview) {
		getAndSetJHQ(refreshview, null, null);
	}
	
	/**
	 * Builds a new adapter over mJianghuquans with this fragment as reply listener, adds a header
	 * view, registers the click listeners and expands all groups; called whenever a load was not a
	 * pull or no adapter existed yet.
	 */
	private void setadapter(){
		mAdapter = new ExpandableJiangHuQuanAdapter(mContext, mJianghuquans,
				this);
		
		mListview.setAdapter(mAdapter);
		
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.activity_musicdetail_headerview, null);
		
		mListview.addHeaderView(headerView);
		mListview.setOnGroupClickListener(this);
		mListview.setOnChildClickListener(this);
		int count = mAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			mListview.expandGroup(i);
		}
	}

	/**
	 * refreshview null means an initial or retry load that shows the loading view and the error
	 * panels; non-null means a pull gesture whose only visual feedback is ending the pull
	 * animation. A non-null touchPosition with communityId asks for the page after that post, and
	 * the result is appended instead of replacing the list.
	 */
	private void getAndSetJHQ(final PullToRefreshExpandableListView refreshview,final String touchPosition,String communityId) {

		// The error panel is hidden first so that a retry does not leave it showing over the list.
		loadnotsuccess.setVisibility(View.GONE);
		if (isStartGetData) {
			if (refreshview != null)
				refreshview.onRefreshComplete();
		} else if (!NetworkUtils.dataConnected(mContext)) {
			if (refreshview == null)
				doNoNetwork();
			else {
				refreshview.onRefreshComplete();
			}
		} else {

			
			if (refreshview == null)
				mLoadingView.show();

			AsyncHttp http = new AsyncHttp();
			http.setTimeout(3000);
			RequestParams params = new RequestParams();
			XLUser xlUser = UserHelper.readUserInfo(mContext);
			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext())
					+ "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String guid = xlUser.getGuID();
			String serial_number = FileUtils.getDeviceID(mContext);
			String security = xlUser.getSecurity();

			// The feed token signs only guid, serial number, security and datetime, hashed twice
			// with the fixed key as in the other requests.
			String token = FileUtils.getMD5Str(FileUtils
					.getMD5Str(guid + "&" + serial_number + "&" + security
							+ "&" + datetime) + "&"
					+ "YOUR_COMMENT_TOKEN_KEY");

			params.put("typeid", "2");
			params.put("perpage", "20");
			params.put("guid", guid);
			params.put("serial_number", serial_number);
			params.put("security", security);
			params.put("ver", ver);
			params.put("datetime", datetime);
			params.put("token", token);
			// Paging values are sent only when all three are present, so a footer pull on an empty
			// list falls back to the first page.
			if (refreshview!=null && touchPosition!=null && communityId!=null) {
				params.put("touch", touchPosition);
				params.put("community_id", communityId);
			}

			http.post("https://forum.example/community/get_note", params,
					new AsyncHttpResponseHandler() {
						// Per-response holder for the parsed posts before they are merged into
						// mJianghuquans.
						private ArrayList<JiangHuQuan> tempjhq;

						
						@Override
						public void onFailure(Throwable t, String strMsg) {
							// Only a non-pull load switches to the failure panel; a failed pull
							// just ends through onFinish.
							super.onFailure(t, strMsg);
							t.printStackTrace();
							if (refreshview == null)
								doLoadfailed();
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

							// onFinish runs after success or failure, so the loading view is
							// always hidden and the pull animation always ended; an exception from
							// onRefreshComplete is ignored.
							if (mLoadingView != null && mLoadingView.isShowing()) {
								mLoadingView.hide();
							}
							try {
								if (refreshview != null){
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
							super.onSuccess(t);
							if (!TextUtils.isEmpty(t)) {
								try {
									JSONObject object = new JSONObject(t);
									if (object.has("status")) {
										String status = object.getString("status");
										if (status.equals("1")) {//返回成功
											// The "roll" object goes to the host activity only if
											// it is still attached and implements JhqRollListener,
											// since the response can arrive after the fragment was
											// detached.
											if (object.has("roll")) {
												JSONObject rolobj = object.optJSONObject("roll");
												if(getActivity()!=null){
													if(getActivity() instanceof JhqRollListener){
														((JhqRollListener)getActivity()).onJhqRollSetText(rolobj);
													}
												}



											}
											JSONArray array = object
													.optJSONArray("community");
											tempjhq = new ArrayList<JiangHuQuan>();
											if (array != null) {

												if (array.length() != 0) {
													for (int i = 0; i < array
															.length(); i++) {
														JSONObject json = array.getJSONObject(i);
														JiangHuQuan itemData = new JiangHuQuan();
														itemData.setCommunityId(json.optString("community_id"));
														itemData.setId(json.optString("id"));
														itemData.setIntegral(json.optLong("integral"));

														boolean is_agree = json.optBoolean("is_agree");
														itemData.setIs_agree(is_agree);
														itemData.setTypeid(json.optString("type_id"));
														itemData.setUid(json.optString("uid"));



														// A server avatar gets IMAGE_BASIC_HOST prefixed
														// when it is present, non-empty and not the literal
														// text "null"; otherwise third_avatar is used as
														// given, without a prefix.
														if (json.has("avatar") && !TextUtils.isEmpty(json.optString("avatar")) && !json.optString("avatar").equalsIgnoreCase("null")) {
															itemData.setUserThumbicon(Const.IMAGE_BASIC_HOST+json.getString("avatar"));
														}else {
															itemData.setUserThumbicon(json.optString("third_avatar"));
														}
														itemData.setUsername(json.optString("username"));
														itemData.setDatetime(json.optString("datetime"));
														itemData.setTop(json.optLong("top_count", 0));
														itemData.setContent_text(json.optString("content"));
														itemData.setCommentnum(json.optLong("community_allcount", 0));
														itemData.setSeenum(json.optLong("views_count", 0));

														// 千万不能偷懒，json的格式其实是好几种
														ArrayList<String> thumburls = new ArrayList<String>();
														JSONArray jsonthumburls = json
																.optJSONArray("thumburl");
														if (jsonthumburls != null) {
															if (jsonthumburls
																	.length() == 1) {
																Object jsonthumimg = jsonthumburls
																		.get(0);
																if (jsonthumimg instanceof JSONObject) {
																	thumburls.add(Const.IMAGE_BASIC_HOST +((JSONObject) jsonthumimg).optString("images")
																			);
																	//别忘记宽高的处理
																	itemData.setImagewidth(((JSONObject)jsonthumimg).optInt("width", 0));
																	itemData.setImageheight(((JSONObject)jsonthumimg).optInt("height", 0));

																} else {
																	thumburls.add(Const.IMAGE_BASIC_HOST
																			+ jsonthumburls
																					.optString(0)
																			);
																}
															} else {
																for (int j = 0; j < jsonthumburls
																		.length(); j++) {
																	thumburls.add(Const.IMAGE_BASIC_HOST
																			+ jsonthumburls
																					.optString(j)
																			);
																}
															}

														}
														itemData.setContent_thumb_images(thumburls);

														// Full-size images are always read as strings and
														// prefixed with the image host.
														ArrayList<String> imageurls = new ArrayList<String>();
														JSONArray jsonimageurls = json
																.optJSONArray("images");
														if (jsonimageurls != null) {
															for (int j = 0; j < jsonimageurls
																	.length(); j++) {
																imageurls
																		.add(Const.IMAGE_BASIC_HOST
																				+ jsonimageurls
																						.optString(j)
																		);
															}

														}
														itemData.setContent_iamges(imageurls);

														// The helper decodes the reply array into comments;
														// buildAdapterComments must run after setJhqComments
														// so the flattened child rows exist before the
														// adapter sees the post.
														ArrayList<JHQComment> comments = JHQcommentHelper
																.decodeJHQComment(json
																		.optJSONArray("reply"));

														itemData.setJhqComments(comments);

														itemData.buildAdapterComments();

														tempjhq.add(itemData);
													}
												} else {
													// An empty page on a pull shows the all-loaded
													// toast; an empty initial load shows nothing extra.
													if (refreshview != null)
														Toast.makeText(
																mContext,
																"已经加载完全部内容",
																Toast.LENGTH_SHORT)
																.show();
												}

												// Without touchPosition the list is replaced,
												// otherwise appended; 20 held posts plus a 20-post
												// footer page gives 40.
												if (tempjhq != null
														&& tempjhq.size() != 0) {
													if (touchPosition==null) {
														mJianghuquans.clear();
													}
													mJianghuquans
															.addAll(tempjhq);

													refresh();
												}

											}
											// A header pull that returns no posts empties the
											// list, so removed posts disappear.
											if (refreshview != null && touchPosition==null && tempjhq.size()==0) {
												mJianghuquans.clear();
												refresh();
											}

										} else if (status.equals("-9") && getActivity() == null) {
											UserHelper.clear(mContext);
										} else if (status.equals("-9")) {//登录失效

											String message = object
													.optString("message");
											if (!TextUtils.isEmpty(message)) {
												Toast.makeText(getActivity(),
														message, Toast.LENGTH_SHORT)
														.show();
											} else {
												Toast.makeText(
														getActivity(),
														"登录已失效，需要重新登录！",
														Toast.LENGTH_SHORT)
														.show();
											}
											Intent intent = new Intent(
													getActivity(),
													LoginActivity.class);
											startActivity(intent);
											getActivity().finish();
											getActivity().overridePendingTransition(
													R.anim.push_left_in,
													R.anim.push_left_out);
											UserHelper.clear(getActivity());
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									LogHelper.trace("" + t + "内容错误!!!!!!!");
								}

							}else {
								LogHelper.trace("内容为空！！！");
							}
							


							// Runs after every response, whatever its status: a pull with an
							// existing adapter only re-expands the groups, while any other load
							// rebuilds the adapter through setadapter.
							if (refreshview != null && mAdapter!=null) {
									int count = mAdapter.getGroupCount();
									for (int i = 0; i < count; i++) {
										mListview.expandGroup(i);
									}
							}else {
								setadapter();
							}
						
							
						}
					});
			
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {


		// A missing guid or uid sends the user to the login screen and consumes the click, so no
		// popup or dialog opens.
		XLUser user = UserHelper.readUserInfo(mContext);
		if (TextUtils.isEmpty(user.getGuID()) || TextUtils.isEmpty(user.getUid())) {
			Intent intent = new Intent(mContext,LoginActivity.class);
			startActivity(intent);
			mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			return true;
		}

		// 验证通过的情况下，再查看是什么类型，然后回复

		// groupPosition控制是第几个条目
		jiangHuQuan = mJianghuquans.get((groupPosition / 2));// !!!!注意，这里必须跟adapter对应

		// childPosition indexes the flattened list built by buildAdapterComments, which mixes
		// JHQComment and JHQCommentReply objects.
		Object comment_item = jiangHuQuan.getAdapterComments().get(childPosition);

		//点击二级评论 弹出菜单
		if (comment_item instanceof JHQComment) {
			jhqComment = (JHQComment) comment_item;

			// The user's own comment opens the popup and records level 2 for its buttons; someone
			// else's comment goes straight to a reply dialog.
			if (jhqComment.getFrom_uid().equals(user.getUid())) {
				ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
				pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				isDiJiJi = 2;
			}else {

				mCommentEditDialog = new JHQBottomSendDialog(mContext, jhqComment.getUsername(),
						new Reply4JHQCommentSendListener(jiangHuQuan,
								jhqComment));
				mCommentEditDialog.show();
			}


			//点击三级评论
		} else if (comment_item instanceof JHQCommentReply) {
			jhqCommentReply = (JHQCommentReply) comment_item;

			// The same split for replies, recording level 3 so the popup buttons use
			// jhqCommentReply.
			if (jhqCommentReply.getFrom_uid().equals(user.getUid())) {
				ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
				pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				isDiJiJi = 3;
			}else {


				mCommentEditDialog = new JHQBottomSendDialog(mContext,
						jhqCommentReply.getUsername(),
						new Reply4JHQCommentReplySendListener(jiangHuQuan,
								jhqCommentReply));
				mCommentEditDialog.show();
			}
		}
		// Returning true consumes the click so the list does not apply its default child handling.
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		// groupPosition控制是第几个条目
		Intent itent = new Intent(mContext, JianghuquanDetailActivity.class);
		itent.putExtra("jianghuquankey",
				mJianghuquans.get((groupPosition / 2)));// !!!!注意，这里必须跟adapter对应
		startActivityForResult(itent, 11111);

		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, mContext);
		return true;

	}

	@Override
	public void onRefresh() {
		// A footer pull loads the page after the last held post, or the first page if nothing is
		// held; a header pull reloads the first page, which replaces the list.
		if (pullToRefreshListView.isFooterShown()) {
			if (mJianghuquans.size()==0) {
				getAndSetJHQ(pullToRefreshListView);
			}else {
				String community_id = mJianghuquans.get(mJianghuquans.size()-1).getCommunityId();
				getAndSetJHQ(pullToRefreshListView,"down",community_id);
			}


		} else if (pullToRefreshListView.isHeaderShown()) {

			getAndSetJHQ(pullToRefreshListView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getAndSetJHQ(null);
			break;
		case R.id.btn_gobacktop_all:
			// Jumps to the first row and hides the button; onScroll shows it again once the list
			// is past row 20.
			mListview.setSelection(0);
			btn_gobacktop_all.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onReplyClicked(JiangHuQuan jiangHuQuan) {
		XLUser user = UserHelper.readUserInfo(mContext);
		if (TextUtils.isEmpty(user.getGuID()) || TextUtils.isEmpty(user.getUid())) {
			Intent intent = new Intent(mContext,LoginActivity.class);
			startActivity(intent);
			mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			return;
		}
		mCommentEditDialog = new JHQBottomSendDialog(mContext, jiangHuQuan.getUsername(),new Reply4JHQSendListener(jiangHuQuan));
		mCommentEditDialog.show();
	}

	/**
	 * Sends a reply to an existing reply, addressed to that reply's author. On success it inserts
	 * a local copy right after the clicked row and at the front of the parent comment's replies,
	 * without rebuilding the flattened rows.
	 */
	private class Reply4JHQCommentReplySendListener implements SendDialogClickListener
	{

		private JiangHuQuan jianghuquan;
		private JHQCommentReply mjhqCommentReply;

		public Reply4JHQCommentReplySendListener(JiangHuQuan jianghuquan,JHQCommentReply jhqCommentReply){
			this.jianghuquan = jianghuquan;
			this.mjhqCommentReply = jhqCommentReply;
		} 

		@Override
		public void onSendClicked(String sendtext) {
			doSendComment(sendtext);
		}

		public void doSendComment(final String sendtext) {

			AsyncHttp http = new AsyncHttp();
			http.setTimeout(3000);
			RequestParams params = new RequestParams();
			final XLUser user = UserHelper.readUserInfo(mContext);
			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext())
					+ "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String guid = user.getGuID();
			String serial_number = FileUtils.getDeviceID(mContext);
			String security = user.getSecurity();


			params.put("community_id", mjhqCommentReply.getCommunity_id());
			params.put("typeid", mjhqCommentReply.getType_id());
			params.put("reply_id", mjhqCommentReply.getReply_id());
			// to_uid is the author of the clicked reply, and that same value is part of the signed
			// token below.
			params.put("to_uid",mjhqCommentReply.getFrom_uid());



			// Signs community id, target author uid and reply id after the four common fields, in
			// the order the params use them.
			String token = FileUtils.getMD5Str(FileUtils
					.getMD5Str(guid + "&" + serial_number+ "&" + security
							+ "&" + datetime+"&"+mjhqCommentReply.getCommunity_id()+"&"+mjhqCommentReply.getFrom_uid()+"&"+mjhqCommentReply.getReply_id())+ "&"
					+ "YOUR_COMMENT_TOKEN_KEY");

			params.put("token", token);
			params.put("content",sendtext);
			params.put("datetime", datetime);
			params.put("guid", guid);
			params.put("serial_number", serial_number);
			params.put("security", security);
			params.put("ver", ver);
			http.post("https://forum.example/community/add_note/more_reply", params,
					new AsyncHttpResponseHandler() {
 
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								JSONObject object = new JSONObject(t);
								String status = object.optString("status");
								if (status.equals("1")) {
									JSONObject datajson = object.optJSONObject("data");
									if (datajson != null) {
										// The new reply is built from the server's
										// community_reply_id and datetime plus the local user's
										// uid and nickname, so it can be shown without reloading.
										JHQCommentReply _jhqcommentReply = new JHQCommentReply(mjhqCommentReply.getParentJhqComment());
										_jhqcommentReply.setCommunity_id(mjhqCommentReply.getCommunity_id());
										_jhqcommentReply.setCommunity_reply_id(datajson.optString("community_reply_id"));
										_jhqcommentReply.setDatetime(datajson.optString("datetime"));
										_jhqcommentReply.setContent(sendtext);
										_jhqcommentReply.setFrom_uid(user.getUid());
										_jhqcommentReply.setToUserName(mjhqCommentReply.getUsername());
										_jhqcommentReply.setReply_id(mjhqCommentReply.getReply_id());
										_jhqcommentReply.setTo_uid(mjhqCommentReply.getFrom_uid());
										_jhqcommentReply.setType_id(mjhqCommentReply.getType_id());
										_jhqcommentReply.setUsername(user.getJHQNickName());


										// Inserts directly below the clicked reply: a reply at row
										// 4 gives the new row 5; if the clicked object is not
										// found, indexOf gives -1 and the new row goes to row 0.
										int index = jianghuquan.getAdapterComments().indexOf(mjhqCommentReply)+1;
										jianghuquan.getAdapterComments().add(index, _jhqcommentReply);
										if (mjhqCommentReply.getParentJhqComment()!=null) {
											mjhqCommentReply.getParentJhqComment().getJhqCommentReplies().add(0, _jhqcommentReply);

										}

										mAdapter.notifyDataSetChanged();

									}
									String message = object.optString("message");
									if (TextUtils.isEmpty(message)) {
										message = "回复成功";
									}
									Toast.makeText(mContext, message,
											Toast.LENGTH_SHORT).show();
								} else if (status.equals("-16")||status.equals("-17")) {
									String message = object.optString("message");
									if (message!=null) {
										Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
									}else {
										Toast.makeText(mContext, "回复失败",Toast.LENGTH_SHORT).show();
									}
								}else if(status.equals("-18")){
									Intent intent = new Intent(mContext,LoginActivity.class);
									mContext.startActivity(intent);
									mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
									Toast.makeText(mContext, "评论失败,需要重新登录才能评论！", Toast.LENGTH_SHORT).show();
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
	 * Sends a reply to a comment. On success it adds the new reply at the front of that comment's
	 * replies, rebuilds the post's flattened rows and refreshes the list.
	 */
	private class Reply4JHQCommentSendListener implements SendDialogClickListener
	{

		private JiangHuQuan jianghuquan;
		private JHQComment jhqcomment;

		public Reply4JHQCommentSendListener(JiangHuQuan jianghuquan,JHQComment jhqComment){
			this.jianghuquan = jianghuquan;
			this.jhqcomment = jhqComment;
		} 

		@Override
		public void onSendClicked(String sendtext) {
			doSendComment(sendtext);
		}

		public void doSendComment(final String sendtext) {

			AsyncHttp http = new AsyncHttp();
			http.setTimeout(3000);
			RequestParams params = new RequestParams();
			final XLUser user = UserHelper.readUserInfo(mContext);
			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext())
					+ "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String guid = user.getGuID();
			String serial_number = FileUtils.getDeviceID(mContext);
			String security = user.getSecurity();


			params.put("community_id", jhqcomment.getCommunity_id());
			params.put("typeid", jhqcomment.getType_id());
			params.put("reply_id", jhqcomment.getReply_id());
			params.put("to_uid",jhqcomment.getFrom_uid());



			// Same token layout as the reply-to-reply request, signed with the comment's community
			// id, author uid and reply id.
			String token = FileUtils.getMD5Str(FileUtils
					.getMD5Str(guid + "&" + serial_number+ "&" + security
							+ "&" + datetime+"&"+jhqcomment.getCommunity_id()+"&"+jhqcomment.getFrom_uid()+"&"+jhqcomment.getReply_id())+ "&"
					+ "YOUR_COMMENT_TOKEN_KEY");

			params.put("token", token);
			params.put("content",sendtext);
			params.put("datetime", datetime);
			params.put("guid", guid);
			params.put("serial_number", serial_number);
			params.put("security", security);
			params.put("ver", ver);
			http.post("https://forum.example/community/add_note/more_reply", params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								JSONObject object = new JSONObject(t);
								String status = object.optString("status");
								if (status.equals("1")) {
									JSONObject datajson = object.optJSONObject("data");
									if (datajson != null) {
										JHQCommentReply _jhqcommentReply = new JHQCommentReply(jhqcomment);
										_jhqcommentReply.setCommunity_id(jhqcomment.getCommunity_id());
										_jhqcommentReply.setCommunity_reply_id(datajson.optString("community_reply_id"));
										_jhqcommentReply.setDatetime(datajson.optString("datetime"));
										_jhqcommentReply.setContent(sendtext);
										_jhqcommentReply.setFrom_uid(user.getUid());
										_jhqcommentReply.setToUserName(jhqcomment.getUsername());
										_jhqcommentReply.setReply_id(jhqcomment.getReply_id());
										_jhqcommentReply.setTo_uid(jhqcomment.getFrom_uid());
										_jhqcommentReply.setType_id(jhqcomment.getType_id());
										_jhqcommentReply.setUsername(user.getJHQNickName());

										// Adding at index 0 puts the newest reply first, and
										// buildAdapterComments must follow so the child rows
										// include it.
										jhqcomment.getJhqCommentReplies().add(0, _jhqcommentReply);

										jianghuquan.buildAdapterComments();

										refresh();
									}
									String message = object.optString("message");
									if (TextUtils.isEmpty(message)) {
										message = "回复成功";
									}
									Toast.makeText(mContext, message,
											Toast.LENGTH_SHORT).show();
								} else if (status.equals("-16")||status.equals("-17")) {
									String message = object.optString("message");
									if (message!=null) {
										Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
									}else {
										Toast.makeText(mContext, "回复失败",Toast.LENGTH_SHORT).show();
									}
								}else if(status.equals("-18")){
									Intent intent = new Intent(mContext,LoginActivity.class);
									mContext.startActivity(intent);
									mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
									Toast.makeText(mContext, "评论失败,需要重新登录才能评论！", Toast.LENGTH_SHORT).show();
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
	 * Notifies the adapter and expands all groups again; it does nothing before setadapter has
	 * created mAdapter, and exceptions are only printed.
	 */
	public void refresh() {
		try {
			if (mAdapter!=null) {
				mAdapter.notifyDataSetChanged();

				int count = mAdapter.getGroupCount();
				for (int i = 0; i < count; i++) {
					mListview.expandGroup(i);
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}


	}
	/**
	 * Removes only the first post whose community id matches, then refreshes; if no post matches,
	 * nothing changes.
	 */
	public void removeJianghuquan(JiangHuQuan jhq) {
		for (int i = 0; i < mJianghuquans.size(); i++) {
			if (jhq.getCommunityId().equals(mJianghuquans.get(i).getCommunityId())) {
				mJianghuquans.remove(i);
				refresh();
				break;
			}

		}

	}
	/**
	 * Message 654 shows the back-to-top button and 987 hides it; onScroll posts these messages
	 * instead of changing the button directly.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 654:
				btn_gobacktop_all.setVisibility(View.VISIBLE);
				break;
			case 987:
				btn_gobacktop_all.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// firstVisibleItem counts every list row, including the header and comment children, so 20
		// is a row count, not a post count; row 21 shows the button and row 20 hides it.
		if (firstVisibleItem>20) {
			handler.sendEmptyMessage(654);
		}else {
			handler.sendEmptyMessage(987);			
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	/**
	 * Sends a top-level comment on a post. On success it puts a new JHQComment carrying the
	 * returned reply_id at the front of the post's comments and rebuilds the rows.
	 */
	private class Reply4JHQSendListener implements SendDialogClickListener
	{
		JiangHuQuan jhq;

		public Reply4JHQSendListener(JiangHuQuan jhq) {
			this.jhq = jhq;
		}

		@Override
		public void onSendClicked(String sendtext) {
			doSendComment(sendtext);
		}

		public void doSendComment(final String sendtext) {

			AsyncHttp http = new AsyncHttp();
			http.setTimeout(3000);
			RequestParams params = new RequestParams();
			final XLUser user = UserHelper.readUserInfo(mContext);
			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext())
					+ "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String guid = user.getGuID();
			String serial_number = FileUtils.getDeviceID(mContext);
			String security = user.getSecurity();


			// The signature covers the post's community id, the owner's uid and the post id, and
			// the same three values go into the params.
			String token = FileUtils.getMD5Str(FileUtils
					.getMD5Str(guid + "&" + serial_number + "&" + security
							+ "&" + datetime +"&"+jhq.getCommunityId()+"&"+jhq.getUid()+"&"+jhq.getId()) + "&"
					+ "YOUR_COMMENT_TOKEN_KEY");


			params.put("content",sendtext);
			params.put("community_id",jhq.getCommunityId());
			params.put("typeid", jhq.getTypeid());
			params.put("id", jhq.getId());//jhq的id
			params.put("to_uid", jhq.getUid());//被回复人用户的uid


			params.put("datetime", datetime);
			params.put("token", token);
			params.put("guid", guid);
			params.put("serial_number", serial_number);
			params.put("security", security);
			params.put("ver", ver);
			http.post("https://forum.example/community/add_note/reply", params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								JSONObject object = new JSONObject(t);
								String status = object.optString("status");
								if (status.equals("1")) {
									JSONObject datajson = object.optJSONObject("data");
									if (datajson != null) {
										JHQComment jhqcomment = new JHQComment();
										jhqcomment.setCommunity_id(jhq.getCommunityId());
										jhqcomment.setReply_id(datajson.optString("reply_id"));
										jhqcomment.setDatetime(datajson.optString("datetime"));
										jhqcomment.setContent(sendtext);
										jhqcomment.setFrom_uid(user.getUid());
										jhqcomment.setToUserName(jhq.getUsername());
										jhqcomment.setType_id(jhq.getTypeid());
										jhqcomment.setUserThumbicon(user.getIconUrl());
										jhqcomment.setTo_uid(jhq.getUid());
										jhqcomment.setUsername(user.getJHQNickName());


										//加入jhq的comment
										jhq.getJhqComments().add(0, jhqcomment);
										jhq.buildAdapterComments();

										mAdapter.notifyDataSetChanged();

									}
									String message = object.optString("message");
									if (TextUtils.isEmpty(message)) {
										message = "回复成功";
									}
									Toast.makeText(mContext, message,
											Toast.LENGTH_SHORT).show();
								} else if (status.equals("-16")||status.equals("-17")) {
									String message = object.optString("message");
									if (message!=null) {
										Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
									}else {
										Toast.makeText(mContext, "回复失败",Toast.LENGTH_SHORT).show();
									}
								}else if(status.equals("-18")){
									Intent intent = new Intent(mContext,LoginActivity.class);
									mContext.startActivity(intent);
									mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
									Toast.makeText(mContext, "评论失败,需要重新登录才能评论！", Toast.LENGTH_SHORT).show();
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

}
