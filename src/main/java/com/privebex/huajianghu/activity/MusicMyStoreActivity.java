/*
 * Shows the signed-in user's favourite audio list, plays it through one IjkMediaPlayer, and lets
 * the user remove or download items in batch. initData posts a signed request and fills mDataList
 * and mMap in the response callback, marking items that have a row in the local cache table as
 * downloaded; the adapter built around those same collections is refreshed when the request
 * finishes. Group taps, the play button, and the completion and error callbacks all follow the
 * same sequence: reset, setDataSource, prepareAsync, then start inside onPrepared. currentShou and
 * currentUrl track the loaded track, mHandler polls progress while playing, and onBackPressed
 * returns removal counts as result 151.
 */
package com.privebex.huajianghu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.MyMusicStoreAdapter;
import com.privebex.huajianghu.custominterface.DelMyStoreClickListener;
import com.privebex.huajianghu.custominterface.RightImageClickListener;
import com.privebex.huajianghu.custominterface.RightLayoutClickListener;
import com.privebex.huajianghu.db.MusicStoreCacheDb;
import com.privebex.huajianghu.download.DownloadManager4music;
import com.privebex.huajianghu.download.DownloadService4music;
import com.privebex.huajianghu.model.MusicAndStoryDetail;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as the list's group and child click listener and as the adapter's row callbacks for the
 * right image, delete and right layout, so the adapter receives this activity three times in its
 * constructor.
 */
public class MusicMyStoreActivity extends BaseActivity implements
		View.OnClickListener, ExpandableListView.OnGroupClickListener,
		ExpandableListView.OnChildClickListener, RightImageClickListener,
		DelMyStoreClickListener, RightLayoutClickListener {
	private ExpandableListView mListview;
	private TextView mBtnBack;
	private ArrayList<MusicAndStoryDetail> mDataList;
	private MyMusicStoreAdapter adapter;
	private SeekBar mSeekBar;
	private XLUser mUser;
	private CustomLoadingView mLoadingView;
	private RelativeLayout rl_music_del_store;
	private RelativeLayout rl_music_load_cache;
	private TextView tBtndel;
	private LinearLayout bottomview;
	private TextView tv_toptittle_music;
	private TextView tv_music_title;
	private TextView textview_little;
	private ImageView imageView_action;
	private ImageView imageView_next;
	private View headerView;
	private ImageView iv_action;
	private View loadnotsuccess;
	private ImageView static_loading;
	private TextView tip1;
	private TextView tip2;
	private RelativeLayout rl_music_detail_bottom;
	/**
	 * Index into mDataList of the loaded track; next() advances it and onGroupClick sets it, and
	 * every onPrepared callback reads it.
	 */
	private int currentShou;
	/**
	 * Items selected for the pending batch removal; the HTTP callback reads it later to prune
	 * mDataList and to check whether the playing track was removed.
	 */
	private ArrayList<MusicAndStoryDetail> mCurrentList;
	/**
	 * Shared handle that is reopened for each cache-table access; onFinish and mPlayerHandler
	 * close it only if it is still open.
	 */
	private SQLiteDatabase db;
	private Cursor cursor;
	private DownloadManager4music mManager;
	/**
	 * Maps audio id to its list item and is handed to the adapter together with mDataList.
	 */
	private Map<String, MusicAndStoryDetail> mMap;
	/**
	 * URL of the track whose preparation finished; the delete paths compare against it to detect
	 * removal of the playing track.
	 */
	private String currentUrl;
	private boolean isStartGetData;
	/**
	 * Folder where downloaded tracks are expected, each stored as the audio title plus ".mp3".
	 */
	private String sd_path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/huajianghumusic/";
	private View view;
	/**
	 * Size of the latest successful batch removal; onBackPressed adds the adapter's own count to
	 * it.
	 */
	private int storecount;
	/**
	 * Counts cache rows deleted because a downloaded file was missing; it is reported back in
	 * onBackPressed.
	 */
	private int delCount;
	private String audio_id_all = "";
	/**
	 * True while no track is loaded into the player bar; the play button then starts item 0 and
	 * the next button refuses to act.
	 */
	private boolean isFirst = true;
	/**
	 * A single player instance for the whole screen; every new track calls reset before
	 * setDataSource, so only one source is ever active.
	 */
	private IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
	private String table = "musicandstore_table";
	@Override
	// 页面初始化数据
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept so initView can find the empty-state tip through it.
		view = LayoutInflater.from(this).inflate(
				R.layout.activity_music_mystore_detail, null, false);
		setContentView(view);
		// 获得下载管理器
		mManager = DownloadService4music.getDownloadManager(this);
		// 读取用户信息实体类
		mUser = UserHelper.readUserInfo();
		if (TextUtils.isEmpty(mUser.getGuID())) {
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			finish();
		}
		// 初始化view
		initView();
		// 获取网络数据源
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	// 当选择一个group时，是其余都合上
	public void collapseGroupBut(int groupposition) {
		// Called from the expand listener, so at most one group stays open: expanding group 2 of 4
		// collapses groups 0, 1 and 3.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (groupposition != i)
				mListview.collapseGroup(i);
		}
	}
	private void initView() {
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		rl_music_del_store = (RelativeLayout) findViewById(R.id.rl_music_del_store);
		rl_music_del_store.setOnClickListener(this);
		rl_music_load_cache = (RelativeLayout) findViewById(R.id.rl_music_load_cache);
		rl_music_load_cache.setOnClickListener(this);
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		mListview = (ExpandableListView) findViewById(R.id.lv_music);
		// The list shows this tip whenever the adapter has no rows, including before the first
		// response arrives.
		mListview.setEmptyView(view.findViewById(R.id.tip_norecord_mystore));
		mListview.setOnGroupClickListener(this);
		// Inflated here but attached to the list only in initData's onFinish.
		headerView = (View) LayoutInflater.from(this).inflate(
				R.layout.activity_musicdetail_headerview, null);
		mListview.setOnChildClickListener(this);
		mListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				collapseGroupBut(groupPosition);
			}
		});
		tBtndel = (TextView) findViewById(R.id.tbtn_delrecord_editor);
		tBtndel.setOnClickListener(this);
		bottomview = (LinearLayout) findViewById(R.id.bottomview);
		rl_music_detail_bottom = (RelativeLayout) findViewById(R.id.rl_music_detail_bottom);
		tv_toptittle_music = (TextView) findViewById(R.id.tv_toptittle_music);
		tv_toptittle_music.setText("我的收藏");
		iv_action = (ImageView) findViewById(R.id.iv_action);
		iv_action.setImageResource(R.drawable.mystore_default_bottom);
		tv_music_title = (TextView) findViewById(R.id.tv_music_title);
		tv_music_title.setSelected(true);
		textview_little = (TextView) findViewById(R.id.textview_little);
		// 播放
		imageView_action = (ImageView) findViewById(R.id.imageView_action);
		imageView_action.setOnClickListener(this);
		imageView_next = (ImageView) findViewById(R.id.imageView_next);
		imageView_next.setOnClickListener(this);
		mSeekBar = (SeekBar) findViewById(R.id.music_progressbar);
		// Stays disabled until a track finishes preparing, because the seek math below needs a
		// real duration.
		mSeekBar.setEnabled(false);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Maps bar progress to milliseconds: with max 100, progress 25 and a 200000 ms
				// duration, this seeks to 50000 ms.
				mediaPlayer.seekTo((seekBar.getProgress()
						* mediaPlayer.getDuration() / seekBar.getMax()));
				// Restarts progress polling, which stops rescheduling itself whenever playback is
				// paused.
				mHandler.sendEmptyMessage(1);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
		mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				// When the last item finishes, next() finds the end of the list and, since nothing
				// is playing, resets the bar through defaultSetting.
				if (mp != null)
					next();
			}
		});
		mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(IMediaPlayer mp) {
				// Resumes playback after a seek, so dragging the bar of a paused track also starts
				// it and swaps the icon.
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
					imageView_action
							.setImageResource(R.drawable.music_pause_black);
				}
			}
		});
		mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				// Skips to the next item after a toast; returning true tells the player the error
				// has been handled.
				if (mediaPlayer != null && mSeekBar != null) {
					Toast.makeText(MusicMyStoreActivity.this, "资源请求失败，请稍后再试",
							Toast.LENGTH_SHORT).show();
					next();
				}
				return true;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			// The retry panel calls initData again, and initData hides the panel first.
			initData();
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tbtn_delrecord_editor:
			// Collapses every group before the mode changes, so expanded rows never mix with the
			// selection view.
			for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
				mListview.collapseGroup(i);
			}
			if (adapter == null || adapter.isEmpty()) {
				tBtndel.setText("编辑");
				if (adapter != null)
					adapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
				rl_music_detail_bottom.setVisibility(RelativeLayout.VISIBLE);
			} else {
				// Toggles batch mode: entering it shows the selection bottom bar in place of the
				// player bar, and leaving it clears the selection and restores the player bar.
				if (adapter.isShowSelect()) {
					tBtndel.setText("编辑");
					adapter.clearAndHidSelect();
					bottomview.setVisibility(View.GONE);
					rl_music_detail_bottom.setVisibility(RelativeLayout.VISIBLE);
				} else {
					tBtndel.setText("批量");
					adapter.setShowSelect(true);
					bottomview.setVisibility(View.VISIBLE);
					rl_music_detail_bottom.setVisibility(RelativeLayout.GONE);
				}
			}
			break;
		case R.id.imageView_action:
			// With nothing loaded, the play button loads and prepares item 0 instead of toggling.
			if (isFirst) {
				if (mDataList != null && mDataList.size() != 0) {
					PicassoHelper.load(MusicMyStoreActivity.this, mDataList
							.get(0).getCoverUrl(), iv_action,
							R.drawable.default_auto_icon);
					textview_little
							.setText(mDataList.get(0).getClassName());
					try {
						// A track can play when there is a data connection or when it is marked as
						// downloaded.
						if (NetworkUtils.dataConnected(MusicMyStoreActivity.this)
								|| (mDataList.get(0)
										.getIsLoaded() == 1)) {
							mediaPlayer.reset();
							tv_music_title.setText(mDataList.get(0)
									.getAudioTitle());
							String mediaUrl = mDataList .get(0).getAudioUrl();
							// 判断下载播放逻辑
							if (mDataList.get(0).getIsLoaded() == 1) {
								String musicName = mDataList .get(0) .getAudioTitle();
								// Downloaded files are looked up by title, so two items with the
								// same title share one file path.
								File file = new File(sd_path + musicName + ".mp3");
								if (file != null && file.exists() && file.isFile()) {
									mediaUrl = sd_path + musicName + ".mp3";
								} else {// 删除文件列表用户视图
									// The item is marked downloaded but its file is gone, so its
									// flag and cache row are cleared and it falls back to
									// streaming when online.
									mDataList.get(0).setIsLoaded( 0);
									String thisAudioId = mDataList .get(0) .getAudioId();
									db = new MusicStoreCacheDb(this) .getWritableDatabase();
									db.delete(table,
											"audio_id = ?", new String[] { thisAudioId });
									db.close();
									delCount++;
									adapter.notifyDataSetChanged();
									Toast.makeText( MusicMyStoreActivity.this, "下载文件已失效", Toast.LENGTH_SHORT) .show();
									if (!NetworkUtils .dataConnected(MusicMyStoreActivity.this)) {
										Toast.makeText(MusicMyStoreActivity.this,
														"网络连接已断开!", Toast.LENGTH_SHORT).show();
										// This break leaves the whole switch, so the play/pause
										// toggle below is not reached.
										break;
									}
								}
							}
							// mediaUrl is either the local file path or the remote audio URL
							// chosen above.
							mediaPlayer.setDataSource(mediaUrl);
							Toast.makeText( MusicMyStoreActivity.this, "正在准备曲目...", Toast.LENGTH_LONG) .show();
							mediaPlayer.prepareAsync();
							// Playback starts only here, once preparation completes; currentShou
							// is pinned to 0 and the row is highlighted.
							mediaPlayer. setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(IMediaPlayer mp) {
									mHandler.sendEmptyMessage(1);
									mediaPlayer.start();
									imageView_action .setImageResource(R.drawable.music_pause_black);
									isFirst = false;
									currentShou = 0;
									currentUrl = mDataList.get( currentShou) .getAudioUrl();
									mSeekBar.setEnabled(true);
									adapter.setSelectorder(0);
								}
							});
							// Leaves the switch so the toggle below does not act on a player that
							// is still preparing.
							break;
						} else {
							Toast.makeText( MusicMyStoreActivity.this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
							break;
						}
					} catch (IllegalArgumentException e) {
						Toast.makeText( MusicMyStoreActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(MusicMyStoreActivity.this, "没有可播放的曲目",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
			// Once a track is loaded, the button only pauses or resumes it.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				imageView_action.setImageResource(R.drawable.action_music_black);
			} else {
				// Polling must be restarted before start, because mHandler stops rescheduling
				// while the player is paused.
				mHandler.sendEmptyMessage(1);
				mediaPlayer.start();
				imageView_action.setImageResource(R.drawable.music_pause_black);
			}
			break;
		case R.id.imageView_next:
			// Skipping requires a loaded track, because next() moves forward from currentShou.
			if (isFirst) {
				Toast.makeText(MusicMyStoreActivity.this, "请点击要播放的曲目",
						Toast.LENGTH_SHORT).show();
				break;
			}
			next();
			break;
		case R.id.rl_music_del_store:
			// With no adapter, the list was never built and there is nothing to select.
			if (adapter != null)
				delManyStore();
			break;
		case R.id.rl_music_load_cache:
			// Queues a download for every checked item that is not yet downloaded; already
			// downloaded ones only trigger a toast.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				mListview.collapseGroup(i);
			}
			for (int i = 0; i < mDataList.size(); i++) {
				if (mDataList.get(i).isChecked()) {
					if (mDataList.get(i).getIsLoaded() == 1) {
						Toast.makeText(MusicMyStoreActivity.this,
								mDataList.get(i).getAudioTitle() + "已下载",
								Toast.LENGTH_SHORT).show();
					} else {
						// The adapter is given the list index, so it must point at the same
						// mDataList entry.
						adapter.downLoadThisUrl(i);
					}
				}
			}
			break;
		}
	}
	@Override
	// 关闭Activity返回结果码和取消收藏数
	public void onBackPressed() {
		// The launching Intent is reused as the result carrier.
		Intent intent = getIntent();
		int adaptercount = 0;
		if (adapter != null)
			adaptercount = adapter.getCountmorestore();
		// Reports removals from the batch path (storecount) plus those counted by the adapter's
		// own delete path.
		intent.putExtra("morestorecount", storecount + adaptercount);
		intent.putExtra("delCount", delCount);
		// The caller recognises this screen's result by code 151.
		setResult(151, intent);
		super.onBackPressed();
	}
	// 手动删除收藏
	private void delManyStore() {
		// Cleared on each call so that ids from an earlier batch are not sent again.
		audio_id_all = "";
		mCurrentList = new ArrayList<MusicAndStoryDetail>();
		for (int i = 0; i < mDataList.size(); i++) {
			if (mDataList.get(i).isChecked()) {
				MusicAndStoryDetail mCurrentMusic = mDataList.get(i);
				mCurrentList.add(mCurrentMusic);
				// Builds a pipe-joined id list: checked ids "12" and "15" give "12|15|".
				audio_id_all = audio_id_all + mDataList.get(i).getId() + "|";
			}
		}
		if (mCurrentList == null || mCurrentList.size() == 0) {
			Toast.makeText(this, "请选择要删除的选项", Toast.LENGTH_SHORT).show();
			return;
		}
		if (audio_id_all.length() == 0 || audio_id_all.equals("")) {
			Toast.makeText(this, "请选择音乐或评书", Toast.LENGTH_SHORT).show();
			return;
		}
		// Drops the trailing separator, turning "12|15|" into "12|15".
		String idS = audio_id_all.substring(0, audio_id_all.length() - 1);
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20000);
		RequestParams requestParams = new RequestParams();
		String datetime = "" + FileUtils.getCurrentUnixtimestamp();
		String guid = mUser.getGuID();
		String device_type = "1";
		String serial_number = FileUtils.getDeviceID(MusicMyStoreActivity.this);
		String security = mUser.getSecurity();
		String sdk_ver = "" + FileUtils.getCurrentVersionCode();
		String id = idS;
		// The token is an MD5 of the MD5 of the ampersand-joined fields, with a fixed suffix
		// appended before the outer hash; the field order matches get_favorites, with id added at
		// the end.
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&"
				+ serial_number + "&" + security + "&" + datetime + "&"
				+ sdk_ver + "&" + device_type + "&" + id)
				+ "YOUR_TOKEN_SALT");

		requestParams.put("token", token);
		requestParams.put("device_type", device_type);
		requestParams.put("datetime", datetime);
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("ver", sdk_ver);
		requestParams.put("id", id);
		// The item list is pruned only in onSuccess, so a failed request leaves every item and all
		// selections in place.
		http.post("https://api.music.example/audio/del_favorites", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						Toast.makeText(MusicMyStoreActivity.this, "取消收藏失败，请检查网络",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						// Runs after success and after failure, so the edit button always reflects
						// the current list size.
						if (mDataList.size() == 0 || mDataList == null) {
							tBtndel.setVisibility(TextView.GONE);
							bottomview.setVisibility(LinearLayout.GONE);
							rl_music_detail_bottom
									.setVisibility(RelativeLayout.VISIBLE);
						} else {
							tBtndel.setVisibility(TextView.VISIBLE);
						}
						adapter.notifyDataSetChanged();
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							try {
								JSONArray jsonArray = new JSONArray(content);
								if (jsonArray != null) {
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject = jsonArray
												.optJSONObject(i);
										if (jsonObject.has("status")) {
											int status = jsonObject
													.optInt("status");
											if (status == 1) {

											}
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 删除掉数据源List
							mDataList.removeAll(mCurrentList);
							// Assigned rather than added, so only the most recent batch is counted
							// here.
							storecount = mCurrentList.size();
							Toast.makeText(MusicMyStoreActivity.this, "取消收藏成功",
									Toast.LENGTH_SHORT).show();
							// 如果正在播放的删除
							for (int j = 0; j < mCurrentList.size(); j++) {
								// If the loaded track was part of the batch, the player is paused
								// and the bar reset; isFirst then makes the next play tap start
								// from item 0.
								if (currentUrl != null
										&& currentUrl.equals(mCurrentList.get(j)
												.getAudioUrl())) {
									mHandler.removeMessages(1);
									mediaPlayer.pause();
									mSeekBar.setProgress(0);
									imageView_action
											.setImageResource(R.drawable.action_music_black);
									iv_action
											.setImageResource(R.drawable.mystore_default_bottom);
									tv_music_title.setText("点击列表曲目播放");
									textview_little.setText("我的收藏曲目");
									isFirst = true;
									Toast.makeText(MusicMyStoreActivity.this,
											"已删除播放的曲目，请重新点击播放",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				});
	}
	// 播放下一曲
	private void next() {
		// Advances first, then checks the result against the list size.
		currentShou++;
		// Past the last item: with 3 items and currentShou 2, it becomes 3, equals the size, and
		// is stepped back to 2 below.
		if (currentShou == mDataList.size()) {
			if (mediaPlayer.isPlaying()) {
				Toast.makeText(this, "已经是最后一首", Toast.LENGTH_SHORT).show();
			} else {
				defaultSetting();
				Toast.makeText(this, "已经是最后一首", Toast.LENGTH_SHORT).show();
			}
			// Keeps the index on the last item, so a later call hits this same branch again.
			currentShou--;
		} else if (currentShou > mDataList.size()) {
			// Reached when the list shrank after the index was set, e.g. index 4 with 2 items
			// left; the index is not stepped back here.
			if (mediaPlayer.isPlaying()) {
				Toast.makeText(this, "已经是最后一首", Toast.LENGTH_SHORT).show();
			} else {
				defaultSetting();
				Toast.makeText(this, "已经是最后一首", Toast.LENGTH_SHORT).show();
			}
		} else {
			// The bar shows the new title and cover before preparation, so it changes even if the
			// track later fails to load.
			tv_music_title.setText(mDataList.get(currentShou).getAudioTitle());
			PicassoHelper.load(MusicMyStoreActivity.this, mDataList
					.get(currentShou).getCoverUrl(), iv_action,
					R.drawable.default_auto_icon);
			textview_little.setText(mDataList.get(currentShou).getClassName());
			try {
				// Uses the same playability rule and the same missing-file cleanup as the play
				// button and onGroupClick.
				if (NetworkUtils.dataConnected(MusicMyStoreActivity.this)
						|| (mDataList.get(
								currentShou).getIsLoaded() == 1)) {
					mediaPlayer.reset();
					String mediaUrl = mDataList.get(currentShou)
							.getAudioUrl();
					if (mDataList.get(currentShou).getIsLoaded() == 1) {
						String musicName = mDataList.get(currentShou)
								.getAudioTitle();
						File file = new File(sd_path + musicName + ".mp3");
						if (file != null && file.exists() && file.isFile()) {
							mediaUrl = sd_path + musicName + ".mp3";
						} else {// 删除文件列表用户视图
							mDataList.get(currentShou).setIsLoaded(
									0);
							String thisAudioId = mDataList.get(currentShou).getAudioId();
							db = new MusicStoreCacheDb(this) .getWritableDatabase();
							db.delete(table,
									"audio_id = ?", new String[] { thisAudioId });
							db.close();
							delCount++;
							adapter.notifyDataSetChanged();
							Toast.makeText( MusicMyStoreActivity.this, "下载文件已失效", Toast.LENGTH_SHORT) .show();
							if (!NetworkUtils .dataConnected(MusicMyStoreActivity.this)) {
								Toast.makeText(MusicMyStoreActivity.this,
												"网络连接已断开!", Toast.LENGTH_SHORT).show();
								// Returns with currentShou already advanced and the bar showing
								// the new track, while the player has been reset.
								return;
							}
						}
					}
					mediaPlayer.setDataSource(mediaUrl);
					Toast.makeText(MusicMyStoreActivity.this, "正在准备曲目...", Toast.LENGTH_LONG)
							.show();
					mediaPlayer.prepareAsync();// 准备
					mediaPlayer. setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(IMediaPlayer mp) {
							mHandler.sendEmptyMessage(1);
							mediaPlayer.start();
							imageView_action
									.setImageResource(R.drawable.music_pause_black);
							// currentUrl changes only after preparation succeeds, so a track still
							// preparing is not treated as playing by the delete paths.
							currentUrl = mDataList.get( currentShou) .getAudioUrl();
							mSeekBar.setEnabled(true);
							adapter.setSelectorder(currentShou);
						}
					});
				} else {
					Toast.makeText( MusicMyStoreActivity.this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
				}
			} catch (IllegalArgumentException e) {
				Toast.makeText(MusicMyStoreActivity.this, "加载失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	// 关闭资源之后的默认设置
	private void defaultSetting() {
		// Stops polling and pauses without releasing the player, so it can be reused for the next
		// track.
		mHandler.removeMessages(1);
		mediaPlayer.pause();
		mSeekBar.setProgress(0);
		imageView_action.setImageResource(R.drawable.action_music_black);
		iv_action.setImageResource(R.drawable.mystore_default_bottom);
		tv_music_title.setText("点击列表曲目播放");
		textview_little.setText("我的收藏曲目");
		isFirst = true;
		mSeekBar.setEnabled(false);
		// Moves the row highlight back to the first item, which matches where the play button
		// starts once isFirst is true.
		adapter.setSelectorder(0);
	}
	// 获取网络数据源
	private void initData() {
		// Hidden first so a retry clears the error panel before deciding what to show.
		loadnotsuccess.setVisibility(View.GONE);
		if (isStartGetData) {
			return;
		}
		// Offline, no request is made and mDataList and the adapter keep their previous values.
		if (!NetworkUtils.dataConnected(this)) {
			doNoNetwork();
		} else {
			// 显示load
			mLoadingView.show();
			// 创建数据源集合
			mDataList = new ArrayList<MusicAndStoryDetail>();
			// 下载链接管理Map
			mMap = new HashMap<String, MusicAndStoryDetail>();
			// 利用自定义封装类获取接口链接
			AsyncHttp http = new AsyncHttp();
			// 设置20秒超时
			http.setTimeout(20000);
			// 利用封装类参数
			RequestParams requestParams = new RequestParams();
			// 时间戳
			String datetime = "" + FileUtils.getCurrentUnixtimestamp();
			// 获取guid
			String guid = mUser.getGuID();
			// 设备类型
			String device_type = "1";
			// 获取设备识别码
			String serial_number = FileUtils
					.getDeviceID(MusicMyStoreActivity.this);
			String security = mUser.getSecurity();
			String sdk_ver = "" + FileUtils.getCurrentVersionCode();
			// 生成请求签名token
			String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&"
					+ serial_number + "&" + security + "&" + datetime + "&"
					+ sdk_ver + "&" + device_type)
					+ "YOUR_TOKEN_SALT");
			// Same fields as delManyStore, but the token here is computed without an id.
			requestParams.put("token", token);
			requestParams.put("device_type", device_type);
			requestParams.put("datetime", datetime);
			requestParams.put("guid", guid);
			requestParams.put("serial_number", serial_number);
			requestParams.put("security", security);
			requestParams.put("ver", sdk_ver);
			// 开始请求数据
			http.post("https://api.music.example/audio/get_favorites", requestParams,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFailure(Throwable e) {
							super.onFailure(e);
							doLoadfailed();
						}

						@Override
						public void onFinish() {
							// Runs after both success and failure, and is the step that makes the
							// filled rows visible.
							super.onFinish();
							isStartGetData = false;
							try {
								// The header is attached only when the loader was still showing,
								// so it follows the first load of each attempt.
								if (mLoadingView != null
										&& mLoadingView.isShowing()) {
									mLoadingView.hide();
									mListview.addHeaderView(headerView);
								}
							} catch (Exception e) {
							}
							// Closes the handle left from the last per-item lookup, if any.
							if (cursor != null)
								cursor.close();
							if (db != null && db.isOpen())
								db.close();
							// The edit button is shown only when at least one favourite was
							// parsed.
							if (mDataList.size() != 0 && mDataList != null) {
								tBtndel.setVisibility(TextView.VISIBLE);
							} else {
								tBtndel.setVisibility(TextView.GONE);
							}
							// 更新UI视图
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							if (!TextUtils.isEmpty(content)) {
								try {
									JSONObject jsonObject = new JSONObject(
											content);
									// The status is compared as a string, so only a value that
									// reads exactly "1" is accepted.
									if (jsonObject.has("status")) {
										String status = jsonObject
												.getString("status");
										if (status.equals("1")) {
											// 从数组中取出一条条的记录
											JSONArray jsonArray = jsonObject
													.optJSONArray("audio_list");
											if (jsonArray != null) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject object2 = jsonArray
															.optJSONObject(i);
													if (object2 != null) {
														MusicAndStoryDetail mDetail = new MusicAndStoryDetail();
														String audio_idd = object2
																.optString("audio_id");
														mDetail.setAudioId(audio_idd);
														mDetail.setClassId(object2
																.optString("class_id"));
														mDetail.setAudioTitle(object2
																.optString("audio_title"));
														String mUrlString = object2
																.optString("audio_url");
														mDetail.setAudioUrl(mUrlString);
														mDetail.setDateTime(object2
																.optString("datetime"));
														mDetail.setId(object2
																.optString("id"));
														mDetail.setCoverUrl(object2
																.optString("coverurl"));
														mDetail.setClassName(object2
																.optString("classname"));
														mDetail.setFileSize(object2
																.optLong("filesize"));
														mDetail.setLovenum(object2
																.optLong("top"));
														mDetail.setChecked(false);
														// Opens and closes the cache database once per item
														// to check whether that audio id has a local row.
														db = new MusicStoreCacheDb(
																MusicMyStoreActivity.this)
																.getWritableDatabase();
														cursor = db.query(
																table, null,
																"audio_id = ?",
																new String[] { audio_idd },
																null, null,
																null);
														// Any matching cache row marks the item as
														// downloaded, whether or not the file still exists;
														// the play paths check the file later.
														if (cursor.getCount() != 0) {
															mDetail.setIsLoaded(1);
														} else {
															mDetail.setIsLoaded(0);
														}
														cursor.close();
														db.close();
														mDataList
																.add(mDetail);
														// Keyed by audio id, so a duplicate id in the
														// response replaces the earlier map entry while both
														// remain in the list.
														if (mMap != null) {
															mMap.put(mDetail
																			.getAudioId(),
																	mDetail);
														}
														// An item already downloading in the service starts
														// out showing its progress.
														if (mManager.downloadmap
																.containsKey(mDetail
																		.getAudioId())) {
															mDetail.setLoading(true);
															// Percent equals the bytes done times 100 divided by
															// the file size: 2,500,000 of 10,000,000 gives 25.
															// With a file size of 0, the float quotient is
															// infinite or NaN, and the int cast turns it into
															// Integer.MAX_VALUE or 0.
															mDetail.setProgress((int) (mManager
																	.downloadmap
																	.get(mDetail
																			.getAudioId())
																	.getProgress()
																	* 100f / mDetail
																	.getFileSize()));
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
			// The adapter wraps the same mDataList and mMap that onSuccess fills later. onFinish's
			// notifyDataSetChanged is what makes the rows appear. A retry first drops the previous
			// attempt's adapter from the download manager, so onDestroy's removal leaves none.
			if (mDataList != null) {
				mManager.deleteObserver(adapter);
				// 为ListView加载自定义Adapter填充曲目
				adapter = new MyMusicStoreAdapter(MusicMyStoreActivity.this,
						mDataList, mMap, MusicMyStoreActivity.this,
						MusicMyStoreActivity.this, MusicMyStoreActivity.this);
				mListview.setAdapter(adapter);

				tv_music_title.setText("点击列表曲目播放");
				textview_little.setText("我的收藏曲目");
			}
		}
	}
	// 收到消息后停止并释放播放器，关闭数据库
	@SuppressLint("HandlerLeak")
	private Handler mPlayerHandler = new Handler() {
		// Bound to the main looper, so message 2 sent from a background thread is still handled on
		// the UI thread.
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Stops the player if it is playing, releases it if it is playable, drops queued
			// release messages and closes the shared database.
			case 2:
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					}
					// After release the player instance cannot be used again; this only happens on
					// teardown.
					if (mediaPlayer.isPlayable()) {
						mediaPlayer.release();
						if (mPlayerHandler != null) {
							mPlayerHandler.removeMessages(2);
						}
					}
					// Closes a handle that an earlier step may have left open.
					if (db != null && db.isOpen()) {
						db.close();
					}
				}
			default:
				break;
			}
		};
	};
	// 定时刷新播放进度条
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Polls only while playing; once paused, the loop ends and callers must send
				// message 1 again after start.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					long position = mediaPlayer.getCurrentPosition();
					long duration = mediaPlayer.getDuration();
					if (duration != 0) {
						// Scales position to the bar: with max 100, position 30000 and duration
						// 120000, progress is 25.
						int pro = (int) (mSeekBar.getMax() * position / duration);
						if (pro >= 0) {
							mSeekBar.setProgress(pro);
						}
					}
					// Reschedules itself every 100 ms for as long as playback continues.
					sendEmptyMessageDelayed(1, 100);
				}
				break;
			}
		}
	};
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning false leaves child clicks to the list's default handling.
		return false;
	}
	@Override
	// 点击Group播放对应曲目
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// In batch mode a group tap plays nothing and leaves isFirst as it was.
		if (!adapter.isShowSelect()) {
			// Marks a track as loaded, so the play button toggles and the next button works from
			// now on.
			isFirst = false;
			// 将点击的曲目设置到播放控制栏
			PicassoHelper.load(MusicMyStoreActivity.this, mDataList
					.get(groupPosition).getCoverUrl(), iv_action,
					R.drawable.default_auto_icon);
			textview_little.setText(mDataList.get(groupPosition)
					.getClassName());
			tv_music_title.setText(mDataList.get(groupPosition).getAudioTitle());
			currentShou = groupPosition;// 记录当前播放曲目的下标
			if (mediaPlayer != null) {
				// Reset clears the previous source so setDataSource can be called for the new
				// track.
				mediaPlayer.reset();
			} else {
				mediaPlayer = new IjkMediaPlayer();
			}
			try {
				// Same playability rule as the play button: a data connection, or a downloaded
				// flag.
				if (NetworkUtils.dataConnected(this)
						|| (mDataList.get( groupPosition).getIsLoaded() == 1)) {
					// 设置播放地址
					String mediaUrl = mDataList.get(groupPosition)
							.getAudioUrl();
					// 判断下载播放逻辑
					if (mDataList.get(groupPosition).getIsLoaded() == 1) {
						String musicName = mDataList.get(groupPosition)
								.getAudioTitle();
						File file = new File(sd_path + musicName + ".mp3");
						if (file != null && file.exists() && file.isFile()) {
							mediaUrl = sd_path + musicName + ".mp3";
						} else {// 删除文件列表用户视图
							mDataList.get(groupPosition).setIsLoaded(0);
							String thisAudioId = mDataList.get(groupPosition).getAudioId();
							db = new MusicStoreCacheDb(this) .getWritableDatabase();
							db.delete(table,
									"audio_id = ?", new String[] { thisAudioId });
							db.close();
							delCount++;
							adapter.notifyDataSetChanged();
							Toast.makeText( MusicMyStoreActivity.this, "下载文件已失效", Toast.LENGTH_SHORT) .show();
							if (!NetworkUtils .dataConnected(MusicMyStoreActivity.this)) {
								Toast.makeText(MusicMyStoreActivity.this,
												"网络连接已断开!", Toast.LENGTH_SHORT).show();
								// The tap is consumed even though nothing plays, so the group does
								// not expand.
								return true;
							}
						}
					}
					mediaPlayer.setDataSource(mediaUrl);
					// 显示正在准备曲目的Toast
					Toast.makeText(MusicMyStoreActivity.this, "正在准备曲目...", Toast.LENGTH_LONG)
							.show();
					mediaPlayer.prepareAsync();
					mediaPlayer
							.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(IMediaPlayer mp) {
									mHandler.sendEmptyMessage(1);
									mediaPlayer.start();
									imageView_action
											.setImageResource(R.drawable.music_pause_black);
									// Reads currentShou when preparation ends, so a tap on another
									// group before then changes which URL is stored here.
									currentUrl = mDataList.get( currentShou) .getAudioUrl();
									mSeekBar.setEnabled(true);
									adapter.setSelectorder(currentShou);
								}
							});
				} else {
					Toast.makeText( MusicMyStoreActivity.this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
				}
			} catch (IllegalArgumentException e) {
				Toast.makeText(MusicMyStoreActivity.this, "加载失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returning true consumes every group tap, so groups expand only through
		// onRightImageClicked.
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除服务里管理的下载观察者
		try {
			// Detaches the adapter from the download manager so progress updates stop reaching
			// this screen.
			DownloadService4music.getDownloadManager(MusicMyStoreActivity.this)
					.deleteObserver(adapter);
		} catch (Exception e1) {
		}
		if (mMap != null) {
			mMap.clear();
			mMap = null;
		}
		if (mHandler != null) {
			// Ends progress polling before the player is released.
			mHandler.removeMessages(1);
		}
		// The release request is sent from a new thread, but mPlayerHandler processes it on the
		// main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mPlayerHandler.sendEmptyMessage(2);
			}
		}).start();
	}
	@Override
	// 右边Image的点击展开列表的监听
	public void onRightImageClicked(int position, boolean isExpanded) {
		// The adapter reports the group's current state, so the same tap alternately opens and
		// closes it.
		if (isExpanded) {
			mListview.collapseGroup(position);
		} else {
			mListview.expandGroup(position);
		}
	}
	// 自定义接口获取的正在播放的音乐删除按钮点击传回的音乐的url
	@Override
	public void onDelMyStoreClicked(String audioUrl) {
		// 合上所有列表
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// Collapses every group so no stale expanded row remains after the removal.
			mListview.collapseGroup(i);
		}
		if (mediaPlayer != null) {
			// Resets the player bar only when the removed item's URL is the one currently playing.
			if (mediaPlayer.isPlaying() && currentUrl.equals(audioUrl)) {
				mHandler.removeMessages(1);
				mediaPlayer.pause();
				mSeekBar.setProgress(0);
				imageView_action.setImageResource(R.drawable.action_music_black);
				iv_action.setImageResource(R.drawable.mystore_default_bottom);
				tv_music_title.setText("点击列表曲目播放");
				textview_little.setText("我的收藏曲目");
				isFirst = true;
				Toast.makeText(MusicMyStoreActivity.this, "已删除播放的曲目，请重新点击播放",
						Toast.LENGTH_SHORT).show();
			}
		}
		// Nothing is removed from mDataList here; this method only updates the player bar, the
		// edit button and the list.
		if (mDataList.size() == 0 || mDataList == null) {
			tBtndel.setVisibility(TextView.GONE);
		} else {
			tBtndel.setVisibility(TextView.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	// 右侧布局点击时合上所有列表
	public void onRightLayoutClicked() {
		// Collapses every group whenever the right side of a row is tapped.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mListview.collapseGroup(i);
		}
	}

	// 执行无网络情况处理
	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		// Shows the no-network state; tapping the panel runs initData again.
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	// 执行加载失败处理方法
	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		// Shows the no-content state after a request fails; tapping the panel retries through
		// initData.
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
}
