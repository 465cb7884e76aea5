/*
 * Shows the user's sign-in calendar for the current month and lets them sign in for today. init
 * binds the views and calls getQiandaoList, which posts a signed request. Its onSuccess stores the
 * server time, the signed days, the per-day image lists, the ad and the points in fields. onFinish
 * then builds the calendar through setQiandaoList, sizes the seven column grids and gives each one
 * a QiandaoAdapter. Signing in, from the button or by tapping today's cell, goes through
 * commitSign, which on success marks today's entry and updates the points label and the stored
 * user record. A status of -8 in either response clears the user and opens LoginActivity.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.QiandaoAdapter;
import com.privebex.huajianghu.model.QiandaoInfo;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.UserHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;

public class UserQiandaoActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tv_tittle;
	private TextView btn_back;
	private CustomLoadingView mLoadingView;
	/**
	 * Server time in seconds from the month response. While it is still -1, onFinish treats the
	 * load as failed.
	 */
	private long curReqTime = -1;

	/**
	 * Flat calendar: leading blank cells, one entry per day, then trailing blanks. Index j belongs
	 * to weekday column j % 7 and row j / 7.
	 */
	private ArrayList<QiandaoInfo> mQiandaoInfos;
	// 分7次按竖向显示日历日期
	private ArrayList<ArrayList<QiandaoInfo>> mQiandaoInfoSubary;

	// 本月签到日期
	private ArrayList<Integer> qiandaodays;
	// 本月一号是星期几
	private int monthFirstDayDayofWeek;

	// 当前日期
	private TextView tv_riqi;
	private TextView tv_qiandao;

	// 当天的签到信息
	private QiandaoInfo mTodayQiandaoInfo;
	// 签到按钮
	private ImageView mBtnQiandao;
	/**
	 * Maps day-number strings to arrays of image URLs; it is null when the response has no
	 * calendar object.
	 */
	private JSONObject calendarjson;
	private XLUser user;
	// 屏幕宽度
	private int screenW;
	// 每个星期几对应一列的gridview集合
	private ArrayList<GridView> mQianDaoGridViews;
	// 日历里每一天对应gridview顶部的星期几
	private ArrayList<TextView> mQianDaoTvTop;

	private TextView mTvJifen;
	// 积分
	private int jifen;
	// 昵称
	private TextView mQiandaonickname;

	// 签到活动插播的广告
	private String mPicUrl;
	private String mLinkUrl;
	private ScrollView scrollView;
	private TextView tip1;
	private TextView tip2;
	/**
	 * Error panel shared by the no-network and load-failed states; clicking it calls
	 * getQiandaoList again.
	 */
	private View loadnotsuccess;
	private ImageView static_loading;

	// 图片多于两张的列，显示为双倍宽度
	private ArrayList<Integer> exindex;
	/**
	 * Holds one adapter per weekday column in column order, so taking a flat calendar index % 7
	 * finds the adapter of the column that shows it.
	 */
	private ArrayList<QiandaoAdapter> adapters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userqiandao);
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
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

	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		// Shows the no-network picture and hint on the retry panel.
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		// Same panel as doNoNetwork, with the no-content picture, for a failed or unusable
		// response.
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	private void init() {
		// The screen width is divided among the seven columns once the data arrives.
		screenW = ScreenHelper.getScreenWidth(this);
		user = UserHelper.readUserInfo();
		if (user.getGuID() == null) {
			Toast.makeText(this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
			finish();
		}

		// 在签到页面显示出昵称
		mQiandaonickname = (TextView) findViewById(R.id.qiandaonickname);
		String name = user.getNickName();
		// Uses the account name when no nickname is set. The text goes through Html.fromHtml, so
		// any markup in it is rendered.
		if (TextUtils.isEmpty(name)) {
			name = "账户：" + user.getUserName();
		} else {
			name = "昵称：" + user.getNickName();
		}
		mQiandaonickname.setText(Html.fromHtml(name));

		// 签到按钮
		mBtnQiandao = (ImageView) findViewById(R.id.btn_qiandao);
		mBtnQiandao.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.scroll_qiandao);
		// Stays hidden until onFinish has built and sized the calendar.
		scrollView.setVisibility(View.GONE);

		btn_back = (TextView) findViewById(R.id.btn_back);
		tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
		tv_tittle.setText("每日签到");
		btn_back.setOnClickListener(this);
		tv_riqi = (TextView) findViewById(R.id.tv_riqi);
		tv_qiandao = (TextView) findViewById(R.id.tv_qiandao);
		GridView mQianDaori = (GridView) findViewById(R.id.qiandao_grid_ri);
		GridView mQianDaoyi = (GridView) findViewById(R.id.qiandao_grid_yi);
		GridView mQianDaoer = (GridView) findViewById(R.id.qiandao_grid_er);
		GridView mQianDaosan = (GridView) findViewById(R.id.qiandao_grid_san);
		GridView mQianDaosi = (GridView) findViewById(R.id.qiandao_grid_si);
		GridView mQianDaowu = (GridView) findViewById(R.id.qiandao_grid_wu);
		GridView mQianDaoliu = (GridView) findViewById(R.id.qiandao_grid_liu);
		// Grids and header labels are added in the same order, so index i in both lists is the
		// same column. This order must match the column numbers used in onItemClick.
		mQianDaoGridViews = new ArrayList<GridView>();
		mQianDaoGridViews.add(mQianDaori);
		mQianDaoGridViews.add(mQianDaoyi);
		mQianDaoGridViews.add(mQianDaoer);
		mQianDaoGridViews.add(mQianDaosan);
		mQianDaoGridViews.add(mQianDaosi);
		mQianDaoGridViews.add(mQianDaowu);
		mQianDaoGridViews.add(mQianDaoliu);
		exindex = new ArrayList<Integer>();

		TextView tv_ri = (TextView) findViewById(R.id.tv_ri);
		TextView tv_yi = (TextView) findViewById(R.id.tv_yi);
		TextView tv_er = (TextView) findViewById(R.id.tv_er);
		TextView tv_san = (TextView) findViewById(R.id.tv_san);
		TextView tv_si = (TextView) findViewById(R.id.tv_si);
		TextView tv_wu = (TextView) findViewById(R.id.tv_wu);
		TextView tv_liu = (TextView) findViewById(R.id.tv_liu);
		mQianDaoTvTop = new ArrayList<TextView>();
		mQianDaoTvTop.add(tv_ri);
		mQianDaoTvTop.add(tv_yi);
		mQianDaoTvTop.add(tv_er);
		mQianDaoTvTop.add(tv_san);
		mQianDaoTvTop.add(tv_si);
		mQianDaoTvTop.add(tv_wu);
		mQianDaoTvTop.add(tv_liu);

		mTvJifen = (TextView) findViewById(R.id.jifen);

		getQiandaoList();
	}

	private void getQiandaoList() {
		// With no data connection it shows the retry panel and sends nothing.
		if (!NetworkUtils.dataConnected(this)) {
			doNoNetwork();
			return;
		}

		loadnotsuccess.setVisibility(View.GONE);
		mLoadingView.show();
		AsyncHttp http = new AsyncHttp();
		// Timeout in milliseconds: 20000 is twenty seconds.
		http.setTimeout(20000);
		RequestParams requestParams = new RequestParams();
		String guid = user.getGuID();
		String serial_number = FileUtils.getDeviceID(this);
		String security = user.getSecurity();
		String datetime = "" + FileUtils.getCurrentUnixtimestamp();
		String ver = "" + FileUtils.getCurrentVersionCode();
		// Joins guid, serial number, security and timestamp with "&", takes the MD5, appends a
		// fixed suffix and hashes again. commitSign builds the same fields.
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&"
				+ serial_number + "&" + security + "&" + datetime)
				+ "&YOUR_SIGN_KEY");
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("datetime", datetime);
		requestParams.put("ver", ver);
		requestParams.put("token", token);

		http.post("https://api.signin.example/sign/get_sign_month",
				requestParams, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable throwable, String message) {
						super.onFailure(throwable, message);
						doLoadfailed();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish is the one place that builds the page; it reads what onSuccess
						// stored in the fields.
						if (mLoadingView != null && mLoadingView.isShowing()) {
							mLoadingView.hide();
						}
						if (curReqTime != -1) {
							// Fills mQiandaoInfoSubary and exindex, which the width loop and the
							// adapter loop below depend on.
							setQiandaoList();
							SimpleDateFormat sf = new SimpleDateFormat(
									"yyyy-MM-dd");
							// Server seconds are multiplied by 1000 because SimpleDateFormat takes
							// milliseconds.
							String current_day = sf.format(curReqTime * 1000);
							tv_riqi.setText(current_day);

							// Each wide column counts as two units, so width minus 6 is split into
							// exindex.size() + 7 units. Example: width 1080 with one wide column
							// gives 1074 / 8 = 134 per unit with remainder 2.
							int morethenpx = (screenW - 6) % (exindex.size() + 7);
							int cellw = (screenW - 6) / (exindex.size() + 7);
							for (int i = 0; i < mQianDaoGridViews.size(); i++) {
								GridView curGridView = mQianDaoGridViews.get(i);
								TextView curTextView = mQianDaoTvTop.get(i);
								// False unless this column receives one extra pixel below; the tag
								// is later passed to the column's adapter.
								curGridView.setTag(false);
								if (exindex.contains(i)) {
									// In the 1080 example a wide column gets 2 * 134 + 2 / 7 =
									// 268, and one more pixel if its index is below 2 % 7 = 2.
									int w = 2 * cellw + morethenpx / 7;
									if (i < morethenpx % 7) {
										w++;
										curGridView.setTag(true);
									}
									curTextView
											.setLayoutParams(new LinearLayout.LayoutParams(
													w, LinearLayout.LayoutParams.WRAP_CONTENT));
									curGridView
											.setLayoutParams(new LinearLayout.LayoutParams(
													w, LinearLayout.LayoutParams.WRAP_CONTENT));
								} else {
									// A normal column gets one unit; in the example, columns 0 and
									// 1 get 135 and the rest 134.
									int w = cellw + morethenpx / 7;
									if (i < morethenpx % 7) {
										w++;
										curGridView.setTag(true);
									}
									curTextView
											.setLayoutParams(new LinearLayout.LayoutParams(
													w, LinearLayout.LayoutParams.WRAP_CONTENT));
									curGridView
											.setLayoutParams(new LinearLayout.LayoutParams(
													w, LinearLayout.LayoutParams.WRAP_CONTENT));
								}
							}

							// 设置每个星期几的适配器
							for (int j = 0; j < mQianDaoGridViews.size(); j++) {
								GridView curGridView = mQianDaoGridViews.get(j);
								QiandaoAdapter curAdapter = new QiandaoAdapter(
										 UserQiandaoActivity.this,
										mQiandaoInfoSubary.get(j),
										(Boolean) (curGridView.getTag()), exindex.contains(j),
										mTodayQiandaoInfo.getId());
								adapters.add(curAdapter);
								curGridView.setAdapter(curAdapter);
								curGridView.setOnItemClickListener( UserQiandaoActivity.this);
							}
							setjifen();
							scrollView.setVisibility(View.VISIBLE);
						} else {
							doLoadfailed();
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// An empty body leaves curReqTime unchanged, so onFinish decides based on
						// the earlier value.
						if (TextUtils.isEmpty(content)) {
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.has("status")) {
								String status = jsonObject.getString("status");
								if ("1".equals(status)) {
									if (jsonObject.has("datetime")) {
										curReqTime = jsonObject
												.getLong("datetime");
									}
									// Reset so that a response without "sign" gives an empty list
									// instead of the previous month's days.
									qiandaodays = new ArrayList<Integer>();
									if (jsonObject.has("sign")) {
										JSONArray signs = jsonObject
												.getJSONArray("sign");
										qiandaodays = new ArrayList<Integer>();
										for (int i = 0; i < signs.length(); i++) {
											JSONObject daydata = signs
													.getJSONObject(i);
											if (daydata.has("day")) {
												qiandaodays.add(daydata
														.getInt("day"));
											}
										}
									}

									// optJSONObject gives null when "calendar" is absent;
									// setQiandaoList then leaves image lists unset.
									calendarjson= jsonObject.optJSONObject("calendar");

									if (jsonObject.has("ad")) {
										JSONObject adjson = jsonObject
												.getJSONObject("ad");
										if (adjson.has("picurl")) {
											mPicUrl = adjson.getString("picurl");
											if (adjson.has("linkurl")) {
												mLinkUrl = adjson
														.getString("linkurl");
											}
										}
									}
								} else if ("-8".equals(status)) {
									Intent intent = new Intent(
											UserQiandaoActivity.this,
											LoginActivity.class);
									startActivity(intent);
									UserHelper.clear(UserQiandaoActivity.this);
									finish();
								}
							}

							// optInt gives 0 when "integral" is absent. It is read for any parsed
							// response, whatever the status.
							jifen = jsonObject.optInt("integral");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void setjifen() {
		mTvJifen.setText("积分：" + jifen);
	}

	/**
	 * Builds the flat month list from curReqTime, qiandaodays and calendarjson, pads it to full
	 * weeks, then splits it into seven columns and marks which columns need double width.
	 */
	protected void setQiandaoList() {
		mQiandaoInfos = new ArrayList<QiandaoInfo>();
		mQiandaoInfoSubary = new ArrayList<ArrayList<QiandaoInfo>>();

		// 当月天数
		int curMothDays = DatetimeUtil.getDaysByTime(curReqTime * 1000);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(curReqTime * 1000);
		int curDayOfMoth = calendar.get(Calendar.DAY_OF_MONTH);

		monthFirstDayDayofWeek = DatetimeUtil
				.getMonthFirstDayDayofWeek(curReqTime * 1000);
		int monthLastDayDayofWeek = DatetimeUtil
				.getMonthLastDayDayofWeek(curReqTime * 1000);
		// 将每天的状态加入到list中
		for (int i = 1; i <= curMothDays; i++) {
			QiandaoInfo qiandaoInfo = new QiandaoInfo();
			qiandaoInfo.setId("" + i);
			qiandaoInfo.setStateTime("" + i);
			// Earlier days get one of two codes depending on whether they are in qiandaodays.
			// Today gets 5473 if signed, otherwise 4196. Later days get 5475.
			if (i < curDayOfMoth) {
				if (qiandaodays.contains(i)) {
					qiandaoInfo
							.setQiandaoState(5473);
				} else {
					qiandaoInfo.setQiandaoState(5474);
				}
			} else if (i == calendar.get(Calendar.DAY_OF_MONTH)) {
				if (qiandaodays.contains(i)) {
					qiandaoInfo
							.setQiandaoState(5473);
				} else {
					qiandaoInfo
							.setQiandaoState(4196);
				}
				// 保存当天的签到信息状态
				mTodayQiandaoInfo = qiandaoInfo;
				// When the server already lists today as signed, the button is disabled as the
				// calendar is built.
				if (hasqiandao()) {
					setHasqiandao();
				}
			} else {
				qiandaoInfo.setQiandaoState(5475);
			}
			if (calendarjson != null) {
				// Keys are day numbers as strings, such as "7". A day with no entry keeps no image
				// list from here.
				JSONArray curDayImagesJson = calendarjson.optJSONArray(""+i);
				if (curDayImagesJson != null) {
					ArrayList<String> imageurls = new ArrayList<String>();
					for (int j = 0; j < curDayImagesJson.length(); j++) {
						imageurls.add(curDayImagesJson.optString(j));
					}
					qiandaoInfo.setImageUrls(imageurls);
				}
				
			}
			mQiandaoInfos.add(qiandaoInfo);
		}

		// 将首周和末周的空位补全
		for (int i = 0; i < monthFirstDayDayofWeek - 1; i++) {
			QiandaoInfo qiandaoInfo = new QiandaoInfo();
			qiandaoInfo.setId("-1");
			qiandaoInfo.setStateTime("");
			mQiandaoInfos.add(0, qiandaoInfo);
		}
		// Pads the end so the last day's weekday column is followed by blanks up to column 6.
		for (int i = 0; i < 7 - monthLastDayDayofWeek; i++) {
			QiandaoInfo qiandaoInfo = new QiandaoInfo();
			qiandaoInfo.setId("-1");
			qiandaoInfo.setStateTime("");
			mQiandaoInfos.add(qiandaoInfo);
		}
		if (mQiandaoInfos == null || mQiandaoInfos.size() == 0) {
			return;
		}

		// Recreated on each load; onFinish adds one adapter per column in order.
		adapters = new ArrayList<QiandaoAdapter>();
		// 按列分割
		for (int i = 0; i < mQianDaoGridViews.size(); i++) {
			ArrayList<QiandaoInfo> curQiandaoInfos = new ArrayList<QiandaoInfo>();
			for (int j = 0; j < mQiandaoInfos.size(); j++) {
				// Column i takes every seventh entry starting at index i, so each entry's row is
				// its flat index / 7.
				if (j % 7 == i) {
					curQiandaoInfos.add(mQiandaoInfos.get(j));
					// A column with any day having more than two images is recorded once in
					// exindex and later drawn at double width.
					if (mQiandaoInfos.get(j).getImageUrls().size() > 2 && !exindex.contains(i) ) {
						exindex.add(i);
					}
				}
			}
			mQiandaoInfoSubary.add(curQiandaoInfos);
		}
		// Posted so the scroll runs after layout, returning the view to the top.
		scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollTo(0, 0);			
				}
			});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getQiandaoList();
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_qiandao:
			if (mTodayQiandaoInfo != null) {
				if (!hasqiandao()) {
					// Converts today's day into a flat index. Example: day 10 with first-day value
					// 3 gives 9 + 2 = 11, and 11 % 7 = 4 selects the column-4 adapter.
					int index = Integer.parseInt(mTodayQiandaoInfo.getId()) - 1
							+ (monthFirstDayDayofWeek - 1);
					BaseAdapter adapter = adapters.get(index%7);
					commitSign(adapter);
				}
			} else {
				LogHelper.trace("签到失败，当天的签到信息对象为空");
			}

			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Result code 63 is sent to the caller on every back press from this screen.
		setResult(63, intent);
		super.onBackPressed();
	}

	/**
	 * Sends the sign-in request with the same signed fields as getQiandaoList. On success it
	 * updates today's state, the button, the points and the given column adapter.
	 */
	private void commitSign(final BaseAdapter adapter) {
		if (!NetworkUtils.dataConnected(this)) {
			// Without a connection only a toast is shown; nothing is retried.
			Toast.makeText(this, "无网络连接，请检查您的网络", Toast.LENGTH_SHORT).show();
			return;
		}
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20000);
		RequestParams requestParams = new RequestParams();
		String guid = user.getGuID();
		String serial_number = FileUtils.getDeviceID(this);
		String security = user.getSecurity();
		String datetime = "" + FileUtils.getCurrentUnixtimestamp();
		String ver = "" + FileUtils.getCurrentVersionCode();
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&"
				+ serial_number + "&" + security + "&" + datetime)
				+ "&YOUR_SIGN_KEY");
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("datetime", datetime);
		requestParams.put("ver", ver);
		requestParams.put("token", token);

		http.post("https://api.signin.example/sign/add_sign", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable throwable, String message) {
						super.onFailure(throwable, message);
					}

					@Override
					public void onFinish() {
						super.onFinish();

					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (TextUtils.isEmpty(content)) {
							return;
						}

						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.has("status")) {
								String status = jsonObject.getString("status");
								if ("1".equals(status)) {
									// Sets the state that hasqiandao checks. notifyDataSetChanged
									// below then redraws today's cell in its column.
									mTodayQiandaoInfo
											.setQiandaoState(5473);
									setHasqiandao();
									// The response's integral replaces the shown points; it
									// becomes 0 if the field is missing.
									jifen = jsonObject.optInt("integral");
									adapter.notifyDataSetChanged();
									setjifen();
								} else if ("-8".equals(status)) {
									Intent intent = new Intent(
											UserQiandaoActivity.this,
											LoginActivity.class);
									startActivity(intent);
									UserHelper.clear(UserQiandaoActivity.this);
									finish();
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Disables the button and swaps its image. It also stores today's date from the device clock
	 * in the saved user record and sets result code 992.
	 */
	private void setHasqiandao() {
		mBtnQiandao.setEnabled(false);
		mBtnQiandao.setImageResource(R.drawable.yiqiandaobtn_03);
		XLUser user = UserHelper.readUserInfo();
		long timeMillis = System.currentTimeMillis();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		String qiandaoday = sf.format(timeMillis);
		user.setLastQiandaoLocalday(qiandaoday);
		UserHelper.writeUserInfo(user);
		setResult(992);
	}

	/**
	 * Today counts as signed only when its state is 5473. mTodayQiandaoInfo must be non-null
	 * before this is called.
	 */
	private boolean hasqiandao() {
		return 5473 == mTodayQiandaoInfo
				.getQiandaoState();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			int position, long id) {
		// Today's day of month comes from the server time, so it matches the ids set in
		// setQiandaoList.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(curReqTime * 1000);
		int column = 0;
		// Maps the tapped grid to its column; the order matches the lists built in init.
		switch (parent.getId()) {
		case R.id.qiandao_grid_ri:
			column = 0;
			break;
		case R.id.qiandao_grid_yi:
			column = 1;
			break;
		case R.id.qiandao_grid_er:
			column = 2;
			break;
		case R.id.qiandao_grid_san:
			column = 3;
			break;
		case R.id.qiandao_grid_si:
			column = 4;
			break;
		case R.id.qiandao_grid_wu:
			column = 5;
			break;
		case R.id.qiandao_grid_liu:
			column = 6;
			break;
		default:
			break;
		}

		// Row position * 7 + column rebuilds the flat index. A sign-in is sent only when the
		// tapped cell is today, and blank cells with id -1 never match.
		if (mQiandaoInfos.get(position * 7 + column).getId()
				.equals("" + calendar.get(Calendar.DAY_OF_MONTH))) {
			if (mTodayQiandaoInfo != null) {
				if (!hasqiandao()) {
					commitSign((BaseAdapter) parent.getAdapter());
				}
			} else {
				LogHelper.trace("签到失败，当天的签到信息对象为空");
			}
		}
	}
}
