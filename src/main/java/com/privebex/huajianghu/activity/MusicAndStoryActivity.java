/*
 * Shows a grid of music and story categories fetched by a signed POST request, with a comment list
 * below it and counters for favorites and cached downloads. onCreate reads the user, builds the
 * views in initView, then runs initData. initData counts cached rows, subscribes to the music
 * download manager and starts the request. The response fills mData, and onFinish refreshes the
 * grid and loads comments. fav_total and count are shared: the response, the local table, finished
 * downloads and results from the store, cache and detail screens all change them. Scrolling past
 * the header shows a back-to-top button.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.HttpHandler;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.MusicGridviewAdapter;
import com.privebex.huajianghu.db.MusicStoreCacheDb;
import com.privebex.huajianghu.download.DownloadInfo4music;
import com.privebex.huajianghu.download.DownloadService4music;
import com.privebex.huajianghu.model.MusicAndStory;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.views.CommentGroupView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own listener for clicks, grid items, list scrolling and download notifications, so
 * every event is handled by the methods below.
 */
public class MusicAndStoryActivity extends BaseActivity implements Observer, View.OnClickListener,
		AdapterView.OnItemClickListener,android.widget.AbsListView.OnScrollListener {

	private GridView mMusicGrid;
	private ArrayList<MusicAndStory> mData;
	private MusicGridviewAdapter mAdapter;
	private ArrayList<String> murls;
	private ArrayList<String> mNames;
	private TextView mBtnBack;
	private TextView tv_toptittle_music;
	private ExpandableListView lv_comment;
	/**
	 * initData checks this before starting a request; the shown code only ever sets it to false,
	 * in onFinish.
	 */
	private boolean isStartGetData;
	private View view;
	private TextView tv_mystore;
	private TextView tv_mycache;
	private String iconContent;
	private String article_id;
	private RelativeLayout rl_music_mystore;
	private RelativeLayout rl_music_mycache;
	/**
	 * Favorites total from the response; later changed by results from other screens and reset to
	 * 0 when a subtraction makes it negative.
	 */
	private int fav_total;
	private LinearLayout bottombtns;
	/**
	 * Cached-download count: starts as the row count of the local table, gains one per finished
	 * download and is adjusted by returned results.
	 */
	private int count;
	private XLUser mUser;
	private CommentGroupView commentGroupView;
	private TextView tv_huyan_count,tv_pinglunnum;
	private ScrollView sv_music;
	private CustomLoadingView mLoadingView;
	private View loadnotsuccess;
	private ImageView static_loading;
	private TextView tip1;
	private TextView tip2;
	private MusicStoreCacheDb mOpenHelper;
	private SQLiteDatabase db;
	private Cursor cursor;
	private String table = "musicandstore_table";
	private Button toTopBtn;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.activity_musicandstory, null, false);
		setContentView(view);
		mUser = UserHelper.readUserInfo();
		// finish only schedules closing, so initView and initData below still run in this call.
		if (TextUtils.isEmpty(mUser.getGuID())) {
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			this.finish();
		}
		initView();
		initData();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}
	private void initView() {
		
		toTopBtn = (Button) findViewById(R.id.btn_gobacktop);
		toTopBtn.setOnClickListener(this);
		// The grid, favorites and cache counters live in this separate header layout, which
		// becomes the first row of the comment list so everything scrolls together; its children
		// must be looked up on headerView, not the activity.
		View headerView = LayoutInflater.from(MusicAndStoryActivity.this).inflate(R.layout.activity_musicandstory_header, null);
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		tv_toptittle_music = (TextView) findViewById(R.id.tv_toptittle_music);
		tv_toptittle_music.setText("音乐&评书");
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		mMusicGrid = (GridView) headerView.findViewById(R.id.grid_music);
		mMusicGrid.setFocusable(false);
		
		sv_music = (ScrollView) headerView.findViewById(R.id.sv_music);
		sv_music.setVerticalScrollBarEnabled(false);
		tv_mystore = (TextView) headerView.findViewById(R.id.tv_mystore);
		tv_mycache = (TextView) headerView.findViewById(R.id.tv_mycache);
		rl_music_mystore = (RelativeLayout) headerView.findViewById(R.id.rl_music_mystore);
		rl_music_mystore.setOnClickListener(this);
		rl_music_mycache = (RelativeLayout) headerView.findViewById(R.id.rl_music_mycache);
		rl_music_mycache.setOnClickListener(this);
		bottombtns = (LinearLayout) view.findViewById(R.id.bottombtns4comment);
		tv_huyan_count = (TextView) view.findViewById(R.id.tv_huyan_count);
		bottombtns.setOnClickListener(this);
		commentGroupView = (CommentGroupView) view.findViewById(R.id.pullToRefresh_musicandstory);
		commentGroupView.setVisibility(View.GONE);
		lv_comment = (ExpandableListView) view.findViewById(R.id.lv_comment_musicandstory);
		// Passing false makes the header row non-selectable.
		lv_comment.addHeaderView(headerView, null, false);
		lv_comment.setOnScrollListener(this);
		tv_pinglunnum = (TextView) headerView.findViewById(R.id.tv_pinglunnum);
		
		commentGroupView.setHeaderView(new CommentGroupView.IHeaderViewInterface() {
			
			@Override
			public View getHeaderView() {
				return headerView;
			}
		});
		commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
			
			
			@Override
			public void onCommentCountChanged(int newCommentCount) {
				// A count of 0 leaves the previous labels in place instead of writing "(0)".
				if (newCommentCount!=0) {
					tv_pinglunnum.setText("("+newCommentCount+")");
					tv_huyan_count.setText("已有"+newCommentCount+"条湖言");
				}
				
			}
		});
		// Called after the header and count listener are set so the comment view starts with both.
		commentGroupView.init(lv_comment);
		
	}

	private void initData() {
		// Runs on every call, including retries from the failure view, so the cache count is
		// re-read from the table each time.
		changeMyCacheShou();
		loadnotsuccess.setVisibility(View.GONE);
		if (!isStartGetData) {
			// Without a connection no request is made and only the failure view is shown.
			if(!NetworkUtils.dataConnected(this)){
				doNoNetwork();
			}else {
				mLoadingView.show();
				// Fresh lists on each request keep a retry from appending to old results; the
				// adapter below is rebuilt around the new mData.
				murls = new ArrayList<String>();
				mNames = new ArrayList<String>();
				mData = new ArrayList<MusicAndStory>();
				AsyncHttp http = new AsyncHttp();
				http.setTimeout(20*1000);
				RequestParams requestParams = new RequestParams();
				// The same timestamp string goes into the token and the datetime parameter, so
				// both must come from this one value.
				String datetime = String.valueOf(FileUtils.getCurrentUnixtimestamp());
				String guid = mUser.getGuID();
				String device_type = "1";
				String serial_number = FileUtils.getDeviceID(MusicAndStoryActivity.this);
				String security = mUser.getSecurity();
				String sdk_ver = String.valueOf(FileUtils.getCurrentVersionCode());
				// request signature: md5(md5(joined fields) + salt)
				String token =guid+'&'+serial_number+'&'+security+'&'+datetime+'&'+sdk_ver+'&'+device_type;
				token = FileUtils.getMD5Str(FileUtils.getMD5Str(token)+"API_SALT_PLACEHOLDER");
				requestParams.put("token",token);
				requestParams.put("device_type", device_type);
				requestParams.put("datetime", datetime);
				requestParams.put("guid", guid);
				requestParams.put("serial_number", serial_number);
				requestParams.put("security", security );
				requestParams.put("ver",  sdk_ver );
				http.post("https://api.mobile.example/audio/default", requestParams,
						new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
								// Replaces the loading view with the "no content" failure view
								// that the user can tap to retry.
								doLoadfailed();
							}

							@Override
							public void onFinish() {
								isStartGetData = false;
								try {
									if (mLoadingView != null&&mLoadingView.isShowing()) {
										mLoadingView.hide();
									}
								} catch (Exception e) {
									
								}
								// Needed because onSuccess only appends to mData, the list the
								// adapter already holds.
								mAdapter.notifyDataSetChanged();
								sv_music.smoothScrollTo(0, 0);
								commentGroupView.setVisibility(View.VISIBLE);
								// Comments are only requested once at least one category was
								// parsed; "67" and "1" are passed as given.
								if (mData!=null&&mData.size()!=0) {
									commentGroupView.setCommentRequestInfo("67", "1");
									commentGroupView.setPinlunItems();
								}
								super.onFinish();
							}

							@Override
							public void onSuccess(String str) {
								super.onSuccess(str);
								if (!TextUtils.isEmpty(str)) {
									try {
										JSONObject jsonObject = new JSONObject(str);
										if (jsonObject.has("status")) {
											String status = jsonObject.getString("status");
											// Only status "1" is parsed; any other status leaves
											// the lists empty, so onFinish shows an empty grid and
											// skips comments.
											if (status.equals("1")) {
												JSONObject mAdObject = jsonObject.optJSONObject("pic_ad");
												// When pic_ad is absent, iconContent and article_id
												// keep their earlier values (null on first load) and
												// are still passed to other screens.
												if (mAdObject != null) {
													iconContent = mAdObject.optString("content");
													article_id = mAdObject.optString("article_id");
												}
												// optInt yields 0 when fav_total is missing.
												fav_total = jsonObject.optInt("fav_total");
												tv_mystore.setText(fav_total + "");
												JSONArray jsonArray = jsonObject.optJSONArray("audio_list");
												if (jsonArray != null) {
													// Null entries are skipped; each kept entry is
													// appended to all three lists, so index i refers to
													// the same category in murls, mNames and mData.
													for (int i = 0; i < jsonArray.length(); i++) {
														JSONObject object = jsonArray.optJSONObject(i);
														if (object != null) {
															try {
																MusicAndStory mMusic = new MusicAndStory();
																mMusic.setClassId(object.optString("class_id"));
																String className = object.optString("classname");
																mMusic.setClassName(className);
																String urlString = object.optString("coverurl");
																mMusic.setCoverUrl(urlString);
																mMusic.setSort(object.optString("sort"));
																mMusic.setTotal(object.optString("total"));
																murls.add(urlString);
																mNames.add(className);
																mData.add(mMusic);
															} catch (Exception e) {
																
															}
														}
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
				// Runs right after post returns, before the response arrives, so the adapter
				// starts empty and shows the same list once onSuccess fills it.
				mAdapter = new MusicGridviewAdapter(this, mData);
				mMusicGrid.setAdapter(mAdapter);
				mMusicGrid.setOnItemClickListener(this);
				
			}
		}
	}

	@Override
	public void onClick(View v) {
	switch (v.getId()) {
	case R.id.loadnotsuccess:
		// initData hides the failure view first, then shows either it again or the loading view.
		initData();
		
		break;
	case R.id.btn_back:
		onBackPressed();
		break;
	case R.id.btn_gobacktop:
		// Position 0 is the header row, so this jumps to the top; the next scroll callback sets
		// visibility again.
		lv_comment.setSelection(0);
		toTopBtn.setVisibility(View.GONE);
		break;
	case R.id.rl_music_mystore:
		Intent intent = new Intent(this, MusicMyStoreActivity.class);
		intent.putExtra("iconContent", iconContent);
		intent.putExtra("article_id", article_id);
		// Request codes 149 (store), 148 (cache) and 150 (detail) are matched in onActivityResult.
		this.startActivityForResult(intent, 149);
		break;
	case R.id.rl_music_mycache:
		Intent cacheIntent = new Intent(this, MusicMyCacheActivity.class);
		cacheIntent.putExtra("iconContent", iconContent);
		cacheIntent.putExtra("article_id", article_id);
		this.startActivityForResult(cacheIntent, 148);
		break;
	case R.id.bottombtns4comment:
		commentGroupView.showCommentEditDialog(false);
		break;
	default:
		break;
	}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each case acts only on result code 151 with non-null data.
		switch (requestCode) {
		case 148:
			if (resultCode==151) {
			if (data!=null) {
				int morestorecount = data.getIntExtra("morestorecount", 0);
				// The cache screen adds morestorecount; if the sum stays non-negative the cache
				// label takes mdatasize, else fav_total resets to 0 and the cache label is
				// untouched, e.g. 3 + (-5) = -2 becomes 0.
				fav_total = fav_total+morestorecount;
				if (fav_total>=0) {
					tv_mystore.setText(fav_total+"");
					int mdatasize = data.getIntExtra("mdatasize", 0);
					tv_mycache.setText(mdatasize + "");
					count = mdatasize;
				}else {
					fav_total = 0;
					tv_mystore.setText(fav_total+"");
				}
			}
			}
			break;
		case 149:
			if (resultCode==151) {
			if (data!=null) {
				int morestorecount = data.getIntExtra("morestorecount", 0);
				// The store screen's count is subtracted, e.g. fav_total 5 minus 2 gives 3, and a
				// negative result becomes 0; delCount is then taken off count regardless.
				fav_total = fav_total-morestorecount;
				if (fav_total>=0) {
					tv_mystore.setText(fav_total+"");
				}else {
					fav_total = 0;
					tv_mystore.setText(fav_total+"");
				}
				int delCount = data.getIntExtra("delCount", 0);
				count = count-delCount;
				tv_mycache.setText(count+"");
			}
			}
			break;
		case 150:
			if (resultCode==151) {
			if (data!=null) {
				int morestorecount = data.getIntExtra("morestorecount", 0);
				// From the detail screen, e.g. fav_total 4 + 1 = 5 and count 6 - 2 = 4.
				fav_total = fav_total+morestorecount;
				tv_mystore.setText(fav_total+"");
				int delCount = data.getIntExtra("delCount", 0);
				count = count-delCount;
				tv_mycache.setText(count+"");
			}
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, MusicDetailActivity.class);
		// position indexes mData directly because the grid holds only categories; the header
		// offset belongs to the comment list, not this grid.
		String className = mData.get(position).getClassName();
		String classId = mData.get(position).getClassId();
		String coverUrl = mData.get(position).getCoverUrl();
		intent.putExtra("className", className);
		intent.putExtra("classId", classId);
		intent.putExtra("coverUrl", coverUrl);
		intent.putExtra("iconContent", iconContent);
		intent.putExtra("article_id", article_id);
		this.startActivityForResult(intent, 150);
	}
	private void changeMyCacheShou(){
		    mOpenHelper = new MusicStoreCacheDb(this);
			db = mOpenHelper.getReadableDatabase();
			// Only the row count is used, so the cursor and database are closed at once.
			cursor =  db.query(table, null, null, null, null, null, null);
			count = cursor.getCount();
			cursor.close();
			db.close();
			tv_mycache.setText(count+"");
			// Subscribes to download updates so the cache label can rise; onDestroy removes this
			// subscription.
			DownloadService4music.getDownloadManager(MusicAndStoryActivity.this).addObserver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadService4music.getDownloadManager(MusicAndStoryActivity.this).deleteObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != mAdapter) {
			// Redraws the grid when returning from another screen.
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void doNoNetwork() {
		if (mLoadingView != null&&mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	private void doLoadfailed() {
		if (mLoadingView != null&&mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof DownloadInfo4music) {
			DownloadInfo4music curinfo =(DownloadInfo4music)data;
			HttpHandler state = curinfo.getHandler();
			// Only the SUCCESS state adds to the cache count; other states leave it unchanged.
			if (state.getState() == HttpHandler.State.SUCCESS) {
			    count = count+1;
 				tv_mycache.setText(count+"");
			}
		}
		
	}


	Handler handler = new Handler(){


		public void handleMessage(android.os.Message msg) {
			// 777 shows the back-to-top button and 888 hides it; onScroll posts these.
			if (msg.what == 777) {
				toTopBtn.setVisibility(View.VISIBLE);
				
			}else if (msg.what == 888) {
				toTopBtn.setVisibility(View.GONE);
			}
		};
	};

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem above 0 means the header row has scrolled out of view; a message is
		// posted on every scroll callback.
		if (firstVisibleItem > 0) {
			handler.sendEmptyMessage(777);
			
		}else {
			handler.sendEmptyMessage(888);
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		
	}
	
}
