/*
 * Shows the episodes of one season as a grid and lets the user queue an episode for offline
 * caching. The season arrives either ready-made in the launching intent's bundle or is fetched by
 * id through getJdateInJD. After that, initData builds the grid and registers the activity as an
 * observer of the shared DownloadManager. A tap on an uncached episode starts a chain of
 * asynchronous requests: doDownLoadvedio, then decodecontent, getNewestCacheurlAndCache,
 * getNewestCacheurl and getCacheurlAndCache. Each step calls the next from its success callback,
 * and every failure dismisses the loading dialog with a numbered toast. The chain ends with
 * addNewDownload, and later download progress flows back through update, which keeps the grid's
 * cache states current.
 */
package com.privebex.huajianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.CacheListGridviewAdapter;
import com.privebex.huajianghu.download.CacheState;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.model.TokenInfo;
import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.model.XLbaseVedioInfo;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.AccessTokenHelper;
import com.privebex.huajianghu.utils.ChannelUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.views.DialogLoading;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back and progress buttons, the item listener for the grid,
 * and an Observer of the download manager.
 */
public class MyCacheGridActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Observer {
	private TextView tv_toptittle;
	private TextView btn_back;
	private GridView mJuJiGridview;
	/**
	 * The season whose episodes fill the grid; onItemClick, update and getCacheurlAndCache all
	 * index into its episode list, so it must be set before initData runs.
	 */
	private XLJD mXLJD;
	private CacheListGridviewAdapter adapter;
	/**
	 * Stays null until a season is available; onDestroy checks it before unregistering for that
	 * reason.
	 */
	private DownloadManager mManager;
	private Button llmprogress;
	private DialogLoading dialogLoading;
	/**
	 * The last episode that carried full detail info; it is handed to the adapter and is separate
	 * from the mXlVedio parameters of the request methods below.
	 */
	private XLVedio mXlVedio;
	/**
	 * Directory prefix for cached files, ending in a slash; it is only assigned once external
	 * storage is confirmed mounted.
	 */
	private String target = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycache_grid);
		// Without mounted external storage the activity shows a toast and returns before any view
		// is bound, leaving every field null.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "无外部存储设备", Toast.LENGTH_SHORT).show();
			return;
		}
		target = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghuvedio/";

		initView();
		try {

			// Any exception from this call is swallowed so that creation continues.
			AppManager.getAppManager().finishActivity(MyCacheGridActivity.class, this);
		} catch (Exception e3) {
		}

		Intent intent2get = getIntent();
		Bundle bundle2get = intent2get.getBundleExtra("bundle");
		if (bundle2get != null)
			mXLJD = (XLJD) bundle2get.get("currentJD");
		// With no season in the bundle, the progress button is hidden and the season is loaded by
		// the "rejdid" extra, passing an empty episode id; if that extra is absent too, the grid
		// stays empty.
		if (mXLJD == null) {
			llmprogress.setVisibility(View.GONE);
			String mjid = getIntent().getStringExtra("rejdid");
			if (mjid != null)
				getJdateInJD(mjid, "");
		} else {
			// The manager is fetched before initData because initData asks it for each episode's
			// cache state; the observer is added last, once the adapter that update refreshes
			// exists.
			mManager = DownloadService.getDownloadManager(this);
			initData();
			mManager.addObserver(this);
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

	/*
	 * 获取JD下的videos
	 * 
	 * @param jD_Request_ID 季度的id
	 * 
	 * @param j_Request_ID 某集的id
	 */
	public void getJdateInJD(String jD_Request_ID, String j_Request_ID) {
		// Does nothing at all when there is no data connection; no toast is shown on this path.
		if (NetworkUtils.dataConnected(this)) {
			String ver = FileUtils.getCurrentVersionCode() + "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String quarter_id = jD_Request_ID;
			String anime_id = j_Request_ID;
			// The token is MD5 of MD5(datetime&ver&quarter_id&anime_id) with a fixed suffix
			// appended; for example, ver "5", quarter "12" and an empty anime id hash "T&5&12&"
			// for a timestamp T.
			String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime + "&" + ver + "&" + quarter_id + "&" + anime_id)
					+ "YOUR_API_SECRET");
			AsyncHttp asyncHttp = new AsyncHttp();
			asyncHttp.setTimeout(20 * 1000);
			RequestParams paramsRequest = new RequestParams();
			paramsRequest.put("datetime", datetime);
			paramsRequest.put("quarter_id", quarter_id);
			paramsRequest.put("anime_id", anime_id);
			paramsRequest.put("ver", ver);
			paramsRequest.put("token", token);
			paramsRequest.put("channel_id", ChannelUtil.getChannel(this));
			paramsRequest.put("serial_number", FileUtils.getDeviceID(this));
			// The callbacks run asynchronously, so fields set here are only visible after onCreate
			// has returned.
			asyncHttp.post("https://api.app.example/anime/get_anime_episode", paramsRequest, new AsyncHttpResponseHandler() {
				private ArrayList<XLVedio> currentJDvedios;

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					error.printStackTrace();

					LogHelper.trace(content);
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// An empty body, a status other than "1", or a parse exception all end
					// silently, with only a stack trace for the last.
					if (!TextUtils.isEmpty(content)) {
						try {
							JSONObject jsoncontent = new JSONObject(content);
							if (jsoncontent.has("status")) {
								if (jsoncontent.getString("status").equals("1")) {
									// setCurrentJD replaces mXLJD with a new season object built
									// from "current_quarter" before the episodes are attached to
									// it.
									if (jsoncontent.has("current_quarter"))
										setCurrentJD(jsoncontent);
									if (jsoncontent.has("data")) {
										JSONObject dataObject = jsoncontent.getJSONObject("data");
										if (dataObject.has("movies")) {
											JSONArray videosarray = dataObject.getJSONArray("movies");
											if (videosarray.length() != 0) {
												// The list is only created when "movies" is
												// non-empty, so it stays null otherwise, and
												// setVedios would then receive null.
												currentJDvedios = new ArrayList<XLVedio>();
												for (int i = 0; i < videosarray.length(); i++) {
													XLVedio mVedio = new XLVedio();

													// Position is the raw index in the server array,
													// taken before any hidden entries are removed by
													// initData.
													mVedio.setPositionInJD(i);
													JSONObject item = videosarray.getJSONObject(i);
													try {
														mVedio.setvId(item.getString("id"));
														mVedio.setvName(item.getString("title"));
														mVedio.setShowNews(item.optString("shownews"));
														mVedio.setvNum(item.optString("titlenum"));
														mVedio.setSuoshuJD_ID(item.getString("classid"));
														mVedio.setEvIconUrl(item.optString("thumburl"));
														if (item.has("titlesub")) {
															mVedio.setSubTitle(item.getString("titlesub"));
														}
														mVedio.setIshide(item.optInt("ishide"));
													} catch (Exception e) {
													}
													XLbaseVedioInfo mXLbaseInfo = new XLbaseVedioInfo();
													try {
														mXLbaseInfo.setvDescription(item.getString("flashintro"));
														mXLbaseInfo.setVfileid(item.getString("fileid"));
														mXLbaseInfo.setvAuthor(item.getString("author"));
														mXLbaseInfo.setvType(item.getString("animetype"));
														mXLbaseInfo.setvDuration(item.getString("animelength"));
														mXLbaseInfo.setvIconUrl(item.getString("thumburl"));
														mXLbaseInfo.setvZanNum(item.getString("top"));
														mXLbaseInfo.setvPublishtime(item.getString("datetime"));
														mXLbaseInfo.setCommentCategoryID(item.getString("comment_category_id"));
													} catch (Exception e) {
														// Any missing detail field drops the whole detail
														// object, so an episode has either complete info or
														// none.
														mXLbaseInfo = null;
													}
													mVedio.setVedioInfo(mXLbaseInfo);
													// Because the loop overwrites it, mXlVedio ends up
													// as the last episode in the array that had complete
													// info.
													if (mXLbaseInfo != null)
														mXlVedio = mVedio;

													try {
														// mManager is still null on the first load from this
														// path, so the resulting exception leaves the cache
														// state unset until initData fills it in.
														CacheState mstate = mManager.getCurVedioDownloadstate(mVedio.getSuoshuJD_ID(), mVedio.getvId());
														mVedio.setCacheState(mstate);
													} catch (Exception e) {
													}
													currentJDvedios.add(mVedio);

												}
											}
										}

										// The grid is built only when a season was parsed and at
										// least one episode had full info; otherwise nothing is
										// shown.
										if (mXLJD != null && mXlVedio != null) {
											mXLJD.setVedios(currentJDvedios);
											mManager = DownloadService.getDownloadManager(MyCacheGridActivity.this);
											initData();
											mManager.addObserver(MyCacheGridActivity.this);
										}
									}
								}

							}
						} catch (Exception e) {

							e.printStackTrace();
						}

					}
				}
			});
		}
	}

	/*
	 * 设置当前季数
	 */
	private void setCurrentJD(JSONObject jsoncontent) {
		try {

			JSONObject jd_json = jsoncontent.getJSONObject("current_quarter");
			// Any missing required key aborts the rest silently, leaving a partly filled season
			// object in mXLJD.
			mXLJD = new XLJD();
			String xlJD_Id = jd_json.getString("id");
			mXLJD.setJD_ID(xlJD_Id);
			mXLJD.setJD_name(jd_json.getString("title"));
			if (jd_json.has("allpart"))
				mXLJD.setVedioCount(Integer.valueOf(jd_json.getString("allpart")));
			if (jd_json.has("update_part"))
				mXLJD.setCurVedioCount(jd_json.getString("update_part"));
			mXLJD.setCoverURL(jd_json.getString("coverurl"));
			mXLJD.setTime(jd_json.getString("time"));
			// optBoolean yields false when "is_cache" is absent.
			mXLJD.setCanCache(jd_json.optBoolean("is_cache"));
		} catch (Exception e) {

		}
	}

	private void initData() {
		// Removes hidden episodes from the shared list in place while reading cache states for the
		// rest; mXlVedio is picked before the hide test, so a hidden entry can still become the
		// adapter's reference episode.
		for (int i = 0; i < mXLJD.getVedios().size(); i++) {
			{
				if (mXLJD.getVedios().get(i).getVedioInfo() != null)
					mXlVedio = mXLJD.getVedios().get(i);
				if (mXLJD.getVedios().get(i).getIshide() == 1) {
					// Decrementing i after the removal keeps the next entry from being skipped:
					// with [a, hidden b, c], removing b at i=1 sets i to 0, and the loop's
					// increment then reaches c at index 1.
					mXLJD.getVedios().remove(i);
					i--;
					continue;
				}
				CacheState mstate = mManager.getCurVedioDownloadstate(mXLJD.getVedios().get(i).getSuoshuJD_ID(), mXLJD.getVedios().get(i).getvId());
				mXLJD.getVedios().get(i).setCacheState(mstate);
			}
		}
		// The adapter is given the same list that update later mutates, so notifyDataSetChanged is
		// enough to refresh it.
		adapter = new CacheListGridviewAdapter(this, mXLJD.getVedios(), mXlVedio);
		mJuJiGridview.setAdapter(adapter);
		mJuJiGridview.setOnItemClickListener(this);
	}

	private void initView() {
		tv_toptittle = (TextView) findViewById(R.id.tv_toptittle);
		tv_toptittle.setText("选择缓存分集");
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		mJuJiGridview = (GridView) findViewById(R.id.list_juji);
		llmprogress = (Button) findViewById(R.id.llcache_progressbar);
		llmprogress.setOnClickListener(this);
		// The loading dialog is created once here and shown by doDownLoadvedio; every later step
		// of the request chain is responsible for dismissing it.
		dialogLoading = new DialogLoading(this, R.style.loading_dialog);
		dialogLoading.setDialogText("请求中...");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.onBackPressed();
			break;
		// Opens the cache list screen; this button is hidden when the season had to be fetched by
		// id.
		case R.id.llcache_progressbar:
			Intent intentcache = new Intent(this, MyCacheActivity.class);
			startActivity(intentcache);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		XLVedio xl = mXLJD.getVedios().get(position);
		// Only an episode with no cache state starts a download; any other state just reports that
		// it is already in the cache list.
		if (xl.getCacheState() == CacheState.CacheState_NONE) {

			// 网络状态判断
			if (NetworkUtils.dataConnected(MyCacheGridActivity.this)) {
				// 3g
				try {
					// On a non-Wi-Fi connection, downloading needs the "isDownLoadIn3g"
					// preference, which defaults to false; any exception in this check is ignored
					// and the download proceeds.
					if (!NetworkUtils.isWify(MyCacheGridActivity.this)) {
						SharedPreferences sharedPreferences = MyCacheGridActivity.this.getSharedPreferences("config", Context.MODE_PRIVATE);
						boolean isDownLoadIn3g = sharedPreferences.getBoolean("isDownLoadIn3g", false);
						if (!isDownLoadIn3g) {
							Toast toast = Toast.makeText(MyCacheGridActivity.this, "亲，您设置了非Wifi状态，不允许下载哦！", Toast.LENGTH_LONG);
							toast.show();
							return;
						}
					}
				} catch (Exception e) {
				}
			}
			// Also reached when offline, where doDownLoadvedio reports the missing connection
			// itself.
			doDownLoadvedio(xl);

		} else {
			Toast.makeText(this, "已添加至缓存列表！", Toast.LENGTH_SHORT).show();
		}

	}

	/*
	 * 缓存某集
	 * 
	 * @param xl 下载xl视频
	 */
	private void doDownLoadvedio(XLVedio xl) {
		if (!NetworkUtils.dataConnected(this)) {
			Toast.makeText(this, "当前无网络连接", Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog shown here stays up until some later step dismisses it on success or on
		// failure.
		dialogLoading.show();
		String ver = FileUtils.getCurrentVersionCode() + "";
		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		String quarter_id = xl.getSuoshuJD_ID();
		String anime_id = xl.getvId();
		// Uses the same double-MD5 token scheme as getJdateInJD, but with this episode's season
		// and episode ids.
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime + "&" + ver + "&" + quarter_id + "&" + anime_id) + "YOUR_API_SECRET");
		AsyncHttp asyncHttp = new AsyncHttp();
		asyncHttp.setTimeout(20 * 1000);
		RequestParams paramsRequest = new RequestParams();
		paramsRequest.put("datetime", datetime);
		paramsRequest.put("quarter_id", quarter_id);
		paramsRequest.put("anime_id", anime_id);
		paramsRequest.put("ver", ver);
		paramsRequest.put("token", token);
		paramsRequest.put("channel_id", ChannelUtil.getChannel(this));
		paramsRequest.put("serial_number", FileUtils.getDeviceID(this));
		asyncHttp.post("https://api.app.example/anime/get_anime_episode", paramsRequest, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				error.printStackTrace();
				LogHelper.trace(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// The number in each failure toast names the failing step: -1 and -2 the episode
				// lookup, -3 to -7 the auth token, -8 to -13 the file list, -14 to -18 the final
				// address.
				Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-1)", Toast.LENGTH_SHORT).show();
				try {
					dialogLoading.dismiss();
				} catch (Exception e) {
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();

			}

			@Override
			public void onSuccess(String content) {

				super.onSuccess(content);
				// Re-fetches the episode from the server rather than trusting the grid entry, so
				// the file id used later comes from the latest response.
				decodecontent(content);

			}
		});
	}

	/*
	 * 解析到参数中去
	 * 
	 * @param content
	 */
	private void decodecontent(String content) {
		// An empty body, a missing or non-"1" status, a missing or empty movie list, or a parse
		// exception all end in the same (-2) toast with the dialog dismissed.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-2)", Toast.LENGTH_SHORT).show();
			try {
				dialogLoading.dismiss();
			} catch (Exception e2) {
			}
			return;
		}
		try {
			JSONObject jsoncontent = new JSONObject(content);
			if (jsoncontent.has("status")) {
				if (jsoncontent.getString("status").equals("1")) {
					if (jsoncontent.has("data")) {
						JSONObject dataObject = jsoncontent.getJSONObject("data");
						if (dataObject.has("movies")) {
							JSONArray videosarray = dataObject.getJSONArray("movies");
							if (videosarray.length() != 0) {
								// Walks the array and stops at the first entry whose detail fields
								// and id fields all parse; a failure in either resets the entry
								// and moves on to the next.
								XLVedio mVedio = null;
								for (int i = 0; i < videosarray.length(); i++) {

									JSONObject item = videosarray.getJSONObject(i);
									XLbaseVedioInfo mXLbaseInfo = new XLbaseVedioInfo();
									try {
										mXLbaseInfo.setvDescription(item.getString("flashintro"));
										mXLbaseInfo.setVfileid(item.getString("fileid"));
										mXLbaseInfo.setvAuthor(item.getString("author"));
										mXLbaseInfo.setvDuration(item.getString("animelength"));
										mXLbaseInfo.setvIconUrl(item.getString("thumburl"));
										mXLbaseInfo.setvZanNum(item.getString("top"));
										mXLbaseInfo.setvPublishtime(item.getString("datetime"));
										mXLbaseInfo.setCommentCategoryID(item.getString("comment_category_id"));
									} catch (Exception e) {
										mXLbaseInfo = null;
									}
									if (mXLbaseInfo != null) {
										mVedio = new XLVedio();
										mVedio.setVedioInfo(mXLbaseInfo);
										try {
											mVedio.setvId(item.getString("id"));
											mVedio.setvName(item.getString("title"));
											mVedio.setvNum(item.optString("titlenum"));
											mVedio.setSuoshuJD_ID(item.getString("classid"));
											mVedio.setEvIconUrl(item.optString("thumburl"));
											if (item.has("titlesub")) {
												mVedio.setSubTitle(item.getString("titlesub"));
											}
											mVedio.setIshide(item.optInt("ishide"));
											// The break exits the for loop, not just the try, so
											// later entries are ignored once one valid episode is
											// found.
											break;
										} catch (Exception e) {
											mVedio = null;
										}
									}

								}
								// A non-null result here always has detail info, which
								// getNewestCacheurl relies on for the file id.
								if (mVedio != null) {
									getNewestCacheurlAndCache(mVedio);
									return;
								} else {
									Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-2)", Toast.LENGTH_SHORT).show();
									try {
										dialogLoading.dismiss();
									} catch (Exception e2) {
									}
									return;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when one of the nested checks failed or parsing threw; the two successful
		// branches above both return first.
		Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-2)", Toast.LENGTH_SHORT).show();
		try {
			dialogLoading.dismiss();
		} catch (Exception e2) {
		}
	}

	private void getNewestCacheurlAndCache(final XLVedio mXlVedio) {
		// A stored token is reused if it is non-empty and its saved time is positive and within
		// the age limit; otherwise a new one is requested.
		final TokenInfo mTokenInfo = AccessTokenHelper.readUserInfo(this);
		if (mTokenInfo != null && !TextUtils.isEmpty(mTokenInfo.getToken())) {
			// The limit is 3600*24*90 = 7,776,000 in the units returned by
			// getCurrentUnixtimestamp.
			long datetime = mTokenInfo.getDatetime();
			// a cached token is reused for 90 days
			if (datetime > 0 && (FileUtils.getCurrentUnixtimestamp() - datetime < 3600 * 24 * 90)) {
				getNewestCacheurl(mTokenInfo.getToken(), mXlVedio);
				return;
			}
		}
		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		String ver = FileUtils.getCurrentVersionCode() + "";
		// The auth request signs only datetime and ver, not any video id: the token is
		// MD5(MD5(datetime&ver) + suffix).
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime + "&" + ver) + "YOUR_API_SECRET");
		AsyncHttp asyncHttp = new AsyncHttp();
		asyncHttp.setTimeout(20 * 1000);
		RequestParams paramsRequest = new RequestParams();
		paramsRequest.put("datetime", datetime);
		paramsRequest.put("ver", ver);
		paramsRequest.put("token", token);
		// Only the two-argument onFailure shows a toast (-3) and dismisses the dialog; the
		// one-argument override does neither.
		asyncHttp.post("https://api.app.example/anime/get_play_auth", paramsRequest, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				error.printStackTrace();

				Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-3)", Toast.LENGTH_SHORT).show();
				try {
					dialogLoading.dismiss();
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.has("status")) {
						if (jsonObject.getString("status").equals("1")) {
							if (jsonObject.has("access_token")) {
								String access_token = jsonObject.getString("access_token");
								// The new token is stored with the current time, which starts its
								// reuse window for later downloads.
								TokenInfo info = new TokenInfo();
								info.setToken(access_token);
								info.setDatetime(FileUtils.getCurrentUnixtimestamp());
								AccessTokenHelper.writeTokenInfo(MyCacheGridActivity.this, info);
								getNewestCacheurl(access_token, mXlVedio);
							} else {
								try {
									dialogLoading.dismiss();
								} catch (Exception e1) {
								}

								Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-4)", Toast.LENGTH_SHORT).show();
							}
						} else {
							try {
								dialogLoading.dismiss();
							} catch (Exception e1) {
							}
							Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-5)", Toast.LENGTH_SHORT).show();
						}
					} else {
						try {
							dialogLoading.dismiss();
						} catch (Exception e1) {
						}
						Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-6)", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						dialogLoading.dismiss();
					} catch (Exception e1) {
					}

					Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-7)", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void getNewestCacheurl(String access_token, final XLVedio mXlVedio) {
		AsyncHttp asyncHttp = new AsyncHttp();
		// This lookup uses a 5-second timeout, shorter than the 20 seconds used by the other
		// requests.
		asyncHttp.setTimeout(5 * 1000);
		// The token and file id are appended to the query string as they are, without URL
		// encoding.
		String geturl = "https://openapi.iqiyi.com/api/file/urllist" + "?" + "access_token=" + access_token + "&" + "file_id=" + mXlVedio.getVedioInfo().getVfileid();
		asyncHttp.get(geturl, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				error.printStackTrace();
				Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-8)", Toast.LENGTH_SHORT).show();
				try {
					dialogLoading.dismiss();
				} catch (Exception e) {
				}

			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.has("code")) {
						String code = jsonObject.getString("code");

						// On this response code the stored token is cleared, so the next attempt
						// skips reuse and requests a fresh one, but the current attempt still
						// fails with (-9).
						if ("A21332".equals(code)) {

							AccessTokenHelper.clear(MyCacheGridActivity.this);
							Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-9)", Toast.LENGTH_SHORT).show();
							try {
								dialogLoading.dismiss();
							} catch (Exception e1) {
							}
							return;
						}
					}
					if (jsonObject.has("data")) {
						JSONObject datajsonObject = jsonObject.getJSONObject("data");
						if (datajsonObject.has("mp4")) {
							JSONObject mp4jsonObject = datajsonObject.getJSONObject("mp4");
							String url1 = null;
							if (mp4jsonObject.has("1"))
								url1 = mp4jsonObject.getString("1");
							String url2 = null;
							if (mp4jsonObject.has("2"))
								url2 = mp4jsonObject.getString("2");
							// The address under mp4 key "2" is preferred, with "1" used as the
							// fallback; if both are absent or empty the chain ends with (-11).
							if (!TextUtils.isEmpty(url2)) {
								getCacheurlAndCache(url2, mXlVedio);

							} else if (!TextUtils.isEmpty(url1)) {
								getCacheurlAndCache(url1, mXlVedio);

							} else {

								try {
									dialogLoading.dismiss();
								} catch (Exception e1) {
								}
								Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-11)", Toast.LENGTH_SHORT).show();
							}
						} else {
							try {
								dialogLoading.dismiss();
							} catch (Exception e1) {
							}
							Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-12)", Toast.LENGTH_SHORT).show();
						}
					} else {
						try {
							dialogLoading.dismiss();
						} catch (Exception e1) {
						}
						Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-13)", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					try {
						dialogLoading.dismiss();
					} catch (Exception e1) {
					}
					Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-10)", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			}
		});
	}

	/*
	 * 抓取真实地址
	 * 
	 * @param url2a 地址
	 */
	protected void getCacheurlAndCache(final String url2a, final XLVedio xlVedio) {
		AsyncHttp asyncHttp = new AsyncHttp();
		asyncHttp.setTimeout(20 * 1000);
		// All spaces are stripped from the address before it is requested.
		String urlpath = url2a.replaceAll(" ", "");
		// The address is fetched with a POST that carries no parameters.
		asyncHttp.post(urlpath, null, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				error.printStackTrace();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish dismisses the dialog however the request ends, so the success branches
				// below do not dismiss it themselves.
				try {
					dialogLoading.dismiss();
				} catch (Exception e1) {
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				try {
					dialogLoading.dismiss();
				} catch (Exception e) {
				}
				Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-14)", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					if (content.contains("data:")) {
						// strip the wrapper and quote the bare keys so the body parses as JSON
						String cacheurl = content.substring(0, content.length() - 1);
						// For example, x({code:0,data:{"l":"u"}}) loses its final ")" and
						// everything before the first "{", and with the key replacements becomes
						// {'code':0,'data':{"l":"u"}}, which org.json accepts.
						String contains = cacheurl.substring(cacheurl.indexOf("{"));
						contains = contains.replaceFirst("code:", "'code':");
						contains = contains.replaceFirst("data:", "'data':");
						try {
							JSONObject jsonObject = new JSONObject(contains);
							if (jsonObject.getJSONObject("data").has("l")) {
								final String url = jsonObject.getJSONObject("data").getString("l");
								try {
									// The target file name is made unique with the current time in
									// milliseconds; the season name and cover come from mXLJD, and
									// the rest comes from the chosen episode.
									mManager.addNewDownload(url, target + "hjh" + System.currentTimeMillis() + ".mp4", xlVedio.getSuoshuJD_ID(), mXLJD.getJD_name(), mXLJD.getCoverURL(), xlVedio.getvId(), xlVedio.getSubTitle(), xlVedio.getvName(), xlVedio.getEvIconUrl(), xlVedio.getvNum(), xlVedio.getVedioInfo().getVfileid(), true, false,null);
								} catch (DbException e) {
									e.printStackTrace();
								}
								// Refreshes the grid and reports success even after a DbException;
								// the episode's state changes only when the manager notifies
								// update.
								adapter.notifyDataSetChanged();
								Toast.makeText(MyCacheGridActivity.this, "成功添加至“我的缓存”！", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-15)", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-16)", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-17)", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-18)", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	public void update(Observable observable, Object data) {
		try {

			// A DownloadInfo is matched to a grid episode by season id and episode id; only the
			// first match is updated.
			if (data != null && data instanceof DownloadInfo) {
				DownloadInfo info = (DownloadInfo) data;
				for (int i = 0; i < mXLJD.getVedios().size(); i++) {
					if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(info.getJDid()) && mXLJD.getVedios().get(i).getvId().equals(info.getJid())) {
						// Success marks the episode as finished, while any other download state
						// only moves an uncached episode to started, so an existing state is never
						// downgraded.
						if (info.getState() == HttpHandler.State.SUCCESS)
							mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_END);
						else if (mXLJD.getVedios().get(i).getCacheState() == CacheState.CacheState_NONE)
							mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_STARTED);
						adapter.notifyDataSetChanged();
						break;
					}
				}
				return;
			}
			// An XLVedio notification copies its cache state onto the matching grid entry; other
			// data types, null data, and all exceptions are ignored.
			if (data != null && data instanceof XLVedio) {
				XLVedio mVedio = (XLVedio) data;
				for (int i = 0; i < mXLJD.getVedios().size(); i++) {
					if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(mVedio.getSuoshuJD_ID()) && mXLJD.getVedios().get(i).getvId().equals(mVedio.getvId())) {
						mXLJD.getVedios().get(i).setCacheState(mVedio.getCacheState());
						adapter.notifyDataSetChanged();
						break;
					}
				}
				return;
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mManager is null if the season was never loaded, for example when the fetch by id
		// failed.
		if (mManager != null)
			mManager.deleteObserver(this);

	}
}
