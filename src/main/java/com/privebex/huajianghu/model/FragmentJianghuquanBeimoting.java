/*
 * Shows a pull-to-refresh, expandable feed of community posts, loaded as signed HTTP POST
 * requests, and lets the user reply to posts, comments and replies, or delete their own comments
 * and replies. Posts live in mJianghuquans, which the adapter reads. Every change to that list is
 * followed by notifyDataSetChanged and by expanding each group again. A child click stores the
 * chosen post, comment or reply and the level in isDiJiJi, and the bottom popup's buttons read
 * those fields later. Loads are guarded by isStartGetData, so only one feed request runs at a
 * time. Header pulls replace the list, footer pulls append a page after the last post.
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

//备墨厅
public class FragmentJianghuquanBeimoting extends Fragment implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PullToRefreshBase.OnRefreshListener, View.OnClickListener, ReplyOnClickListener, AbsListView.OnScrollListener{
	/** 社区接口地址 */
	private static final String BASIC_HOST = "https://community.example";
	/** 评论接口签名密钥 */
	private static final String INTERFACE_KEY_COMMENT = "YOUR_COMMENT_API_KEY";
	/**
	 * Set once in onCreate and used as the Context for every view, toast, dialog and request in
	 * this class.
	 */
	private Activity mContext;
	/** 江湖泉adapter */
	private ExpandableJiangHuQuanAdapter mAdapter;
	private CustomLoadingView mLoadingView;
	private PullToRefreshExpandableListView pullToRefreshListView;
	/** 点击评论弹出来的dialog */
	private JHQBottomSendDialog mCommentEditDialog;
	/** listview */
	private ExpandableListView mListview;
	/** 加载失败后提示重试的布局 */
	private View loadnotsuccess;

	/** 提示语1 */
	private TextView tip1;
	/** 提示语2 */
	private TextView tip2;
	/** 提示语上面的图标 */
	private ImageView static_loading;
	/**
	 * The post that owns the last clicked child. The popup buttons read it after onChildClick has
	 * set it.
	 */
	private JiangHuQuan jiangHuQuan;
	/**
	 * The comment last clicked in onChildClick. The popup buttons use it when isDiJiJi is 2.
	 */
	private JHQComment jhqComment;
	/**
	 * The reply last clicked in onChildClick. The popup buttons use it when isDiJiJi is 3.
	 */
	private JHQCommentReply jhqCommentReply;
	/**
	 * Set to 2 when the clicked child is one of the user's own comments and to 3 when it is one of
	 * the user's own replies. The popup's reply and delete buttons branch on it, and any other
	 * value makes both buttons do nothing.
	 */
	private int isDiJiJi;
	/**
	 * Backing list handed to the adapter in setadapter. Because it is a field, it outlives view
	 * recreation, and onActivityCreated checks it before deciding whether to reload.
	 */
	private ArrayList<JiangHuQuan> mJianghuquans=new ArrayList<JiangHuQuan>();
	/**
	 * Root view inflated in onCreateView, also used as the anchor when the popup is shown at the
	 * bottom.
	 */
	private View view;//fragment的view
	/**
	 * Bottom popup with reply, delete and cancel actions, built once in init and shown only for
	 * the user's own comments and replies.
	 */
	private PopupWindow pop = null;
	private LinearLayout ll_popup ;
	private Button btn_gobacktop_all;//回顶

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		
	}
	/**
	 * 
	 * 添加数据到首部
	 * @param jhq  ListView首部被刷出来的一个江湖全
	 */
	public void addJianghuquan(JiangHuQuan jhq)
	{
		// The new post goes in at index 0. If no adapter exists yet, only the list changes, and
		// onActivityCreated later sees a non-empty list.
		mJianghuquans.add(0, jhq);
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
			// New groups start collapsed, so every group is expanded again after the notify.
			int size=mAdapter.getGroupCount();
			for (int i = 0; i < size; i++) {
				mListview.expandGroup(i);
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // Inflated with attachToRoot false, so the fragment returns the view and the framework
		 // attaches it.
		 view=inflater.inflate(R.layout.layout_commen_jianghuqua,
				container,false);
		btn_gobacktop_all = (Button) view.findViewById(R.id.btn_gobacktop_all);
		btn_gobacktop_all.setOnClickListener(this);
		pullToRefreshListView=(PullToRefreshExpandableListView) view.findViewById(R.id.lv_jhq);
		pullToRefreshListView.setOnRefreshListener(this);
		mListview = pullToRefreshListView.getRefreshableView();
		mListview.setOnScrollListener(this);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		// Must run after the views are found, because the popup needs mContext and shares the
		// anchor view above.
		init(inflater);
		loadnotsuccess.setOnClickListener(this);
		
		return view;
	}
	/**
	 * Builds the popup once per view creation. Every button dismisses it and stops the slide-in
	 * animation before acting, so the popup never stays open behind a dialog.
	 */
	private void init(LayoutInflater inflater) { 
		pop = new PopupWindow(mContext); 
		 
		View view = inflater.inflate(R.layout.item_popupwindows_delreply, null); 
		 
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_delreply); 
		 
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); 
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); 
		// A background drawable is set so that, with setOutsideTouchable, a touch outside the
		// popup dismisses it on older platform versions.
		pop.setBackgroundDrawable(new BitmapDrawable()); 
		pop.setFocusable(true); 
		pop.setOutsideTouchable(true); 
		pop.setContentView(view); 
		 
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent_delreply); 
		Button bt1 = (Button) view 
				.findViewById(R.id.item_popupwindows_reply); 
		Button bt2 = (Button) view 
				.findViewById(R.id.item_popupwindows_delreply); 
		Button bt3 = (Button) view 
				.findViewById(R.id.item_popupwindows_delcancel); 
		// A tap on the dimmed backdrop closes the popup without acting, the same as the cancel
		// button.
		parent.setOnClickListener(new View.OnClickListener() { 
			 
			public void onClick(View v) { 
				pop.dismiss(); 
				ll_popup.clearAnimation(); 
			} 
		}); 
		bt1.setOnClickListener(new View.OnClickListener() { 
			 
			public void onClick(View v) { 
				pop.dismiss(); 
				ll_popup.clearAnimation(); 
				// Opens the reply dialog for the stored comment or reply. It uses the same
				// listeners as a click on someone else's item, so replying to oneself goes through
				// the normal path.
				if(isDiJiJi==2){
					mCommentEditDialog = new JHQBottomSendDialog(mContext, 
							jhqComment.getUsername(), 
							new Reply4JHQCommentSendListener(jiangHuQuan,jhqComment)); 
					mCommentEditDialog.show();
				}
				else if(isDiJiJi==3){
					mCommentEditDialog = new JHQBottomSendDialog(mContext, 
							jhqCommentReply.getUsername(), 
							new Reply4JHQCommentReplySendListener(jiangHuQuan,jhqCommentReply));
					mCommentEditDialog.show();
				}
			} 
		}); 
		bt2.setOnClickListener(new View.OnClickListener() { 
			 
			public void onClick(View v) { 
				pop.dismiss(); 
				ll_popup.clearAnimation(); 
				if(isDiJiJi==2){
					// Deletes the stored comment. Every request in this class uses a 3000 timeout
					// and the same set of identity parameters.
					AsyncHttp asyncHttp = new AsyncHttp();
					asyncHttp.setTimeout(3000);
					RequestParams params = new RequestParams();
					// 拼装参数
					XLUser user = UserHelper.readUserInfo(mContext);
					int vercode = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext());
					String ver = vercode + "";
					long datetime = FileUtils.getCurrentUnixtimestamp();
					String dateTime = datetime + "";
					String guid = user.getGuID();
					String Serial_number = FileUtils.getDeviceID(mContext);
					String Security = user.getSecurity();
					String reply_id = jhqComment.getReply_id();
					String community_id = jhqComment.getCommunity_id();
					String id=jiangHuQuan.getId();
					// Fields are joined with "&" in a fixed order. The server presumably rebuilds
					// the string the same way, so reordering the fields or adding one would break
					// the token check.
					String unmderToken = guid + "&" + Serial_number + "&" + Security
							+ "&" + dateTime+ "&"+community_id +"&"+id+"&"+reply_id;
					 
					// Token is MD5(MD5(fields) + "&" + key). For example, with guid g, serial s,
					// security x, time t, community c, id i and reply r, the string hashed first
					// is "g&s&x&t&c&i&r".
					String token = FileUtils.getMD5Str(FileUtils.getMD5Str(unmderToken) + "&"+ INTERFACE_KEY_COMMENT);
					params.put("community_id", community_id);
					params.put("reply_id", reply_id);
					params.put("id", id);
					params.put("token", token);
					params.put("datetime", dateTime);
					params.put("guid", guid);
					params.put("serial_number", Serial_number);
					params.put("security", Security);
					params.put("ver", ver);
					asyncHttp.post(BASIC_HOST +"/community/del/note_reply", params,
							new AsyncHttpResponseHandler() {
							

								@Override
								public void onFailure(Throwable e) {
									super.onFailure(e);
								}

								@Override
								public void onFinish() {
									super.onFinish();
								}

								@Override
								public void onSuccess(String result) {
									super.onSuccess(result);
									try {
										JSONObject object = new JSONObject(result);
										String status = object.optString("status");
										String message = object.optString("message");
										// Only status "1" changes local data. Every other status
										// just shows the server message.
										if (status.equals("1")) {
											// Drops the comment from the post's list, then
											// flattens the adapter rows again, because the rows
											// are derived from that list and would otherwise still
											// show it.
											jiangHuQuan.getJhqComments().remove(jhqComment);
											jiangHuQuan.buildAdapterComments();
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
				}
				
				else if(isDiJiJi==3){
					AsyncHttp asyncHttp = new AsyncHttp();
					asyncHttp.setTimeout(3000);
					RequestParams params = new RequestParams();
					// 拼装参数
					XLUser user = UserHelper.readUserInfo(mContext);
					int vercode = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext());
					String ver = vercode + "";
					long datetime = FileUtils.getCurrentUnixtimestamp();
					String dateTime = datetime + "";
					String guid = user.getGuID();
					String Serial_number = FileUtils.getDeviceID(mContext);
					String Security = user.getSecurity();
					String reply_id = jhqCommentReply.getReply_id();
					String community_id = jhqCommentReply.getCommunity_id();
					String community_reply_id=jhqCommentReply.getCommunity_reply_id();
					// Deleting a reply signs community_reply_id where a comment delete signs the
					// post id, and it calls a different endpoint.
					String unmderToken = guid + "&" + Serial_number + "&" + Security
							+ "&" + dateTime+ "&"+community_id +"&"+community_reply_id+"&"+reply_id;
					 
					String token = FileUtils.getMD5Str(FileUtils.getMD5Str(unmderToken) + "&"+ INTERFACE_KEY_COMMENT);
					params.put("community_id", community_id);
					params.put("reply_id", reply_id);
					params.put("community_reply_id", community_reply_id);
					params.put("token", token);
					params.put("datetime", dateTime);
					params.put("guid", guid);
					params.put("serial_number", Serial_number);
					params.put("security", Security);
					params.put("ver", ver);
					asyncHttp.post(BASIC_HOST +"/community/del/note_reply_more", params,
							new AsyncHttpResponseHandler() {
							

								@Override
								public void onFailure(Throwable e) {
									super.onFailure(e);
								}

								@Override
								public void onFinish() {
									super.onFinish();
								}

								@Override
								public void onSuccess(String result) {
									super.onSuccess(result);
									try {
										JSONObject object = new JSONObject(result);
										String status = object.optString("status");
										String message = object.optString("message");
										if (status.equals("1")) {
											try{
												// Removes the reply from its parent comment's list.
												// If there is no parent or the removal throws, the
												// error is only logged, and the rows are still
												// rebuilt from the comment lists.
												jhqCommentReply.getParentJhqComment().getJhqCommentReplies().remove(jhqCommentReply);
											}
											catch(Exception e){
												e.printStackTrace();
											}
											jiangHuQuan.buildAdapterComments();
											// Only notifies and does not expand groups again,
											// unlike refresh().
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
			 
			public void onClick(View v) { 
				pop.dismiss(); 
				ll_popup.clearAnimation(); 
			} 
		}); 

	} 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// An empty list means a first load. Otherwise, if any post came from the server (isLocal
		// false), the kept data is reattached without a request.
		if(mJianghuquans.size()==0){
			getAndSetJHQ(null);
		}
		else{
			for(int i = 0; i<mJianghuquans.size();i++){
				JiangHuQuan tempJHQ = mJianghuquans.get(i);
				if(!tempJHQ.isLocal()){
					setadapter();
					return;
				}
			}
			// Every post is local, for example only ones added through addJianghuquan, so a full
			// reload from the server is run.
			getAndSetJHQ(null);
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try{
			// 11111 is the request code that onGroupClick uses to start the detail screen. Only a
			// result of 1888 merges the returned post back.
			if(requestCode==11111&&resultCode==1888){
				JiangHuQuan jhq= (JiangHuQuan) data.getSerializableExtra("curjhq");
				for(JiangHuQuan temp : mJianghuquans){
					// Matches by community id, updates only the first matching post, and then
					// breaks.
					if(jhq.getCommunityId()!=null&&jhq.getCommunityId().equals(temp.getCommunityId())){
							temp.setIs_agree(jhq.isIs_agree());
							temp.setTop(jhq.getTop());
							// Keeps at most three comments by removing from the end. For example,
							// five comments lose indices 4 and 3, leaving indices 0 to 2.
							while(jhq.getJhqComments().size()>3){
								jhq.getJhqComments().remove(jhq.getJhqComments().size()-1);
							}
						for(int i = 0; i<jhq.getJhqComments().size();i++){
							JHQComment jhqc = jhq.getJhqComments().get(i);
						// Each kept comment is also cut to three replies the same way, so the feed
						// shows the same preview size as a fresh load.
						while(jhqc.getJhqCommentReplies().size()>3){
							jhqc.getJhqCommentReplies().remove(jhqc.getJhqCommentReplies().size()-1);
						}
						}
							
						// The trimmed list replaces the post's comments, and the rows must be
						// rebuilt before the notify.
						temp.setJhqComments(jhq.getJhqComments());
						temp.buildAdapterComments();
						mAdapter.notifyDataSetChanged();
						for (int i = 0; i <mAdapter.getGroupCount(); i++) {
							mListview.expandGroup(i);
						}
						break;
					}
				}
			}
		}
		catch(Exception e){
			// Any exception, for example missing extras or a null comment list, is only logged and
			// the feed stays unchanged.
			e.printStackTrace();
		}
	}
	
	/**
	 * 无网络工具类
	 */
	private void doNoNetwork() {
		// Hides the spinner and shows the retry layout with the no-network icon and text. A tap on
		// that layout calls getAndSetJHQ(null) again.
		if (mLoadingView != null) {
			if (mLoadingView.isShowing()) {
				mLoadingView.hide();
			}
		}
		static_loading
				.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");

		loadnotsuccess.setVisibility(View.VISIBLE);

	}
	
	/**
	 * 加载失败方法
	 */
	private void doLoadfailed() {
		// Same retry layout as doNoNetwork, with the no-content icon and text. It is used when a
		// non-pull load fails.
		if (mLoadingView != null) {
			if (mLoadingView.isShowing()) {
				mLoadingView.hide();
			}
		}
		static_loading
				.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");

		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	/**
	 * No paging values are passed, so a successful result replaces the whole list.
	 */
	private void getAndSetJHQ(final PullToRefreshExpandableListView refreshview)
	{
		getAndSetJHQ(refreshview, null, null);
	}
	/**
	 * Builds a new adapter over mJianghuquans and adds a header view. It is called on first load,
	 * on a non-pull success, and on reattachment in onActivityCreated.
	 */
	private void setadapter(){
		mAdapter = new ExpandableJiangHuQuanAdapter(mContext,
				mJianghuquans, this);
		mListview.setAdapter(mAdapter);
		View hearderView = LayoutInflater.from(mContext).inflate(
				R.layout.activity_musicdetail_headerview, null);
		mListview.addHeaderView(hearderView);
		mListview.setOnGroupClickListener(this);
		mListview.setOnChildClickListener(this);
		// Expands every group so the comment rows under each post are visible without a tap.
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			mListview.expandGroup(i);
		}
	}
	
	/**
	 * True from onStart to onFinish of a feed request. It blocks a second request while one is
	 * running.
	 */
	private boolean isStartGetData;
	private void getAndSetJHQ(final PullToRefreshExpandableListView refreshview,String touchPosition,String community_id)
	{
		// Hidden before every attempt so that a retry, or a pull while the retry layout shows,
		// clears it.
		loadnotsuccess.setVisibility(View.GONE);
		// While a load is running, a new call only ends the pull animation, so a pull is never
		// left spinning.
		if (!isStartGetData) {
			if (NetworkUtils.dataConnected(mContext)) {
				// The full-screen spinner is only for non-pull loads. A pull uses its own header
				// or footer indicator.
				if (refreshview == null) {
					mLoadingView.show();
				}

				AsyncHttp asyncHttp = new AsyncHttp();
				asyncHttp.setTimeout(3000);
				RequestParams params = new RequestParams();
				// 拼装参数
				XLUser user = UserHelper.readUserInfo(mContext);
				int vercode = FileUtils
						.getCurrentVersionCode(HuajianghuApplication.getContext());
				String ver = vercode + "";
				long datetime = FileUtils.getCurrentUnixtimestamp();
				String dateTime = datetime + "";
				String guid = user.getGuID();
				String Serial_number = FileUtils.getDeviceID(mContext);
				String Security = user.getSecurity();
				// The feed token signs only the four identity fields, not the paging values.
				String unmderToken = guid + "&" + Serial_number + "&" + Security
						+ "&" + dateTime;

				String token = FileUtils.getMD5Str(FileUtils
						.getMD5Str(unmderToken) + "&"
						+ INTERFACE_KEY_COMMENT);

				// Fixed query values: typeid "4" and a page size of "20" per request.
				params.put("typeid", "4");
				params.put("perpage", "20");
				params.put("guid", guid);
				params.put("serial_number", Serial_number);
				params.put("security", Security);
				params.put("ver", ver);
				params.put("datetime", dateTime);
				params.put("token", token);
				// touch and community_id are sent only for a pull that supplies both values.
				// onRefresh supplies them for the footer pull ("down" plus the last post's id).
				if(refreshview!=null){
					if(touchPosition!=null&&community_id!=null){
						params.put("touch", touchPosition);
						params.put("community_id", community_id);
					}
				}
				asyncHttp.post(BASIC_HOST + "/community/get_note", params,
						new AsyncHttpResponseHandler() {
							private ArrayList<JiangHuQuan> tempjhq;
						

							@Override
							public void onFailure(Throwable throwable,String strMsg ) {
								super.onFailure(throwable,strMsg);
								throwable.printStackTrace();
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
								isStartGetData = false;
								if (mLoadingView != null) {
									if (mLoadingView.isShowing()) {
										mLoadingView.hide();
									}
								}
								// Errors from ending the pull are ignored so they cannot stop the
								// callback.
								try{
									if (refreshview != null) {
										refreshview.onRefreshComplete();
									}
								}
								catch(Exception e){
									
								}
							}

							@Override
							public void onFailure(Throwable e) {
								super.onFailure(e);
							}

							@Override
							public void onSuccess(String result) {
								super.onSuccess(result);
								// An empty body is only logged. The expand-or-setadapter step at
								// the end still runs.
								if (!TextUtils.isEmpty(result)) {
									try {
										JSONObject object = new JSONObject(result);
										if (object.has("status")) {
											String status = object.getString("status");
											if (status.equals("1")) {
												// The "roll" object is passed to the host activity
												// only if the activity is still attached and
												// implements JhqRollListener.
												if (object.has("roll")) {
													JSONObject rollObj = object.optJSONObject("roll");
													if (getActivity() != null
															&& getActivity() instanceof JhqRollListener) {
														((JhqRollListener) getActivity())
																.onJhqRollSetText(rollObj);
													}
												}
												JSONArray array = object
														.optJSONArray("community");
												// Holds the parsed page. It is created before the
												// array check, so it is empty rather than null when
												// there are no posts.
												tempjhq = new ArrayList<JiangHuQuan>();
												if (array != null) {
													if (array.length() != 0) {
														for (int x = 0; x < array
																.length(); x++) {

															JSONObject json = array
																	.getJSONObject(x);
															JiangHuQuan jiangHuQuan = new JiangHuQuan();
															jiangHuQuan.setCommunityId(
																	json.optString(
																			"community_id"));
															jiangHuQuan.setId(
																	json.optString(
																			"id"));
															jiangHuQuan.setIntegral(
																	json.optLong(
																			"integral"));
															jiangHuQuan.setIs_agree(
																	json.optBoolean(
																			"is_agree"));

															jiangHuQuan
																	.setTypeid(
																			json.optString(
																					"type_id"));
															jiangHuQuan
																	.setUid(json
																			.optString("uid"));
															// A stored avatar is used when it is present, not
															// empty and not the literal text "null", and the
															// image host is prefixed to it. Otherwise
															// third_avatar is taken as given.
															if (json.has("avatar")
																	&& (!TextUtils
																			.isEmpty(
																					json.optString("avatar"))
																			&& !json.optString(
																					"avatar")
																					.equalsIgnoreCase(
																							"null"))) {
																jiangHuQuan
																		.setUserThumbicon(
																				Const.IMAGE_BASIC_HOST
																						+ json.getString(
																								"avatar"));
															} else {
																jiangHuQuan
																		.setUserThumbicon(
																				json.optString(
																						"third_avatar"));
															}
															jiangHuQuan
																	.setUsername(
																			json.optString(
																					"username"));
															jiangHuQuan
																	.setDatetime(
																			json.optString(
																					"datetime"));
															// Missing counts default to 0 instead of failing the
															// parse.
															jiangHuQuan
																	.setTop(json.optLong(
																			"top_count", 0));
															jiangHuQuan
																	.setContent_text(
																			json.optString(
																					"content"));
															jiangHuQuan
																	.setCommentnum(
																			json.optLong("community_allcount",
																					0));
															jiangHuQuan
																	.setSeenum(
																			json.optLong("views_count", 0));
															ArrayList<String> thumburls = new ArrayList<String>();
															JSONArray jsonthumburls = json
																	.optJSONArray(
																			"thumburl");
															// A one-item thumbnail array may hold an object with
															// images, width and height, which sets the image
															// size, or a plain path string.
															if (jsonthumburls != null) {
																if (jsonthumburls
																		.length() == 1) {
																	Object jsonthumimg = jsonthumburls
																			.get(0);
																	if (jsonthumimg instanceof JSONObject) {
																		thumburls
																				.add(Const.IMAGE_BASIC_HOST
																						+ ((JSONObject) jsonthumimg)
																								.optString(
																										"images"));
																		jiangHuQuan
																				.setImagewidth(
																						((JSONObject) jsonthumimg)
																								.optInt(
																										"width",
																										0));
																		jiangHuQuan
																				.setImageheight(
																						((JSONObject) jsonthumimg)
																								.optInt(
																										"height",
																										0));
																	} else {
																		thumburls
																				.add(Const.IMAGE_BASIC_HOST
																						+ jsonthumburls
																								.optString(
																										0));
																	}
																} else {
																	// Two or more thumbnails, or an empty array, go
																	// through this loop, and no size is stored for them.
																	for (int i = 0; i < jsonthumburls
																			.length(); i++) {
																		thumburls
																				.add(Const.IMAGE_BASIC_HOST
																						+ jsonthumburls
																								.optString(
																										i));
																	}
																}
															}
															jiangHuQuan
																	.setContent_thumb_images(
																			thumburls);
															/**
															 * 加载原图
															 */
															ArrayList<String> imageurls = new ArrayList<String>();
															JSONArray jsonimageurls = json
																	.optJSONArray(
																			"images");
															// Full-size image paths get the same host prefix,
															// and a missing "images" array leaves the list
															// empty.
															if (jsonimageurls != null) {
																for (int i = 0; i < jsonimageurls
																		.length(); i++) {
																	imageurls
																			.add(Const.IMAGE_BASIC_HOST
																					+ jsonimageurls
																							.optString(
																									i));
																}
															}
															jiangHuQuan
																	.setContent_iamges(imageurls);
															/**
															 * 评论
															 */
															ArrayList<JHQComment> comments = JHQcommentHelper
																	.decodeJHQComment(
																			json.optJSONArray(
																					"reply"));
															// The "reply" array is decoded by JHQcommentHelper
															// into comments, each with its own replies.
															jiangHuQuan
																	.setJhqComments(
																			comments);
															// Flattens comments and replies into the rows that
															// the child views and onChildClick index into.
															jiangHuQuan
																	.buildAdapterComments();
															tempjhq.add(jiangHuQuan);
														}
													} else {
														// A page with no posts shows "all loaded" only for a
														// pull, and the list is left unchanged here.
														if (refreshview != null) {
															Toast.makeText(mContext, "已经加载完全部内容",
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}
													if (tempjhq != null
															&& tempjhq.size() != 0) {
														// With no touch value (initial load or header pull)
														// the page replaces the list. A footer pull appends
														// it after the existing posts.
														if (touchPosition == null) {
															mJianghuquans.clear();
														}
														mJianghuquans
																.addAll(tempjhq);
														refresh();
													}
												}
												// A header pull that returns no posts clears the
												// list, so the screen matches the empty result.
												if ((refreshview != null)
														&& touchPosition == null
														&& tempjhq.size() == 0) {
													mJianghuquans.clear();
													refresh();
												}
											} else if (status.equals("-9") && getActivity() == null) {
												UserHelper.clear(mContext);
											} else if (status.equals("-9")) {
												// Status "-9" with an attached activity shows the
												// server message, or a default text, opens login,
												// finishes the host and then clears the stored user.
												String message = object.optString("message");
												if (!TextUtils.isEmpty(message)) {
													Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
												}else{
													Toast.makeText(getActivity(), "登录已失效，需要重新登录！", Toast.LENGTH_SHORT).show();
												}
												// 登录失效，需要重新登录
												Intent intent = new Intent(getActivity(), LoginActivity.class);
												startActivity(intent);
												getActivity().finish();
												getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
												UserHelper.clear(getActivity());
											}
								}
							
									} catch (JSONException e) {
										// Malformed JSON is logged together with the raw body, and
										// the feed is left as it was.
										e.printStackTrace();
										LogHelper.trace(result + "内容错误!!!!!!!");
									}
								} else {
									LogHelper.trace("内容为空！！！");
								}
								// After a pull with an existing adapter, only the groups are
								// expanded. Any other case builds the adapter again through
								// setadapter.
								if (refreshview != null&&mAdapter!=null) {
									int size=mAdapter.getGroupCount();
									for (int i = 0; i < size; i++) {
										mListview.expandGroup(i);
									}
								}
								else{
									setadapter();
								}
							}
						});

			} else {
				// Offline: a non-pull load shows the no-network page, and a pull just stops its
				// indicator.
				if (refreshview == null) {
					doNoNetwork();
				} else {
					refreshview.onRefreshComplete();
				}
			}
		} else {
			if (refreshview != null) {
				refreshview.onRefreshComplete();
			}
		}

	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Both guid and uid must be non-empty. Otherwise the login screen opens and nothing is
		// selected.
		XLUser user = UserHelper.readUserInfo(mContext);
		if (!TextUtils.isEmpty(user.getGuID())
				&& !TextUtils.isEmpty(user.getUid())) {
			// Group positions map to posts by dividing by two. For example, groups 4 and 5 both
			// select mJianghuquans index 2.
			jiangHuQuan = mJianghuquans.get(groupPosition / 2);
			// childPosition indexes the post's flattened rows, which mix JHQComment and
			// JHQCommentReply objects, so the type check below decides the action.
			Object commentObj = jiangHuQuan.getAdapterComments().get(
					childPosition);
			if (commentObj instanceof JHQComment) {
				jhqComment = (JHQComment) commentObj;
				// The user's own item opens the reply and delete popup. Anyone else's opens the
				// reply dialog straight away.
				if(jhqComment.getFrom_uid().equals(user.getUid())){
					ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in)); 
					pop.showAtLocation(view, Gravity.BOTTOM, 0, 0); 
					// Set after the popup is shown. The buttons act only on a later tap, so the
					// value is in place in time.
					isDiJiJi=2;
				}
				else{
					mCommentEditDialog = new JHQBottomSendDialog(mContext, 
							jhqComment.getUsername(), 
							new Reply4JHQCommentSendListener(jiangHuQuan,jhqComment)); 
					mCommentEditDialog.show();
				}
			} else if (commentObj instanceof JHQCommentReply) {
				jhqCommentReply = (JHQCommentReply) commentObj;
				if(jhqCommentReply.getFrom_uid().equals(user.getUid())){
					ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in)); 
					pop.showAtLocation(view, Gravity.BOTTOM, 0, 0); 
					isDiJiJi=3;
				}
				else{
					mCommentEditDialog = new JHQBottomSendDialog(mContext, 
							jhqCommentReply.getUsername(), 
							new Reply4JHQCommentReplySendListener(jiangHuQuan,jhqCommentReply)); 
					mCommentEditDialog.show();
				}
			}
			
		} else {
			// 跳转到登录页面
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			
		}
		// Returning true consumes the click, so the list does nothing more with it.
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Passes the clicked post (group / 2, as in onChildClick) as a serializable extra. Its
		// edited copy comes back through onActivityResult under request 11111.
		Intent intent = new Intent(mContext, JianghuquanDetailActivity.class);
		intent.putExtra("jianghuquankey", mJianghuquans.get(groupPosition / 2));
		startActivityForResult(intent, 11111);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, mContext);
		return true;
	}
	
	@Override
	public void onRefresh() {
		// Footer pull loads the page after the last post's community id. Header pull reloads from
		// the top.
		if(pullToRefreshListView.isFooterShown()){
			// With nothing loaded there is no last id, so a footer pull falls back to a full load.
			if (mJianghuquans.size() == 0) {
				getAndSetJHQ(pullToRefreshListView);
			}
			else {
				String community_id=mJianghuquans.get(mJianghuquans.size()-1).getCommunityId();
				getAndSetJHQ(pullToRefreshListView,"down",community_id);
			}
		}
		else if(pullToRefreshListView.isHeaderShown()){
			getAndSetJHQ(pullToRefreshListView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			// The retry layout starts a non-pull load, which shows the spinner again.
			getAndSetJHQ(null);
			break;
		case R.id.btn_gobacktop_all:
			//回到顶部，并隐藏按钮
			mListview.setSelection(0);
			btn_gobacktop_all.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onReplyClicked(final JiangHuQuan jiangHuQuan) {
		// Replying to a post needs the same guid and uid check as onChildClick. Without them the
		// user is sent to login.
		XLUser user = UserHelper.readUserInfo(mContext);
		if (!TextUtils.isEmpty(user.getGuID())
				&& !TextUtils.isEmpty(user.getUid())) {
			mCommentEditDialog = new JHQBottomSendDialog(mContext, 
					jiangHuQuan.getUsername(), 
					new Reply4JHQSendListener(jiangHuQuan)); 
			mCommentEditDialog.show(); 
		} else {		
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		}

		
	}

	
	/**
	 * 刷新
	 * 开始刷新  开始加载、界面刷新的时候用
	 */
	 public void refresh() {
		 // Same notify-and-expand step used after most data changes. Exceptions are only logged,
		 // and nothing happens before the adapter exists.
		 try{
			 if(mAdapter!=null) {
				 mAdapter.notifyDataSetChanged();
				 int size=mAdapter.getGroupCount();
				 for (int i = 0; i < size; i++) {
					 mListview.expandGroup(i);
				 }
			 }	
		 }
		 catch(Exception e){
			 e.printStackTrace();
		 }
		
	}
	/**
	 * 删除自己内容刷新
	 * 删除自己的内容 用
	 * @param jiangHuQuan 要删除的江湖全
	 */
	public void removeJianghuquan(JiangHuQuan jiangHuQuan)
	{
		// Removes only the first post whose community id matches the argument's. The argument's id
		// must not be null, because equals is called on it.
		for(int i = 0; i<mJianghuquans.size(); i++ ){

			if(jiangHuQuan.getCommunityId().equals(mJianghuquans.get(i).getCommunityId())){
				mJianghuquans.remove(i);
				refresh();
				break;
			}
		}
	}


	/*
	 * 回复评论下的回复的操作
	 */
	private class Reply4JHQCommentReplySendListener implements
			SendDialogClickListener {
		/**
		 * Post and reply captured when the dialog is built. They are used after the request
		 * returns, even if the user has selected other items since then.
		 */
		private JiangHuQuan jianghuquan;
		private JHQCommentReply mjhqCommentReply;

		public Reply4JHQCommentReplySendListener(JiangHuQuan jianghuquan,
				JHQCommentReply jhqCommentReply) {
			this.jianghuquan = jianghuquan;
			mjhqCommentReply = jhqCommentReply;
		}

		@Override
		public void onSendClicked(String sendtext) {
			doSendComment(sendtext);
		}
		public void doSendComment(final String sendtext){
			AsyncHttp asyncHttp = new AsyncHttp();
			asyncHttp.setTimeout(3000);
			RequestParams params = new RequestParams();
			// 拼装参数
			final XLUser user = UserHelper.readUserInfo(mContext);
			int vercode = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext());
			String ver = vercode + "";
			long datetime = FileUtils.getCurrentUnixtimestamp();
			String dateTime = datetime + "";
			String guid = user.getGuID();
			String Serial_number = FileUtils.getDeviceID(mContext);
			String Security = user.getSecurity();
			// Signs community id, the target's from_uid (sent as to_uid) and reply id, in that
			// order. The server must see the same values in the parameters.
			String unmderToken = guid + "&" + Serial_number + "&" + Security
					+ "&" + dateTime + "&" + mjhqCommentReply.getCommunity_id()
					+ "&" + mjhqCommentReply.getFrom_uid() + "&"
					+ mjhqCommentReply.getReply_id();
			String token = FileUtils.getMD5Str(FileUtils
					.getMD5Str(unmderToken) + "&"
					+ INTERFACE_KEY_COMMENT);
			params.put("community_id", mjhqCommentReply.getCommunity_id());
			params.put("typeid", mjhqCommentReply.getType_id());
			params.put("reply_id", mjhqCommentReply.getReply_id());
			params.put("to_uid", mjhqCommentReply.getFrom_uid());
			params.put("token", token);

			params.put("content", sendtext);
			params.put("datetime", dateTime);
			params.put("guid", guid);
			params.put("serial_number", Serial_number);
			params.put("security", Security);
			params.put("ver", ver);
			// Replies to replies use the same endpoint as replies to comments. Only the target's
			// values differ.
			asyncHttp.post(BASIC_HOST + "/community/add_note/more_reply", params,new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					try {
						JSONObject object = new JSONObject(result);
						String status = object.optString("status");
						// Only status "1" with a "data" object adds the reply locally. Its ids and
						// time come from the server, and the rest comes from the user and the
						// target.
						if (status.equals("1")) {// 发表成功之后的操作(刷新列表;提示)
							JSONObject datajson = object.optJSONObject("data");
							if (datajson != null) {
								// The new reply gets the same parent comment as the reply it
								// answers, so a later delete can find its list.
								JHQCommentReply reply = new JHQCommentReply(mjhqCommentReply.getParentJhqComment());
								reply.setCommunity_id(mjhqCommentReply
										.getCommunity_id());// 泉ID
								reply.setCommunity_reply_id(datajson
										.optString("community_reply_id"));// 回复ID
								reply.setDatetime(datajson
										.optString("datetime"));// 发表时间，可直接显示
								reply.setContent(sendtext);// 评论内容
								reply.setFrom_uid(user.getUid());// 评论人的id
								reply.setToUserName(mjhqCommentReply
										.getUsername());
								reply.setReply_id(mjhqCommentReply
										.getReply_id());// 被回复的评论的ID

								reply.setTo_uid(mjhqCommentReply.getFrom_uid());// 被回复的人UID
								reply.setType_id(mjhqCommentReply.getType_id());
								reply.setUsername(user.getJHQNickName());// 回复人的昵称

								// Inserted right after the clicked row, so a click on row 3 puts
								// the reply at row 4. If the row is not found, indexOf gives -1
								// and the reply goes first.
								int index = jianghuquan.getAdapterComments()
										.indexOf(mjhqCommentReply)+1;
								// 放置在被点击的回复之后
								jianghuquan.getAdapterComments().add(index,
										reply);
								// Also stored at the front of the parent comment's list, so the
								// reply survives the next buildAdapterComments.
								if (mjhqCommentReply.getParentJhqComment() != null) {
									mjhqCommentReply.getParentJhqComment()
															.getJhqCommentReplies()
															.add(0, reply);
								}
								// The rows are not rebuilt here, so the reply stays beside the
								// answered row until the next rebuild.
								mAdapter.notifyDataSetChanged();// adapter刷新数据
							}
							String message = object.optString("message");
							message = TextUtils.isEmpty(message) ? "回复成功"
									: message;
							Toast.makeText(mContext, message,
									Toast.LENGTH_SHORT).show();
						} else if (status.equals("-16")
								|| status.equals("-17")) {
							String message = object.optString("message");
							if (message != null) {
								Toast.makeText(mContext, message,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, "回复失败",
										Toast.LENGTH_SHORT).show();
							}
						} else if (status.equals("-18")) {
							// 评论失败,需要重新登录才能评论

							Intent intent = new Intent(mContext,
									LoginActivity.class);
							// Status "-18" opens login, shows a notice and calls UserHelper.clear.
							mContext.startActivity(intent);
							mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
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
				public void onFailure(Throwable e) {
					super.onFailure(e);
				}
			});
		}
	}

	/*
	 * 回复评论的操作
	 */
	private class Reply4JHQCommentSendListener implements SendDialogClickListener {

		/**
		 * Post and comment captured when the dialog opens, used when the reply response comes
		 * back.
		 */
		private JiangHuQuan jianghuquan;
		private JHQComment jhqcomment;

		public Reply4JHQCommentSendListener(JiangHuQuan jianghuquan,
				JHQComment jhqcomment) {
			this.jianghuquan = jianghuquan;
			this.jhqcomment = jhqcomment;
		}

		@Override
		public void onSendClicked(String sendtext) {
			doSendComment(sendtext);
		}
		/**
		 * Same request as the reply-to-reply sender, signed with the comment's own community id,
		 * from_uid and reply id.
		 */
		public void doSendComment(final String sendtext){
			AsyncHttp asyncHttp = new AsyncHttp();
			asyncHttp.setTimeout(3000);
			RequestParams params = new RequestParams();
			// 拼装参数
			final XLUser user = UserHelper.readUserInfo(mContext);
			int vercode = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext());
			String ver = vercode + "";
			long datetime = FileUtils.getCurrentUnixtimestamp();
			String dateTime = datetime + "";
			String guid = user.getGuID();
			String Serial_number = FileUtils.getDeviceID(mContext);
			String Security = user.getSecurity();
			String unmderToken = guid + "&" + Serial_number + "&" + Security
					+ "&" + dateTime + "&" + jhqcomment.getCommunity_id()
					+ "&" + jhqcomment.getFrom_uid() + "&"
					+ jhqcomment.getReply_id();
			String token = FileUtils.getMD5Str(FileUtils
					.getMD5Str(unmderToken) + "&"
					+ INTERFACE_KEY_COMMENT);
			params.put("community_id", jhqcomment.getCommunity_id());
			params.put("typeid", jhqcomment.getType_id());
			params.put("reply_id", jhqcomment.getReply_id());
			params.put("to_uid", jhqcomment.getFrom_uid());
			params.put("token", token);

			params.put("content", sendtext);
			params.put("datetime", dateTime);
			params.put("guid", guid);
			params.put("serial_number", Serial_number);
			params.put("security", Security);
			params.put("ver", ver);

			asyncHttp.post(BASIC_HOST + "/community/add_note/more_reply", params,new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					try {
						JSONObject object = new JSONObject(result);
						String status = object.optString("status");
						if (status.equals("1")) {// 发表成功之后的操作(刷新列表;提示)
							JSONObject datajson = object.optJSONObject("data");
							if (datajson != null) {
								// 创建内存中的回复对象，并设置其属性值
								JHQCommentReply reply = new JHQCommentReply(jhqcomment);
								// The reply's parent is the comment being answered, and the
								// to-fields are copied from that comment's author.
								reply.setCommunity_id(jhqcomment
										.getCommunity_id());// 泉ID
								reply.setCommunity_reply_id(datajson
										.optString("community_reply_id"));// 回复ID
								reply.setDatetime(datajson
										.optString("datetime"));// 发表时间，可直接显示
								reply.setContent(sendtext);// 评论内容
								reply.setFrom_uid(user.getUid());// 评论人的id
								reply.setToUserName(jhqcomment
										.getUsername());
								reply.setReply_id(jhqcomment
										.getReply_id());// 被回复的评论的ID

								reply.setTo_uid(jhqcomment.getFrom_uid());// 被回复的人UID
								reply.setType_id(jhqcomment.getType_id());
								reply.setUsername(user.getJHQNickName());// 回复人的昵称

								// Added at the front of the comment's replies, then the rows are
								// rebuilt, so the reply shows first under that comment.
								jhqcomment.getJhqCommentReplies().add(0,
										reply);
								jianghuquan.buildAdapterComments();
								//刷新数据
								refresh();
							}
							String message = object.optString("message");
							message = TextUtils.isEmpty(message) ? "回复成功"
									: message;
							Toast.makeText(mContext, message,
									Toast.LENGTH_SHORT).show();
						} else if (status.equals("-16")|| status.equals("-17")) {
							String message = object.optString("message");
							if (message != null) {
								Toast.makeText(mContext, message,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, "回复失败",
										Toast.LENGTH_SHORT).show();
							}
						} else if (status.equals("-18")) {
							// 评论失败,需要重新登录才能评论
							Intent intent = new Intent(mContext,LoginActivity.class);
							mContext.startActivity(intent);
							mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							Toast.makeText(mContext, "评论失败,需要重新登录才能评论！",Toast.LENGTH_SHORT).show();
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
				public void onFailure(Throwable e) {
					super.onFailure(e);
				}
			});			
		}
	}

	/**
	 * 回复江湖全
	 */
	private class Reply4JHQSendListener implements SendDialogClickListener {
		/**
		 * The post that gets the new comment, set when onReplyClicked builds the dialog.
		 */
		JiangHuQuan jhq;

		public Reply4JHQSendListener(JiangHuQuan jhq) {
			this.jhq = jhq;
		}

		@Override
		public void onSendClicked(String sendtext) {
			doSendComment(sendtext);
		}
		/**
		 * Adds a top-level comment to the post through the reply endpoint.
		 */
		public void doSendComment(final String sendtext){
			AsyncHttp asyncHttp = new AsyncHttp();
			asyncHttp.setTimeout(3000);
			RequestParams params = new RequestParams();
			// 拼装参数
			final XLUser user = UserHelper.readUserInfo(mContext);
			int vercode = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext());
			String ver = vercode + "";
			long datetime = FileUtils.getCurrentUnixtimestamp();
			String dateTime = datetime + "";
			String guid = user.getGuID();
			String Serial_number = FileUtils.getDeviceID(mContext);
			String Security = user.getSecurity();
			// Signs the post's community id, its author uid (sent as to_uid) and its id.
			String unmderToken = guid + "&" + Serial_number + "&" + Security
					+ "&" + dateTime + "&" + jhq.getCommunityId() + "&"
					+ jhq.getUid() + "&" + jhq.getId();
			String token = FileUtils.getMD5Str(FileUtils
					.getMD5Str(unmderToken) + "&"
					+ INTERFACE_KEY_COMMENT);
			params.put("content", sendtext);
			params.put("community_id", jhq.getCommunityId());
			params.put("typeid", jhq.getTypeid());
			params.put("id", jhq.getId());
			params.put("to_uid", jhq.getUid());
			params.put("datetime", dateTime);
			params.put("token", token);
			params.put("guid", guid);
			params.put("serial_number", Serial_number);
			params.put("security", Security);
			params.put("ver", ver);
			asyncHttp.post(BASIC_HOST + "/community/add_note/reply", params,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					try {
						JSONObject object = new JSONObject(result);
						String status = object.optString("status");
						if (status.equals("1")) {// 发表成功之后的操作(刷新列表;提示)
							JSONObject datajson = object.optJSONObject("data");
							if (datajson != null) {
								// 创建内存评论对象，并设置其属性值
								JHQComment jhqcomment = new JHQComment();
								// Built from the server's reply_id and time plus the user's uid,
								// nickname and icon. A later delete of this comment uses that
								// reply_id.
								jhqcomment.setCommunity_id(jhq
										.getCommunityId());// 泉ID
								jhqcomment.setReply_id(datajson
										.optString("reply_id"));// 回复ID
								jhqcomment.setDatetime(datajson
										.optString("datetime"));// 发表时间，可直接显示
								jhqcomment.setContent(sendtext);// 评论内容
								jhqcomment.setFrom_uid(user.getUid());// 评论人的id
								jhqcomment.setToUserName(jhq
										.getUsername());
								jhqcomment.setType_id(jhq.getTypeid());
								jhqcomment.setUserThumbicon(user
										.getIconUrl());// 头像
								jhqcomment.setTo_uid(jhq.getUid());// 被回复的人UID
								jhqcomment.setUsername(user
										.getJHQNickName());// 回复人的昵称
								// 将评论对象加入集合并刷新适配器
								jhq.getJhqComments().add(0, jhqcomment);
								// The comment sits at the front of the post's list, and the rows
								// are rebuilt before the notify. Groups are not expanded again
								// here.
								jhq.buildAdapterComments();
								mAdapter.notifyDataSetChanged();// adapter刷新数据
							}
							String message = object.optString("message");
							message = TextUtils.isEmpty(message) ? "回复成功"
									: message;
							Toast.makeText(mContext, message,
									Toast.LENGTH_SHORT).show();
						} else if (status.equals("-16")
								|| status.equals("-17")) {
							String message = object.optString("message");
							if (message != null) {
								Toast.makeText(mContext, message,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, "回复失败",
										Toast.LENGTH_SHORT).show();
							}
						} else if (status.equals("-18")) {
							Intent intent = new Intent(mContext,LoginActivity.class);
							mContext.startActivity(intent);
							mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							Toast.makeText(mContext, "评论失败,需要重新登录才能评论！",Toast.LENGTH_SHORT).show();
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
				public void onFailure(Throwable e) {
					super.onFailure(e);
				}
			});
			
		}

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Past the twenty-first visible row the back-to-top button is shown, otherwise it is
		// hidden. For example, firstVisibleItem 21 shows it and 20 hides it. A message is posted
		// on every scroll callback.
		if(firstVisibleItem>20){
			handler.sendEmptyMessage(654);	
		}else{
			handler.sendEmptyMessage(987);	
		}
	}
	/**
	 * Pairs each message code from onScroll with a visibility change. Any other code is ignored.
	 */
	private Handler handler = new Handler() {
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
}
