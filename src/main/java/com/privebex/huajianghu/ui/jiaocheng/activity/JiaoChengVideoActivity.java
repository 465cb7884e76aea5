/*
 * Plays one section of a paid tutorial course: it fetches the section's play data, builds a Baidu
 * cloud video view inside a 16:9 container, and enforces trial-viewing or purchase rules before
 * playback continues. initData is the single reload path; part/section changes from the directory
 * fragment, the selection view, next-section, completion, payment and login all end by clearing
 * the container and calling it again. Section identity lives in mBuId and mJieId, and the fetched
 * EduPlayBean in mModel is shared by every later step, so nothing that reads mModel may run before
 * a fetch succeeds. A background timer thread posts messages to a main-thread Handler that pauses
 * playback once the free trial time runs out. Orientation toggling, controller visibility, the
 * lock button and the danmaku layer are coordinated from the click and controller callbacks, and
 * payment results arrive either directly or through EventBus.
 */
package com.privebex.huajianghu.ui.jiaocheng.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.EduBusiness;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.model.EduBuDetailBean;
import com.privebex.huajianghu.model.EduPlayBean;
import com.privebex.huajianghu.model.OrderInfo4Wx;
import com.privebex.huajianghu.model.PayResult;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.CommonVedioGestureView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.CenterLayout;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.JiaoChengClarityPopWindow;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.MediaController;
import com.privebex.huajianghu.ui.home.activity.JiaoChengVideoFragment;
import com.privebex.huajianghu.ui.home.event.JiaoChengCacheViewEvent;
import com.privebex.huajianghu.ui.home.view.CustomVedioLoadingView;
import com.privebex.huajianghu.ui.home.view.JCVideoSelectView;
import com.privebex.huajianghu.ui.home.view.VideoDanmuColorSelector;
import com.privebex.huajianghu.ui.home.view.VideoFrameShareView;
import com.privebex.huajianghu.ui.home.view.VideoLockwindowView;
import com.privebex.huajianghu.ui.jiaocheng.event.EduFAEvent;
import com.privebex.huajianghu.ui.jiaocheng.view.JCVideoCacheView;
import com.privebex.huajianghu.ui.my.event.PayEvent;
import com.privebex.huajianghu.ui.my.view.JiaoChengPayPopupWindow;
import com.privebex.huajianghu.utils.DanmakuHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.library.LogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the player, overlay views and payment flow; registered with EventBus for the whole
 * activity lifetime, from onCreate to onDestroy.
 */
public class JiaoChengVideoActivity extends BaseActivity implements View.OnClickListener, MediaController.OnHiddenListener, MediaController.OnShownListener, MediaController.PlayPaseListener, IMediaPlayer.OnPreparedListener, CommonBottomSendView.CloseInputInterface,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {
    private TextView JC_shikan_price, JC_bu_price;//试看价格 部课程
    private TextView JC_shikan_text, JC_bu_text; //价格文字
    private LinearLayout top_controller;//顶部控制条
    private RelativeLayout root_layout;//覆盖在视频上的其他View层
    /* 自定义手势*/
    private CommonVedioGestureView commonvediogestureview;
    private MediaController controller;
    private RelativeLayout JC_left_rel, JC_right_rel;//试看 全部购买
    private CenterLayout videoLocation;//视频显示位置
    private CustomLoadingView mLoadingView;
    private TextView back, btn_login_back;// 标题栏返回
    private ImageButton zoom, nextVideo; //放大按钮 下一集
    private Button selection, mBtnResolution;//选集按钮 清晰度
    private ImageView ivCutBitmap;//画面分享
    private RelativeLayout rootview; //根view 清晰度popupwindow点击窗口使用
    private JiaoChengClarityPopWindow popWindow; //清晰度view
    private JCVideoSelectView viewSelect; //选集页
    private JCVideoCacheView viewCache; //缓存页
    private DownloadManager downloadManager;  //downloadservice缓存管理类
    private LinearLayout rl_asklogin;//展示登录界面
    private View viewStatusBar;//设置状态栏颜色
    private EduBusiness business;//jc业务类
    private BDCloudVideoView mVideoView;//视频view
    private JiaoChengVideoFragment mTvPlayFragment;//目录页
    private DanmakuContext mContext;
    private IDanmakuView mDanmakuView;
    private int mIconWidth;
    private BaseDanmakuParser mParser; //解析器

    private DanmakuHelper mDanmakuHelper;
    private boolean isOpen;//弹幕开关
    private EduPlayBean mModel;//实体类参数
    private String mBuId, mJieId; //第几部第几接
    private String mPrice_type;//区分支付状态
    /**
     * While true, the trial timer thread keeps looping and onPrepared auto-starts playback; set to
     * false once playback is blocked behind the purchase overlay.
     */
    private boolean isTrylook = true; //是否收费 试看 显示登录界面 登录完成后收费
    /**
     * Derived from free_minutes in initTryLook and compared against the player's current position
     * in tryViewOver.
     */
    private double freetimes = 0;//免费试看时长(毫秒)
    private VideoLockwindowView view_lock_window;//禁锁按钮
    private VideoFrameShareView viewFrameShare;//画面分享
    private VideoDanmuColorSelector viewDanmuColorSelect;//弹幕颜色选择
    private ImageView iv_danmu_color, iv_barrage_openorclose;//发送弹幕 ,,,弹幕开关
    private FrameLayout frameclose;//关闭发送弹幕关闭
    private ImageView iv_barrage_send;//发送弹幕键盘图
    private Dialog mCommentEditDialog;//发送弹幕键盘dialog
    private CustomVedioLoadingView mvedioLoadingView;//清晰度切换进度条
    private static final String TAG = "JiaoChengVideoActivity";
    /**
     * Starts true and is true after unLocked, false after locked; setTopController reads it to
     * decide whether the lock button lingers when the controller hides.
     */
    private boolean isClosed;//是否关锁

    /**
     * Set once in initControls and reused by setOrientation to restore the portrait player height.
     */
    private int videoHeight = 0;//竖屏时获取到的视频高度
    /**
     * Volatile so the timer thread sees initData or onDestroy replacing or clearing it; a thread
     * that no longer matches this field stops posting and exits its loop.
     */
    private volatile Thread tryThread;//试看计时线程
    /**
     * Order matters: initControls must run before initData, because the fetch callbacks use the
     * loading view, cache view, selection view and fragment it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_jiao_cheng_video);
        // Subscribes the @Subscribe onEvent methods below; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mBuId = getIntent().getStringExtra("buId");
        mJieId = getIntent().getStringExtra("jieId");
        initControls();//初始化view和点击事件
        initDanmaku();
        initData();
    }

    /**
     * Reloads everything for the current mBuId and mJieId, so callers set those ids and remove the
     * old video view first.
     */
    private void initData() {
        LogUtil.d("第几部：" + mBuId + "/n第几节:" + mJieId);
        // Resets trial state: nulling tryThread makes any running timer thread fail its identity
        // check and stop, and removing pending message 1 drops a queued trial check from the
        // previous section.
        isTrylook = true;
        tryThread = null;
        handler.removeMessages(1);
        if (rl_asklogin != null) {
            rl_asklogin.setVisibility(View.GONE);
        }
        mLoadingView.showWidthNoBackground();
        mLoadingView.setNoOnClick();
        business = new EduBusiness();
        // On success the model is stored before initVideoView, because that method and the cache,
        // selection and trial setup all read mModel; initTryLook runs last since it may pause the
        // freshly created mVideoView.
        business.getEduPlay(mBuId, mJieId, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                hideLoading();
                mModel = (EduPlayBean) result;
                initVideoView();
                viewCache.setData(mBuId, mJieId, mModel);
                viewSelect.setData(mBuId, mJieId, mModel);
                initTryLook();//设置试看功能
            }

            @Override
            public void onFailure(Throwable error, String content, long requestId) {
                super.onFailure(error, content, requestId);
                ToastHelper.longshow(content);
                hideLoading();
                // Only a failure carrying requestId 101 falls back to a downloaded copy of the
                // section; other failures just show the message.
                if (requestId == 101) getCacheVideo();
            }
        });
    }

    /* 试看模式 超时间弹框暂停 不可播放 */
    private void initTryLook() {
        LogUtil.d("是不是试看" + getIsTryLook());
        //0不试看 1试看
        if (getIsTryLook() == 1) {
            if (mModel.getChapter_content().isIsbuy_try_look()) {
                LogUtil.d("购买了直接观看");
            } else {
                // Minutes are converted to milliseconds to match getCurrentPosition; for example 3
                // free minutes gives 3 × 1000 × 60 = 180000.
                freetimes = mModel.getSection_content().getFree_minutes() * 1000.0 * 60.0;
                LogUtil.d("没有购买试看开始计时" + freetimes);
                setTryTimes();
            }
        } else if (getIsTryLook() == 0) {
            // A user counts as logged in only when both guid and uid are non-empty; the same test
            // appears in onClick and onActivityResult.
            XLUser xlUser = SpCache.getUserInfo();
            if (TextUtils.isEmpty(xlUser.getGuid()) || TextUtils.isEmpty(xlUser.getUid())) {
                // Request code 10010 is matched in onActivityResult, which reloads the section
                // after a successful login.
                LoginActivity.startInstance(JiaoChengVideoActivity.this, 10010);
            } else {
                if (mModel.getChapter_content().isIsbuy_course()) {
                    LogUtil.d("购买了全部直接观看");
                } else {
                    LogUtil.d("没有购买全部");
                    // Logged in without the full course: playback is halted, isTrylook is cleared
                    // so onPrepared will not auto-start, and the overlay shows only the
                    // whole-course purchase button.
                    mVideoView.pause();
                    isTrylook = false;
                    rl_asklogin.setVisibility(View.VISIBLE);
                    JC_left_rel.setVisibility(View.GONE);
                    JC_right_rel.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /* 获取的试看   1:自由观看 0:登录观看*/
    private int getIsTryLook() {
        // Linear scan of the current part's section list for the entry whose section_id equals
        // mJieId; mModel.getSection_list() must contain mBuId or this call fails.
        for (int i = 0; i < mModel.getSection_list().get(mBuId).size(); i++) {
            if (mModel.getSection_list().get(mBuId).get(i).getSection_id().equals(mJieId)) {
                return mModel.getSection_list().get(mBuId).get(i).getIstry_look();
            }
        }
        // Sentinel for a section id that is not in the list.
        return 99;
    }
    /**
     * Starts a one-second polling thread; the actual position check runs on the main thread via
     * the Handler because the player and overlay views are touched there.
     */
    private void setTryTimes() {
        tryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stops as soon as the trial is over or this thread has been replaced, so at
                    // most one timer keeps posting.
                    while (isTrylook && tryThread == Thread.currentThread()) {
                        // 每秒检查一次试看时间
                        Thread.sleep(1000);
                        // Checked again after sleeping, since initData or onDestroy may have
                        // replaced the thread during the second it slept.
                        if (tryThread == Thread.currentThread()) handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tryThread.start();
    }

    /**
     * Once the current position passes freetimes, playback pauses, the overlay appears with both
     * the trial-price and full-price buttons, and isTrylook is cleared, which also ends the timer
     * loop. It always returns false.
     */
    public boolean tryViewOver() {
        try {
            //当前的值大于免费播放的时间,就停止播放
            if (mVideoView.getCurrentPosition() > freetimes) {
                mVideoView.pause();
                rl_asklogin.setVisibility(View.VISIBLE);
                JC_left_rel.setVisibility(View.VISIBLE);
                JC_right_rel.setVisibility(View.VISIBLE);
                isTrylook = false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there;
     * message 1 comes only from the trial timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tryViewOver();
            }
        }
    };
    /**
     * Looks up every view, wires click and controller listeners, sizes the player container and
     * attaches the directory fragment; it reads no model data, so it can run before the fetch.
     */
    private void initControls() {
        videoLocation = findViewById(R.id.hhhhasdf);
        root_layout = findViewById(R.id.operation_volume_brightness_container);
        commonvediogestureview = findViewById(R.id.commonvediogestureview);
        // Gestures are read from the overlay layer; the video view and controller are bound later
        // in initVideoView once the player exists.
        commonvediogestureview.bindTouchView(root_layout);
        controller = findViewById(R.id.mediacontrollerasa);
        controller.findViewById(R.id.mediacontroller_changefullscreen).setOnClickListener(this);
        zoom = controller.findViewById(R.id.mediacontroller_changefullscreen);
        nextVideo = controller.findViewById(R.id.mediacontroller_play_next);
        selection = controller.findViewById(R.id.btn_choice_vediojuji);
        mBtnResolution = controller.findViewById(R.id.btn_resolution);
        back = findViewById(R.id.btn_back);
        btn_login_back = findViewById(R.id.btn_login_back);
        JC_shikan_text = findViewById(R.id.JC_shikan_text);
        JC_bu_text = findViewById(R.id.JC_bu_text);
        JC_shikan_price = findViewById(R.id.JC_shikan_price);
        JC_bu_price = findViewById(R.id.JC_bu_price);
        JC_bu_price.setOnClickListener(this);
        JC_shikan_price.setOnClickListener(this);
        nextVideo.setOnClickListener(this);
        downloadManager = DownloadService.getDownloadManager(this);
        viewStatusBar = findViewById(R.id.viewStatusBar);
        view_lock_window = findViewById(R.id.view_lock_window);
        viewFrameShare = findViewById(R.id.viewFrameShare);//画面分享
        viewSelect = findViewById(R.id.viewSelect);
        viewDanmuColorSelect = findViewById(R.id.viewselectDanmucolor);
        top_controller = findViewById(R.id.top_controller);
        rl_asklogin = findViewById(R.id.rl_asklogin);
        // Giving the overlay a listener makes it clickable, so taps on it are consumed instead of
        // reaching the player and controller beneath.
        rl_asklogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivCutBitmap = findViewById(R.id.ivCutBitmap);
        iv_barrage_send = findViewById(R.id.iv_barrage_send);
        rootview = (RelativeLayout) findViewById(R.id.root);
        JC_left_rel = findViewById(R.id.JC_left_rel);
        JC_right_rel = findViewById(R.id.JC_right_rel);
        iv_danmu_color = findViewById(R.id.iv_danmu_color);//发送弹幕
        iv_barrage_openorclose = findViewById(R.id.iv_barrage_openorclose);//弹幕开关
        mLoadingView = findViewById(R.id.loadingview);
        mvedioLoadingView = findViewById(R.id.vedioloadingview);
        frameclose = findViewById(R.id.frame_close);
        viewCache = findViewById(R.id.viewCache);
        back.setOnClickListener(this);
        btn_login_back.setOnClickListener(this);
        controller.setOnHiddenListener(this);
        controller.setOnShownListener(this);
        /* 清晰度播放暂停按钮接口*/
        controller.setPlayPaseLister(this);
        mBtnResolution.setOnClickListener(this);
        selection.setOnClickListener(this);
        iv_danmu_color.setOnClickListener(this);
        iv_danmu_color.setVisibility(View.GONE);
        iv_barrage_openorclose.setOnClickListener(this);
        /* 隐藏 弹幕开关 */
        iv_barrage_openorclose.setVisibility(View.GONE);
        ivCutBitmap.setOnClickListener(this);
        iv_barrage_send.setOnClickListener(this);
        // The saved danmaku switch state is read here and used by the danmaku prepared callback to
        // decide visibility in landscape.
        isOpen = SpCache.getisOpen();
        isClosed = true;
        //视频播放器高度 屏幕竖直依16:9
        float height = ScreenHelper.getScreenWidth(JiaoChengVideoActivity.this) / 1.7777778f;
        // For example, a 1080 px wide screen gives 1080 / 1.7777778 = 607.5, stored as 607 px.
        videoHeight = (int) height;
        LogUtil.d("进入时播放器高度" + height);
        videoLocation.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
        //锁屏 开关锁
        view_lock_window.setListener(new VideoLockwindowView.HideLockBtnListener() {
            // Called after the lock button auto-hides; the controller is hidden too so the two
            // disappear together.
            @Override
            public void afterLockBtnHide() {
                if (controller != null && controller.isShowing()) {
                    controller.hide();
                }
            }

            // Locking hides the controller and shows the lock button for 3000 ms so the user can
            // still unlock.
            @Override
            public void locked() {
                LogUtil.d("关锁=====================");
                isClosed = false;
                if (controller != null) {
                    controller.hide();
                }
                view_lock_window.showLockbtn(3000);
            }

            // Unlocking sets isClosed back to true and brings the controller back.
            @Override
            public void unLocked() {
                LogUtil.d("开锁=====================");
                isClosed = true;
                view_lock_window.showLockbtn(3000);
                if (controller != null) {
                    controller.show();
                }
            }
        });
        // The directory fragment is attached empty and gets its data from initVideoView through
        // setData after each fetch.
        FragmentManager mFragmentManager = getSupportFragmentManager();
        mTvPlayFragment = JiaoChengVideoFragment.newInstance();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.tv_content_fragment_container, mTvPlayFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }
    /* 弹幕 xml */
    private void initDanmaku() {
        // Sets up the danmaku layer's context and style before any video exists; the view is
        // looked up by id and released in onDestroy.
        mDanmakuView = findViewById(R.id.sv_danmaku);

        mContext = DanmakuContext.create();

        mDanmakuHelper = new DanmakuHelper(mContext);

        // Icon width is converted from 30 dp to pixels for the style helper.
        mIconWidth = ScreenHelper.dip2px(30);

        HashMap<Integer, Integer> mMaxLinesPair = new HashMap<>();
        mMaxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 8);
        // Overlap is allowed for right-to-left scrolling and fixed-top danmaku; this map is passed
        // to setDanmakuStyle.
        HashMap<Integer, Boolean> mOverlappingEnablePair = new HashMap<>();
        mOverlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        mOverlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        /*设置弹幕样式*/
        mDanmakuHelper.setDanmakuStyle(getApplicationContext(), mDanmakuView, mIconWidth, mOverlappingEnablePair);
        // When the danmaku engine is ready it is shown only in landscape with the saved switch on,
        // and hidden otherwise.
        if (mDanmakuView != null) {
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    //是否是横屏
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (isOpen) {
                            //弹幕可见
                            mDanmakuView.show();
                        } else {
                            mDanmakuView.hide();
                        }
                    } else {
                        mDanmakuView.hide();
                    }
                    if (mVideoView.isPlaying()) {
                    }
                    LogUtil.d("弹幕准备好了么");
                    // Starts the danmaku clock at the player's current position, or at 0 when the
                    // position is not positive, so comments line up with the video.
                    mDanmakuView.start(mVideoView.getCurrentPosition() > 0 ? mVideoView.getCurrentPosition() : 0);
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void drawingFinished() {

                }
            });
        }
        // FPS overlay off and drawing cache on are applied after the style setup.
        mDanmakuView.showFPS(false);
        //开启弹幕绘制缓存
        mDanmakuView.enableDanmakuDrawingCache(true);
    }
    /**
     * Runs after each successful fetch, and from getCacheVideo with a locally built model: it
     * fills titles and prices, builds the clarity popup, creates a new BDCloudVideoView, adds it
     * to videoLocation and hands the model to the directory fragment.
     */
    private void initVideoView() {
        btn_login_back.setText(mModel.getSection_content().getTitle());
        // Prices are shown through convertDoubleToString, so 12.50 displays as ￥12.5 and 10.0 as
        // ￥10.
        JC_shikan_text.setText("￥" + convertDoubleToString(mModel.getChapter_content().getTry_look_price()));
        JC_bu_text.setText("￥" + convertDoubleToString(mModel.getChapter_content().getPrice()));
        // The clarity labels are only those whose URL is non-empty, so popup positions index into
        // this list rather than a fixed set.
        final List<String> clarities = setClarityData(mModel.getSection_content().getMedia_list());
        AdapterView.OnItemClickListener clarityClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewClick, int position, long id) {
                if (mVideoView != null) {
                    LogUtil.d("清晰度选择回调" + position);
                    String playurl = "";
                    // Maps the selected label back to its URL; for example with no highest URL the
                    // list is [高清, 标清, 流畅] and position 0 selects high_url.
                    switch (clarities.get(position)) {
                        case "1080":
                            playurl = mModel.getSection_content().getMedia_list().getHighest_url();
                            break;
                        case "高清":
                            playurl = mModel.getSection_content().getMedia_list().getHigh_url();
                            break;
                        case "标清":
                            playurl = mModel.getSection_content().getMedia_list().getMain_url();
                            break;
                        case "流畅":
                            playurl = mModel.getSection_content().getMedia_list().getBase_url();
                            break;
                    }
                    // Picking the clarity already playing does nothing, which avoids a needless
                    // restart.
                    if (playurl.equals(mVideoView.getCurrentPlayingUrl())) {
                        return;
                    }
                    popWindow.setSelector(position);
                    // The position is read before stopPlayback and passed as the initial position
                    // so the new stream resumes where the old one stopped.
                    long currentPosition = mVideoView.getCurrentPosition();
                    mVideoView.stopPlayback();
                    mVideoView.setInitPlayPosition(currentPosition);
                    mVideoView.setVideoPath(playurl);
                    mVideoView.start();
                    mBtnResolution.setText(clarities.get(position));
                }
            }
        };
        /*清晰度有值时,按钮变为可用点击*/
        boolean hasHighest =
                !(mModel.getSection_content().getMedia_list().getHighest_url() == null || mModel.getSection_content().getMedia_list().getHighest_url().length() == 0);
        // hasHighest is true only when the highest URL is non-null and non-empty; the current
        // button text is passed as the initially selected label.
        popWindow = JiaoChengClarityPopWindow.createResolutionListPopWindow(this, clarities, clarityClickListener,
                mBtnResolution.getText().toString(), hasHighest);
        // A new player is created on every load; callers remove the old one from videoLocation
        // before initData runs.
        mVideoView = new BDCloudVideoView(this);
        // Playback always begins at the main_url clarity, whatever other URLs exist.
        mVideoView.setVideoPath(mModel.getSection_content().getMedia_list().getMain_url());
        mVideoView.setMediaController(controller);
        commonvediogestureview.bindVideoViewAndController(mVideoView, controller);
        mVideoView.setVisibility(View.VISIBLE);
        //初始play视图
        videoLocation.addView(mVideoView);
        // onPrepared clears itself after its first call, so only the initial prepare triggers the
        // automatic start.
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnSeekCompleteListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mTvPlayFragment.setData(mModel, mBuId, mJieId);
    }
    /**
     * The two extras are the keys onCreate reads into mBuId and mJieId.
     */
    public static void startInstance(Context context, String buId, String jieId) {
        Intent intent = new Intent(context, JiaoChengVideoActivity.class);
        intent.putExtra("buId", buId);
        intent.putExtra("jieId", jieId);
        context.startActivity(intent);
    }
    //设置横竖屏
    private void setOrientation() {
        // Toggles the requested orientation: landscape becomes portrait, and any other value,
        // including unspecified, becomes landscape.
        int extraOrientation = getRequestedOrientation();
        extraOrientation = extraOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setRequestedOrientation(extraOrientation);
        LogUtil.d("屏幕返回竖屏高度" + videoHeight);
        // Landscape fills the parent; portrait goes back to the 16:9 height computed in
        // initControls.
        videoLocation.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                extraOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ViewGroup.LayoutParams.MATCH_PARENT : videoHeight));

    }
    //横竖屏切换影响控制条中控件
    private void setControllerView() {
        // Must run after setOrientation, since every visibility here is derived from the newly
        // requested orientation: portrait keeps only the back button, landscape shows selection,
        // next, clarity, top bar and frame capture.
        zoom.setBackgroundResource(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? R.drawable.controller_changefullscreen_drawable :
                R.drawable.controller_changefullscreen_drawable2);
        selection.setVisibility(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
        nextVideo.setVisibility(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
        mBtnResolution.setVisibility(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
        back.setVisibility(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
        top_controller.setVisibility(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
        ivCutBitmap.setVisibility(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
        /*竖屏时，不显示锁按钮*/
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            view_lock_window.hideLockbtn();
        } else {
            view_lock_window.showLockbtn();
        }
        //竖屏退出全屏 横屏全屏
        Window window = getWindow();
        // With FLAG_FULLSCREEN as the mask, the portrait value has no bit in that mask, so it
        // clears fullscreen, while landscape sets it.
        window.setFlags(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN : WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }
    /* 控制条显示或隐藏时更新顶部栏和锁按钮 */
    private void setTopController(boolean show) {
        // Top bar and frame capture appear only in landscape while the controller is shown.
        top_controller.setVisibility((getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && show) ?
                View.VISIBLE : View.GONE);
        ivCutBitmap.setVisibility((getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && show) ?
                View.VISIBLE : View.GONE);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            view_lock_window.hideLockbtn();
        } else {
            if (show) {
                view_lock_window.showLockbtn();
            } else {
                // When the controller hides unlocked (isClosed true) the lock button hides with
                // it; when locked it stays for 3000 ms so the user can unlock.
                if (isClosed) {
                    view_lock_window.hideLockbtn();
                } else {
                    view_lock_window.showLockbtn(3000);
                }
            }

        }
    }
    /**
     * Only the low 24 bits are kept, so alpha and sign are dropped; for example 0xFF3366CC gives
     * "#3366CC", and -1 gives "#FFFFFF".
     */
    public static String int2Hex(int i) {
        //取低24位转为16进制颜色字符串
        return String.format("#%06X", 0xFFFFFF & i);
    }
    /**
     * Danmaku resumes only if it is prepared, currently paused and the video is not still loading,
     * keeping the two from drifting apart.
     */
    private void danmakuAndVideoResume() {
        mVideoView.start();
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused() && !mVideoView.isloading()) {
            mDanmakuView.resume();
        }
    }

    /**
     * Labels are added in fixed order from highest to lowest quality; a URL counts as present only
     * when non-null and non-empty, and an all-empty media list yields an empty list.
     */
    private List<String> setClarityData(EduPlayBean.SectionContentBean.MediaListBean model) {
        List<String> data = new ArrayList<>();
        if (model.getHighest_url() != null && !model.getHighest_url().equals("") && model.getHighest_url().length() != 0) {
            data.add("1080");
        }
        if (model.getHigh_url() != null && !model.getHigh_url().equals("") && model.getHigh_url().length() != 0) {
            data.add("高清");
        }
        if (model.getMain_url() != null && !model.getMain_url().equals("") && model.getMain_url().length() != 0) {
            data.add("标清");
        }
        if (model.getBase_url() != null && !model.getBase_url().equals("") && model.getBase_url().length() != 0) {
            data.add("流畅");
        }

        return data;
    }


    /**
     * Shows the payment popup for the given price; priceType "1" is the trial purchase and "2" the
     * whole course, as passed from onClick.
     */
    private void pay(final String priceType, final String price) {
        final JiaoChengPayPopupWindow window = JiaoChengPayPopupWindow.build(this, price);
        window.setPayCallback(new JiaoChengPayPopupWindow.PayPopCallback() {
            @Override
            public void onAliPayClick(int payPrice) {
                window.dismiss();
                channelPay("1", priceType);
            }

            @Override
            public void onWxPayClick(int payPrice) {
                window.dismiss();
                channelPay("2", priceType);
            }
        }).show(getWindow().getDecorView());
    }
    /**
     * Stores price_type in mPrice_type before the request so the PayEvent handler, which gets no
     * price type of its own, knows what was bought.
     */
    private void channelPay(final String pay_type, final String price_type) {
        mPrice_type = price_type;
        LogUtil.d("支付类型：" + pay_type);
        LogUtil.d("支付当前课程id：" + mModel.getSection_content().getTopclass());
        // pay_type "1" returns a PayResult with a result status that is handled here, while "2"
        // returns an OrderInfo4Wx that is handed to the WeChat SDK, whose outcome arrives later as
        // a PayEvent.
        business.getEduPay(this, "0", mModel.getSection_content().getTopclass(), price_type, String.valueOf(pay_type), new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                if (pay_type.equals("1")) {
                    PayResult payResult = (PayResult) obj;
                    LogUtil.d(payResult.toString());
                    String resultInfo = payResult.getResultStatus();
                    // Status "9000" is treated as success, "8000" as pending confirmation, "6001"
                    // as cancelled and anything else as failure, each with its own toast.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        //支付成功
                        ToastHelper.shortshow("支付成功");
                        // A trial purchase just resumes the current player and hides the overlay;
                        // a whole-course purchase reloads the section so the new purchase state is
                        // fetched.
                        if (price_type.equals("1")) {
                            if (mVideoView != null) {
                                mVideoView.start();
                            }
                            rl_asklogin.setVisibility(View.GONE);
                        } else {
                            videoLocation.removeAllViews();
                            initData();
                        }
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        ToastHelper.shortshow("支付结果确认中");
                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        ToastHelper.shortshow("支付已取消");
                    } else {
                        ToastHelper.shortshow("支付失败");
                    }
                } else {
                    // Copies every signed field of the server order into the request unchanged;
                    // transaction gets a timestamp suffix so each request is distinct.
                    PayReq req = new PayReq();
                    final OrderInfo4Wx orderInfo4Wx = (OrderInfo4Wx) obj;
                    req.appId = orderInfo4Wx.getAppid();
                    req.partnerId = orderInfo4Wx.getPartnerid();
                    req.prepayId = orderInfo4Wx.getPrepayid();
                    req.nonceStr = orderInfo4Wx.getNoncestr();
                    req.timeStamp = orderInfo4Wx.getTimestamp();
                    req.packageValue = orderInfo4Wx.getPackage_val();
                    req.sign = orderInfo4Wx.getSign();
                    req.extData = "APP";
                    req.transaction = "jiaocheng_" + System.currentTimeMillis();
                    IWXAPI api = WXAPIFactory.createWXAPI(JiaoChengVideoActivity.this, null);
                    api.registerApp(orderInfo4Wx.getAppid());
                    // Const.payType is set to 4 before sending; PayEvent case 4 in onEvent is
                    // where this payment's result is handled.
                    Const.payType = 4;
                    api.sendReq(req);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long requestId) {
                super.onFailure(error, content, requestId);
                ToastHelper.shortshow(content);
            }
        });
    }
    /* list<list> 判断下一级是否存在 不存在回到开头 */
    private void hasNextJie() {
        // Moves mJieId to the next section of the current part, wrapping to the first one after
        // the last; with a missing or empty list it leaves mJieId unchanged.
        int jiesize = mModel.getChapter_list().size();
        List<EduBuDetailBean.SectionListBean> sections = mModel.getSection_list() == null ? null : mModel.getSection_list().get(mBuId);
        if (sections == null || sections.isEmpty()) return;
        // For example, with 5 sections and the current at index 2, 2 < 4 so the next id is taken;
        // at index 4 it wraps to index 0. An unknown id returns 9999 from getJiePosition, which
        // also wraps to the first.
        if (getJiePosition() < (sections.size() - 1)) {
            mJieId = getNextJieId();
        } else {
            mJieId = sections.get(0).getSection_id();
        }
        LogUtil.d("是否有下一接：" + mJieId);
    }

    /*判断集位置*/
    private int getJiePosition() {
        // Same scan as getIsTryLook but returns the index; 9999 marks an id not found.
        for (int i = 0; i < mModel.getSection_list().get(mBuId).size(); i++) {
            if (mModel.getSection_list().get(mBuId).get(i).getSection_id().equals(mJieId)) {
                return i;
            }
        }
        return 9999;
    }

    private String getNextJieId() {
        for (int i = 0; i < mModel.getSection_list().get(mBuId).size(); i++) {
            if (mModel.getSection_list().get(mBuId).get(i).getSection_id().equals(mJieId)) {
                // Reads index i + 1 without a bounds check; hasNextJie only calls this when the
                // current index is below size - 1.
                return mModel.getSection_list().get(mBuId).get(i + 1).getSection_id();
            }
        }
        return null;
    }
    //选集页点击后 视频切换下一集
    public void playSelectJie(String jieId) {
        // Used by the selection view; the old player is stopped and removed before initData builds
        // a new one.
        mJieId = jieId;
        mVideoView.stopPlayback();
        videoLocation.removeAllViews();
        initData();
    }
    /* 缓存视频下载路径进行播放 */
    private void getCacheVideo() {
        // Plays a completed download of the current part and section when its saved file still
        // exists; otherwise nothing happens and the loading view stays hidden.
        DownloadInfo downloadinfos = downloadManager.getCurDownloadCompletedinfo(mBuId, mJieId);
        if (downloadinfos != null && !TextUtils.isEmpty(downloadinfos.getFileSavePath())) {
            File file = new File(downloadinfos.getFileSavePath());
            if (file.isFile() && file.exists()) {
                String url3 = downloadinfos.getFileSavePath();
                // Builds a minimal model with empty texts, zero prices and the file path as
                // main_url so initVideoView can run without server data; section_list is not set,
                // so trial gating is not applied here.
                mModel = new EduPlayBean();
                mModel.setSection_content(new EduPlayBean.SectionContentBean());
                mModel.getSection_content().setMedia_list(new EduPlayBean.SectionContentBean.MediaListBean());
                mModel.setChapter_content(new EduPlayBean.ChapterContentBean());
                mModel.setChapter_list(new ArrayList<EduPlayBean.ChapterListBean>());
                mModel.getSection_content().setTitle(downloadinfos.getAudioTitle());
                mModel.getChapter_content().setTry_look_text("");
                mModel.getChapter_content().setBuy_text("");
                mModel.getChapter_content().setTry_look_price(0);
                mModel.getChapter_content().setPrice(0);
                mModel.getSection_content().getMedia_list().setMain_url(url3);
                // initVideoView already sets main_url as the path; the path, fullscreen click and
                // controller are then set again on the new player.
                initVideoView();
                mVideoView.setVisibility(View.VISIBLE);
                mVideoView.setVideoPath(url3);
                controller.findViewById(R.id.mediacontroller_changefullscreen).setOnClickListener(this);
                mVideoView.setMediaController(controller);
            }
        }
    }
    private void hideLoading() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
    }
    @Override
    protected void onDestroy() {
        // Cleanup stops the trial timer by clearing tryThread and dropping pending checks, stops
        // playback and releases the danmaku engine, after unregistering from EventBus.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        viewCache.onDestory();
        tryThread = null;
        handler.removeMessages(1);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        /*尝试在退出时让弹幕及视频回收内存*/
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public FrameLayout getCloseView() {
        return frameclose;
    }

    @Override
    public void onClick(View v) {
        // Purchase clicks require login; next-section, fullscreen and frame capture act on the
        // current player.
        switch (v.getId()) {
            case R.id.btn_back://标题栏返回
                onBackPressed();
                break;
            case R.id.JC_bu_price://部课程支付
                // Without a login this opens LoginActivity without request code 10010, so
                // returning from it does not trigger the reload in onActivityResult.
                XLUser xlUser2 = SpCache.getUserInfo();
                if (TextUtils.isEmpty(xlUser2.getGuid()) || TextUtils.isEmpty(xlUser2.getUid())) {
                    LoginActivity.startInstance(this);
                } else {
                    // Whole-course purchase uses price type "2" and the formatted chapter price.
                    pay("2", String.valueOf(convertDoubleToString(mModel.getChapter_content().getPrice())));
                }
                break;
            case R.id.JC_shikan_price://试看支付
                XLUser xlUser3 = SpCache.getUserInfo();
                if (TextUtils.isEmpty(xlUser3.getGuid()) || TextUtils.isEmpty(xlUser3.getUid())) {
                    LoginActivity.startInstance(this);
                } else {
                    pay("1", String.valueOf(convertDoubleToString(mModel.getChapter_content().getTry_look_price())));
                }
                break;

            case R.id.mediacontroller_play_next://下一集
                // hasNextJie must run first so initData loads the new section id; the old player
                // is then stopped and removed before the reload.
                hasNextJie();
                mVideoView.stopPlayback();
                videoLocation.removeAllViews();
                initData();
                break;
            case R.id.btn_choice_vediojuji://选集按钮
                viewSelect.show();
                break;
            case R.id.btn_resolution://清晰度按钮
                popWindow.showPopupWindow(this, rootview, mBtnResolution);
                break;
            // The fullscreen button and the title-bar back button both toggle orientation, then
            // refresh the controller views for the new orientation.
            case R.id.mediacontroller_changefullscreen://双重缩放按钮 和顶部返回
            case R.id.btn_login_back:
                setOrientation();
                setControllerView();
                break;
            case R.id.ivCutBitmap: {
                // Captures the current frame from the player and opens the share view full-screen
                // with it.
                viewFrameShare.setBitmap(mVideoView.getBitmap());
                viewFrameShare.setFullScreen();
                break;
            }
            default:
                break;
        }
    }
    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // Pausing then starting right after a seek leaves the player playing, whatever its state
        // was before the seek.
        LogUtil.d("快进完成回调");
        mVideoView.pause();
        mVideoView.start();
    }
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // At the end of a section playback advances to the next one, wrapping to the first section
        // of the part after the last.
        LogUtil.d("视频播放完成");
        hasNextJie();
        mVideoView.stopPlayback();
        videoLocation.removeAllViews();
        initData();
    }
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // The render surface is reset and true is returned to report the error as handled.
        mVideoView.reSetRender();
        return true;
    }
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }
    //控制条显示
    @Override
    public void onShown() {
        // Refreshes the top bar and lock button for the shown state.
        LogUtil.d("onShown=====================");
        //是否全屏  是否禁屏 显示锁状态
        setTopController(true);
    }
    //控制条隐藏
    @Override
    public void onHidden() {
        LogUtil.d("onHidden=====================");
        // Hiding the controller also closes the clarity popup so it is not left floating over the
        // video.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        setTopController(false);
    }

    //播放暂停按钮点击
    @Override
    public void onPlayPauseClicked(boolean currentplaying) {
        // Play/pause from the controller only logs; playback state is changed by the controller
        // itself.
        LogUtil.d("onPlayPauseClicked=====================");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        LogUtil.d("onPointerCaptureChanged=====================");
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Auto-start happens only while the trial is still allowed; after the listener is cleared,
        // later prepares from clarity switches rely on their own start call.
        if (isTrylook) mVideoView.start();
        mVideoView.setOnPreparedListener(null);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the cache view, which is torn down in onDestroy.
        viewCache.onResume();
    }

    /**
     * Delivered on the main thread; toggles the cache view between its cached and not-cached list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JiaoChengCacheViewEvent event) {
        //显示缓存列表
        viewCache.showAsCache(event.isCache());
    }

    /**
     * Sent by the directory when another part or section is chosen; the ids are converted to
     * strings before the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EduFAEvent event) {
        LogUtil.d("目录回调到了视频activity" + event.getBuId() + "/" + event.getJieId());
        // Ids are replaced before the old player is removed and stopped, then initData fetches the
        // new section.
        mBuId = String.valueOf(event.getBuId());
        mJieId = String.valueOf(event.getJieId());
        videoLocation.removeAllViews();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        initData();
    }

    /**
     * Only payType 4, the value set in channelPay before sending the WeChat request, is handled;
     * failures are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        switch (event.payType) {
            case 4://微信支付
                if (event.isSuccess) {
                    LogUtil.d("微信支付成功");
                    // Uses the price type saved by channelPay: "1" resumes and hides the overlay,
                    // anything else including null reloads the section.
                    if (mPrice_type != null && mPrice_type.equals("1")) {
                        if (mVideoView != null) {
                            mVideoView.start();
                        }
                        rl_asklogin.setVisibility(View.GONE);
                    } else {
                        videoLocation.removeAllViews();
                        initData();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back first closes the selection view, then leaves landscape, and only finishes the activity
     * from portrait.
     */
    @Override
    public void onBackPressed() {
        //如果是选集页可见 隐藏
        if (viewSelect.getVisibility() == View.VISIBLE) {
            viewSelect.setVisibility(View.GONE);
            return;
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setOrientation();
            setControllerView();
        } else {
            finish();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in initTryLook; the section reloads only if the user
        // actually logged in.
        if (requestCode == 10010) {
            LogUtil.d("activity回调");
            XLUser xlUser = SpCache.getUserInfo();
            if (!(TextUtils.isEmpty(xlUser.getGuid()) || TextUtils.isEmpty(xlUser.getUid()))) {
                if (mVideoView != null) {
                    mVideoView.stopPlayback();
                }
                videoLocation.removeAllViews();
                initData();
            }
        }
    }
    /**
     * Going through String.valueOf avoids the long binary expansion a double gives BigDecimal
     * directly, and toPlainString avoids exponent output after stripping zeros; for example 10.0
     * becomes "10" rather than "1E+1", and 12.50 becomes "12.5".
     */
    private String convertDoubleToString(double d) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(d));
        bigDecimal = bigDecimal.stripTrailingZeros();
        return bigDecimal.toPlainString();
    }

}
