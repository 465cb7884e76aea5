/*
 * Plays one video article with a time-synced scrolling comment (danmaku) layer, and handles
 * orientation, locking, mobile-data prompts and posting new comments. onCreate builds the views,
 * then initXiaofanVedio puts TongrenxiaofanFragment into the content area. The loaded article
 * arrives through onGetCurrentVedioOver, which calls loadCurrentUrl, then getBarrageMessage to
 * fetch the comment list, then setUri for the mobile-data prompt, then toPlay. onPrepared then
 * starts playback, seeks to any saved position and prepares the comment view. Flags such as
 * hasAskWifi, isOpen, danmakuUseful, showvideotuijian, lockedlanscape and the static start time
 * are shared by these callbacks and the lifecycle methods.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.custominterface.GetCurrentXiaofanVedioOverListener;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.TongrenXiaofan;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.receiver.event.NetChangeEvent;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.CommonVedioGestureView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.CenterLayout;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.MediaController;
import com.privebex.huajianghu.ui.discover.activity.CommonLoadingFailFragment;
import com.privebex.huajianghu.ui.discover.controller.MusicController;
import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService4Book;
import com.privebex.huajianghu.ui.home.view.CommonWifitipView;
import com.privebex.huajianghu.ui.home.view.CustomVedioLoadingView;
import com.privebex.huajianghu.ui.home.view.VideoDanmuColorSelector;
import com.privebex.huajianghu.ui.home.view.VideoFrameShareView;
import com.privebex.huajianghu.ui.home.view.VideoLockwindowView;
import com.privebex.huajianghu.ui.home.view.XiaofanVideoTuijianView;
import com.privebex.huajianghu.utils.BatteryAndTimeView;
import com.privebex.huajianghu.utils.DanmakuHelper;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.utils.OrientationBusiness;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for player info, completion and buffering, controller show/hide
 * and play/pause, the input close view, frame sharing and comment color selection, so each of
 * those components calls back into the methods below.
 */
public class XiaofanDetailActivity extends BaseActivity implements View.OnClickListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, GetCurrentXiaofanVedioOverListener, MediaController.OnShownListener, MediaController.OnHiddenListener, CommonBottomSendView.CloseInputInterface, MediaController.PlayPaseListener, IMediaPlayer.OnCompletionListener, VideoFrameShareView.VideoFrameShareCallback, VideoDanmuColorSelector.IColorSelectListener {
    /**
     * Player position saved by stopVideo and applied by onPrepared as a seek. It is reset to 0
     * after a prepare, on a play error and in toPlay. Because it is static, the value is shared by
     * every instance of this activity.
     */
    private static long mVedioplayingStarttime;
    private CustomLoadingView mLoadingView;
    private BDCloudVideoView mVideoView;
    private MediaController controller;
    private TextView btn_back;
    private View parentView;
    private CenterLayout group;
    private LinearLayout lltopbg;
    private ImageView iv_waterhjh1, iv_waterhjh2, iv_play_cover, iv_play_play, ivCutBitmap, iv_danmu_color, iv_barrage_send, iv_barrage_openorclose;
    private CustomVedioLoadingView mvedioLoadingView;
    private RelativeLayout root_layout;
    private CommonVedioGestureView commonvediogestureview;
    private CommonWifitipView rl_network_status;
    private OrientationBusiness mOrientationBusiness;
    /**
     * Article being shown, set by onGetCurrentVedioOver. It stays null until then, so
     * loadCurrentUrl shows the "-500" toast if play is tapped before the article arrives. It also
     * carries the comment JSON and the recommendations.
     */
    private TongrenXiaofan mToPlayVedio;
    /**
     * Set to true only when the user confirms a mobile-data prompt from a place that records it.
     * After that, the seek, resume, network-change and play/pause checks stop prompting for this
     * instance.
     */
    private boolean hasAskWifi;
    private DanmakuHelper mDanmakuHelper;
    private BaseDanmakuParser mParser;
    private DanmakuContext mContext;
    private IDanmakuView mDanmakuView;
    /**
     * Whether comments are shown. It is read from SpCache in onCreate, toggled by the barrage
     * button and written back in onDestroy.
     */
    private boolean isOpen;
    /**
     * Playback time captured when the send dialog opens, and sent to the server as the comment's
     * timeline.
     */
    private long anime_time;
    /**
     * ispaused is true between onPause and onResume. isdestory is set in onDestroy so that late
     * network callbacks return without touching views.
     */
    private boolean ispaused,isdestory;

    /**
     * Record that onResume paused one of the two music services, so that onDestroy resumes only
     * the one it paused.
     */
    private boolean hasPauseMusic,hasPauseMusic4book;
    /**
     * True after completion when the recommendation view accepted data. While it is set, landscape
     * shows that view and auto-resume in onConfigurationChanged is skipped.
     */
    private boolean showvideotuijian;
    private XiaofanVideoTuijianView xiaofanVideoTuijianView;
    private FrameLayout frameclose;
    private BatteryAndTimeView batteryAndTimeView;
    private VideoFrameShareView viewFrameShare;
    /**
     * True while the lock button holds the screen in landscape. onBackPressed then only flashes
     * the lock button.
     */
    private boolean lockedlanscape;
    private VideoLockwindowView view_lock_window;
    /**
     * Width divided by height of the prepared video; it stays 0 until onPrepared, so
     * setVideoViewLayout does nothing before then.
     */
    protected float mVideoAspectRatio;
    private float defaultVedioAspectRatio;
    private VideoDanmuColorSelector viewDanmuColorSelect;
    private Dialog mCommentEditDialog;
    /**
     * Starts true. It becomes false when the comment fetch fails or returns a status other than
     * "1", and every place that shows the barrage buttons checks it first.
     */
    private boolean danmakuUseful;
    private HomeBusiness homeBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this line comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_tongrenxiaofan, null);
        setContentView(parentView);
        initViews();
        // The extra key must match the one written by startInstance.
        initXiaofanVedio(getIntent().getStringExtra("aricleid"));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // The listener starts right after the orientation becomes sensor-driven, and onDestroy
        // stops it.
        mOrientationBusiness.startListener();
        EventBus.getDefault().register(this);
        isdestory = false;
        // isOpen is read after initViews but before any comments can be prepared, so the prepared
        // callback sees the stored preference.
        isOpen = SpCache.getXiaofanDanmakuisOpen();
        danmakuUseful = true;
        homeBusiness = new HomeBusiness();
    }

    /**
     * Loads or reloads the article. It clears the network prompt and recommendations first.
     * Without a connection it shows the failure fragment, whose retry calls back here with the
     * same id.
     */
    public void initXiaofanVedio(final String articleId) {
        rl_network_status.setVisibility(View.GONE);
        showvideotuijian = false;
        xiaofanVideoTuijianView.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)) {
            doLoadFailed(false, articleId);
            return;
        }
        mLoadingView.show();
        // The old player is stopped and removed, and initVedioView adds a fresh one with its
        // listeners. A reload therefore never plays through a stale view.
        mVideoView.stopPlayback();
        group.removeAllViews();
        initVedioView();
        if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
            mvedioLoadingView.hide();
        }
        // The cover and play button come back until onPrepared hides them.
        iv_play_cover.setVisibility(View.VISIBLE);
        iv_play_play.setVisibility(View.VISIBLE);
        try {

            FragmentManager manager = getSupportFragmentManager();
            Fragment fragment = TongrenxiaofanFragment.newInstance(articleId);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.tv_content_fragment_container, fragment);
            // commitAllowingStateLoss lets the swap go through even after the activity state has
            // been saved, for example on a retry while the activity is in the background, without
            // throwing IllegalStateException.
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * isDataError is false when there is no network (from initXiaofanVedio) and true when the
     * article could not be read (from onGetCurrentVedioOver). The failure fragment receives this
     * flag, and its retry restarts the whole load.
     */
    private void doLoadFailed(final boolean isDataError, final String articleId) {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }

        try {
            FragmentManager manager = getSupportFragmentManager();
            Fragment fragment = CommonLoadingFailFragment.newInstance(isDataError);
            ((CommonLoadingFailFragment) fragment).setTipViewClickListener(new CommonLoadingFailFragment.OnTipViewClickListener() {
                @Override
                public void onTipViewclick() {
                    initXiaofanVedio(articleId);
                }
            });
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.tv_content_fragment_container, fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setVideoViewLayout();
        SoftInputUtils.closeSoftInput(this);
        if (viewDanmuColorSelect != null) {
            viewDanmuColorSelect.setVisibility(View.GONE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewFrameShare.setFullScreen();
            group.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // With recommendations on screen, the lock button is hidden and the landscape lock is
            // released so the user can leave the end screen.
            if (showvideotuijian) {
                xiaofanVideoTuijianView.setVisibility(View.VISIBLE);
                view_lock_window.hideLockbtn(true);
                lockedlanscape = false;
                if (mOrientationBusiness != null) {
                    mOrientationBusiness.unlockLandscape();
                }
            }

            if (isOpen) {
                mDanmakuView.show();
            }

            // Auto-resume runs only if playback is stopped and no recommendations are shown. A
            // position of 0 means nothing has played yet, so the full load path runs instead of a
            // resume.
            if (!mVideoView.isPlaying() && !showvideotuijian) {
                if (mVideoView.getCurrentPosition() != 0) {
                    // On mobile data that has not yet been confirmed, the resume waits for the
                    // prompt. Confirming sets hasAskWifi and resumes with a comment re-seek.
                    if (NetUtils.isConnected(this) && !NetUtils.isWifi(this) && !hasAskWifi) {
                        rl_network_status.show(new CommonWifitipView.SureGoListener() {
                            @Override
                            public void onSureClicked() {
                                hasAskWifi = true;
                                danmakuseekAndVideoResume();
                            }

                            @Override
                            public void onbackClicked() {
                                onBackPressed();
                            }
                        });
                    } else {
                        danmakuseekAndVideoResume();
                    }
                } else {
                    loadCurrentUrl(mToPlayVedio);
                }
            }

            try {
                iv_waterhjh1.setImageResource(R.drawable.waterhjh3);
                iv_waterhjh2.setImageResource(R.drawable.waterhjh4);

                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.common_back_on_trans);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_back.setCompoundDrawables(drawable, null, null, null); //设置Drawable对象

                // These are the same widget states as onShown and onHidden, so rotating keeps the
                // overlay consistent with whether the controller is visible.
                if (controller.isShowing()) {
                    btn_back.setVisibility(View.VISIBLE);
                    lltopbg.setVisibility(View.VISIBLE);
                    ivCutBitmap.setVisibility(View.VISIBLE);
                    view_lock_window.showLockbtn();
                    if (danmakuUseful) {
                        iv_barrage_openorclose.setVisibility(View.VISIBLE);
                        if (isOpen) {
                            iv_barrage_send.setVisibility(View.VISIBLE);
                            iv_barrage_openorclose.setBackgroundResource(R.drawable.barrage_close);
                            iv_danmu_color.setVisibility(View.VISIBLE);
                        } else {
                            iv_barrage_send.setVisibility(View.INVISIBLE);
                            iv_barrage_openorclose.setBackgroundResource(R.drawable.barrage_open);
                            iv_danmu_color.setVisibility(View.GONE);
                        }
                    }
                } else {
                    btn_back.setVisibility(View.GONE);
                    lltopbg.setVisibility(View.GONE);
                    ivCutBitmap.setVisibility(View.GONE);
                    view_lock_window.hideLockbtn();
                    if (danmakuUseful) {
                        iv_barrage_openorclose.setVisibility(View.GONE);
                        iv_danmu_color.setVisibility(View.GONE);
                        iv_barrage_send.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            findViewById(R.id.mediacontroller_changefullscreen).setBackgroundResource(R.drawable.controller_changefullscreen_drawable2);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            xiaofanVideoTuijianView.setVisibility(View.GONE);
            viewFrameShare.setVisibility(View.GONE);
            viewFrameShare.clearData();
            mDanmakuView.hide();
            // The portrait box height is screen width divided by 16/9. For example, a 1080 px wide
            // screen gives 1080 / 1.777… = 607.5, which is truncated to 607 px.
            group.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ScreenHelper.getScreenWidth(this) / defaultVedioAspectRatio)));
            // Setting FORCE_NOT_FULLSCREEN under the FULLSCREEN mask clears the full-screen bit
            // set in the landscape branch.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            try {

                iv_waterhjh1.setImageResource(R.drawable.waterhjh1);
                iv_waterhjh2.setImageResource(R.drawable.waterhjh2);
                Drawable drawable = getResources().getDrawable(R.drawable.vedio_back);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_back.setCompoundDrawables(drawable, null, null, null); //设置Drawable对象

                btn_back.setVisibility(View.VISIBLE);
                ivCutBitmap.setVisibility(View.GONE);

                // The lock button is hidden only while the activity is not paused.
                if (!ispaused) {
                    view_lock_window.hideLockbtn(true);
                }
                if (mCommentEditDialog != null && mCommentEditDialog.isShowing()) {
                    mCommentEditDialog.dismiss();
                }

                if (controller.isShowing()) {
                    lltopbg.setVisibility(View.VISIBLE);
                    if (danmakuUseful) {
                        iv_barrage_openorclose.setVisibility(View.GONE);
                        iv_danmu_color.setVisibility(View.GONE);
                        iv_barrage_send.setVisibility(View.INVISIBLE);
                    }
                } else {
                    lltopbg.setVisibility(View.GONE);
                    if (danmakuUseful) {
                        iv_barrage_openorclose.setVisibility(View.GONE);
                        iv_danmu_color.setVisibility(View.GONE);
                        iv_barrage_send.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
            }
            findViewById(R.id.mediacontroller_changefullscreen).setBackgroundResource(R.drawable.controller_changefullscreen_drawable);
        }
    }

    /**
     * The overloads default the push and ad flags to false. A null id returns without starting
     * anything.
     */
    public static void startInstance(Context context, String aricleId) {
        startInstance(context, aricleId, false);
    }

    public static void startInstance(Context context, String aricleId, boolean isFromJpush) {
        startInstance(context, aricleId, isFromJpush, false);
    }

    public static void startInstance(Context context, String aricleId, boolean isFromJpush, boolean isFromAd) {
        if (aricleId == null) {
            return;
        }
        Intent intent = new Intent(context, XiaofanDetailActivity.class);
        intent.putExtra("aricleid", aricleId);
        intent.putExtra("isfromjpush", isFromJpush);
        intent.putExtra("isFromAd", isFromAd);
        // A push launch may come from a non-activity context, so it needs NEW_TASK. CLEAR_TOP
        // drops any activities above an existing instance. onBackPressed reads these same extras
        // to choose where to go.
        if (isFromJpush) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    private void initViews() {
        rl_network_status = (CommonWifitipView) findViewById(R.id.rl_network_status);
        // 推荐列表
        xiaofanVideoTuijianView = (XiaofanVideoTuijianView) findViewById(R.id.view_xiaofantuijian);

        frameclose = (FrameLayout) findViewById(R.id.frame_close);

        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        mvedioLoadingView = (CustomVedioLoadingView) findViewById(R.id.vedioloadingview);
        btn_back = (TextView) findViewById(R.id.btn_back);
        lltopbg = (LinearLayout) findViewById(R.id.lltopbg_zixun);
        iv_waterhjh1 = (ImageView) findViewById(R.id.iv_waterhjh1);
        iv_waterhjh2 = (ImageView) findViewById(R.id.iv_waterhjh2);
        iv_barrage_send = (ImageView) findViewById(R.id.iv_barrage_send);
        iv_barrage_send.setOnClickListener(this);
        iv_danmu_color = (ImageView) findViewById(R.id.iv_danmu_color);
        iv_danmu_color.setOnClickListener(this);
        viewDanmuColorSelect = (VideoDanmuColorSelector) findViewById(R.id.viewselectDanmucolor);
        viewDanmuColorSelect.setColorSelectListener(this);
        iv_barrage_openorclose = (ImageView) findViewById(R.id.iv_barrage_openorclose);
        iv_barrage_openorclose.setOnClickListener(this);

        btn_back.setOnClickListener(this);

        viewFrameShare = (VideoFrameShareView) findViewById(R.id.viewFrameShare);
        viewFrameShare.setCallback(this);
        view_lock_window = (VideoLockwindowView) findViewById(R.id.view_lock_window);
        // Locking hides the controller, flashes the lock button for 3000 ms and pins landscape.
        // Unlocking shows the controller and releases the pin. controller is null until the first
        // toPlay, hence the null checks.
        view_lock_window.setListener(new VideoLockwindowView.HideLockBtnListener() {
            @Override
            public void afterLockBtnHide() {
                if (controller != null && controller.isShowing()) {
                    controller.hide();
                }
            }

            @Override
            public void locked() {
                if (controller != null) {
                    controller.hide();
                }
                view_lock_window.showLockbtn(3000L);
                lockedlanscape = true;
                if (mOrientationBusiness != null) {
                    mOrientationBusiness.lockLandscape();
                }
            }

            @Override
            public void unLocked() {
                view_lock_window.showLockbtn(3000L);
                if (controller != null) {
                    controller.show();
                }
                lockedlanscape = false;
                if (mOrientationBusiness != null) {
                    mOrientationBusiness.unlockLandscape();
                }
            }
        });

        ivCutBitmap = (ImageView) findViewById(R.id.ivCutBitmap);
        ivCutBitmap.setOnClickListener(this);
        group = (CenterLayout) findViewById(R.id.hhhhasdf);
        // The 16:9 ratio sizes the portrait box before any video is known, and again on every
        // return to portrait.
        defaultVedioAspectRatio = 16f / 9f;
        iv_play_cover = (ImageView) findViewById(R.id.yy_zxyj_cover);
        iv_play_play = (ImageView) findViewById(R.id.yy_zxyj_play);
        iv_play_play.setOnClickListener(this);
        batteryAndTimeView = (BatteryAndTimeView) findViewById(R.id.battery_and_time_view);
        group.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ScreenHelper.getScreenWidth(this) / defaultVedioAspectRatio)));
        // This is the first player view. initXiaofanVedio replaces it with a new one on each load.
        initVedioView();

        // OrientationBusiness is given the lock view, and onBackPressed, the lock callbacks and
        // the fullscreen button all drive orientation through it.
        mOrientationBusiness = new OrientationBusiness(XiaofanDetailActivity.this, view_lock_window);

        root_layout = (RelativeLayout) findViewById(R.id.operation_volume_brightness_container);
        commonvediogestureview = (CommonVedioGestureView) findViewById(R.id.commonvediogestureview);
        commonvediogestureview.bindTouchView(root_layout);

        // The map marks the scrolling and top-fixed comment types, and it goes to the helper
        // together with a 30 dp size for the view's style.
        HashMap<Integer, Boolean> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        maxLinesPair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mDanmakuView = (IDanmakuView) findViewById(R.id.sv_danmaku);
        mContext = DanmakuContext.create();
        mDanmakuHelper = new DanmakuHelper(mContext);
        mDanmakuHelper.setDanmakuStyle(getApplicationContext(), mDanmakuView, ScreenHelper.dip2px(30f), maxLinesPair);

        if (mDanmakuView != null) {
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (isOpen) {
                            mDanmakuView.show();
                        } else {
                            mDanmakuView.hide();
                        }
                    } else {
                        mDanmakuView.hide();
                    }

                    mVideoView.isPlaying();
                    mDanmakuView.start(mVideoView.getCurrentPosition() > 0 ? mVideoView.getCurrentPosition() : 0);
                }
            });
        }
        mDanmakuView.showFPS(false);
        mDanmakuView.enableDanmakuDrawingCache(true);

        // Guests and non-VIP users get the default color icon. For VIP users the stored color sets
        // the icon and initializes the selector, and onClick later uses isInit to decide whether
        // the selector may open.
        if (!SpCache.isLogin()){
            iv_danmu_color.setImageResource(R.drawable.img_danmu_a1);
        }else {
            XLUser userinfo = SpCache.getUserInfo();
            if (userinfo.isVip()) {
                int color = SpCache.getSpVipDanmuColor(userinfo.getUid());
                setDanmuvColor(color);
                viewDanmuColorSelect.init(color);
            } else {
                iv_danmu_color.setImageResource(R.drawable.img_danmu_a1);
            }
        }
    }

    /**
     * Creates the player, adds it to the centered container and attaches the completion, info,
     * prepared, error and seek-complete listeners. Both initViews and initXiaofanVedio rely on
     * this.
     */
    private void initVedioView() {
        // 实例化一个VideoView对象
        mVideoView = new BDCloudVideoView(this);
        group.addView(mVideoView);
        // 监听视频播放完毕事件
        mVideoView.setOnCompletionListener(this);
        // 监听视频播放信息事件
        mVideoView.setOnInfoListener(this);
        // 设置准备监听器，用以监听视频准备完毕播放事件
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {

                iv_play_cover.setVisibility(View.GONE);
                iv_play_play.setVisibility(View.GONE);

                if (mVedioplayingStarttime > 0) {
                    mVideoView.seekTo(mVedioplayingStarttime);
                }

                mp.start();

                if (mToPlayVedio != null && mToPlayVedio.getDamakudata() != null) {
                    mParser = mDanmakuHelper.createParser(mToPlayVedio.getDamakudata());
                    // The previous comment session is released before preparing a new one, so a
                    // replay does not stack old comments. prepare then fires the prepared callback
                    // set in initViews.
                    mDanmakuView.release();
                    mDanmakuView.prepare(mParser, mContext);
                }
                if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
                    mvedioLoadingView.hide();
                }
                mVedioplayingStarttime = 0;
                // For example, 1280 × 720 gives 1.777…, which setVideoViewLayout uses to fit the
                // frame.
                mVideoAspectRatio = mp.getVideoWidth() * 1.0f / mp.getVideoHeight();
                setVideoViewLayout();
                controller.show();
            }
        });
        // 设置错误监听器，用以监听视频播放出错事件
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Toast.makeText(XiaofanDetailActivity.this, "播放失败！", Toast.LENGTH_SHORT).show();
                // Besides the toast, the render is reset, comments are hidden and the saved
                // position is dropped. The cover and play button return so the user can retry
                // through loadCurrentUrl.
                mVideoView.reSetRender();

                mDanmakuView.hide();

                mVedioplayingStarttime = 0;
                try {
                    if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
                        mvedioLoadingView.hide();
                    }
                } catch (Exception e) {
                }

                iv_play_play.setVisibility(View.VISIBLE);
                iv_play_cover.setVisibility(View.VISIBLE);
                // 返回true表示已经处理错误消息, 返回false或者不注册OnErrorListener将会回调OnCompletionListener
                return true;
            }
        });
        //注册视频跳转监听 播放时
        mVideoView.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (NetUtils.isConnected(XiaofanDetailActivity.this) && !NetUtils.isWifi(XiaofanDetailActivity.this) && !hasAskWifi && mVideoView != null && !TextUtils.isEmpty(mVideoView.getCurrentPlayingUrl())) {
                    mVideoView.pause();
                    if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                        mDanmakuView.clearDanmakusOnScreen();
                        mDanmakuView.seekTo(mVideoView.getCurrentPosition() > 0 ? mVideoView.getCurrentPosition() : 0);
                        //延迟500毫秒 等待弹幕走动
                        mVideoView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (mDanmakuView != null) {
                                    mDanmakuView.pause();
                                }
                            }
                        }, 500);
                    }

                    rl_network_status.show(new CommonWifitipView.SureGoListener() {
                        @Override
                        public void onSureClicked() {
                            hasAskWifi = true;
                            danmakuAndVideoResume();
                        }

                        @Override
                        public void onbackClicked() {
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fits the player inside the screen keeping mVideoAspectRatio. In landscape on a 1920 × 1080
     * screen (ratio 1.777…), a 4:3 video (1.333) is limited by height: 1080 high and 1440 wide. A
     * wider video is limited by width. Nothing changes while the ratio is still 0.
     */
    protected void setVideoViewLayout() {

        if (mVideoAspectRatio != 0) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                float screenWidth = ScreenHelper.getScreenWidth(this) * 1f;
                float screenHeight = ScreenHelper.getScreenHeight(this) * 1f;
                float ratio = screenWidth / screenHeight;
                if (mVideoAspectRatio <= ratio) {
                    mVideoView.getLayoutParams().height = ScreenHelper.getScreenHeight(this);
                    mVideoView.getLayoutParams().width = (int) (ScreenHelper.getScreenHeight(this) * mVideoAspectRatio);
                } else {
                    mVideoView.getLayoutParams().width = ScreenHelper.getScreenWidth(this);
                    mVideoView.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(this) / mVideoAspectRatio);
                }
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the box is 16:9. A video no wider than that takes the box height: on
                // a 1080 px screen, 607 high and 607 × 1.333 = 809 wide for 4:3. A 2.35 video
                // takes the full width: 1080 wide and 459 high.
                if (mVideoAspectRatio <= 16f / 9f) {
                    mVideoView.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(this) / (16f / 9f));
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
        if (viewFrameShare.getVisibility() == View.VISIBLE) {
            viewFrameShare.setVisibility(View.GONE);
            resumeVideo();
        } else if (viewDanmuColorSelect.getVisibility() == View.VISIBLE){
            viewDanmuColorSelect.setVisibility(View.GONE);
        } else if (lockedlanscape) {
            view_lock_window.showLockbtn(3000L);
        } else {
            if (!mOrientationBusiness.changeToPortrait()) {
                if (getIntent().getBooleanExtra("isfromjpush", false)) {
                    WelcomeActivity.startInstance(this);
                    finish();
                } else if (getIntent().getBooleanExtra("isFromAd", false)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.iv_barrage_openorclose:
                // Hiding the comments also hides the send and color buttons, and the button
                // background shows the opposite action. The new isOpen value is saved in
                // onDestroy.
                if (isOpen) {
                    iv_barrage_send.setVisibility(View.INVISIBLE);
                    iv_barrage_openorclose.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_open));
                    iv_danmu_color.setVisibility(View.GONE);
                    mDanmakuView.hide();
                    isOpen = false;
                } else {
                    iv_barrage_send.setVisibility(View.VISIBLE);
                    iv_barrage_openorclose.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_close));
                    iv_danmu_color.setVisibility(View.VISIBLE);
                    mDanmakuView.show();
                    isOpen = true;
                }
                break;
            case R.id.iv_barrage_send:
                // dologincheck opens login and returns true for guests, so nothing below runs.
                if (dologincheck()) {
                    return;
                }

                try {
                    // A negative position aborts without opening the dialog. A position of 0
                    // becomes 1200. If reading the position throws, the comment view's clock plus
                    // 1200 is used instead.
                    if (mVideoView.getCurrentPosition() < 0) return;
                    anime_time = mVideoView.getCurrentPosition();
                    if (anime_time == 0) {
                        anime_time = 1200L;
                    }
                } catch (Exception e) {
                    try {
                        anime_time = mDanmakuView.getCurrentTime() + 1200;
                    } catch (Exception ex) {

                    }
                }

                // Video and comments pause while the dialog is open. On dismiss both resume,
                // unless fewer than 300 position units remain before the end, so closing the
                // dialog at the end does not restart the video.
                mVideoView.pause();
                if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                    mDanmakuView.pause();
                }
                mCommentEditDialog = mDanmakuHelper.initSendView(XiaofanDetailActivity.this, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mVideoView != null) {
                            if (mVideoView.getDuration() - mVideoView.getCurrentPosition() < 300) {
                                return;
                            } else {
                                danmakuAndVideoResume();
                            }
                        }
                    }
                }, new DanmakuHelper.SendMessageListener() {

                    @Override
                    public void sendMessage(String content, int color) {
                        sendDanmakuMessage(content, color);
                    }
                });
                break;
            case R.id.iv_danmu_color:
                // Guests are sent to login with request code 4249, which onActivityResult matches.
                // Logged-in users whose selector was never initialized, meaning non-VIP, get a
                // toast instead.
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(XiaofanDetailActivity.this, 4249);
                }else if (viewDanmuColorSelect.isInit()) {
                    viewDanmuColorSelect.show();
                }else {
                    ToastHelper.shortshow("只有Vip可以修改弹幕颜色");
                }
                break;
            case R.id.mediacontroller_changefullscreen:
                mOrientationBusiness.toggleFullScreen();
                if (viewDanmuColorSelect != null) {
                    viewDanmuColorSelect.setVisibility(View.GONE);
                }
                break;
            case R.id.ivCutBitmap:
                // The current frame goes to the share view. While that view is visible, back
                // closes it and resumes playback.
                viewFrameShare.setBitmap(mVideoView.getBitmap());
                break;
            case R.id.yy_zxyj_play:
                loadCurrentUrl(mToPlayVedio);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4249 && SpCache.isLogin()) {
            XLUser userinfo = SpCache.getUserInfo();
            if (userinfo.isVip() && !viewDanmuColorSelect.isInit()) {
                int color = SpCache.getSpVipDanmuColor(userinfo.getUid());
                setDanmuvColor(color);
                viewDanmuColorSelect.init(color);
            }
        }
    }

    /**
     * Returns true, after a toast and opening login, when there is no stored user or the user's
     * guid is empty. Callers treat true as "stop".
     */
    private boolean dologincheck() {
        XLUser xlUser = SpCache.getUserInfo();
        if (xlUser == null || TextUtils.isEmpty(xlUser.getGuid())) {
            Toast.makeText(XiaofanDetailActivity.this, "弹幕需要登录才能发送", Toast.LENGTH_SHORT).show();
            LoginActivity.startInstance(this);
            return true;
        }
        return false;
    }

    /**
     * Empty text only toasts and leaves the dialog open. Otherwise a local comment is added 100 ms
     * past the view's clock so the sender sees it, and the comment is then posted to the server.
     * The dialog is dismissed at the end. The second parameter receives the color argument of
     * SendMessageListener.sendMessage.
     */
    private void sendDanmakuMessage(String str, int textsize) {

        if (TextUtils.isEmpty(str)) {
            Toast.makeText(XiaofanDetailActivity.this, "请输入弹幕内容", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (anime_time <= 0) {
                mCommentEditDialog.dismiss();
            }
        }

        String tagcolorhex = "";
        try {
            BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            // Returning here, inside the try, exits the whole method, so neither the server post
            // nor the dismiss below runs.
            if (danmaku == null || mDanmakuView == null) {
                return;
            }
            danmaku.text = str;
            danmaku.priority = 1;  // 一定会显示, 一般用于本机发送的弹幕
            danmaku.isLive = false;
            danmaku.setTime(mDanmakuView.getCurrentTime() + 100);
            // The size is 16 scaled by display density and rounded, for example density 3 gives
            // 48.5.
            danmaku.textSize = 16 * mParser.getDisplayer().getDensity() + 0.5f;

            XLUser xlUser = SpCache.getUserInfo();
            Map<String, Object> mapinfo = new HashMap<String, Object>();
            // The tag carries sender details for the comment view. If parsing r_level throws, the
            // catch skips adding the local comment, but the server post below still runs.
            mapinfo.put("r_level", Integer.parseInt(xlUser.getR_val()));
            mapinfo.put("nickname", xlUser.getNickname());
            mapinfo.put("avatar", xlUser.getAvatar());
            // Math.random() * 4 truncated gives an index from 0 to 3.
            mapinfo.put("colorindex", (int) (Math.random() * 4));
            mapinfo.put("showkuang", true);
            if (xlUser.isVip()) {
                int color = SpCache.getSpVipDanmuColor(xlUser.getUid());
                mapinfo.put("vipdanmucolor", color);
                // Only VIP comments send a color, as a "#RRGGBB" string; for others the empty
                // string is sent.
                tagcolorhex = int2Hex(color);
            }
            danmaku.setTag(mapinfo);

            mDanmakuView.addDanmaku(danmaku);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //发送弹幕接口:
        String msg = str;
        String articleid = mToPlayVedio.getArticle_info().getAricleid();
        String msg_obj_id = "999";
        long timeline = anime_time;

        // 5 × 60 × 60 × 1000 = 18,000,000, which is five hours in milliseconds. A captured time at
        // or above that is replaced with the comment view's clock plus 100.
        if (timeline >= 5 * 60 * 60 * 1000){
            try{
                timeline = mDanmakuView.getCurrentTime() + 100;
            }catch (Exception e){

            }
        }

        homeBusiness.curtainSendMessage(msg, articleid, msg_obj_id, timeline, textsize, mToPlayVedio.getArticle_info().getCategory_id(), tagcolorhex, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                BaseResponse baseResponse = (BaseResponse) object;
                if (baseResponse != null) {
                    // An expired login sends the user to login and clears the stored user. Any
                    // other response is shown as a toast with the server message.
                    if (baseResponse.getErrcode() == ErrorCode.LOGIN_OUTDATE) {
                        LoginActivity.startInstance(XiaofanDetailActivity.this);
                        SpCache.clearUser();
                    } else {
                        Toast.makeText(XiaofanDetailActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Throwable error, String content, long errorNo) {
                super.onFailure(error, content, errorNo);
            }
        });
        mCommentEditDialog.dismiss();
    }

    public static String int2Hex(int color) {
        // The mask drops the alpha byte and %06X pads to six uppercase hex digits. For example,
        // 0x80123456 becomes "#123456".
        String color2hex = String.format("#%06X", 0xFFFFFF & color);
        return color2hex;
    }

    private void getBarrageMessage(final String uri) {
        // Fetches the article's comment list before playing. Status "1" with data stores the list
        // on the article for onPrepared. Any other status, or a failure, disables the barrage
        // controls but still plays. An empty result, or one without a status key, reaches no
        // setUri call, so playback does not start from here.
        homeBusiness.getBarrageMessage(mToPlayVedio.getArticle_info().getAricleid(), "999", new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                // Responses that arrive after onDestroy, or after the article is gone, are dropped
                // before touching views.
                if (isdestory || mToPlayVedio == null){
                    return;
                }
                String result = (String) object;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("status")) {
                            if (jsonObject.getString("status").equals("1")) {
                                if (jsonObject.has("data")){
                                    JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("list");
                                    mToPlayVedio.setDamakudata(jsonArray.toString());
                                    setUri(uri);
                                }
                            } else {
                                danmakuUseful = false;
                                iv_barrage_openorclose.setVisibility(View.GONE);
                                iv_danmu_color.setVisibility(View.GONE);
                                iv_barrage_send.setVisibility(View.INVISIBLE);
                                setUri(uri);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long errorNo) {
                super.onFailure(error, content, errorNo);
                if (isdestory){
                    return;
                }
                danmakuUseful = false;
                iv_barrage_openorclose.setVisibility(View.GONE);
                iv_danmu_color.setVisibility(View.GONE);
                iv_barrage_send.setVisibility(View.INVISIBLE);
                setUri(uri);
            }
        });
    }

    private void setUri(final String uri) {
        // On mobile data that has not been confirmed, the loader is hidden and playback waits for
        // the prompt. Confirming here does not set hasAskWifi, so later checks can still prompt.
        if (NetUtils.isConnected(XiaofanDetailActivity.this) && !NetUtils.isWifi(XiaofanDetailActivity.this) && !hasAskWifi) {
            mvedioLoadingView.hide();
            rl_network_status.show(new CommonWifitipView.SureGoListener() {
                @Override
                public void onSureClicked() {
                    mvedioLoadingView.setTips("视频加载中...");
                    mvedioLoadingView.show();
                    toPlay(uri);
                }

                @Override
                public void onbackClicked() {
                    onBackPressed();
                }
            });
        } else {
            mvedioLoadingView.setTips("视频加载中...");
            mvedioLoadingView.show();
            toPlay(uri);
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
        switch (arg1) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
                    mvedioLoadingView.hide();
                }
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                    mDanmakuView.pause();
                }
                mVideoView.setloading(true);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:

                if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
                    mvedioLoadingView.hide();
                }
                mVideoView.setloading(false);
                if (mCommentEditDialog != null && mCommentEditDialog.isShowing()){
                    return true;
                }

                if (rl_network_status.getVisibility() == View.VISIBLE) {
                    return true;
                }
                if (!mVideoView.isLockPause()) {
                    hideXiaofanVideoTuijianView();
                    mVideoView.start();
                }

                mDanmakuView.clearDanmakusOnScreen();
                //延迟500毫秒 等待弹幕走动
                mVideoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoView.isPlaying()) {
                            mDanmakuView.seekTo(mVideoView.getCurrentPosition() > 0 ? mVideoView.getCurrentPosition() : 0);
                        }
                    }
                }, 500);
                break;
        }
        return true;
    }

    // 获取到当前视频信息后的回调
    @Override
    public void onGetCurrentVedioOver(TongrenXiaofan xiaofan, String aricleID) {
        this.mToPlayVedio = xiaofan;

        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }

        if (mToPlayVedio == null) { //if请求到的视频中无该视频
            doLoadFailed(true, aricleID);
            return;
        }
        loadCurrentUrl(mToPlayVedio);
    }

    /**
     * Both error toasts come from here: "-500" when the article or its info is missing, and "-5"
     * when the play URL is empty. Otherwise the play URL is passed along as the URI that setUri
     * finally plays.
     */
    private void loadCurrentUrl(TongrenXiaofan xiaofan) {
        if (xiaofan != null && xiaofan.getArticle_info() != null) {
            if (!TextUtils.isEmpty(xiaofan.getArticle_info().getPlay_url())) {
                getBarrageMessage(xiaofan.getArticle_info().getPlay_url());
            } else {
                Toast.makeText(XiaofanDetailActivity.this, "获取视频地址时出现错误(-5)", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(XiaofanDetailActivity.this, "读取视频信息错误(-500)", Toast.LENGTH_SHORT).show();
        }
    }

    //播放
    private void toPlay(String uri) {

        //设置视频地址 以此进行播放等操作
        mVideoView.setVideoPath(uri);

        // The controller is looked up again on every play and bound to this activity's listeners
        // and to the gesture view. It is null before the first play, which is why the lock
        // callbacks check it.
        controller = (MediaController) findViewById(R.id.mediacontrollerasa);
        controller.setOnShownListener(this);
        controller.setOnHiddenListener(this);
        controller.setPlayPaseLister(this);

        mVideoView.setVisibility(View.VISIBLE);
        controller.findViewById(R.id.mediacontroller_changefullscreen).setOnClickListener(this);
        mVideoView.setMediaController(controller);
        // Playback from toPlay starts at the beginning, so any position left over from stopVideo
        // is dropped.
        mVedioplayingStarttime = 0;
        commonvediogestureview.bindVideoViewAndController(mVideoView, controller);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ispaused = false;
        resumeVideo();

        if (MusicPlayService.musicPlayService != null && MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAY_STATE_PLAYING) {
            MusicController.getInstance(this).pausePlay();
            hasPauseMusic = true;
        }
        if (MusicPlayService4Book.musicPlayService != null && MusicPlayService4Book.musicPlayService.curPlayState == MusicPlayService4Book.PLAY_STATE_PLAYING) {
            MusicController4Book.getInstance(this).pausePlay();
            hasPauseMusic4book = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        ispaused = true;
        stopVideo();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * On a switch to a non-Wi-Fi network while playing, and with no earlier confirmation, video
     * and comments pause and the data prompt appears. The subscription runs on the main thread, so
     * the UI calls are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetChangeEvent event) {
        if (event.getNetState() == NetChangeEvent.NET_NO_WIFI && !hasAskWifi) {
            if (mVideoView != null && mVideoView.isPlaying()) {
                mVideoView.pause();
                if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                    mDanmakuView.pause();
                }
                rl_network_status.show(new CommonWifitipView.SureGoListener() {
                    @Override
                    public void onSureClicked() {
                        hasAskWifi = true;
                        danmakuAndVideoResume();
                    }

                    @Override
                    public void onbackClicked() {
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOrientationBusiness.stopListener();
        EventBus.getDefault().unregister(this);
        isdestory = true;
        try {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
                mVideoView.release();
            }

            ImageLoader.getInstance().clearMemoryCache();
        } catch (Exception e) {

        }

        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            mDanmakuView = null;
        }

        SpCache.setXiaofanDanmakuisOpen(isOpen);
        batteryAndTimeView.unregister();
        //恢复本来播放的音频
        if (hasPauseMusic && MusicPlayService.musicPlayService != null) {
            MusicController.getInstance(this).continuePlay();
        }
        if (hasPauseMusic4book && MusicPlayService4Book.musicPlayService != null) {
            MusicController4Book.getInstance(this).continuePlay();
        }
    }

    @Override
    public void onShown() {
        btn_back.setVisibility(View.VISIBLE);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lltopbg.setVisibility(View.VISIBLE);
            ivCutBitmap.setVisibility(View.VISIBLE);
            view_lock_window.showLockbtn();
            if (danmakuUseful) {
                iv_barrage_openorclose.setVisibility(View.VISIBLE);
                if (isOpen) {
                    iv_barrage_send.setVisibility(View.VISIBLE);
                    iv_barrage_openorclose.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_close));
                    iv_danmu_color.setVisibility(View.VISIBLE);
                } else {
                    iv_barrage_send.setVisibility(View.INVISIBLE);
                    iv_barrage_openorclose.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_open));
                    iv_danmu_color.setVisibility(View.GONE);
                }
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ivCutBitmap.setVisibility(View.GONE);
            view_lock_window.hideLockbtn(true);
            if (danmakuUseful) {
                iv_barrage_openorclose.setVisibility(View.GONE);
                iv_danmu_color.setVisibility(View.GONE);
                iv_barrage_send.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onHidden() {
        ivCutBitmap.setVisibility(View.GONE);
        lltopbg.setVisibility(View.GONE);
        view_lock_window.hideLockbtn();
        if (danmakuUseful) {
            iv_barrage_openorclose.setVisibility(View.GONE);
            iv_danmu_color.setVisibility(View.GONE);
            iv_barrage_send.setVisibility(View.INVISIBLE);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            btn_back.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            btn_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public FrameLayout getCloseView() {
        return frameclose;
    }

    @Override
    public void onPlayPauseClicked(boolean istoPause) {
        hideXiaofanVideoTuijianView();
        if (istoPause) {
            justdanmakuPause();
        } else {
            if (NetUtils.isConnected(this) && !NetUtils.isWifi(this) && !hasAskWifi && mVideoView != null && mVideoView.isPlaying()) {
                mVideoView.pause();
                rl_network_status.show(new CommonWifitipView.SureGoListener() {
                    @Override
                    public void onSureClicked() {
                        hasAskWifi = true;
                        danmakuAndVideoResume();
                    }

                    @Override
                    public void onbackClicked() {
                        onBackPressed();
                    }
                });
            } else {
                justdanmakuResume();
            }
        }
    }

    /**
     * Starts the video and resumes comments from where they paused. The resume is skipped while
     * buffering, and BUFFERING_END then realigns the comments.
     */
    private void danmakuAndVideoResume() {
        hideXiaofanVideoTuijianView();
        mVideoView.start();
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused() && !mVideoView.isloading()) {
            mDanmakuView.resume();
        }
    }

    /**
     * Like danmakuAndVideoResume, but it clears the comments on screen and seeks them to the video
     * position instead of resuming them. The rotation path uses it because the comments may have
     * drifted while stopped.
     */
    private void danmakuseekAndVideoResume() {
        hideXiaofanVideoTuijianView();
        mVideoView.start();
        if (!mVideoView.isloading() && mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.clearDanmakusOnScreen();
            mDanmakuView.seekTo(mVideoView.getCurrentPosition() > 0 ? mVideoView.getCurrentPosition() : 0);
        }
    }

    /**
     * Clears the flag as well as the view, so onConfigurationChanged will not show the
     * recommendations again.
     */
    private void hideXiaofanVideoTuijianView() {
        if (xiaofanVideoTuijianView != null) {
            if (showvideotuijian) {
                showvideotuijian = false;
                xiaofanVideoTuijianView.setVisibility(View.GONE);
            }
        }
    }

    private void justdanmakuResume() {
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused() && !mVideoView.isloading()) {
            mDanmakuView.resume();
        }
    }

    private void justdanmakuPause() {
        if (mDanmakuView != null && mDanmakuView.isPrepared() && !mVideoView.isloading()) {
            mDanmakuView.pause();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        try {
            mDanmakuView.pause();
        } catch (Exception ex) {

        }
        if (!isdestory && mToPlayVedio != null) {
            showvideotuijian = xiaofanVideoTuijianView.setdata(mToPlayVedio.getRecommends());
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && showvideotuijian) {
                xiaofanVideoTuijianView.setVisibility(View.VISIBLE);
                view_lock_window.hideLockbtn(true);
                lockedlanscape = false;
                if (mOrientationBusiness != null) {
                    mOrientationBusiness.unlockLandscape();
                }
            }
        }
    }


    /**
     * Saves the position into the static start time for the next prepare. Pausing with the lock
     * flag keeps BUFFERING_END from restarting the video until resumeVideo clears the flag.
     */
    private void stopVideo() {
        if (mVideoView != null) {
            mVedioplayingStarttime = mVideoView.getCurrentPosition();
            try {
                mVideoView.pause();
                mVideoView.setLockPause(true);
                if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                    mDanmakuView.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The lock is always cleared, but playback restarts only when the player is not buffering.
     * Otherwise BUFFERING_END starts it once loading ends.
     */
    private void resumeVideo() {
        if (mVideoView != null) {
            try {
                mVideoView.setLockPause(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mVideoView != null && !mVideoView.isloading()) {
            try {
                hideXiaofanVideoTuijianView();
                mVideoView.start();
                if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
                    mDanmakuView.resume();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    /**
     * Showing pauses through stopVideo, and dismissing resumes through resumeVideo, so playback
     * waits while this view is open.
     */
    @Override
    public void onShow() {
        stopVideo();
    }

    @Override
    public void onDismiss() {
        resumeVideo();
    }

    @Override
    public void onColorSelect(int color) {
        SpCache.setVipDanmuColor(SpCache.getUserInfo().getUid(), color);
        setDanmuvColor(color);
    }

    /**
     * Each of the eight listed color values selects its own icon. For any other value, id stays 0
     * and that 0 is passed to setImageResource.
     */
    private void setDanmuvColor(int color){
        int id = 0;
        switch (color){
            case -1:
                id = R.drawable.img_danmu_a1;
                break;
            case -5536949:
                id = R.drawable.img_danmu_a7;
                break;
            case -65536:
                id = R.drawable.img_danmu_a4;
                break;
            case -14770509:
                id = R.drawable.img_danmu_a6;
                break;
            case -12679121:
                id = R.drawable.img_danmu_a3;
                break;
            case -5413480:
                id = R.drawable.img_danmu_a8;
                break;
            case -2197982:
                id = R.drawable.img_danmu_a5;
                break;
            case -2987654:
                id = R.drawable.img_danmu_a2;
                break;
        }
        iv_danmu_color.setImageResource(id);
    }
}
