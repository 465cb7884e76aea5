/*
 * Shows one community post with its threaded comments, and lets the signed-in user like it, report
 * it, reply at three levels and delete their own replies. onCreate checks the stored user and the
 * post passed in the intent, init builds the views and the reply/delete popup, and initData
 * fetches the post detail to fill the list header and the first comment page. Pull-to-refresh goes
 * through getAndSetComment to reload or append pages, and taps on groups or children either open
 * the own-item popup or a JHQBottomSendDialog whose listener posts the text and inserts the result
 * locally. mCurJianghuquan is the one model every response mutates, isDiJiJi with jhqComment and
 * jhqCommentReply records which item the popup acts on, and notifylist makes onBackPressed hand
 * the changed post back to the caller. Each request signs itself with a token that is an MD5 of an
 * inner MD5 over "&"-joined fields, followed by "&" and the key.
 */
package com.privebex.huajianghu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.BitmapUtils;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.CustomJianghuquanCommentAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.model.CustomBitmapLoadCallBack;
import com.privebex.huajianghu.model.JHQComment;
import com.privebex.huajianghu.model.JHQCommentReply;
import com.privebex.huajianghu.model.JiangHuQuan;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.BitmapHelp;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.JHQcommentHelper;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.views.CustomGridview;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.views.JHQBottomSendDialog;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.my.activity.ReportActivity;

/**
 * Handles its own clicks, group clicks, child clicks and pull-to-refresh callbacks; init registers
 * this activity as the listener on the views that need each one, so onClick dispatches by view id.
 */
public class JianghuquanDetailActivity extends FlingActivity implements
		OnClickListener, OnGroupClickListener,
		OnRefreshListener, OnChildClickListener {
	private TextView btn_back;
	private View parentView;
	private Button btnshare;
	private XLUser mUser;
	/**
	 * The post being shown. It starts as the serialized copy from the intent and is overwritten
	 * field by field by initData, then changed in place by likes, new replies and deletions.
	 * onBackPressed returns it to the caller.
	 */
	private JiangHuQuan mCurJianghuquan;
	private TextView tv_item_yt_name, tv_item_yt_date, tv_item_yt_zannum,
			tv_tittle;
	private CircleImageView iv_item_yt_icon;
	private CustomLoadingView mLoadingView;
	private ShareGroupView shareGroupView;

	private ImageView static_loading, iv_item_yt_shou;
	private TextView tip1, tip2;

	/**
	 * Pixel sizes computed once in init from the screen width: the long side and minimum side of a
	 * single header image, the grid gap, and the width of one square grid cell.
	 */
	private int mMaxWorH, mMinWorH, mGridviewSpacing, mGridviewItemWidth;
	private TextView tv_yt_content;
	private RelativeLayout rl_yt_image_container;

	public BitmapUtils bitmapUtils;
	/**
	 * In-flight flags. Each request's onStart sets its flag and onFinish clears it, so a second
	 * initData or getAndSetComment call made while one is running is dropped.
	 */
	private boolean isStartGetData, isStartGetComment;
	/**
	 * The popup currently shown from the bottom. doWhatYouChoice swaps in its own menu and swaps
	 * the reply/delete popup back when dismissed, so click handlers must read this field at click
	 * time and not cache it.
	 */
	private PopupWindow pop = null;
	private LinearLayout ll_popup;
	private Button mBtnHF;
	/**
	 * The top-level comment the last group or child tap pointed at. A child tap also sets it to
	 * the parent of the tapped reply, which the level-3 delete needs to remove the reply from the
	 * right list.
	 */
	private JHQComment jhqComment;
	private JHQCommentReply jhqCommentReply;

	/**
	 * Which kind of item the reply/delete popup acts on: 2 for a top-level comment in jhqComment,
	 * 3 for a child reply in jhqCommentReply. It is only set when the tapped item was written by
	 * the current user; while it is still 0 the popup's reply and delete buttons do nothing past
	 * dismissing.
	 */
	private int isDiJiJi;
	private View loadnotsuccess;
	/**
	 * Set whenever a like, reply or deletion succeeds; onBackPressed only returns the post to the
	 * caller when this is true.
	 */
	private boolean notifylist = false;
	private TextView mTvReplyJHQ;
	/**
	 * Adapter over mCurJianghuquan's comments, created empty in init and filled by initData and
	 * getAndSetComment.
	 */
	private CustomJianghuquanCommentAdapter mAdapter;
	private ExpandableListView mListview;
	private PullToRefreshExpandableListView pullToRefreshListView;
	private JHQBottomSendDialog mCommentEditDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored user must have both a guid and an icon URL. If either is empty the activity
		// finishes before any layout is inflated, so no later method may run on that path.
		mUser = UserHelper.readUserInfo(this);
		// 如果没登陆，或者没有guid
		if (TextUtils.isEmpty(mUser.getGuID())
				|| TextUtils.isEmpty(mUser.getIconUrl())) {
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// The inflated root is kept in parentView because every popup and the share panel are
		// shown anchored to it.
		parentView = getLayoutInflater().inflate(
				R.layout.activity_jianghuquandetail, null);
		setContentView(parentView);
		super.setTopStatus();
		// Without this extra the screen has no post id to request, so it finishes here, again
		// before init has built any views.
		mCurJianghuquan = (JiangHuQuan) getIntent().getSerializableExtra(
				"jianghuquankey");
		if (mCurJianghuquan == null) {
			Toast.makeText(JianghuquanDetailActivity.this, "出现未知错误！",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		initFlingView(null, FlingActivity.DIRECTION_LEFT);
		// init must run before the share setup and initData: it creates shareGroupView,
		// mLoadingView, mAdapter and the header views they use.
		init();

		ShareEntity shareEntity = new ShareEntity();
		shareEntity.setTitle("画江湖-江湖圈");
		shareEntity.setRedirect_url("https://forum.example/community/share?community_id="
				+ mCurJianghuquan.getCommunityId());
		shareEntity.setSummary(mCurJianghuquan.getContent_text());
		// The first thumbnail of the intent's copy is the share image. An empty or null list
		// throws, and the catch falls back to the app icon path under the image host.
		try {

			shareEntity.setImg_url(mCurJianghuquan.getContent_thumb_images()
					.get(0));
		} catch (Exception e) {
			shareEntity.setImg_url(Const.IMAGE_BASIC_HOST + "mobile/app_ico2.png");
		}
		shareGroupView.setEntity(shareEntity);

		// Loads the post detail and first comment page. The comment list stays hidden until this
		// request returns status "1".
		initData(mUser);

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
	 * Replaces the loading indicator with the no-network panel. loadnotsuccess is a click target
	 * in onClick that calls initData again, so this panel doubles as the retry button.
	 */
	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing())
			mLoadingView.hide();
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * Same retry panel as doNoNetwork, with the no-content image and text, shown when the detail
	 * request fails.
	 */
	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing())
			mLoadingView.hide();
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	private void initData(XLUser user) {
		// The retry panel is hidden before each attempt, so a retry tap clears it even if this
		// call is then dropped by the in-flight guard.
		loadnotsuccess.setVisibility(View.GONE);
		// 获取到一个回复的主数据界面
		// 如果没有开始获取该数据
		if (!isStartGetData) {
			if (!NetworkUtils.dataConnected(this)) {
				doNoNetwork();
			} else {
				mLoadingView.show();
				AsyncHttp http = new AsyncHttp();
				http.setTimeout(3000);
				RequestParams requestParams = new RequestParams();
				String ver = FileUtils.getCurrentVersionCode(
						HuajianghuApplication.getContext()) + "";
				String guid = user.getGuID();
				String security = user.getSecurity();
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";
				String serial_number = FileUtils.getDeviceID(this);
				String community_id = mCurJianghuquan.getCommunityId();
				// Token: the inner MD5 runs over guid, serial number, security, datetime and
				// community id joined by "&", and the outer MD5 over that hex digest plus "&" plus
				// the key. For guid "g", serial "s", security "k", datetime "100" and community
				// "42" the inner input is "g&s&k&100&42".
				String token = FileUtils.getMD5Str(FileUtils
						.getMD5Str(guid
								+ "&"

								+ serial_number
								+ "&"

								+ security
								+ "&"

								+ datetime
								+ "&"
								+ community_id)
						+ "&"
						+ "YOUR_COMMUNITY_KEY");
				requestParams.put("ver", ver);
				requestParams.put("community_id", community_id);
				requestParams.put("datetime", datetime);
				// Requests the first 20 comments together with the post; getAndSetComment uses the
				// same page size when paging.
				requestParams.put("perpage", "20");
				requestParams.put("guid", guid);
				requestParams.put("security", security);
				requestParams.put("serial_number", serial_number);
				requestParams.put("token", token);
				http.post("https://forum.example/community/get_note/views", requestParams,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(Throwable error,
									String content) {
								super.onFailure(error, content);
								// Any transport failure or timeout ends in the no-content retry
								// panel; onFinish still runs afterwards and clears the in-flight
								// flag.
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
								// The reply button only appears when this request is the one that
								// hid the loading view, which makes it the first visible action
								// after a detail load.
								if (mLoadingView != null
										&& mLoadingView.isShowing()) {
									mLoadingView.hide();

									mBtnHF.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onSuccess(String str) {
								super.onSuccess(str);
								// An empty body leaves the screen as it is; only onFinish's
								// cleanup happens.
								if (!TextUtils.isEmpty(str)) {
									try {
										JSONObject jsonObject = new JSONObject(
												str);
										if (jsonObject.has("status")) {
											String status = jsonObject
													.getString("status");
											// Status "1" refreshes the post and header; "-9" means
											// the login expired; any other status changes nothing
											// and leaves the list hidden.
											if ("1".equals(status)) {
												// Each field is copied with opt getters, so a
												// missing key gives "", 0 or false and does not
												// throw. The counts default to 0 explicitly.
												if (jsonObject.has("list")) {
													JSONObject json_list = jsonObject
															.getJSONObject("list");

													mCurJianghuquan
															.setCommunityId(json_list
																	.optString("community_id"));
													mCurJianghuquan
															.setId(json_list
																	.optString("id"));
													mCurJianghuquan
															.setIntegral(json_list
																	.optLong("integral"));
													mCurJianghuquan
															.setIs_agree(json_list
																	.optBoolean("is_agree"));
													mCurJianghuquan
															.setTypeid(json_list
																	.optString("type_id"));
													mCurJianghuquan
															.setUid(json_list
																	.optString("uid"));

													// A server avatar is used with the image host
													// prefixed unless the key is missing, empty or the
													// text "null"; in those cases third_avatar is stored
													// as received, without the prefix.
													if (json_list
															.has("avatar")
															&& !TextUtils
																	.isEmpty(json_list
																			.optString("avatar"))
															&& !json_list
																	.optString(
																			"avatar")
																	.equalsIgnoreCase(
																			"null")) {
														mCurJianghuquan
																.setUserThumbicon(Const.IMAGE_BASIC_HOST
																		+ json_list
																				.getString("avatar"));
													} else {
														mCurJianghuquan
																.setUserThumbicon(json_list
																		.optString("third_avatar"));
													}

													mCurJianghuquan
															.setUsername(json_list
																	.optString("username"));
													mCurJianghuquan
															.setDatetime(json_list
																	.optString("datetime"));
													mCurJianghuquan
															.setTop(json_list
																	.optLong(
																			"top_count",
																			0));
													mCurJianghuquan
															.setContent_text(json_list
																	.optString("content"));
													mCurJianghuquan
															.setCommentnum(json_list
																	.optLong(
																			"community_allcount",
																			0));
													mCurJianghuquan
															.setSeenum(json_list
																	.optLong(
																			"views_count",
																			0));

													ArrayList<String> thumburls = new ArrayList<String>();
													JSONArray jsonthumburls = json_list
															.optJSONArray("thumburl");
													// A one-element thumburl array may hold an object
													// with images, width and height, and only that form
													// sets the image size used for the single-image
													// layout below. Otherwise each element is a plain
													// path prefixed with the image host.
													if (jsonthumburls != null) {
														if (jsonthumburls
																.length() == 1) {
															Object jsonthumimg = jsonthumburls
																	.get(0);
															if (jsonthumimg instanceof JSONObject) {
																thumburls
																		.add(Const.IMAGE_BASIC_HOST
																				+ (((JSONObject) jsonthumimg)
																						.optString("images")));
																mCurJianghuquan
																		.setImagewidth(((JSONObject) jsonthumimg)
																				.optInt(
																						"width",
																						0));
																mCurJianghuquan
																		.setImageheight(((JSONObject) jsonthumimg)
																				.optInt(
																						"height",
																						0));
															} else {
																thumburls
																		.add(Const.IMAGE_BASIC_HOST
																				+ jsonthumburls
																						.optString(0));
															}

														} else {
															for (int j = 0; j < jsonthumburls
																	.length(); j++) {
																thumburls
																		.add(Const.IMAGE_BASIC_HOST
																				+ jsonthumburls
																						.optString(j));
															}
														}
													}
													mCurJianghuquan
															.setContent_thumb_images(thumburls);

													// Full-size image paths, also host-prefixed. The
													// gallery opens on this list, while the header and
													// grid show the thumbnail list.
													ArrayList<String> imageurls = new ArrayList<String>();
													JSONArray jsonimageurls = json_list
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
													mCurJianghuquan
															.setContent_iamges(imageurls);

													// The decoded comment list is given to both the
													// model and the adapter, then every group is
													// expanded so each comment's replies show beneath it
													// instead of staying collapsed.
													ArrayList<JHQComment> comments = JHQcommentHelper
															.decodeJHQComment(json_list
																	.optJSONArray("reply"));
													mCurJianghuquan
															.setJhqComments(comments);
													mAdapter.setJHQComments(comments);
													mAdapter.notifyDataSetChanged();
													int groupCount = mAdapter
															.getGroupCount();
													for (int i = 0; i < groupCount; i++) {
														mListview
																.expandGroup(i);
													}

												}

												// The avatar, like state and counts below are
												// applied for any status-"1" reply, using the
												// intent's values when the response carried no
												// "list".
												LoadImage
														.getInstance(JianghuquanDetailActivity.this)
														.addTask(
																mCurJianghuquan
																		.getUserThumbicon(),
																iv_item_yt_icon);

												if (!mCurJianghuquan
														.isIs_agree()) {
													iv_item_yt_shou
															.setImageResource(R.drawable.s6_03);
												} else {

													iv_item_yt_shou
															.setImageResource(R.drawable.s7_03);
												}
												// The like count is shown only when above zero,
												// formatted by getShowNumWithFormateWan.
												if (mCurJianghuquan.getTop() > 0) {
													tv_item_yt_zannum
															.setText(FileUtils
																	.getShowNumWithFormateWan(mCurJianghuquan
																			.getTop()));
													tv_item_yt_zannum
															.setVisibility(View.VISIBLE);
												} else {
													tv_item_yt_zannum
															.setVisibility(View.GONE);
												}
												tv_item_yt_name
														.setText(mCurJianghuquan
																.getUsername());
												tv_item_yt_date
														.setText(DatetimeUtil
																.getShowTime(mCurJianghuquan
																		.getDatetime()));
												if (TextUtils
														.isEmpty(mCurJianghuquan
																.getContent_text())) {
													tv_yt_content
															.setVisibility(View.GONE);

												} else {

													tv_yt_content
															.setText(mCurJianghuquan
																	.getContent_text());
												}

												// One thumbnail gets a single sized ImageView and
												// two or more get a grid; with none the container
												// stays empty.
												if (mCurJianghuquan
														.getContent_thumb_images()
														.size() != 0) {
													// 只有一个多媒体
													if (mCurJianghuquan
															.getContent_thumb_images()
															.size() == 1) {
														ImageView imageView = new ImageView(
																JianghuquanDetailActivity.this);
														imageView
																.setBackgroundColor(Color
																		.argb(255,
																				236,
																				236,
																				236));
														imageView
																.setScaleType(ScaleType.CENTER_CROP);
														// 设置为宽边等长
														RelativeLayout.LayoutParams layoutParams;
														// A wide or square image gets mMaxWorH as its width
														// and a height scaled by the aspect ratio; a tall
														// one gets mMaxWorH as its height. Either scaled
														// side is raised to at least mMinWorH. On a
														// 1080-pixel-wide screen mMaxWorH is 600, so a 500
														// by 500 image becomes 600 by 600.
														if (mCurJianghuquan
																.getImagewidth() >= mCurJianghuquan
																.getImageheight()) {
															int measureHeight = (int) (mMaxWorH * (mCurJianghuquan
																	.getImageheight() / mCurJianghuquan
																	.getImagewidth()));
															layoutParams = new RelativeLayout.LayoutParams(
																	mMaxWorH,
																	Math.max(
																			measureHeight,
																			mMinWorH));
														} else {// 纵边等长
															int measureWidth = (int) (mMaxWorH * (mCurJianghuquan
																	.getImagewidth() / mCurJianghuquan
																	.getImageheight()));
															layoutParams = new RelativeLayout.LayoutParams(
																	Math.max(
																			measureWidth,
																			mMinWorH),
																	mMaxWorH);
														}
														rl_yt_image_container
																.addView(
																		imageView,
																		layoutParams);
														// The thumbnail is displayed, but a tap opens the
														// gallery at index 0 over the full-size image list.
														bitmapUtils
																.display(
																		imageView,
																		mCurJianghuquan
																				.getContent_thumb_images()
																				.get(0),
																		new CustomBitmapLoadCallBack());
														imageView
																.setOnClickListener(new OnClickListener() {
																	@Override
																	public void onClick(
																			View v) {
																		Intent intent = new Intent(
																				JianghuquanDetailActivity.this,
																				SeePicGalleryActivity.class);
																		intent.putExtra(
																				"ID",
																				0);
																		intent.putExtra(
																				"paths",
																				mCurJianghuquan
																						.getContent_iamges());
																		startActivity(intent);
																		overridePendingTransition(
																				R.anim.activity_zoom_enter,
																				R.anim.abc_fade_out);
																	}
																});
														// 多个多媒体
													} else {
														CustomGridview gridview = new CustomGridview(
																JianghuquanDetailActivity.this);
														// Two or four images use two columns so they form a
														// single row or a 2 by 2 square; any other count
														// uses three.
														int numcolumns = 3;
														// 两列的情况
														if (mCurJianghuquan
																.getContent_thumb_images()
																.size() == 2
																|| mCurJianghuquan
																		.getContent_thumb_images()
																		.size() == 4) {
															numcolumns = 2;
														}
														gridview.setNumColumns(numcolumns);
														gridview.setCacheColorHint(0);
														gridview.setSelector(new BitmapDrawable());
														gridview.setHorizontalSpacing(mGridviewSpacing);
														gridview.setVerticalSpacing(mGridviewSpacing);
														gridview.setAdapter(new CustomGridAdapter(
																JianghuquanDetailActivity.this,
																mCurJianghuquan));
														gridview.setFocusable(false);
														// The grid is given an exact width of numcolumns
														// cells plus the gaps between them. With 311-pixel
														// cells and 6-pixel gaps, three columns give 3*311 +
														// 2*6 = 945 and two columns give 2*311 + 6 = 628.
														RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
																numcolumns
																		* mGridviewItemWidth
																		+ (mGridviewSpacing * (numcolumns - 1)),
																RelativeLayout.LayoutParams.WRAP_CONTENT);
														rl_yt_image_container
																.addView(
																		gridview,
																		layoutParams);

													}

												}

												// The list, header included, is hidden by init and
												// first shown here.
												mListview
														.setVisibility(View.VISIBLE);
											} else if (status.equals("-9")) {
												try {
													AppManager.getAppManager()
															.finishActivity(
																	Class.forName("com.privebex.huajianghu.activity.JianghuquanActivity"));
												} catch (ClassNotFoundException e) {
													e.printStackTrace();
												}
												String message = jsonObject
														.optString("message");
												if (!TextUtils
														.isEmpty(message))
													Toast.makeText(
															JianghuquanDetailActivity.this,
															message,
															Toast.LENGTH_SHORT)
															.show();
												else
													Toast.makeText(
															JianghuquanDetailActivity.this,
															"登录已失效，需要重新登录！",
															Toast.LENGTH_SHORT)
															.show();
												Intent intent = new Intent(
														JianghuquanDetailActivity.this,
														LoginActivity.class);
												startActivity(intent);
												finish();
												overridePendingTransition(
														R.anim.push_left_in,
														R.anim.push_left_out);
												UserHelper
														.clear(JianghuquanDetailActivity.this);
											}

										}

									} catch (JSONException e) {
										e.printStackTrace();
										LogHelper.trace(str + "内容错误!!!!!!!");
									}
								}
							}
						});
			}
		}
	}

	private void init() {
		// pop and ll_popup are fields shared with doWhatYouChoice, which replaces both with its
		// own menu while that menu is shown.
		pop = new PopupWindow(this);

		// The reply/delete popup used for the user's own comments and replies. Its buttons read
		// isDiJiJi at click time, so the group or child tap must set it before the user presses
		// one.
		View view = getLayoutInflater().inflate(
				R.layout.item_popupwindows_delreply, null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_delreply);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// PopupWindow only closes on outside touches when a background drawable is set, so an
		// empty BitmapDrawable is given along with setOutsideTouchable.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.parent_delreply);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_reply);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_delreply);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_delcancel);
		// Each handler dismisses the popup and stops the slide-in animation that was started on
		// ll_popup when it was shown.
		parent.setOnClickListener((new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		}));
		bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();

				// Reply to one's own item: level 2 addresses the comment author, level 3 answers
				// the chosen child reply under its parent comment.
				if (isDiJiJi == 2) {
					mCommentEditDialog = new JHQBottomSendDialog(
							JianghuquanDetailActivity.this,
							jhqComment.getUsername(),
							new Reply4JHQCommentSendListener(jhqComment));
					mCommentEditDialog.show();
				} else if (isDiJiJi == 3) {
					mCommentEditDialog = new JHQBottomSendDialog(
							JianghuquanDetailActivity.this,
							jhqCommentReply.getUsername(),
							new Reply4JHQCommentReplySendListener(jhqComment,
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
				// Deleting a top-level comment signs community id, post id and reply id, in the
				// same order as the request fields below.
				if (isDiJiJi == 2) {
					AsyncHttp http = new AsyncHttp();
					http.setTimeout(3000);
					RequestParams requestParams = new RequestParams();
					XLUser user = UserHelper
							.readUserInfo(JianghuquanDetailActivity.this);
					String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication
							.getContext())
							+ "";
					String datetime = FileUtils.getCurrentUnixtimestamp() + "";
					String guid = user.getGuID();
					String serial_number = FileUtils
							.getDeviceID(JianghuquanDetailActivity.this);
					String security = user.getSecurity();
					String reply_id = jhqComment.getReply_id();
					String community_id = jhqComment.getCommunity_id();
					String id = mCurJianghuquan.getId();
					String token = FileUtils.getMD5Str(FileUtils
							.getMD5Str(guid
									+ "&"

									+ serial_number
									+ "&"

									+ security
									+ "&"

									+ datetime
									+ "&"
									+ community_id
									+ "&"
									+ id
									+ "&"
									+ reply_id)
							+ "&"
							+ "YOUR_COMMUNITY_KEY");

					requestParams.put("community_id", community_id);
					requestParams.put("reply_id", reply_id);
					requestParams.put("id", id);
					requestParams.put("token", token);
					requestParams.put("datetime", datetime);
					requestParams.put("guid", guid);
					requestParams.put("serial_number", serial_number);
					requestParams.put("security", security);
					requestParams.put("ver", ver);
					http.post("https://forum.example/community/del/note_reply", requestParams,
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
								public void onSuccess(String content) {
									super.onSuccess(content);
									try {
										JSONObject jsonObject = new JSONObject(
												content);
										String status = jsonObject
												.optString("status");
										String message = jsonObject
												.optString("message");

										// On status "1" the comment is removed from the model's
										// list and buildAdapterComments is called before notifying
										// the adapter. Every outcome shows the server message;
										// transport failures show nothing.
										if (status.equals("1")) {
											mCurJianghuquan
													.getJhqComments()
													.remove(jhqComment);
											mCurJianghuquan
													.buildAdapterComments();
											mAdapter.notifyDataSetChanged();
											notifylist = true;
											Toast.makeText(
													JianghuquanDetailActivity.this,
													message, Toast.LENGTH_SHORT)
													.show();

										} else {
											Toast.makeText(
													JianghuquanDetailActivity.this,
													message, Toast.LENGTH_SHORT)
													.show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});
				} else if (isDiJiJi == 3) {
					AsyncHttp http = new AsyncHttp();
					http.setTimeout(3000);
					RequestParams requestParams = new RequestParams();
					XLUser user = UserHelper
							.readUserInfo(JianghuquanDetailActivity.this);
					String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication
							.getContext())
							+ "";
					String datetime = FileUtils.getCurrentUnixtimestamp() + "";
					String guid = user.getGuID();
					String serial_number = FileUtils
							.getDeviceID(JianghuquanDetailActivity.this);
					String security = user.getSecurity();
					String reply_id = jhqCommentReply.getReply_id();
					String community_id = jhqCommentReply.getCommunity_id();
					String community_reply_id = jhqCommentReply
							.getCommunity_reply_id();
					String token = FileUtils.getMD5Str(FileUtils
							.getMD5Str(guid
									+ "&"

									+ serial_number
									+ "&"

									+ security
									+ "&"

									+ datetime
									+ "&"
									+ community_id
									+ "&"
									+ community_reply_id
									+ "&"
									+ reply_id)
							+ "&"
							+ "YOUR_COMMUNITY_KEY");

					requestParams.put("community_id", community_id);
					requestParams.put("reply_id", reply_id);
					requestParams
							.put("community_reply_id", community_reply_id);
					requestParams.put("token", token);
					requestParams.put("datetime", datetime);
					requestParams.put("guid", guid);
					requestParams.put("serial_number", serial_number);
					requestParams.put("security", security);
					requestParams.put("ver", ver);
					http.post("https://forum.example/community/del/note_reply_more", requestParams,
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
								public void onSuccess(String content) {
									super.onSuccess(content);
									try {
										JSONObject jsonObject = new JSONObject(
												content);
										String status = jsonObject
												.optString("status");
										String message = jsonObject
												.optString("message");

										// Success removes the reply from the parent comment's
										// reply list, which the group or child tap stored in
										// jhqComment.
										if (status.equals("1")) {
											jhqComment
													.getJhqCommentReplies()
													.remove(jhqCommentReply);
											mAdapter.notifyDataSetChanged();
											notifylist = true;
											Toast.makeText(
													JianghuquanDetailActivity.this,
													message, Toast.LENGTH_SHORT)
													.show();

										} else {
											Toast.makeText(
													JianghuquanDetailActivity.this,
													message, Toast.LENGTH_SHORT)
													.show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});
				}

			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);
		// This activity's onClick treats a tap on the retry panel as a new initData call.
		loadnotsuccess.setOnClickListener(this);

		bitmapUtils = BitmapHelp.getBitmapUtils(this);

		// A light grey placeholder is shown while an image loads and stays if loading fails.
		bitmapUtils.configDefaultLoadingImage(new ColorDrawable(Color.argb(255,
				240, 240, 240)));
		bitmapUtils.configDefaultLoadFailedImage(new ColorDrawable(Color.argb(
				255, 240, 240, 240)));

		// The single image's long side is 5/9 of the screen width and its short side at least
		// 50dp; on a 1080-pixel screen that is 600 pixels.
		mMaxWorH = 5 * ScreenHelper.getScreenWidth(this) / 9;
		mMinWorH = ScreenHelper.dip2px(50, this);

		mGridviewSpacing = ScreenHelper.dip2px(2, this);
		// Three cells fill the screen width minus a 45dp margin and two gaps: at density 3, (1080
		// - 135 - 12) / 3 = 311 pixels.
		mGridviewItemWidth = (ScreenHelper.getScreenWidth(this)
				- ScreenHelper.dip2px(45, this) - 2 * mGridviewSpacing) / 3;
		btn_back = (TextView) findViewById(R.id.btn_back);
		mBtnHF = (Button) findViewById(R.id.btn_jhqdetail_hf);
		mBtnHF.setOnClickListener(this);
		tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
		tv_tittle.setText("主题帖");
		btn_back.setOnClickListener(this);

		pullToRefreshListView = (PullToRefreshExpandableListView) findViewById(R.id.lv_jhq_detail);
		mListview = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setOnRefreshListener(this);

		// Built with no comments; initData or getAndSetComment supplies the list later.
		mAdapter = new CustomJianghuquanCommentAdapter(this, null,
				mCurJianghuquan.getId());
		mListview.setAdapter(mAdapter);
		mListview.setOnGroupClickListener(this);
		mListview.setOnChildClickListener(this);

		View listHeaderView = LayoutInflater.from(this).inflate(
				R.layout.jianghuquandetail_headerview, null);
		View footerView = LayoutInflater
				.from(this)
				.inflate(R.layout.activity_jianghuquandetail_footerview, null);
		// The header layout holds the post itself (author, date, likes, text, images) and scrolls
		// with the comments; the fields below are looked up inside it.
		mListview.addHeaderView(listHeaderView);
		mListview.addFooterView(footerView);

		iv_item_yt_icon = (CircleImageView) listHeaderView
				.findViewById(R.id.iv_item_yt_icon);

		tv_item_yt_name = (TextView) listHeaderView
				.findViewById(R.id.tv_item_yt_name);

		iv_item_yt_icon.setOnClickListener(this);
		tv_item_yt_name.setOnClickListener(this);

		tv_item_yt_date = (TextView) listHeaderView
				.findViewById(R.id.tv_item_yt_date);

		tv_item_yt_zannum = (TextView) listHeaderView
				.findViewById(R.id.tv_item_yt_zannum);
		iv_item_yt_shou = (ImageView) listHeaderView
				.findViewById(R.id.iv_item_yt_shou);
		mTvReplyJHQ = (TextView) findViewById(R.id.et_pinglun);
		mTvReplyJHQ.setOnClickListener(this);
		btnshare = (Button) findViewById(R.id.sharebtn);
		btnshare.setOnClickListener(this);
		shareGroupView = new ShareGroupView(this, null);
		// Toggles the like. On status "1" is_agree is flipped, then a worker thread moves the
		// count by one and sends message 1 (now liked) or 2 (now unliked) to handler, which
		// updates the icon and count on the main thread.
		iv_item_yt_shou.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AsyncHttp http = new AsyncHttp();
				http.setTimeout(3000);
				RequestParams requestParams = new RequestParams();
				XLUser user = UserHelper
						.readUserInfo(JianghuquanDetailActivity.this);

				// The token here uses device_uuid, which is the same getDeviceID value that is
				// sent as serial_number.
				String community_id = mCurJianghuquan.getCommunityId() + "";
				String id = mCurJianghuquan.getId();
				String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication
						.getContext())
						+ "";
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";
				String guid = user.getGuID();
				String serial_number = FileUtils
						.getDeviceID(JianghuquanDetailActivity.this);
				String security = user.getSecurity();
				String device_uuid = FileUtils
						.getDeviceID(JianghuquanDetailActivity.this);
				String token = FileUtils.getMD5Str(FileUtils
						.getMD5Str(guid
								+ "&"

								+ device_uuid
								+ "&"

								+ security
								+ "&"

								+ datetime
								+ "&"
								+ community_id
								+ "&"
								+ id
								)
						+ "&"
						+ "YOUR_COMMUNITY_KEY");

				requestParams.put("community_id", community_id);
				requestParams.put("id", id);
				requestParams.put("datetime", datetime);
				requestParams.put("token", token);
				requestParams.put("guid", guid);
				requestParams.put("serial_number", serial_number);
				requestParams.put("security", security);
				requestParams.put("ver", ver);
				http.post("https://forum.example/community/set_agree", requestParams,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(Throwable e) {
								super.onFailure(e);
								// Only transport failures show a toast; a non-"1" status changes
								// nothing and says nothing.
								Toast.makeText(JianghuquanDetailActivity.this,
										"操作失败，请重新操作", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFinish() {
								super.onFinish();
							}

							@Override
							public void onSuccess(int status, Header[] headers,
									String content) {
								super.onSuccess(status, headers, content);
								if (!TextUtils.isEmpty(content)) {
									try {
										JSONObject jsonObject = new JSONObject(
												content);
										if (jsonObject.has("status")
												&& jsonObject
														.getString("status")
														.equals("1")) {
											notifylist = true;
											mCurJianghuquan
													.setIs_agree(!mCurJianghuquan
															.isIs_agree());

											String message = jsonObject
													.optString("message");
											if (!TextUtils.isEmpty(message))
												Toast.makeText(
														JianghuquanDetailActivity.this,
														message,
														Toast.LENGTH_SHORT)
														.show();
											new Thread(new Runnable() {
												@Override
												public void run() {
													Message.obtain();

													if (mCurJianghuquan
															.isIs_agree()) {
														mCurJianghuquan
																.setTop(mCurJianghuquan
																		.getTop() + 1);
														handler.sendEmptyMessage(1);
													} else {
														mCurJianghuquan
																.setTop(mCurJianghuquan
																		.getTop() - 1);
														handler.sendEmptyMessage(2);
													}
												}
											}).start();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							}
						});
			}
		});
		tv_yt_content = (TextView) listHeaderView
				.findViewById(R.id.tv_yt_content);
		rl_yt_image_container = (RelativeLayout) listHeaderView
				.findViewById(R.id.rl_yt_image_container);

		// Hidden until initData gets status "1", so a failed load shows only the retry panel.
		mListview.setVisibility(View.GONE);

	}

	/**
	 * Created as a field initializer, so it is bound to the main thread's looper and its UI
	 * updates run there. Message 1 shows the liked icon and 2 the unliked one; both redraw the
	 * count from mCurJianghuquan and hide it at zero.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				iv_item_yt_shou.setImageResource(R.drawable.s7_03);
				tv_item_yt_zannum.setText(FileUtils
						.getShowNumWithFormateWan(mCurJianghuquan.getTop()));
				if (mCurJianghuquan.getTop() > 0)
					tv_item_yt_zannum.setVisibility(View.VISIBLE);
				else
					tv_item_yt_zannum.setVisibility(View.GONE);

				break;
			case 2:
				iv_item_yt_shou.setImageResource(R.drawable.s6_03);
				tv_item_yt_zannum.setText(FileUtils
						.getShowNumWithFormateWan(mCurJianghuquan.getTop()));
				if (mCurJianghuquan.getTop() > 0)
					tv_item_yt_zannum.setVisibility(View.VISIBLE);
				else
					tv_item_yt_zannum.setVisibility(View.GONE);
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			initData(mUser);
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		// doWhatYouChoice must run first: it replaces pop and ll_popup with the reply/report menu,
		// and the next two lines animate and show that menu, not the delete popup.
		case R.id.btn_jhqdetail_hf:
			// 回复江湖圈

			if (mCurJianghuquan != null) {
				doWhatYouChoice();
				ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.activity_translate_in));
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}

			break;
		case R.id.et_pinglun:
			// 回复江湖圈
			doReplayJhq();

			break;

		// Tapping the author's name or avatar opens the user's own circle page when the post's uid
		// matches the stored user, otherwise the author's page with their uid and nickname.
		case R.id.tv_item_yt_name:
		case R.id.iv_item_yt_icon:
			String uid = mCurJianghuquan.getUid();
			XLUser user = UserHelper.readUserInfo(this);
			// 这是我自己
			if (user != null && uid.equals(user.getUid())) {
				Intent intent = new Intent(this, MyJianghuQunActivity.class);
				startActivity(intent);
				startPrepare(FlingActivity.DIRECTION_RIGHT, this);
			} else {
				Intent intent = new Intent(this, HisJianghuQunActivity.class);
				String nickname = mCurJianghuquan.getUsername();
				intent.putExtra("jhq_user_uid_key", uid);
				intent.putExtra("jhq_user_nickname_key", nickname);

				startActivity(intent);
				startPrepare(FlingActivity.DIRECTION_RIGHT, this);
			}

			break;
		case R.id.sharebtn:
			if (shareGroupView != null)
				shareGroupView.show(parentView);
			break;
		default:
			break;
		}

	}

	/**
	 * 显示回复、举报的弹出菜单，自己的帖子不显示举报
	 */
	private void doWhatYouChoice() {
		// Replaces the fields pop and ll_popup while this menu is shown. Dismissing it puts back
		// the ones built in init for group and child clicks.
		final PopupWindow delPop = pop;
		final LinearLayout delPopupLayout = ll_popup;
		pop = new PopupWindow(this);

		View view = getLayoutInflater().inflate(
				R.layout.item_popupwindows_dowhatyouchoice, null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_dowhat);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pop = delPop;
				ll_popup = delPopupLayout;
			}
		});

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.parent_dowhat);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_reply_dowhat);
		TextView tView = (TextView) view.findViewById(R.id.tv_jubao);
		TextView tView1 = (TextView) view.findViewById(R.id.tv_jubao_bellow);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_report);

		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.ll_jubao);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_dowhatcancel);
		parent.setOnClickListener((new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		}));
		bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();

				doReplayJhq();
			}
		});

		// On the user's own post the report section is hidden and the alternate text under it is
		// shown.
		String uid = mCurJianghuquan.getUid();
		XLUser user = UserHelper.readUserInfo(this);
		// 这是我自己
		if (user != null && uid.equals(user.getUid())) {
			linearLayout.setVisibility(View.GONE);
			tView.setVisibility(View.GONE);
			tView1.setVisibility(View.VISIBLE);
		}

		// Report first asks the server whether this user already reported the post. check_report
		// true shows a toast; false opens ReportActivity with the post. It signs with mUser, read
		// in onCreate, not a fresh read of the stored user.
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
				AsyncHttp asyncHttp = new AsyncHttp();
				asyncHttp.setTimeout(3000);

				RequestParams requestParams = new RequestParams();

				String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication
						.getContext())
						+ "";
				String guid = mUser.getGuID();
				String security = mUser.getSecurity();
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";
				String serial_number = FileUtils
						.getDeviceID(JianghuquanDetailActivity.this);

				String community_id = mCurJianghuquan.getCommunityId();

				String token = FileUtils.getMD5Str(FileUtils
						.getMD5Str(guid
								+ "&"

								+ serial_number
								+ "&"

								+ security
								+ "&"

								+ datetime
								+ "&"
								+ community_id
								)
						+ "&"
						+ "YOUR_COMMUNITY_KEY");

				requestParams.put("community_id", community_id);
				requestParams.put("guid", guid);
				requestParams.put("serial_number", serial_number);
				requestParams.put("security", security);
				requestParams.put("datetime", datetime);
				requestParams.put("token", token);
				requestParams.put("ver", ver);
				// 检查是否举报过
				asyncHttp.post("https://forum.example/report/is_report", requestParams,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(Throwable e) {
								super.onFailure(e);
								Toast.makeText(JianghuquanDetailActivity.this,
										"请检查网络", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFinish() {
								super.onFinish();
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								if (!TextUtils.isEmpty(content)) {
									try {
										JSONObject jsonObject = new JSONObject(
												content);
										if (jsonObject.has("status")) {
											String status = jsonObject
													.getString("status");
											if ("1".equals(status)) {
												boolean check_report = jsonObject
														.optBoolean(
																"check_report",
																false);
												if (check_report) {
													Toast.makeText(
															JianghuquanDetailActivity.this,
															"已举报过，无需再次举报",
															Toast.LENGTH_SHORT)
															.show();
												} else {
													Intent intent = new Intent(
															JianghuquanDetailActivity.this,
															ReportActivity.class);
													intent.putExtra(
															"mJiangHuQuan",
															mCurJianghuquan);
													startActivity(intent);
												}

											}
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						});

			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	/**
	 * 回复江湖圈
	 */
	private void doReplayJhq() {
		// Reads the stored user again because a "-18" or "-9" response may have cleared it since
		// onCreate; without a guid and uid the login screen opens instead of the send dialog.
		XLUser user = UserHelper.readUserInfo(this);
		if (TextUtils.isEmpty(user.getGuID())
				|| TextUtils.isEmpty(user.getUid())) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			// 需要登录
		} else {
			// The dialog addresses the post author, and its listener inserts the new comment at
			// the top of the post's list.
			mCommentEditDialog = new JHQBottomSendDialog(this,
					mCurJianghuquan.getUsername(),
					new Reply4JHQSendListener(mCurJianghuquan));
			mCommentEditDialog.show();

		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Group positions index mCurJianghuquan's comment list directly.
		XLUser user = UserHelper.readUserInfo(this);
		if (TextUtils.isEmpty(user.getGuID())
				|| TextUtils.isEmpty(user.getUid())) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			// 需要登录
		} else {
			jhqComment = mCurJianghuquan.getJhqComments().get(groupPosition);
			// One's own comment opens the reply/delete popup in level-2 mode; anyone else's opens
			// a reply dialog addressed to its author.
			if (jhqComment.getFrom_uid().equals(user.getUid())) {
				ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.activity_translate_in));
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				isDiJiJi = 2;
			} else {
				mCommentEditDialog = new JHQBottomSendDialog(this,
						jhqComment.getUsername(),
						new Reply4JHQCommentSendListener(jhqComment));
				mCommentEditDialog.show();
			}

		}
		// Returning true consumes the tap, so the list does not collapse or expand the group; all
		// groups stay expanded.
		return true;
	}

	/**
	 * Pulling the footer with comments present asks for the page after the last loaded comment
	 * ("down" plus its reply_id). With no comments, or when pulling the header, the first page is
	 * reloaded and replaces the list.
	 */
	@Override
	public void onRefresh() {
		/** 上拉或下拉刷新时触发的回调方法 */
		if (pullToRefreshListView.isFooterShown()) {
			if (mAdapter.getGroupCount() == 0) {
				getAndSetComment(pullToRefreshListView);
			} else {
				// The last loaded comment anchors the next page: with 20 comments loaded, index
				// 19's reply_id is sent with touch "down".
				String replyid = mCurJianghuquan.getJhqComments()
						.get(mCurJianghuquan.getJhqComments().size() - 1)
						.getReply_id();
				getAndSetComment(pullToRefreshListView, "down", replyid);
			}
		} else if (pullToRefreshListView.isHeaderShown()) {
			getAndSetComment(pullToRefreshListView);
		}
	}

	private void getAndSetComment(
			final PullToRefreshExpandableListView refreshview, final String touchPosition,
			final String replyid) {
		// A call while a comment request is running, or with no network, only ends the pull
		// animation and loads nothing.
		if (isStartGetComment) {
			if (refreshview != null)
				refreshview.onRefreshComplete();
			return;
		}
		if (!NetworkUtils.dataConnected(this)) {
			if (refreshview != null)
				refreshview.onRefreshComplete();
			return;
		}
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		XLUser user = UserHelper.readUserInfo(this);
		String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext())
				+ "";
		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		String guid = user.getGuID();
		String serial_number = FileUtils.getDeviceID(this);
		String security = user.getSecurity();
		String communityId = mCurJianghuquan.getCommunityId();
		String token = FileUtils.getMD5Str(FileUtils
				.getMD5Str(guid
						+ "&"

						+ serial_number
						+ "&"

						+ security
						+ "&"

						+ datetime
						+ "&"
						+ communityId
						)
				+ "&"
				+ "YOUR_COMMUNITY_KEY");

		requestParams.put("perpage", "20");
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("ver", ver);
		requestParams.put("community_id", communityId);
		requestParams.put("datetime", datetime);
		requestParams.put("token", token);
		// Paging fields are sent only when a refresh view, direction and reply id are all given;
		// the one-argument overload passes nulls and gets the first page.
		if (refreshview != null && touchPosition != null && replyid != null) {
			requestParams.put("touch", touchPosition);
			requestParams.put("reply_id", replyid);
		}

		http.post("https://forum.example/community/get_note/reply", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error,
							String content) {
						super.onFailure(error, content);
						error.printStackTrace();

					}

					@Override
					public void onStart() {
						super.onStart();
						isStartGetComment = true;
					}

					@Override
					public void onFinish() {
						// Runs after both success and failure: it clears the in-flight flag, ends
						// the pull animation and expands every group, including any just appended.
						super.onFinish();
						isStartGetComment = false;
						try {
							if (refreshview != null)
								refreshview.onRefreshComplete();
						} catch (Exception e) {
						}

						int groupCount = mAdapter.getGroupCount();
						for (int i = 0; i < groupCount; i++) {
							mListview.expandGroup(i);
						}

					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
					}

					@Override
					public void onSuccess(String str) {
						super.onSuccess(str);
						if (!TextUtils.isEmpty(str)) {
							try {
								JSONObject jsonObject = new JSONObject(str);
								if (jsonObject.has("status")) {
									String status = jsonObject
											.getString("status");
									if (status.equals("1")) {

										JSONArray jsonArray = jsonObject
												.optJSONArray("list");
										ArrayList<JHQComment> comments = JHQcommentHelper
												.decodeJHQComment(jsonArray);

										// 没有更多数据
										if (comments.size() == 0) {
											if ((refreshview != null)
													&& (touchPosition != null))
												Toast.makeText(
														JianghuquanDetailActivity.this,
														"已经加载完全部内容",
														Toast.LENGTH_SHORT)
														.show();
										} else {
											// 如果不是第一次加载
											if (touchPosition != null) {
												mCurJianghuquan
														.getJhqComments()
														.addAll(comments);
												mAdapter.notifyDataSetChanged();
												// 如果是第一次加载
											} else {
												mCurJianghuquan
														.setJhqComments(comments);

												mAdapter.setJHQComments(mCurJianghuquan
														.getJhqComments());

											}
										}

									} else if (status.equals("-9")) {
										try {
											AppManager
													.getAppManager()
													.finishActivity(
															Class.forName("com.privebex.huajianghu.activity.JianghuquanActivity"));
										} catch (ClassNotFoundException e) {
											e.printStackTrace();
										}
										String message = jsonObject
												.optString("message");
										if (!TextUtils.isEmpty(message))
											Toast.makeText(
													JianghuquanDetailActivity.this,
													message, Toast.LENGTH_SHORT)
													.show();
										else
											Toast.makeText(
													JianghuquanDetailActivity.this,
													"登录已失效，需要重新登录！",
													Toast.LENGTH_SHORT).show();
										Intent intent = new Intent(
												JianghuquanDetailActivity.this,
												LoginActivity.class);
										startActivity(intent);
										finish();
										overridePendingTransition(
												R.anim.push_left_in,
												R.anim.push_left_out);
										UserHelper
												.clear(JianghuquanDetailActivity.this);
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
								LogHelper.trace(str + "内容错误!!!!!!!");
							}

						} else {
							LogHelper.trace("内容为空！！！");
						}

					}
				});
	}

	/**
	 * 重新加载评论
	 * 
	 * @param refreshview
	 */
	private void getAndSetComment(
			PullToRefreshExpandableListView refreshview) {
		// Requests the first page and replaces the whole list, used by pull-down and by pull-up
		// when the list is empty.
		getAndSetComment(refreshview, null, null);

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// A tap on child position 20 is consumed without reading the reply list.
		if (childPosition == 20) {
			return true;
		}
		XLUser user = UserHelper.readUserInfo(this);
		if (TextUtils.isEmpty(user.getGuID())
				|| TextUtils.isEmpty(user.getUid())) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			// 需要登录
		} else {

			// Stores both the parent comment and the tapped reply, because the level-3 delete and
			// reply paths need both.
			jhqComment = mCurJianghuquan.getJhqComments().get(groupPosition);
			jhqCommentReply = jhqComment.getJhqCommentReplies()
					.get(childPosition);

			// One's own reply opens the reply/delete popup in level-3 mode; anyone else's opens a
			// reply dialog addressed to that reply's author.
			if (jhqCommentReply.getFrom_uid().equals(user.getUid())) {
				ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.activity_translate_in));
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				isDiJiJi = 3;
			} else {
				mCommentEditDialog = new JHQBottomSendDialog(this,
						jhqCommentReply.getUsername(),
						new Reply4JHQCommentReplySendListener(jhqComment,
								jhqCommentReply));
				mCommentEditDialog.show();
			}
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		try {
			// When anything changed, the updated post is put on the launching intent as "curjhq"
			// with result code 1888 so the caller can replace its copy. The finally block still
			// performs the normal back navigation if building that result throws.
			if (notifylist) {
				Intent intent = getIntent();
				intent.putExtra("curjhq", mCurJianghuquan);
				setResult(1888, intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			super.onBackPressed();
		}

	}

	/**
	 * Grid adapter over the post's thumbnail list. Items are positions, and a tap opens the
	 * gallery at that position over the full-size image list.
	 */
	public class CustomGridAdapter extends BaseAdapter {
		private Context mContext;
		private JiangHuQuan mJianghuquan;

		public CustomGridAdapter(Context context, JiangHuQuan jianghuquan) {
			this.mContext = context;
			this.mJianghuquan = jianghuquan;
		}

		@Override
		public int getCount() {
			return mJianghuquan.getContent_thumb_images().size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder4gv holder;
			if (convertView == null) {
				holder = new ViewHolder4gv();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_jhq_gridview_image, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_jhq_gv_image);
				// Each cell is made a square of mGridviewItemWidth, matching the width that
				// initData gave the whole grid.
				holder.image.setLayoutParams(new RelativeLayout.LayoutParams(
						mGridviewItemWidth, mGridviewItemWidth));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder4gv) convertView.getTag();
			}

			bitmapUtils.display(holder.image, mJianghuquan
					.getContent_thumb_images().get(position),
					new CustomBitmapLoadCallBack());

			// The listener is set on every bind, not only on creation, so a recycled view opens
			// the gallery at its current position.
			holder.image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							SeePicGalleryActivity.class);
					intent.putExtra("ID", position);
					intent.putExtra("paths", mJianghuquan.getContent_iamges());
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.activity_zoom_enter, R.anim.abc_fade_out);
				}
			});
			return convertView;
		}

	}

	/**
	 * 回复江湖圈 里面的主消息
	 * 
	 */
	private class Reply4JHQSendListener implements SendDialogClickListener {
		JiangHuQuan jhq;

		public Reply4JHQSendListener(JiangHuQuan jhq) {
			this.jhq = jhq;
		}

		@Override
		public void onSendClicked(String sendtext) {
			doSendComment(sendtext);

		}

		/**
		 * Posts a top-level comment on the post. The token covers community id, author uid and
		 * post id, and to_uid is the post author.
		 */
		public void doSendComment(final String sendtext) {
			final AsyncHttp asyncHttp = new AsyncHttp();
			asyncHttp.setTimeout(3000);
			RequestParams requestParams = new RequestParams();
			final XLUser user = UserHelper.readUserInfo(JianghuquanDetailActivity.this);

			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication
					.getContext())
					+ "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String guid = user.getGuID();
			String serial_number = FileUtils
					.getDeviceID(JianghuquanDetailActivity.this);
			String security = user.getSecurity();
			String token = FileUtils.getMD5Str(FileUtils
					.getMD5Str(guid
							+ "&"

							+ serial_number
							+ "&"

							+ security
							+ "&"

							+ datetime
							+ "&"
							+ jhq.getCommunityId()
							+ "&"
							+ jhq.getUid()
							+ "&" + jhq.getId())
					+ "&"
					+ "YOUR_COMMUNITY_KEY");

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
			asyncHttp.post("https://forum.example/community/add_note/reply", requestParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);

							try {
								JSONObject jsonObject = new JSONObject(
										content);
								String status = jsonObject
										.optString("status");
								// On status "1" with a data object, a local comment is built from
								// the returned reply_id and datetime plus the current user's uid,
								// icon and nickname, inserted at index 0 so it appears first, and
								// all groups are expanded again.
								if (status.equals("1")) {
									JSONObject datajson = jsonObject
											.optJSONObject("data");

									if (datajson != null) {
										JHQComment jhqcomment = new JHQComment();
										jhqcomment.setCommunity_id(jhq.getCommunityId());
										jhqcomment.setReply_id(datajson.optString("reply_id"));
										jhqcomment.setDatetime(datajson
												.optString("datetime"));
										jhqcomment.setContent(sendtext);
										jhqcomment.setFrom_uid(user.getUid());
										jhqcomment.setToUserName(jhq.getUsername());
										jhqcomment.setType_id(jhq
												.getTypeid());
										jhqcomment.setUserThumbicon(user.getIconUrl());
										jhqcomment.setTo_uid(jhq
												.getUid());
										jhqcomment.setUsername(user.getJHQNickName());
										jhq.getJhqComments().add(0,
												jhqcomment);
										notifylist = true;
										mAdapter.notifyDataSetChanged();
										int groupCount = mAdapter
												.getGroupCount();
										for (int i = 0; i < groupCount; i++) {
											mListview.expandGroup(i);
										}

									}
									String message = jsonObject
											.optString("message");
									if (TextUtils.isEmpty(message))
										message = "回复成功";
									Toast.makeText(
											JianghuquanDetailActivity.this,
											message, Toast.LENGTH_SHORT).show();

								}
								// 其他错误
								else if (status.equals("-16")
										|| status.equals("-17")) {
									String message = jsonObject
											.optString("message");
									if (message != null)
										Toast.makeText(
												JianghuquanDetailActivity.this,
												message, Toast.LENGTH_SHORT)
												.show();
									else
										Toast.makeText(
												JianghuquanDetailActivity.this,
												"回复失败",
												Toast.LENGTH_SHORT).show();
								} else if (status.equals("-18")) {
									Intent intent = new Intent(
											JianghuquanDetailActivity.this,
											LoginActivity.class);
									startActivity(intent);
									overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);

									Toast.makeText(
											JianghuquanDetailActivity.this,
											"评论失败,需要重新登录才能评论！",
											Toast.LENGTH_SHORT).show();

									UserHelper
											.clear(JianghuquanDetailActivity.this);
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
	 * Holds a grid cell's ImageView in the view tag so recycled cells skip findViewById.
	 */
	private class ViewHolder4gv {
		ImageView image;
	}

	/**
	 * 回复江湖圈 里面的二级
	 * 
	 */
	private class Reply4JHQCommentSendListener implements
			SendDialogClickListener {
		private JHQComment jhqcomment;

		public Reply4JHQCommentSendListener(JHQComment comment) {
			this.jhqcomment = comment;
		}

		@Override
		public void onSendClicked(String sendtext) {
			doSendComment(sendtext);

		}

		/**
		 * Replies to a top-level comment. The token covers community id, the commenter's uid and
		 * the comment's reply_id, and to_uid is the commenter.
		 */
		public void doSendComment(final String sendtext) {
			final AsyncHttp asyncHttp = new AsyncHttp();
			asyncHttp.setTimeout(3000);
			RequestParams requestParams = new RequestParams();
			final XLUser user = UserHelper.readUserInfo(JianghuquanDetailActivity.this);

			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication
					.getContext())
					+ "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String guid = user.getGuID();
			String serial_number = FileUtils
					.getDeviceID(JianghuquanDetailActivity.this);
			String security = user.getSecurity();
			String token = FileUtils.getMD5Str(FileUtils
					.getMD5Str(guid
							+ "&"

							+ serial_number
							+ "&"

							+ security
							+ "&"

							+ datetime
							+ "&"
							+ jhqcomment.getCommunity_id()
							+ "&"
							+ jhqcomment.getFrom_uid()
							+ "&"
							+ jhqcomment.getReply_id())
					+ "&"
					+ "YOUR_COMMUNITY_KEY");

			requestParams.put("community_id", jhqcomment.getCommunity_id());
			requestParams.put("typeid", jhqcomment.getType_id());
			requestParams.put("reply_id", jhqcomment.getReply_id());
			requestParams.put("to_uid", jhqcomment.getFrom_uid());
			requestParams.put("token", token);
			requestParams.put("content", sendtext);
			requestParams.put("datetime", datetime);
			requestParams.put("guid", guid);
			requestParams.put("serial_number", serial_number);
			requestParams.put("security", security);
			requestParams.put("ver", ver);
			asyncHttp.post("https://forum.example/community/add_note/more_reply", requestParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);

							try {
								JSONObject jsonObject = new JSONObject(
										content);
								String status = jsonObject
										.optString("status");
								if (status.equals("1")) {
									JSONObject datajson = jsonObject
											.optJSONObject("data");

									// The new reply is built from the parent comment and the
									// returned community_reply_id and datetime, then put at index
									// 0 of that comment's replies so it shows first under it.
									if (datajson != null) {
										// 将当前的回复插入到最前面并展示
										JHQCommentReply jhqCommentReply = new JHQCommentReply(
												jhqcomment);
										jhqCommentReply.setCommunity_id(jhqcomment.getCommunity_id());
										jhqCommentReply.setCommunity_reply_id(datajson.optString("community_reply_id"));
										jhqCommentReply.setDatetime(datajson.optString("datetime"));
										jhqCommentReply.setContent(sendtext);
										jhqCommentReply.setFrom_uid(user.getUid());
										jhqCommentReply.setToUserName(jhqcomment.getUsername());
										jhqCommentReply.setReply_id(jhqcomment.getReply_id());
										jhqCommentReply.setTo_uid(jhqcomment.getFrom_uid());
										jhqCommentReply.setType_id(jhqcomment.getType_id());
										jhqCommentReply.setUsername(user.getJHQNickName());
										jhqcomment.getJhqCommentReplies().add(0, jhqCommentReply);
										notifylist = true;
										mAdapter.notifyDataSetChanged();
										int groupCount = mAdapter.getGroupCount();
										for (int i = 0; i < groupCount; i++) {
											mListview.expandGroup(i);
										}

									}
									String message = jsonObject.optString("message");
									if (TextUtils.isEmpty(message))
										message = "回复成功";
									Toast.makeText(JianghuquanDetailActivity.this, message, Toast.LENGTH_SHORT).show();

								}
								
								// 其他错误
								else if (status.equals("-16")
										|| status.equals("-17")) {
									String message = jsonObject
											.optString("message");
									if (message != null)
										Toast.makeText(
												JianghuquanDetailActivity.this,
												message, Toast.LENGTH_SHORT)
												.show();
									else
										Toast.makeText(
												JianghuquanDetailActivity.this,
												"回复失败",
												Toast.LENGTH_SHORT).show();
								} else if (status.equals("-18")) {
									Intent intent = new Intent(
											JianghuquanDetailActivity.this,
											LoginActivity.class);
									startActivity(intent);
									overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);

									Toast.makeText(
											JianghuquanDetailActivity.this,
											"评论失败,需要重新登录才能评论！",
											Toast.LENGTH_SHORT).show();

									UserHelper
											.clear(JianghuquanDetailActivity.this);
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
	 * 回复江湖圈 里面的三级
	 * 
	 */
	private class Reply4JHQCommentReplySendListener implements
			SendDialogClickListener {
		private JHQComment mjhqComment;
		private JHQCommentReply mjhqCommentReply;

		public Reply4JHQCommentReplySendListener(JHQComment comment,
				JHQCommentReply commentreply) {
			this.mjhqComment = comment;
			this.mjhqCommentReply = commentreply;
		}

		@Override
		public void onSendClicked(String sendtext) {
			doSendComment(sendtext);

		}

		/**
		 * Replies to a child reply. It posts to the same endpoint as a level-2 reply but takes
		 * community id, type, reply_id and to_uid from the reply being answered, so the target
		 * reply's author receives it.
		 */
		public void doSendComment(final String sendtext) {
			final AsyncHttp asyncHttp = new AsyncHttp();
			asyncHttp.setTimeout(3000);
			RequestParams requestParams = new RequestParams();
			final XLUser user = UserHelper.readUserInfo(JianghuquanDetailActivity.this);

			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication
					.getContext())
					+ "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String guid = user.getGuID();
			String serial_number = FileUtils
					.getDeviceID(JianghuquanDetailActivity.this);
			String security = user.getSecurity();
			requestParams.put("community_id", mjhqCommentReply.getCommunity_id());
			requestParams.put("typeid", mjhqCommentReply.getType_id());
			requestParams.put("reply_id", mjhqCommentReply.getReply_id());
			requestParams.put("to_uid", mjhqCommentReply.getFrom_uid());

			String token = FileUtils.getMD5Str(FileUtils
					.getMD5Str(guid
							+ "&"

							+ serial_number
							+ "&"

							+ security
							+ "&"

							+ datetime
							+ "&"
							+ mjhqCommentReply.getCommunity_id()
							+ "&"
							+ mjhqCommentReply.getFrom_uid()
							+ "&" + mjhqCommentReply.getReply_id())
					+ "&" + "YOUR_COMMUNITY_KEY");

			requestParams.put("token", token);
			requestParams.put("content", sendtext);
			requestParams.put("datetime", datetime);
			requestParams.put("guid", guid);
			requestParams.put("serial_number", serial_number);
			requestParams.put("security", security);
			requestParams.put("ver", ver);
			asyncHttp.post("https://forum.example/community/add_note/more_reply", requestParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);

							try {
								JSONObject jsonObject = new JSONObject(
										content);
								String status = jsonObject
										.optString("status");
								if (status.equals("1")) {
									JSONObject datajson = jsonObject
											.optJSONObject("data");

									if (datajson != null) {
										// 将当前的回复 插入到正确的位置并展示
										JHQCommentReply jhqCommentReply = new JHQCommentReply(
												mjhqComment);
										
										jhqCommentReply.setCommunity_id(mjhqCommentReply.getCommunity_id());
										jhqCommentReply.setCommunity_reply_id(datajson.optString("community_reply_id"));
										jhqCommentReply.setDatetime(datajson.optString("datetime"));
										jhqCommentReply.setContent(sendtext);
										jhqCommentReply.setFrom_uid(user.getUid());
										jhqCommentReply.setToUserName(mjhqCommentReply.getUsername());
										jhqCommentReply.setReply_id(mjhqCommentReply.getReply_id());
										jhqCommentReply.setTo_uid(mjhqCommentReply.getFrom_uid());
										jhqCommentReply.setType_id(mjhqCommentReply.getType_id());
										jhqCommentReply.setUsername(user.getJHQNickName());
										
										// The new reply goes right after the one it answers: with
										// replies [A, B, C] and B answered, indexOf gives 1 and
										// the new reply is added at 2, giving [A, B, new, C]. If
										// the target is no longer in the list, indexOf gives -1
										// and it is added at 0.
										int indexOf = mjhqComment.getJhqCommentReplies().indexOf(mjhqCommentReply);
										mjhqComment.getJhqCommentReplies().add(indexOf + 1, jhqCommentReply);
										notifylist = true;
										mAdapter.notifyDataSetChanged();
										int groupCount = mAdapter.getGroupCount();
										for (int i = 0; i < groupCount; i++) {
											mListview.expandGroup(i);
										}

									}
									String message = jsonObject.optString("message");
									if (TextUtils.isEmpty(message))
										message = "回复成功";
									Toast.makeText(JianghuquanDetailActivity.this, message, Toast.LENGTH_SHORT).show();

								}
								// 其他错误
								else if (status.equals("-16")
										|| status.equals("-17")) {
									String message = jsonObject
											.optString("message");
									if (message != null)
										Toast.makeText(
												JianghuquanDetailActivity.this,
												message, Toast.LENGTH_SHORT)
												.show();
									else
										Toast.makeText(
												JianghuquanDetailActivity.this,
												"回复失败",
												Toast.LENGTH_SHORT).show();
								} else if (status.equals("-18")) {
									Intent intent = new Intent(
											JianghuquanDetailActivity.this,
											LoginActivity.class);
									startActivity(intent);
									overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);

									Toast.makeText(
											JianghuquanDetailActivity.this,
											"评论失败,需要重新登录才能评论！",
											Toast.LENGTH_SHORT).show();

									UserHelper
											.clear(JianghuquanDetailActivity.this);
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
