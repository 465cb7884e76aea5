/*
 * Lists the audio tracks that have been downloaded to the device and plays them through the shared
 * music service. Rows are read from MusicDownloadDao, sorted, and shown in an ExpandableListView,
 * and a tapped group's position is used as the start index into the whole list handed to
 * MusicPlayService. Playback then reports back through EventBus events handled on the main thread
 * (prepared, progress, play-state icon, stop-all), which drive the bottom player bar; isFirst
 * records whether this screen has yet bound a track to that bar. An edit toggle shows checkboxes
 * plus a bottom bar for batch-deleting cache entries or batch-adding them to favourites through
 * DiscoverBusiness. On back, the favourite counts and remaining list size go back to the caller as
 * the activity result.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.custominterface.MusicListener;
import com.privebex.huajianghu.db.MusicDownloadDao;
import com.privebex.huajianghu.download.event.DownloadSuccessEvent;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.model.MusicAndStoryDetail;
import com.privebex.huajianghu.model.MusicDownload;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.discover.adapter.MusicCacheAdapter;
import com.privebex.huajianghu.ui.discover.controller.MusicController;
import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;
import com.privebex.huajianghu.ui.discover.event.CommonStopAllMusic;
import com.privebex.huajianghu.ui.discover.event.MusicCachePreparedEvent;
import com.privebex.huajianghu.ui.discover.event.MusicCacheRefreshTimeEvent;
import com.privebex.huajianghu.ui.discover.event.MusicCacheUpdateImageEvent;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click, group-click and child-click listener, and is passed to MusicCacheAdapter
 * as the MusicListener that receives the per-row button callbacks.
 */
public class MusicCacheActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, MusicListener {

    /**
     * Deletion finds a track's file by joining this directory, the track title and ".mp3". A file
     * stored under any other name is therefore left on disk.
     */
    private String sd_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghumusic/";//语音下载到的路径
    private ImageView iv_action, imageView_action, imageView_next;
    private TextView tv_music_title, textview_little;
    private RelativeLayout rl_music_detail_bottom;
    private MusicCacheAdapter adapter;
    private DiscoverBusiness business;
    /**
     * Rebuilt from scratch by addManyStore as each checked audio id followed by "|", then trimmed
     * before it is sent.
     */
    private String audio_id_all = "";
    /**
     * Backing list shared with the adapter and handed to MusicPlayService. Group positions and the
     * service's play position both index into it, so every change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MusicAndStoryDetail> mDataList;
    private RelativeLayout rl_music_add_store, rl_music_del_cache;
    private LinearLayout bottomview;
    private TextView tBtndel;
    private View headerView;
    private View view;
    private ExpandableListView mListview;
    private TextView mBtnBack, tv_toptittle_music;
    /**
     * Incremented once for each item with status 1 in a batch favourite response.
     */
    private int storecount;
    /**
     * Incremented for each single-item favourite with status 1. onBackPressed returns the sum of
     * this and storecount.
     */
    private int countmorestore;
    private SeekBar mSeekBar;//音频进度条

    /**
     * True until a track is bound to the bottom bar. While true, the play button starts the list
     * from index 0 and the next button only shows a prompt.
     */
    private boolean isFirst = true;
    /**
     * Read once in onCreate. An empty uid is treated as logged out before favourites are
     * submitted.
     */
    private XLUser mUser;

    /**
     * Starts this screen for a result with request code 148. onBackPressed answers with result
     * code 151.
     */
    public static void startInstance(Activity activity) {
        Intent intent = new Intent(activity, MusicCacheActivity.class);
        activity.startActivityForResult(intent, 148);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so initView can look up the empty-state view from it.
        view = LayoutInflater.from(this).inflate(R.layout.activity_music_cache, null, false);
        setContentView(view);
        // Registration here is paired with the unregister in onDestroy, so the onEvent handlers
        // receive events only while the activity exists.
        EventBus.getDefault().register(this);
        mUser = SpCache.getUserInfo();
        business = new DiscoverBusiness();
        initView();
        // The service is initialised before initData, which reads MusicPlayService static state to
        // restore the bar; that read sits inside a try, so a failure leaves the default bar.
        MusicController.getInstance(MusicCacheActivity.this).initMusicService();
        initData();
    }

    /**
     * Runs when the service has prepared a track. It shows the pause image, enables seeking,
     * highlights and scrolls to the playing row, fills title, cover and class name, and marks the
     * bar as bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicCachePreparedEvent info) {
        imageView_action.setImageResource(R.drawable.music_pause_black);
        mSeekBar.setEnabled(true);
        tv_music_title.setEnabled(true);
        adapter.setSelectorder(info.getCurPlayPosition());
        mListview.setSelection(info.getCurPlayPosition());
        tv_music_title.setText(info.getMusicAndStoryDetail().getAudio_title());
        PicassoHelper.load(MusicCacheActivity.this, info.getMusicAndStoryDetail().getCoverurl(), iv_action, R.drawable.default_auto_icon);
        textview_little.setText(info.getMusicAndStoryDetail().getClassname());
        isFirst = false;
    }

    /**
     * Scales the 0..1 fraction to the seek bar's range, truncating toward zero. For example, max
     * 100 and percent 0.379 give 37. A negative result is skipped so the bar never moves backwards
     * past zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicCacheRefreshTimeEvent info) {
        float percent = info.getPercent();
        int px = (int) (mSeekBar.getMax() * percent);
        if (px >= 0) {
            mSeekBar.setProgress(px);
        }
    }

    /**
     * Sets the action icon from the service's current state: normal and paused show
     * music_pause_black, playing shows action_music_black. Any other state leaves the icon
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicCacheUpdateImageEvent info) {
        int curPlayState = MusicPlayService.musicPlayService.curPlayState;
        switch (curPlayState) {
            case MusicPlayService.PLAT_STATE_NORAML:// 默认
                imageView_action.setImageResource(R.drawable.music_pause_black);
                break;
            case MusicPlayService.PLAY_STATE_PLAYING:// 播放
                imageView_action.setImageResource(R.drawable.action_music_black);
                break;
            case MusicPlayService.PLAY_STATE_PAUSED:// 暂停
                imageView_action.setImageResource(R.drawable.music_pause_black);
                break;
        }
    }

    /**
     * Only the UI is reset here; the service itself is not told to stop by this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonStopAllMusic info) {
        resetUi();
    }

    /**
     * 重置UI
     */
    private void resetUi() {
        mSeekBar.setProgress(0);
        imageView_action.setImageResource(R.drawable.action_music_black);
        iv_action.setImageResource(R.drawable.mycache_default_bottom);
        tv_music_title.setText("点击列表曲目播放");
        textview_little.setText("我的缓存曲目");
        isFirst = true;
        adapter.setSelectorder(0);
        mListview.setSelection(0);
    }

    /**
     * Stops the service before resetting, used when a deletion changes the list this screen handed
     * to the service.
     */
    private void stopPlayResetUI() {
        MusicController.getInstance(MusicCacheActivity.this).stopAndResetPlayService();
        resetUi();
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
     * 设置一个时间只允许打开一个分组列表
     *
     * @param showgroupid
     */
    public void collapseGroupBut(int showgroupid) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (showgroupid != i) {
                mListview.collapseGroup(i);
            }
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // 获取组件
        rl_music_add_store = (RelativeLayout) findViewById(R.id.rl_music_add_store);
        rl_music_add_store.setOnClickListener(this);
        rl_music_del_cache = (RelativeLayout) findViewById(R.id.rl_music_del_cache);
        rl_music_del_cache.setOnClickListener(this);

        mBtnBack = (TextView) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mListview = (ExpandableListView) findViewById(R.id.lv_music);
        // The list shows this view instead of rows whenever its adapter reports no items.
        mListview.setEmptyView(view.findViewById(R.id.tip_norecord_mycache));
        mListview.setOnGroupClickListener(this);
        mListview.setOnChildClickListener(this);
        // Inflated here but added in initData just before setAdapter, since older Android versions
        // refuse addHeaderView after an adapter is set.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_musicdetail_headerview, null);
        // Every expansion, whether from a tap or from onRightImageClicked, goes through this
        // listener and closes the other groups.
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
        tv_music_title.setSelected(true);
        textview_little = (TextView) findViewById(R.id.textview_little);
        imageView_action = (ImageView) findViewById(R.id.imageView_action);
        imageView_action.setOnClickListener(this);
        imageView_next = (ImageView) findViewById(R.id.imageView_next);
        imageView_next.setOnClickListener(this);
        // 拖动
        mSeekBar = (SeekBar) findViewById(R.id.music_progressbar);
        // Disabled until a track is bound; the prepared event or the restore in initData enables
        // it.
        mSeekBar.setEnabled(false);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 停止拖动后跳转到对应进度
                float percent = seekBar.getProgress() * 1.0f / seekBar.getMax();
                // Seeks only when the finger is lifted, so dragging does not issue a seek for
                // every step. For example, progress 50 of max 200 sends 0.25.
                MusicController.getInstance(MusicCacheActivity.this).musicSeeko(percent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.imageView_action:
                // Nothing is bound yet, so the whole list is loaded starting at index 0 instead of
                // toggling the current track.
                if (isFirst) {
                    if (mDataList.size() == 0 || mDataList == null) {
                        Toast.makeText(this, "没有可播放的曲目", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Stops the book player's service first, so the cache list takes over
                    // playback.
                    MusicController4Book.getInstance(MusicCacheActivity.this).stopPlayService();
                    // The "cache" value is the same string initData compares with
                    // MusicPlayService.detailclassid when deciding whether to restore the bar.
                    MusicPlayService.setPlayMusic(mDataList, 0, MusicPlayService.MusicListFromMusicCacheActivity, "cache");
                    Toast.makeText(this, "正在准备曲目...", Toast.LENGTH_LONG).show();
                    // A service still in its default state can start directly; otherwise it is
                    // reset before starting the new list.
                    if (MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAT_STATE_NORAML) {
                        MusicController.getInstance(MusicCacheActivity.this).startPlay();
                    } else {
                        MusicController.getInstance(MusicCacheActivity.this).resetAndStartPlay();
                    }
                    return;
                }
                // Once bound, the button toggles by state: start from default, pause while
                // playing, continue when paused.
                int curState = MusicPlayService.musicPlayService.curPlayState;
                switch (curState) {
                    case MusicPlayService.PLAT_STATE_NORAML:// 默认
                        MusicController.getInstance(MusicCacheActivity.this).startPlay();
                        break;
                    case MusicPlayService.PLAY_STATE_PLAYING:// 点击暂停播放
                        MusicController.getInstance(MusicCacheActivity.this).pausePlay();
                        break;
                    case MusicPlayService.PLAY_STATE_PAUSED:// 点击播放
                        MusicController.getInstance(MusicCacheActivity.this).continuePlay();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.imageView_next:
                // Skipping needs a bound track, so before the first selection only a prompt is
                // shown.
                if (isFirst) {
                    Toast.makeText(MusicCacheActivity.this, "请点击要播放的曲目", Toast.LENGTH_SHORT).show();
                    return;
                }
                MusicController.getInstance(MusicCacheActivity.this).playNext();
                break;
            case R.id.rl_music_add_store:
                if (adapter == null) {
                    return;
                }
                // Requires the adapter, which exists only after initData.
                addManyStore();
                break;
            // Batch delete of every checked item: collapse groups, drop each checked item's
            // database row and mp3 file, then refresh.
            case R.id.rl_music_del_cache:
                ArrayList<MusicAndStoryDetail> msList = new ArrayList<MusicAndStoryDetail>();
                if (adapter == null) {
                    return;
                }
                for (int l = 0; l < adapter.getGroupCount(); l++) {
                    mListview.collapseGroup(l);
                }
                for (int j = 0; j < mDataList.size(); j++) {
                    // 判断是否被选中
                    if (mDataList.get(j).isChecked()) {
                        // Checked items are collected and removed after the loop with removeAll.
                        // Removing inside the loop would shift indices and skip the next element.
                        msList.add(mDataList.get(j));
                        MusicDownloadDao.delete(mDataList.get(j).getAudio_id());
                        String titlePath = mDataList.get(j).getAudio_title();
                        // 删除已下载的音频文件
                        File file = new File(sd_path + titlePath + ".mp3");
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                // Playback positions were computed against the list before deletion. So when the
                // service's list came from this screen, playback is stopped and the bar reset,
                // with an extra prompt if it was playing.
                if (msList.size() != 0) {
                    mDataList.removeAll(msList);
                    Toast.makeText(MusicCacheActivity.this, "已删除缓存", Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                    if (MusicPlayService.musicListFrom == MusicPlayService.MusicListFromMusicCacheActivity) {
                        if (MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAY_STATE_PLAYING) {
                            Toast.makeText(MusicCacheActivity.this, "播放列表已变动，请重新点击播放", Toast.LENGTH_SHORT).show();
                        }
                        stopPlayResetUI();
                    }
                } else {
                    Toast.makeText(MusicCacheActivity.this, "请选择要删除的选项", Toast.LENGTH_SHORT).show();
                }
                // With nothing left, edit mode is closed: the edit button and batch bar are hidden
                // and the player bar returns.
                if (mDataList.size() == 0 || mDataList == null) {
                    tBtndel.setVisibility(View.GONE);
                    bottomview.setVisibility(View.GONE);
                    rl_music_detail_bottom.setVisibility(View.VISIBLE);
                } else {
                    tBtndel.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                break;
            // Toggles selection mode. The button reads "批量" while checkboxes are shown and "编辑"
            // otherwise, and the batch bar and player bar swap visibility.
            case R.id.tbtn_delrecord_editor:
                // 收起所有的分组列表
                for (int l = 0; l < adapter.getGroupCount(); l++) {
                    mListview.collapseGroup(l);
                }
                // An empty list forces selection mode off, so the batch bar never shows with no
                // rows.
                if (adapter == null || adapter.isEmpty()) {
                    tBtndel.setText("编辑");
                    adapter.clearAndHidSelect();
                    bottomview.setVisibility(View.GONE);
                    rl_music_detail_bottom.setVisibility(View.VISIBLE);
                    return;
                }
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
            default:
                break;
        }
    }

    /**
     * Reuses the launch intent as the result carrier. morestorecount is the total of both
     * favourite counters; for example, 3 batch successes plus 1 single gives 4. mdatasize is the
     * number of tracks left.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("morestorecount", countmorestore + storecount);
        intent.putExtra("mdatasize", mDataList.size());
        setResult(151, intent);
        super.onBackPressed();
    }

    /**
     * Sends the checked tracks to favourites. A login prompt opens when the uid is empty.
     */
    private void addManyStore() {
        if (TextUtils.isEmpty(mUser.getUid())) {
            LoginActivity.startInstance(this);
        }
        // 每次重新拼接选中项的id
        audio_id_all = "";
        for (int k = 0; k < mDataList.size(); k++) {
            // 判断是否被选中
            if (mDataList.get(k).isChecked()) {
                // 选中了就拼接id
                audio_id_all += mDataList.get(k).getAudio_id() + "|";
            }
        }
        String ids;
        // Strips the trailing separator. For example, checked ids 12 and 40 build "12|40|", which
        // becomes "12|40". With nothing checked, a prompt is shown instead.
        if (audio_id_all.length() != 0 && !audio_id_all.equals("")) {
            ids = audio_id_all.substring(0, audio_id_all.length() - 1);
        } else {
            Toast.makeText(MusicCacheActivity.this, "请选择音乐或评书", Toast.LENGTH_SHORT).show();
            return;
        }
        // A remaining "|" means two or more ids. That path uses the batch form (flag true), whose
        // result is handled as a List of BaseResponse; a single id uses flag false and one
        // BaseResponse.
        if (ids.contains("|")) {
            business.commitMusicStore(ids, new ResponseHandler() {
                @Override
                public void onSuccess(Object resultObject) {
                    // Each element with status 1 counts once, so partial success counts only the
                    // accepted items.
                    List commitCollectionData = (List) resultObject;
                    for (int k = 0; k < commitCollectionData.size(); k++) {
                        if (((BaseResponse) commitCollectionData.get(k)).getStatus() == 1) {
                            storecount++;
                        }
                    }
                    Toast.makeText(MusicCacheActivity.this, "加入收藏成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable error, String errorMsg, long errorCode) {
                    Toast.makeText(MusicCacheActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }, true);
        } else {
            business.commitMusicStore(ids, new ResponseHandler() {
                @Override
                public void onSuccess(Object resultObject) {
                    BaseResponse commit = (BaseResponse) resultObject;
                    if (commit.getStatus() == 1) {
                        countmorestore++;
                    }
                    Toast.makeText(MusicCacheActivity.this, "加入收藏成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable error, String errorMsg, long errorCode) {
                    Toast.makeText(MusicCacheActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }, false);
        }
    }

    /**
     * 获取数据
     */
    private void initData() {
        mDataList = new ArrayList<MusicAndStoryDetail>();
        List<MusicDownload> musicDownloads = MusicDownloadDao.getAll();
        for (MusicDownload download : musicDownloads) {
            MusicAndStoryDetail detail = new MusicAndStoryDetail();
            detail.setAudio_id(download.getAudio_id());
            detail.setClass_id(download.getClass_id());
            detail.setAudio_title(download.getAudio_title());
            detail.setIsLoaded(download.is_loaded() ? 1 : 0);
            detail.setAudio_url(download.getAudio_url());
            detail.setSdPath(download.getSd_path());
            detail.setCoverurl(download.getCoverurl());
            detail.setClassname(download.getClassname());
            mDataList.add(detail);
        }
        // 按分类id升序，同分类内按音频id降序
        Collections.sort(mDataList, new Comparator<MusicAndStoryDetail>() {
            @Override
            public int compare(MusicAndStoryDetail o1, MusicAndStoryDetail o2) {
                int number1 = Integer.parseInt(o1.getAudio_id());
                int number2 = Integer.parseInt(o2.getAudio_id());
                int classid1 = Integer.parseInt(o1.getClass_id());
                int classid2 = Integer.parseInt(o2.getClass_id());

                if (classid1 > classid2) {
                    return 1;
                } else if (classid1 < classid2) {
                    return -1;
                } else {
                    return number1 >= number2 ? -1 : 1;
                }
            }
        });
        // 更新listview
        if (mDataList != null) {
            // The adapter gets this activity as its MusicListener, which routes the row buttons to
            // the on…Clicked and on…Listener methods below.
            adapter = new MusicCacheAdapter(MusicCacheActivity.this, mDataList, MusicCacheActivity.this);
            mListview.addHeaderView(headerView);
            mListview.setAdapter(adapter);
            tv_music_title.setText("点击列表曲目播放");
            try {
                // Restores the bar when the service was last loaded from this screen: playing
                // shows music_pause_black, normal and paused show action_music_black. The current
                // row and its details come from MusicPlayService.curPlayPosition.
                if (MusicPlayService.detailclassid.equals("cache")) {
                    int curState = MusicPlayService.musicPlayService.curPlayState;
                    switch (curState) {
                        case MusicPlayService.PLAT_STATE_NORAML:// 默认
                            imageView_action.setImageResource(R.drawable.action_music_black);
                            break;
                        case MusicPlayService.PLAY_STATE_PLAYING:// 点击暂停播放
                            imageView_action.setImageResource(R.drawable.music_pause_black);
                            break;
                        case MusicPlayService.PLAY_STATE_PAUSED:// 点击播放
                            imageView_action.setImageResource(R.drawable.action_music_black);
                            break;
                        default:
                            break;
                    }
                    mSeekBar.setEnabled(true);
                    tv_music_title.setEnabled(true);
                    adapter.setSelectorder(MusicPlayService.curPlayPosition);
                    mListview.setSelection(MusicPlayService.curPlayPosition);
                    tv_music_title.setText(mDataList.get(MusicPlayService.curPlayPosition).getAudio_title());
                    PicassoHelper.load(MusicCacheActivity.this, mDataList.get(MusicPlayService.curPlayPosition).getCoverurl(), iv_action, R.drawable.default_auto_icon);
                    textview_little.setText(mDataList.get(MusicPlayService.curPlayPosition).getClassname());
                    isFirst = false;
                    // Position over duration gives the fraction. For example, 30000 ms of 120000
                    // ms gives 0.25, which is 25 on a max of 100.
                    float percent = MusicPlayService.mMediaPlyer.getCurrentPosition() * 1.0f / MusicPlayService.mMediaPlyer.getDuration();
                    int px = (int) (mSeekBar.getMax() * percent);
                    if (px >= 0) {
                        mSeekBar.setProgress(px);
                    }
                }
            } catch (Exception e) {

            }
        }

        // The edit button is shown only when there are tracks to select.
        if (mDataList.size() == 0 || mDataList == null) {
            tBtndel.setVisibility(View.GONE);
        } else {
            tBtndel.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Returning true consumes every group tap, so the list never expands or collapses on a tap;
     * expansion is driven by onRightImageClicked. In selection mode the tap does nothing more.
     * Otherwise the whole list plays from the tapped position.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        isFirst = false;
        if (adapter.isShowSelect()) {
            return true;
        }
        MusicController4Book.getInstance(MusicCacheActivity.this).stopPlayService();
        MusicPlayService.setPlayMusic(mDataList, groupPosition, MusicPlayService.MusicListFromMusicCacheActivity, "cache");
        Toast.makeText(this, "正在准备曲目...", Toast.LENGTH_LONG).show();
        if (MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAT_STATE_NORAML) {
            MusicController.getInstance(MusicCacheActivity.this).startPlay();
        } else {
            MusicController.getInstance(MusicCacheActivity.this).resetAndStartPlay();
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list's default handling.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, so no handler touches the views once the activity is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRightImageClicked(int groupPosition, boolean showMore) {
        if (showMore) {
            mListview.collapseGroup(groupPosition);
        } else {
            mListview.expandGroup(groupPosition);
        }
    }

    @Override
    public void onRightLayoutClicked() {
        for (int l = 0; l < adapter.getGroupCount(); l++) {
            mListview.collapseGroup(l);
        }
    }

    @Override
    public void onMusicCommitLoveListener(int groupPosition) {

    }

    @Override
    public void onMusicCommitStoreListener(int groupPosition) {
        if (TextUtils.isEmpty(mUser.getUid())) {
            LoginActivity.startInstance(this);
        }
        String audio_id = mDataList.get(groupPosition).getAudio_id();
        business.commitMusicStore(audio_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object resultObject) {
                BaseResponse commit = (BaseResponse) resultObject;
                if (commit.getStatus() == 1) {
                    countmorestore++;
                }
                Toast.makeText(MusicCacheActivity.this, "加入收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable error, String errorMsg, long errorCode) {
                Toast.makeText(MusicCacheActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, false);
    }

    @Override
    public void onCancelStoreListener(int groupPosition) {

    }

    @Override
    public void onDelMyStoreClicked(String audioId) {

    }

    @Override
    public void onDelMyCacheClicked(String audioId) {
        if (MusicPlayService.musicListFrom == MusicPlayService.MusicListFromMusicCacheActivity) {
            if (MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAY_STATE_PLAYING) {
                Toast.makeText(MusicCacheActivity.this, "播放列表已变动，请重新点击播放", Toast.LENGTH_SHORT).show();
            }
            stopPlayResetUI();
        }
        if (mDataList.size() == 0 || mDataList == null) {
            tBtndel.setVisibility(View.GONE);
        } else {
            tBtndel.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadSuccessEvent event) {
        DownloadInfo downloadInfo = event.getDownload();
        if (downloadInfo.getHandler().getState() == HttpHandler.State.SUCCESS) {
            MusicAndStoryDetail detailnoship = new MusicAndStoryDetail();
            String audio_id = downloadInfo.getAudioId();
            String class_id = downloadInfo.getClassid();
            String audio_title = downloadInfo.getAudioTitle();
            String sdPath = downloadInfo.getFileSavePath();
            String coverUrl = downloadInfo.getCoverUrl();
            String classname = downloadInfo.getClassname();
            detailnoship.setAudio_id(audio_id);
            detailnoship.setClass_id(class_id);
            detailnoship.setAudio_title(audio_title);
            detailnoship.setSdPath(sdPath);
            detailnoship.setCoverurl(coverUrl);
            detailnoship.setClassname(classname);
            mDataList.add(detailnoship);
        }
        adapter.notifyDataSetChanged();
    }
}
