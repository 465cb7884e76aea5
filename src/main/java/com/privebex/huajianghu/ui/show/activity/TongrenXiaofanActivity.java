/*
 * Plays one video on a screen that switches between a portrait layout, where the player sits above
 * a content fragment, and a full-screen landscape layout. onCreate builds the views and calls
 * initXiaofanVedio, which shows a loading view, rebuilds the player and puts a
 * TongrenxiaofanFragment into the content container. When onGetCurrentVedioOver receives the
 * loaded TongrenXiaofan, loadCurrentUrl and toPlay set the path, and the prepared listener starts
 * playback. Shared fields coordinate the parts: needOpenSensor and hasShowOroemtation link the
 * orientation listener, the lock button and the full-screen button, and hasAskWifi suppresses
 * further mobile-data prompts once one is confirmed. The static mVedioplayingStarttime carries the
 * position from onPause to the next onPrepared, and scroll gestures on the overlay change
 * progress, volume or brightness.
 */
package com.privebex.huajianghu.ui.show.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.GetCurrentXiaofanVedioOverListener;
import com.privebex.huajianghu.model.TongrenXiaofan;
import com.privebex.huajianghu.receiver.event.NetChangeEvent;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.CommonTipSureCancelDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.CenterLayout;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.MediaController;
import com.privebex.huajianghu.ui.discover.activity.CommonLoadingFailFragment;
import com.privebex.huajianghu.ui.home.view.CustomVedioLoadingView;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放页面，横竖屏播放页面
 */
public class TongrenXiaofanActivity extends BaseActivity implements View.OnClickListener, IMediaPlayer.OnInfoListener
        , IMediaPlayer.OnBufferingUpdateListener, GetCurrentXiaofanVedioOverListener, GestureDetector.OnGestureListener,
        View.OnTouchListener, MediaController.OnShownListener, MediaController.OnHiddenListener, CommonBottomSendView.CloseInputInterface, MediaController.PlayPaseListener {
    /**
     * Set to 16/9 (about 1.778) in initViews; the portrait height of group is the screen width
     * divided by it, so a 1080 px wide screen gets a 607 px tall player box.
     */
    private float defaultVedioAspectRatio;//播放器默认宽高比1.777
    private TextView btn_back;//返回按钮
    private LinearLayout lltopbg;//顶部背景
    /**
     * Handed out through getCloseView to the input view that asks for it; it is not otherwise used
     * here.
     */
    private FrameLayout frameclose;
    private RelativeLayout gesture_volume_layout;//音量布局
    /**
     * 进度滑动的最小距离
     */
    private static final float STEP_PROGRESS = 2.0F;
    /**
     * 音量滑动的最小距离
     */
    private static final float STEP_VOLUME = 2.0F;
    /**
     * Re-read from AudioManager on every volume scroll step, so changes made with the hardware
     * keys between gestures are picked up before stepping.
     */
    private int currentVolume;//当前音量
    private int maxVolume;//最大音量
    /**
     * Target position of the progress gesture in whole seconds; it is seeded from the player at
     * the first scroll and moved 3 s per qualifying scroll event.
     */
    private int playingTime;
    private TextView geture_tv_volume_percentage;//百分比
    private ImageView gesture_iv_player_volume;//音量图标

    private RelativeLayout gesture_bright_layout;//亮度布局
    private TextView geture_tv_bright_percentage;//亮度百分比
    private ImageView gesture_iv_player_bright;//亮度图标

    private RelativeLayout gesture_progress_layout;//进度布局
    private TextView geture_tv_progress_time;//时间
    private ImageView gesture_iv_progress;//图标
    /**
     * Duration in whole seconds, captured when a progress gesture starts; it is the upper bound
     * for playingTime and the divisor for the progress bar.
     */
    private int videoTotalTime;
    private ImageView iv_waterhjh1;//背景图标1
    private ImageView iv_waterhjh2;//背景图标2
    /**
     * playerWidth and playerHeight are measured once from root_layout at its first global layout,
     * because that listener removes itself after one run.
     */
    private int playerWidth;
    private int playerHeight;
    private ImageView iv_play_play;//封面播放按钮
    private ImageView iv_play_cover;//封面
    private TongrenXiaofan mToPlayVedio;
    private View parentView;
    /**
     * Static, so the saved position outlives this instance within the process; onPause writes it
     * in milliseconds, onPrepared seeks to it and clears it, and toPlay and onError reset it to 0.
     */
    private static long mVedioplayingStarttime = 0;//用于单独播放时保存播放位置

    /**
     * Stays 0 until the first onPrepared, and setVideoViewLayout does nothing while it is 0.
     */
    protected float mVideoAspectRatio;//视频播放宽高比

    private CustomLoadingView mLoadingView;
    private CustomVedioLoadingView mvedioLoadingView;
    private CenterLayout group;
    private CommonTipSureCancelDialog dlg;

    private ImageView btn_changeoritation;
    /**
     * One timer shared by every place that briefly shows the lock button; each cancels the
     * previous timer first, so only the latest 2 s hide runs.
     */
    private Timer timer;
    private static final int GESTURE_MODIFY_PROGRESS = 1;//滑动进度
    private static final int GESTURE_MODIFY_VOLUME = 2;//滑动音量
    private static final int GESTURE_MODIFY_BRIGHT = 3;//滑动亮度
    /**
     * Chosen on the first scroll after a touch and reset to 0 on ACTION_UP; 0 means no gesture is
     * active.
     */
    private int GESTURE_FLAG = 0;  // 1,改变进度，2音量，3亮度
    /**
     * Set to true when a mobile-data prompt is confirmed, after which the seek, network-change,
     * rotation and play/pause checks no longer pause to ask.
     */
    private boolean hasAskWifi;
    private AudioManager audiomanager;
    /**
     * Looked up from the layout and wired in toPlay, so it is null until the first toPlay call.
     */
    private MediaController controller;

    /**
     * Replaced by a new instance every time initVedioView runs, which happens on every reload
     * through initXiaofanVedio.
     */
    private BDCloudVideoView mVideoView;
    /**
     * -1 means the brightness baseline for the current gesture has not been read yet; onTouch
     * resets it to -1 on ACTION_UP.
     */
    private float mBrightness = -1f; // 亮度
    private RelativeLayout root_layout;//包围层
    /**
     * Set in onDown and cleared at the end of onScroll, so only the first scroll of each touch
     * chooses the gesture type.
     */
    private boolean firstScroll = false;
    //根据手机方向控制屏幕旋转
    private OrientationEventListener mOrientationListener;
    /**
     * -100 means orientation follows the sensor, -2000 means locked by the lock button, and
     * SCREEN_ORIENTATION_PORTRAIT or LANDSCAPE means forced by back or full screen until the
     * device is physically turned that way.
     */
    private int needOpenSensor = -100;//-2000代表锁定方向
    /**
     * Keeps the unlock hint from flashing again while the device stays in the same physical
     * orientation during a lock.
     */
    private int hasShowOroemtation = -200;//-200未提示,1竖屏已提示,2横屏已提示
private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to run before any content is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_tongrenxiaofan, null);
        setContentView(parentView);
        // initViews must run before initXiaofanVedio, which uses mLoadingView, group and
        // mVideoView created here.
        initViews();
        String aricleid = getIntent().getStringExtra("aricleid");
        initXiaofanVedio(aricleid);
        // Lets the device sensor drive rotation until the lock or full-screen button overrides it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        startListener();
        // Registers for onEvent network changes; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化小凡视频，从网络获取视频信息
     *
     * @param aricleid
     */
    public void initXiaofanVedio(String aricleid) {
        // With no connection the failure fragment is shown with hasnetwork false, and no player
        // work is done.
        if (!NetUtils.isConnected(this)) {
            doLoadFailed(false,aricleid);
        } else {
            mLoadingView.show();
            // Stops the old player, drops it from group and builds a fresh one with its listeners,
            // so a reload or retry starts from a clean player.
            mVideoView.stopPlayback();
            group.removeAllViews();
            initVedioView();//重建view
            if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
                mvedioLoadingView.hide();
            }
            // The cover and its play button stay visible until onPrepared or until they are hidden
            // elsewhere.
            iv_play_cover.setVisibility(View.VISIBLE);
            iv_play_play.setVisibility(View.VISIBLE);
            try {
                FragmentManager fm = getSupportFragmentManager();
                Fragment toShowFragment=TongrenxiaofanFragment.newInstance(aricleid);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.tv_content_fragment_container, toShowFragment);
                // commitAllowingStateLoss lets the replace go through even after the activity
                // state has been saved, at the cost of the change not being kept on restore.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取视频信息接口失败
     * @param hasnetwork 本地是否有网络，若无网络，则重连按钮不可点击
     * @param aricleid 讲解视频id
     */
    private void doLoadFailed(boolean hasnetwork, final String aricleid) {
        // Hides the page loading view so that only the failure fragment shows.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        try {
            FragmentManager fm = getSupportFragmentManager();
            Fragment toShowFragment = CommonLoadingFailFragment.newInstance(hasnetwork);
            ((CommonLoadingFailFragment)toShowFragment).setTipViewClickListener(new CommonLoadingFailFragment.OnTipViewClickListener() {
                @Override
                public void onTipViewclick() {
                    // With hasnetwork false the tip view is not clickable, so this retry path is
                    // reached only from a failure reported while online.
                    initXiaofanVedio(aricleid);//重新加载
                }
            });
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.tv_content_fragment_container, toShowFragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    //屏幕横竖切换时调用
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the video size for the new orientation before group is resized below.
        setVideoViewLayout();
        //隐藏软键盘
        SoftInputUtils.closeSoftInput(this);
        //控制布局的宽高
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the player box fills the parent.
            group.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // If the video is not playing when the screen turns to landscape, it is resumed when
            // it has a position, asking first on unconfirmed mobile data; at position 0
            // loadCurrentUrl starts loading the current item.
            if (!mVideoView.isPlaying()) {
                if (mVideoView.getCurrentPosition() != 0) {
                    if (NetUtils.isConnected(this) && !NetUtils.isWifi(this)
                            && !hasAskWifi) {
                        dlg.show(new CommonTipSureCancelDialog.SureClickListener() {

                            @Override
                            public void onSureClicked() {
                                hasAskWifi = true;
                                mVideoView.start();
                            }
                        });
                    } else {
                        mVideoView.start();
                    }
                } else {
                    loadCurrentUrl(mToPlayVedio);
                }
            }
            try {
                iv_waterhjh1.setImageResource(R.drawable.waterhjh3);
                iv_waterhjh2.setImageResource(R.drawable.waterhjh4);
                Drawable image =ContextCompat.getDrawable(this,R.drawable.common_back_on_trans);
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                btn_back.setCompoundDrawables(image, null, null, null);
                // In landscape the back button and top bar follow the controller, shown only while
                // it is shown.
                if (controller.isShowing()) {
                    btn_back.setVisibility(View.VISIBLE);
                    lltopbg.setVisibility(View.VISIBLE);
                } else {
                    btn_back.setVisibility(View.GONE);
                    lltopbg.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // 设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//添加全屏属性
            findViewById(R.id.mediacontroller_changefullscreen).setBackgroundResource(R.drawable.controller_changefullscreen_drawable2);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait returns to the fixed 16:9 box across the screen width, the same size set in
            // initViews.
            group.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenHelper.getScreenWidth(this) / defaultVedioAspectRatio)));
            // setFlags only changes the bits in the mask; FLAG_FORCE_NOT_FULLSCREEN lies outside
            // FLAG_FULLSCREEN, so this just clears the full-screen bit.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消全屏属性
            try {
                iv_waterhjh1.setImageResource(R.drawable.waterhjh1);
                iv_waterhjh2.setImageResource(R.drawable.waterhjh2);
                Drawable image = getResources().getDrawable(R.drawable.vedio_back);
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                btn_back.setCompoundDrawables(image, null, null, null);
                // In portrait the back button is always visible; only the top background follows
                // the controller.
                btn_back.setVisibility(View.VISIBLE);
                if (controller.isShowing()) {
                    lltopbg.setVisibility(View.VISIBLE);
                } else {
                    lltopbg.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            findViewById(R.id.mediacontroller_changefullscreen).setBackgroundResource(R.drawable.controller_changefullscreen_drawable);
        }
        // Only when orientation follows the sensor (not locked or forced) does the lock button
        // flash with the lock icon for 2 s after a rotation.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            btn_changeoritation.setImageResource(R.drawable.button_lock0);
            btn_changeoritation.setVisibility(View.VISIBLE);
            if (timer != null)
                timer.cancel();
            timer = new Timer();
            // The timer task runs on a background thread, so the hide is posted back to the UI
            // thread.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            btn_changeoritation.setVisibility(View.GONE);
                        }
                    });
                }
            }, 2000);
        }
    }

    /**
     * 启动类
     * @param context
     * @param aricleid 视频id
     */
    public static void startInstance(Context context, String aricleid) {
        // Starts the page as if from neither a push nor an ad.
        startInstance(context,aricleid,false);
    }

    /**
     *
     * @param context
     * @param aricleid
     * @param isfromjpush 是否来自极光推送
     */
    public static void startInstance(Context context, String aricleid,boolean isfromjpush) {
        startInstance(context, aricleid, isfromjpush,false);
    }
    /**
     * A null id starts nothing; the two flags are stored as extras and read back in onBackPressed.
     */
    public static void startInstance(Context context, String aricleid,boolean isfromjpush ,boolean isFormAd) {
        if (aricleid != null) {
            Intent intent = new Intent(context,
                    TongrenXiaofanActivity.class);
            intent.putExtra("aricleid",
                    aricleid);
            intent.putExtra("isfromjpush", isfromjpush);
            intent.putExtra("isFromAd", isFormAd);
            if (isfromjpush) {
                // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this page;
                // CLEAR_TOP removes activities above an existing instance in that task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 启动监听事件
     */
    private final void startListener() {

        // rotation is in degrees, or -1 when the device lies flat; -1 matches neither range below
        // and is ignored.
        mOrientationListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int rotation) {
                // 0–30 or 330–359 degrees counts as held upright; 230–310 counts as turned to
                // landscape, and readings between the ranges change nothing.
                if (((rotation >= 0) && (rotation <= 30))
                        || (rotation >= 330)) {
                    // A forced portrait (from back in landscape) is handed back to the sensor once
                    // the device is actually held upright.
                    if (needOpenSensor == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        needOpenSensor = -100;
                    } else if (needOpenSensor == -2000) {
                        // Locked in landscape while held upright, the unlock hint flashes once and
                        // hasShowOroemtation becomes 2; later upright readings skip it until the
                        // device turns to the landscape range, which resets it to -200.
                        if (hasShowOroemtation != 2
                                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            btn_changeoritation
                                    .setImageResource(R.drawable.button_unlock0);
                            btn_changeoritation.setVisibility(View.VISIBLE);
                            if (timer != null)
                                timer.cancel();
                            timer = new Timer();
                            timer.schedule(new TimerTask() {

                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            btn_changeoritation
                                                    .setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }, 2000);
                            hasShowOroemtation = 2;
                        } else if (hasShowOroemtation == 1) {
                            hasShowOroemtation = -200;
                        }

                    }

                } else if (((rotation >= 230) && (rotation <= 310))) {
                    // A forced landscape (from the full-screen button) is handed back to the
                    // sensor once the device is actually turned sideways.
                    if (needOpenSensor == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        needOpenSensor = -100;
                    } else if (needOpenSensor == -2000) {
                        // The mirror of the upright case: locked in portrait while held sideways,
                        // the hint flashes once and hasShowOroemtation becomes 1.
                        if (hasShowOroemtation != 1
                                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            btn_changeoritation
                                    .setImageResource(R.drawable.button_unlock0);
                            btn_changeoritation.setVisibility(View.VISIBLE);
                            if (timer != null)
                                timer.cancel();
                            timer = new Timer();
                            timer.schedule(new TimerTask() {

                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            btn_changeoritation
                                                    .setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }, 2000);
                            hasShowOroemtation = 1;
                        } else if (hasShowOroemtation == 2) {
                            hasShowOroemtation = -200;
                        }
                    }
                }
            }
        };
        // The listener stays enabled until onDestroy disables it.
        mOrientationListener.enable();
    }

    /**
     * 初始化布局view
     */
    private void initViews() {
        //各种view
        frameclose = (FrameLayout) findViewById(R.id.frame_close);
        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        mvedioLoadingView = (CustomVedioLoadingView) findViewById(R.id.vedioloadingview);
        btn_back = (TextView) findViewById(R.id.btn_back);
        lltopbg = (LinearLayout) findViewById(R.id.lltopbg_zixun);
        iv_waterhjh1 = (ImageView) findViewById(R.id.iv_waterhjh1);
        iv_waterhjh2 = (ImageView) findViewById(R.id.iv_waterhjh2);

        btn_back.setOnClickListener(this);
        //包围播放器的层，用于控制播放器播放控件以及横竖屏
        group = (CenterLayout) findViewById(R.id.hhhhasdf);

        defaultVedioAspectRatio = 16.0f / 9.0f;
        iv_play_cover = (ImageView) findViewById(R.id.yy_zxyj_cover);
        iv_play_play = (ImageView) findViewById(R.id.yy_zxyj_play);
        iv_play_play.setOnClickListener(this);
        // Gives the player box its portrait size before any video is known.
        group.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenHelper.getScreenWidth(this) / defaultVedioAspectRatio)));
        //初始化播放器
        initVedioView();
        //横竖屏锁定切换
        btn_changeoritation = (ImageView) findViewById(R.id.btn_changeoritation);
        btn_changeoritation.setOnClickListener(this);

        root_layout = (RelativeLayout) findViewById(R.id.operation_volume_brightness_container);
        gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        gesture_bright_layout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
        gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);

        geture_tv_progress_time = (TextView) findViewById(R.id.geture_tv_progress_time);
        geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        geture_tv_bright_percentage = (TextView) findViewById(R.id.geture_tv_bright_percentage);
        gesture_iv_progress = (ImageView) findViewById(R.id.gesture_iv_progress);
        gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        gesture_iv_player_bright = (ImageView) findViewById(R.id.gesture_iv_player_bright);
        gestureDetector = new GestureDetector(this, this);
        // onDown returns false, so the detector does not claim ACTION_DOWN; making the view
        // long-clickable lets its own touch handling claim it, so the move events that drive
        // onScroll keep arriving.
        root_layout.setLongClickable(true);
        gestureDetector.setIsLongpressEnabled(true);
        root_layout.setOnTouchListener(this);
        audiomanager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        // The music stream maximum is the 100% mark for the volume gesture.
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audiomanager
                .getStreamVolume(AudioManager.STREAM_MUSIC);

        // Sizes are known only after layout, so they are read in the first global layout callback.
        ViewTreeObserver viewObserver = root_layout.getViewTreeObserver();
        viewObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        root_layout.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        playerWidth = root_layout.getWidth();
                        playerHeight = root_layout.getHeight();
                    }
                });
        // One dialog is reused for every mobile-data prompt; each show call passes its own confirm
        // action.
        dlg = new CommonTipSureCancelDialog(this);
        dlg.setTips("非Wifi状态\n是否继续使用流量播放？");
        dlg.setCancelable(true);
    }

    /**
     * 初始化播放器
     */
    private void initVedioView() {

        // Each call creates a new view and attaches it to group, so the listeners below belong to
        // that instance only.
        mVideoView = new BDCloudVideoView(this);
        group.addView(mVideoView);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                iv_play_cover.setVisibility(View.GONE);
                iv_play_play.setVisibility(View.GONE);
                // Resumes from the position saved by onPause, in milliseconds.
                if (mVedioplayingStarttime > 0) {
                    mVideoView.seekTo(mVedioplayingStarttime);
                }
                iMediaPlayer.start();
                if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
                    mvedioLoadingView.hide();
                }
                // Cleared after use so the next prepare starts from the beginning unless onPause
                // saves a new position.
                mVedioplayingStarttime = 0;
                // Taken from the real frame size, e.g. 1280x720 gives about 1.778, then used by
                // setVideoViewLayout.
                mVideoAspectRatio = iMediaPlayer.getVideoWidth() * 1f / iMediaPlayer.getVideoHeight();
                setVideoViewLayout();
                controller.show();
            }
        });
        mVideoView
                .setOnErrorListener(new IMediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(IMediaPlayer mp, int what,
                                           int extra) {
                        Toast.makeText(TongrenXiaofanActivity.this,
                                "播放失败！", Toast.LENGTH_SHORT).show();
                        // After an error the saved position is dropped and the cover with its play
                        // button returns, so tapping it reloads through loadCurrentUrl; returning
                        // true marks the error handled.
                        mVideoView.reSetRender();
                        mVedioplayingStarttime = 0;
                        try {
                            if (mvedioLoadingView != null
                                    && mvedioLoadingView.isShowing()) {
                                mvedioLoadingView.hide();
                            }

                        } catch (Exception e) {
                        }
                        iv_play_play.setVisibility(View.VISIBLE);
                        iv_play_cover.setVisibility(View.VISIBLE);
                        return true;
                    }
                });
        mVideoView
                .setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                        // After a seek on unconfirmed mobile data with a URL set, playback pauses
                        // and the prompt is shown.
                        if (NetUtils.isConnected(TongrenXiaofanActivity.this)
                                && !NetUtils.isWifi(TongrenXiaofanActivity.this)
                                && !hasAskWifi) {
                            if (mVideoView != null && !TextUtils.isEmpty(mVideoView.getCurrentPlayingUrl())) {
                                mVideoView.pause();
                                dlg.show(new CommonTipSureCancelDialog.SureClickListener() {

                                    @Override
                                    public void onSureClicked() {
                                        hasAskWifi = true;
                                        mVideoView.start();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * 设置播放器宽高
     */
    protected void setVideoViewLayout() {
        // Before the first onPrepared the ratio is 0, so the layout is left as is.
        if (mVideoAspectRatio != 0) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // layout screen mode //
                //因为铺满屏幕，播放器高宽比和屏幕高宽比差距越大，放大倍数越大
                float requestVideoAspectRatio = ScreenHelper.getScreenWidth(this) * 1f / ScreenHelper.getScreenHeight(this);
                if (mVideoAspectRatio <= requestVideoAspectRatio) {

                    mVideoView.getLayoutParams().height = ScreenHelper.getScreenHeight(this);
                    mVideoView.getLayoutParams().width = (int) (ScreenHelper.getScreenHeight(this) * mVideoAspectRatio);
                } else {
                    mVideoView.getLayoutParams().width = ScreenHelper.getScreenWidth(this);
                    mVideoView.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(this) / mVideoAspectRatio);
                }
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait fits the video inside a 16:9 box across the screen width: on a 1080 px
                // wide screen a 4:3 video gets height 607 and width 809, and a 2.35 video gets
                // width 1080 and height 459.
                float requestVideoAspectRatio = 16f / 9f;
                // layout default mode //
                if (mVideoAspectRatio <= requestVideoAspectRatio) {
                    //通过增加高度带动增加宽度
                    mVideoView.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(this) / requestVideoAspectRatio);
                    mVideoView.getLayoutParams().width = (int) (mVideoView.getLayoutParams().height * mVideoAspectRatio);
                } else {
                    mVideoView.getLayoutParams().width = ScreenHelper.getScreenWidth(this);
                    mVideoView.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(this) / mVideoAspectRatio);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A page opened from a push starts WelcomeActivity and one opened from an ad starts
        // MainActivity before finishing; the orientation check below still runs after either
        // branch.
        if(getIntent().getBooleanExtra("isfromjpush",false)){
            WelcomeActivity.startInstance(this);
            finish();
        } else if (getIntent().getBooleanExtra("isFromAd", false)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        // In landscape back turns the screen to portrait instead of leaving; unless locked, it
        // records the forced portrait so the orientation listener restores the sensor once the
        // device is upright.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (needOpenSensor != -2000) {
                needOpenSensor = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                // While locked, the portrait hint is marked as shown so the listener does not
                // flash it right away.
                hasShowOroemtation = 1;
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.yy_zxyj_play://封面播放；
                loadCurrentUrl(mToPlayVedio);
                break;
            case R.id.btn_changeoritation:
                // From the free state the lock fixes the current orientation; from locked or
                // forced it returns to sensor control and shows the lock icon.
                if (needOpenSensor == -100) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        btn_changeoritation.setImageResource(R.drawable.button_unlock0);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        needOpenSensor = -2000;
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        btn_changeoritation.setImageResource(R.drawable.button_unlock0);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        needOpenSensor = -2000;
                    }

                } else {

                    needOpenSensor = -100;
                    btn_changeoritation.setImageResource(R.drawable.button_lock0);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }

                break;
            // Flips to the other orientation; unless locked, the target is recorded so the
            // listener hands back to the sensor once the device is physically turned to match.
            case R.id.mediacontroller_changefullscreen:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (needOpenSensor != -2000)
                        needOpenSensor = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    else
                        hasShowOroemtation = 2;

                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (needOpenSensor != -2000)
                        needOpenSensor = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    else
                        hasShowOroemtation = 1;
                }
                break;
        }

    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            // At buffering start the video loading view is hidden, playback pauses and the player
            // is marked loading, which also keeps onResume from starting it.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
                    mvedioLoadingView.hide();
                }
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                mVideoView.setloading(true);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
                    mvedioLoadingView.hide();
                }
                mVideoView.setloading(false);
                // At buffering end playback resumes only when no prompt is showing and onPause has
                // not set the lock pause.
                if ((dlg == null || !dlg.isShowing()) && !mVideoView.isLockPause())
                    mVideoView.start();
                break;
        }
        return true;
    }

    /**
     * mToPlayVedio holds the loaded item for later play-button taps and landscape rotation.
     */
    @Override
    public void onGetCurrentVedioOver(TongrenXiaofan currentxiaofanVedio,String aricleid) {
        mToPlayVedio = currentxiaofanVedio;
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();

        }
        if (mToPlayVedio == null) {
            // A null item shows the failure fragment with retry enabled, since the network was
            // available.
            doLoadFailed(true,aricleid);
        } else {
            loadCurrentUrl(mToPlayVedio);
        }
    }

    /**
     * 加载小凡视频播放地址
     * @param toPlayVedio 小凡视频内容
     */
    private void loadCurrentUrl(final TongrenXiaofan toPlayVedio) {
        // Missing item or info gives the -500 toast; an empty play URL gives the -5 toast and
        // stops.
        if(toPlayVedio!=null&&toPlayVedio.getArticle_info()!=null){
            if (TextUtils.isEmpty(toPlayVedio.getArticle_info().getPlay_url())) {
                Toast.makeText(this, "获取视频地址时出现错误(-5)", Toast.LENGTH_SHORT).show();
                return;
            }
            // On unconfirmed mobile data the loading view is hidden and playback waits for the
            // prompt to be confirmed; otherwise loading starts at once.
            if (NetUtils.isConnected(this) && !NetUtils.isWifi(this)
                    && !hasAskWifi) {
                mvedioLoadingView.hide();
                dlg.show(new CommonTipSureCancelDialog.SureClickListener() {

                    @Override
                    public void onSureClicked() {
                        mvedioLoadingView
                                .setTips("视频加载中...");
                        mvedioLoadingView.show();
                        toPlay(toPlayVedio.getArticle_info().getPlay_url());
                    }
                });
            } else {
                mvedioLoadingView.setTips("视频加载中...");
                mvedioLoadingView.show();
                toPlay(toPlayVedio.getArticle_info().getPlay_url());
            }

        }else{
            Toast.makeText(this, "读取视频信息错误(-500)", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 播放小凡视频
     * @param url 视频播放地址
     */
    private void toPlay(String url) {
        // Playback begins in the onPrepared listener, not here.
        mVideoView.setVideoPath(url);
        controller = (MediaController) findViewById(R.id.mediacontrollerasa);
        controller.setOnShownListener(this);
        controller.setOnHiddenListener(this);
        controller.setPlayPaseLister(this);
        mVideoView.setVisibility(View.VISIBLE);
        controller.findViewById(R.id.mediacontroller_changefullscreen)
                .setOnClickListener(this);
        // The controller is wired only after the path is set, and the full-screen button inside it
        // is routed to onClick.
        mVideoView.setMediaController(controller);
        mVedioplayingStarttime = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the lock pause set by onPause, then restarts playback unless the player is still
        // buffering.
        if (mVideoView != null) {
            try {
                mVideoView.setLockPause(false);
            } catch (Exception e) {
            }
        }
        if (mVideoView != null && !mVideoView.isloading()) {
            try {
                mVideoView.start();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Saves the position into the static field so onPrepared can seek back to it, then
            // sets lock pause so a buffering end cannot restart playback in the background.
            mVedioplayingStarttime = mVideoView.getCurrentPosition();
            try {
                mVideoView.pause();
                mVideoView.setLockPause(true);
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the player and dialog can be used
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetChangeEvent event){
        // A switch to a non-wifi network during playback pauses and asks once, unless mobile data
        // was already confirmed.
        if (event.getNetState()==NetChangeEvent.NET_NO_WIFI&&!hasAskWifi&&mVideoView!=null&&mVideoView.isPlaying()) {
            mVideoView.pause();
            dlg.show(new CommonTipSureCancelDialog.SureClickListener() {

                @Override
                public void onSureClicked() {
                    hasAskWifi = true;
                    mVideoView.start();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the orientation listener, stops and releases the player, and clears the image
        // loader memory cache.
        mOrientationListener.disable();
        try {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
                mVideoView.release();
            }

            ImageLoader.getInstance().clearMemoryCache();
        } catch (Exception e) {
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On finger lift a progress gesture is ended on the controller, the mode is reset, all
        // overlays are hidden and the brightness baseline is dropped; the event still goes to the
        // detector afterward.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
                controller.doGestureStopTrackingTouch();
            }
            GESTURE_FLAG = 0;
            gesture_volume_layout.setVisibility(View.GONE);
            gesture_bright_layout.setVisibility(View.GONE);
            gesture_progress_layout.setVisibility(View.GONE);
            mBrightness = -1f;
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Marks the next scroll as the first of this touch; returning false leaves ACTION_DOWN for
        // the view itself.
        firstScroll = true;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // e1 is the down event and e2 the current one; distanceX and distanceY are measured from
        // the previous scroll event and are positive when the finger moves left or up.
        float mOldX = e1.getX(), mOldY = e1.getY();
        int y = (int) e2.getY();
        // Horizontal-dominant first scrolls choose progress; vertical ones choose volume in the
        // right two fifths and brightness in the left two fifths, so on a 1080 px overlay x above
        // 648 is volume, below 432 is brightness, and the middle picks nothing.
        if (firstScroll) {// 以触摸屏幕后第一次滑动为标准，避免在屏幕上操作切换混乱
            // 横向的距离变化大则调整进度，纵向的变化大则调整音量
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {

                long duration = -1;
                try {
                    duration = mVideoView.getDuration();
                } catch (Exception e) {
                }
                // With no known duration the method returns before firstScroll is cleared, so the
                // next scroll tries to choose again.
                if (duration <= 0) {
                    return false;
                }
                gesture_progress_layout.setVisibility(View.VISIBLE);
                gesture_volume_layout.setVisibility(View.GONE);
                gesture_bright_layout.setVisibility(View.GONE);
                GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
                // 初始化当前播放位置
                playingTime = (int) (mVideoView.getCurrentPosition() / 1000L);
                videoTotalTime = (int) (duration / 1000L);
                controller.doGestureStartTrackingTouch();
            } else {
                if (mOldX > playerWidth * 3.0 / 5.0) {// 音量
                    gesture_volume_layout.setVisibility(View.VISIBLE);
                    gesture_bright_layout.setVisibility(View.GONE);
                    gesture_progress_layout.setVisibility(View.GONE);
                    GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
                } else if (mOldX < playerWidth * 2.0 / 5.0) {// 亮度
                    gesture_bright_layout.setVisibility(View.VISIBLE);
                    gesture_volume_layout.setVisibility(View.GONE);
                    gesture_progress_layout.setVisibility(View.GONE);
                    GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;
                }
            }

        }
        if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
            // After the choice, only scroll events whose horizontal movement dominates move the
            // position.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                // 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理音量进度，直到离开屏幕执行下一次操作

                if (distanceX >= ScreenHelper.dip2px(STEP_PROGRESS)) {// 快退
                    // 设置背景图
                    gesture_iv_progress
                            .setImageResource(R.drawable.souhu_player_backward);
                    // Each left step of at least 2 dp rewinds 3 s; at 2 s it stops at 0.
                    if (playingTime > 3) {// 避免为负
                        playingTime -= 3;// scroll方法执行一次快退3秒
                    } else {
                        playingTime = 0;
                    }
                } else if (distanceX <= -ScreenHelper.dip2px(STEP_PROGRESS)) {// 快进
                    gesture_iv_progress
                            .setImageResource(R.drawable.souhu_player_forward);
                    // Each right step adds 3 s; with a 100 s total, 97 moves to 100 and 98 is set
                    // to 99.
                    if (playingTime <= videoTotalTime - 3) {// 避免超过总时长
                        playingTime += 3;// scroll执行一次快进3秒
                    } else {
                        playingTime = videoTotalTime - 1;
                    }
                }
                if (playingTime < 0) {
                    playingTime = 0;
                }
                // 更新文字
                geture_tv_progress_time.setText(getTimeStr(playingTime) + "/"
                        + getTimeStr(videoTotalTime));
                // 更新滚动条
                controller.doGestureProgressChanged(playingTime * 1000
                        / videoTotalTime);
            }
        } else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
            // Each qualifying step moves the volume by one index.
            currentVolume = audiomanager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            if (Math.abs(distanceY) > Math.abs(distanceX)) {// 音量调节的操作
                if (distanceY >= ScreenHelper.dip2px(STEP_VOLUME)) {// 向上滑动
                    // Upward movement of at least 2 dp raises the volume by one, up to maxVolume.
                    if (currentVolume < maxVolume) {// 为避免调节过快，distanceY应大于一个设定值
                        currentVolume++;
                    }
                    // 设置背景图
                    gesture_iv_player_volume
                            .setImageResource(R.drawable.souhu_player_volume);

                } else if (distanceY <= -ScreenHelper.dip2px(STEP_VOLUME)) {
                    // Downward movement lowers it by one, down to 0, where the silence icon is
                    // shown.
                    if (currentVolume > 0) {
                        currentVolume--;
                        if (currentVolume == 0) {// 静音，设置背景为静音图
                            gesture_iv_player_volume
                                    .setImageResource(R.drawable.souhu_player_silence);
                        }
                    }
                }

                // Integer percentage of the maximum, e.g. 7 of 15 gives 46.
                int percentage = (currentVolume * 100) / maxVolume;
                // 更新百分比
                geture_tv_volume_percentage.setText(percentage + "%");
                // 变更声音
                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        currentVolume, 0);
            }
        } else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {
            gesture_iv_player_bright
                    .setImageResource(R.drawable.souhu_player_bright);

            // 调整亮度
            if (mBrightness < 0) {
                mBrightness = getWindow().getAttributes().screenBrightness;
                if (mBrightness <= 0.00f){
                    mBrightness = 0.50f;
                }
                if (mBrightness < 0.01f){
                    mBrightness = 0.01f;
                }
            }
            WindowManager.LayoutParams lpa = getWindow()
                    .getAttributes();
            // Brightness is the baseline plus the share of overlay height moved since the down
            // point, not per step: with height 600, a finger 150 px above its start and baseline
            // 0.5, the result is 0.75, clamped to 0.01–1.
            lpa.screenBrightness = mBrightness + (mOldY - y) / playerHeight;
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }

            // Only this window's brightness changes, not the system setting.
            getWindow().setAttributes(lpa);
            geture_tv_bright_percentage.setText((int) (lpa.screenBrightness * 100) + "%");
        }
        // Later scroll events of this touch keep the gesture chosen above.
        firstScroll = false;// 第一次scroll执行完成，修改标识

        // Returning false reports the scroll as not consumed by the detector.
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Formats whole seconds with two-digit parts, adding hours only when there are any: 3725 gives
     * "01:02:05" and 125 gives "02:05".
     */
    public static String getTimeStr(int timeInt) {
        String ret = "";
        int mi = 60;
        int hh = mi * 60;
        long hour = (timeInt) / hh;
        long minute = (timeInt - hour * hh) / mi;
        long second = (timeInt - hour * hh - minute * mi);

        String strHour = (hour < 10) ? "0" + hour : "" + hour;
        String strMinute = (minute < 10) ? "0" + minute : "" + minute;
        String strSecond = (second < 10) ? "0" + second : "" + second;

        if (hour > 0) {
            ret = strHour + ":" + strMinute + ":" + strSecond;
        } else {
            ret = strMinute + ":" + strSecond;
        }
        return ret;
    }

    /**
     * When the controller shows, the back button appears, and in landscape the top background too.
     */
    @Override
    public void onShown() {
        btn_back.setVisibility(View.VISIBLE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lltopbg.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    /**
     * When the controller hides, the top background goes; the back button hides in landscape but
     * stays in portrait.
     */
    @Override
    public void onHidden() {
        lltopbg.setVisibility(View.GONE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            btn_back.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            btn_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

    }

    /**
     * 从CloseInputInterface回调过来的关闭留言输入界面
     *
     * @return 返回需要关闭的view，我们需要关闭的中间那个关闭按钮
     */
    @Override
    public FrameLayout getCloseView() {
        // The view returned is the close button frame found in initViews.
        return frameclose;
    }

    /**
     *播放暂停按钮回调
     * @param isPase
     */
    @Override
    public void onPlayPauseClicked(boolean isPase) {
        // For a false argument on unconfirmed mobile data, a playing video is paused and the
        // prompt is shown; confirming marks mobile data as allowed and resumes.
        if (!isPase && NetUtils.isConnected(this)
                && !NetUtils.isWifi(this)
                && !hasAskWifi) {
            if (mVideoView != null && mVideoView.isPlaying()) {
                mVideoView.pause();
                dlg.show(new CommonTipSureCancelDialog.SureClickListener() {

                    @Override
                    public void onSureClicked() {
                        hasAskWifi = true;
                        mVideoView.start();
                    }
                });
            }
        }
    }
}
