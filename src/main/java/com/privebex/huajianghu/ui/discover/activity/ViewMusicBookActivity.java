/*
 * Plays an audio novel chapter by chapter and shows its player screen. onCreate reads the fiction,
 * chapter index, start position and source flag from the intent. tryPlayMusic then either keeps
 * what MusicPlayService4Book is already playing or hands it this fiction's chapter list through
 * MusicController4Book. From then on main-thread EventBus events drive the screen: a prepared
 * event schedules a purchase check that either starts real playback or resets the player behind a
 * login or buy dialog, and start, refresh and reset events update the icon, times and seekbar.
 * Three ViewbookListOptions panels for chapters, alarm and speed take their adapters and item
 * clicks from this activity. On destroy it unregisters from EventBus and may show the floating
 * control.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.model.ShareBottom;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.JustCommentActivity;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.MusicFloatControl;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.discover.adapter.AlarmAdapter4musicbook;
import com.privebex.huajianghu.ui.discover.adapter.FictionMusicAdapter;
import com.privebex.huajianghu.ui.discover.adapter.SpeedAdapter4musicbook;
import com.privebex.huajianghu.ui.discover.controller.MusicController;
import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;
import com.privebex.huajianghu.ui.discover.event.BuyXiaoshuoEvent;
import com.privebex.huajianghu.ui.discover.event.MusicPreparedEvent4book;
import com.privebex.huajianghu.ui.discover.event.MusicRealStartPlayEvent4book;
import com.privebex.huajianghu.ui.discover.event.MusicRefreshTimeEvent4book;
import com.privebex.huajianghu.ui.discover.event.MusicReset4book;
import com.privebex.huajianghu.ui.discover.event.MusicUpdateImageEvent4book;
import com.privebex.huajianghu.ui.discover.event.StopAllMusic4book;
import com.privebex.huajianghu.ui.discover.event.SyscAutoBuyNext;
import com.privebex.huajianghu.ui.discover.event.UpdateAutobuyEvent;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService4Book;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the data source and item-click listener for its three ViewbookListOptions panels, and
 * as click listener for the toolbar option button.
 */
public class ViewMusicBookActivity extends BaseActivity implements View.OnClickListener, ViewbookListOptions.IdataAdapter,
        AdapterView.OnItemClickListener{
    @Bind(R.id.bgview)
    LinearLayout bgview;
    @Bind(R.id.viewStatus)
    View viewStatus;
    @Bind(R.id.toolBarView)
    ToolBarView toolBarView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ivcover)
    ImageView ivcover;
    @Bind(R.id.tv_playcount)
    TextView tvPlaycount;
    @Bind(R.id.iv_timing)
    ImageView ivTiming;
    @Bind(R.id.tv_speed)
    TextView tvSpeed;
    @Bind(R.id.tv_playingtime)
    TextView tvPlayingtime;
    @Bind(R.id.seekbar)
    SeekBar seekbar;
    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.iv_musictoggle)
    ImageView ivMusictoggle;
    @Bind(R.id.dialog_buy)
    BuyXiaoshuoView dialog_buy;
    @Bind(R.id.dialog_login)
    LoginView loginView;
    @Bind(R.id.dialog_list_list)
    ViewbookListOptions dialogListList;
    @Bind(R.id.dialog_alarm)
    ViewbookListOptions dialogAlarm;
    @Bind(R.id.dialog_speed)
    ViewbookListOptions dialogSpeed;

    /**
     * Read from the "fiction" extra. onCreate and setUi dereference it without a check, so the
     * extra is required.
     */
    private Fiction fiction;
    /**
     * Starts as the directory entry at index directoryorder. tryPlayMusic may swap it for the
     * service's current chapter when that chapter belongs to the same story.
     */
    private MyDirectory chapter;
    /**
     * The "pagenum" extra (seconds), or -1 when the extra is absent. It is passed to musicSeeko,
     * floored at 0, on the first real start.
     */
    private int lastposion;
    /**
     * Set whenever tryPlayMusic hands a new list to the service and cleared on the next
     * MusicRealStartPlayEvent4book, so the stored position is applied at most once per queued
     * list.
     */
    private boolean seeklastposiion;
    /**
     * Chapter list adapter over fiction's directory. After each prepared event its selection
     * follows the service's curPlayPosition.
     */
    private FictionMusicAdapter mAdapter;
    private SpeedAdapter4musicbook mSpeeddapter;
    private AlarmAdapter4musicbook mAlarmAdapter;

    /**
     * Background palette picked by story_id modulo 5. A story id of "17" gives index 2, so
     * "#edeae5" colours both the page and the status bar.
     */
    private String[] colors = new String[]{ "#fafbf6", "#f8f8f8", "#edeae5", "#e8eceb", "#fffbf6"};
    /**
     * Root of the inflated layout, kept because the share panel is shown anchored on it.
     */
    private View parentView;
    /**
     * Maps chapter id to MyDirectory. Its values are the same objects held in fiction's directory
     * list, so marking one bought changes that list in place. A later entry with a duplicate id
     * replaces an earlier one.
     */
    private HashMap mMap;
    /**
     * Bottom panel entries, rebuilt on every option click. Index 1 exists only when the user was
     * logged in at that moment, and it is the auto-buy toggle.
     */
    private ArrayList<ShareBottom> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand rather than by layout id so the root view can be kept in parentView.
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_veiw_music_book, null);
        setContentView(parentView);
        // Must run before anything touches the @Bind fields, because all the view code below
        // relies on them.
        ButterKnife.bind(this);

        // The floating player is told to finish while this full-screen player is open. onDestroy
        // may show it again.
        MusicFloatControl.getInstance(this).finishPlay(false);

        // Registered before playback is started below, so this screen can receive the events its
        // own calls trigger. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        toolBarView.ivOption.setOnClickListener(this);

        Intent intent = getIntent();
        fiction = (Fiction) intent.getSerializableExtra("fiction");
        int directoryorder = intent.getIntExtra("directoryorder", -1);
        lastposion = intent.getIntExtra("pagenum", -1);
        boolean  isfromdetail = intent.getBooleanExtra("isfromdetail", false);
        // directoryorder indexes fiction's directory list, and tryPlayMusic passes the same index
        // to setPlayMusic.
        chapter = fiction.getDirectory().get(directoryorder);

        if (chapter != null) {
            mMap = new HashMap();
            // Builds the id lookup used when purchase events name chapters by id.
            for (int i = 0; i < fiction.getDirectory().size(); i++) {
                mMap.put(((MyDirectory) fiction.getDirectory().get(i)).getId(), fiction.getDirectory().get(i));
            }

            mAdapter = new FictionMusicAdapter(this, fiction.getDirectory());
        }
        // The timer adapter starts on the controller's current alarm index and the speed adapter
        // on the stored play speed, so each panel opens with the active choice marked.
        mAlarmAdapter = new AlarmAdapter4musicbook(this, MusicController4Book.getInstance(this).getCurrentAlarmIndex());
        mSpeeddapter = new SpeedAdapter4musicbook(this, SpCache.getMusicSpeed());


        // setUi fills the labels from the requested chapter first. tryPlayMusic runs after it, so
        // a chapter it adopts from the service can overwrite the title.
        setUi();
        tryPlayMusic(directoryorder, isfromdetail);
        // The permission prompt comes after playback is set up, and declining it does not touch
        // playback.
        check();
        mAdapter.setSelectorder(chapter.getOrder());
    }

    /**
     * Shows a two-button dialog only when overlay permission is missing. Confirming opens the
     * system setting for this app, and cancelling just dismisses the dialog.
     */
    private void check() {
        if (!checkFloatPermission(this)) {
            CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(this);
            dialog.setTips("有声小说需要悬浮控制权限")
                    .setBottomBtn("去开启权限", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                        @Override
                        public void onBottomBtnClick() {
                            dialog.dismiss();
                            // From M on, the overlay permission screen for this package is opened
                            // for result with request 111. A failure to start it is only printed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                try {
                                    Intent intent = new Intent(
                                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION);

                                    intent.setData(Uri.parse("package:"
                                            + getPackageName()));

                                    startActivityForResult(intent, 111);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Before M there is no overlay permission screen, so the app's
                                // details page is opened instead, in a new task.
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package",
                                        getPackageName(), null));
                                startActivity(intent);
                            }

                        }
                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                        @Override
                        public void onBottomBtnCancelClick() {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Answers by SDK level: M and later ask Settings.canDrawOverlays, KitKat up to M goes through
     * getAppOps, and anything older counts as granted.
     */
    private boolean checkFloatPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(getApplicationContext());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //AppOpsManager 4.4才添加
            return getAppOps(context);
        } else { // 4.4以下直接视为有权限
            return true;
        }
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) through reflection and returns true only when
     * the mode is MODE_ALLOWED. A missing service, a failed lookup or any exception during the
     * call gives false, and an exception is logged first.
     */
    private static boolean getAppOps(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);

            if (object == null)
                return false;

            Class appOpsClass = object.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", paramTypes);

            if (method == null)
                return false;

            // 24 为悬浮窗权限 OP_SYSTEM_ALERT_WINDOW
            Object[] args = new Object[3];
            args[0] = Integer.valueOf(24);
            // Outside an incoming binder call, Binder.getCallingUid returns this process's own
            // uid, so the check applies to the app itself.
            args[1] = Integer.valueOf(Binder.getCallingUid());
            args[2] = context.getPackageName();

            int mode = (Integer) method.invoke(object, args);

            return mode == AppOpsManager.MODE_ALLOWED;

        } catch (Exception ex) {
            Log.e("wdy", "permissions judge: -->" + ex.toString());
        }
        return false;
    }

    /**
     * Decides whether to keep what MusicPlayService4Book is already doing or to queue this
     * fiction's chapters at directoryorder. Current playback can be kept only when the service is
     * playing or paused and holds a list. Arriving from the detail screen with the same story
     * adopts the playing chapter and resumes it if paused, and a matching chapter id just sets the
     * playing icon. Every other path queues the list, arms the one-time seek and starts playback.
     */
    private void tryPlayMusic(int directoryorder, boolean isfromdetail) {
        MusicController4Book.getInstance(this).initMusicService();
        // The general MusicController's playback is stopped and reset before the book service's
        // state is checked.
        MusicController.getInstance(this).stopAndResetPlayService();
        if (MusicPlayService4Book.musicPlayService != null && (MusicPlayService4Book.musicPlayService.curPlayState == MusicPlayService4Book.PLAY_STATE_PLAYING
                || MusicPlayService4Book.musicPlayService.curPlayState == MusicPlayService4Book.PLAY_STATE_PAUSED)) {

            if (MusicPlayService4Book.musicList != null) {
                // Only story ids are compared here, so any chapter of the same book keeps playing
                // instead of the chapter that was asked for.
                if (isfromdetail && MusicPlayService4Book.musicList.get(MusicPlayService4Book.curPlayPosition).getStory_id().equals(chapter.getStory_id())) {
                    chapter = MusicPlayService4Book.musicList.get(MusicPlayService4Book.curPlayPosition);
                    ivMusictoggle.setImageResource(R.drawable.iv_playingmusic);
                    tvTitle.setText(fiction.getBookname() + " " + chapter.getTitle());
                    if (MusicPlayService4Book.musicPlayService.curPlayState == MusicPlayService4Book.PLAY_STATE_PAUSED) {
                        MusicController4Book.getInstance(this).continuePlay();
                    }
                    tvDuration.setText(generateTime(MusicPlayService4Book.mMediaPlyer.getDuration()));
                } else if (MusicPlayService4Book.musicList.get(MusicPlayService4Book.curPlayPosition).getId().equals(chapter.getId())) {
                    ivMusictoggle.setImageResource(R.drawable.iv_playingmusic);
                } else {
                    // Queues the whole directory at directoryorder and arms seeklastposiion, so
                    // the next real start seeks to lastposion.
                    MusicPlayService4Book.setPlayMusic(fiction.getDirectory(), directoryorder);
                    seeklastposiion = true;
                    // startPlay is used when the service is in its normal state. Any other state,
                    // or no service yet, goes through resetAndStartPlay.
                    if (MusicPlayService4Book.musicPlayService != null && MusicPlayService4Book.musicPlayService.curPlayState == MusicPlayService4Book.PLAT_STATE_NORAML) {
                        MusicController4Book.getInstance(this).startPlay();
                    }else {
                        MusicController4Book.getInstance(this).resetAndStartPlay();
                    }
                }
            } else {
                MusicPlayService4Book.setPlayMusic(fiction.getDirectory(), directoryorder);
                seeklastposiion = true;
                if (MusicPlayService4Book.musicPlayService != null && MusicPlayService4Book.musicPlayService.curPlayState == MusicPlayService4Book.PLAT_STATE_NORAML) {
                    MusicController4Book.getInstance(this).startPlay();
                }else {
                    MusicController4Book.getInstance(this).resetAndStartPlay();
                }
            }
        } else {
            MusicPlayService4Book.setPlayMusic(fiction.getDirectory(), directoryorder);
            seeklastposiion = true;
            if (MusicPlayService4Book.musicPlayService != null && MusicPlayService4Book.musicPlayService.curPlayState == MusicPlayService4Book.PLAT_STATE_NORAML) {
                MusicController4Book.getInstance(this).startPlay();
            }else {
                MusicController4Book.getInstance(this).resetAndStartPlay();
            }
        }
    }

    private void setUi() {
        // story_id must be a numeric string, since parseInt throws otherwise. The remainder picks
        // one of the five colors.
        int colorindex = Integer.parseInt(fiction.getStory_id())%5;
        bgview.setBackgroundColor(Color.parseColor(colors[colorindex]));
        StatusBarUtil.setStatusBarBgColor(this, Color.parseColor(colors[colorindex]), false);
        tvTitle.setText(fiction.getBookname() + " " + chapter.getTitle());
        PicassoHelper.load(this, fiction.getCoverurl(), ivcover, R.drawable.default_auto_icon);
        // The play count starts from the requested chapter. Prepared and start events replace it
        // with the playing chapter's count.
        tvPlaycount.setText(FileUtils.getShowNumWithFormateWan(chapter.getClick()));

        // Only releasing the thumb seeks. Progress changes while dragging are ignored, and refresh
        // events can still move the bar meanwhile.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Passes the thumb position as a fraction of the bar, so progress 250 on a max of
                // 1000 seeks to 0.25.
                MusicController4Book.getInstance(ViewMusicBookActivity.this).musicSeeko(seekBar.getProgress() * 1.0f / seekBar.getMax());
            }
        });


        // All three panels ask this activity for their adapter and listener, and getAdapter tells
        // them apart by view id.
        dialogListList.setIdataAdapter(this);
        dialogAlarm.setIdataAdapter(this);
        dialogSpeed.setIdataAdapter(this);

        // Alarm index 0 shows the before-timing icon and any other index shows the after-timing
        // icon. onItemClick repeats this rule.
        ivTiming.setImageResource(MusicController4Book.getInstance(this).getCurrentAlarmIndex() == 0 ? R.drawable.iv_beforetiming_icon
                : R.drawable.iv_aftertiming_icon);

        tvSpeed.setText("" + SpCache.getMusicSpeed());
    }


    /**
     * Launches the player with the extras onCreate reads, and pagenum becomes lastposion. NEW_TASK
     * lets a non-activity context start it, and CLEAR_TOP removes activities stacked above an
     * existing instance.
     */
    public static void startInstance(Context context, Fiction fiction, int directoryorder, int pagenum, boolean isfromdetail) {
        Intent intent = new Intent(context, ViewMusicBookActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fiction", fiction);
        intent.putExtra("directoryorder", directoryorder);
        intent.putExtra("pagenum", pagenum);
        intent.putExtra("isfromdetail", isfromdetail);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread when the service has prepared a chapter. The labels take the event's
     * duration, title and click count, the chapter list marks curPlayPosition, and the purchase
     * check then decides whether playback really starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicPreparedEvent4book event) {
        tvDuration.setText(generateTime(event.getDuration()));
        tvTitle.setText(fiction.getBookname() + " " + event.getTitle());
        tvPlaycount.setText(FileUtils.getShowNumWithFormateWan(event.getClick()));
        mAdapter.setSelectorder(MusicPlayService4Book.curPlayPosition);
        checkBuy(MusicPlayService4Book.musicList.get(MusicPlayService4Book.curPlayPosition));
    }

    /**
     * After a 100 ms delay on the main looper, a chapter with isNeedBuy 1 resets the player and
     * shows the login view to a logged-out user or the buy dialog to a logged-in one. Any other
     * value starts real playback.
     */
    private void checkBuy(final MyDirectory chapter) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chapter.isNeedBuy() == 1) {
                    if (!SpCache.isLogin()) {
                        showLoginDialog();
                    } else {
                        // story_id is parsed to int for the buy dialog, while the chapter id stays
                        // a string.
                        showBuyDialog(Integer.parseInt(fiction.getStory_id()), chapter.getId());
                    }
                    MusicController4Book.getInstance(ViewMusicBookActivity.this).resetmediaplayer();
                } else {
                    MusicController4Book.getInstance(ViewMusicBookActivity.this).musicrealplay();
                }
            }
        }, 100);
    }

    private void showLoginDialog() {
        loginView.show();
    }

    private void showBuyDialog(int story_id, String china_id) {
        dialog_buy.show(story_id, china_id);
    }

    /**
     * Marks playing and refreshes the labels. On the first start after a new list was queued, it
     * also seeks once to lastposion floored at 0, so an absent pagenum of -1 seeks to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicRealStartPlayEvent4book event) {
        ivMusictoggle.setImageResource(R.drawable.iv_playingmusic);
        tvDuration.setText(generateTime(event.getDuration()));
        tvTitle.setText(fiction.getBookname() + " " + event.getTitle());
        tvPlaycount.setText(FileUtils.getShowNumWithFormateWan(event.getClick()));

        if(seeklastposiion) {
            seeklastposiion = false;
            MusicController4Book.getInstance(this).musicSeeko(Math.max(lastposion, 0));
        }
    }

    /**
     * A reset returns the screen to zero: paused icon, 00:00 for both times and an empty bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicReset4book event) {
        ivMusictoggle.setImageResource(R.drawable.iv_pausedmusic);

        tvDuration.setText(generateTime(0));
        tvPlayingtime.setText(generateTime(0));
        seekbar.setProgress(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicRefreshTimeEvent4book event) {
        // Maps position onto the bar's range, so with a max of 100, position 30000 of duration
        // 120000 gives 25. A negative result is ignored, leaving the bar and elapsed time as they
        // were.
        int progress = (int) (seekbar.getMax() * event.getPosition() * 1f / event.getDuration());
        if (progress >= 0) {
            seekbar.setProgress(progress);
            tvPlayingtime.setText(generateTime(event.getPosition()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyXiaoshuoEvent event) {
        // Nothing is marked for a VIP user.
        if (SpCache.getUserInfo().isVip()) {
            return;
        }
        // Each bought id found in mMap is marked bought and unknown ids are skipped. The list
        // redraws once, after the loop.
        List<String> isbuyBeans = event.getIsbuyBeans();
        if (ListUtils.getSize(isbuyBeans) > 0) {
            for (String id : isbuyBeans) {
                MyDirectory mBean = (MyDirectory) mMap.get(id);
                if (mBean != null) {
                    mBean.setIsbuy(1);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyscAutoBuyNext event) {
        // Copies the new auto-buy status onto fiction and re-posts it as UpdateAutobuyEvent tagged
        // with the story id.
        if(event != null) {
            fiction.setAuto_status(event.getAuto_status());
            EventBus.getDefault().post(new UpdateAutobuyEvent(fiction.getStory_id(), fiction.getAuto_status()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user is logged in when this request returns, the current chapter is saved with
        // second 0 under "preferences_name_musicbook" plus the story id, and the story detail is
        // reopened. Any exception is only printed.
        if (requestCode == 12423) {
            if (SpCache.isLogin()) {
                try {
                    String story_id = fiction.getStory_id();
                    int order = MusicPlayService4Book.curPlayPosition;
                    int pageNum = 0;
                    String book_name = "preferences_name_musicbook";
                    // With story id "17" the key is "preferences_name_musicbook17", and order is
                    // the service's current play position.
                    SpCache.setChapterOrderAndPageNum(book_name+story_id, order, pageNum);
                    XiaoshuoDetailActivity.reViewStory(this, fiction.getStory_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据时间生成格式
     */
    public String generateTime(long milliseconds) {
        // Integer division drops the milliseconds. 3,725,000 ms is 3725 s and prints as
        // "01:02:05", while 65,000 ms prints as "01:05" because hours appear only when non-zero.
        // Hours do not wrap.
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ?
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicUpdateImageEvent4book event) {
        // The icon is picked from the service's current state, and a state outside these three
        // leaves it unchanged. musicPlayService must already exist.
        switch (MusicPlayService4Book.musicPlayService.curPlayState) {
            case MusicPlayService4Book.PLAT_STATE_NORAML:
                ivMusictoggle.setImageResource(R.drawable.iv_playingmusic);
                break;
            case MusicPlayService4Book.PLAY_STATE_PLAYING:
                ivMusictoggle.setImageResource(R.drawable.iv_pausedmusic);
                break;
            case MusicPlayService4Book.PLAY_STATE_PAUSED:
                ivMusictoggle.setImageResource(R.drawable.iv_playingmusic);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StopAllMusic4book event) {
        // Any request to stop all book audio closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The floating control is shown only when overlay permission is granted and the service's
        // player is still playable.
        if (checkFloatPermission(this)) {
            if(MusicPlayService4Book.mMediaPlyer != null && MusicPlayService4Book.mMediaPlyer.isPlayable()) {
                MusicFloatControl.getInstance(this).show(fiction);
            }
        }
        // Pairs with the register in onCreate, so no further events reach this destroyed screen.
        EventBus.getDefault().unregister(this);
        if (mMap != null) {
            mMap.clear();
            mMap = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar option button is handled. The entry list is rebuilt first, so list is
        // current when the panel and its callbacks read it.
        if (v.getId() == R.id.ivOption) {
            initShareBottom(fiction.getAuto_status());
            ShareEntity entity = new ShareEntity();
            if (fiction != null) {
                entity.setTitle(fiction.getBookname());
                entity.setRedirect_url(fiction.getStory_info_share());
                entity.setSummary(fiction.getIntroduction());
                entity.setImg_url(fiction.getStory_share_img());
            }
            ShareGroupView shareGroupView = new ShareGroupView(this, entity, list);
            shareGroupView.setIbottomItemClickListenerer(new ShareGroupView.IbottomItemClickListener() {
                @Override
                public void onItemClick(int order) {
                    // Entry 0 opens the story details. Entry 1 flips the auto-buy status before
                    // posting it, so the server call carries the new value.
                    switch (order) {
                        case 0:
                            XiaoshuoDetailActivity.reViewStory(ViewMusicBookActivity.this, fiction.getStory_id(), false);
                            break;
                        case 1:
                            fiction.setAuto_status(fiction.getAuto_status() == 1 ? 0 : 1);
                            new DiscoverBusiness().postAutoBuyNext(fiction.getStory_id(), fiction.getAuto_status(), new ResponseHandler() {
                                @Override
                                public void onSuccess(Object response) {
                                    super.onSuccess(response);
                                    ToastHelper.shortshow((String) response);
                                    // On success the toggle entry at index 1 is redrawn for the
                                    // new status, and the change is broadcast as
                                    // UpdateAutobuyEvent.
                                    ShareBottom bottom = list.get(1);
                                    bottom.setTitle(fiction.getAuto_status() == 1 ? "取消自动购买" : "自动购买");
                                    bottom.setDrable_id(fiction.getAuto_status() == 1 ? R.drawable.zdgmh : R.drawable.zdgmq);
                                    shareGroupView.setNewList(list);
                                    EventBus.getDefault().post(new UpdateAutobuyEvent(fiction.getStory_id(), fiction.getAuto_status()));
                                }

                                @Override
                                public void onFailure(Throwable error, String content, long code) {
                                    super.onFailure(error, content, code);
                                    ToastHelper.shortshow(content);
                                    // On failure the status is flipped back, so a 0 set to 1
                                    // returns to 0, and the entry is redrawn without any
                                    // broadcast.
                                    fiction.setAuto_status(fiction.getAuto_status() == 1 ? 0 : 1);
                                    ShareBottom bottom = list.get(1);
                                    bottom.setTitle(fiction.getAuto_status() == 1 ? "取消自动购买" : "自动购买");
                                    bottom.setDrable_id(fiction.getAuto_status() == 1 ? R.drawable.zdgmh : R.drawable.zdgmq);
                                    shareGroupView.setNewList(list);
                                }
                            });
                            break;
                        default:
                    }
                }
            });
            shareGroupView.show(parentView);
        }
    }

    private void initShareBottom(int auto_status) {
        // Index 0 is always the details entry. The auto-buy entry is added at index 1 only for a
        // logged-in user, with its label and icon chosen by whether auto_status is 1.
        list = new ArrayList<>();
        ShareBottom bottom = new ShareBottom();
        bottom.setTitle("作品详情");
        bottom.setDrable_id(R.drawable.zpxq);
        list.add(bottom);
        if (SpCache.isLogin()) {
            bottom = new ShareBottom();
            bottom.setTitle(auto_status == 1 ? "取消自动购买" : "自动购买");
            bottom.setDrable_id(auto_status == 1 ? R.drawable.zdgmh : R.drawable.zdgmq);
            list.add(bottom);
        }
    }

    @Override
    public BaseAdapter getAdapter(int adaperId) {
        // Dispatches on the panel's view id, and an unknown id gets null.
        switch (adaperId) {
            case R.id.dialog_list_list:
                return mAdapter;
            case R.id.dialog_alarm:
                return mAlarmAdapter;
            case R.id.dialog_speed:
                return mSpeeddapter;
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All three panels share this listener, so the adapter's type decides the action: play
        // that chapter, set the timer and its icon, or store and apply the speed. Each branch then
        // hides its panel.
        if (parent.getAdapter() instanceof FictionMusicAdapter) {
            MusicController4Book.getInstance(this).playPosition(position);
            dialogListList.hide();
        } else if (parent.getAdapter() instanceof AlarmAdapter4musicbook) {
            // The controller receives both the index and the adapter item, and the adapter's
            // selection and the timing icon follow.
            MusicController4Book.getInstance(this).setCurrentAlarmIndex(position, mAlarmAdapter.getItem(position));
            mAlarmAdapter.setSelectorder(position);
            dialogAlarm.hide();
            ivTiming.setImageResource(MusicController4Book.getInstance(this).getCurrentAlarmIndex() == 0 ? R.drawable.iv_beforetiming_icon
                    : R.drawable.iv_aftertiming_icon);
        } else if (parent.getAdapter() instanceof SpeedAdapter4musicbook) {
            // The chosen speed is saved to SpCache before the controller is asked to reapply the
            // speed. The label then shows the same value.
            SpCache.setMusicPlaySpeed(mSpeeddapter.getItem(position).getSpeed());
            MusicController4Book.getInstance(this).reSetPlayspeed();
            mSpeeddapter.setSelectorder(position);
            dialogSpeed.hide();

            tvSpeed.setText(""+mSpeeddapter.getItem(position).getSpeed());
        }
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener(int adaperId) {
        // Every panel gets this activity, and onItemClick tells them apart by adapter type.
        return this;
    }

    @OnClick({R.id.iv_musictoggle, R.id.ll_comment, R.id.ll_timing, R.id.ll_speed, R.id.ll_list, R.id.iv_pre15s, R.id.iv_premusic, R.id.iv_nextmusic, R.id.iv_next15s})
    public void onViewClicked(View view) {
        // Receives clicks from all nine controls listed in @OnClick and dispatches on view id.
        switch (view.getId()) {
            case R.id.iv_musictoggle:
                // The toggle acts on the service's state: normal starts, playing pauses and paused
                // resumes. musicPlayService must already exist.
                switch (MusicPlayService4Book.musicPlayService.curPlayState) {
                    case MusicPlayService4Book.PLAT_STATE_NORAML:
                        MusicController4Book.getInstance(this).startPlay();
                        break;
                    case MusicPlayService4Book.PLAY_STATE_PLAYING:
                        MusicController4Book.getInstance(this).pausePlay();
                        break;
                    case MusicPlayService4Book.PLAY_STATE_PAUSED:
                        MusicController4Book.getInstance(this).continuePlay();
                        break;
                }
                break;
            case R.id.ll_comment:
                JustCommentActivity.startInstance(this, "68", fiction.getStory_id());
                break;
            case R.id.ll_timing:
                dialogAlarm.show();
                break;
            case R.id.ll_speed:
                dialogSpeed.show();
                break;
            case R.id.ll_list:
                dialogListList.show();
                break;

            // The remaining buttons call the controller's seek and previous or next methods
            // directly.
            case R.id.iv_pre15s:
                MusicController4Book.getInstance(this).musicSeekPre15s();
                break;
            case R.id.iv_premusic:
                MusicController4Book.getInstance(this).playPre();
                break;
            case R.id.iv_nextmusic:
                MusicController4Book.getInstance(this).playNext();
                break;
            case R.id.iv_next15s:
                MusicController4Book.getInstance(this).musicSeekNext15s();
                break;
        }
    }
}
