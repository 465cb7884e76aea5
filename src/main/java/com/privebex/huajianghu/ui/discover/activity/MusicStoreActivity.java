/*
 * Shows the user's favourited tracks fetched from the server, plays them through the shared music
 * play service, and lets the user like, unfavourite, batch-delete or download them. onCreate
 * registers this activity on EventBus, gets the download manager and user, binds views, starts the
 * music service and calls initData, whose success callback builds the adapter over mDataList and
 * mMap and registers that adapter on EventBus too. The service then reports progress, prepared
 * tracks and play state through EventBus events that drive the bottom player bar. Deletions call
 * DiscoverBusiness.delMusicStore, and if the service's playlist came from this screen it is
 * stopped and the bar reset. Back navigation returns deletion counts to the caller as an activity
 * result.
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
import com.privebex.huajianghu.model.MusicAndStoryDetail;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.discover.adapter.MusicStoreAdapter;
import com.privebex.huajianghu.ui.discover.controller.MusicController;
import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;
import com.privebex.huajianghu.ui.discover.event.CommonStopAllMusic;
import com.privebex.huajianghu.ui.discover.event.MusicStorePreparedEvent;
import com.privebex.huajianghu.ui.discover.event.MusicStoreRefreshTimeEvent;
import com.privebex.huajianghu.ui.discover.event.MusicStoreUpdateImageEvent;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicStoreActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, MusicListener {
    /**
     * Request code passed to startActivityForResult in startInstance; rescService_count below is
     * the result code given to setResult in onBackPressed.
     */
    private static int reqcService_count = 149;
    private static int rescService_count = 151;
    private TextView mBtnBack;
    private ExpandableListView mListview;

    private CustomLoadingView mLoadingView;
    private View loadnotsuccess;
    private RelativeLayout rl_music_del_store;
    private RelativeLayout rl_music_load_cache;
    /**
     * Built in delManyStore as each checked item's id followed by "|", e.g. "a|b|", before the
     * trailing separator is cut off.
     */
    private String audio_id_all="";
    /**
     * Size of the last successful batch delete; it is overwritten on each batch, not added to.
     */
    private int storecount;
    /**
     * Incremented once per successful single unfavourite in onCancelStoreListener; onBackPressed
     * adds it to storecount.
     */
    private int countmorestore;
    //有网无数据监听
    private TextView tip1, tip2;
    private ImageView static_loading;//引导图
    private DiscoverBusiness business;
    private DownloadManager4music mManager;//下载帮助类
    private XLUser mUser;
    private MusicStoreAdapter adapter;
    private ArrayList<MusicAndStoryDetail> mDataList;//收藏曲目数据集合
    private Map<String, MusicAndStoryDetail> mMap;
    /**
     * initData returns early while this is true; its success callback sets it back to false.
     */
    private boolean isStartGetData;//判断是否正在获取数据
    private TextView tBtndel;
    private LinearLayout bottomview;
    private ArrayList<MusicAndStoryDetail> mCurrentList;//把要删除的集合放入该集合
    private RelativeLayout rl_music_detail_bottom;
    private TextView tv_toptittle_music;
    private ImageView iv_action;
    private TextView tv_music_title;
    private TextView textview_little;
    private ImageView imageView_action;
    private ImageView imageView_next;
    private View headerView;
    private View view;
    private SeekBar mSeekBar;
    /**
     * True while the bottom bar has no current track: the play button then starts the list at
     * index 0 and the next button only shows a hint. A prepared event, a group click or a restored
     * session clears it, and resetUi sets it again.
     */
    private boolean isFirst = true;
    /**
     * Sent back unchanged as the "delCount" extra in onBackPressed.
     */
    private int delCount;

    /**
     * The context is cast to Activity, so callers must pass an Activity or the cast throws
     * ClassCastException.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, MusicStoreActivity.class);
        ((Activity) context).startActivityForResult(intent, reqcService_count);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is kept in view so initView can look up the list's empty view through it.
        view = LayoutInflater.from(this).inflate(R.layout.activity_music_store, null, false);
        setContentView(view);
        // Unregistered in onDestroy; the adapter is registered separately once data loads.
        EventBus.getDefault().register(this);
        mManager = DownloadService.getDownloadManager4music(this);
        mUser = SpCache.getUserInfo();
        business = new DiscoverBusiness();
        initView();
        MusicController.getInstance(this).initMusicService();
        initData();
    }

    //播放item的准备监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicStorePreparedEvent event) {
        imageView_action.setImageResource(R.drawable.music_pause_black);
        mSeekBar.setEnabled(true);
        tv_music_title.setEnabled(true);
        adapter.setSelectorder(event.getCurPlayPosition());
        mListview.setSelection(event.getCurPlayPosition());
        tv_music_title.setText(event.getMusicAndStoryDetail().getAudio_title());
        PicassoHelper.load(this, event.getMusicAndStoryDetail().getCoverurl(), iv_action, R.drawable.default_auto_icon);
        textview_little.setText(event.getMusicAndStoryDetail().getClassname());
        isFirst = false;
    }

    //底部播放进度监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicStoreRefreshTimeEvent event) {
        // The percent is scaled to the bar's range, e.g. max 100 and 0.37 give 37; a negative
        // result is skipped so the bar keeps its last value.
        float womp = event.getPercent();
        int progress = (int) (mSeekBar.getMax() * womp);
        if (progress >= 0) {
            mSeekBar.setProgress(progress);
        }
    }

    //底部播放图标监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicStoreUpdateImageEvent event) {
        // Reads the state straight from the service's static instance; NORMAL and PAUSED show
        // music_pause_black and PLAYING shows action_music_black, with any other state leaving the
        // icon as it is.
        int curPlayState = MusicPlayService.musicPlayService.curPlayState;
        switch (curPlayState) {
            case MusicPlayService.PLAT_STATE_NORAML://未播放
                imageView_action.setImageResource(R.drawable.music_pause_black);
                break;
            case MusicPlayService.PLAY_STATE_PLAYING://播放
                imageView_action.setImageResource(R.drawable.action_music_black);
                break;
            case MusicPlayService.PLAY_STATE_PAUSED://暂停
                imageView_action.setImageResource(R.drawable.music_pause_black);
                break;
        }
    }

    //停止所有监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonStopAllMusic event) {
        resetUi();
    }

    /**
     * Returns the bar to its idle look and selects row 0; isFirst becomes true, so the next play
     * press starts again from the first item.
     */
    private void resetUi() {
        mSeekBar.setProgress(0);
        imageView_action.setImageResource(R.drawable.action_music_black);
        iv_action.setImageResource(R.drawable.mystore_default_bottom);
        tv_music_title.setText("点击列表曲目播放");
        textview_little.setText("我的收藏曲目");
        isFirst = true;
        adapter.setSelectorder(0);
        mListview.setSelection(0);
    }

    //删除重置播放列表
    private void stopPlayResetUI() {
        // Stops the play service before clearing the bar, used when deletions change the list the
        // service is playing from.
        MusicController.getInstance(this).stopAndResetPlayService();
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
     * Collapses every group except groupPosition, so at most one group is expanded; the
     * group-expand listener in initView calls it.
     */
    public void collapseGroupBut(int groupPosition) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                mListview.collapseGroup(i);
            }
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
        // Shown by the list whenever the adapter has no groups, including after every item is
        // deleted.
        mListview.setEmptyView(view.findViewById(R.id.tip_norecord_mystore));
        mListview.setOnGroupClickListener(this);
        // Inflated here but added to the list only in initData's success callback, and only if the
        // loading view is still showing then.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_musicdetail_headerview, null);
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
        imageView_action = (ImageView) findViewById(R.id.imageView_action);
        imageView_action.setOnClickListener(this);
        imageView_next = (ImageView) findViewById(R.id.imageView_next);
        imageView_next.setOnClickListener(this);
        mSeekBar = (SeekBar) findViewById(R.id.music_progressbar);
        // Stays disabled until a track is prepared or a running session is restored in initData.
        mSeekBar.setEnabled(false);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, as a fraction of the bar: progress 50 of max 200
                // sends 0.25 to musicSeeko.
                MusicController.getInstance(MusicStoreActivity.this).musicSeeko(seekBar.getProgress() * 1.0f / seekBar.getMax());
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
        // Dispatches every click listener set in initView by view id.
        switch (v.getId()) {
            case R.id.btn_back://title栏返回
                onBackPressed();
                break;
            case R.id.imageView_action:
                // With no current track, the whole list is handed to the service from index 0
                // after the book controller's service is stopped. startPlay is used when the
                // service is in its NORMAL state and resetAndStartPlay otherwise.
                if (isFirst) {
                    if (mDataList != null && mDataList.size() != 0) {
                        MusicController4Book.getInstance(MusicStoreActivity.this).stopPlayService();
                        MusicPlayService.setPlayMusic(mDataList, 0, MusicPlayService.MusicListFromMusicStoreActivity, "store");
                        Toast.makeText(MusicStoreActivity.this, "正在准备曲目...", Toast.LENGTH_LONG).show();
                        if (MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAT_STATE_NORAML) {
                            MusicController.getInstance(MusicStoreActivity.this).startPlay();
                        } else {
                            MusicController.getInstance(MusicStoreActivity.this).resetAndStartPlay();
                        }
                    } else {
                        Toast.makeText(MusicStoreActivity.this, "没有可播放的曲目", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // With a current track the button toggles by state: NORMAL starts, PLAYING
                    // pauses, PAUSED continues.
                    int curPlayState = MusicPlayService.musicPlayService.curPlayState;
                    switch (curPlayState) {
                        case MusicPlayService.PLAT_STATE_NORAML:
                            MusicController.getInstance(MusicStoreActivity.this).startPlay();
                            break;
                        case MusicPlayService.PLAY_STATE_PLAYING:
                            MusicController.getInstance(MusicStoreActivity.this).pausePlay();
                            break;
                        case MusicPlayService.PLAY_STATE_PAUSED:
                            MusicController.getInstance(MusicStoreActivity.this).continuePlay();
                            break;
                    }
                }
                break;
            case R.id.imageView_next:
                if (isFirst) {
                    Toast.makeText(MusicStoreActivity.this, "请点击要播放的曲目", Toast.LENGTH_SHORT).show();
                } else {
                    MusicController.getInstance(MusicStoreActivity.this).playNext();
                }
                break;
            case R.id.loadnotsuccess:
                initData();
                break;
            case R.id.rl_music_del_store:
                // The adapter exists only after a successful load, so batch delete does nothing
                // before that.
                if (adapter == null) {
                    return;
                }
                delManyStore();
                break;
            case R.id.rl_music_load_cache:
                // Groups are collapsed first; then each checked item is either reported as
                // downloaded (isLoaded 1, set in initData from MusicDownloadDao) or passed to the
                // adapter by its list index to download.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    mListview.collapseGroup(i);
                }
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isChecked()) {
                        if (mDataList.get(i).getIsLoaded() == 1) {
                            Toast.makeText(MusicStoreActivity.this, mDataList.get(i).getAudio_title() + "已下载", Toast.LENGTH_SHORT).show();
                        } else {
                            adapter.downLoadThisUrl(i);
                        }
                    }
                }
                break;
            case R.id.tbtn_delrecord_editor:
                // Toggles selection mode: while selecting the button reads "批量", bottomview
                // (delete and download) is shown and the player bar hidden; leaving it clears the
                // selection and restores the bar.
                for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
                    mListview.collapseGroup(i);
                }
                // With no adapter or an empty list the screen is forced back to normal mode
                // instead of toggling.
                if (adapter == null || adapter.isEmpty()) {
                    tBtndel.setText("编辑");
                    if (adapter != null) {
                        adapter.clearAndHidSelect();
                    }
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
        }
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused as the result, and morestorecount sums single
        // unfavourites and the last batch size: two singles then a batch of three send 5.
        // setResult must run before super.onBackPressed finishes the activity.
        Intent responseIntent = getIntent();
        responseIntent.putExtra("morestorecount", countmorestore + storecount);
        responseIntent.putExtra("delCount", delCount);
        setResult(rescService_count, responseIntent);
        super.onBackPressed();
    }

    //批量删除收藏
    private void delManyStore() {
        // With an empty uid the login screen is opened, and the method goes on to build the delete
        // request.
        if (TextUtils.isEmpty(mUser.getUid())) {
            LoginActivity.startInstance(this);
        }
        mCurrentList = new ArrayList<>();
        audio_id_all = "";
        // Collects checked items into mCurrentList and their ids into audio_id_all, e.g. ids a and
        // b give "a|b|".
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isChecked()) {
                MusicAndStoryDetail temp = mDataList.get(i);
                mCurrentList.add(temp);
                audio_id_all = audio_id_all + mDataList.get(i).getId() + "|";
            }
        }
        // Nothing checked means no request and a prompt to select items.
        if (mCurrentList == null || mCurrentList.size() == 0) {
            Toast.makeText(this, "请选择要删除的选项", Toast.LENGTH_SHORT).show();
            return;
        }
        if (audio_id_all.length() == 0 || audio_id_all.equals("")) {
            Toast.makeText(this, "请选择音乐或评书", Toast.LENGTH_SHORT).show();
            return;
        }

        // Drops the trailing separator, so "a|b|" is sent as "a|b".
        String ids = audio_id_all.substring(0, audio_id_all.length() - 1);
        business.delMusicStore(ids, new ResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                // Removes the checked items from the list the adapter shows, and storecount
                // becomes the number removed in this batch.
                mDataList.removeAll(mCurrentList);
                storecount = mCurrentList.size();
                Toast.makeText(MusicStoreActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                // If the service's playlist was set from this screen, positions in it can shift
                // after removal, so playback is stopped and the bar reset; the toast appears only
                // if it was playing.
                if (MusicPlayService.musicListFrom == MusicPlayService.MusicListFromMusicStoreActivity) {
                    if (MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAY_STATE_PLAYING) {
                        Toast.makeText(MusicStoreActivity.this, "播放列表已变动，请重新点击播放", Toast.LENGTH_SHORT).show();
                    }
                    stopPlayResetUI();
                }
                // An empty list hides the edit button and selection bar and brings back the player
                // bar.
                if (mDataList == null || mDataList.size() == 0) {
                    tBtndel.setVisibility(View.GONE);
                    bottomview.setVisibility(View.GONE);
                    rl_music_detail_bottom.setVisibility(View.VISIBLE);
                } else {
                    tBtndel.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String content, long errorCode) {
                Toast.makeText(MusicStoreActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Any earlier error view is hidden first; with no network the no-network view is shown and
     * nothing is fetched.
     */
    private void initData() {
        loadnotsuccess.setVisibility(View.GONE);
        if (isStartGetData) {
            return;
        }
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }
        mLoadingView.show();
        // A fresh list and map are created on each call, so a retry from the error view replaces
        // earlier data.
        mDataList = new ArrayList<>();
        mMap = new HashMap<>();

        business.getMusicStore(new ResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                // Each fetched item is unchecked, marked downloaded if MusicDownloadDao holds its
                // audio_id, added to the list and keyed in mMap by audio_id, where a later
                // duplicate replaces an earlier one.
                ArrayList<MusicAndStoryDetail> temp = (ArrayList<MusicAndStoryDetail>) content;
                if (temp != null && temp.size() != 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        MusicAndStoryDetail tmp = temp.get(i);
                        tmp.setChecked(false);
                        if (MusicDownloadDao.get(tmp.getAudio_id()) != null) {
                            tmp.setIsLoaded(1);
                        } else {
                            tmp.setIsLoaded(0);
                        }
                        mDataList.add(tmp);
                        if (mMap != null) {
                            mMap.put(tmp.getAudio_id(), tmp);
                        }
                        // An item still downloading gets a percent from the manager's progress
                        // value over the file size, e.g. 512 of 2048 gives 25.
                        if (mManager.downloadmap.containsKey(tmp.getAudio_id())) {
                            tmp.setLoading(true);
                            tmp.setProgress((int) (mManager.downloadmap.get(tmp.getAudio_id()).getProgress() * 100.0f / tmp.getFilesize()));
                        }
                    }
                }
                if (mDataList != null) {
                    // Built over the same mDataList and mMap that later deletions change, then
                    // registered on EventBus so it receives events too.
                    adapter = new MusicStoreAdapter(MusicStoreActivity.this, mDataList, mMap, MusicStoreActivity.this);
                    EventBus.getDefault().register(adapter);
                    mListview.setAdapter(adapter);
                    tv_music_title.setText("点击列表曲目播放");
                    textview_little.setText("我的收藏曲目");
                    try {
                        // If the service was last given this screen's list (tag "store"), the bar
                        // is restored from its state: icon, enabled seek bar, selected row, title,
                        // cover, class name and progress. Media position 30000 of duration 120000
                        // gives 0.25, which is 25 on a bar of max 100.
                        if (MusicPlayService.detailclassid.equals("store")) {
                            int curPlayState = MusicPlayService.musicPlayService.curPlayState;
                            switch (curPlayState) {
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
                            PicassoHelper.load(MusicStoreActivity.this, mDataList.get(MusicPlayService.curPlayPosition).getCoverurl(), iv_action, R.drawable.default_auto_icon);
                            textview_little.setText(mDataList.get(MusicPlayService.curPlayPosition).getClassname());
                            isFirst = false;
                            float womp = ((MusicPlayService.mMediaPlyer.getCurrentPosition()) * 1.0f / MusicPlayService.mMediaPlyer.getDuration());
                            int progress = (int) (mSeekBar.getMax() * womp);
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
                        // The header is added only on the load that hid the loading view.
                        mListview.addHeaderView(headerView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mDataList == null || mDataList.size() == 0) {
                    tBtndel.setVisibility(View.GONE);
                } else {
                    tBtndel.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String content, long errorCode) {
                // Shows the no-content view; tapping it calls initData again.
                doLoadfailed();
                Toast.makeText(MusicStoreActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //点击曲目开始播放
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // isFirst is cleared before the selection check; in selection mode the tap is consumed
        // without playing.
        isFirst = false;
        if (adapter.isShowSelect()) {
            return true;
        }
        // Stops the book controller's service so only one player runs, then hands the whole list
        // to the service starting at the tapped position.
        MusicController4Book.getInstance(MusicStoreActivity.this).stopPlayService();
        MusicPlayService.setPlayMusic(mDataList, groupPosition, MusicPlayService.MusicListFromMusicStoreActivity, "store");
        Toast.makeText(MusicStoreActivity.this, "正在准备曲目...", Toast.LENGTH_LONG).show();
        if (MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAT_STATE_NORAML) {
            MusicController.getInstance(MusicStoreActivity.this).startPlay();
        } else {
            MusicController.getInstance(MusicStoreActivity.this).resetAndStartPlay();
        }
        // Returning true consumes the tap, so groups expand only through onRightImageClicked.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the adapter from the latest successful load is unregistered here.
        if (adapter != null)
            EventBus.getDefault().unregister(adapter);
        if (mMap != null) {
            mMap.clear();
            mMap = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRightImageClicked(int groupPosition, boolean isExpanded) {
        if (isExpanded) {
            mListview.collapseGroup(groupPosition);
        } else {
            mListview.expandGroup(groupPosition);
        }
    }

    @Override
    public void onDelMyStoreClicked(String mCurrentOrderId) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mListview.collapseGroup(i);
        }
        if (MusicPlayService.musicListFrom == MusicPlayService.MusicListFromMusicStoreActivity) {
            if (MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAY_STATE_PLAYING) {
                Toast.makeText(MusicStoreActivity.this, "播放列表已变动，请重新点击播放", Toast.LENGTH_SHORT).show();
            }
            stopPlayResetUI();
        }
        if (mDataList == null || mDataList.size() == 0) {
            tBtndel.setVisibility(View.GONE);
        } else {
            tBtndel.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDelMyCacheClicked(String mCurrentOrderId) {
    }

    @Override
    public void onRightLayoutClicked() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mListview.collapseGroup(i);
        }
    }

    /**
     * Hides the loader and shows the no-network image and tips; loadnotsuccess is clickable and
     * calls initData again.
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
     * Same as doNoNetwork but with the no-content image and text, used when the request fails.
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

    //给音乐点赞及评书进行点赞
    @Override
    public void onMusicCommitLoveListener(final int groupposition) {
        // The like flag and the top count change locally before the request; rows are refreshed
        // only on success, and a failure leaves the local change in place.
        mDataList.get(groupposition).setLocalZan(true);
        mDataList.get(groupposition).setTop(mDataList.get(groupposition).getTop() + 1);
        String audioid = mDataList.get(groupposition).getAudio_id();
        business.commitMusic(audioid, new ResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                Toast.makeText(MusicStoreActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String content, long errorCode) {

            }
        });
    }

    //给音乐取消收藏
    @Override
    public void onCancelStoreListener(final int groupposition) {
        // Without a uid the login screen opens, and the request is still sent with this item's id.
        if (TextUtils.isEmpty(mUser.getUid())) {
            LoginActivity.startInstance(this);
        }
        String id = mDataList.get(groupposition).getId();
        business.delMusicStore(id, new ResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                Toast.makeText(MusicStoreActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                // Removes the row by the position given at click time, then collapses groups and
                // resets playback if this list was playing.
                mDataList.remove(groupposition);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    mListview.collapseGroup(i);
                }
                if (MusicPlayService.musicListFrom == MusicPlayService.MusicListFromMusicStoreActivity) {
                    if (MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAY_STATE_PLAYING) {
                        Toast.makeText(MusicStoreActivity.this, "播放列表已变动，请重新点击播放", Toast.LENGTH_SHORT).show();
                    }
                    stopPlayResetUI();
                }
                if (mDataList == null || mDataList.size() == 0) {
                    tBtndel.setVisibility(View.GONE);
                } else {
                    tBtndel.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                // Counted into the "morestorecount" extra sent back in onBackPressed.
                countmorestore++;
            }

            @Override
            public void onFailure(Throwable error, String content, long errorCode) {
                Toast.makeText(MusicStoreActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onMusicCommitStoreListener(int groupposition) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks unhandled by this activity.
        return false;
    }
}
