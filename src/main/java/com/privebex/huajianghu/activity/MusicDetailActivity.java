/*
 * Lists the audio tracks of one category fetched from a server, plays them one at a time with a
 * single IjkMediaPlayer, and lets the user favorite or download several checked rows at once.
 * onCreate reads the user and the category extras, initView wires the widgets and player
 * listeners, and initData posts a signed request whose response fills mDataList and mMap, which
 * the adapter was already given. Group clicks, the play button and next() each pick a local file
 * or the remote URL, prepare asynchronously, then start the player and the mHandler progress loop.
 * A SQLite table marks downloaded tracks; rows whose file is gone are deleted and counted, and
 * onBackPressed returns that count and the favorites count.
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

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as its own click, group-click and adapter callback listener, so the adapter and list report
 * row and button events straight into this activity.
 */
public class MusicDetailActivity extends BaseActivity implements View.OnClickListener
        ,ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener
        , RightImageClickListener, RightLayoutClickListener
{
    /**
     * Root view inflated in onCreate and passed to setContentView.
     */
    private View view;
    private TextView mBtnBack;
    private TextView tBtndel;
    private LinearLayout bottomview;
    private RelativeLayout rl_music_add_store;
    private RelativeLayout rl_music_load_cache_detail;
    private TextView tip1;
    private TextView tip2;
    private ExpandableListView mListview;
    /**
     * Rebuilt by every initData call over the current mDataList and mMap; it is removed from
     * mManager's observers on a retry and in onDestroy.
     */
    private MyMusicAndStoryAdapter adapter;
    private DownloadManager4music mManager;
    /**
     * Maps audio id to the same MusicAndStoryDetail objects held in mDataList, so an update made
     * through the map shows in the list row.
     */
    private Map<String, MusicAndStoryDetail> mMap;
    /**
     * Track order for playback: an index here is used as the list group position and as
     * currentShou.
     */
    private ArrayList<MusicAndStoryDetail> mDataList;
    private CustomLoadingView mLoadingView;
    private XLUser mUser;
    /**
     * Number of favorites the server confirmed with status 1 during this screen; onBackPressed
     * adds the adapter's own count to it.
     */
    private int storecount;
    private String classId;
    private String className;
    private String coverUrl;

    private View loadnotsuccess;
    private RelativeLayout rl_music_detail_bottom;
    private TextView tv_toptittle_music;
    private ImageView iv_action;
    private TextView tv_music_title;
    private TextView textview_little;
    private ImageView imageView_action;
    private ImageView imageView_next;
    private SeekBar mSeekBar;
    /**
     * Checked at the start of initData to skip starting a request; onFinish resets it to false.
     */
    private boolean isStartGetData;
    private ImageView static_loading;
    private View headerView;
    /**
     * Shared database handle, opened and closed around each use; onFinish and the release handler
     * close it if it is still open.
     */
    private SQLiteDatabase db;
    private Cursor cursor;
    /**
     * Count of database rows deleted because their downloaded file was missing; returned to the
     * caller in onBackPressed.
     */
    private int delCount;

    /**
     * A downloaded track is looked up as this path plus its title plus ".mp3", so the title must
     * match the saved file name exactly.
     */
    private String sd_path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/huajianghumusic/";//放缓存文件路径
    private String audio_id_all="";
    /**
     * Index into mDataList of the track that is playing or being prepared; next() advances it and
     * a group click sets it.
     */
    private int currentShou;
    /**
     * True until a track is started; while true the play button starts item 0 and the next button
     * is refused.
     */
    private boolean isFirst = true;
    /**
     * Reused for every track through reset(), so its listeners are set only once in initView.
     */
    private IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
    /**
     * Table in MusicStoreCacheDb whose rows, keyed by audio_id, mark a track as downloaded.
     */
    private String table="musicandstore_table";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated by hand so the root view is kept in the view field.
        view = LayoutInflater.from(this).inflate(R.layout.activity_musicandstory_detail, null, false);
        setContentView(view);
        mManager = DownloadService4music.getDownloadManager(this);
        mUser = UserHelper.readUserInfo();
        // An empty guid means the signed requests below cannot be built, so the screen closes.
        if(TextUtils.isEmpty(mUser.getGuID()))
        {
            Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
            this.finish();
        }

        // The extras must be read before initView and initData: initView sets the title from
        // className, initData sends classId and loads coverUrl.
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        coverUrl = getIntent().getStringExtra("coverUrl");

        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Collapses every group except groupposition, so at most one row is expanded; e.g. with 4
     * groups and groupposition 2, groups 0, 1 and 3 collapse.
     */
    public void  collapseGroupBut(int groupposition){
        for(int i=0;i<adapter.getGroupCount();i++){
            if(groupposition!=i){
                mListview.collapseGroup(i);
            }
        }
    }


    private void initView() {
        // Inflated here but added to the list only in onFinish, after the loading view was hidden.
        headerView=LayoutInflater.from(this).inflate(R.layout.activity_musicdetail_headerview, null);
        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);

        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        static_loading = (ImageView) findViewById(R.id.static_loading);

        loadnotsuccess.setOnClickListener(this);
        rl_music_add_store = (RelativeLayout) findViewById(R.id.rl_music_add_store);
        rl_music_add_store.setOnClickListener(this);
        rl_music_load_cache_detail = (RelativeLayout) findViewById(R.id.rl_music_load_cache_detail);
        rl_music_load_cache_detail.setOnClickListener(this);
        mBtnBack = (TextView) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mListview = (ExpandableListView) findViewById(R.id.lv_music);
        mListview.setOnGroupClickListener(this);
        mListview.setOnChildClickListener(this);
        //当一个被展开时，折叠别的
        mListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding any row through expandGroup triggers this, which keeps only that row
                // open.
                collapseGroupBut(groupPosition);
            }
        });
        tBtndel = (TextView) findViewById(R.id.tbtn_delrecord_editor);
        tBtndel.setOnClickListener(this);
        bottomview = (LinearLayout) findViewById(R.id.bottomview);
        rl_music_detail_bottom = (RelativeLayout) findViewById(R.id.rl_music_detail_bottom);
        //顶部
        tv_toptittle_music = (TextView) findViewById(R.id.tv_toptittle_music);
        tv_toptittle_music.setText(className);
        iv_action = (ImageView) findViewById(R.id.iv_action);
        tv_music_title = (TextView) findViewById(R.id.tv_music_title);
        tv_music_title.setSelected(true);
        textview_little = (TextView) findViewById(R.id.textview_little);
        imageView_action = (ImageView) findViewById(R.id.imageView_action);
        imageView_action.setOnClickListener(this);
        imageView_next = (ImageView) findViewById(R.id.imageView_next);
        imageView_next.setOnClickListener(this);
        mSeekBar = (SeekBar) findViewById(R.id.music_progressbar);
        // Stays disabled until a track is prepared, because seeking needs a known duration; each
        // onPrepared enables it.
        mSeekBar.setEnabled(false);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the bar to milliseconds: progress 50 of max 100 on a 200000 ms track seeks
                // to 100000 ms. The message restarts the progress loop, which stops itself
                // whenever playback is not running.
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
        // Completion moves on through next(), so the list plays in order until the last track.
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                //在播放完毕被回调
                if (mp != null) {
                    next();
                }
            }
        });



        // A finished seek resumes a paused player, so dragging the bar also unpauses playback and
        // switches the button to pause.
        mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    imageView_action.setImageResource(R.drawable.music_pause_black);
                }

            }
        });
        // A failed track is announced and skipped with next(). Returning true reports the error
        // as handled.
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (mediaPlayer != null && mSeekBar != null) {
                    Toast.makeText(MusicDetailActivity.this, "资源请求失败，稍后重试", Toast.LENGTH_SHORT).show();
                    next();
                }
                return true;
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null until initData builds it; the redraw shows row state that changed
        // while the screen was away.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                // The failure panel is clickable; tapping it retries the whole load.
                initData();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tbtn_delrecord_editor:
                //进行编辑操作
                for(int i=0;adapter!=null&&i<adapter.getGroupCount();i++){
                    mListview.collapseGroup(i);
                }
                // With no rows there is nothing to select, so the button only resets its label.
                if (adapter==null||adapter.isEmpty()){
                    tBtndel.setText("编辑");
                    return;
                }
                // Select mode swaps the bottom player bar for the batch action bar; leaving it
                // clears the checks through the adapter.
                if (adapter.isShowSelect()) {
                    //目前正在显示选项框 要隐藏掉
                    tBtndel.setText("编辑");
                    adapter.clearAndHidSelect();
                    bottomview.setVisibility(View.GONE);
                    rl_music_detail_bottom.setVisibility(View.VISIBLE);
                } else {
                    //隐藏状态需要改为显示
                    tBtndel.setText("批量");
                    adapter.setShowSelect(true);
                    bottomview.setVisibility(View.VISIBLE);
                    rl_music_detail_bottom.setVisibility(View.GONE);

                }
                break;
            case R.id.rl_music_add_store:
                if(adapter!=null){
                    // Favorites the rows checked in select mode.
                    addManyStore();
                }
                break;
            case R.id.imageView_action:

                // With nothing played yet the button starts item 0; otherwise only the pause and
                // play toggle below runs.
                if (isFirst) {
                    //第一次播放
                    if (mDataList==null || mDataList.size() == 0) {
                        Toast.makeText(this, "没有可播放的曲目", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        //播放第一项
                        try {
                            // An item that is neither downloaded nor reachable over the network
                            // cannot play, so the click stops here.
                            if (NetworkUtils.dataConnected(MusicDetailActivity.this)==false&&mDataList.get(0).getIsLoaded()!=1) {
                                Toast.makeText(this, "网络连接已断开!", Toast.LENGTH_SHORT).show();

                                break;
                            }else {
                                // reset() must come before setDataSource, since the player may
                                // still hold a previous source.
                                mediaPlayer.reset();
                                //设置标题
                                tv_music_title.setText(mDataList.get(0).getAudioTitle());

                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                                String mediaUrl = mDataList.get(0).getAudioUrl();

                                // A row marked downloaded plays its local file; if the file is
                                // gone the row falls back to its remote URL after the stale
                                // database row is removed.
                                if (mDataList.get(0).getIsLoaded()==1) {
                                    //已下载，播放本地文件
                                    String musicName = mDataList.get(0).getAudioTitle();
                                    File file = new File(sd_path + musicName + ".mp3");
                                    if (file.exists()&&file.isFile()) {
                                        mediaUrl = sd_path + musicName + ".mp3";
                                    }else{
                                        //数据库信息改变，下载文件不存在
                                        mDataList.get(0).setIsLoaded(0);
                                        //删除不存在的信息
                                        String thisAudioId=mDataList.get(0).getAudioId();
                                        // Deleting the row keeps the table in line with the disk,
                                        // so the next load marks the track as not downloaded.
                                        db = new MusicStoreCacheDb(MusicDetailActivity.this).getWritableDatabase();
                                        db.delete(table,"audio_id = ?",new String[]{thisAudioId});
                                        db.close();

                                        delCount++;
                                        adapter.notifyDataSetChanged();

                                        Toast.makeText(this, "下载文件已失效", Toast.LENGTH_SHORT).show();
                                        // The fallback needs the network; offline, nothing is
                                        // prepared.
                                        if (NetworkUtils.dataConnected(this) == false) {
                                            Toast.makeText(this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                                            break;
                                        }
                                    }
                                }

                                mediaPlayer.setDataSource(mediaUrl);
                                Toast.makeText(MusicDetailActivity.this, "正在准备曲目...", Toast.LENGTH_LONG).show();
                                // prepareAsync returns at once; playback starts only in
                                // onPrepared, which also clears isFirst, enables seeking and
                                // highlights row 0.
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(IMediaPlayer mp) {
                                        mHandler.sendEmptyMessage(1);
                                        mediaPlayer.start();
                                        imageView_action.setImageResource(R.drawable.music_pause_black);
                                        isFirst = false;
                                        currentShou = 0;
                                        //加载完毕后 mSeekBar可用
                                        mSeekBar.setEnabled(true);
                                        adapter.setSelectorder(0);

                                    }
                                });
                            }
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
                    }
                }
                // Toggles playback and the button icon; the progress loop is restarted before
                // start so the bar moves again.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    imageView_action.setImageResource(R.drawable.action_music_black);

                } else {
                    mHandler.sendEmptyMessage(1);
                    mediaPlayer.start();
                    imageView_action.setImageResource(R.drawable.music_pause_black);
                }
                 break;
            case R.id.imageView_next:
                //下一首
                if (isFirst) {
                    Toast.makeText(this, "请点击要播放的曲目", Toast.LENGTH_SHORT).show();
                    break;
                }
                next();
                    break;
            case R.id.rl_music_load_cache_detail:
                //下载前，首先收起展开列表
                for(int i=0;i<adapter.getGroupCount();i++){
                    mListview.collapseGroup(i);
                }
                for (int i=0;i<mDataList.size();i++){
                    if (mDataList.get(i).isChecked()){
                        if (mDataList.get(i).getIsLoaded()==1) {
                            //已缓存过
                            Toast.makeText(MusicDetailActivity.this, mDataList.get(i).getAudioTitle() + "已下载", Toast.LENGTH_SHORT).show();
                        } else {
                            adapter.downLoadThisUrl(i);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused as the result data, with result code 151, carrying the
        // favorites total and delCount.
        Intent intent=getIntent();
        int adaptercount=0;
        if (adapter!=null){
            adaptercount=adapter.getCountmorestore();
        }
        intent.putExtra("morestorecount",storecount+adaptercount);
        intent.putExtra("delCount",delCount);
        setResult(151, intent);
        super.onBackPressed();
    }

    //批量收藏方法
    private void addManyStore(){
        audio_id_all="";
        for (int i=0;i<mDataList.size();i++){
            if (mDataList.get(i).isChecked()){
                // Ids are joined with a trailing bar: checked ids 12 and 15 give "12|15|", and the
                // substring below drops the last bar to give "12|15".
                audio_id_all=audio_id_all+mDataList.get(i).getAudioId()+"|";
            }
        }
        // An empty string means no row was checked.
        if(audio_id_all.length()==0||audio_id_all.equals("")){
            //audio_id_all为空或0
            Toast.makeText(MusicDetailActivity.this,"请选择音乐或评书",Toast.LENGTH_SHORT).show();
        }else {
            String idS=audio_id_all.substring(0,audio_id_all.length()-1);
            AsyncHttp http = new AsyncHttp();
            // Timeout is 20 seconds, given in milliseconds.
            http.setTimeout(20 * 1000);

            RequestParams requestParams = new RequestParams();

            String datetime = "" + FileUtils.getCurrentUnixtimestamp();

            String guid = mUser.getGuID();
            String device_type = "1";
            String serial_number = FileUtils.getDeviceID(this);
            String security = mUser.getSecurity();
            String sdk_ver = "" + FileUtils.getCurrentVersionCode();
            String audio_id = idS;
            // The token is an MD5 of the fields joined by "&" in this order, hashed again with a
            // constant appended; changing any field or the order changes the token.
            String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&" + security + "&" + datetime + "&" + sdk_ver + "&" + device_type + "&" + audio_id) + "YOUR_API_SECRET_KEY");

            requestParams.put("token", token);
            requestParams.put("device_type", device_type);

            requestParams.put("datetime", datetime);
            requestParams.put("guid", guid);
            requestParams.put("serial_number", serial_number);
            requestParams.put("security", security);
            requestParams.put("ver", sdk_ver);

            requestParams.put("audio_id", audio_id);
            // onFinish redraws the rows whether the request succeeded or failed.
            http.post("https://api.musicapp.example/audio/add_favorites", requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    Toast.makeText(MusicDetailActivity.this,"收藏失败，请检查网络",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {

                    adapter.notifyDataSetChanged();
                    super.onFinish();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // The first character decides whether the body is parsed as one object or as
                    // an array.
                    if (!TextUtils.isEmpty(content)) {
                        String firstChar=content.substring(0, 1);
                        if (firstChar.equals("{")) {
                            //解析对像
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                if (jsonObject.has("status")) {
                                    if (jsonObject.getString("status").equals("1")) {
                                        // Status "1" counts one favorite, whatever number of ids
                                        // were sent.
                                        storecount++;
                                    }
                                }
                                //内容界面用到数量的框要增加数量
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The toast is shown from finally, so it appears for any object
                                // body, whatever its status or parse result.
                                Toast.makeText(MusicDetailActivity.this, "加入收藏成功", Toast.LENGTH_SHORT).show();
                            }

                        }else if (firstChar.equals("[")){
                            //解析数组
                            try {
                                JSONArray jsonArray = new JSONArray(content);
                                if (jsonArray != null) {
                                    // Each array entry with status 1 adds one:
                                    // [{"status":1},{"status":0}] adds 1 to storecount.
                                    for(int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject=jsonArray.optJSONObject(i);
                                        if (jsonObject.has("status")&&jsonObject.optInt("status")==1){
                                            storecount++;
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                Toast.makeText(MusicDetailActivity.this,"加入收藏成功",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Advances to the next track. Past the end, a player still playing only gets a toast;
     * otherwise the bar, title and highlight go back to item 0 and isFirst is set, so the play
     * button restarts from the top. With 3 items, currentShou 2 becomes 3, which is at least 3 and
     * takes the end branch.
     */
    private void next() {
        currentShou++;
        if (currentShou>=mDataList.size()){
            //已经是最后一首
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
        }else {
            // The title changes before the network check, so an offline, not downloaded track
            // shows its title without playing while currentShou stays advanced.
            tv_music_title.setText(mDataList.get(currentShou).getAudioTitle());
            textview_little.setText(mDataList.get(currentShou).getClassName());
            try {
                //如果没网且未缓存就不播放
                if (NetworkUtils.dataConnected(this)==false&&mDataList.get(currentShou).getIsLoaded()!=1){
                    Toast.makeText(this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                }else {
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    String mediaUrl = mDataList.get(currentShou).getAudioUrl();

                    // Same local-file choice and stale-row cleanup as the play button and group
                    // click.
                    if (mDataList.get(currentShou).getIsLoaded() == 1) {
                        //已下载，播放本地文件
                        String musicName = mDataList.get(currentShou).getAudioTitle();
                        File file = new File(sd_path + musicName + ".mp3");
                        if (file.exists() && file.isFile()) {
                            mediaUrl = sd_path + musicName + ".mp3";
                        } else {
                            //数据库信息改变，下载文件不存在
                            mDataList.get(currentShou).setIsLoaded(0);
                            //删除不存在的信息
                            String thisAudioId = mDataList.get(currentShou).getAudioId();
                            db = new MusicStoreCacheDb(MusicDetailActivity.this).getWritableDatabase();
                            db.delete(table, "audio_id = ?", new String[]{thisAudioId});
                            db.close();

                            delCount++;
                            adapter.notifyDataSetChanged();

                            Toast.makeText(this, "下载文件已失效", Toast.LENGTH_SHORT).show();
                            if (NetworkUtils.dataConnected(this) == false) {
                                Toast.makeText(this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                                // Offline with a missing file, the player was reset and nothing is
                                // prepared.
                                return;
                            }
                        }
                    }
                    mediaPlayer.setDataSource(mediaUrl);
                    Toast.makeText(MusicDetailActivity.this, "正在准备曲目...", Toast.LENGTH_LONG).show();
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(IMediaPlayer mp) {
                            mHandler.sendEmptyMessage(1);
                            mediaPlayer.start();
                            imageView_action.setImageResource(R.drawable.music_pause_black);
                            mSeekBar.setEnabled(true);
                            // currentShou is read when preparation ends, so the highlight follows
                            // its value at that moment.
                            adapter.setSelectorder(currentShou);
                        }
                    });
                }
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


    /**
     * Fills the header, hides the failure panel, checks the network, creates fresh lists, posts
     * the signed request and builds the adapter at once over the still empty list.
     */
    private void initData()
    {

            textview_little.setText(className);
            PicassoHelper.load(this ,coverUrl, iv_action, R.drawable.default_auto_icon );
            loadnotsuccess.setVisibility(View.GONE);

            // 防止加载重复点击
            if (isStartGetData) {
                // Skips starting a second request while the flag is set.
                return;
            }
            if (!NetworkUtils.dataConnected(MusicDetailActivity.this)) {
                // Offline, the failure panel is shown and no lists or adapter are created.
                doNoNetwork();
                return;
            } else {
                mLoadingView.show();
            }

            // New list objects on every call, so the adapter built below refers to them and the
            // previous adapter keeps the old ones.
            mDataList = new ArrayList<MusicAndStoryDetail>();
            mMap = new HashMap<String, MusicAndStoryDetail>();

            AsyncHttp http = new AsyncHttp();
            http.setTimeout(20 * 1000);

            RequestParams requestParams = new RequestParams();

            String datetime = "" + FileUtils.getCurrentUnixtimestamp();
            String class_id = classId;
            String guid = mUser.getGuID();
            String serial_number = FileUtils.getDeviceID(this);
            String security = mUser.getSecurity();
            String sdk_ver = "" + FileUtils.getCurrentVersionCode();

            // Same token scheme as addManyStore, with class_id as the last field and no
            // device_type.
            String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&" + security + "&" + datetime + "&" + sdk_ver + "&" + class_id) + "YOUR_API_SECRET_KEY");

            requestParams.put("token", token);
            requestParams.put("class_id", class_id);

            requestParams.put("datetime", datetime);
            requestParams.put("guid", guid);
            requestParams.put("serial_number", serial_number);
            requestParams.put("security", security);
            requestParams.put("ver", sdk_ver);
            http.post("https://api.musicapp.example/audio/get_store", requestParams, new AsyncHttpResponseHandler() {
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
                    super.onFinish();
                    // Runs after success or failure: clears the request flag, hides loading,
                    // closes a leftover cursor and database, and redraws the rows filled by
                    // onSuccess.
                    isStartGetData = false;
                    try {
                        if (mLoadingView != null && mLoadingView.isShowing()) {
                            mLoadingView.hide();
                            //显示详细数据
                            mListview.addHeaderView(headerView);
                        }
                    } catch (Exception e) {/* no-op */
                    }
                    if (cursor!=null){
                        cursor.close();
                    }
                    if (db != null && db.isOpen()){
                        db.close();
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);

                    if (!TextUtils.isEmpty(content)) {

                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // A body without status adds no rows, leaving the list empty.
                            if (!jsonObject.has("status")) {
                                return;
                            }
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {

                                JSONArray jsonArray = jsonObject.optJSONArray("list");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object2 = jsonArray.optJSONObject(i);
                                        if (object2 != null) {
                                            MusicAndStoryDetail mDetail = new MusicAndStoryDetail();
                                            String audio_idd=object2.optString("audio_id");
                                            mDetail.setAudioId(audio_idd);
                                            mDetail.setClassId(object2.optString("class_id"));
                                            mDetail.setAudioTitle(object2.optString("audio_title"));
                                            String mUrlString=object2.optString("audio_url");
                                            mDetail.setAudioUrl(mUrlString);
                                            mDetail.setDateTime(object2.optString("datetime"));
                                            mDetail.setCoverUrl(object2.optString("coverurl"));
                                            mDetail.setClassName(object2.optString("classname"));
                                            mDetail.setFileSize(object2.optLong("filesize"));
                                            mDetail.setLovenum(object2.optLong("top"));
                                            mDetail.setChecked(false);

                                            //设置是否下载或正在下载
                                            db = new MusicStoreCacheDb(MusicDetailActivity.this).getWritableDatabase();
                                            cursor=db.query(table,null,"audio_id = ?",new String[]{audio_idd},null,null,null);
                                            if (cursor.getCount() != 0){
                                            //已下载
                                                mDetail.setIsLoaded(1);
                                            }else {
                                            //未下载
                                                mDetail.setIsLoaded(0);
                                            }
                                            cursor.close();
                                            db.close();
                                            mDataList.add(mDetail);
                                            //建立地图，audioid与数据对像联系在称，下载的对像要在下载管理里面
                                            if (mMap != null ) {
                                                mMap.put(mDetail.getAudioId(), mDetail);
                                            }


                                            //监听后设置加载动画给该视图
                                            if (mManager.downloadmap.containsKey(mDetail.getAudioId())) {
                                                mDetail.setLoading(true);
                                                mDetail.setProgress((int) (mManager.downloadmap.get(mDetail.getAudioId()).getProgress() * 100.0F / mDetail.getFileSize()));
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

            // The list is never null here, so the adapter is always built right away over an empty
            // list. Rows appear only after onSuccess fills it. A retry first drops the previous
            // attempt's adapter from the download manager, so onDestroy's removal leaves none.
            if ( mDataList !=null){
                mManager.deleteObserver(adapter);
                adapter = new MyMusicAndStoryAdapter(this, mDataList, mMap, this, this);
                mListview.setAdapter(adapter);
                tv_music_title.setText("点击以上曲目播放");

            }


    }

    /**
     * Returning false leaves child clicks to the list's default handling.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
    /**
     * Always returns true, so a tap never expands or collapses a row; expansion goes through
     * onRightImageClicked. In select mode the tap only clears isFirst.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id){

        isFirst=false;
        if (!adapter.isShowSelect()){
            tv_music_title.setText(mDataList.get(groupPosition).getAudioTitle());
            currentShou = groupPosition;
            // The player is normally reused through reset(); a new one is made only if the field
            // is null.
            if(mediaPlayer!=null){
                mediaPlayer.reset();
            }else {
                mediaPlayer = new IjkMediaPlayer();
            }
            try {
                //如果没网且未缓存就不播放
                if (NetworkUtils.dataConnected(MusicDetailActivity.this)==false&&mDataList.get(groupPosition).getIsLoaded()!=1){
                    Toast.makeText(this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                }else {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    String mediaUrl=mDataList.get(groupPosition).getAudioUrl();
                    // Downloaded rows play the local file; a missing file triggers the same
                    // cleanup and fallback as in next().
                    if (mDataList.get(groupPosition).getIsLoaded() == 1) {
                        //已下载，播放本地文件
                        String musicName = mDataList.get(groupPosition).getAudioTitle();
                        File file = new File(sd_path + musicName + ".mp3");
                        if (file.exists() && file.isFile()) {
                            mediaUrl = sd_path + musicName + ".mp3";
                        } else {
                            //数据库信息改变，下载文件不存在
                            mDataList.get(groupPosition).setIsLoaded(0);
                            //删除不存在的信息
                            String thisAudioId = mDataList.get(groupPosition).getAudioId();
                            db = new MusicStoreCacheDb(MusicDetailActivity.this).getWritableDatabase();
                            db.delete(table, "audio_id = ?", new String[]{thisAudioId});
                            db.close();

                            delCount++;
                            adapter.notifyDataSetChanged();

                            Toast.makeText(this, "下载文件已失效", Toast.LENGTH_SHORT).show();
                            if (NetworkUtils.dataConnected(this) == false) {
                                Toast.makeText(this, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                                // Offline with a missing file, the click is consumed and nothing
                                // is prepared.
                                return true;
                            }
                        }
                    }
                    mediaPlayer.setDataSource(mediaUrl);
                    Toast.makeText(MusicDetailActivity.this, "正在准备曲目...", Toast.LENGTH_LONG).show();
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(IMediaPlayer mp) {
                            //进度条
                            mHandler.sendEmptyMessage(1);
                            //开始播放
                            mediaPlayer.start();
                            //设置播放按钮
                            imageView_action.setImageResource(R.drawable.music_pause_black);
                            //进度条可用
                            mSeekBar.setEnabled(true);
                            tv_music_title.setEnabled(true);
                            // groupPosition is captured as the row to highlight when preparation
                            // ends.
                            adapter.setSelectorder(groupPosition);
                        }
                    });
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
     * Message 1 is the progress loop: while the player runs it sets the bar and posts itself again
     * after 100 ms; once playback stops, no new message is posted and the loop ends.
     */
    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    long position = mediaPlayer.getCurrentPosition();
                    long duration = mediaPlayer.getDuration();
                    //设置进度条
                    if (duration != 0) {
                        // Scales position to the bar's range: max 100, 30000 ms of a 120000 ms
                        // track gives 25. The duration check avoids dividing by zero before the
                        // length is known.
                        int pro = (int) (mSeekBar.getMax() * position / duration);
                        if (pro >= 0) {
                            mSeekBar.setProgress(pro);
                        }
                    }
                    sendEmptyMessageDelayed(1, 100);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // The adapter is removed from the manager's observers, so the manager no longer calls
            // into this closed screen.
            DownloadService4music.getDownloadManager(this).deleteObserver(adapter);
        } catch (Exception e) {
            // no-op
        }
        if (null != mMap) {
            mMap.clear();
            mMap = null;
        }
        // Stops the progress loop so no pending update touches the player after release.
        mHandler.removeMessages(1);
        //从子线程发消息，释放播放器
        new Thread(new Runnable() {
            @Override
            public void run() {
                mPlayerHandler.sendEmptyMessage(2);
            }
        }).start();
    }
    /**
     * Message 2 stops and releases the player, then closes any database handle still open.
     */
    @SuppressLint("HandlerLeak") private Handler mPlayerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                //播放器释放
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    // Release runs only when the player reports itself playable.
                    if (mediaPlayer.isPlayable()) {
                        mediaPlayer.release();
                        if (null != mPlayerHandler)
                            mPlayerHandler.removeMessages(2);
                    }
                    //关闭使用的db链接
                    if(db!=null&&db.isOpen()){
                        db.close();
                    }
                }
            }
        }
    };

    /**
     * Called by the adapter's right-side image; expanding a row also collapses the others through
     * the expand listener.
     */
    @Override
    public void onRightImageClicked(int position, boolean isExpanded) {
        if (isExpanded) {
            mListview.collapseGroup(position);
        } else {
            mListview.expandGroup(position);
        }
    }

    @Override
    public void onRightLayoutClicked() {
        // Collapses every row; called by the adapter's right-side layout.
        for(int i=0;i<adapter.getGroupCount();i++){
            mListview.collapseGroup(i);
        }
    }
    //服务器无数据，网络异常等处理
    private void doNoNetwork() {
        if (null != mLoadingView && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Called when the list request fails; shows the same retry panel with the no-content image.
     */
    private void doLoadfailed() {
        if (null != mLoadingView && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }


}
