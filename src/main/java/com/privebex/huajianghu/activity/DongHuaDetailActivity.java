/*
 * Shows one animation series' detail page: a header with title, play and comment counts, a
 * description and a blurred banner, above a list of its episodes. onCreate reads the series id
 * from the intent and calls loadVedioJDList, which posts it to the server. onSuccess decodes the
 * reply into mDonghua, and onFinish then fills the header and list from it or shows the retry
 * view. Tapping an episode opens the player, clears that episode's unread badge and records it as
 * seen in the local database.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.VedioJDListAdapter;
import com.privebex.huajianghu.db.VideoUpdateRecordsDB;
import com.privebex.huajianghu.model.DongHua;
import com.privebex.huajianghu.model.DongHuaInfo;
import com.privebex.huajianghu.model.DongHuaJD;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.utils.BindFastblurLoadCallBack;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.HuajianghuApplication;

public class DongHuaDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView mListView;
	private BitmapUtils bitmapUtils;
	private ImageView banner;
	private VedioJDListAdapter mChannelAdapter;
	/**
	 * Series id taken from the "toshowchannel" extra and sent as category_id. Without it the
	 * activity closes at once.
	 */
	private String mChannel;
	private TextView btn_back;// 返回键
	private TextView summery, donghuaname, viewcount, commentcount;
	private CustomLoadingView mLoadingView;
	private View loadnotsuccess;
	/**
	 * True from the request's onStart until its onFinish. While it is set, loadVedioJDList does
	 * nothing, so repeated taps on the retry view don't stack requests.
	 */
	private boolean isStartGetData;
	private TextView tip1;
	private TextView tip2;

	/**
	 * Last series decoded successfully. It is never cleared, so a later failed reload keeps
	 * showing the earlier data instead of the failure view.
	 */
	private DongHua mDonghua;
	private ImageView vedioicon;

	private ImageView static_loading;

	private TextView expendsummary;
	/**
	 * False while the description is collapsed. The first tap on expendsummary expands it.
	 */
	private boolean isExpandable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vedio_channel);
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_auto_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_auto_icon);

		mListView = (ListView) findViewById(R.id.vediojdlist);

		// The header scrolls with the episode list. Because it is added as a list header, it
		// shifts adapter positions, which onItemClick has to handle.
		View headerView = LayoutInflater.from(DongHuaDetailActivity.this)
				.inflate(R.layout.activity_vedio_channel_header, null);
		summery = (TextView) headerView.findViewById(R.id.summery);
		donghuaname = (TextView) headerView.findViewById(R.id.name);
		viewcount = (TextView) headerView.findViewById(R.id.viewcount);
		commentcount = (TextView) headerView.findViewById(R.id.commentcount);
		expendsummary = (TextView) headerView.findViewById(R.id.expendsummary);
		expendsummary.setOnClickListener(this);
		mListView.addHeaderView(headerView);
		btn_back = (TextView) findViewById(R.id.btn_back);
		// 设置返回按钮监听事件
		btn_back.setOnClickListener(this);
		banner = (ImageView) headerView.findViewById(R.id.vediochannelbg);
		vedioicon = (ImageView) headerView.findViewById(R.id.vedioicon);

		mListView.setOnItemClickListener(this);
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);

		loadnotsuccess.setOnClickListener(this);
		// Listeners are already attached above, but with no series id there is nothing to load, so
		// the activity finishes before any request.
		mChannel = getIntent().getStringExtra("toshowchannel");
		if (mChannel == null) {
			finish();
			return;
		}

		// From KitKat on, the status bar is made translucent and content draws under it. The back
		// button's top margin is then pushed down by the system status bar height so it isn't
		// covered. If that dimension is missing or zero, the bar stays opaque.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int resourceId = getResources().getIdentifier("status_bar_height",
					"dimen", "android");
			if (resourceId > 0) {
				int result = getResources().getDimensionPixelSize(resourceId);
				if (result > 0) {
					Window win = getWindow();
					// 透明状态栏
					win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

					// Assumes btn_back sits inside a RelativeLayout; other parent params would
					// fail this cast.
					RelativeLayout.LayoutParams linear = (RelativeLayout.LayoutParams) btn_back
							.getLayoutParams();
					linear.topMargin = result;
					btn_back.setLayoutParams(linear);
				}
			}
		}
		loadVedioJDList();

	}

	private void loadVedioJDList() {
		// Any earlier error view is hidden first, so a retry starts from a clean screen.
		loadnotsuccess.setVisibility(View.GONE);
		if (!isStartGetData) {
			if (!NetworkUtils.dataConnected(this)) {
				doNoNetwork();
			} else {
				mLoadingView.show();
				AsyncHttp http = new AsyncHttp();
				// 超时时间为10秒
				http.setTimeout(10000);
				// 参数的添加和网络请求
				RequestParams requestParams = new RequestParams(FileUtils.getCommonParams(DongHuaDetailActivity.this));
				requestParams.put("category_id", mChannel);
                // The token is added after category_id, so it is set once all request params are
                // present.
                FileUtils.setPostToken(requestParams);
				http.post("https://api.mobile.app.example/anime/get_one_anime",
						requestParams, new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
								error.printStackTrace();
								LogHelper.trace(content);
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
								if (mLoadingView != null
										&& mLoadingView.isShowing()) {
									mLoadingView.hide();
								}

								// The UI is built only from what onSuccess stored. A bad status,
								// missing data or a parse exception leaves mDonghua null on a
								// first load, and the failure view is shown.
								if (mDonghua != null) {
									mChannelAdapter = new VedioJDListAdapter(DongHuaDetailActivity.this,mDonghua.getJDs());
									mListView.setAdapter(mChannelAdapter);
									bitmapUtils.display(banner,mDonghua.getmInfo().getAnime_icon(),new BindFastblurLoadCallBack(vedioicon,8,10));
									donghuaname.setText(mDonghua.getmInfo().getTitle());
									viewcount.setText("播放量：" + FileUtils.getShowNumWithFormateYiorWan(mDonghua.getmInfo().getPlaycount()));
									commentcount.setText("湖　言：" + FileUtils.getShowNumWithFormateYiorWan(mDonghua.getmInfo().getAll_count()) + "条");
									summery.setText(mDonghua.getmInfo().getAnime_desc());
									// The adapter was just created with this list, so this mainly
									// forces a redraw after the header fields change.
									mChannelAdapter.notifyDataSetChanged();
								} else {
									doLoadfailed();
								}
							}

							@Override
							public void onFailure(Throwable t) {
								super.onFailure(t);
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								// Only status "1" with a data object counts as success. If desc or
								// movies is absent, the decoders receive null and throw. The catch
								// below logs that and leaves mDonghua as it was.
								if (!TextUtils.isEmpty(content)) {
									try {
										JSONObject jsonObject = new JSONObject(content);
										if (jsonObject.has("status")
												&& jsonObject.getString("status").equals("1") && jsonObject.has("data")) {
											JSONObject donghauObject = jsonObject.optJSONObject("data");
											if (donghauObject != null) {
												DongHua donghua = new DongHua();
												JSONObject donghuadescJsonObject = donghauObject.optJSONObject("desc");
												DongHuaInfo donghuaInfo = decodeDongHuainfo(donghuadescJsonObject);
												donghua.setmInfo(donghuaInfo);
												JSONArray moviesJsonObject = donghauObject.optJSONArray("movies");
												ArrayList<DongHuaJD> donghuaJDs = decodeDongHuaJDs(moviesJsonObject);
												donghua.setmJD(donghuaJDs);
												// Assigned only after both parts decode, so onFinish
												// never sees a half-built series.
												mDonghua = donghua;
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
										LogHelper.trace(content+ "内容错误!!!!!!!");
									}
								} else {
									LogHelper.trace("内容为空！！！");
								}
							}

						});
			}
		}
	}

	/**
	 * Decodes each movie object into an episode. The opt getters give 0, "" or false for missing
	 * keys, so absent fields never throw. An empty array gives an empty list. A null array or a
	 * non-object element throws to the caller.
	 */
	protected ArrayList<DongHuaJD> decodeDongHuaJDs(JSONArray moviesJson) {
		ArrayList<DongHuaJD> dongHuaJDs = new ArrayList<DongHuaJD>();
		for (int i = 0; i < moviesJson.length(); i++) {
			JSONObject curJsonObject = moviesJson.optJSONObject(i);
			DongHuaJD dongHuaJD = new DongHuaJD();
			dongHuaJD.setAll_count(curJsonObject.optLong("all_count"));
			dongHuaJD.setAllpart(curJsonObject.optInt("allpart"));
			dongHuaJD.setAnime_banner(curJsonObject.optString("anime_banner"));
			dongHuaJD.setComment_category_id(curJsonObject
					.optString("comment_category_id"));

			dongHuaJD.setFirecount(curJsonObject.optInt("firecount"));
			dongHuaJD.setId(curJsonObject.optString("id"));
			dongHuaJD.setParent(curJsonObject.optString("parent"));
			dongHuaJD.setPlaycount(curJsonObject.optLong("playcount"));
			dongHuaJD.setReview_count(curJsonObject.optInt("review_count"));
			dongHuaJD.setStatus(curJsonObject.optString("status"));
			dongHuaJD.setTag_id(curJsonObject.optString("tag_id"));
			dongHuaJD.setTag_text(curJsonObject.optString("tag_text"));
			dongHuaJD.setTitle(curJsonObject.optString("title"));

			dongHuaJD.setUpdate_part(curJsonObject.optInt("update_part"));
			dongHuaJD.setUpdate_time(curJsonObject.optString("update_time"));
			dongHuaJD.setEnd(curJsonObject.optBoolean("is_complete"));

			// The unread count is looked up by parent and episode id. Any database error is
			// swallowed and the badge keeps its default, so one bad lookup doesn't drop the
			// episode.
			try {
				// 查询未读条数
				VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(HuajianghuApplication.getContext());
				int curJDcount = db.getdongmanjdredpointcount(dongHuaJD.getParent(), dongHuaJD.getId());
				dongHuaJD.setBadgenum(curJDcount);
			} catch (Exception e) {
			}
			dongHuaJDs.add(dongHuaJD);
		}
		return dongHuaJDs;
	}

	/**
	 * Copies the desc fields into a DongHuaInfo using opt getters, so missing keys become 0, "" or
	 * false. A null json throws, which onSuccess catches.
	 */
	protected DongHuaInfo decodeDongHuainfo(JSONObject json) {
		DongHuaInfo donghuaInfo = new DongHuaInfo();
		donghuaInfo.setId(json.optString("id"));
		donghuaInfo.setAll_count(json.optInt("all_count"));
		donghuaInfo.setAllpart(json.optInt("allpart"));
		donghuaInfo.setAnime_background(json.optString("anime_background"));
		donghuaInfo.setAnime_banner(json.optString("anime_banner"));
		donghuaInfo.setAnime_desc(json.optString("anime_desc"));
		donghuaInfo.setAnime_icon(json.optString("anime_icon"));
		donghuaInfo.setAnime_index(json.optString("anime_index"));
		donghuaInfo.setAnime_type(json.optString("anime_type"));
		donghuaInfo.setComment_category_id(json.optString("comment_category_id"));
		donghuaInfo.setFirecount(json.optInt("firecount"));
		donghuaInfo.setIs_cache(json.optBoolean("is_cache"));
		donghuaInfo.setParent(json.optString("parent"));
		donghuaInfo.setPlaycount(json.optInt("playcount"));
		donghuaInfo.setReview_count(json.optInt("review_count"));
		donghuaInfo.setTag_id(json.optString("tag_id"));
		donghuaInfo.setTag_text(json.optString("tag_text"));
		donghuaInfo.setTitle(json.optString("title"));
		donghuaInfo.setUpdate_part(json.optInt("update_part"));
		return donghuaInfo;

	}

	/**
	 * Called without sending any request. The error view is made visible, and tapping it runs
	 * loadVedioJDList again through onClick.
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
	 * Same retry view as doNoNetwork, with a different image and text. It is shown when a request
	 * finishes without a decoded series.
	 */
	private void doLoadfailed() {

		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		{
			static_loading.setBackgroundResource(R.drawable.selector_no_content);
			tip1.setText("未获取到内容");
			tip2.setText("点击页面刷新");
			loadnotsuccess.setVisibility(View.VISIBLE);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		int realposition;
		try {
			realposition = (Integer) parent.getAdapter().getItem(position);
			if (realposition < 0) {
				return;
			}
		} catch (Exception e) {
			return;
		}

		// 切换界面，去播放视频
		Intent playintent = new Intent(this, TVVideoPlayerActivity.class);
		playintent.putExtra("dongmanid", mDonghua.getmInfo().getId());
		playintent.putExtra("currentJDid", mDonghua.getJDs().get(realposition).getId());
		startActivity(playintent);
		// The badge is cleared in memory and the list redrawn at once. The database write below
		// runs on its own thread so the click handler isn't blocked by it.
		mDonghua.getJDs().get(realposition).setBadgenum(0);
		mChannelAdapter.notifyDataSetChanged();
		// The anonymous Runnable needs a final copy of the index.
		final int finalRealposition = realposition;
		new Thread(new Runnable() {
			@Override
			public void run() {
				VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
						HuajianghuApplication.getContext());
				db.setDongmanJDHasSee(mDonghua.getJDs().get(finalRealposition)
						.getParent(), mDonghua.getJDs().get(finalRealposition)
						.getId());
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			loadVedioJDList();
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		// Toggles the description between 3 lines and 100 lines. The button text and isExpandable
		// flip together, so the label always names the next action.
		case R.id.expendsummary:
			if (isExpandable) {
				expendsummary.setText("展开全文");
				summery.setMaxLines(3);
				isExpandable = false;
			} else {
				expendsummary.setText("收起全文");
				summery.setMaxLines(100);
				isExpandable = true;
			}
			break;
		}
	}
}
