/*
 * Shows the tracks of one category in an expandable list loaded from a server, and plays them
 * through a single shared MediaPlayer, using a downloaded mp3 on external storage when the local
 * cache table marks a track as downloaded. initData posts the list request and at once builds the
 * adapter around the still-empty list and map; the response fills them, and onFinish refreshes the
 * list. Group clicks, the play button and next() all load a track the same way: reset the player,
 * pick the file or the URL, prepareAsync, then start in onPrepared; the completion and error
 * listeners call next() to advance currentShou. mHandler message 1 polls the position every 100 ms
 * to move the seek bar, and mPlayerHandler message 2 stops and releases the player on destroy.
 * Edit mode lets the user check tracks to favourite or download, and onBackPressed returns the
 * favourite and removed-download counts with result code 151.
 */
package com.privebex.huajianghu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.MyMusicAndStoryAdapter;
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

/**
 * The activity passes itself to the adapter as both the RightImageClickListener and the
 * RightLayoutClickListener, so the row buttons drive expand and collapse through the two callbacks
 * at the end of the class.
 */
public class MusicDetailActivityone extends BaseActivity implements OnClickListener, OnGroupClickListener,
        OnChildClickListener, RightImageClickListener, RightLayoutClickListener {

    // 音乐下载路径
    private String sd_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghumusic/";

    // 用户对象
    private XLUser mUser;

    // 曲目列表
    private ArrayList<MusicAndStoryDetail> mDataList;
    /**
     * Filled in step with mDataList and keyed by audio id; handed to the adapter together with the
     * list, and cleared and dropped in onDestroy.
     */
    private Map<String, MusicAndStoryDetail> mMap;

    // 分类头部所需要的标题和封面
    private String className;
    private String coverUrl;

    // 是否正在获取数据
    private boolean isStartGetData;
    private CustomLoadingView mLoadingView;

    // 网络标记图片
    private ImageView static_loading;
    private View headerView;

    // 网络失败
    private TextView tip1;
    private TextView tip2;
    private View view;
    /**
     * Error panel shared by doNoNetwork and doLoadfailed; tapping it calls initData again.
     */
    private View loadnotsuccess;

    private String classId; // 分类的id

    private ExpandableListView mListview;
    private MyMusicAndStoryAdapter adapter; // 适配器

    // 加入收藏按钮
    private RelativeLayout rl_music_add_store;
    // 下载控制
    private RelativeLayout rl_music_load_cache_detail;

    // 标题栏控制
    private TextView mBtnBack;
    // 头部编辑按钮
    private TextView tBtndel;

    // 底部编辑的布局
    private LinearLayout bottomview;
    /**
     * Player bar; in edit mode it is hidden and bottomview is shown in its place.
     */
    private RelativeLayout rl_music_detail_bottom;

    // bottom
    private ImageView iv_action;
    private TextView tv_toptittle_music;
    private TextView tv_music_title;
    private TextView textview_little;
    private ImageView imageView_action, imageView_next;
    private SeekBar mSeekBar;

    /**
     * Shared download manager; its downloadmap marks tracks that are still downloading, and the
     * adapter is removed from its observers in initData and onDestroy.
     */
    private DownloadManager4music mManager;

    /**
     * Kept as fields and reused by several methods; onFinish and mPlayerHandler close them again
     * if they are still open.
     */
    private Cursor cursor;
    private SQLiteDatabase db;
    /**
     * A row with a track's audio_id in this table means the track is downloaded; the row is
     * deleted when the mp3 file turns out to be missing.
     */
    private String table = "musicandstore_table";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the view field as the content root.
        view = LayoutInflater.from(this).inflate(R.layout.activity_musicandstory_detail, null, false);
        setContentView(view);

        // 获取下载管理器
        mManager = DownloadService4music.getDownloadManager(this);

        mUser = UserHelper.readUserInfo();

        // Every request token includes the GUID, so an empty one closes the screen with a toast.
        if (TextUtils.isEmpty(mUser.getGuID())) {
            Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
            this.finish();
        }

        // classId goes into the list request, className is shown as the title and the subtitle,
        // and coverUrl is loaded into iv_action. initView must run before initData, because
        // initData writes to views and sets the adapter on mListview.
        classId = this.getIntent().getStringExtra("classId");
        className = this.getIntent().getStringExtra("className");
        coverUrl = this.getIntent().getStringExtra("coverUrl");

        // 初始化视图
        initView();
        // 初始化数据
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Collapses every group except groupposition. It is called from the expand listener, so at
     * most one group is open at a time.
     */
    public void collapseGroupBut(int groupposition) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (groupposition != i) {
                mListview.collapseGroup(i);
            }
        }
    }

    private void initView() {
        // Inflated here but added to the list only in onFinish, and only when the loading view was
        // still showing.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_musicdetail_headerview, null);
        // 网络状态控制视图
        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        loadnotsuccess = findViewById(R.id.loadnotsuccess);

        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        static_loading = (ImageView) findViewById(R.id.static_loading);

        loadnotsuccess.setOnClickListener(this);

        // 收藏按钮
        rl_music_add_store = (RelativeLayout) findViewById(R.id.rl_music_add_store);
        rl_music_add_store.setOnClickListener(this);

        // 下载按钮
        rl_music_load_cache_detail = (RelativeLayout) findViewById(R.id.rl_music_load_cache_detail);
        rl_music_load_cache_detail.setOnClickListener(this);

        // 标题栏目
        mBtnBack = (TextView) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        // 数据列表
        mListview = (ExpandableListView) findViewById(R.id.lv_music);
        // 设置监听
        mListview.setOnGroupClickListener(this);
        mListview.setOnChildClickListener(this);
        // Expanding a group collapses all the others through collapseGroupBut.
        mListview.setOnGroupExpandListener(new OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                collapseGroupBut(groupPosition);
            }
        });

        // 编辑按钮
        tBtndel = (TextView) findViewById(R.id.tbtn_delrecord_editor);
        tBtndel.setOnClickListener(this);

        bottomview = (LinearLayout) findViewById(R.id.bottomview);

        rl_music_detail_bottom = (RelativeLayout) findViewById(R.id.rl_music_detail_bottom);
        // 顶部标题
        tv_toptittle_music = (TextView) findViewById(R.id.tv_toptittle_music);
        tv_toptittle_music.setText(className);
        // 底部播放状态
        iv_action = (ImageView) findViewById(R.id.iv_action);
        tv_music_title = (TextView) findViewById(R.id.tv_music_title);
        tv_music_title.setSelected(true);
        textview_little = (TextView) findViewById(R.id.textview_little);

        imageView_action = (ImageView) findViewById(R.id.imageView_action);
        imageView_action.setOnClickListener(this);
        imageView_next = (ImageView) findViewById(R.id.imageView_next);
        imageView_next.setOnClickListener(this);

        mSeekBar = (SeekBar) findViewById(R.id.music_progressbar);
        // Stays disabled until a track's onPrepared enables it, so the user cannot seek before the
        // player has a source.
        mSeekBar.setEnabled(false);
        mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the bar position to milliseconds: progress 50 of max 100 on a 240000 ms
                // track gives 50 * 240000 / 100 = 120000 ms. Message 1 then restarts the position
                // polling.
                mediaPlayer.seekTo(seekBar.getProgress() * mediaPlayer.getDuration() / seekBar.getMax());
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        // 完成音乐播放结束监听
        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

            // The mediaPlayer field is set by its initializer when the activity is constructed, so
            // it already exists when these listeners are registered. At the end of a track,
            // playback moves on to the next one.
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (mediaPlayer != null) {
                    next();
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                // A seek made while paused also resumes playback and switches the button to the
                // pause icon.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    imageView_action.setImageResource(R.drawable.music_pause_black);
                }
            }
        });
        // 错误监听
        mediaPlayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int arg1, int arg2) {
                // Shows a toast and skips to the next track instead of stopping.
                if (mediaPlayer != null && mSeekBar != null) {
                    Toast.makeText(MusicDetailActivityone.this, "资源请求失败，稍后重试", Toast.LENGTH_SHORT).show();
                    next();
                }
                // Returning true tells MediaPlayer the error was handled, so the completion
                // listener is not called as well.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 返回页面时刷新列表
        if (adapter != null) {
            // adapter is still null if the first initData found no network.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                // Retry from the error panel.
                initData();
                break;
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.tbtn_delrecord_editor:
                // 收起所有分组
                for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
                    mListview.collapseGroup(i);
                }
                // With nothing loaded, only the label is reset. Otherwise this toggles select
                // mode: leaving it clears the checks and brings back the player bar; entering it
                // shows the edit bar and hides the player bar.
                if (adapter == null || adapter.isEmpty()) {
                    tBtndel.setText("编辑");
                } else {
                    if (adapter.isShowSelect()) {
                        tBtndel.setText("编辑");
                        adapter.clearAndHidSelect();
                        bottomview.setVisibility(View.GONE);
                        rl_music_detail_bottom.setVisibility(View.VISIBLE);
                    } else {
                        tBtndel.setText("批量");
                        adapter.setShowSelect(true);
                        bottomview.setVisibility(View.VISIBLE);
                        rl_music_detail_bottom.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.rl_music_add_store:
                if (adapter != null) {
                    // addManyStore reads the checked flags from mDataList.
                    addManyStore();
                }
                break;
            case R.id.rl_music_load_cache_detail:
                // 收起所有分组
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    mListview.collapseGroup(i);
                }
                // 直接调用下载
                for (int i = 0; i < mDataList.size(); i++) {
                    // Each checked track is downloaded unless it is already marked downloaded. The
                    // list index goes to the adapter, which was built on this same mDataList, so
                    // the indices match.
                    if (mDataList.get(i).isChecked()) {
                        if (mDataList.get(i).getIsLoaded() == 1) {
                            Toast.makeText(this, mDataList.get(i).getAudioTitle() + "已下载", Toast.LENGTH_SHORT).show();
                        } else {
                            adapter.downLoadThisUrl(i);
                        }
                    }
                }
                break;
            case R.id.imageView_action:
                // Nothing has been played yet, so the play button starts the first track. When
                // offline, it starts only if that track is downloaded.
                if (isFirst) {
                    if (mDataList == null || mDataList.size() == 0) {
                        Toast.makeText(this, "没有可播放的曲目", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        if (!NetworkUtils.dataConnected(this)) {
                            if (mDataList.get(0).getIsLoaded() != 1) {
                                Toast.makeText(this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        // The player must be reset back to its idle state before a new data source
                        // can be set.
                        mediaPlayer.reset();
                        tv_music_title.setText(mDataList.get(0).getAudioTitle());

                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        // 默认准备url
                        String mediaUrl = mDataList.get(0).getAudioUrl();

                        // 本地播放判断
                        if (mDataList.get(0).getIsLoaded() == 1) {
                            String musicName = mDataList.get(0).getAudioTitle();
                            File file = new File(sd_path + musicName + ".mp3");
                            if (file.exists() && file.isFile()) {
                                mediaUrl = sd_path + musicName + ".mp3";
                            } else {
                                mDataList.get(0).setIsLoaded(0);
                                String thisAudioId = mDataList.get(0).getAudioId();
                                db = new MusicStoreCacheDb(this).getWritableDatabase();
                                db.delete(table, "audio_id = ?", new String[]{thisAudioId});
                                db.close();
                                delCount++;
                                adapter.notifyDataSetChanged();

                                Toast.makeText(this, "下载文件已失效", Toast.LENGTH_SHORT).show();

                                if (!NetworkUtils.dataConnected(this)) {
                                    Toast.makeText(this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        }
                        // The prepared listener is set after prepareAsync. This works because the
                        // player was created on the main thread and its callback is dispatched
                        // later through that thread's message loop.
                        mediaPlayer.setDataSource(mediaUrl);
                        Toast.makeText(this, "正在准备曲目...", Toast.LENGTH_LONG).show();
                        mediaPlayer.prepareAsync();// 准备播放
                        mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mHandler.sendEmptyMessage(1);
                                mediaPlayer.start();
                                imageView_action.setImageResource(R.drawable.music_pause_black);
                                // From now on the play button only toggles pause and resume, and
                                // next() continues from index 0.
                                isFirst = false;
                                currentShou = 0;
                                mSeekBar.setEnabled(true);
                                adapter.setSelectorder(0);
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Reached on later presses, which toggle between pause and resume.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    imageView_action.setImageResource(R.drawable.action_music_black);
                } else {
                    // The poll message is handled after start has run, so isPlaying is true when
                    // the handler checks it.
                    mHandler.sendEmptyMessage(1);
                    mediaPlayer.start();
                    imageView_action.setImageResource(R.drawable.music_pause_black);
                }

                break;
            case R.id.imageView_next:
                // next() needs a current track, so before the first play the user is asked to pick
                // one.
                if (isFirst) {
                    Toast.makeText(this, "请点击要播放的曲目", Toast.LENGTH_SHORT).show();
                    return;
                }
                next();

                break;
            default:
                break;
        }
    }

    /**
     * True until a track has been prepared from the play button or a group has been clicked;
     * next() sets it back to true after the last track.
     */
    private boolean isFirst = true;

    /**
     * One player for every playback path. mPlayerHandler stops it and releases it on a separate
     * thread.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    // 返回数据
    private int storecount;//收藏总数
    /**
     * Counts downloads found missing on disk and removed from the cache table.
     */
    private int delCount;

    @Override
    public void onBackPressed() {
        // Reuses the launching intent as the result data. The favourite total adds the adapter's
        // own getCountmorestore to storecount.
        Intent intent = getIntent();
        int adaptercount = 0;
        if (adapter != null) {
            adaptercount = adapter.getCountmorestore();
        }
        intent.putExtra("morestorecount", storecount + adaptercount);//收藏个数
        intent.putExtra("delCount", delCount);//删除个数

        this.setResult(151, intent);
        super.onBackPressed();
    }

    // 选中曲目id拼接串
    private String audio_id_all = "";

    private void addManyStore() {
        audio_id_all = "";
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isChecked()) {
                audio_id_all += mDataList.get(i).getAudioId() + "|";
            }
        }

        // An empty string means no track is checked.
        if (audio_id_all.length() == 0 || audio_id_all.equals("")) {
            Toast.makeText(this, "请选择音乐或评书", Toast.LENGTH_SHORT).show();
            return;
        }

        // 如果加入收藏
        String idS = audio_id_all.substring(0, audio_id_all.length() - 1);

        // 添加收藏
        AsyncHttp http = new AsyncHttp();
        // Requests time out after 3 seconds.
        http.setTimeout(3 * 1000);

        RequestParams requestParams = new RequestParams();
        String datetime = "" + FileUtils.getCurrentUnixtimestamp();
        String guid = mUser.getGuID();
        String device_type = "1";
        String serial_number = FileUtils.getDeviceID(this);
        String security = mUser.getSecurity();
        String sdk_ver = "" + FileUtils.getCurrentVersionCode();
        String audio_id = idS;
        // 生成token
        String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&" + security
                + "&" + datetime + "&" + sdk_ver + "&" + device_type + "&" + audio_id)
                + "YOUR_API_SALT");
        requestParams.put("token", token);
        requestParams.put("device_type", device_type);
        requestParams.put("datetime", datetime);
        requestParams.put("guid", guid);
        requestParams.put("serial_number", serial_number);
        requestParams.put("security", security);
        requestParams.put("ver", sdk_ver);
        requestParams.put("audio_id", audio_id);

        http.post("https://audio-host.example/audio/add_favorites", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                Toast.makeText(MusicDetailActivityone.this, "收藏失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // Runs after success or failure so the checked rows are redrawn.
                adapter.notifyDataSetChanged();
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // The first character picks the format: "{" is one result object and "[" is an
                // array of results. A response starting with anything else is ignored.
                String firstChar = content.substring(0, 1);
                // before lets the finally block show the success toast only when storecount grew.
                // It still shows if parsing fails after some entries were counted.
                int before = storecount;
                if (firstChar.equals("{")) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has("status")) {
                            if (jsonObject.getString("status").equals("1")) {
                                storecount++;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (storecount > before) {
                            Toast.makeText(MusicDetailActivityone.this, "加入收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (firstChar.equals("[")) {
                    try {
                        JSONArray jsonArray = new JSONArray(content);
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                // Example: [{"status":1},{"status":0},{"status":1}] adds 2 to
                                // storecount.
                                if (jsonObject.has("status") && jsonObject.optInt("status") == 1) {
                                    storecount++;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (storecount > before) {
                            Toast.makeText(MusicDetailActivityone.this, "加入收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Index in mDataList of the loaded track. A group click sets it, the play button resets it to
     * 0, and next() increments it.
     */
    private int currentShou;

    /**
     * Increments first, then loads. Example: with 3 tracks, finishing index 2 makes 3, which is
     * not below 3, so the screen returns to the first-track state.
     */
    private void next() {
        currentShou++;
        if (currentShou >= mDataList.size()) {
            // A manual next during the last track only shows the toast. At completion or after an
            // error the player is not playing, so polling stops, the bar resets, the first track
            // is shown, and isFirst makes the play button start again from index 0.
            if (mediaPlayer.isPlaying()) {
                Toast.makeText(this, "已经是最后一首", Toast.LENGTH_SHORT).show();
            } else {
                mHandler.removeMessages(1);
                mediaPlayer.pause();
                mSeekBar.setProgress(0);
                imageView_action.setImageResource(R.drawable.action_music_black);
                tv_music_title.setText(mDataList.get(0).getAudioTitle());
                textview_little.setText(mDataList.get(0).getClassName());
                isFirst = true;
                adapter.setSelectorder(0);
                Toast.makeText(this, "已经是最后一首", Toast.LENGTH_SHORT).show();
            }
        } else {
            tv_music_title.setText(mDataList.get(currentShou).getAudioTitle());
            textview_little.setText(mDataList.get(currentShou).getClassName());
            // 执行播放
            try {
                // When offline, a track that is not downloaded is skipped with a toast.
                // currentShou and the titles have already moved to that track.
                if (!NetworkUtils.dataConnected(this)) {
                    if (mDataList.get(currentShou).getIsLoaded() != 1) {
                        Toast.makeText(this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // 默认准备url
                String mediaUrl = mDataList.get(currentShou).getAudioUrl();

                // 本地播放判断
                if (mDataList.get(currentShou).getIsLoaded() == 1) {
                    String musicName = mDataList.get(currentShou).getAudioTitle();
                    File file = new File(sd_path + musicName + ".mp3");
                    // Same fallback as the play button: a missing file clears the flag and cache
                    // row, increments delCount, and streams instead unless offline.
                    if (file.exists() && file.isFile()) {
                        mediaUrl = sd_path + musicName + ".mp3";
                    } else {
                        mDataList.get(currentShou).setIsLoaded(0);
                        String thisAudioId = mDataList.get(currentShou).getAudioId();
                        db = new MusicStoreCacheDb(this).getWritableDatabase();
                        db.delete(table, "audio_id = ?", new String[]{thisAudioId});
                        db.close();
                        delCount++;
                        adapter.notifyDataSetChanged();
                        Toast.makeText(this, "下载文件已失效", Toast.LENGTH_SHORT).show();

                        if (!NetworkUtils.dataConnected(this)) {
                            Toast.makeText(this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                mediaPlayer.setDataSource(mediaUrl);
                Toast.makeText(this, "正在准备曲目...", Toast.LENGTH_LONG).show();
                mediaPlayer.prepareAsync();// 准备播放
                mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mHandler.sendEmptyMessage(1);
                        mediaPlayer.start();
                        imageView_action.setImageResource(R.drawable.music_pause_black);
                        mSeekBar.setEnabled(true);
                        // Highlights the row by currentShou as it stands when preparation
                        // finishes.
                        adapter.setSelectorder(currentShou);
                    }
                });
            } catch (IllegalArgumentException e) {
                Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initData() {

        // The subtitle and cover come from the intent extras and are set on every attempt,
        // including retries.
        textview_little.setText(className);
        PicassoHelper.load(this, coverUrl, iv_action, R.drawable.default_auto_icon);

        // Hides any earlier error panel before trying again.
        loadnotsuccess.setVisibility(View.GONE);
        if (!isStartGetData) {
            if (!NetworkUtils.dataConnected(this)) {
                doNoNetwork();
            } else {
                mLoadingView.show();
                // 初始化显示数据
                mDataList = new ArrayList<MusicAndStoryDetail>();
                mMap = new HashMap<String, MusicAndStoryDetail>();
                // 获取列表
                AsyncHttp http = new AsyncHttp();
                http.setTimeout(3 * 1000);

                RequestParams requestParams = new RequestParams();

                // 请求参数
                String datetime = "" + FileUtils.getCurrentUnixtimestamp();
                String class_id = classId;
                String guid = mUser.getGuID();
                String serial_number = FileUtils.getDeviceID(this);
                String security = mUser.getSecurity();
                String sdk_ver = "" + FileUtils.getCurrentVersionCode();

                // The list token follows the same double-MD5 scheme, with class_id in place of
                // device_type and audio_id.
                String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&" + security
                        + "&" + datetime + "&" + sdk_ver + "&" + class_id)
                        + "YOUR_API_SALT");
                requestParams.put("token", token);
                requestParams.put("class_id", class_id);
                requestParams.put("datetime", datetime);
                requestParams.put("guid", guid);
                requestParams.put("serial_number", serial_number);
                requestParams.put("security", security);
                requestParams.put("ver", sdk_ver);

                http.post("https://audio-host.example/audio/get_store", requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        // A network failure shows the "no content" panel.
                        doLoadfailed();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isStartGetData = false;
                        try {
                            // The header is added only while the loading view is still showing,
                            // and any exception here is ignored.
                            if (mLoadingView != null && mLoadingView.isShowing()) {
                                mLoadingView.hide();
                                // 增加头部
                                mListview.addHeaderView(headerView);
                            }
                        } catch (Exception e) {
                        }
                        // Closes the cursor and database fields if the parse loop left them open.
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (db != null && db.isOpen()) {
                            db.close();
                        }
                        // Shows the rows that onSuccess added to the list the adapter already
                        // holds.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // 如果数据不为空
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // Rows are read only when status is "1" and a "list" array is
                                // present. Any other response leaves the list empty without a
                                // message.
                                if (jsonObject.has("status")) {
                                    String status = jsonObject.getString("status");
                                    if (status.equals("1")) {
                                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                                        if (jsonArray != null) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject object2 = jsonArray.optJSONObject(i);
                                                if (object2 != null) {
                                                    MusicAndStoryDetail mDetail = new MusicAndStoryDetail();
                                                    String audio_idd = object2.optString("audio_id");
                                                    mDetail.setAudioId(audio_idd);
                                                    mDetail.setClassId(object2.optString("class_id"));
                                                    mDetail.setAudioTitle(object2.optString("audio_title"));

                                                    String mUrlString = object2.optString("audio_url");
                                                    mDetail.setAudioUrl(mUrlString);
                                                    mDetail.setDateTime(object2.optString("datetime"));
                                                    mDetail.setCoverUrl(object2.optString("coverurl"));
                                                    mDetail.setClassName(object2.optString("classname"));
                                                    mDetail.setFileSize(object2.optLong("filesize"));
                                                    mDetail.setLovenum(object2.optLong("top"));
                                                    mDetail.setChecked(false);

                                                    // 判断加载状态
                                                    db = new MusicStoreCacheDb(MusicDetailActivityone.this).getWritableDatabase();
                                                    cursor = db.query(table, null, "audio_id = ?", new String[]{audio_idd}, null, null, null);
                                                    if (cursor.getCount() != 0) {
                                                        mDetail.setIsLoaded(1);
                                                    } else {
                                                        mDetail.setIsLoaded(0);
                                                    }
                                                    cursor.close();
                                                    db.close();

                                                    // 加载完成状态判断
                                                    mDataList.add(mDetail);
                                                    if (mMap != null) {
                                                        mMap.put(mDetail.getAudioId(), mDetail);
                                                    }
                                                    // A track still in the download manager is shown as
                                                    // loading. Its progress is the manager's
                                                    // getProgress() times 100 over the file size:
                                                    // 2500000 of 10000000 gives 25.
                                                    if (mManager.downloadmap.containsKey(mDetail.getAudioId())) {
                                                        mDetail.setLoading(true);
                                                        mDetail.setProgress(
                                                                (int) (mManager.downloadmap.get(mDetail.getAudioId()).getProgress() * 100.0F
                                                                        / mDetail.getFileSize()));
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

                // 初始化适配器
                if (mDataList != null) {
                    // The adapter is built right away around the still-empty list and map. The
                    // HTTP callback fills those same objects and onFinish calls
                    // notifyDataSetChanged to show them. A retry first drops the previous
                    // attempt's adapter from the download manager, so onDestroy's removal leaves none.
                    mManager.deleteObserver(adapter);
                    // The activity serves as both row callbacks; the adapter reads the list and
                    // map that onSuccess fills.
                    adapter = new MyMusicAndStoryAdapter(this, mDataList, mMap, this, this);
                    mListview.setAdapter(adapter);

                    // Placeholder title until a track is chosen.
                    tv_music_title.setText("点击以上曲目播放");
                }
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list's default handling.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
        // 判断播放
        isFirst = false;
        // In select mode a group click neither plays nor expands. isFirst is cleared either way.
        if (!adapter.isShowSelect()) {
            tv_music_title.setText(mDataList.get(groupPosition).getAudioTitle());
            currentShou = groupPosition;
            if (mediaPlayer != null) {
                // Reset discards the previous track before a new source is set.
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }
            // 执行播放
            try {
                if (!NetworkUtils.dataConnected(this)) {
                    if (mDataList.get(groupPosition).getIsLoaded() != 1) {
                        Toast.makeText(this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                        // When offline, only a downloaded track can play.
                        return true;
                    }
                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // 默认准备url
                String mediaUrl = mDataList.get(groupPosition).getAudioUrl();
                // 本地播放判断
                if (mDataList.get(groupPosition).getIsLoaded() == 1) {
                    String musicName = mDataList.get(groupPosition).getAudioTitle();
                    File file = new File(sd_path + musicName + ".mp3");
                    // Same missing-file fallback as in next(): clear the flag, delete the cache
                    // row, count it in delCount, then stream or stop.
                    if (file.exists() && file.isFile()) {
                        mediaUrl = sd_path + musicName + ".mp3";
                    } else {
                        mDataList.get(groupPosition).setIsLoaded(0);
                        String thisAudioId = mDataList.get(groupPosition).getAudioId();
                        db = new MusicStoreCacheDb(this).getWritableDatabase();
                        db.delete(table, "audio_id = ?", new String[]{thisAudioId});
                        db.close();
                        delCount++;
                        adapter.notifyDataSetChanged();
                        Toast.makeText(this, "下载文件已失效", Toast.LENGTH_SHORT).show();

                        if (!NetworkUtils.dataConnected(this)) {
                            Toast.makeText(this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                }
                mediaPlayer.setDataSource(mediaUrl);
                Toast.makeText(this, "正在准备曲目...", Toast.LENGTH_LONG).show();
                mediaPlayer.prepareAsync();// 准备播放
                mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mHandler.sendEmptyMessage(1);
                        mediaPlayer.start();
                        imageView_action.setImageResource(R.drawable.music_pause_black);
                        mSeekBar.setEnabled(true);
                        // Playback state is set only once the source is prepared, so a failed
                        // preparation leaves the seek bar as it was.
                        tv_music_title.setEnabled(true);
                        adapter.setSelectorder(groupPosition);
                    }
                });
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

        // The click is always consumed, so a tap never expands a group; expansion goes through
        // onRightImageClicked.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes the adapter from the download manager; any exception here is ignored.
            DownloadService4music.getDownloadManager(this).deleteObserver(adapter);
        } catch (Exception e) {
        }
        if (mMap != null) {
            mMap.clear();
            mMap = null;
        }

        // Stops the seek-bar polling, then hands the stop and release to mPlayerHandler.
        mHandler.removeMessages(1);
        mPlayerHandler.sendEmptyMessage(2);
    }

    @SuppressLint("HandlerLeak")
    private Handler mPlayerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Stops playback on the main thread and does the release on a new thread, then closes
            // the database field if it is still open.
            if (msg.what == 2 && mediaPlayer != null) {
                mediaPlayer.stop();
                // 在子线程中释放播放器
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        mediaPlayer.release();
                    }
                }).start();
                if (mPlayerHandler != null) {
                    mPlayerHandler.removeMessages(2);
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Polls only while playing; once paused or stopped the loop ends, so every resume
            // sends message 1 again. Example: 60000 ms of 240000 with max 100 gives 25. The long
            // arithmetic keeps the product from overflowing.
            if (msg.what == 1 && mediaPlayer != null && mediaPlayer.isPlaying()) {
                long position = mediaPlayer.getCurrentPosition();
                long duration = mediaPlayer.getDuration();
                if (duration != 0) {
                    int pro = (int) (mSeekBar.getMax() * position / duration);
                    if (pro >= 0) {
                        mSeekBar.setProgress(pro);
                    }
                }
                sendEmptyMessageDelayed(1, 100);
            }
        }
    };

    @Override
    public void onRightImageClicked(int position, boolean isExpanded) {
        // Toggles the group; expanding it also collapses the others through the expand listener.
        if (isExpanded) {
            mListview.collapseGroup(position);
        } else {
            mListview.expandGroup(position);
        }
    }

    @Override
    public void onRightLayoutClicked() {
        // Collapses every group.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mListview.collapseGroup(i);
        }
    }

    /**
     * Hides the loading view and shows the tappable error panel with the no-network image and
     * text.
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
     * Same panel as doNoNetwork, with the "no content" image and text.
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

}
