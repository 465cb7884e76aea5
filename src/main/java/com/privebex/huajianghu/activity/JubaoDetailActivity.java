/*
 * Shows the details of one report, identified by the "jbid" intent extra, for the stored user.
 * onCreate binds the views and calls initData, which signs and posts a request. The response
 * handler fills mJubaoModel from the JSON in onSuccess and draws it in onFinish. onFinish also
 * clears the isStartGetData flag that blocks overlapping requests. Failures show a retry panel
 * whose click calls initData again. User names become tappable spans through MTouchableSpan, which
 * opens either the current user's own page or the other user's page, and tapping the reported post
 * opens its detail screen.
 */
package com.privebex.huajianghu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.model.JiangHuQuan;
import com.privebex.huajianghu.model.JianghuquanUser;
import com.privebex.huajianghu.model.LinkTouchMovementMethod;
import com.privebex.huajianghu.model.MyJubaoModel;
import com.privebex.huajianghu.model.TouchableSpan;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.BitmapHelp;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.HuajianghuApplication;

/**
 * Handles clicks on the back button and the retry panel itself through onClick. Post and author
 * clicks use their own anonymous listeners.
 */
public class JubaoDetailActivity extends FlingActivity
		implements View.OnClickListener {
	/**
	 * True from the request's onStart until its onFinish. initData sends nothing while it is set,
	 * so repeated retry taps do not start a second request.
	 */
	private boolean isStartGetData;
	/**
	 * Null until the first successful parse in onSuccess, and onFinish draws nothing while it is
	 * null. Each usable response replaces it with a new object.
	 */
	private MyJubaoModel mJubaoModel;
	/**
	 * Report id from the "jbid" extra; it is sent as the id parameter and is also the last signed
	 * field of the token.
	 */
	private String mJbid;
	/**
	 * Read once in onCreate; supplies the guid and security that are signed, and the nickname
	 * shown at the start of the reason line.
	 */
	private XLUser mUser;
	private TextView btn_back, tv_tittle;
	private LinearLayout linearLayout;
	private TextView tv_hasdel;
	private TextView tv_jbname;
	private TextView tv_item_jb_status;
	private TextView tv_item_jb_type;
	private TextView tv_item_jb_time;
	private ImageView tiezithum;
	private TextView tv_item_yt_name;
	private TextView tv_item_yt_date;
	private TextView tiezicontent;
	private TextView mTvJbReason;
	private TextView tv_jbreply;

	private CustomLoadingView mLoadingView;// 加载动画
	private View loadnotsuccess;// 没有网络和刷新的view
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;
	public BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mJbid = getIntent().getStringExtra("jbid");
		mUser = UserHelper.readUserInfo(this);
		// The screen needs both a non-empty guid and a non-empty icon URL. Without either it shows
		// a toast and finishes before any view is bound, so no other method here runs.
		if (!TextUtils.isEmpty(mUser.getGuID())
				&& !TextUtils.isEmpty(mUser.getIconUrl())) {
			setContentView(R.layout.activity_jubaodetail);
			super.setTopStatus();
			initFlingView(null, FlingActivity.DIRECTION_LEFT);
			btn_back = (TextView) findViewById(R.id.btn_back);
			tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
			tv_tittle.setText("举报详情");
			btn_back.setOnClickListener(this);

			linearLayout = (LinearLayout) this
					.findViewById(R.id.ll_contentsl_nodel);
			tv_hasdel = (TextView) this.findViewById(R.id.tv_hasdel);

			tv_jbname = (TextView) this.findViewById(R.id.tv_item_jb_name);
			tv_item_jb_status = (TextView) this
					.findViewById(R.id.tv_item_jb_status);
			tv_item_jb_type = (TextView) this
					.findViewById(R.id.tv_item_jb_type);
			tv_item_jb_time = (TextView) this
					.findViewById(R.id.tv_item_jb_time);
			tiezithum = (ImageView) this.findViewById(R.id.tiezithum);
			tv_item_yt_name = (TextView) this.findViewById(R.id.tv_item_yt_name);
			tv_item_yt_date = (TextView) this.findViewById(R.id.tv_item_yt_date);
			tiezicontent = (TextView) this.findViewById(R.id.tiezicontent);
			mTvJbReason = (TextView) this.findViewById(R.id.tv_jbreason);
			tv_jbreply = (TextView) this.findViewById(R.id.tv_jbreply);

			mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
			loadnotsuccess = (View) this.findViewById(R.id.loadnotsuccess);
			tip1 = (TextView) this.findViewById(R.id.tips_1);
			tip2 = (TextView) this.findViewById(R.id.tips_2);
			static_loading = (ImageView) this
					.findViewById(R.id.static_loading);
			// Tapping the failure panel retries through onClick, which calls initData again.
			loadnotsuccess.setOnClickListener(this);
			bitmapUtils = BitmapHelp.getBitmapUtils(this);

			initData(mUser);
		} else {
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			finish();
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

	/**
	 * 網絡慢或沒連接網絡，加載失敗
	 */
	private void doNoNetwork() {
		// The loading view may never have been shown, so it is hidden only when it is showing.
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * 加載失敗， 沒有內容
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

	private void initData(XLUser user) {
		// The failure panel is hidden first, so a retry tap clears it even when the request is
		// then skipped or fails again.
		loadnotsuccess.setVisibility(View.GONE);
		if (!isStartGetData) {

			// With no data connection only the no-network panel appears, and no request is sent.
			if (!NetworkUtils.dataConnected(this)) {
				doNoNetwork();
			} else {
				mLoadingView.show();
				AsyncHttp http = new AsyncHttp();
				http.setTimeout(3000);
				RequestParams requestParams = new RequestParams();

				// The version code and the Unix timestamp become decimal strings. datetime is both
				// signed and sent, so one value serves both uses.
				String ver = new StringBuilder(String.valueOf(FileUtils
						.getCurrentVersionCode(HuajianghuApplication
								.getContext()))).toString();
				String guid = user.getGuID();
				String security = user.getSecurity();
				String datetime = new StringBuilder(String.valueOf(FileUtils
						.getCurrentUnixtimestamp())).toString();
				String deviceid = FileUtils.getDeviceID(this);

				// Signed fields are joined with "&" in a fixed order: guid, device id, security,
				// datetime, report id. For example "g", "d", "s", "t", "j" give "g&d&s&t&j". The
				// token only matches when the same values are also sent as parameters below.
				String Comment = new StringBuilder(String.valueOf(guid))
						.append("&").append(deviceid).append("&")
						.append(security).append("&").append(datetime)
						.append("&").append(mJbid).toString();

				// token = md5(md5(signed fields) + "&" + key)
				String Comment2 = new StringBuilder(
						String.valueOf(FileUtils.getMD5Str(Comment)))
						.append("&")
						.append("YOUR_COMMENT_SIGN_KEY")
						.toString();
				String token = FileUtils.getMD5Str(Comment2);

				// serial_number carries the same device id that was signed into the token.
				requestParams.put("id", mJbid);

				requestParams.put("guid", guid);
				requestParams.put("serial_number", deviceid);
				requestParams.put("security", security);
				requestParams.put("datetime", datetime);
				requestParams.put("token", token);
				requestParams.put("ver", ver);

				String url = "https://community.service.example/report/get_report_views";
				// The callbacks share mJubaoModel: onSuccess only parses, and onFinish only draws.
				// The drawing relies on onSuccess having run first.
				http.post(url, requestParams,
						new AsyncHttpResponseHandler() {

							@Override
							public void onFailure(Throwable error,
									String content) {
								super.onFailure(error, content);
								// Any failed request shows the no-content retry panel.
								doLoadfailed();
							}

							@Override
							public void onStart() {
								super.onStart();
								// The flag is set when the request starts, and it blocks further
								// initData calls until onFinish.
								isStartGetData = true;
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// Clearing the flag here lets the retry panel start a new request
								// after either outcome.
								isStartGetData = false;
								if (mLoadingView != null
										&& mLoadingView.isShowing()) {
									mLoadingView.hide();
								}
								// With no model there is nothing usable to draw, so only the
								// loading view is hidden.
								if (mJubaoModel != null) {
									// A deleted post hides the post block and shows tv_hasdel. The
									// report's own fields further down are filled in both cases.
									if (mJubaoModel.isdel()) {
										tv_hasdel.setVisibility(View.VISIBLE);
										linearLayout.setVisibility(View.GONE);
									} else {
										tv_hasdel.setVisibility(View.GONE);
										linearLayout
												.setVisibility(View.VISIBLE);
										// Tapping the post passes its JiangHuQuan to the detail
										// screen under "jianghuquankey".
										linearLayout
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														Intent businessIntent = new Intent(
																JubaoDetailActivity.this,
																JianghuquanDetailActivity.class);
														businessIntent
																.putExtra(
																		"jianghuquankey",
																		mJubaoModel
																				.getJiangHuQuan());
														startActivity(businessIntent);
														FlingActivity
																.startPrepare(
																		FlingActivity.DIRECTION_RIGHT,
																		JubaoDetailActivity.this);
													}
												});

										tv_item_yt_name
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														// The post author's uid is compared with the stored
														// user's uid to choose between the own page and the
														// other user's page, the same way
														// MTouchableSpan.onClick does.
														String uid = mJubaoModel
																.getJiangHuQuan()
																.getUid();
														XLUser user = UserHelper
																.readUserInfo(JubaoDetailActivity.this);
														if (user != null
																&& uid.equals(user
																		.getUid())) {
															Intent intent = new Intent(
																	JubaoDetailActivity.this,
																	MyJianghuQunActivity.class);
															startActivity(intent);
															FlingActivity
																	.startPrepare(
																			FlingActivity.DIRECTION_RIGHT,
																			JubaoDetailActivity.this);
														} else {
															/*
															 * 打开他人的个人页面
															 */
															Intent intent = new Intent(
																	JubaoDetailActivity.this,
																	HisJianghuQunActivity.class);
															String nickname = mJubaoModel
																	.getJiangHuQuan()
																	.getUsername();

															intent.putExtra(
																	"jhq_user_uid_key",
																	uid);
															intent.putExtra(
																	"jhq_user_nickname_key",
																	nickname);
															startActivity(intent);
															FlingActivity
																	.startPrepare(
																			FlingActivity.DIRECTION_RIGHT,
																			JubaoDetailActivity.this);
														}
													}
												});

										// The thumbnail is the first thumbnail URL set in
										// onSuccess. When there is none, the image view is hidden.
										if (TextUtils.isEmpty(mJubaoModel
												.getJiangHuQuan()
												.getContentimagethum())) {
											tiezithum
													.setVisibility(View.GONE);
										} else {
											tiezithum
													.setVisibility(View.VISIBLE);
											bitmapUtils
													.display(tiezithum,
															mJubaoModel
																	.getJiangHuQuan()
																	.getContentimagethum());
										}
										tv_item_yt_name.setText(mJubaoModel
												.getJiangHuQuan().getUsername());
										tv_item_yt_date
												.setText(DatetimeUtil
														.getShowTime(mJubaoModel
																.getJiangHuQuan()
																.getDatetime()));

										// Empty post text hides the text view instead of leaving a
										// blank line.
										if (!TextUtils.isEmpty(mJubaoModel
												.getJiangHuQuan()
												.getContent_text())) {
											tiezicontent.setText(mJubaoModel
													.getJiangHuQuan()
													.getContent_text());
											tiezicontent
													.setVisibility(View.VISIBLE);
										} else {
											tiezicontent.setVisibility(View.GONE);
										}
										
									}

									// 细节内容
									SpannableString spanstr = new SpannableString(
											new StringBuilder(String.valueOf(mUser
													.getJHQNickName())).append(
													":").toString()
													+ mJubaoModel
															.getReportcontent());
									// The reason line reads nickname + ":" + content, and the span
									// covers only the nickname. For example, nickname "Bo" and
									// content "spam" give "Bo:spam" with the span over indices 0
									// to 2. The span's user pairs the report's uid with the
									// current user's nickname.
									JianghuquanUser user = new JianghuquanUser();
									user.setUid(mJubaoModel.getUid());
									user.setNickName(mUser.getJHQNickName());

									spanstr.setSpan(new MTouchableSpan(
											JubaoDetailActivity.this, user,
											Color.argb(0xff, 9, 141, 225),
											Color.argb(0xff, 9, 141, 225), Color
													.argb(0xff, 213, 213, 213)),
											0, mUser.getJHQNickName()
													.length(),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									mTvJbReason.setText(spanstr);

									mTvJbReason
											.setMovementMethod(new LinkTouchMovementMethod());

									// setMovementMethod makes the TextView focusable, so focus is
									// switched off again after it.
									mTvJbReason.setFocusable(false);

									// The reply appears only when the report status is "1" and a
									// reply exists; otherwise the reply view is hidden.
									if (mJubaoModel.getStatus().equals("1")
											&& !TextUtils.isEmpty(mJubaoModel
													.getReportreply()))
										tv_jbreply.setText("官方回复："+"\n"
												+ mJubaoModel
														.getReportreply());
									else {
										tv_jbreply.setVisibility(View.GONE);
									}

									// Header, status, type and date are filled whether or not the
									// post was deleted.
									setSpan(tv_jbname, mJubaoModel);

									setJbStatus(mJubaoModel.isdel(),
											tv_item_jb_status, mJubaoModel);

									setJbType(tv_item_jb_type, mJubaoModel);

									setJbTime(tv_item_jb_time, mJubaoModel);
								}
							}


							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								// An empty body is ignored and leaves mJubaoModel unchanged.
								if (!TextUtils.isEmpty(content)) {
									try {
										JSONObject jsonObject = new JSONObject(
												content);
										if (jsonObject.has("status")) {
											String status = jsonObject
													.getString("status");
											// Only a top-level status of "1" together with a
											// "report" object replaces mJubaoModel. Any other
											// response keeps the previous model.
											if ("1".equals(status)) {
												JSONObject object = jsonObject
														.optJSONObject("report");
												if (object != null) {
													mJubaoModel = new MyJubaoModel();
													mJubaoModel.setId(object
															.optString("id"));
													mJubaoModel.setUid(object
															.optString("uid"));
													mJubaoModel
															.setCommunity_id(object
																	.optString("community_id"));
													mJubaoModel
															.setCommunity_uid(object
																	.optString("community_uid"));
													mJubaoModel
															.setReport_type(object
																	.optString("report_type"));

													mJubaoModel.setDatetime(object
															.optString("datetime"));

													mJubaoModel.setStatus(object
															.optString("status"));

													mJubaoModel
															.setCommunity_username(object
																	.optString("community_username"));

													mJubaoModel
															.setReportContent(object
																	.optString("content"));

													mJubaoModel
															.setReportReply(object
																	.optString("reply"));

													// A missing or null community_note marks the post
													// deleted, and then no JiangHuQuan is attached.
													if (object
															.has("community_note")) {
														JSONObject json = object.optJSONObject("community_note");
														if (json == null) {
															mJubaoModel.setdel(true);
														} else {
															JiangHuQuan jiangHuQuan = new JiangHuQuan();
															jiangHuQuan.setCommunityId(json.optString("community_id"));
															jiangHuQuan.setTypeid(json.optString("type_id"));
															jiangHuQuan.setId(json.optString("id"));
															jiangHuQuan.setUid(json.optString("uid"));
															jiangHuQuan.setUsername(json.optString("username"));
															jiangHuQuan.setDatetime(json.optString("datetime"));
															jiangHuQuan.setContent_text(json.optString("content"));

															ArrayList<String> thumburls = new ArrayList<String>();

															JSONArray jsonthumburls = json.optJSONArray("thumburl");
															if (jsonthumburls != null) {
																// A single entry may be an object or a plain path.
																// For example
																// {"images":"a.jpg","width":100,"height":80} gives
																// IMAGE_BASIC_HOST + "a.jpg" with size 100 by 80;
																// missing sizes default to 0.
																if (jsonthumburls.length() == 1) {
																	Object jsonthumimg = jsonthumburls.get(0);
																	if (jsonthumimg instanceof JSONObject) {
																		thumburls.add(new StringBuilder(Const.IMAGE_BASIC_HOST).append(((JSONObject) jsonthumimg).optString("images")).toString());

																		jiangHuQuan.setImagewidth(((JSONObject) jsonthumimg).optInt("width", 0));
																		jiangHuQuan.setImageheight(((JSONObject) jsonthumimg).optInt("height", 0));
																	} else {
																		thumburls.add(new StringBuilder(Const.IMAGE_BASIC_HOST).append(jsonthumburls.optString(0)).toString());
																	}
																} else {
																	// With zero or several entries, each is read as a
																	// plain path string and no size is recorded.
																	for (int j = 0; j < jsonthumburls.length(); j++) {
																		thumburls.add(new StringBuilder(Const.IMAGE_BASIC_HOST).append(jsonthumburls.optString(j)).toString());
																	}
																}
															}

															jiangHuQuan.setContent_thumb_images(thumburls);
															// The first thumbnail becomes the single image shown
															// on this screen. An empty list leaves
															// contentimagethum unset, which hides tiezithum in
															// onFinish.
															if (thumburls != null && thumburls.size() != 0) {
																jiangHuQuan.setContentimagethum(thumburls.get(0));
															}

															ArrayList<String> imageurls = new ArrayList<String>();

															// Full-size image paths get the same host prefix and
															// are passed on to the detail screen through the
															// JiangHuQuan.
															JSONArray jsonimageurls = json.optJSONArray("images");
															if (jsonimageurls != null) {
																for (int k = 0; k < jsonimageurls.length(); k++) {
																	imageurls.add(new StringBuilder(Const.IMAGE_BASIC_HOST).append(jsonimageurls.optString(k)).toString());
																}
															}

															jiangHuQuan.setContent_iamges(imageurls);
															
															mJubaoModel.setJiangHuQuan(jiangHuQuan);
														}
													} else {
														mJubaoModel
																.setdel(true);
													}

												}
											}
										}

									} catch (JSONException e3) {
										// Malformed JSON only prints the stack trace. mJubaoModel
										// keeps its earlier value, which is null on the first
										// load.
										e3.printStackTrace();
									}
								}

							}

						});
			}
		}
	}

	/**
	 * Shows the report's own datetime as year, month and day, unlike the post date, which uses
	 * getShowTime.
	 */
	private void setJbTime(TextView tv_item_jb_time,
			MyJubaoModel mJubaoModel) {
		tv_item_jb_time.setText(DatetimeUtil
				.getShowTimeByYearMonthDay(mJubaoModel.getDatetime()));
	}

	private void setJbType(TextView tv_item_jb_type,
			MyJubaoModel mJubaoModel) {
		// The report_type string from the response is shown as given.
		tv_item_jb_type.setText(mJubaoModel.getReport_type());
	}

	/**
	 * A deleted post always counts as handled. Otherwise status "0" means in progress and any
	 * other value means handled, and each case has its own background.
	 */
	private void setJbStatus(boolean hasdel,
			TextView tv_item_jb_status, MyJubaoModel mJubaoModel) {
		if (hasdel) {
			tv_item_jb_status.setText("已处理");
			tv_item_jb_status.setBackgroundResource(R.drawable.jb_status_yes);
		} else {
			if (mJubaoModel.getStatus().equals("0")) {
				tv_item_jb_status.setText("受理中");
				tv_item_jb_status.setBackgroundResource(R.drawable.jb_status_no);
			} else {
				tv_item_jb_status.setText("已处理");
				tv_item_jb_status.setBackgroundResource(R.drawable.jb_status_yes);
			}

		}
	}

	private void setSpan(TextView tv_jbname, MyJubaoModel mJubaoModel) {
		// The span covers only the username between the two-character prefix and the
		// three-character suffix. For example, "Ann" gives "举报Ann的帖子", which has length 8, so the
		// span runs from 2 to 5.
		SpannableString spanstr = new SpannableString("举报"
				+ mJubaoModel.getCommunity_username() + "的帖子");
		JianghuquanUser user = new JianghuquanUser();
		user.setUid(mJubaoModel.getCommunity_uid());
		user.setNickName(mJubaoModel.getCommunity_username());
		spanstr.setSpan(new MTouchableSpan(this, user,
				Color.argb(0xff, 9, 141, 225),
				Color.argb(0xff, 9, 141, 225), Color.argb(0xff,
						213, 213, 213)), 2,
				spanstr.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_jbname.setText(spanstr);

		// Without this movement method the span would not receive touches.
		tv_jbname.setMovementMethod(new LinkTouchMovementMethod());

		tv_jbname.setFocusable(false);
	}

	@Override
	public void onClick(View v) {
		// The back case falls through to default, which only breaks.
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			initData(mUser);
			break;
		case R.id.btn_back:
			onBackPressed();
		default:
			break;
		}

	}

	/**
	 * A clickable span that opens the page of the JianghuquanUser it holds. The context must be an
	 * Activity, because onClick casts it for startPrepare.
	 */
	class MTouchableSpan extends TouchableSpan {
		private Context mContext;
		private JianghuquanUser mFTuser;

		MTouchableSpan(Context context, JianghuquanUser user,
				int normalTextColor, int pressedTextColor,
				int pressedBackgroundColor) {
			super(normalTextColor, pressedTextColor, pressedBackgroundColor);
			mContext = context;
			mFTuser = user;
		}

		@Override
		public void onClick(View widget) {
			String uid = mFTuser.getUid();
			XLUser user = UserHelper.readUserInfo(mContext);
			// A uid equal to the stored user's uid opens the user's own page, which needs no
			// extras.
			if (user != null && uid.equals(user.getUid())) {
				Intent intent = new Intent(mContext,
						MyJianghuQunActivity.class);
				mContext.startActivity(intent);
				FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
						(Activity) mContext);
			} else {
				/*
				 * 打开他人的个人页面
				 */
				Intent intent = new Intent(mContext,
						HisJianghuQunActivity.class);
				String nickname = mFTuser.getNickName();

				// The other user's page receives the uid and the nickname under these keys.
				intent.putExtra("jhq_user_uid_key", uid);
				intent.putExtra("jhq_user_nickname_key", nickname);
				mContext.startActivity(intent);
				FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
						(Activity) mContext);
			}

		}
	}

}
