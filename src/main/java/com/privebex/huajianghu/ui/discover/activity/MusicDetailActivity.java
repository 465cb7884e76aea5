/*
 * Shows the audio tracks of one class, identified by classId, as an expandable list with a player
 * bar, batch collect, VIP download and an edit mode. onCreate reads the launch extras and, if the
 * name or cover is missing, fetches the class list to fill them before initData loads the tracks.
 * initData marks each track as downloaded or downloading, builds the adapter, and syncs the player
 * bar from MusicPlayService's static state when that service is already playing this class.
 * Playback events arrive over EventBus on the main thread, and most of them are ignored unless
 * their class id matches. Leaving the screen returns collect counts as result 151, or routes to
 * another screen when launched from a push or an ad.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.custominterface.MusicListener;
import com.privebex.huajianghu.db.MusicDownloadDao;
import com.privebex.huajianghu.download.DownloadManager4music;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.model.MusicAndStory;
import com.privebex.huajianghu.model.MusicAndStoryDetail;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.MusicResponse;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.discover.adapter.MusicDetailAdapter;
import com.privebex.huajianghu.ui.discover.controller.MusicController;
import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;
import com.privebex.huajianghu.ui.discover.event.CommonStopAllMusic;
import com.privebex.huajianghu.ui.discover.event.MusicDetailPreparedEvent;
import com.privebex.huajianghu.ui.discover.event.MusicDetailRefreshTimeEvent;
import com.privebex.huajianghu.ui.discover.event.MusicDetailUpdateImageEvent;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频列表界面
 */
public class MusicDetailActivity extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, MusicListener {

    /**
     * Inflated once in initView, but only attached as a list header after a successful load that
     * finds the loading view still showing.
     */
    private View headerView;
    /**
     * Shown at the start of a network load and hidden on success, on failure, or when no network
     * is found.
     */
    private CustomLoadingView mLoadingView;
    /**
     * Failure and no-network panel; tapping it calls initData again through onClick.
     */
    private View loadnotsuccess;
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;
    private ExpandableListView mListview;
    private TextView mBtnBack;
    private RelativeLayout rl_music_add_store;
    private RelativeLayout rl_music_load_cache_detail;
    private TextView tBtndel;
    /**
     * Rebuilt in addManyStore as the checked audio ids, each followed by '|'.
     */
    private String audio_id_all = "";
    /**
     * Counts status-1 replies from multi-item collects; onBackPressed adds it to countmorestore
     * for the morestorecount result.
     */
    private int storecount;
    /**
     * Counts status-1 replies from single-item collects, whether from the batch bar or from one
     * row.
     */
    private int countmorestore;
    private View view;
    private LinearLayout bottomview;
    private DiscoverBusiness business;
    private String classId;
    private String className;
    private String coverUrl;
    /**
     * Checked at the top of initData before any network request, and reset to false after a
     * successful load.
     */
    private boolean isStartGetData;

    /**
     * Rebuilt on each network load; an index here is the same index used for adapter groups and
     * for MusicPlayService's play position.
     */
    private ArrayList<MusicAndStoryDetail> mDataList;// 数据源
    private XLUser mUser;
    /**
     * Maps audio_id to the same item objects held in mDataList; it is handed to the adapter and
     * cleared in onDestroy.
     */
    private Map<String, MusicAndStoryDetail> mMap;
    private DownloadManager4music mManager;
    private MusicDetailAdapter adapter;
    private TextView tv_music_title;
    /**
     * True while playback of this class has not been started or detected. It makes the play button
     * start the whole list at index 0 and blocks the next button.
     */
    private boolean isFirst = true;
    private TextView textview_little;
    private SeekBar mSeekBar;
    private RelativeLayout rl_music_detail_bottom;
    private TextView tv_toptittle_music;
    private ImageView iv_action;
    private ImageView imageView_action;
    private ImageView imageView_next;

    /**
     * Sent back as the delCount extra by onBackPressed.
     */
    private int delCount;

    /**
     * Starts the screen for a result with request code 150. No push or ad extras are set, so
     * onBackPressed takes the path that sets result 151.
     */
    public static void startInstance(Activity context, String className,
                                     String classId, String coverUrl) {
        Intent intent = new Intent(context, MusicDetailActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("classId", classId);
        intent.putExtra("coverUrl", coverUrl);
        context.startActivityForResult(intent, 150);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 跳转到当前页
     *
     * @param isFromjPush 通知栏过来
     */
    public static void startInstance(Context context, String className,
                                     String classId, String coverUrl, boolean isFromjPush) {
        // Delegates with isFromAd set to false.
        startInstance(context, className, classId, coverUrl, isFromjPush, false);
    }


    /**
     * 跳转到当前页
     *
     * @param isFromAd 广告进入
     */
    public static void startInstance(Context context, String className,
                                     String classId, String coverUrl, boolean isFromjPush,
                                     boolean isFromAd) {
        // Same three extras as the for-result variant, plus the two flags that onBackPressed
        // reads.
        Intent intent = new Intent(context, MusicDetailActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("classId", classId);
        intent.putExtra("coverUrl", coverUrl);
        intent.putExtra("isfromjpush", isFromjPush);
        intent.putExtra("isFromAd", isFromAd);
        // A push can start the screen from a context that is not an activity, and Android then
        // requires FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP removes activities above an existing instance
        // in the task.
        if (isFromjPush) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Started without a request code, so the result set in onBackPressed is only useful on the
        // startActivityForResult path.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and kept in the view field.
        view = LayoutInflater.from(this).inflate(R.layout.activity_music_detail,
                null, false);
        setContentView(view);
        // Registered before any request so that playback events are not missed; this is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Its downloadmap is read in initData to show downloads that are still running.
        mManager = DownloadService.getDownloadManager4music(this);
        mUser = SpCache.getUserInfo();
        business = new DiscoverBusiness();

        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        coverUrl = getIntent().getStringExtra("coverUrl");

        // Must run before initData and before the async callback below, since both use the views
        // looked up here.
        initView();
        // Makes sure the music play service is set up before any play, seek or next call made from
        // this screen.
        MusicController.getInstance(this).initMusicService();

        // A launch without a name or cover, for example from a push, fetches every class and takes
        // the entry whose class id matches. If nothing matches, or the request fails, initData is
        // never called and the list stays empty.
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(coverUrl)) {
            business.getMusic(new ResponseHandler() {

                @Override
                public void onSuccess(Object response) {
                    List<MusicAndStory> listmusic = ((MusicResponse) response).getAudio_list();
                    for (int i = 0; i < listmusic.size(); i++) {
                        if (listmusic.get(i).getClass_id().equals(classId)) {
                            className = listmusic.get(i).getClassname();
                            coverUrl = listmusic.get(i).getCoverurl();
                            tv_toptittle_music.setText(className);
                            initData();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String content, long errorno) {

                }

            });

        } else {
            tv_toptittle_music.setText(className);
            initData();
        }

    }

    /**
     * Fired when a track of this class is ready. It enables seeking, highlights and scrolls to the
     * playing row, and clears isFirst so that the play button now pauses and resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicDetailPreparedEvent event) {
        // Other screens can play other classes through the same service, so events for another
        // classId are dropped.
        if (!event.getClassid().equals(classId)) {
            return;
        }
        imageView_action.setImageResource(R.drawable.music_pause_black);
        mSeekBar.setEnabled(true);
        tv_music_title.setEnabled(true);
        adapter.setSelectorder(event.getCurPlayPosition());
        mListview.setSelection(event.getCurPlayPosition());
        tv_music_title.setText(event.getMusicAndStoryDetail().getAudio_title());
        isFirst = false;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicDetailRefreshTimeEvent event) {
        if (!event.getClassid().equals(classId)) {
            return;
        }
        float percent = event.getPercent();

        // Scales the 0 to 1 fraction to the bar. For example, max 100 and percent 0.376 give
        // (int)37.6 = 37. A negative percent gives a negative value, which is skipped.
        int progress = (int) (mSeekBar.getMax() * percent);
        if (progress >= 0) {
            mSeekBar.setProgress(progress);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicDetailUpdateImageEvent event) {
        if (!event.getClassid().equals(classId)) {
            return;
        }
        // Reads the state of the service's static instance; a state outside these three cases
        // leaves the icon as it is.
        switch (MusicPlayService.musicPlayService.curPlayState) {
            case MusicPlayService.PLAT_STATE_NORAML:
                imageView_action.setImageResource(R.drawable.music_pause_black);
                break;
            case MusicPlayService.PLAY_STATE_PLAYING:
                imageView_action.setImageResource(R.drawable.action_music_black);
                break;
            case MusicPlayService.PLAY_STATE_PAUSED:
                imageView_action.setImageResource(R.drawable.music_pause_black);
                break;
        }
    }

    /**
     * Not filtered by class. Any stop resets the bar to its placeholder text and sets isFirst, so
     * the next play click starts again from index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonStopAllMusic mWarning) {
        mSeekBar.setProgress(0);
        imageView_action.setImageResource(R.drawable.action_music_black);
        tv_music_title.setText("点击以上曲目播放");
        isFirst = true;
        // The event can arrive before the first load has built the adapter.
        if (adapter != null) {
            adapter.setSelectorder(0);
        }
        mListview.setSelection(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Collapses every group except groupPosition, leaving that group as the only expanded one.
     */
    public void collapseGroupBut(int groupPosition) {
        // 展开一项时收起其余各项
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (groupPosition != i) {
                mListview.collapseGroup(i);
            }
        }
    }

    private void initView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_musicdetail_headerview, null);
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
        // Each expansion collapses the others, so at most one track row is open at a time.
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
        iv_action = (ImageView) findViewById(R.id.iv_action);
        tv_music_title = (TextView) findViewById(R.id.tv_music_title);
        tv_music_title.setSelected(true);
        textview_little = (TextView) findViewById(R.id.textview_little);
        imageView_action = (ImageView) findViewById(R.id.imageView_action);
        imageView_action.setOnClickListener(this);
        imageView_next = (ImageView) findViewById(R.id.imageView_next);
        imageView_next.setOnClickListener(this);
        mSeekBar = (SeekBar) findViewById(R.id.music_progressbar);
        // Stays disabled until playback of this class is confirmed by MusicDetailPreparedEvent or
        // by the sync in initData.
        mSeekBar.setEnabled(false);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the drop point to a fraction. For example, progress 250 of max 1000
                // gives 0.25, and the 1.0f forces float division so the result is not truncated to
                // 0.
                MusicController.getInstance(MusicDetailActivity.this).musicSeeko(1.0f * seekBar.getProgress() / seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return so that item state changed while away, such as download
        // flags, is shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.loadnotsuccess:
                // Retry from the failure panel; initData hides the panel again.
                initData();
                break;
            case R.id.rl_music_add_store:
                if (adapter == null) {
                    return;
                }
                // Batch collect of checked rows; does nothing before the list has loaded.
                addManyStore();
                break;
            case R.id.rl_music_load_cache_detail:
                // Download needs a login and then VIP. Groups are collapsed, then each checked
                // item either shows an already-downloaded toast (isLoaded 1) or is passed by its
                // index to the adapter's downloadLoadThisUrl.
                if (SpCache.isLogin()) {
                    if (SpCache.getUserInfo().isVip()) {
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            mListview.collapseGroup(i);
                        }
                        int count = mDataList.size();
                        for (int i = 0; i < count; i++) {
                            if (mDataList.get(i).isChecked()) {
                                if (mDataList.get(i).getIsLoaded() == 1) {
                                    Toast.makeText(this,
                                            mDataList.get(i).getAudio_title() + "已下载", Toast.LENGTH_SHORT).show();
                                } else {
                                    adapter.downLoadThisUrl(i);
                                }
                            }
                        }
                    } else {
                        ToastHelper.shortshow("只有VIP可以下载");
                    }
                } else {
                    LoginActivity.startInstance(this);
                }
                break;
            case R.id.tbtn_delrecord_editor:
                // With no rows the label is reset to its normal text and the mode is not changed.
                if (adapter == null || adapter.isEmpty()) {
                    tBtndel.setText("编辑");
                    return;
                }
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    mListview.collapseGroup(i);
                }
                // Toggles the edit mode. Leaving it clears the selections and restores the player
                // bar; entering it shows the batch bar and hides the player bar.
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
                break;
            case R.id.imageView_action:
                // Before this class has played, the whole list is loaded into the service starting
                // at index 0. The book player is stopped first so that only one source plays.
                if (isFirst) {
                    if (mDataList != null && mDataList.size() != 0) {
                        MusicController4Book.getInstance(MusicDetailActivity.this).stopPlayService();
                        MusicPlayService.setPlayMusic(mDataList, 0, MusicPlayService.MusicListFromMusicDetailActivity, classId);
                        Toast.makeText(MusicDetailActivity.this, "正在准备曲目...", Toast.LENGTH_LONG).show();
                        // A service in the normal state is started directly; any other state is
                        // reset first because it still holds a previous track.
                        if (MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAT_STATE_NORAML) {
                            MusicController.getInstance(MusicDetailActivity.this).startPlay();
                        } else {
                            MusicController.getInstance(MusicDetailActivity.this).resetAndStartPlay();
                        }
                    } else {
                        Toast.makeText(MusicDetailActivity.this, "没有可播放的曲目", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Once this class is active, the button toggles between pause and resume, or
                    // starts again from the normal state.
                    switch (MusicPlayService.musicPlayService.curPlayState) {
                        case MusicPlayService.PLAY_STATE_PLAYING:
                            MusicController.getInstance(MusicDetailActivity.this).pausePlay();
                            break;
                        case MusicPlayService.PLAY_STATE_PAUSED:
                            MusicController.getInstance(MusicDetailActivity.this).continuePlay();
                            break;
                        case MusicPlayService.PLAT_STATE_NORAML:
                            MusicController.getInstance(MusicDetailActivity.this).startPlay();
                            break;
                    }
                }
                break;
            case R.id.imageView_next:
                // Next only works once a track of this class has been chosen or detected.
                if (isFirst) {
                    Toast.makeText(MusicDetailActivity.this, "请点击要播放的曲目", Toast.LENGTH_SHORT).show();
                } else {
                    MusicController.getInstance(MusicDetailActivity.this).playNext();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A push launch returns to the welcome screen and an ad launch returns to the main screen;
        // both finish this screen without a result.
        if (getIntent().getBooleanExtra("isfromjpush", false)) {
            WelcomeActivity.startInstance(this);
            finish();
        } else {
            if (getIntent().getBooleanExtra("isFromAd", false)) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                Intent intent = getIntent();
                // Returns the total of status-1 collect replies. For example, 2 single collects
                // plus 3 batch successes give 5.
                intent.putExtra("morestorecount", countmorestore + storecount);
                intent.putExtra("delCount", delCount);
                setResult(151, intent);
                super.onBackPressed();
            }
        }
    }

    /**
     * 添加多个收藏
     */
    private void addManyStore() {
        // A missing uid opens the login screen.
        if (TextUtils.isEmpty(mUser.getUid())) {
            LoginActivity.startInstance(this);
        }
        audio_id_all = "";
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isChecked()) {
                audio_id_all = audio_id_all + mDataList.get(i).getAudio_id() + "|";
            }
        }
        if (audio_id_all.length() == 0 || audio_id_all.equals("")) {
            Toast.makeText(this, "请选择音乐或评书", Toast.LENGTH_SHORT).show();
            return;
        }
        final String audioids = audio_id_all.substring(0, audio_id_all.length() - 1);
        // One id uses false as the last argument and casts the reply to a single BaseResponse.
        // Several ids use true and cast it to a List<BaseResponse>, counting each status-1 entry.
        if (!audioids.contains("|")) {
            business.commitMusicStore(audioids, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    BaseResponse baseResponse = (BaseResponse) response;
                    if (baseResponse.getStatus() == 1) {
                        // Only status 1 is counted, but the success toast is shown either way.
                        countmorestore++;
                    }
                    Toast.makeText(MusicDetailActivity.this, "加入收藏成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable throwable, String content, long errorno) {
                    Toast.makeText(MusicDetailActivity.this, content, Toast.LENGTH_SHORT).show();
                }
            }, false);

        } else {
            business.commitMusicStore(audioids, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    List<BaseResponse> list = (List<BaseResponse>) response;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStatus() == 1) {
                            storecount++;
                        }
                    }
                    Toast.makeText(MusicDetailActivity.this, "加入收藏成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable throwable, String content, long errorno) {
                    Toast.makeText(MusicDetailActivity.this, content, Toast.LENGTH_SHORT).show();
                }
            }, true);
        }
    }

    private void initData() {
        // The header text and cover are refreshed on every call, including retries and the guarded
        // path below.
        textview_little.setText(className);
        PicassoHelper.load(this, coverUrl, iv_action, R.drawable.default_auto_icon);
        loadnotsuccess.setVisibility(View.GONE);

        if (isStartGetData) {
            return;
        }

        // When offline, the no-network panel is shown and no data is requested; tapping the panel
        // retries.
        if (!NetUtils.isConnected(MusicDetailActivity.this)) {
            doNoNetwork();
        } else {
            mLoadingView.show();
            // A fresh list and map per load, so a retry never appends to old items.
            mDataList = new ArrayList<>();
            mMap = new HashMap<>();
            business.getMusicDetai(classId, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    ArrayList<MusicAndStoryDetail> list = (ArrayList<MusicAndStoryDetail>) response;
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            MusicAndStoryDetail mas = list.get(i);
                            // Every item starts unchecked. isLoaded is 1 when MusicDownloadDao has
                            // a record for its audio_id, and 0 otherwise.
                            mas.setChecked(false);
                            if (MusicDownloadDao.get(mas.getAudio_id()) != null) {
                                mas.setIsLoaded(1);
                            } else {
                                mas.setIsLoaded(0);
                            }
                            mDataList.add(mas);
                            if (mMap != null) {
                                mMap.put(mas.getAudio_id(), mas);
                            }

                            // A download still running in the manager marks the item as loading
                            // with a percentage. For example, progress 512000 over filesize
                            // 2048000 gives 25.
                            if (mManager.downloadmap.containsKey(mas.getAudio_id())) {
                                mas.setLoading(true);
                                mas.setProgress((int) (mManager.downloadmap.get(mas.getAudio_id()).getProgress() * 100.0f / mas.getFilesize()));
                            }
                        }
                    }
                    if (mDataList != null) {
                        // Registered on EventBus along with this activity and unregistered in
                        // onDestroy.
                        adapter = new MusicDetailAdapter(MusicDetailActivity.this,
                                mDataList, mMap, MusicDetailActivity.this);
                        EventBus.getDefault().register(adapter);
                        mListview.setAdapter(adapter);
                        tv_music_title.setText("点击以上曲目播放");
                        try {
                            // When the service's current class is this one, the bar is rebuilt
                            // from the service's static fields. Any exception during this sync is
                            // swallowed and the placeholder state is kept.
                            if (MusicPlayService.detailclassid.equals(classId)) {
                                switch (MusicPlayService.musicPlayService.curPlayState) {
                                    case MusicPlayService.PLAT_STATE_NORAML:
                                        imageView_action.setImageResource(R.drawable.action_music_black);
                                        break;
                                    case MusicPlayService.PLAY_STATE_PLAYING:
                                        imageView_action.setImageResource(R.drawable.music_pause_black);
                                        break;
                                    case MusicPlayService.PLAY_STATE_PAUSED:
                                        imageView_action.setImageResource(R.drawable.action_music_black);
                                        break;
                                }
                                mSeekBar.setEnabled(true);
                                tv_music_title.setEnabled(true);
                                adapter.setSelectorder(MusicPlayService.curPlayPosition);
                                mListview.setSelection(MusicPlayService.curPlayPosition);
                                tv_music_title.setText(mDataList.get(MusicPlayService.curPlayPosition).getAudio_title());
                                isFirst = false;
                                // For example, position 30000 over duration 120000 gives 0.25,
                                // which is 25 on a bar with max 100.
                                float percent = 1.0f * MusicPlayService.mMediaPlyer.getCurrentPosition() / MusicPlayService.mMediaPlyer.getDuration();
                                int progress = (int) (mSeekBar.getMax() * percent);
                                if (progress >= 0) {
                                    mSeekBar.setProgress(progress);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    isStartGetData = false;
                    try {
                        if (mLoadingView != null && mLoadingView.isShowing()) {
                            mLoadingView.hide();
                            // The header is added only on the path where the loading view was
                            // hidden here.
                            mListview.addHeaderView(headerView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Throwable throwable, String content, long errorno) {
                    // Shows the no-content panel, which can be tapped to retry, and the server
                    // message.
                    doLoadfailed();
                    Toast.makeText(MusicDetailActivity.this, content, Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Cleared even in edit mode. Returning true consumes the click, so tapping a group never
        // expands it; only onRightImageClicked does.
        isFirst = false;
        if (adapter.isShowSelect()) {// 选择模式返回
            return true;
        }
        // Stops the book player, then queues this list from the tapped index. The start call
        // follows the same state rule as the play button.
        MusicController4Book.getInstance(MusicDetailActivity.this).stopPlayService();

        MusicPlayService.setPlayMusic(mDataList, groupPosition, MusicPlayService.MusicListFromMusicDetailActivity, classId);
        Toast.makeText(MusicDetailActivity.this, "正在准备曲目...", Toast.LENGTH_LONG).show();
        if (MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAT_STATE_NORAML) {
            MusicController.getInstance(MusicDetailActivity.this).startPlay();
        } else {
            MusicController.getInstance(MusicDetailActivity.this).resetAndStartPlay();
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list's default handling.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations made on EventBus are undone here so that neither object is kept alive
        // by the bus.
        if (adapter != null) {
            EventBus.getDefault().unregister(adapter);
        }
        if (mMap != null) {
            mMap.clear();
            mMap = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRightImageClicked(int groupPosition, boolean isExpanded) {
        // Expanding a group here also fires the expand listener, which collapses every other
        // group.
        if (isExpanded) {
            mListview.collapseGroup(groupPosition);
        } else {
            mListview.expandGroup(groupPosition);
        }
    }

    @Override
    public void onRightLayoutClicked() {
        // Callback from the adapter that collapses every group.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mListview.collapseGroup(i);
        }
    }

    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        // Same panel as a load failure, but with the no-network image and text.
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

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
    public void onMusicCommitLoveListener(final int position) {
        // The like flag and the top count are changed locally before the request. The list is
        // redrawn only when the request succeeds.
        mDataList.get(position).setLocalZan(true);
        mDataList.get(position).setTop(mDataList.get(position).getTop() + 1);
        final String audio_id = mDataList.get(position).getAudio_id();
        business.commitMusic(audio_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                Toast.makeText(MusicDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable, String content, long errorno) {
                Toast.makeText(MusicDetailActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onMusicCommitStoreListener(final int position) {
        // Single collect of one row. A missing uid opens the login screen and stops here; a
        // status-1 reply adds to countmorestore.
        final String itemId = mDataList.get(position).getAudio_id();
        if (TextUtils.isEmpty(mUser.getUid())) {
            LoginActivity.startInstance(this);
            return;
        }
        business.commitMusicStore(itemId, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                BaseResponse baseResponse = (BaseResponse) response;
                if (baseResponse.getStatus() == 1) {
                    countmorestore++;
                }
                Toast.makeText(MusicDetailActivity.this, "加入收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable throwable, String content, long errorno) {
                Toast.makeText(MusicDetailActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        }, false);

    }


    /**
     * Listener callbacks with no behaviour on this screen.
     */
    @Override
    public void onDelMyStoreClicked(String itemId) {

    }

    @Override
    public void onDelMyCacheClicked(String itemId) {

    }


    @Override
    public void onCancelStoreListener(int position) {

    }
}
