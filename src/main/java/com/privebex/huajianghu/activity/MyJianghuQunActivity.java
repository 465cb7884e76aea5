/*
 * Shows the signed-in user's own community posts in a pull-to-refresh list, under a header with
 * the user's avatar, a blurred copy of it as background, the nickname and the follow and fan
 * counts. Startup reads the stored user, builds the header and list, then calls initData, which
 * posts a signed request and parses the JSON reply into JiangHuQuan objects kept in mJianghuquans,
 * the same list the adapter draws from. Pulling down reloads the first page, and pulling up asks
 * for the next page after the last post's community_id. The adapter's delete button leads through
 * a confirmation dialog to deleteJHQ, which removes the post on success and also records it in
 * JianghuquanActivity.deljhqs. The isStartGetData flag keeps only one list request running at a
 * time.
 */
package com.privebex.huajianghu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.MyJianghuquanAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.MyJHQItemBtnClickListener;
import com.privebex.huajianghu.model.JiangHuQuan;
import com.privebex.huajianghu.model.JianghuquanUser;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.Blur;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.HuajianghuApplication;

/**
 * Acts as its own listener for four sources: the back button and the retry area (onClick), list
 * rows (onItemClick), the pull-to-refresh gestures (onRefresh) and the per-row delete button that
 * the adapter reports through onDelBtnClicked.
 */
public class MyJianghuQunActivity extends FlingActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, MyJHQItemBtnClickListener {

	private TextView btn_back;
	private TextView tv_tittle;

	/**
	 * tip1, tip2 and static_loading belong to the loadnotsuccess panel; doNoNetwork and
	 * doLoadfailed fill them with different icons and texts before showing it.
	 */
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;
	private View loadnotsuccess;

	private ListView mListview;
	private View headerview;
	private TextView header_gz;
	private TextView header_fs;
	/**
	 * Raw follow and fan counts from the last successful reply; they start at zero and are shown
	 * in header_gz and header_fs only after a reply with "statuser" arrives.
	 */
	private long guanzhuNum;
	private long fansNum;
	private ImageView header_icon;
	private TextView header_nickname;
	private ImageView headerbg;

	private XLUser mUser;
	/**
	 * The adapter is given this exact list object, so entries are only ever cleared, appended or
	 * removed in place, followed by notifyDataSetChanged, and the list is never reassigned.
	 */
	private ArrayList<JiangHuQuan> mJianghuquans;
	private MyJianghuquanAdapter mAdapter;
	private PullToRefreshListView pullToRefreshListView;

	private BitmapUtils bitmapUtils;

	private CustomLoadingView mLoadingView;// 自定义的加载视图

	/**
	 * Set in the request handler's onStart and cleared in onFinish, so it is true for the whole
	 * span of one list request; initData ignores new calls while it is set.
	 */
	private boolean isStartGetData;// 是否开始网络请求了
	/**
	 * Kept in a field so that the OK and Cancel listeners created in clickDetele can reach the
	 * dialog they belong to.
	 */
	private Dialog dlgdel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both the guid and the avatar URL are used later: the guid signs every request and the
		// avatar fills the header, which is why both are checked before any view is built.
		mUser = UserHelper.readUserInfo(this);

		if (TextUtils.isEmpty(mUser.getGuID())
				|| TextUtils.isEmpty(mUser.getIconUrl())) {// 必须保证当前用户的guid和头像不能为空
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			// finish() does not stop this method, so the else branch is what keeps setContentView
			// and init from running for an incomplete user.
			finish();
		} else {
			setContentView(R.layout.activity_myorhisjianghu);
	
			super.setTopStatus();
			initFlingView(null, FlingActivity.DIRECTION_LEFT);
			// This BitmapUtils instance loads only the header background; the default images cover
			// the time before the load ends and a failed load.
			bitmapUtils = new BitmapUtils(this);
			bitmapUtils.configDefaultLoadingImage(R.drawable.defaulthjhcrop);
			bitmapUtils
					.configDefaultLoadFailedImage(R.drawable.defaulthjhcrop);
			init();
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
		tv_tittle.setText("我的江湖");

		btn_back.setOnClickListener(this);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_myjhq);
		mListview = pullToRefreshListView.getRefreshableView();
		headerview = LayoutInflater.from(this).inflate(
				R.layout.layout_myjianghuquan_headerview, null);
		headerbg = (ImageView) headerview.findViewById(R.id.headerbg);
		header_icon = (ImageView) headerview.findViewById(R.id.header_icon);
		header_nickname = (TextView) headerview
				.findViewById(R.id.header_nickname);
		header_gz = (TextView) headerview.findViewById(R.id.header_guanzhu);
		header_fs = (TextView) headerview.findViewById(R.id.header_fensi);
		String url = mUser.getIconUrl(); // 使用用户信息中的图像进行加载
		// The same avatar URL is loaded twice: LoadImage fills the small icon, and bitmapUtils
		// fills the background, whose callback then blurs it.
		LoadImage.getInstance(this).addTask(url, header_icon);
		bitmapUtils.display(headerbg, url, new CustomBitmapLoadCallBack());
		header_nickname.setText(Html.fromHtml(mUser.getJHQNickName()));
		// The header must be added before setAdapter so the ListView wraps the adapter with the
		// header row; onItemClick relies on that wrapped adapter.
		mListview.addHeaderView(headerview);
		mJianghuquans = new ArrayList<JiangHuQuan>();
		mAdapter = new MyJianghuquanAdapter(this, mJianghuquans,this);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(this);
		pullToRefreshListView.setOnRefreshListener(this);

		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);

		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);

		// A null refresh view marks this as a full-screen load, so the loading view shows while it
		// runs and the error panel shows if it fails.
		initData(null);
	}

	private void doNoNetwork() {

		// Hides the loading spinner first so the no-network panel is not drawn underneath it.
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		// 网路出现问题
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");

		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * Same layout as doNoNetwork, but with the "no content" icon and text; it is reached only from
	 * a failed request that was not started by a pull gesture.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:// 刷新
			// Retries as a full-screen load; initData hides this panel again before it checks the
			// network.
			initData(null);

			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position includes the header, so the post index is taken from the adapter the
		// ListView reports, which is the header-wrapping adapter, not mAdapter itself.
		int realposition = -1;
		// 适配器需要重新获得，因为添加了headerview
		try {
			// For a post row the wrapped adapter's item is expected to be an Integer index into
			// mJianghuquans; for the header row the item is null, unboxing it throws, and the
			// catch returns without opening anything.
			realposition = (Integer) ((Adapter) parent.getAdapter())
					.getItem(position);
			if (realposition < 0) {
				return;// 因为多了一个header和footer
			}
		} catch (Exception e) {
			return;
		}

		Intent intent = new Intent(this, JianghuquanDetailActivity.class);
		// The whole JiangHuQuan object goes into the intent under "jianghuquankey", so the detail
		// screen gets the same fields that were parsed here.
		intent.putExtra("jianghuquankey",
				mJianghuquans.get(realposition));
		startActivity(intent);
		// Called after startActivity to set the slide direction used for the screen change.
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, this);

	}

	@Override
	public void onRefresh() {
		// Pull down restarts from the first page: with no touch position the success handler
		// clears the list before adding the new posts.
		if (pullToRefreshListView.isHeaderShown()) {// 下拉
			initData(pullToRefreshListView);

		} else if (pullToRefreshListView.isFooterShown()) {// 上拉
			// With nothing loaded there is no last community_id to page from, so a pull up falls
			// back to a first-page load.
			if (mJianghuquans == null || mJianghuquans.size() == 0) {
				initData(pullToRefreshListView);
			} else {
				// Paging key: the last post's community_id is sent with touch "down". For example,
				// with 20 posts loaded, the id of post 20 asks for the posts after it, and those
				// posts are appended.
				String community_id = mJianghuquans.get(
						mJianghuquans.size() - 1).getCommunityId();
				initData(pullToRefreshListView, "down", community_id);
			}

		}

	}

	/**
	 * 获取我的组帖子
	 */
	private void initData(final PullToRefreshListView refreshview) {
		// A first-page load, with no touch direction and no community_id.
		initData(refreshview, null, null);
	}

	private void initData(final PullToRefreshListView refreshview,
			final String touchPosition, final String community_id) {

		// The error panel is hidden at once, even if the request below is skipped because one is
		// already running.
		loadnotsuccess.setVisibility(View.GONE);// 隐藏

		if (isStartGetData) {// 如果有一个线程正在访问网络，将不访问
			if (refreshview != null) {
				// The pull gesture must always be completed, or its refresh indicator stays
				// spinning; this holds in the busy case, the offline case and, through onFinish,
				// the request case.
				refreshview.onRefreshComplete();
			}
		} else if (!NetworkUtils.dataConnected(MyJianghuQunActivity.this)) {// 没开网络，因为不用增加，所以不用判断是否未加载完内容
			// Only a full-screen load shows the no-network panel; a pull gesture while offline
			// just ends quietly and keeps the list already shown.
			if (refreshview == null) {
				doNoNetwork();
			} else {
				refreshview.onRefreshComplete();
			}
		} else {
			if (refreshview == null) {// 没有刷新视图的时候才显示加载视图
				mLoadingView.show();
			}
			AsyncHttp http = new AsyncHttp();
			// Timeout of 3 seconds for the list request, compared with 10 seconds for deletion.
			http.setTimeout(3 * 1000);
			RequestParams requestParams = new RequestParams();

			String datetime = FileUtils.getCurrentUnixtimestamp() + "";// 时间戳
			String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + ""; // version
			String guidvalue = mUser.getGuID();// 用户guid

			String security = mUser.getSecurity();// 验证参数
			String serial_number = FileUtils.getDeviceID(this);// 手机设备ID

			// Signature source is guid, device id, security and timestamp joined by "&", e.g.
			// "g&s&k&1400000000"; the token is the MD5 of that MD5 joined by "&" to a fixed salt
			// string, so the server can rebuild it from the same sent fields.
			String signsrc = guidvalue + "&" + serial_number + "&" + security
					+ "&" + datetime;// 获取签名前的源字符串
			String sign = FileUtils.getMD5Str(signsrc);// 将源字符窜MD5后的<<签名>>
			// 获取的签名后的带有SALT的sign
			String encodesrc = sign + "&"
					+ "TOKEN_SALT_PLACEHOLDER";
			String tokenvalue = FileUtils.getMD5Str(encodesrc);

			requestParams.put("ver", ver);
			// community_id is sent on every request; for a first-page load it is the null
			// argument, and it is set again below when paging.
			requestParams.put("community_id", community_id);

			requestParams.put("datetime", datetime);
			// Page size is fixed at 20 posts per request.
			requestParams.put("perpage", "20");

			requestParams.put("guid", guidvalue);
			requestParams.put("security", security);// 用户存起来的，不解密后的security
			requestParams.put("serial_number", serial_number);
			requestParams.put("token", tokenvalue);

			// touch and community_id go out only for a pull gesture that has both values, which in
			// this file is only the pull-up paging path.
			if (refreshview != null && touchPosition != null
					&& community_id != null) {// 刷新
				requestParams.put("touch", touchPosition);// down 下拉刷新
				requestParams.put("community_id", community_id);
			}

			http.post("https://api.example/community/my/home", requestParams,
					new AsyncHttpResponseHandler() {

						// 临时存储List,
						private ArrayList<JiangHuQuan> tempjhq;

						@Override
						public void onFailure(Throwable throwable, String content) {
							super.onFailure(throwable, content);

							// A failed pull gesture shows nothing extra; onFinish still completes
							// it, so only full-screen loads show the failure panel.
							if (refreshview == null) {// 不是刷新View，所以应该界面处理后台还未得到数据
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

							// Cleared before any view work, so a later exception in this method
							// cannot leave further requests blocked.
							isStartGetData = false;
							try {
								if (mLoadingView != null
										&& mLoadingView.isShowing()) {
									mLoadingView.hide();
								}

								if (refreshview != null) {
									refreshview.onRefreshComplete();
								}

							} catch (Exception e) {
								// dialog有可能没初始化
							}

						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							// An empty body, a missing status or a status other than "1" changes
							// nothing on screen; the loading state is still cleared by onFinish.
							boolean isEmpty = TextUtils.isEmpty(content);
							try {

								if (!isEmpty) {
									JSONObject jsonObject = new JSONObject(
											content);
									if (jsonObject.has("status")) {// 因为可能为部分为空
										String status = jsonObject
												.getString("status");

										if ("1".equals(status)) {// 1 获取成功
											JSONObject jsonList = jsonObject
													.optJSONObject("list");// 列表
											if (jsonList != null) {
												JSONArray jsonjhqlist = jsonList
														.optJSONArray("list");// 用户的帖子
												JSONObject jsonuserinfo = jsonList
														.optJSONObject("userinfo");// 用户的基本信息
												JSONObject jsonstatuser = jsonList
														.optJSONObject("statuser");// 关注数和粉丝数

												// 基本信息更新
												if (jsonjhqlist != null) {
													// An empty array means there are no more posts; the
													// toast appears only for pull gestures, so a first
													// load of an empty account shows an empty list
													// without a message.
													if (jsonjhqlist.length() != 0) {// 必须判断是否加载完成
														tempjhq = new ArrayList<JiangHuQuan>();
														for (int i = 0; i < jsonjhqlist
																.length(); i++) {
															JSONObject json = jsonjhqlist
																	.getJSONObject(i);// 某一条数据
															// Each post is built field by field from its JSON
															// object; optString and optLong supply defaults for
															// missing keys, with the counts falling back to 0.
															JiangHuQuan jiangHuQuan = new JiangHuQuan();

															// 组帖组id
															jiangHuQuan
																	.setCommunityId(json
																			.optString("community_id"));
															// 帖子id
															jiangHuQuan
																	.setId(json
																			.optString("id"));
															// 当前用户是否赞过该帖
															jiangHuQuan
																	.setIs_agree(json
																			.optBoolean("is_agree"));

															// 帖子类型标记
															jiangHuQuan
																	.setTypeid(json
																			.optString("type_id"));
															// 发帖用户uid
															jiangHuQuan
																	.setUid(json
																			.optString("uid"));

															// 返回头像缩略图url
															if (jsonuserinfo
																	.has("avatar")
																	&& !TextUtils
																			.isEmpty(jsonuserinfo
																					.optString("avatar"))
																	&& !jsonuserinfo
																			.optString(
																					"avatar")
																			.equalsIgnoreCase(
																					"null")) {
																jiangHuQuan
																		.setUserThumbicon(Const.IMAGE_BASIC_HOST
																				+ jsonuserinfo
																						.getString("avatar"));
															} else {
																jiangHuQuan
																		.setUserThumbicon(jsonuserinfo
																				.optString("third_avatar"));
															}

															// 用户昵称
															jiangHuQuan
																	.setUsername(jsonuserinfo
																			.optString("username"));
															// 发布时间
															jiangHuQuan
																	.setDatetime(json
																			.optString("datetime"));
															// 赞的个数
															jiangHuQuan
																	.setTop(json
																			.optLong(
																					"top_count",
																					0));
															// 帖子文本
															jiangHuQuan
																	.setContent_text(json
																			.optString("content"));
															// 评论数量
															jiangHuQuan
																	.setCommentnum(json
																			.optLong(
																					"community_allcount",
																					0));
															// 浏览量
															jiangHuQuan
																	.setSeenum(json
																			.optLong(
																					"views_count",
																					0));

															// 图片集合的缩略图集合
															ArrayList<String> thumburls = new ArrayList<String>();
															JSONArray jsonthumburls = json
																	.optJSONArray("thumburl");
															// A single thumbnail may be an object with its own
															// size, e.g.
															// {"images":"a.jpg","width":300,"height":200}, which
															// gives IMAGE_BASIC_HOST+"a.jpg" and sets width 300
															// and height 200; a single plain string, or two or
															// more entries, are read as path strings with no
															// size.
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
																						.optInt(
																								"width",
																								0));
																		jiangHuQuan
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
																	for (int k = 0; k < jsonthumburls
																			.length(); k++) {
																		thumburls
																				.add(Const.IMAGE_BASIC_HOST
																						+ jsonthumburls
																								.optString(k));
																	}
																}

															}
															jiangHuQuan
																	.setContent_thumb_images(thumburls);

															// The first thumbnail also serves as the post's
															// cover thumbnail; posts without images leave it
															// unset.
															if (thumburls != null
																	&& thumburls
																			.size() != 0) {
																jiangHuQuan
																		.setContentimagethum(thumburls
																				.get(0));
															}

															// 图片集合的原图集合
															ArrayList<String> imageurls = new ArrayList<String>();
															JSONArray jsonimageurls = json
																	.optJSONArray("images");
															// Full-size image paths are prefixed with the same
															// host, in the same order as the thumbnails.
															if (jsonimageurls != null) {
																for (int k = 0; k < jsonimageurls
																		.length(); k++) {
																	imageurls
																			.add(Const.IMAGE_BASIC_HOST
																					+ jsonimageurls
																							.optString(k));
																}
															}
															jiangHuQuan
																	.setContent_iamges(imageurls);

															// 赞过帖子的人
															JSONArray jsonagreepeoples = json
																	.optJSONArray("agree_list");
															// Likers are read only when "agree_list" exists;
															// entries that are not objects are skipped, and each
															// liker's avatar follows the same fallback rule as
															// the author's.
															if (jsonagreepeoples != null) {
																ArrayList<JianghuquanUser> zanPeoples = new ArrayList<JianghuquanUser>();
																for (int k = 0; k < jsonagreepeoples
																		.length(); k++) {
																	JSONObject jsonZanpeople = jsonagreepeoples
																			.optJSONObject(k);
																	if (jsonZanpeople != null) {
																		JianghuquanUser zanPeople = new JianghuquanUser();
																		zanPeople
																				.setUid(jsonZanpeople
																						.optString("uid"));
																		zanPeople
																				.setNickName(jsonZanpeople
																						.optString("username"));
																		// 返回头像缩略图url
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

															tempjhq.add(jiangHuQuan);
														}
													} else {// 加载完全
														if (refreshview != null) {// 是刷新时才提示
															Toast.makeText(
																	MyJianghuQunActivity.this,
																	"已经加载完全部内容",
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}

													if (tempjhq != null
															&& tempjhq.size() != 0) {// 新获取到的数据不为空
														// A null touchPosition means a first-page load or a
														// pull down, so the old posts are replaced; a pull
														// up appends after them.
														if (touchPosition==null) {// 不为上拉、下拉
															mJianghuquans.clear();
														} 
														mJianghuquans
																.addAll(tempjhq);
														if (mAdapter != null) {
															mAdapter.notifyDataSetChanged();
														}
													}

												}
												// Follow and fan counts are refreshed on every
												// successful reply that carries "statuser",
												// including paging replies.
												if (jsonstatuser != null) {
													// 加上关注和粉丝数量
													guanzhuNum = jsonstatuser
															.optLong("follow");
													fansNum = jsonstatuser
															.optLong("fans");
													header_gz
															.setText("关注 : "
																	+ FileUtils
																			.getShowNumWithFormateWan(guanzhuNum));
													header_fs
															.setText("粉丝 : "
																	+ FileUtils
																			.getShowNumWithFormateWan(fansNum));
												}
											}
										} else if ("-9".equals(status)) {
										}
									}
								}

							} catch (JSONException e) {
								// A malformed reply is only logged; anything already parsed into
								// tempjhq is dropped, because the merge step comes after the loop.
								e.printStackTrace();
							}
						}
					});
		}
	}

	@Override
	public void onDelBtnClicked(int position) {
		// position comes from the adapter and is used as a direct index into mJianghuquans, with
		// no header offset.
		clickDetele(position);
	}

	private void clickDetele(final int position) {
		// The dialog is shown before its window content is set; setContentView on the window then
		// replaces the layout of the dialog already on screen.
		dlgdel = new Dialog(this, R.style.dialog_no_title);
		dlgdel.setCancelable(true);
		dlgdel.setCanceledOnTouchOutside(true);
		dlgdel.show();
		Window window = dlgdel.getWindow();
		// A fully transparent background so only the custom layout's own shape is visible.
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setContentView(R.layout.show_tip_delete_dialog_cache);
		TextView title = (TextView) window.findViewById(R.id.tv_tips);
		title.setText("确认要删除该组帖子吗？");
		Button ok = (Button) window.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlgdel.dismiss();
				// Any exception from deleteJHQ, for example an index that is no longer valid, is
				// swallowed, so the dialog simply closes.
				try {
					deleteJHQ(position);
				} catch (Exception e) {
				}

			}

		});
		Button cancel = (Button) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlgdel.cancel();
			}
		});
	}

	//删除该组帖子
	private void deleteJHQ(final int position) {
		// Reads the stored user again instead of using mUser; the guid and security sent here come
		// from that fresh read.
		XLUser user = UserHelper
				.readUserInfo(this);
		
		final String community_id = mJianghuquans.get(position).getCommunityId();
		final String guid = user.getGuID();
		final String serial_number = FileUtils
				.getDeviceID(MyJianghuQunActivity.this);
		final String security = user.getSecurity();

		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		String ver = FileUtils.getCurrentVersionCode(this) + "";
		// 获取token：MD5(MD5(guid&设备id&security&时间戳&组帖id)&SALT)
		String signsrc = guid + "&" + serial_number + "&" + security
				+ "&" + datetime + "&" + community_id;
		String sign = FileUtils.getMD5Str(signsrc);
		String token = FileUtils.getMD5Str(sign + "&"
				+ "TOKEN_SALT_PLACEHOLDER");

		AsyncHttp http = new AsyncHttp();
		// Deletion allows 10 seconds; it does not set isStartGetData, so it can run alongside a
		// list request.
		http.setTimeout(10 * 1000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("community_id", community_id);
		requestParams.put("ver", ver);
		requestParams.put("datetime",datetime);
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("token", token);
		http.post("https://api.example/community/del/note", requestParams,
				new AsyncHttpResponseHandler() {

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

						boolean isEmpty = TextUtils.isEmpty(content);
						
						try {
							if (!isEmpty) {
								JSONObject jsonObject = new JSONObject(
										content);
								if (jsonObject.has("status")) {// 因为可能为部分为空
									String status = jsonObject
											.getString("status");
									String message = jsonObject.optString("message");
									
									// On success the same object is first recorded in the shared
									// static JianghuquanActivity.deljhqs list, created on first
									// use, and only then removed by index; the reverse order would
									// record the post that moved into its place.
									if (status.equals("1")) {// 1
																// 删帖成功
										
										if (JianghuquanActivity.deljhqs==null) {
											JianghuquanActivity.deljhqs = new ArrayList<JiangHuQuan>();
										}
										JianghuquanActivity.deljhqs.add(mJianghuquans.get(position));
										
										// position is the one captured when the dialog opened; a
										// list reload in the meantime would make it point at a
										// different post.
										mJianghuquans.remove(position);
										mAdapter.notifyDataSetChanged();
										Toast.makeText(MyJianghuQunActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
										
									} else {
										// The server's message is shown when present; otherwise a
										// generic failure text.
										if (TextUtils.isEmpty(message)) {
											Toast.makeText(MyJianghuQunActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(MyJianghuQunActivity.this, message, Toast.LENGTH_SHORT).show();
										}
									}
								
								}
							}

						} catch (Exception e) {
							
						}
					}
				});

	}
	/**
	 * Loads the header background and replaces it with a blurred copy once the view is about to
	 * draw.
	 */
	public class CustomBitmapLoadCallBack extends
			DefaultBitmapLoadCallBack<ImageView> {

		@Override
		public void onLoading(ImageView container, String uri,
				BitmapDisplayConfig config, long total, long current) {
			// noop
		}

		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {

			// Only the completion step is customized; the failure case keeps the parent class's
			// handling.
			blurDisplay(container, bitmap);

		}

		// bitmap模糊处理
		private void blurDisplay(final ImageView imageView, final Bitmap bitmap) {
			// The blur works on the view's drawing cache, which exists only after layout, so it
			// waits for the next pre-draw pass; the listener removes itself first so the blur runs
			// once per load.
			imageView.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							imageView.getViewTreeObserver()
									.removeOnPreDrawListener(this);
							imageView.buildDrawingCache();

							Bitmap bmp = imageView.getDrawingCache();
							// Scales down by 16 before blurring, e.g. a 720x320 cache becomes
							// 45x20, so fastblur with radius 15 works on few pixels and the result
							// is stretched back to fill the view.
							Bitmap rs = Bitmap.createScaledBitmap(bmp,
									bmp.getWidth() / 16, bmp.getHeight() / 16,
									true);

							// 渲染bitmap视图
							final Bitmap blurBitmap = Blur.fastblur(
									MyJianghuQunActivity.this, rs, 15);

							// 渲染后的图片设置
							imageView.setImageBitmap(blurBitmap);
							// Returning true lets this frame draw; the blurred bitmap then
							// replaces the sharp one.
							return true;
						}
					});

			// Sets the sharp bitmap first, which triggers the layout and draw pass that the
			// listener above waits for; the cache it reads then holds this image.
			imageView.setImageDrawable(new BitmapDrawable(imageView
					.getResources(), bitmap));
		}
	}

}
