/*
 * Shows the audio tracks cached on the device as an expandable list and plays them from local
 * files with an IjkMediaPlayer driven by a bottom control bar. Rows come from the cache table at
 * startup, sorted by class id and then by audio id, and more rows arrive later through the
 * download manager's observer callback. The fields currentShou, currentUrl and isFirst are the
 * shared playback state; the list, the control bar, batch delete and next-track logic all read and
 * update them. A selection mode lets the user batch-delete cached files and their table rows, or
 * send the chosen audio ids to a favorites endpoint. On back, the number of favorites added and
 * the list size go back to the caller.
 */
package com.privebex.huajianghu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

import com.lidroid.xutils.http.HttpHandler;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.MyMusicCacheAdapter;
import com.privebex.huajianghu.custominterface.DelMyCacheClickListener;
import com.privebex.huajianghu.custominterface.RightImageClickListener;
import com.privebex.huajianghu.custominterface.RightLayoutClickListener;
import com.privebex.huajianghu.db.MusicStoreCacheDb;
import com.privebex.huajianghu.download.DownloadInfo4music;
import com.privebex.huajianghu.download.DownloadService4music;
import com.privebex.huajianghu.model.MusicAndStoryDetail;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MusicMyCacheActivity extends BaseActivity implements Observer,View.OnClickListener,
        ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener,
		RightImageClickListener, RightLayoutClickListener,
		DelMyCacheClickListener {
	/**
	 * Groups are expanded only through the right-image callback, because onGroupClick consumes the
	 * click to start playback.
	 */
	private ExpandableListView mListview;
	private TextView mBtnBack;
	private ArrayList<MusicAndStoryDetail> mDataList;
	private MyMusicCacheAdapter adapter;
	private View view;
	private View headerView;
	private MusicStoreCacheDb mOpenHelper;
	private SQLiteDatabase db;
	private Cursor cursor;
	/**
	 * Root folder where cached tracks sit as "<audio title>.mp3"; batch delete builds file paths
	 * from it.
	 */
	private String sd_path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/huajianghumusic/";
	/**
	 * Selected audio ids joined with "|", rebuilt from scratch on each addManyStore call.
	 */
	private String audio_id_all = "";
	private RelativeLayout rl_music_add_store, rl_music_del_cache;
	private LinearLayout bottomview;
	private TextView tv_toptittle_music;// 顶部标题
	private ImageView iv_action;// 底部播放图标
	private RelativeLayout rl_music_detail_bottom;
	private TextView tv_music_title;// 歌曲名
	private ImageView imageView_action;// 播放控件 下一首
	private ImageView imageView_next;
	private TextView textview_little;//标签名
	private SeekBar mSeekBar;
	/**
	 * One player instance is reused for every track; each new track first calls reset() on it, and
	 * onDestroy releases it.
	 */
	private IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
	/**
	 * True while no track is loaded: the play button then starts item 0, and the next button
	 * refuses to act.
	 */
	private boolean isFirst = true;
	/**
	 * currentShou is the list index of the loaded track; storecount counts favorites the server
	 * reported as added during this screen's life.
	 */
	private int currentShou, storecount;
	/**
	 * Audio URL of the loaded track, compared with deleted items to learn whether playback must be
	 * stopped.
	 */
	private String currentUrl;
	private String table = "musicandstore_table";
	private XLUser mUser;
	private TextView tBtndel;

	/**
	 * Message 1 is a progress tick. Each tick re-posts itself every 100 ms only while the player
	 * is playing, so pausing ends the loop and every start must send a fresh 1.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						long currentPosition = mediaPlayer.getCurrentPosition();
						long mCurrentDuration = mediaPlayer.getDuration();
						if (mCurrentDuration != 0) {
							// Scales the position to the bar range. Example: with a max of 100,
							// position 30000 ms and duration 120000 ms give 100*30000/120000 = 25.
							int progress = (int) (mSeekBar.getMax()
									* currentPosition / mCurrentDuration);
							if (progress >= 0) {
								mSeekBar.setProgress(progress);
							}
						}
						sendEmptyMessageDelayed(1, 100);
					}
				}

			}
		};
	};

	/**
	 * Reads the stored user first, because the favorites request signs with its guid and security
	 * values; an empty guid shows an error toast and finishes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(this,
				R.layout.activity_music_mycache_detail, null);
		setContentView(view);
		mUser = UserHelper.readUserInfo();
		if (TextUtils.isEmpty(mUser.getGuID())) {
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			finish();
		}
		initView();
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

	/**
	 * Collapses every group except groupPos, so at most one group stays expanded; it is called
	 * whenever a group expands.
	 */
	public void collapseGroupBut(int groupPos) {

		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (groupPos != i) {
				mListview.collapseGroup(i);
			}
		}
	}

	/**
	 * Binds the views and wires the player listeners once; the prepared listener is set separately
	 * each time a track is loaded.
	 */
	private void initView() {
		rl_music_add_store = (RelativeLayout) findViewById(R.id.rl_music_add_store);
		rl_music_add_store.setOnClickListener(this);
		rl_music_del_cache = (RelativeLayout) findViewById(R.id.rl_music_del_cache);
		rl_music_del_cache.setOnClickListener(this);
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		mListview = (ExpandableListView) findViewById(R.id.lv_music);
		mListview.setEmptyView(view.findViewById(R.id.tip_norecord_mycache));
		mListview.setOnGroupClickListener(this);
		mListview.setOnChildClickListener(this);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.activity_musicdetail_headerview, null);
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
		tv_toptittle_music.setText("我的缓存");
		iv_action = (ImageView) findViewById(R.id.iv_action);
		iv_action.setImageResource(R.drawable.mycache_default_bottom);
		tv_music_title = (TextView) findViewById(R.id.tv_music_title);
		tv_music_title.setSelected(true);// 设置跑马灯效果
		textview_little = (TextView) findViewById(R.id.textview_little);
		imageView_action = (ImageView) findViewById(R.id.imageView_action);
		imageView_action.setOnClickListener(this);
		imageView_next = (ImageView) findViewById(R.id.imageView_next);
		imageView_next.setOnClickListener(this);
		mSeekBar = (SeekBar) findViewById(R.id.music_progressbar);
		// The seek bar stays disabled until a track is prepared, so a seek never runs against an
		// empty player.
		mSeekBar.setEnabled(false);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Maps the bar position back to milliseconds. Example: progress 50 of max 100 on a
				// 120000 ms track seeks to 60000 ms; the tick is then restarted.
				mediaPlayer.seekTo((seekBar.getProgress()
						* mediaPlayer.getDuration() / seekBar.getMax()));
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
		// Playback moves on to the next list item when a track ends.
		mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(IMediaPlayer mp) {
				if (mp != null) {
					next();
				}
			}
		});
		mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {

			@Override
			public void onSeekComplete(IMediaPlayer mp) {
				// A seek made while paused resumes playback and switches the icon to pause.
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
				if (mediaPlayer != null && mSeekBar != null) {
					Toast.makeText(MusicMyCacheActivity.this, "文件损坏，请稍后再试",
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
			case R.id.btn_back:
				onBackPressed();
				break;
			// Toggles selection mode. Entering it swaps the player bar for the batch action bar;
			// leaving it, or finding the list empty, clears the checks and brings the player bar
			// back.
			case R.id.tbtn_delrecord_editor:
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					mListview.collapseGroup(i);
				}
				if (adapter != null && !adapter.isEmpty()) {
					if (!adapter.isShowSelect()) {
						tBtndel.setText("批量");
						adapter.setShowSelect(true);
						bottomview.setVisibility(View.VISIBLE);
						rl_music_detail_bottom.setVisibility(View.GONE);

					} else {
						tBtndel.setText("编辑");
						adapter.clearAndHidSelect();
						bottomview.setVisibility(View.GONE);
						rl_music_detail_bottom.setVisibility(View.VISIBLE);
					}
				} else {
					tBtndel.setText("编辑");
					adapter.clearAndHidSelect();
					bottomview.setVisibility(View.GONE);
					rl_music_detail_bottom.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rl_music_add_store:
				if (adapter != null) {
					addManyStore();
				}
				break;
			// Batch delete: for each checked item it removes the table row and the mp3 named after
			// the title, and stops playback if that item is the one loaded.
			case R.id.rl_music_del_cache:
				ArrayList<MusicAndStoryDetail> mCurrentList = new ArrayList<MusicAndStoryDetail>();
				if (adapter != null) {
					for (int i = 0; i < adapter.getGroupCount(); i++) {
						mListview.collapseGroup(i);
					}
					for (int i = 0; i < mDataList.size(); i++) {
						if (mDataList.get(i).isChecked()) {
							MusicAndStoryDetail mCheckeDetail = mDataList
									.get(i);
							mCurrentList.add(mCheckeDetail);
							String thisAudioId = mDataList.get(i).getAudioId();
							mOpenHelper = new MusicStoreCacheDb(
									MusicMyCacheActivity.this);
							db = mOpenHelper.getReadableDatabase();
							// Each checked item opens, uses and closes its own database handle, so
							// no handle stays open between iterations.
							db.delete(table, "audio_id = ?",
									new String[] { thisAudioId });
							db.close();
							String musicName = mDataList.get(i).getAudioTitle();
							File file = new File(sd_path + musicName + ".mp3");
							if (file.exists()) {
								file.delete();// 删除指定文件
							}
							// Resetting isFirst here means the next press of the play button
							// starts again from the first remaining item.
							if (currentUrl != null) {// 当删除正在播放的歌曲时操作
								if (currentUrl.equals(mDataList.get(i)
										.getAudioUrl())) {
									mHandler.removeMessages(1);
									mediaPlayer.pause();
									mSeekBar.setProgress(0);
									imageView_action
											.setImageResource(R.drawable.action_music_black);
									iv_action
											.setImageResource(R.drawable.mycache_default_bottom);
									tv_music_title.setText("点击列表曲目播放");
									textview_little.setText("我的缓存曲目");
									isFirst = true;
									Toast.makeText(this, "已删除播放的曲目，请重新点击播放",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
					if (mCurrentList == null || mCurrentList.size() == 0) {
						Toast.makeText(this, "请选择要删除的选项",
								Toast.LENGTH_SHORT).show();
					} else {
						// Counts checked items that sit before the playing index, so the index
						// still points at the same track after removal. Example: playing index 4
						// with items 1 and 3 checked gives 4 - 2 = 2.
						int removedBefore = 0;
						for (int i = 0; i < currentShou && i < mDataList.size(); i++) {
							if (mDataList.get(i).isChecked()) {
								removedBefore++;
							}
						}
						currentShou -= removedBefore;
						// Removal happens after the loop, so the indexes used inside the loop stay
						// valid.
						mDataList.removeAll(mCurrentList);
						if (!isFirst) {
							adapter.setSelectorder(currentShou);
						}
						Toast.makeText(this, "已删除缓存", Toast.LENGTH_SHORT).show();
						adapter.notifyDataSetChanged();
					}
					// The edit button is hidden once nothing is left, and the player bar returns
					// in place of the batch bar.
					if (mDataList != null && mDataList.size() != 0) {
						tBtndel.setVisibility(View.VISIBLE);
					} else {
						tBtndel.setVisibility(View.GONE);
						bottomview.setVisibility(View.GONE);
						rl_music_detail_bottom.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.imageView_action:// 整个集合第一个按钮的点击事件
				// With no track loaded, the play button prepares the first item. Playback then
				// starts once preparation completes.
				if (isFirst) {
					// An empty list stops here, so index 0 is only read when at least one item
					// exists.
					if (mDataList == null || mDataList.size() == 0) {
						Toast.makeText(this, "没有可播放的曲目", Toast.LENGTH_SHORT)
								.show();
						break;
					}
					try {
						mediaPlayer.reset();
						PicassoHelper.load(this, mDataList.get(0).getCoverUrl(), iv_action, R.drawable.default_auto_icon);
						textview_little.setText(mDataList.get(0).getClassName());
						tv_music_title
								.setText(mDataList.get(0).getAudioTitle());
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						// The stored sd_path must still point at a regular file; otherwise the
						// item is treated as lost.
						File file = new File(mDataList.get(0).getSdPath());
						if (file.exists() && file.isFile()) {
							mediaPlayer.setDataSource(mDataList.get(0)
									.getSdPath());
							Toast.makeText(this, "正在准备曲目...",
									Toast.LENGTH_SHORT).show();
							mediaPlayer.prepareAsync();
							mediaPlayer
									.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

										@Override
										public void onPrepared(IMediaPlayer mp) {
											mHandler.sendEmptyMessage(1);
											mediaPlayer.start();
											imageView_action
													.setImageResource(R.drawable.music_pause_black);
											// State is committed only once preparation succeeds:
											// playback is marked active at index 0 and the adapter
											// highlights that row.
											isFirst = false;
											currentShou = 0;
											currentUrl = mDataList.get(0)
													.getAudioUrl();
											mSeekBar.setEnabled(true);
											adapter.setSelectorder(0);
										}
									});
						} else {
							Toast.makeText(this, "文件失效", Toast.LENGTH_SHORT)
									.show();
							// A missing file clears the loaded flag, drops the table row and the
							// list item, then returns the bar to its idle state.
							mDataList.get(0).setIsLoaded(0);
							String thisAudioId = mDataList.get(0)
									.getAudioId();
							mOpenHelper = new MusicStoreCacheDb(this);
							db = mOpenHelper.getReadableDatabase();
							db.delete(table, "audio_id = ?",
									new String[] { thisAudioId });
							db.close();
							mDataList.remove(0);// 删除的同时刷新list
							adapter.notifyDataSetChanged();
							defaultSetting();// 恢复播放主页默认设置
							break;
						}
					} catch (IllegalArgumentException e) {
						Toast.makeText(this, "加载失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				}
				// With a track already loaded the button toggles pause and play; play restarts the
				// progress tick because pausing ended it.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					imageView_action
							.setImageResource(R.drawable.action_music_black);
				} else {
					mHandler.sendEmptyMessage(1);
					mediaPlayer.start();
					imageView_action
							.setImageResource(R.drawable.music_pause_black);
				}
				break;
			case R.id.imageView_next:
				// Next needs a loaded track, because next() advances from currentShou.
				if (isFirst) {
					Toast.makeText(this, "请点击要播放的曲目", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				next();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Returns result code 151 with the favorites added here plus the adapter's own count, and
		// the number of cached items left.
		Intent intent = getIntent();
		int adaptercount = 0;
		if (adapter != null) {
			adaptercount = adapter.getCountmorestore();
		}
		intent.putExtra("morestorecount", storecount + adaptercount);

		int mdatasize = mDataList.size();
		intent.putExtra("mdatasize", mdatasize);
		setResult(151, intent);
		super.onBackPressed();
	}

	/**
	 * Sends every checked audio id in one signed request to the favorites endpoint and counts how
	 * many the server accepted.
	 */
	private void addManyStore() {
		audio_id_all = "";
		for (int i = 0; i < mDataList.size(); i++) {
			if (mDataList.get(i).isChecked()) {
				audio_id_all = audio_id_all + mDataList.get(i).getAudioId()
						+ "|";
			}
		}
		// No checked item leaves the string empty, so no request is sent.
		if (audio_id_all.length() == 0 || audio_id_all.equals("")) {// 判断是否选择了音乐或评书
			Toast.makeText(this, "请选择音乐或评书", // 如果没选择者提醒
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Drops the trailing separator. Example: "12|34|" becomes "12|34".
		String idS = audio_id_all.substring(0, audio_id_all.length() - 1);
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20 * 1000);
		RequestParams requestParams = new RequestParams();
		String datetime = ""+FileUtils.getCurrentUnixtimestamp();
		String guid = mUser.getGuID();
		String device_type = "1";
		String serial_number = FileUtils.getDeviceID(this);
		String security = mUser.getSecurity();
		String sdk_ver = "" + FileUtils.getCurrentVersionCode();
		String audio_id = idS;
		String publicstring = "";
		String keystring = "YOUR_TOKEN_SALT";
		// The fields are joined with "&" in this fixed order; the token is the MD5 of the joined
		// string's MD5 followed by the key string, so the order must not change.
		publicstring = guid + "&" + serial_number + "&" + security + "&"
				+ datetime + "&" + sdk_ver + "&" + device_type + "&" + audio_id;
		String joinedMd5 = FileUtils.getMD5Str(publicstring);
		String token = FileUtils.getMD5Str(joinedMd5 + keystring);
		requestParams.put("token", token);
		requestParams.put("device_type", device_type);
		requestParams.put("datetime", datetime);
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("ver", sdk_ver);
		requestParams.put("audio_id", audio_id);
		http.post("https://api.example/audio/add_favorites",
				requestParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						Toast.makeText(MusicMyCacheActivity.this,
								"收藏失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						// Refreshes the list after both success and failure.
						adapter.notifyDataSetChanged();
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							// The first character picks the parser: "{" is one status object, "["
							// is an array of them, and anything else is ignored.
							String firstChar = content.substring(0, 1);
							int before = storecount;
							if (firstChar.equals("{")) {
								try {
									JSONObject jsonObject = new JSONObject(
											content);
									if (jsonObject.has("status")) {
										if (jsonObject.getString("status").equals(
												"1")) {
											// A single object adds at most one to the count, even
											// when several ids were sent.
											storecount++;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									// The success toast appears only when the count rose, so a
									// parse error or a status other than 1 stays silent.
									if (storecount > before) {
										Toast.makeText(MusicMyCacheActivity.this,
												"加入收藏成功", Toast.LENGTH_SHORT)
												.show();
									}
								}
							} else if (firstChar.equals("[")) {
								try {
									JSONArray jsonArray = new JSONArray(content);
									if (jsonArray != null) {
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject jsonObject = jsonArray
													.optJSONObject(i);
											// In an array every element with status 1 adds one.
											// Example: three elements with statuses 1, 0, 1 raise
											// storecount by 2.
											if (jsonObject.has("status")
													&& jsonObject
															.optInt("status") == 1) {
												storecount++;
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									if (storecount > before) {
										Toast.makeText(MusicMyCacheActivity.this,
												"加入收藏成功", Toast.LENGTH_SHORT)
												.show();
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Advances currentShou and loads that item. At the end of the list it keeps the index and only
	 * reports that this is the last track, resetting the bar if nothing is playing.
	 */
	private void next() {
		currentShou++;
		// Stepping exactly past the last item undoes the step so currentShou stays on the last
		// index.
		if (currentShou == mDataList.size()) {
			if (mediaPlayer.isPlaying()) {
				Toast.makeText(this, "已经是最后一首", Toast.LENGTH_SHORT).show();
			} else {
				defaultSetting();
				Toast.makeText(this, "已经是最后一首", Toast.LENGTH_SHORT).show();
			}
			currentShou--;
		} else if (currentShou > mDataList.size()) {
			if (mediaPlayer.isPlaying()) {
				Toast.makeText(this, "已经是最后一首", Toast.LENGTH_SHORT).show();
			} else {
				defaultSetting();
				Toast.makeText(this, "已经是最后一首", Toast.LENGTH_SHORT).show();
			}
		} else {
			tv_music_title.setText(mDataList.get(currentShou).getAudioTitle());
			PicassoHelper.load(this, mDataList.get(currentShou).getCoverUrl(), iv_action, R.drawable.default_auto_icon);
			textview_little.setText(mDataList.get(currentShou).getClassName());
			try {
				mediaPlayer.reset();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				File file = new File(mDataList.get(currentShou).getSdPath());
				if (file.exists() && file.isFile()) {
					mediaPlayer.setDataSource(mDataList.get(currentShou)
							.getSdPath());
					Toast.makeText(this, "正在准备曲目...", Toast.LENGTH_SHORT)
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
									// currentUrl is read from currentShou when preparation
									// finishes, so it matches the item that was loaded.
									currentUrl = mDataList.get(currentShou)
											.getAudioUrl();
									mSeekBar.setEnabled(true);
									adapter.setSelectorder(currentShou);
								}
							});
				} else {
					Toast.makeText(this, "文件失效", Toast.LENGTH_SHORT).show();
					// Same handling as a missing first item: the row and list entry are removed
					// and the bar goes back to idle.
					mDataList.get(currentShou).setIsLoaded(0);
					String thisAudioId = mDataList.get(currentShou)
							.getAudioId();
					mOpenHelper = new MusicStoreCacheDb(this);
					db = mOpenHelper.getReadableDatabase();
					db.delete(table, "audio_id = ?",
							new String[] { thisAudioId });
					db.close();
					mDataList.remove(currentShou);// 删除的同时刷新list
					adapter.notifyDataSetChanged();
					defaultSetting();// 恢复播放主页默认设置
				}
			} catch (IllegalArgumentException e) {
				Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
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

	/**
	 * Puts the bar back to its idle state: ticks stop, playback pauses, the seek bar is cleared
	 * and disabled, isFirst is set so the next play starts at item 0, and the adapter highlight
	 * returns to row 0.
	 */
	private void defaultSetting() {
		mHandler.removeMessages(1);
		mediaPlayer.pause();
		mSeekBar.setProgress(0);
		imageView_action.setImageResource(R.drawable.action_music_black);
		iv_action.setImageResource(R.drawable.mycache_default_bottom);
		tv_music_title.setText("点击列表曲目播放");
		textview_little.setText("我的缓存曲目");
		isFirst = true;
		mSeekBar.setEnabled(false);
		adapter.setSelectorder(0);
	}

	/**
	 * Loads every cache row into the list, sorts it, attaches the adapter with the header and
	 * subscribes to download updates; onDestroy removes that subscription.
	 */
	private void initData() {
		mDataList = new ArrayList<MusicAndStoryDetail>();
		mOpenHelper = new MusicStoreCacheDb(this);
		db = mOpenHelper.getReadableDatabase();
		// A null selection with no filter or order returns every row; ordering is done by the
		// comparator below.
		cursor = db.query(table, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			MusicAndStoryDetail mCacheDetail = new MusicAndStoryDetail();
			String audio_id = cursor.getString(cursor.getColumnIndex("audio_id"));
			String class_id = cursor.getString(cursor.getColumnIndex("class_id"));
			String audio_title = cursor.getString(cursor.getColumnIndex("audio_title"));
			int is_loaded = cursor.getInt(cursor.getColumnIndex("is_loaded"));
			String audio_url = cursor.getString(cursor.getColumnIndex("audio_url"));
			String sd_path = cursor.getString(cursor.getColumnIndex("sd_path"));
			String coverurl = cursor.getString(cursor.getColumnIndex("coverurl"));
			String classname = cursor.getString(cursor.getColumnIndex("classname"));
			mCacheDetail.setAudioId(audio_id);
			mCacheDetail.setClassId(class_id);
			mCacheDetail.setAudioTitle(audio_title);
			mCacheDetail.setIsLoaded(is_loaded);
			mCacheDetail.setAudioUrl(audio_url);
			mCacheDetail.setSdPath(sd_path);
			mCacheDetail.setCoverUrl(coverurl);
			mCacheDetail.setClassName(classname);
			mDataList.add(mCacheDetail);
		}
		cursor.close();
		db.close();
		// Orders by class id ascending and, within one class, by audio id descending. Example:
		// class 2 ids 5 and 9 put 9 first. Both ids must parse as integers.
		Collections.sort(mDataList, new Comparator<MusicAndStoryDetail>() {

			@Override
			public int compare(MusicAndStoryDetail lhs,
					MusicAndStoryDetail rhs) {
				int n = -1;
				int audioid = Integer.parseInt(lhs.getAudioId());
				int toaudioid = Integer.parseInt(rhs.getAudioId());
				int classid = Integer.parseInt(lhs.getClassId());
				int toclassid = Integer.parseInt(rhs.getClassId());
				if (classid > toclassid) {
					n = 1;
				} else if (classid >= toclassid) {
					if (audioid < toaudioid) {
						n = 1;
					}
				}
				return n;

			}
		});
		if (mDataList != null) {
			adapter = new MyMusicCacheAdapter(MusicMyCacheActivity.this,
					mDataList, this, this, this);
			// The header is added before setAdapter; group positions in the callbacks still count
			// from the first adapter group.
			mListview.addHeaderView(headerView);
			mListview.setAdapter(adapter);
			tv_music_title.setText("点击列表曲目播放");
		}
		if (mDataList != null && mDataList.size() != 0) {
			tBtndel.setVisibility(View.VISIBLE);
		} else {
			tBtndel.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
		DownloadService4music.getDownloadManager(this).addObserver(this);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}

	/**
	 * In selection mode the click does nothing; otherwise it loads and plays the clicked item.
	 * Returning true consumes the click, so the group does not expand from it.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			final int groupPosition, long id) {
		if (!adapter.isShowSelect()) {
			isFirst = false;
			PicassoHelper.load(this, mDataList.get(groupPosition).getCoverUrl(), iv_action, R.drawable.default_auto_icon);
			textview_little.setText(mDataList.get(groupPosition)
					.getClassName());
			tv_music_title
					.setText(mDataList.get(groupPosition).getAudioTitle());
			// currentShou is set before preparation, so next() and the prepared callback both work
			// from the clicked index.
			currentShou = groupPosition;
			if (mediaPlayer != null) {
				mediaPlayer.reset();
			} else {
				mediaPlayer = new IjkMediaPlayer();
			}
			try {
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				File file = new File(mDataList.get(groupPosition).getSdPath());
				if (file.exists() && file.isFile()) {
					mediaPlayer.setDataSource(mDataList.get(groupPosition)
							.getSdPath());
					Toast.makeText(this, "正在准备曲目...", Toast.LENGTH_SHORT)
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
									currentUrl = mDataList
											.get(currentShou).getAudioUrl();
									mSeekBar.setEnabled(true);
									adapter.setSelectorder(currentShou);
								}
							});
				} else {
					Toast.makeText(this, "文件失效", Toast.LENGTH_SHORT).show();
					mDataList.get(groupPosition).setIsLoaded(0);
					String thisAudioId = mDataList.get(groupPosition)
							.getAudioId();
					mOpenHelper = new MusicStoreCacheDb(this);
					db = mOpenHelper.getReadableDatabase();
					db.delete(table, "audio_id = ?",
							new String[] { thisAudioId });
					db.close();
					// After removal the following items shift down one index, and defaultSetting
					// sets isFirst back to true.
					mDataList.remove(groupPosition);// 删除的同时刷新list
					adapter.notifyDataSetChanged();
					defaultSetting();// 恢复播放主页默认设置
				}
			} catch (IllegalArgumentException e) {
				Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Stops the progress ticks before the player is released, then closes any cursor or database
	 * still open and drops the download observer.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(1);
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}
		try {
			if (cursor != null)
				cursor.close();
			if (db != null && db.isOpen())
				db.close();
		} catch (Exception e) {
		}
		DownloadService4music.getDownloadManager(this).deleteObserver(this);
	}

	/**
	 * Adapter callback for the row's right image: toggles that group open or closed.
	 */
	@Override
	public void onRightImageClicked(int position, boolean isExpanded) {
		if (isExpanded) {
			mListview.collapseGroup(position);
		} else {
			mListview.expandGroup(position);
		}
	}

	/**
	 * Adapter callback that collapses every group.
	 */
	@Override
	public void onRightLayoutClicked() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mListview.collapseGroup(i);
		}

	}
	/**
	 * Adapter callback after a single item is deleted; when that item's URL is the one playing,
	 * playback stops and isFirst is reset. The edit button is then shown or hidden by whether the
	 * list is empty.
	 */
	@Override
	public void onDelMyCacheClicked(String aaaString) {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			if (currentUrl != null && currentUrl.equals(aaaString)) {
				mHandler.removeMessages(1);
				mediaPlayer.pause();
				mSeekBar.setProgress(0);
				imageView_action
						.setImageResource(R.drawable.action_music_black);
				iv_action
						.setImageResource(R.drawable.mycache_default_bottom);
				tv_music_title.setText("点击列表曲目播放");
				textview_little.setText("我的缓存曲目");
				isFirst = true;
				Toast.makeText(MusicMyCacheActivity.this,
						"已删除播放的曲目，请重新点击播放", Toast.LENGTH_SHORT)
						.show();
			}
		}
		if (mDataList != null && mDataList.size() != 0) {
			tBtndel.setVisibility(View.VISIBLE);
		} else {
			tBtndel.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * Download manager callback. Each finished download is appended as a new entry at the end,
	 * without re-sorting; every notification refreshes the list.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof DownloadInfo4music) {
			DownloadInfo4music curinfo = (DownloadInfo4music) data;
			// Only a download whose handler reports SUCCESS adds an entry; other states only
			// trigger the refresh.
			if (curinfo.getHandler().getState() == HttpHandler.State.SUCCESS) {
				MusicAndStoryDetail mCacheDetail = new MusicAndStoryDetail();
				String audio_id = curinfo.getAudioId();
				String class_id = curinfo.getClassId();
				String audio_title = curinfo.getAudioTitle();
				String sd_path = curinfo.getFileSavePath();
				String coverurl = curinfo.getCoverUrl();
				String classname = curinfo.getClassName();
				mCacheDetail.setAudioId(audio_id);
				mCacheDetail.setClassId(class_id);
				mCacheDetail.setAudioTitle(audio_title);
				mCacheDetail.setSdPath(sd_path);
				mCacheDetail.setCoverUrl(coverurl);
				mCacheDetail.setClassName(classname);
				mDataList.add(mCacheDetail);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
