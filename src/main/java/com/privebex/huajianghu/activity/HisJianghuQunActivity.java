/*
 * Shows another user's home page: a header with their avatar over a blurred copy of it, their
 * follow and fan counts and a follow button, above a pull-to-refresh list of their posts, with a
 * bottom popup for removing them as a fan. onCreate checks the intent extras and the stored login
 * user, then init builds the views and starts the first load through initData. Each request to the
 * service is signed the same way: MD5 over guid, device ID, security, timestamp and the target
 * uid, then MD5 again with a fixed secret. initData's response handler fills both the header and
 * the shared post list, and the isStartGetData flag keeps it to one list request at a time. When a
 * request ends, the header images are loaded from the avatar URL kept in mIconurl.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.HisJianghuquanAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.model.JiangHuQuan;
import com.privebex.huajianghu.model.JianghuquanUser;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.Blur;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.HuajianghuApplication;

/**
 * Acts as its own click listener for the back button, the retry panel and the follow button, as
 * the list's item listener, and as the pull-to-refresh listener.
 */
public class HisJianghuQunActivity extends FlingActivity implements
		OnClickListener, OnItemClickListener, OnRefreshListener {
	/**
	 * Set up in onCreate with the same placeholder for loading and for failure, and used only to
	 * load the blurred header background.
	 */
	private BitmapUtils bitmapUtils;

	private LinearLayout ll_popup;

	private ImageView static_loading;

	private TextView tip1;

	private TextView tip2;

	/**
	 * Set as the activity result, with the removed uid under "mUid", after the server confirms a
	 * fan removal.
	 */
	public static final int RESULT_FOR_FENSILIST = 1158;

	public static final int RESULT_FOR_HISJHQ = 1159;

	private TextView header_nickname;

	private TextView header_gz;

	private TextView header_fs;

	/**
	 * Confirmation popup for fan removal, built in init and shown from top_delrelative.
	 */
	private PopupWindow pop = null;

	private ImageView header_icon;

	private ImageView headerbg;

	/**
	 * Entry that opens the removal popup. It becomes visible only when a load reports is_fans, and
	 * is hidden again after a successful removal.
	 */
	private RelativeLayout top_delrelative;

	private Button mStatusButton;

	private View headerview;

	private boolean mIsFollow;

	private String mUid;

	private String mNickname;

	/**
	 * Stays null until a successful load returns a userinfo object. Until then onFinish loads no
	 * header images.
	 */
	private String mIconurl;

	private View loadnotsuccess;

	private XLUser mXLUser;

	private View parentView;

	private PullToRefreshListView pullToRefreshListView;

	private ArrayList<JiangHuQuan> mJianghuquans;

	private ListView mListview;

	private HisJianghuquanAdapter mAdapter;

	private CustomLoadingView mLoadingView;

	/**
	 * Replaced by the server's "fans" value on each load that returns statuser. A successful
	 * follow raises it by one locally.
	 */
	private long fansNum;

	private long guanzhuNum;

	/**
	 * Set in the response handler's onStart and cleared in onFinish. While it is set, initData
	 * returns at once, so a second pull cannot start an overlapping request.
	 */
	private boolean isStartGetData;

	private TextView tv_tittle;

	private TextView btn_back;

	/**
	 * Used only by loads that come from no pull (refreshview null). A tap on the shown panel
	 * reaches onClick and retries through initData(null).
	 */
	private void doNoNetwork() {
		if (mLoadingView != null) {
			if (mLoadingView.isShowing())
				mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * Same retry panel as doNoNetwork, with the no-content image, for a failed load that came from
	 * no pull.
	 */
	private void doLoadfailed() {
		if (mLoadingView != null) {
			if (mLoadingView.isShowing())
				mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The target uid is required because it goes into every signed request. The nickname is
		// only shown and is replaced by the server's username after a load.
		mUid = getIntent().getStringExtra("jhq_user_uid_key");
		mNickname = getIntent().getStringExtra(
				"jhq_user_nickname_key");
		if (mUid == null) {
			Toast.makeText(this, "获取信息错误！", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// The logged-in user's guid and security sign every request, so the page closes if the
		// guid or icon URL is missing.
		mXLUser = UserHelper.readUserInfo(HisJianghuQunActivity.this);
		if (TextUtils.isEmpty(mXLUser.getGuID())
				|| TextUtils.isEmpty(mXLUser.getIconUrl())) {
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Kept in a field because the removal popup uses it as the anchor for showAtLocation.
		parentView = getLayoutInflater().inflate(
				R.layout.activity_myorhisjianghu, null);
		setContentView(parentView);
		super.setTopStatus();
		super.initFlingView(null, FlingActivity.DIRECTION_LEFT);
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.defaulthjhcrop);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.defaulthjhcrop);
		// Has to run after setContentView, because init looks up views in this layout and ends by
		// starting the first load.
		init();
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
		btn_back.setOnClickListener(this);
		top_delrelative = (RelativeLayout) findViewById(R.id.top_delrelative);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_myjhq);
		mListview = pullToRefreshListView.getRefreshableView();
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);

		// The header is added as a list header, so it takes list position 0 and shifts every post
		// down by one.
		headerview = LayoutInflater.from(this).inflate(
				R.layout.layout_hisjianghuquan_headerview, null);
		mStatusButton = (Button) headerview.findViewById(R.id.header_btn_gz);
		mStatusButton.setOnClickListener(this);
		// Stays disabled until a load reports whether the current user already follows this one.
		mStatusButton.setEnabled(false);
		headerbg = (ImageView) headerview.findViewById(R.id.headerbg);
		header_icon = (ImageView) headerview.findViewById(R.id.header_icon);
		header_nickname = (TextView) headerview
				.findViewById(R.id.header_nickname);
		header_gz = (TextView) headerview.findViewById(R.id.header_guanzhu);
		header_fs = (TextView) headerview.findViewById(R.id.header_fensi);
		// The title bar keeps a long nickname on one line of at most 8 ems and cuts it in the
		// middle. The header shows the same name parsed as HTML.
		tv_tittle.setMaxEms(8);
		tv_tittle.setSingleLine(true);
		tv_tittle.setEllipsize(TruncateAt.MIDDLE);
		tv_tittle.setText(mNickname);
		header_nickname.setText(Html.fromHtml(mNickname));
		mListview.addHeaderView(headerview);

		// The adapter holds this same list object. Loads change it in place and then call
		// notifyDataSetChanged, so the field must not be pointed at a new list.
		mJianghuquans = new ArrayList<JiangHuQuan>();
		mAdapter = new HisJianghuquanAdapter(this, mJianghuquans);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(this);

		pullToRefreshListView.setOnRefreshListener(this);

		// A background drawable together with focusable and outside-touchable lets a tap outside
		// the popup dismiss it.
		pop = new PopupWindow(HisJianghuQunActivity.this);
		View view = getLayoutInflater().inflate(
				R.layout.item_popupwindows_delfans, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_delfans);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.parent_delfans);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_del);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel_del);
		// A tap on the popup's outer area dismisses it without removing anything.
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// Confirming posts a del_fans request with fans_uid set to the target uid. The popup
		// closes at once, without waiting for the response.
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AsyncHttp http = new AsyncHttp();
				http.setTimeout(3000);
				RequestParams requestParams = new RequestParams();
				XLUser userInfo = UserHelper
						.readUserInfo(HisJianghuQunActivity.this);
				String version = new StringBuilder().append(
						FileUtils.getCurrentVersionCode(HuajianghuApplication
								.getContext())).toString();
				String nowDatetime = new StringBuilder().append(
						FileUtils.getCurrentUnixtimestamp()).toString();
				String guid = userInfo.getGuID();
				String deviceID = FileUtils
						.getDeviceID(HisJianghuQunActivity.this);
				String security = userInfo.getSecurity();
				// Inner input is "guid&deviceID&security&timestamp&targetUid". With guid "g",
				// device "d", security "s", time "t" and uid "u", that is "g&d&s&t&u". Its MD5
				// digest, then "&" and the secret, are hashed again.
				String token = FileUtils.getMD5Str(FileUtils
						.getMD5Str(guid + "&" + deviceID + "&" + security + "&"
								+ nowDatetime + "&" + mUid)
						+ "&"
						+ "YOUR_TOKEN_SECRET");
				requestParams.put("guid", guid);
				requestParams.put("serial_number", deviceID);
				requestParams.put("security", security);
				requestParams.put("ver", version);
				requestParams.put("datetime", nowDatetime);
				requestParams.put("token", token);
				requestParams.put("fans_uid", mUid);
				// 非同步post请求
				http.post("https://api.example/social/del_fans",
						requestParams, new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(Throwable throwable,
									String arg1) {
								super.onFailure(throwable, arg1);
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
							public void onFailure(Throwable e) {
								super.onFailure(e);
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								if (!TextUtils.isEmpty(content)) {
									String status;
									String message;
									try {
										JSONObject jsonObject = new JSONObject(
												content);
										// Only a response with a status field is handled. Status
										// "1" shows the server message, hides the removal entry
										// and sets the result; any other status shows "移除失败"
										// (removal failed). A missing "message" throws
										// JSONException, which is caught and logged with the
										// content.
										if (jsonObject.has("status")) {
											status = jsonObject
													.getString("status");
											message = jsonObject
													.getString("message");
											if (status.equals("1")) {
												Toast.makeText(
														HisJianghuQunActivity.this,
														message,
														Toast.LENGTH_SHORT)
														.show();
												//应该是删除成功了
												top_delrelative
														.setVisibility(View.INVISIBLE);
												Intent intent = new Intent();
												intent.putExtra(
														"mUid",
														mUid);
												setResult(RESULT_FOR_FENSILIST,
														intent);
											} else {
												Toast.makeText(
														HisJianghuQunActivity.this,
														"移除失败",
														Toast.LENGTH_SHORT)
														.show();
											}

										}
									} catch (JSONException e) {
										e.printStackTrace();
										LogHelper.trace(content + "内容错误!!!!!!!");
									}
								} else {
									LogHelper.trace("内容为空！！！");
								}
							}
						});
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		// Starts the slide-in animation on the popup's content and shows it at the bottom of the
		// screen.
		top_delrelative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_popup.startAnimation(AnimationUtils.loadAnimation(
						HisJianghuQunActivity.this,
						R.anim.activity_translate_in));
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
		});

		// A null refreshview marks this as a full-screen load, which uses the loading view and the
		// failure panels instead of a pull indicator.
		initData(null);
	}

	/**
	 * The retry panel reloads the first page, back goes through onBackPressed, and the header
	 * button sends a follow request.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			initData(null);
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.header_btn_gz:
			clickHeaderStatus();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts set_follow for the target uid, signed like the other requests. The button is disabled
	 * when the request starts and enabled again only by onFailure(Throwable).
	 */
	private void clickHeaderStatus() {
		AsyncHttp http = new AsyncHttp();
		// 设置超时
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		// now unix time stamp
		String nowDatetime = new StringBuilder().append(
				FileUtils.getCurrentUnixtimestamp()).toString();
		String version = new StringBuilder().append(
				FileUtils.getCurrentVersionCode(HuajianghuApplication
						.getContext())).toString();
		String guid = mXLUser.getGuID();
		String security = mXLUser.getSecurity();
		String deviceID = FileUtils.getDeviceID(this);
		String token = FileUtils.getMD5Str(FileUtils
				.getMD5Str(guid + "&" + deviceID + "&" + security + "&"
						+ nowDatetime + "&" + mUid)
				+ "&"
				+ "YOUR_TOKEN_SECRET");

		requestParams.put("follow_uid", mUid);
		requestParams.put("ver", version);
		requestParams.put("datetime", nowDatetime);
		requestParams.put("guid", guid);
		requestParams.put("security", security);
		requestParams.put("serial_number", deviceID);
		requestParams.put("token", token);
		// 非同步post请求
		http.post("https://api.example/social/set_follow", requestParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						mStatusButton.setEnabled(false);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						mStatusButton.setEnabled(true);
					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String arg2) {
						super.onSuccess(statusCode, arg1, arg2);
						if (!TextUtils.isEmpty(arg2)) {
							try {
								JSONObject jsonObject = new JSONObject(arg2);
								if (jsonObject.has("status")) {
									String jsonStatus = jsonObject
											.getString("status");
									String message = jsonObject
											.getString("message");
									if ("1".equals(jsonStatus)) {
										// The count goes up by one locally instead of being
										// fetched again, for example 41 becomes 41 + 1 = 42. The
										// next load that returns statuser replaces it with the
										// server value.
										fansNum += 1;
										header_fs.setText("粉丝 : "
												+ FileUtils
														.getShowNumWithFormateWan(fansNum));
										mStatusButton.setText("已关注");
										// After a confirmed follow the button stays disabled, in
										// the gray style, showing "已关注" (followed).
										mStatusButton.setEnabled(false);
										mStatusButton
												.setBackgroundColor(getResources()
														.getColor(
																R.color.custom_gray));
										Toast.makeText(
												HisJianghuQunActivity.this,
												message, Toast.LENGTH_SHORT)
												.show();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int realposition;
		try {
			// The list adapter wraps the header, which has no item data, so a tap on it fails the
			// Integer cast and returns. For post rows the code expects getItem to return the
			// post's index into mJianghuquans as an Integer.
			realposition = (Integer) parent.getAdapter().getItem(position);
			if (realposition < 0)
				return;
		} catch (Exception e) {
			return;
		}
		Intent intent = new Intent(this, JianghuquanDetailActivity.class);
		// The tapped post object is passed to the detail screen under "jianghuquankey".
		intent.putExtra("jianghuquankey", mJianghuquans.get(realposition));
		startActivity(intent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, this);
	}

	@Override
	public void onRefresh() {
		if (pullToRefreshListView.isFooterShown()) {
			// Pulling the footer with posts already loaded asks for the page after the last loaded
			// post's community_id. With none loaded it does a full first-page load.
			if (mJianghuquans == null || mJianghuquans.size() == 0) {
				initData(pullToRefreshListView);
			} else {
				String jianghuquankey = mJianghuquans
						.get(mJianghuquans.size() - 1).getCommunityId();
				initData(pullToRefreshListView, "down", jianghuquankey);
			}
		} else if (pullToRefreshListView.isHeaderShown()) {
			// A header pull sends no anchor, so it reloads the first page and replaces the list.
			initData(pullToRefreshListView);
		}
	}

	/**
	 * No touch direction and no anchor, so the request is for the first page and its result
	 * replaces the list.
	 */
	private void initData(final PullToRefreshListView refreshview) {
		initData(refreshview, null, null);
	}

	private void initData(final PullToRefreshListView refreshview,
			final String touchPosition, final String community_id) {
		// The retry panel is hidden before the busy and network checks, so a retry tap clears it
		// even when no request goes out.
		loadnotsuccess.setVisibility(View.GONE);
		// While a request is in flight, a pull is ended at once so its indicator does not keep
		// spinning. A full-screen load simply returns.
		if (isStartGetData) {
			if (refreshview != null) {
				refreshview.onRefreshComplete();
			}
			return;
		}
		// check network status
		if (!NetworkUtils.dataConnected(this)) {
			// With no data connection a full-screen load shows the no-network panel, while a pull
			// just ends its indicator.
			if (refreshview == null)
				doNoNetwork();
			else
				refreshview.onRefreshComplete();
			return;
		}
		// The full-screen loading view appears only for loads that come from no pull. Pulls show
		// their own indicator.
		if (refreshview == null) {
			mLoadingView.show();
		}
		AsyncHttp http = new AsyncHttp();
		// 设置超时
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		// now unix time stamp
		String nowDatetime = new StringBuilder().append(
				FileUtils.getCurrentUnixtimestamp()).toString();
		String version = new StringBuilder().append(
				FileUtils.getCurrentVersionCode(HuajianghuApplication
						.getContext())).toString();
		String guid = mXLUser.getGuID();
		String security = mXLUser.getSecurity();
		String deviceID = FileUtils.getDeviceID(this);
		String uid = mUid;
		String token = FileUtils.getMD5Str(FileUtils
				.getMD5Str(guid + "&" + deviceID + "&" + security + "&"
						+ nowDatetime + "&" + uid)
				+ "&"
				+ "YOUR_TOKEN_SECRET");

		requestParams.put("uid", uid);
		requestParams.put("ver", version);
		requestParams.put("community_id", community_id);
		requestParams.put("datetime", nowDatetime);
		// Pages are asked for 20 posts at a time.
		requestParams.put("perpage", "20");
		requestParams.put("guid", guid);
		requestParams.put("security", security);
		requestParams.put("serial_number", deviceID);
		requestParams.put("token", token);
		// "touch" is sent only when a pull supplies both a direction and an anchor. For example, a
		// footer pull after 20 posts whose last community_id is "c20" sends touch "down" with
		// community_id "c20".
		if (refreshview != null && touchPosition != null
				&& community_id != null) {
			requestParams.put("touch", touchPosition);
			requestParams.put("community_id", community_id);
		}

		// 非同步post请求
		http.post("https://api.example/community/user/home", requestParams,
				new AsyncHttpResponseHandler() {

					// Stays null when the response's list array is missing or empty, so the merge
					// step below leaves mJianghuquans unchanged.
					private ArrayList<JiangHuQuan> tempjhq;

					// Only full-screen loads show the failure panel. A failed pull is ended in
					// onFinish.
					@Override
					public void onFailure(Throwable throwable, String arg1) {
						super.onFailure(throwable, arg1);
						if (refreshview == null)
							doLoadfailed();
					}

					@Override
					public void onStart() {
						super.onStart();
						isStartGetData = true;
					}

					// Clears the busy flag and hides both kinds of loading indicator. It then
					// loads the avatar into the header icon and into the background, which is
					// blurred by CustomBitmapLoadCallBack, using whatever URL mIconurl holds from
					// successful loads so far.
					@Override
					public void onFinish() {
						super.onFinish();
						isStartGetData = false;
						try {
							if (mLoadingView != null) {
								if (mLoadingView.isShowing())
									mLoadingView.hide();
							}
							if (refreshview != null) {
								refreshview.onRefreshComplete();
							}
						} catch (Exception e) {
						}
						if (mIconurl != null) {
							LoadImage.getInstance(HisJianghuQunActivity.this)
									.addTask(mIconurl, header_icon);
							bitmapUtils.display(headerbg, mIconurl,
									new CustomBitmapLoadCallBack());
						}
					}

					@Override
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);
						boolean empty = TextUtils.isEmpty(arg0);
						if (!empty) {
							JSONObject jsonList;
							JSONObject jsonuserinfo;
							JSONArray jsonjhqlist;
							try {
								JSONObject jsonObject = new JSONObject(arg0);
								if (jsonObject.has("status")) {
									String status = jsonObject
											.getString("status");
									// Everything below needs status "1" and a "list" object, which
									// carries userinfo, statuser and the nested "list" array of
									// posts.
									if ("1".equals(status)) {
										jsonList = jsonObject
												.optJSONObject("list");
										if (jsonList != null) {
											JSONObject jsonUserinfo = jsonList
													.optJSONObject("userinfo");
											// is_fans only reveals the removal entry, and nothing
											// in this handler hides it again. is_follow sets the
											// button either to gray, disabled "已关注" (followed) or
											// to enabled "+关注" (follow).
											if (jsonUserinfo != null) {
												boolean isfans = jsonUserinfo
														.optBoolean("is_fans");
												if (isfans)
													//粉丝列表按钮显示
													top_delrelative
													.setVisibility(View.VISIBLE);
												mIsFollow = jsonUserinfo
														.optBoolean("is_follow");
												if (mIsFollow) {
													//标已关注
													mStatusButton.setText("已关注");
													mStatusButton.setEnabled(false);
													mStatusButton.setBackgroundColor(getResources().getColor(R.color.custom_gray));
												} else {
													//可关注
													mStatusButton.setText("+关注");
													mStatusButton.setEnabled(true);
													mStatusButton.setBackgroundColor(getResources().getColor(R.color.hisjianghustatus));
												}
											}
											jsonjhqlist = jsonList
													.optJSONArray("list");
											jsonuserinfo = jsonList
													.optJSONObject("userinfo");
											if (jsonuserinfo != null) {
												// An avatar counts only if it is present, non-empty
												// and not the text "null". It is then taken as a
												// path and prefixed with IMAGE_BASIC_HOST, so
												// "a/b.jpg" becomes IMAGE_BASIC_HOST + "a/b.jpg".
												// Otherwise third_avatar is used as it stands.
												if (jsonuserinfo
														.has("avatar")
														&& !TextUtils.isEmpty(jsonuserinfo
																.optString("avatar"))
														&& !jsonuserinfo
																.optString(
																		"avatar")
																.equalsIgnoreCase(
																		"null")) {
													mIconurl = Const.IMAGE_BASIC_HOST
															+ jsonuserinfo
																	.getString("avatar");
												} else {
													mIconurl = jsonuserinfo
															.optString("third_avatar");
												}
												// Posts are parsed after this, so each post takes
												// its author icon and name from this userinfo, not
												// from fields of its own.
												mNickname = jsonuserinfo
														.optString("username");
											}
											JSONObject jsonstatuser = jsonList
													.optJSONObject("statuser");
											if (jsonjhqlist != null) {
												// An empty page shows "已经加载完全部内容" (all content
												// loaded) only for pulls. A full-screen load of an
												// empty page shows nothing.
												if (jsonjhqlist.length() != 0) {
													tempjhq = new ArrayList<JiangHuQuan>();
													for (int i = 0; i < jsonjhqlist
															.length(); i++) {
														JSONObject json = jsonjhqlist
																.getJSONObject(i);
														JiangHuQuan jiangHuQuan = new JiangHuQuan();
														jiangHuQuan
																.setCommunityId(json.optString("community_id"));
														jiangHuQuan
																.setId(json
																		.optString("id"));
														jiangHuQuan
																.setIs_agree(json
																		.optBoolean("is_agree"));
														jiangHuQuan
																.setTypeid(json
																		.optString("type_id"));
														jiangHuQuan
																.setUid(json
																		.optString("uid"));
														jiangHuQuan
																.setUserThumbicon(mIconurl);
														jiangHuQuan
																.setUsername(mNickname);
														jiangHuQuan
																.setDatetime(json
																		.optString("datetime"));
														// Counts that are missing default to 0.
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
														// A single thumbnail may be an object with images,
														// width and height, or a plain path. More than one
														// entry is read as paths only. So
														// [{"images":"x.jpg","width":300,"height":200}]
														// gives one URL and a 300x200 size, while
														// ["x.jpg","y.jpg"] gives two URLs and no size.
														if (jsonthumburls != null) {
															if (jsonthumburls
																	.length() == 1) {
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
														// The first thumbnail URL becomes the post's cover
														// image. A post with no thumbnails gets none.
														if (thumburls != null
																&& thumburls
																		.size() != 0)
															jiangHuQuan
																	.setContentimagethum(thumburls
																			.get(0));
														// Full-size image paths get the same host prefix as
														// thumbnails. A missing array gives an empty list.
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
														JSONArray jsonagreepeoples = json
																.optJSONArray("agree_list");
														// agree_list is optional. Entries that are not
														// objects are skipped, and each liker's avatar
														// follows the same rule as the header avatar.
														if (jsonagreepeoples != null) {
															ArrayList<JianghuquanUser> zanPeoples = new ArrayList<JianghuquanUser>();
															for (int j = 0; j < jsonagreepeoples
																	.length(); j++) {
																JSONObject jsonZanpeople = jsonagreepeoples
																		.optJSONObject(j);
																if (jsonZanpeople != null) {
																	JianghuquanUser zanPeople = new JianghuquanUser();
																	zanPeople
																			.setUid(jsonZanpeople
																					.optString("uid"));
																	zanPeople
																			.setNickName(jsonZanpeople
																					.optString("username"));
																	if (jsonZanpeople
																			.has("avatar")
																			&& !TextUtils
																					.isEmpty(jsonZanpeople
																							.optString("avatar"))
																			&& !jsonZanpeople
																					.optString(
																							"avatar")
																					.equalsIgnoreCase(
																							"null")) {
																		zanPeople
																				.setIconUrl(Const.IMAGE_BASIC_HOST
																						+ jsonZanpeople
																								.getString("avatar"));
																	} else {
																		zanPeople
																				.setIconUrl(jsonZanpeople
																						.optString("third_avatar"));
																	}
																	zanPeoples
																			.add(zanPeople);
																}
															}
															jiangHuQuan
																	.setJhqZanPeople(zanPeoples);
														}

														// Each post is collected in tempjhq first, so a
														// JSONException partway through the array leaves
														// mJianghuquans untouched.
														tempjhq.add(jiangHuQuan);
													}
												} else if (refreshview != null) {
													Toast.makeText(
															HisJianghuQunActivity.this,
															"已经加载完全部内容",
															Toast.LENGTH_SHORT)
															.show();
												}
												if (tempjhq != null
														&& tempjhq.size() != 0) {
													// A load without touchPosition (first load, retry or
													// header pull) replaces the list. A "down" load
													// appends. An empty page leaves the list as it was.
													if (touchPosition == null)
														mJianghuquans.clear();
													mJianghuquans.addAll(tempjhq);
													if (mAdapter != null)
														mAdapter.notifyDataSetChanged();
												}
											}
											// The follow and fan counts are shown through
											// getShowNumWithFormateWan, and fansNum is reset here,
											// which undoes any earlier local increment.
											if (jsonstatuser != null) {
												guanzhuNum = jsonstatuser
														.optLong("follow");
												fansNum = jsonstatuser
														.optLong("fans");
												header_gz.setText("关注 : "
														+ FileUtils
																.getShowNumWithFormateWan(guanzhuNum));
												header_fs.setText("粉丝 : "
														+ FileUtils
																.getShowNumWithFormateWan(fansNum));
											}
										}
									} else if ("-9".equals(status)) {
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Replaces the loaded header background with a blurred, scaled-down copy once the view has
	 * been laid out.
	 */
	public class CustomBitmapLoadCallBack extends
			DefaultBitmapLoadCallBack<ImageView> {

		@Override
		public void onLoading(ImageView container, String uri,
				BitmapDisplayConfig config, long total, long current) {
		}

		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			blurDisplay(container, bitmap);
		}

		/**
		 * The sharp bitmap is set first so the view has content to draw. On the next pre-draw the
		 * listener removes itself, so the blur runs once per load, captures the drawing cache,
		 * shrinks it to 1/16 per side and blurs it with radius 15. For example, a 1080x600 view
		 * gives a 67x37 bitmap, because of integer division.
		 */
		private void blurDisplay(final ImageView imageView, final Bitmap bitmap) {
			final ViewTreeObserver vto = imageView.getViewTreeObserver();
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				public boolean onPreDraw() {
					imageView.getViewTreeObserver().removeOnPreDrawListener(
							this);
					imageView.buildDrawingCache();
					Bitmap bmp = imageView.getDrawingCache();
					Bitmap bitmapt = Bitmap.createScaledBitmap(bmp,
							bmp.getWidth() / 16, bmp.getHeight() / 16, true);
					Bitmap blurBitmap = Blur.fastblur(
							HisJianghuQunActivity.this, bitmapt, 15);
					imageView.setImageBitmap(blurBitmap);
					// Returning true lets the current frame draw. The blurred image shows from the
					// next frame on.
					return true;
				}
			});
			imageView.setImageDrawable(new BitmapDrawable(
					imageView.getResources(), bitmap));
		}
	}
}
