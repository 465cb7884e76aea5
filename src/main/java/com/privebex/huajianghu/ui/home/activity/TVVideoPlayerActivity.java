/*
 * Plays one episode of a series and keeps the on-screen controls, danmaku overlay, orientation and
 * prompts in step with that playback. The entry points are the startInstance overloads and the ids
 * they put in the intent. getJdateInJD tears down the current player, requests the episode detail
 * JSON and hosts a TVJDVedioFragment with it. The episode comes back through onGetCurrentJOver,
 * which either plays a completed download through doChekAndLoadLocal's helpers or picks a remote
 * URL in loadCurrentUrl, falling back to a token-based lookup and then to a server lookup by file
 * id. Before setUri hands a remote URL to the BDCloudVideoView, setUriAndDanmaku fetches the
 * danmaku list; the one-shot onPreparedListener then seeks, starts playback and starts the danmaku
 * overlay. Shared fields carry state between these steps and the callbacks: mToPlayVedio,
 * localvedio, mXlJD, hasAskWifi, isPortraitFullScreen and deadTime. A guest on restricted content
 * gets 60 seconds of playback, enforced by tryViewOver.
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
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import android.widget.Toast;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.model.AiQiYiUrl;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.TokenInfo;
import com.privebex.huajianghu.model.VedioJsonInfo;
import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.receiver.event.NetChangeEvent;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.CommonVedioGestureView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.CenterLayout;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.MediaController;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.ResolutionListPopWindow;
import com.privebex.huajianghu.ui.discover.controller.MusicController;
import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService4Book;
import com.privebex.huajianghu.ui.home.event.ShowCacheViewEvent;
import com.privebex.huajianghu.ui.home.view.CommonPaytipView;
import com.privebex.huajianghu.ui.home.view.CommonWifitipView;
import com.privebex.huajianghu.ui.home.view.CustomVedioLoadingView;
import com.privebex.huajianghu.ui.home.view.VideoCacheView;
import com.privebex.huajianghu.ui.home.view.VideoDanmuColorSelector;
import com.privebex.huajianghu.ui.home.view.VideoFrameShareView;
import com.privebex.huajianghu.ui.home.view.VideoLockwindowView;
import com.privebex.huajianghu.ui.home.view.VideoResolutionView;
import com.privebex.huajianghu.ui.home.view.VideoSelectView;
import com.privebex.huajianghu.ui.my.event.PayEvent;
import com.privebex.huajianghu.utils.BatteryAndTimeView;
import com.privebex.huajianghu.utils.DanmakuHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.JJPHelper;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.utils.OrientationBusiness4ZP;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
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
 * Implements the player, controller, fragment, frame-share and colour-picker listener interfaces,
 * so this one object receives all of those callbacks and can update the same fields from each of
 * them.
 */
public class TVVideoPlayerActivity extends BaseActivity implements View.OnClickListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, LoadFragmentOverListener,
        TVJDVedioFragment.GetCurrentJOverListener, IMediaPlayer.OnCompletionListener, MediaController.OnHiddenListener,
        MediaController.OnShownListener, MediaController.PlayPaseListener, CommonBottomSendView.CloseInputInterface,
        VideoFrameShareView.VideoFrameShareCallback, VideoDanmuColorSelector.IColorSelectListener {

    /**
     * Replaced by a new instance in initVedioView each time getJdateInJD rebuilds the player.
     * Listeners are attached to the new instance there, so any reference to an older view stops
     * receiving callbacks.
     */
    private BDCloudVideoView mVideoView;
    /**
     * Page-level loading indicator, shown while the detail request runs and hidden when the
     * fragment reports in onLoadFragmentOver.
     */
    private CustomLoadingView mLoadingView;
    /**
     * Series data delivered by onGetCurrentJOver and null before that. The trial check, the pay
     * gate in loadCurrentUrl and the title all read it.
     */
    private XLJD mXlJD;
    /**
     * Loading indicator drawn over the player. The play button, the portrait fullscreen switch and
     * the landscape switch read its isShowing() state and skip loadCurrentUrl while a load is
     * already visibly in progress.
     */
    private CustomVedioLoadingView mvedioLoadingView;
    /**
     * The episode being played. getJdateInJD, doNoNetwork and doLoadFail reset it to null, and
     * every asynchronous URL callback returns early on null, so a late response for an abandoned
     * load is dropped.
     */
    private XLVedio mToPlayVedio;
    /**
     * Video position in milliseconds captured when the danmaku input opens. It is later sent to
     * the server as that danmaku's time.
     */
    private long anime_time;
    /**
     * Set false in onCreate and true in onDestroy. Network callbacks check it before touching
     * views.
     */
    private boolean isdestory;
    /**
     * Wall-clock millisecond stamp set each time getJdateInJD discards the current player.
     */
    private long deadTime;
    /**
     * Container of the video view. Its height is screen width divided by defaultVedioAspectRatio
     * when inline in portrait, and MATCH_PARENT in fullscreen modes.
     */
    private CenterLayout group;
    private HomeBusiness homeBusiness;
    private IDanmakuView mDanmakuView;

    /**
     * Whether the danmaku overlay is switched on. It is restored from SpCache in onCreate, toggled
     * by the two open/close buttons and written back in onDestroy.
     */
    private boolean isOpen;
    private DownloadManager downloadManager;
    /**
     * Completed-download record for the current episode, or null. While it is non-null the local
     * file is being played, and the mobile-data checks in onSeekComplete, onPlayPauseClicked and
     * the NetChangeEvent handler are skipped.
     */
    private DownloadInfo localvedio;
    private Button mBtnChoiceVediojuji;
    private ImageView iv_barrage_send;
    private ImageView iv_barrage_openorclose;
    private Dialog mCommentEditDialog;
    /**
     * True between onPause and onResume. While it is set, the inline portrait transitions skip
     * view_lock_window.hideLockbtn(true).
     */
    private boolean ispaused;
    private FrameLayout frameclose;
    private LinearLayout lltopbg;
    private ShareGroupView shareGroupView;

    /**
     * 30 dp converted to pixels in onCreate and passed to the danmaku style setup as the icon
     * width.
     */
    private int mIconWidth;
    private DanmakuHelper mDanmakuHelper;
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    /**
     * True while a portrait-shaped video fills the screen in portrait orientation. Layout, danmaku
     * and control-visibility branches treat this state like landscape fullscreen.
     */
    private boolean isPortraitFullScreen;
    private VideoSelectView viewSelect;
    private VideoDanmuColorSelector viewDanmuColorSelect;

    private VideoLockwindowView view_lock_window;
    private View ll_logintips;
    private TextView tv_login;
    private View parentView;
    private TextView btn_back;
    private TextView btn_login_back;
    private RelativeLayout root_layout;
    /**
     * Whether danmaku controls may be shown. It is set true in onGetCurrentJOver and cleared
     * whenever playback goes ahead without a danmaku list, so the visibility code in onShown and
     * onHidden leaves those controls alone.
     */
    private boolean danmakuUseful;
    private TextView tv_resolution;
    private Button btn_tryviewlogin;
    private RelativeLayout rl_asklogin;
    private ImageView iv_barrage_sendPortrait;
    private ImageView iv_barrage_openorclosePortrait;
    private ImageView ivCutBitmap;
    private View rootview;
    private ImageView ivCutBitmapPortrait;
    private ImageView iv_danmu_color;
    private ImageView iv_danmu_colorPortrait;
    private VideoResolutionView viewResolution;
    private ImageView iv_waterhjh1;
    private TextView tv_choice_vediojuji;
    /**
     * Set once the user accepts the mobile-data prompt and never reset. After that, none of the
     * prompt paths ask again for the life of this activity.
     */
    private boolean hasAskWifi;
    /**
     * Landscape resolution popup, built only by initResolutionBtn when the episode offers more
     * than one resolution, so it stays null otherwise.
     */
    private ResolutionListPopWindow popWindow;
    private CommonWifitipView rl_network_status;
    private VideoCacheView viewCache;
    private CommonPaytipView commonPaytipView;
    private VideoFrameShareView viewFrameShare;
    private CommonVedioGestureView commonvediogestureview;
    private ImageView iv_play_cover;
    private ImageView iv_play_play;
    /**
     * Set to 16/9 in initViews. The inline portrait height is the screen width divided by it; for
     * example, a width of 1080 gives (int)(1080 / 1.777…) = 607 pixels.
     */
    private float defaultVedioAspectRatio;
    private ImageView iv_waterhjh2;
    private Button mBtnResolution;
    private OrientationBusiness4ZP mOrientationBusiness;
    /**
     * Mirrors the lock state reported by view_lock_window. It is passed to the orientation helper
     * on resume, and while it is true a back press only flashes the lock button.
     */
    private boolean lockedFullScreen;
    private BatteryAndTimeView batteryAndTimeView;
    private TextView tv_title;
    /**
     * Set when onResume paused the music service. onDestroy resumes playback only when this flag
     * is set.
     */
    private boolean hasPauseMusic;
    /**
     * Fragment from the latest successful detail load. The next-episode button and onCompletion
     * call playnextJD on it.
     */
    private Fragment mTvPlayFragment;
    /**
     * Decoded video width divided by height, set in onPrepared. It stays 0 until then, and
     * setVideoViewLayout does nothing while it is 0.
     */
    protected float mVideoAspectRatio;
    /**
     * Same role as hasPauseMusic, for the book audio service.
     */
    private boolean hasPauseMusic4book;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch handling is left to the default. Gestures over the player go to
        // commonvediogestureview, which initViews binds to root_layout.
        return super.onTouchEvent(event);
    }

    public static void startInstance(Context context, String jd_Request_ID) {
        // Episode id null, start position 0, not from push, not from an ad. With a null episode id
        // onCreate goes through getJDdata.
        startInstance(context, jd_Request_ID, null, 0, false, false);
    }

    public static void startInstance(Context context, String jd_Request_ID,
                                     String j_Request_ID) {
        startInstance(context, jd_Request_ID, j_Request_ID, 0, false, false);
    }

    public static void startInstance(Context context, String jd_Request_ID,
                                     String j_Request_ID, long vedioPostion) {
        startInstance(context, jd_Request_ID, j_Request_ID, vedioPostion, false, false);
    }

    public static void startInstance(Context context, String jd_Request_ID,
                                     String j_Request_ID, long vedioPostion, boolean isfromjpush) {
        startInstance(context, jd_Request_ID, j_Request_ID, vedioPostion, isfromjpush, false);
    }

    public static void startInstance(Context context, String jd_Request_ID,
                                     String j_Request_ID, long vedioPostion, boolean isfromjpush, boolean isfromad) {
        // Every overload ends here and always writes a position extra, so onCreate reads 0 for
        // these launches rather than its -1 default, and hasGetLastPostiion becomes true.
        Intent it = new Intent(context, TVVideoPlayerActivity.class);
        it.putExtra("currentJDid", jd_Request_ID);
        it.putExtra("currentJid", j_Request_ID);
        it.putExtra("curvedioposition", vedioPostion);
        it.putExtra("isfromjpush", isfromjpush);
        it.putExtra("isfromad", isfromad);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This if/else sets the flags again, replacing the earlier value. Push launches add
        // FLAG_ACTIVITY_NEW_TASK, which the platform needs when the Context is not an Activity;
        // other launches keep only FLAG_ACTIVITY_CLEAR_TOP.
        if (isfromjpush)
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        else
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(it);
    }

    /**
     * Static, so it is shared by every instance of this activity. It holds the position in
     * milliseconds to seek to on the next prepare. It is filled from the intent or by stopVideo,
     * zeroed by setUri unless hasGetLastPostiion is set, zeroed after onPrepared uses it, and
     * saved to history in onPause.
     */
    private static long mVedioplayingStarttime;
    /**
     * Looked up from the layout inside setUri, so it is null until the first URL is set. Callers
     * outside that path check it for null.
     */
    private MediaController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires window features to be requested before content is set, so this has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is visible, not only while video is
        // playing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        parentView = LayoutInflater.from(this).inflate(
                R.layout.activity_tv_videoplayer, null);
        setContentView(parentView);
        rootview = findViewById(R.id.root);
        // 2 * 1024 * 1024 = 2,097,152 bytes of memory cache. ImageLoader is initialised on every
        // create, and onDestroy clears its memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                TVVideoPlayerActivity.this).memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13).build();
        ImageLoader.getInstance().init(config);
        frameclose = (FrameLayout) findViewById(R.id.frame_close);
        mIconWidth = ScreenHelper.dip2px(30);

        homeBusiness = new HomeBusiness();
        isdestory = false;
        isOpen = SpCache.getisOpen();
        downloadManager = DownloadService.getDownloadManager(this);
        // Has to run before the intent is read: getJdateInJD touches mVideoView, group and the
        // prompt views, and the orientation calls below use mOrientationBusiness. initViews
        // creates all of them.
        initViews();
        Intent intent = getIntent();
        String jd_ID = intent.getStringExtra("currentJDid");
        String j_ID = intent.getStringExtra("currentJid");
        // -1 means no position was passed. Any other value, including 0, sets hasGetLastPostiion
        // so the first setUri keeps this value instead of zeroing it.
        mVedioplayingStarttime = intent.getLongExtra("curvedioposition", -1);
        if (mVedioplayingStarttime != -1) {
            hasGetLastPostiion = true;
        }
        // Both ids load a specific episode. A series id alone loads with an empty episode id. With
        // no series id nothing is requested and the screen stays on its initial cover.
        if (jd_ID != null && j_ID != null) {
            getJdateInJD(jd_ID, j_ID);
        } else if (jd_ID != null) {
            getJDdata(jd_ID);
        }
        //打开横竖屏监听
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // The listener started here is stopped when a portrait video forces portrait orientation,
        // and again in onDestroy.
        mOrientationBusiness.startListener();
        initShareGroupView();

        // Registered for NetChangeEvent, ShowCacheViewEvent and PayEvent, all delivered on the
        // main thread. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initShareGroupView() {
        // Built once per activity. onConfigurationChanged dismisses it when the screen turns to
        // landscape.
        shareGroupView = new ShareGroupView(this, null);
    }

    /**
     * Starts loading the requested episode. It resets the prompts, discards the current player
     * unless the same downloaded file is already loaded, then requests the detail JSON or, when
     * offline, shows the failure fragment and tries the local file.
     */
    public void getJdateInJD(final String jd_Request_ID, final String j_Request_ID) {
        rl_network_status.setVisibility(View.GONE);
        commonPaytipView.hide();
        mToPlayVedio = null;
        // When the local record already matches both ids, its file is already in the player, so
        // playback continues untouched and only the detail data is refreshed.
        if (localvedio != null) {
            if (!localvedio.getmJDid().equals(jd_Request_ID)
                    || !localvedio.getmJid().equals(j_Request_ID)) {
                localvedio = null;
                // Stamped before the old player stops. Danmaku responses to requests started
                // before this moment are then ignored in getBarrageMessage.
                deadTime = System.currentTimeMillis();
                mVideoView.stopPlayback();
                // The group holds only the video view, so clearing it and calling initVedioView
                // swaps in a fresh player. The fresh player gets the listeners again and a
                // re-armed onPreparedListener.
                group.removeAllViews();
                Log.d("main", "移除全部UI22");
                initVedioView();
                closeVedioLoadingView(null);
                // The cover and play button stay visible until onPrepared hides them.
                iv_play_cover.setVisibility(View.VISIBLE);
                iv_play_play.setVisibility(View.VISIBLE);
            }
        } else {
            deadTime = System.currentTimeMillis();
            mVideoView.stopPlayback();
            Log.d("main", "移除全部UI33");
            group.removeAllViews();
            initVedioView();
            closeVedioLoadingView(null);
            iv_play_cover.setVisibility(View.VISIBLE);
            iv_play_play.setVisibility(View.VISIBLE);
        }
        // Offline: the failure fragment replaces the detail fragment, and doChekAndLoadLocal can
        // still start a downloaded copy.
        if (!NetUtils.isConnected(this)) {
            doNoNetwork(jd_Request_ID, j_Request_ID);
            return;
        } else {
            mLoadingView.show();
        }
        homeBusiness.getAnimeDetailInfo(jd_Request_ID, j_Request_ID, new ResponseHandler() {

            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                // Results that arrive after onDestroy are dropped before any fragment transaction.
                if (isdestory)
                    return;
                String JJDetails = (String) obj;
                // An empty body is handled like a request failure.
                if (TextUtils.isEmpty(JJDetails)) {
                    doLoadFail(jd_Request_ID, j_Request_ID);
                } else {
                    try {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        // The fragment receives the raw JSON. The rest of the load continues in
                        // the callbacks this activity implements, onLoadFragmentOver and
                        // onGetCurrentJOver.
                        mTvPlayFragment = TVJDVedioFragment.newInstance(JJDetails, jd_Request_ID, j_Request_ID);
                        // The same JSON is decoded here, with download state, so the episode
                        // picker and the cache panel have their data.
                        VedioJsonInfo vedioJsonInfo = new HomeBusiness().decodeVedioJsonInfo(JJDetails, DownloadService.getDownloadManager(TVVideoPlayerActivity.this));
                        viewSelect.setData(vedioJsonInfo);
                        viewCache.setData(vedioJsonInfo);
                        FragmentTransaction fragmentTransaction = fragmentManager
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.tv_content_fragment_container, mTvPlayFragment);
                        // This callback can run after the activity saved its state, where commit()
                        // would throw IllegalStateException. commitAllowingStateLoss skips that
                        // check.
                        fragmentTransaction.commitAllowingStateLoss();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long requestCode) {
                super.onFailure(error, content, requestCode);
                if (isdestory)
                    return;
                doLoadFail(jd_Request_ID, j_Request_ID);
            }
        });
    }

    /**
     * Shows the failure fragment with its flag set to false, then falls back to any completed
     * download of the episode.
     */
    private void doNoNetwork(String jd_Request_ID, String j_Request_ID) {
        try {
            mToPlayVedio = null;
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment mLoadingFailedFragment = TVVideoLoadingFailedFragment.newInstance(jd_Request_ID, j_Request_ID, false);
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.tv_content_fragment_container, mLoadingFailedFragment);
            fragmentTransaction.commitAllowingStateLoss();
            doChekAndLoadLocal(jd_Request_ID, j_Request_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the offline path, but the failure fragment gets true. Both the empty-response case
     * and the request-failure case come here.
     */
    public void doLoadFail(String jd_Request_ID, String j_Request_ID) {
        try {
            mToPlayVedio = null;
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment mLoadingFailedFragment = TVVideoLoadingFailedFragment.newInstance(jd_Request_ID, j_Request_ID, true);
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.tv_content_fragment_container, mLoadingFailedFragment);
            fragmentTransaction.commitAllowingStateLoss();
            doChekAndLoadLocal(jd_Request_ID, j_Request_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a completed download of the requested episode when one exists. Because the offline and
     * failure paths call this without episode data, it passes hasDanmaku false, and a missing file
     * removes the record without reloading.
     */
    private void doChekAndLoadLocal(String jd_Request_ID, String j_Request_ID) {
        try {
            // A matching record means getJdateInJD left the existing local playback in place, so
            // there is nothing to start.
            if (localvedio != null) {
                if (localvedio.getmJDid().equals(jd_Request_ID)
                        && localvedio.getmJid().equals(j_Request_ID))
                    return;
                else {
                    localvedio = null;
                }
            }
            if (localvedio == null)
                try {
                    // Lookup errors are treated the same as having no download.
                    localvedio = downloadManager.getCurDownloadCompletedinfo(
                            jd_Request_ID, j_Request_ID);
                } catch (Exception e) {
                    localvedio = null;
                }

            if (localvedio != null) {
                if (!TextUtils.isEmpty(localvedio.getFileSavePath())) {
                    File curFile = new File(localvedio.getFileSavePath());
                    // The path must name an existing regular file. A directory or a missing file
                    // counts as invalid.
                    if (curFile.isFile() && curFile.exists()) {
                        String curPath = localvedio.getFileSavePath();
                        // Orientation follows the portrait flag stored with the download, because
                        // mToPlayVedio is null on this path.
                        autoSetOritation(localvedio.ismPortraitVideo());
                        // hasDanmaku false makes setUriAndDanmaku hide the danmaku controls and
                        // call setUri directly, with no network request.
                        setUriAndDanmaku(curPath, localvedio, false);
                        String subTitleTemp = localvedio.getmJsubtitle();
                        // An empty subtitle or the literal text "null" is replaced by the episode
                        // number; for example, episode 3 gives "第3集".
                        if (TextUtils.isEmpty(subTitleTemp) || "null".equalsIgnoreCase(subTitleTemp)) {
                            subTitleTemp = "第" + localvedio.getmJnum()
                                    + "集";
                        }
                        // The title is built as series name, subtitle and episode name, separated
                        // by spaces.
                        tv_title.setText(localvedio.getmJDname() + " " + subTitleTemp
                                + " " + localvedio.getmJname());
                    } else {
                        //文件无效，删除下载信息
                        removeLocalvedioDownload(false);
                    }
                } else {
                    //文件无效，删除下载信息
                    removeLocalvedioDownload(false);
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the orientation mode from the video's shape. In landscape, a portrait video forces
     * portrait fullscreen, and a landscape video changes nothing. In portrait fullscreen, a
     * landscape video leaves fullscreen and hands rotation back to the sensor. In inline portrait,
     * a landscape video re-enables the sensor, and a portrait video locks portrait.
     */
    private void autoSetOritation(boolean isPortraitVideo) {
        if (viewResolution != null)
            viewResolution.setVisibility(View.GONE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isPortraitVideo) {
                // The forced portrait is held by stopping the orientation listener, so device
                // rotation cannot flip it back.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//屏幕竖立
                mOrientationBusiness.stopListener();
                // MATCH_PARENT in both directions makes the player container fill the screen for
                // portrait fullscreen.
                group.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                isPortraitFullScreen = true;

                //设置水印
                iv_waterhjh1.setImageResource(R.drawable.waterhjh1);
                iv_waterhjh2.setImageResource(R.drawable.waterhjh2);
                btn_back.setVisibility(View.VISIBLE);
                // The gesture view maps swipes against the player size, so it gets the full screen
                // size here.
                int windowwidth = ScreenHelper.getScreenWidth(this);
                int windowhigth = ScreenHelper.getScreenHeight(this);
                if (commonvediogestureview != null)
                    commonvediogestureview.changePlayerWH(windowwidth, windowhigth);

                viewFrameShare.setFullScreen();
                if (viewSelect != null) {
                    viewSelect.setVisibility(View.GONE);
                    viewCache.setVisibility(View.GONE);
                }
                if (viewDanmuColorSelect != null) {
                    viewDanmuColorSelect.setVisibility(View.GONE);
                }
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isPortraitFullScreen) {
                if (!isPortraitVideo) {
                    isPortraitFullScreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mOrientationBusiness.resumeListener(lockedFullScreen);
                    // Leaving portrait fullscreen for a landscape video is done by the orientation
                    // helper's toggle, after the sensor is re-enabled.
                    mOrientationBusiness.toggleFullScreen();
                }
            } else {
                if (!isPortraitVideo) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mOrientationBusiness.resumeListener(lockedFullScreen);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//屏幕竖立
                    mOrientationBusiness.stopListener();
                }
            }
        }
    }

    /**
     * One-shot marker consumed by the next setUri. When it is set, the pending position survives
     * for onPrepared to seek to; when it is clear, the position is zeroed so a new episode starts
     * from the beginning.
     */
    private boolean hasGetLastPostiion = false;
    private ImageButton mBtnNextJD;

    /**
     * Hands a URL to the player and wires the controller. On mobile data, for a remote URL the
     * user has not yet approved, it first shows the prompt and does the same wiring only after
     * confirmation.
     */
    private void setUri(final String uri, DownloadInfo localvediodowninfo) {
        // A null download record means a remote stream. The prompt appears only while connected,
        // off Wi-Fi and not yet approved.
        if (localvediodowninfo == null && NetUtils.isConnected(this) && !NetUtils.isWifi(this) && !hasAskWifi) {
            // The loading view is hidden so the prompt is not covered; confirming shows it again.
            mvedioLoadingView.hide();
            rl_network_status.show(new CommonWifitipView.SureGoListener() {

                @Override
                public void onSureClicked() {
                    hasAskWifi = true;
                    mvedioLoadingView.show();
                    // Nothing loads until the user confirms; the back choice leaves the screen
                    // through onBackPressed.
                    mVideoView.setVideoPath(uri);
                    controller = (MediaController) findViewById(R.id.mediacontrollerasa);
                    controller.setPlayPaseLister(TVVideoPlayerActivity.this);
                    controller.setOnShownListener(TVVideoPlayerActivity.this);
                    controller.setOnHiddenListener(TVVideoPlayerActivity.this);
                    mVideoView.setVisibility(View.VISIBLE);

                    mBtnNextJD = (ImageButton) controller.findViewById(R.id.mediacontroller_play_next);
                    mBtnNextJD.setOnClickListener(TVVideoPlayerActivity.this);

                    initResolutionBtn(uri);

                    initBtnChoiceVediojuji();
                    controller.findViewById(R.id.mediacontroller_changefullscreen).setOnClickListener(TVVideoPlayerActivity.this);
                    mVideoView.setMediaController(controller);
                    // Same position rule as the direct path below, applied only when the user
                    // confirms.
                    if (hasGetLastPostiion) {
                        hasGetLastPostiion = false;
                    } else {
                        mVedioplayingStarttime = 0;
                    }
                    mvedioLoadingView.setTips("视频加载中...");

                    if (mToPlayVedio != null) {
                        if (mToPlayVedio.getVedioInfo().getIs_special_media().equals("1")) {
                            ToastHelper.shortshow("当前视频为纯净版。");
                        }
                    }
                    commonvediogestureview.bindVideoViewAndController(mVideoView, controller);
                }

                @Override
                public void onbackClicked() {
                    onBackPressed();
                }
            });
            return;
        }

        // Playback itself starts in onPreparedListener once the player reports it is prepared.
        mVideoView.setVideoPath(uri);
        if (localvediodowninfo != null) {
            // A local file is marked as watched in the download manager as soon as it is handed to
            // the player.
            downloadManager.setHasSee(localvediodowninfo);
        }
        // The controller comes from the activity layout, not from the video view, so it survives
        // initVedioView replacing the player.
        controller = (MediaController) findViewById(R.id.mediacontrollerasa);
        controller.setPlayPaseLister(this);
        controller.setOnShownListener(this);
        controller.setOnHiddenListener(this);
        mVideoView.setVisibility(View.VISIBLE);

        mBtnNextJD = (ImageButton) controller.findViewById(R.id.mediacontroller_play_next);
        mBtnNextJD.setOnClickListener(this);

        if (hasGetLastPostiion) {
            hasGetLastPostiion = false;
        } else {
            mVedioplayingStarttime = 0;
        }

        initBtnChoiceVediojuji();

        // A local file has a single fixed stream. Both resolution controls are disabled and
        // labelled 标清, and because later visibility code checks isEnabled, they stay hidden.
        if (localvediodowninfo != null) {
            mBtnResolution = (Button) controller.findViewById(R.id.btn_resolution);
            mBtnResolution.setVisibility(View.GONE);
            mBtnResolution.setOnClickListener(this);
            mBtnResolution.setEnabled(false);
            mBtnResolution.setText("标清");

            tv_resolution = (TextView) findViewById(R.id.tv_resolution);
            tv_resolution.setVisibility(View.GONE);
            tv_resolution.setOnClickListener(this);
            tv_resolution.setEnabled(false);
            tv_resolution.setText("标清");
        } else {
            mvedioLoadingView.setTips("视频加载中...");
            // Labels and builds the resolution choices for the remote stream just set.
            initResolutionBtn(uri);

            if (mToPlayVedio != null) {
                if (mToPlayVedio.getVedioInfo().getIs_special_media().equals("1")) {
                    ToastHelper.shortshow("当前视频为纯净版。");
                }
            }
        }
        controller.findViewById(R.id.mediacontroller_changefullscreen).setOnClickListener(this);
        // Attached after its buttons are wired, so the player drives a controller whose click
        // handlers are already set.
        mVideoView.setMediaController(controller);
        commonvediogestureview.bindVideoViewAndController(mVideoView, controller);
    }

    private void initBtnChoiceVediojuji() {
        // Starts hidden; onShown and the landscape branch of onConfigurationChanged make it
        // visible in landscape.
        mBtnChoiceVediojuji = (Button) controller.findViewById(R.id.btn_choice_vediojuji);
        mBtnChoiceVediojuji.setVisibility(View.GONE);
        mBtnChoiceVediojuji.setOnClickListener(this);
    }

    /**
     * Labels the resolution controls and builds the choice lists. No playable URL, or one
     * available resolution, leaves both controls disabled as 标清. Otherwise the label comes from
     * matching the current URI against the highest, high and base URLs, and two listeners switch
     * streams.
     */
    private void initResolutionBtn(String uri) {
        mBtnResolution = (Button) controller.findViewById(R.id.btn_resolution);
        mBtnResolution.setVisibility(View.GONE);
        mBtnResolution.setOnClickListener(this);

        tv_resolution = (TextView) findViewById(R.id.tv_resolution);
        tv_resolution.setVisibility(View.GONE);
        tv_resolution.setOnClickListener(this);

        if (mToPlayVedio != null) {

            if (mToPlayVedio.getVedioInfo().getMedia_list().noCanPlayUrl()) {
                mBtnResolution.setEnabled(false);
                mBtnResolution.setText("标清");
                tv_resolution.setEnabled(false);
                tv_resolution.setText("标清");
            } else {
                mBtnResolution.setEnabled(true);
                // Enabled here and disabled again below when only one resolution exists, so an
                // enabled button always means popWindow and the panel were built.
                tv_resolution.setEnabled(true);

                final String[] availableResolution = mToPlayVedio.getVedioInfo()
                        .getMedia_list().getAvailableResolutions();
                // For example, an array holding one entry offers no choice, so the controls are
                // disabled.
                if (availableResolution.length <= 1) {
                    mBtnResolution.setEnabled(false);
                    mBtnResolution.setText("标清");
                    tv_resolution.setEnabled(false);
                    tv_resolution.setText("标清");
                } else {
                    // Matching is exact string equality with the URI passed in. A URI that matches
                    // none of the three URLs is labelled 标清; for example, a URI equal to the high
                    // URL gives 高清.
                    if (uri.equals(mToPlayVedio.getVedioInfo().getMedia_list().getHighest_url())) {
                        mBtnResolution.setText("1080");
                        tv_resolution.setText("1080");
                    } else if (uri.equals(mToPlayVedio.getVedioInfo().getMedia_list().getHigh_url())) {
                        mBtnResolution.setText("高清");
                        tv_resolution.setText("高清");
                    } else if (uri.equals(mToPlayVedio.getVedioInfo().getMedia_list().getBase_url())) {
                        mBtnResolution.setText("流畅");
                        tv_resolution.setText("流畅");
                    } else {
                        mBtnResolution.setText("标清");
                        tv_resolution.setText("标清");
                    }

                    // Listener for the landscape popup. It switches to the chosen stream at the
                    // current position and remembers the choice.
                    final android.widget.AdapterView.OnItemClickListener onClick = new android.widget.AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // The player can be replaced while the popup is open; with no view
                            // there is nothing to switch.
                            if (mVideoView == null) {
                                return;
                            }

                            String newurl = mToPlayVedio.getVedioInfo().getMedia_list()
                                    .getUrlByResolution(availableResolution[position]);
                            // Picking the stream already playing does nothing, so playback is not
                            // restarted.
                            if (newurl.equals(mVideoView.getCurrentPlayingUrl())) {
                                return;
                            }
                            popWindow.setSelector(position);
                            // The position is read before stopPlayback and handed to
                            // setInitPlayPosition. For example, a switch at 125000 ms opens the
                            // new stream at 125000 ms instead of 0.
                            long curposition = mVideoView.getCurrentPosition();
                            mVideoView.stopPlayback();
                            mVideoView.setInitPlayPosition(curposition);
                            mVideoView.setVideoPath(newurl);
                            mVideoView.start();
                            mBtnResolution.setText(availableResolution[position]);
                            tv_resolution.setText(availableResolution[position]);
                            // Saved so that loadCurrentUrl asks for this resolution on later
                            // episodes.
                            SpCache.setResolution(availableResolution[position]);
                        }
                    };
                    // Same switch as the popup listener, but for the portrait fullscreen panel, so
                    // it moves viewResolution's selection instead of the popup's.
                    final android.widget.AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (mVideoView == null) {
                                return;
                            }

                            String newurl = mToPlayVedio.getVedioInfo().getMedia_list()
                                    .getUrlByResolution(availableResolution[position]);
                            if (newurl.equals(mVideoView.getCurrentPlayingUrl())) {
                                return;
                            }
                            viewResolution.setSelector(position);
                            long curposition = mVideoView.getCurrentPosition();
                            mVideoView.stopPlayback();
                            mVideoView.setInitPlayPosition(curposition);
                            mVideoView.setVideoPath(newurl);
                            mVideoView.start();
                            mBtnResolution.setText(availableResolution[position]);
                            tv_resolution.setText(availableResolution[position]);
                            SpCache.setResolution(availableResolution[position]);
                        }
                    };

                    // Both lists are told whether a highest-resolution URL exists, next to the
                    // current label used as the initial selection.
                    boolean hasHighestResolution = !TextUtils.isEmpty(mToPlayVedio.getVedioInfo().getMedia_list().getHighest_url());
                    popWindow = ResolutionListPopWindow
                            .createResolutionListPopWindow(
                                    TVVideoPlayerActivity.this,
                                    availableResolution, onClick, mBtnResolution
                                            .getText().toString(), hasHighestResolution);

                    //resolution
                    viewResolution.setData(availableResolution, onItemClickListener, mBtnResolution.getText().toString(), hasHighestResolution);
                }
            }
        }
    }

    /**
     * With hasDanmaku and a known episode, the danmaku list is fetched first and setUri runs from
     * that callback, so playback waits for the danmaku response. Otherwise the danmaku controls
     * are hidden and the URL is set straight away.
     */
    private void setUriAndDanmaku(final String uri, final DownloadInfo localvediodowninfo, boolean hasDanmaku) {
        if (hasDanmaku && mToPlayVedio != null) {
            getBarrageMessage(uri, localvediodowninfo);
        } else {
            // Buttons are hidden with GONE, while the send buttons use INVISIBLE so they keep
            // their layout space.
            danmakuUseful = false;
            iv_barrage_openorclose.setVisibility(View.GONE);
            iv_barrage_openorclosePortrait.setVisibility(View.GONE);
            iv_danmu_color.setVisibility(View.GONE);
            iv_danmu_colorPortrait.setVisibility(View.GONE);
            iv_barrage_send.setVisibility(View.INVISIBLE);
            iv_barrage_sendPortrait.setVisibility(View.INVISIBLE);
            setUri(uri, localvediodowninfo);
        }
    }

    public void getJDdata(String jd_Request_ID) {
        // Loads a series with an empty episode id rather than null.
        getJdateInJD(jd_Request_ID, "");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The online episode takes precedence; the download record decides only when no episode
        // data exists.
        if (mToPlayVedio != null) {
            if (mToPlayVedio.isPortrait())
                return;
        } else if (localvedio != null) {
            if (localvedio.ismPortraitVideo())
                return;
        }

        // Applies the fullscreen or inline size for the new orientation once the video's aspect
        // ratio is known.
        setVideoViewLayout();

        ivCutBitmapPortrait.setVisibility(View.GONE);
        tv_choice_vediojuji.setVisibility(View.GONE);
        if (tv_resolution != null && tv_resolution.isEnabled())
            tv_resolution.setVisibility(View.GONE);
        if (popWindow != null && popWindow.isShowing())
            popWindow.dismiss();
        SoftInputUtils.closeSoftInput(this);
        if (viewResolution != null)
            viewResolution.setVisibility(View.GONE);
        //隐藏全集选择
        if (viewSelect != null) {
            viewSelect.setVisibility(View.GONE);
            viewCache.setVisibility(View.GONE);
        }
        if (viewDanmuColorSelect != null) {
            viewDanmuColorSelect.setVisibility(View.GONE);
        }

        // Landscape: the container fills the screen, controller extras may show, the danmaku
        // overlay follows isOpen, and a stopped video is loaded or resumed.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewFrameShare.setFullScreen();
            group.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            int windowwidth = ScreenHelper.getScreenWidth(this);
            int windowhigth = ScreenHelper.getScreenHeight(this);
            if (commonvediogestureview != null)
                commonvediogestureview.changePlayerWH(windowwidth, windowhigth);
            if (mBtnNextJD != null)
                mBtnNextJD.setVisibility(View.VISIBLE);
            // The resolution button is shown only when enabled, which hides it for local files and
            // single-resolution streams.
            if (mBtnResolution != null && mBtnResolution.isEnabled())
                mBtnResolution.setVisibility(View.VISIBLE);
            if (mBtnChoiceVediojuji != null)
                mBtnChoiceVediojuji.setVisibility(View.VISIBLE);


            // The overlay is shown only in landscape or portrait fullscreen; the portrait branch
            // below hides it.
            if (isOpen) {
                mDanmakuView.show();
            }
            // If the player is idle, position 0 with no URL means nothing was ever loaded, so the
            // episode is loaded unless a load is already showing. Otherwise playback resumes,
            // after the mobile-data prompt if it has not been answered yet.
            if (!mVideoView.isPlaying()) {
                if (mVideoView.getCurrentPosition() == 0 && mVideoView.getCurrentPlayingUrl() == null) {
                    if (mvedioLoadingView == null || !mvedioLoadingView.isShowing()) {
                        loadCurrentUrl(mToPlayVedio);
                    }
                } else {
                    if (NetUtils.isConnected(TVVideoPlayerActivity.this)
                            && !NetUtils.isWifi(TVVideoPlayerActivity.this)
                            && !hasAskWifi) {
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
                }
            }
            // Landscape watermarks and a back arrow for dark backgrounds. setCompoundDrawables
            // needs explicit bounds, which is why they are set to the drawable's minimum size
            // first.
            try {
                iv_waterhjh1.setImageResource(R.drawable.waterhjh3);
                iv_waterhjh2.setImageResource(R.drawable.waterhjh4);
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.common_back_on_trans);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_back.setCompoundDrawables(drawable, null, null, null);

                // Matches the controls to the controller's current visibility, as onShown and
                // onHidden would.
                if (controller.isShowing()) {
                    btn_back.setVisibility(View.VISIBLE);
                    ivCutBitmap.setVisibility(View.VISIBLE);
                    view_lock_window.showLockbtn();
                    if (danmakuUseful) {
                        iv_barrage_openorclose.setVisibility(View.VISIBLE);
                        if (isOpen) {
                            iv_danmu_color.setVisibility(View.VISIBLE);
                            iv_barrage_send.setVisibility(View.VISIBLE);
                            // When danmaku is on, this button shows the close image, and when off
                            // it shows the open image, so its picture is the action a tap will
                            // take.
                            iv_barrage_openorclose.setBackgroundResource(R.drawable.barrage_close);
                        } else {
                            iv_danmu_color.setVisibility(View.GONE);
                            iv_barrage_send.setVisibility(View.INVISIBLE);
                            iv_barrage_openorclose.setBackgroundResource(R.drawable.barrage_open);
                        }
                    }
                } else {
                    btn_back.setVisibility(View.INVISIBLE);
                    ivCutBitmap.setVisibility(View.GONE);
                    view_lock_window.hideLockbtn();
                    if (danmakuUseful) {
                        iv_barrage_openorclose.setVisibility(View.GONE);
                        iv_danmu_color.setVisibility(View.GONE);
                        iv_barrage_send.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (shareGroupView != null && shareGroupView.isShowing()) {
                shareGroupView.dismiss();
            }
            // Hides the status bar in landscape.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            findViewById(R.id.mediacontroller_changefullscreen).setBackgroundResource(R.drawable.controller_changefullscreen_drawable2);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mBtnNextJD != null)
                mBtnNextJD.setVisibility(View.GONE);
            if (mBtnResolution != null && mBtnResolution.isEnabled())
                mBtnResolution.setVisibility(View.GONE);
            if (mBtnChoiceVediojuji != null)
                mBtnChoiceVediojuji.setVisibility(View.GONE);
            if (viewFrameShare != null) {
                viewFrameShare.setVisibility(View.GONE);
                viewFrameShare.clearData();
            }
            // Danmaku is never drawn in inline portrait.
            mDanmakuView.hide();


            // For example, with a screen width of 1080 the container becomes 1080 by 607.
            group.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, (int) (ScreenHelper.getScreenWidth(this) / defaultVedioAspectRatio)));
            int windowwidth = ScreenHelper.getScreenWidth(this);
            int windowhigth = (int) (windowwidth / defaultVedioAspectRatio);
            if (commonvediogestureview != null)
                commonvediogestureview.changePlayerWH(windowwidth, windowhigth);

            // setFlags changes only the bits in the mask. With FLAG_FULLSCREEN as the mask and a
            // value without that bit, this clears fullscreen and brings the status bar back.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);


            try {
                iv_waterhjh1.setImageResource(R.drawable.waterhjh1);
                iv_waterhjh2.setImageResource(R.drawable.waterhjh2);
                Drawable drawable = getResources().getDrawable(R.drawable.vedio_back);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_back.setCompoundDrawables(drawable, null, null, null);
                btn_back.setVisibility(View.VISIBLE);

                // The danmaku input dialog is closed because sending is only offered in the
                // landscape and portrait fullscreen controls.
                if (mCommentEditDialog != null && mCommentEditDialog.isShowing()) {
                    mCommentEditDialog.dismiss();
                }

                ivCutBitmap.setVisibility(View.GONE);

                // The lock button is hidden only when the activity is not paused.
                if (!ispaused)
                    view_lock_window.hideLockbtn(true);
                if (danmakuUseful) {
                    iv_barrage_openorclose.setVisibility(View.GONE);
                    iv_danmu_color.setVisibility(View.GONE);
                    iv_barrage_send.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
            }
            findViewById(R.id.mediacontroller_changefullscreen).setBackgroundResource(R.drawable.controller_changefullscreen_drawable);

        }
    }

    @Override
    public FrameLayout getCloseView() {
        // Hands the base activity the frame_close container from this layout.
        return frameclose;
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        // initViews runs in a fixed order: group and defaultVedioAspectRatio are set before
        // initVedioView adds the first player, and view_lock_window is found before the
        // orientation helper that takes it.
        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        mvedioLoadingView = (CustomVedioLoadingView) findViewById(R.id.vedioloadingview);

        btn_back = (TextView) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lltopbg = (LinearLayout) findViewById(R.id.lltopbg);

        iv_waterhjh1 = (ImageView) findViewById(R.id.iv_waterhjh1);
        iv_waterhjh2 = (ImageView) findViewById(R.id.iv_waterhjh2);

        iv_barrage_send = (ImageView) findViewById(R.id.iv_barrage_send);
        iv_barrage_send.setOnClickListener(this);
        iv_barrage_sendPortrait = (ImageView) findViewById(R.id.iv_barrage_sendPortrait);
        iv_barrage_sendPortrait.setOnClickListener(this);

        viewFrameShare = (VideoFrameShareView) findViewById(R.id.viewFrameShare);
        viewFrameShare.setCallback(this);
        viewSelect = (VideoSelectView) findViewById(R.id.viewSelect);
        viewDanmuColorSelect = (VideoDanmuColorSelector) findViewById(R.id.viewselectDanmucolor);
        viewDanmuColorSelect.setColorSelectListener(this);
        viewResolution = (VideoResolutionView) findViewById(R.id.viewResolution);
        viewCache = (VideoCacheView) findViewById(R.id.viewCache);
        view_lock_window = (VideoLockwindowView) findViewById(R.id.view_lock_window);
        // The lock view reports three events. When its button hides, the controller hides too.
        // Locking hides the controller, flashes the lock button for 3000 ms and pins landscape.
        // Unlocking reverses this. Pinning applies only outside portrait fullscreen, where the
        // orientation is already forced.
        view_lock_window.setListener(new VideoLockwindowView.HideLockBtnListener() {

            @Override
            public void afterLockBtnHide() {
                if (controller != null) {
                    if (controller.isShowing()) {
                        controller.hide();
                    }
                }
            }

            @Override
            public void locked() {
                if (controller != null) {
                    controller.hide();
                }
                // The lock button stays visible for 3000 ms, that is 3 seconds, after the state
                // changes.
                view_lock_window.showLockbtn(3000);

                lockedFullScreen = true;
                if (!isPortraitFullScreen) {
                    if (mOrientationBusiness != null)
                        mOrientationBusiness.lockLandscape();
                }
            }

            @Override
            public void unLocked() {
                view_lock_window.showLockbtn(3000);
                if (controller != null) {
                    controller.show();
                }
                lockedFullScreen = false;
                if (!isPortraitFullScreen) {
                    if (mOrientationBusiness != null)
                        mOrientationBusiness.unlockLandscape();
                }
            }
        });
        ivCutBitmap = (ImageView) findViewById(R.id.ivCutBitmap);
        ivCutBitmap.setOnClickListener(this);

        ivCutBitmapPortrait = (ImageView) findViewById(R.id.ivCutBitmapPortrait);
        ivCutBitmapPortrait.setOnClickListener(this);
        tv_choice_vediojuji = (TextView) findViewById(R.id.tv_choice_vediojuji);
        tv_choice_vediojuji.setOnClickListener(this);

        iv_barrage_openorclose = (ImageView) findViewById(R.id.iv_barrage_openorclose);
        iv_barrage_openorclose.setOnClickListener(this);

        iv_barrage_openorclosePortrait = (ImageView) findViewById(R.id.iv_barrage_openorclosePortrait);
        iv_barrage_openorclosePortrait.setOnClickListener(this);
        iv_danmu_color = (ImageView) findViewById(R.id.iv_danmu_color);
        iv_danmu_color.setOnClickListener(this);

        iv_danmu_colorPortrait = (ImageView) findViewById(R.id.iv_danmu_colorPortrait);
        iv_danmu_colorPortrait.setOnClickListener(this);

        batteryAndTimeView = (BatteryAndTimeView) findViewById(R.id.battery_and_time_view);

        btn_back.setOnClickListener(this);
        rl_asklogin = (RelativeLayout) findViewById(R.id.rl_asklogin);
        rl_asklogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防误点
            }
        });

        btn_tryviewlogin = (Button) findViewById(R.id.btn_tryviewlogin);
        btn_login_back = (TextView) findViewById(R.id.btn_login_back);
        rl_network_status = (CommonWifitipView) findViewById(R.id.rl_network_status);
        commonPaytipView = (CommonPaytipView) findViewById(R.id.rl_pay_tips);
        btn_tryviewlogin.setOnClickListener(this);
        btn_login_back.setOnClickListener(this);

        group = (CenterLayout) findViewById(R.id.hhhhasdf);
        // The default container shape is used until a video reports its own size.
        defaultVedioAspectRatio = 16f / 9f;
        iv_play_cover = (ImageView) findViewById(R.id.yy_zxyj_cover);
        iv_play_play = (ImageView) findViewById(R.id.yy_zxyj_play);
        iv_play_play.setOnClickListener(this);
        // The inline portrait height is set before any video loads, so the cover has the 16:9 size
        // from the start.
        group.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (ScreenHelper.getScreenWidth(this) / defaultVedioAspectRatio)));
        initVedioView();
        mOrientationBusiness = new OrientationBusiness4ZP(TVVideoPlayerActivity.this, view_lock_window);
        ll_logintips = findViewById(R.id.ll_logintips);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);

        root_layout = (RelativeLayout) findViewById(R.id.operation_volume_brightness_container);
        commonvediogestureview = (CommonVedioGestureView) findViewById(R.id.commonvediogestureview);
        // Swipes on root_layout drive the gesture view, which bindVideoViewAndController in setUri
        // later connects to the current player.
        commonvediogestureview.bindTouchView(root_layout);

        HashMap<Integer, Boolean> maxLinesPair = new HashMap<Integer, Boolean>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, true); // 滚动弹幕
        maxLinesPair.put(BaseDanmaku.TYPE_FIX_TOP, true); // 顶部弹幕
        mDanmakuView = (IDanmakuView) findViewById(R.id.sv_danmaku);
        mContext = DanmakuContext.create();
        // One DanmakuContext is shared by the helper, the parser in onPrepared and
        // sendDanmakuMessage's danmaku factory.
        mDanmakuHelper = new DanmakuHelper(mContext);
        mDanmakuHelper.setDanmakuStyle(getApplicationContext(), mDanmakuView, mIconWidth, maxLinesPair);
        if (mDanmakuView != null) {
            // prepared() runs after onPrepared hands the overlay a parser. It applies the current
            // visibility rule and starts the overlay at the video's position, clamped to 0, so the
            // comments line up with what is playing.
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || isPortraitFullScreen) {
                        if (isOpen) {
                            mDanmakuView.show();
                        } else {
                            mDanmakuView.hide();
                        }
                    } else {
                        mDanmakuView.hide();
                    }
                    mVideoView.isPlaying();
                    // A negative position is treated as 0.
                    long starttime = mVideoView.getCurrentPosition() > 0 ? mVideoView.getCurrentPosition() : 0;
                    mDanmakuView.start(starttime);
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
        mDanmakuView.showFPS(false);//不显示fps值
        // Drawing cache is enabled for the danmaku view.
        mDanmakuView.enableDanmakuDrawingCache(true);

        //设置颜色等
        if (!SpCache.isLogin()) {
            iv_danmu_color.setImageResource(R.drawable.img_danmu_a1);
            iv_danmu_colorPortrait.setImageResource(R.drawable.img_danmu_a1);
        } else {
            final XLUser xLUser = SpCache.getUserInfo();
            if (xLUser.isVip()) {
                final int configColor = SpCache.getSpVipDanmuColor(xLUser.getUid());
                setDanmuvColor(configColor);
                viewDanmuColorSelect.init(configColor);
            } else {
                iv_danmu_color.setImageResource(R.drawable.img_danmu_a1);
                iv_danmu_colorPortrait.setImageResource(R.drawable.img_danmu_a1);
            }
        }
    }

    /**
     * One-shot prepare handler. It hides the cover, applies the trial rule, seeks to any saved
     * position, starts the player and the danmaku overlay, sizes the view and shows the
     * controller. At the end it removes itself, so later prepares of the same view do not repeat
     * these steps; onError puts it back.
     */
    IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // Counts an analytics event each time a video is prepared.
            MobclickAgent.onEvent(TVVideoPlayerActivity.this, "vedio_click");
            iv_play_cover.setVisibility(View.GONE);
            iv_play_play.setVisibility(View.GONE);
            if (mToPlayVedio != null && mXlJD != null) {
                mToPlayVedio.setLoginTip(false);
                // Trial rule: the series cannot be cached or the episode is hidden, and no user
                // guid is stored. The login tip is turned on and the saved position dropped, so a
                // trial always starts from 0.
                if ((!mXlJD.isCanCache() || mToPlayVedio.getIshide() == 1)
                        && TextUtils.isEmpty(SpCache.getUserInfo().getGuid())) {
                    mToPlayVedio.setLoginTip(true);
                    mVedioplayingStarttime = 0;
                }
            }
            // Seeks only to a saved position inside the video. For example, with a saved 300000 ms
            // and a duration of 250000 ms, playback starts at 0.
            if (mVedioplayingStarttime > 0 && mVedioplayingStarttime < mVideoView.getDuration()) {
                mVideoView.seekTo(mVedioplayingStarttime);
            }
            iMediaPlayer.start();
            // The danmaku list fetched by getBarrageMessage is parsed here. Releasing first
            // discards the previous episode's overlay before preparing the new one.
            if (mToPlayVedio != null && mToPlayVedio.getDamakudata() != null) {
                mParser = mDanmakuHelper.createParser(mToPlayVedio.getDamakudata());
                mDanmakuView.release();
                mDanmakuView.prepare(mParser, mContext);
            }
            closeVedioLoadingView(null);
            // Zeroed after use, so a later prepare does not seek back to it.
            mVedioplayingStarttime = 0;
            // For example, a 1280×720 video gives 1.777…, which setVideoViewLayout compares with
            // 16/9.
            mVideoAspectRatio = mVideoView.getVideoWidth() * 1.0f / mVideoView.getVideoHeight();
            setVideoViewLayout();
            controller.show();

            mVideoView.setOnPreparedListener(null);


            if (mToPlayVedio != null && mToPlayVedio.isLoginTip()) {
                // While the login tip is on, a background thread posts message 1 every 1000 ms,
                // and the handler runs tryViewOver on the main thread. The loop ends when the tip
                // is cleared: when the trial limit is reached, or in onError, onResume,
                // onCompletion or onDestroy.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (mToPlayVedio != null && mToPlayVedio.isLoginTip()) {
                            try {
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }
    };

    /**
     * Builds a fresh player inside group and attaches every listener. getJdateInJD calls it after
     * clearing the group, so each load begins with a re-armed onPreparedListener.
     */
    private void initVedioView() {
        mVideoView = new BDCloudVideoView(this);
        group.addView(mVideoView);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnPreparedListener(onPreparedListener);
        // On a playback error: show a toast, reset rendering, hide danmaku, show the cover and
        // play button, re-arm the prepare handler and stop the trial polling, so tapping play can
        // load again.
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Toast.makeText(TVVideoPlayerActivity.this, "播放失败！", Toast.LENGTH_SHORT).show();

                mVideoView.reSetRender();
                mDanmakuView.hide();

                mVedioplayingStarttime = 0;
                closeVedioLoadingView(null);
                iv_play_play.setVisibility(View.VISIBLE);
                iv_play_cover.setVisibility(View.VISIBLE);
                mVideoView.setOnPreparedListener(onPreparedListener);
                if (mToPlayVedio != null) {
                    mToPlayVedio.setLoginTip(false);
                }
                // Returning true reports the error to the player as handled.
                return true;
            }
        });
        // After every seek, a remote stream on unapproved mobile data is paused, with its danmaku
        // synced and then paused, until the user answers the prompt. The trial limit is checked
        // after any seek.
        mVideoView.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (NetUtils.isConnected(TVVideoPlayerActivity.this)
                        && !NetUtils.isWifi(TVVideoPlayerActivity.this)
                        && !hasAskWifi && mVideoView != null
                        && !TextUtils.isEmpty(mVideoView.getCurrentPlayingUrl()) && localvedio == null) {
                    mVideoView.pause();

                    // The danmaku overlay is re-seeked to the video position, then paused 500 ms
                    // later.
                    if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                        mDanmakuView.clearDanmakusOnScreen();
                        mDanmakuView.seekTo(mVideoView.getCurrentPosition() > 0 ? mVideoView.getCurrentPosition() : 0);
                        mVideoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDanmakuView.pause();
                            }
                        }, 500);
                    }
                    rl_network_status.show(new CommonWifitipView.SureGoListener() {

                        @Override
                        public void onSureClicked() {
                            hasAskWifi = true;
                            // Confirming resumes only when the trial limit has not been reached.
                            if (!tryViewOver()) {
                                danmakuAndVideoResume();
                            }
                        }

                        @Override
                        public void onbackClicked() {
                            onBackPressed();
                        }
                    });
                }
                // Runs on every seek, so seeking past 60 s during a trial shows the login overlay
                // at once.
                tryViewOver();
            }
        });
    }

    /**
     * Sizes the video view itself, inside the container. Fullscreen modes use the whole screen.
     * Inline portrait uses the screen width and a 16:9 height only for videos no wider than 16:9;
     * wider videos keep their current size. For example, a 4:3 video on a 1080-wide screen becomes
     * 1080 by 607.
     */
    protected void setVideoViewLayout() {
        // Returns before onPrepared has measured the video.
        if (mVideoAspectRatio == 0)
            return;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || isPortraitFullScreen) {
            mVideoView.getLayoutParams().height = ScreenHelper.getScreenHeight(this);
            mVideoView.getLayoutParams().width = ScreenHelper.getScreenWidth(this);
        } else {
            if (mVideoAspectRatio <= 16f / 9f) {
                mVideoView.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(this) / (16f / 9f));
                mVideoView.getLayoutParams().width = ScreenHelper.getScreenWidth(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (viewFrameShare.getVisibility() == View.VISIBLE) {
            viewFrameShare.setVisibility(View.GONE);
            resumeVideo();
            return;
        }
        if (viewSelect.getVisibility() == View.VISIBLE) {
            viewSelect.setVisibility(View.GONE);
            return;
        }
        if (viewDanmuColorSelect.getVisibility() == View.VISIBLE) {
            viewDanmuColorSelect.setVisibility(View.GONE);
            return;
        }
        if (viewResolution.getVisibility() == View.VISIBLE) {
            viewResolution.setVisibility(View.GONE);
            return;
        }
        if (lockedFullScreen) {
            view_lock_window.showLockbtn(3000);
            return;
        }
        if (isPortraitFullScreen) {
            changePortraitVidioNotFullScreen();
            return;
        }
        if (!mOrientationBusiness.changeToPortrait()) {
            // A push launch reopens WelcomeActivity and an ad launch opens MainActivity before
            // finishing; any other launch simply finishes.
            if (getIntent().getBooleanExtra("isfromjpush", false)) {
                WelcomeActivity.startInstance(this);
                finish();
            } else {
                if (getIntent().getBooleanExtra("isfromad", false)) {
                    startActivity(new Intent(this, MainActivity.class));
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
            case R.id.btn_login_back:
                onBackPressed();
                break;

            case R.id.mediacontroller_changefullscreen:
                // The video's shape comes from the online episode if known, otherwise from the
                // download record, and defaults to landscape.
                boolean isPortraitVideo = false;
                if (mToPlayVedio != null) {
                    isPortraitVideo = mToPlayVedio.isPortrait();
                } else if (localvedio != null) {
                    isPortraitVideo = localvedio.ismPortraitVideo();
                }
                //隐藏全集选择
                if (viewSelect != null) {
                    viewSelect.setVisibility(View.GONE);
                    viewCache.setVisibility(View.GONE);
                }
                if (viewDanmuColorSelect != null) {
                    viewDanmuColorSelect.setVisibility(View.GONE);
                }
                if (viewResolution != null)
                    viewResolution.setVisibility(View.GONE);
                // Portrait videos stay in portrait orientation and toggle between inline and
                // portrait fullscreen. Landscape videos clear portrait fullscreen and let the
                // orientation helper rotate.
                if (isPortraitVideo) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//屏幕竖立
                    mOrientationBusiness.stopListener();
                    if (isPortraitFullScreen) {
                        changePortraitVidioNotFullScreen();
                    } else {
                        changePortraitVidioFullScreen();
                    }
                } else {
                    isPortraitFullScreen = false;
                    mOrientationBusiness.resumeListener(lockedFullScreen);
                    mOrientationBusiness.toggleFullScreen();
                }
                break;

            case R.id.btn_choice_vediojuji:
            case R.id.tv_choice_vediojuji:
                viewSelect.show();
                break;

            case R.id.btn_resolution:
                // Only an enabled button receives clicks, and it is enabled only when
                // initResolutionBtn built popWindow.
                popWindow.showPopupWindow(this, rootview, mBtnResolution);
                break;

            case R.id.tv_resolution:
                viewResolution.show();
                break;
            case R.id.tv_login:
            case R.id.btn_tryviewlogin:
                LoginActivity.startInstance(this);
                break;
            case R.id.ivCutBitmap:
            case R.id.ivCutBitmapPortrait:
                // Captures the current frame into the share view. Its onShow and onDismiss
                // callbacks pause and resume playback.
                viewFrameShare.setBitmap(mVideoView.getBitmap());
                break;
            // Turns the overlay on or off for the landscape controls; the portrait case below does
            // the same with the portrait buttons. Both update the shared isOpen flag.
            case R.id.iv_barrage_openorclose: {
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
            }
            break;
            case R.id.iv_barrage_openorclosePortrait: {
                if (isOpen) {
                    iv_barrage_sendPortrait.setVisibility(View.INVISIBLE);
                    iv_barrage_openorclosePortrait.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_open_portrait));
                    iv_danmu_colorPortrait.setVisibility(View.GONE);
                    mDanmakuView.hide();
                    isOpen = false;
                } else {
                    iv_barrage_sendPortrait.setVisibility(View.VISIBLE);
                    iv_barrage_openorclosePortrait.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_close_portrait));
                    iv_danmu_colorPortrait.setVisibility(View.VISIBLE);
                    mDanmakuView.show();
                    isOpen = true;
                }
            }
            break;
            case R.id.iv_barrage_send:
            case R.id.iv_barrage_sendPortrait:
                // A guest is sent to login and no input opens.
                if (dologincheck())
                    return;
                //记录当前时间点
                try {
                    // A negative position aborts. A position of 0 becomes 1200 ms. If reading the
                    // position throws, the time is the danmaku clock plus 1200 ms.
                    if (mVideoView.getCurrentPosition() < 0)
                        return;
                    anime_time = mVideoView.getCurrentPosition();
                    if (anime_time == 0) {
                        anime_time = 1200;
                    }
                } catch (Exception e) {
                    try {
                        anime_time = mDanmakuView.getCurrentTime() + 1200;
                    } catch (Exception e1) {
                    }
                }
                // Video and danmaku are paused while the user types.
                mVideoView.pause();
                if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                    mDanmakuView.pause();
                }
                // Closing the input resumes playback unless less than 300 ms remain. For example,
                // with a duration of 600000 ms and a position of 599800 ms, 200 ms remain, so the
                // player stays paused.
                mCommentEditDialog = mDanmakuHelper.initSendView(this, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mVideoView != null) {
                            long timecha = mVideoView.getDuration() - mVideoView.getCurrentPosition();
                            if (timecha < 300) {
                                return;
                            }
                            danmakuAndVideoResume();
                        }
                    }
                }, new DanmakuHelper.SendMessageListener() {
                    @Override
                    public void sendMessage(String text, int type) {
                        sendDanmakuMessage(text, type);
                    }
                });
                break;
            case R.id.iv_danmu_color:
            case R.id.iv_danmu_colorPortrait:
                // A guest goes to login with request code 4248. A logged-in user opens the
                // selector only if it was initialised, which happens only for VIPs; others get a
                // toast.
                if (!SpCache.isLogin()) {
                    // 登录后在onActivityResult中设置弹幕颜色
                    LoginActivity.startInstance(this, 4248);
                } else {
                    if (viewDanmuColorSelect.isInit()) {
                        viewDanmuColorSelect.show();
                    } else {
                        ToastHelper.shortshow("只有Vip可以修改弹幕颜色");
                    }
                }
                break;
            case R.id.mediacontroller_play_next:
                // An online episode asks the fragment for the next one. A local file moves to the
                // next completed download by episode number, and nothing happens when there is
                // none.
                try {
                    if (mTvPlayFragment != null && mToPlayVedio != null)
                        ((TVJDVedioFragment) mTvPlayFragment).playnextJD();
                    else if (localvedio != null) {
                        DownloadInfo dInfo = downloadManager.getNextDownloadCompletedVedio(localvedio.getmJDid(), localvedio.getmJnum());
                        if (dInfo != null) {
                            getJdateInJD(dInfo.getmJDid(), dInfo.getmJid());
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.yy_zxyj_play:
                // Skipped while a load is already showing, so repeated taps do not start parallel
                // loads.
                if (mvedioLoadingView == null || !mvedioLoadingView.isShowing()) {
                    loadCurrentUrl(mToPlayVedio);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4248) { // 弹幕颜色登录返回
            //获取vip登录色
            if (SpCache.isLogin()) {
                XLUser xLUser = SpCache.getUserInfo();
                if (xLUser.isVip()) {
                    if (!viewDanmuColorSelect.isInit()) {
                        int configColor = SpCache.getSpVipDanmuColor(xLUser.getUid());
                        setDanmuvColor(configColor);
                        viewDanmuColorSelect.init(configColor);
                    }
                }
            }

        }
    }

    /**
     * Leaves portrait fullscreen: the container returns to a 16:9 height, danmaku and the
     * fullscreen-only controls are hidden, and the status bar comes back.
     */
    public void changePortraitVidioNotFullScreen() {
        group.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (ScreenHelper.getScreenWidth(this) / defaultVedioAspectRatio)));
        isPortraitFullScreen = false;
        // Danmaku is not drawn in inline portrait.
        mDanmakuView.hide();
        try {
            if (viewFrameShare != null) {
                viewFrameShare.setVisibility(View.GONE);
                viewFrameShare.clearData();
            }
            Drawable drawable = getResources().getDrawable(R.drawable.vedio_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btn_back.setCompoundDrawables(drawable, null, null, null);
            btn_back.setVisibility(View.VISIBLE);
            mBtnNextJD.setVisibility(View.GONE);
            ivCutBitmapPortrait.setVisibility(View.GONE);
            tv_choice_vediojuji.setVisibility(View.GONE);
            if (!ispaused)
                view_lock_window.hideLockbtn(true);
            tv_title.setVisibility(View.GONE);
            lltopbg.setVisibility(View.GONE);
            // For example, with a width of 1080 the gesture view is sized to 1080 by 607.
            int windowwidth = ScreenHelper.getScreenWidth(this);
            int windowhigth = (int) (windowwidth / defaultVedioAspectRatio);
            if (commonvediogestureview != null)
                commonvediogestureview.changePlayerWH(windowwidth, windowhigth);
            if (tv_resolution != null && tv_resolution.isEnabled())
                tv_resolution.setVisibility(View.GONE);
            if (danmakuUseful) {
                iv_barrage_openorclosePortrait.setVisibility(View.GONE);
                iv_danmu_colorPortrait.setVisibility(View.GONE);
                iv_barrage_sendPortrait.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.mediacontroller_changefullscreen).setBackgroundResource(R.drawable.controller_changefullscreen_drawable);
        // Resizes the video view to match the smaller container.
        setVideoViewLayout();
    }

    /**
     * Enters portrait fullscreen: the container fills the screen, danmaku follows isOpen, an idle
     * player is loaded or resumed as in landscape, and the portrait control set follows the
     * controller's visibility.
     */
    public void changePortraitVidioFullScreen() {
        //竖屏全屏
        group.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        isPortraitFullScreen = true;

        if (isOpen) {
            mDanmakuView.show();
        }
        // Same idle-player rule as the landscape branch of onConfigurationChanged: never loaded
        // means load, otherwise resume, after the mobile-data prompt if needed.
        if (!mVideoView.isPlaying()) {
            if (mVideoView.getCurrentPosition() == 0 && mVideoView.getCurrentPlayingUrl() == null) {
                if (mvedioLoadingView == null || !mvedioLoadingView.isShowing()) {
                    loadCurrentUrl(mToPlayVedio);
                }
            } else {
                if (NetUtils.isConnected(TVVideoPlayerActivity.this)
                        && !NetUtils.isWifi(TVVideoPlayerActivity.this)
                        && !hasAskWifi) {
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
            }
        }
        try {
            viewFrameShare.setFullScreen();
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.common_back_on_trans);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btn_back.setCompoundDrawables(drawable, null, null, null);
            mBtnNextJD.setVisibility(View.VISIBLE);
            if (controller.isShowing()) {
                btn_back.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                lltopbg.setVisibility(View.VISIBLE);
                ivCutBitmapPortrait.setVisibility(View.VISIBLE);
                tv_choice_vediojuji.setVisibility(View.VISIBLE);
                view_lock_window.showLockbtn();
                if (tv_resolution != null && tv_resolution.isEnabled())
                    tv_resolution.setVisibility(View.VISIBLE);
                if (danmakuUseful) {
                    iv_barrage_openorclosePortrait.setVisibility(View.VISIBLE);
                    if (isOpen) {
                        iv_barrage_sendPortrait.setVisibility(View.VISIBLE);
                        iv_barrage_openorclosePortrait.setBackgroundResource(R.drawable.barrage_close_portrait);
                        iv_danmu_colorPortrait.setVisibility(View.VISIBLE);
                    } else {
                        iv_barrage_sendPortrait.setVisibility(View.INVISIBLE);
                        iv_barrage_openorclosePortrait.setBackgroundResource(R.drawable.barrage_open_portrait);
                        iv_danmu_colorPortrait.setVisibility(View.GONE);
                    }
                }
            } else {
                btn_back.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.GONE);
                lltopbg.setVisibility(View.GONE);
                ivCutBitmapPortrait.setVisibility(View.GONE);
                tv_choice_vediojuji.setVisibility(View.GONE);
                view_lock_window.hideLockbtn();
                if (tv_resolution != null && tv_resolution.isEnabled())
                    tv_resolution.setVisibility(View.GONE);
                if (danmakuUseful) {
                    iv_barrage_openorclosePortrait.setVisibility(View.GONE);
                    iv_danmu_colorPortrait.setVisibility(View.GONE);
                    iv_barrage_sendPortrait.setVisibility(View.INVISIBLE);
                }
            }

            int windowwidth = ScreenHelper.getScreenWidth(this);
            int windowhigth = ScreenHelper.getScreenHeight(this);
            if (commonvediogestureview != null)
                commonvediogestureview.changePlayerWH(windowwidth, windowhigth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hides the status bar for portrait fullscreen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.mediacontroller_changefullscreen).setBackgroundResource(R.drawable.controller_changefullscreen_drawable2);
        setVideoViewLayout();
    }

    /**
     * Shows the danmaku on screen at once, then sends it to the server and closes the input. An
     * empty text only shows a toast and keeps the dialog open.
     */
    private void sendDanmakuMessage(String txt, int type) {
        if (TextUtils.isEmpty(txt)) {
            Toast.makeText(this, "请输入弹幕内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // A non-positive capture time closes the dialog before sending; the rest of the method
        // still runs.
        if (anime_time <= 0) {
            mCommentEditDialog.dismiss();
        }

        String color = "";
        try {
            // The local copy scrolls right to left and is placed 100 ms ahead of the overlay's
            // clock, so it appears right away.
            BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null || mDanmakuView == null) {
                return;
            }
            danmaku.text = txt;
            danmaku.priority = 1;  // 1:高优先级  0:一般优先级
            danmaku.isLive = false;
            danmaku.setTime(mDanmakuView.getCurrentTime() + 100);
            // Scales 16 by screen density; for example, density 3 gives 48.5.
            danmaku.textSize = mParser.getDisplayer().getDensity() * 16 + 0.5f;

            XLUser xLUser = SpCache.getUserInfo();
            Map<String, Object> danmakuTag = new HashMap<>();
            // A non-numeric user value makes parseInt throw. The catch below then skips the local
            // copy, but the server send still happens.
            danmakuTag.put("r_level", Integer.parseInt(xLUser.getR_val()));
            danmakuTag.put("nickname", xLUser.getNickname());
            danmakuTag.put("avatar", xLUser.getAvatar());
            // Math.random() is below 1, so the cast gives 0, 1, 2 or 3.
            danmakuTag.put("colorindex", (int) (Math.random() * 4));
            danmakuTag.put("showkuang", true);

            // Only VIPs attach a colour, both to the local copy and, as hex, to the server
            // request; others send an empty colour.
            if (xLUser.isVip()) {
                int color_tmp = SpCache.getSpVipDanmuColor(xLUser.getUid());
                danmakuTag.put("vipdanmucolor", color_tmp);
                color = int2Hex(color_tmp);
            }
            danmaku.setTag(danmakuTag);
            mDanmakuView.addDanmaku(danmaku);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String requestid = mToPlayVedio.getvId();
        String suoshuJD = mToPlayVedio.getSuoshuJD_ID();
        long put_time = anime_time;
        // 5 × 60 × 60 × 1000 is 18,000,000 ms. At or beyond that, the overlay's clock plus 100 ms
        // is sent instead.
        if (anime_time >= 5 * 60 * 60 * 1000) { // limit max time: 5 hours
            try {
                put_time = mDanmakuView.getCurrentTime() + 100;
            } catch (Exception e1) {
                put_time = anime_time;
            }
        }
        homeBusiness.curtainSendMessage(txt, requestid, suoshuJD, put_time, type, mToPlayVedio.getVedioInfo().getCommentCategoryID(), color, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                BaseResponse baseResponse = (BaseResponse) object;
                if (baseResponse != null) {
                    // An expired login opens login and clears the stored user. Any other response
                    // shows its message as a toast.
                    if (baseResponse.getErrcode() == ErrorCode.LOGIN_OUTDATE) {
                        LoginActivity.startInstance(TVVideoPlayerActivity.this);
                        SpCache.clearUser();
                    } else {
                        Toast.makeText(TVVideoPlayerActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Throwable error, String content, long requestCode) {
                super.onFailure(error, content, requestCode);
            }
        });
        // The dialog's dismiss listener resumes playback.
        mCommentEditDialog.dismiss();
    }

    public static String int2Hex(int color) {
        // Keeps only the low 24 bits, dropping alpha, and prints six upper-case hex digits; for
        // example, 0x80123456 becomes "#123456".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            closeVedioLoadingView(null);
            mVideoView.setloading(false);
            //判断是否正处于输入弹幕状态
            if (mCommentEditDialog != null && mCommentEditDialog.isShowing()) {
                return true;
            }
            //判断是否正处理2G/3G提示
            if (rl_network_status.getVisibility() == View.VISIBLE) {
                return true;
            }

            // Lock pause, set by stopVideo while the activity or share view is in front, stops
            // buffering from restarting playback behind it.
            if (!tryViewOver()) {
                if (!mVideoView.isLockPause()) {
                    mVideoView.start();
                }
            }

            // Clears stale comments right away and seeks the overlay only if the video is actually
            // playing after 500 ms.
            mDanmakuView.clearDanmakusOnScreen();
            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVideoView.isPlaying()) {
                        mDanmakuView.seekTo(mVideoView.getCurrentPosition() > 0 ? mVideoView.getCurrentPosition() : 0);
                    }
                }
            }, 500);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            closeVedioLoadingView(null);
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }
            if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                mDanmakuView.pause();
            }
            mVideoView.setloading(true);
        }
        return true;
    }

    /**
     * Ends a trial: for restricted content with no user guid, past 60000 ms, it clears the login
     * tip, pauses, shows the login overlay and returns true. For example, 61000 ms ends the trial
     * and 59000 ms does not. In every other case it hides the overlay and returns false.
     */
    public boolean tryViewOver() {
        if (mXlJD != null && mToPlayVedio != null) {
            if ((!mXlJD.isCanCache() || mToPlayVedio.getIshide() == 1)
                    && TextUtils.isEmpty(SpCache.getUserInfo().getGuid())) {
                try {
                    if (mVideoView.getCurrentPosition() > 60 * 1000) {
                        if (mToPlayVedio != null) {
                            // Clearing the tip also ends the polling thread started in onPrepared.
                            mToPlayVedio.setLoginTip(false);
                        }
                        mVideoView.pause();
                        rl_asklogin.setVisibility(View.VISIBLE);
                        return true;
                    }
                } catch (Exception e) {
                    //ignore exception
                }
            }
        }
        rl_asklogin.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // Forwards the buffered percentage to the controller's progress bar, once a controller
        // exists.
        if (controller != null && mVideoView != null) {
            controller.onTotalCacheUpdate(percent);
        }
    }

    @Override
    public void onLoadFragmentOver() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
    }

    @Override
    public void onGetCurrentJOver(XLVedio currentVedio, XLJD xlJD) {
        rl_asklogin.setVisibility(View.GONE);
        try {
            mXlJD = xlJD;
            mToPlayVedio = currentVedio;
            autoSetOritation(mToPlayVedio.isPortrait());
            // Online data means danmaku is available by default; the local-only branch below turns
            // it off again.
            danmakuUseful = true;
            // A record for the same episode means doChekAndLoadLocal already started the local
            // file, so nothing is reloaded.
            if (localvedio != null) {
                if (localvedio.getmJDid().equals(mToPlayVedio.getSuoshuJD_ID())
                        && localvedio.getmJid().equals(mToPlayVedio.getvId())) {
                    danmakuUseful = false;
                    iv_barrage_openorclose.setVisibility(View.GONE);
                    iv_barrage_openorclosePortrait.setVisibility(View.GONE);
                    iv_danmu_color.setVisibility(View.GONE);
                    iv_danmu_colorPortrait.setVisibility(View.GONE);
                    iv_barrage_send.setVisibility(View.INVISIBLE);
                    iv_barrage_sendPortrait.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    localvedio = null;
                }
            }
            if (localvedio == null)
                try {
                    localvedio = downloadManager.getCurDownloadCompletedinfo(
                            mToPlayVedio.getSuoshuJD_ID(), mToPlayVedio.getvId());
                } catch (Exception e) {
                    localvedio = null;
                }
            if (localvedio == null) {
                loadCurrentUrl(mToPlayVedio);
            } else {
                if (!TextUtils.isEmpty(localvedio.getFileSavePath())) {
                    File curFile = new File(localvedio.getFileSavePath());
                    if (curFile.isFile() && curFile.exists()) {
                        // Unlike the offline path, hasDanmaku is true here, so danmaku is fetched
                        // for the local file before it plays.
                        setUriAndDanmaku(localvedio.getFileSavePath(), localvedio, true);
                        String subTitleTemp = localvedio.getmJsubtitle();
                        if (TextUtils.isEmpty(subTitleTemp) || "null".equalsIgnoreCase(subTitleTemp)) {
                            subTitleTemp = "第" + localvedio.getmJnum()
                                    + "集";
                        }
                        tv_title.setText(localvedio.getmJDname() + " " + subTitleTemp
                                + " " + localvedio.getmJname());
                    } else {
                        // A record whose file is missing is removed, and the remote stream is
                        // loaded instead.
                        removeLocalvedioDownload(true);
                    }
                } else {
                    removeLocalvedioDownload(true);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the current download record. Only the online path passes true, because only it has
     * episode data to fall back to.
     */
    private void removeLocalvedioDownload(boolean shouldLoadAfterRemove) {
        downloadManager.removeDownload(localvedio, this.getClass());
        localvedio = null;
        if (shouldLoadAfterRemove)
            loadCurrentUrl(mToPlayVedio);
    }

    /**
     * 从爱奇艺获取播放地址
     *
     * @param fileid
     */
    public void getAiQiYiUrlByFileid(final String fileid) {
        // Reuses a cached token when its age, measured with FileUtils.getCurrentUnixtimestamp, is
        // under 60 × 60 × 24 × 30 × 3 = 7,776,000 units. Otherwise it fetches a new token, stores
        // it with the current timestamp, and then asks for the URL.
        mvedioLoadingView.show();
        mvedioLoadingView.setTips("获取视频地址...");
        TokenInfo tokenInfo = SpCache.getTokenInfo();
        if (tokenInfo != null
                && !TextUtils.isEmpty(tokenInfo.getToken())) {
            long cur = tokenInfo.getDatetime();
            // A stored timestamp of 0 or less always forces a new token.
            if (cur > 0
                    && ((FileUtils.getCurrentUnixtimestamp() - cur) < (60 * 60 * 24 * 30 * 3))) {
                getAiQiYiUrlByFileidAndToken(
                        tokenInfo.getToken(), fileid);
                return;
            }
        }
        homeBusiness.getAiQiYiAccessToken(new ResponseHandler() {

            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                String aiqiyitoken = (String) obj;
                // An empty token ends the load with error -6.
                if (TextUtils.isEmpty(aiqiyitoken)) {
                    closeVedioLoadingView("视频地址获取失败,请稍后重试(-6)！");
                } else {
                    TokenInfo tokenInfo = new TokenInfo();
                    tokenInfo.setToken(aiqiyitoken);
                    tokenInfo.setDatetime(FileUtils.getCurrentUnixtimestamp());
                    SpCache.setTokenInfo(tokenInfo);
                    getAiQiYiUrlByFileidAndToken(aiqiyitoken, fileid);
                }
            }


            @Override
            public void onFailure(Throwable error, String content, long requestCode) {
                super.onFailure(error, content, requestCode);
                if (isdestory)
                    return;
                closeVedioLoadingView("视频地址获取失败,请稍后重试(-5)！");
            }
        });
    }

    /**
     * Turns a token and file id into a playable URL. The second mp4 URL is preferred, then the
     * first, and with neither the server lookup by file id is used.
     */
    public void getAiQiYiUrlByFileidAndToken(String token, final String fileid) {
        homeBusiness.getAiQiYiUrlByFileidAndToken(token, fileid, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                if (isdestory)
                    return;
                if (mToPlayVedio == null)
                    return;
                AiQiYiUrl aiQiYiUrl = (AiQiYiUrl) obj;
                if (aiQiYiUrl == null) {
                    closeVedioLoadingView("视频地址获取失败,请稍后重试(-7)！");
                } else {
                    try {
                        // This response code clears the cached token, so the next attempt fetches
                        // a new one instead of reusing it.
                        if ("A21332".equals(aiQiYiUrl.getCode())) {
                            SpCache.clearToken();
                            closeVedioLoadingView("视频地址获取失败,请稍后重试(-1)！");
                        } else if (!TextUtils.isEmpty(aiQiYiUrl
                                .getMp4playurl2())) {
                            getAiQiYiPlayUrl(aiQiYiUrl.getMp4playurl2());
                        } else if (!TextUtils.isEmpty(aiQiYiUrl
                                .getMp4playurl1())) {
                            getAiQiYiPlayUrl(aiQiYiUrl.getMp4playurl1());
                        } else {
                            getServerPlayurlByFileid(fileid);
                        }
                    } catch (Exception e) {
                        closeVedioLoadingView("视频地址获取失败,请稍后重试(-2)！");
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onFailure(Throwable error, String content, long requestCode) {
                super.onFailure(error, content, requestCode);
                if (isdestory)
                    return;
                if (mToPlayVedio == null)
                    return;
                closeVedioLoadingView("视频地址获取失败,请稍后重试(-10)！");
            }
        });
    }

    /**
     * Hides the player's loading view. A non-null text is also shown as a toast; null only hides
     * the view.
     */
    private void closeVedioLoadingView(String toastContent) {
        try {
            if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
                mvedioLoadingView.hide();
            }
            if (toastContent != null)
                Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }

    }

    /**
     * Last fallback: asks the app's own server for a URL by file id. An empty id only shows a
     * toast and leaves the loading view as it was.
     */
    public void getServerPlayurlByFileid(final String fileid) {
        if (TextUtils.isEmpty(fileid)) {
            Toast.makeText(this, "视频地址获取失败,请稍后重试(-3)！",
                    Toast.LENGTH_LONG).show();
            return;
        }
        mvedioLoadingView.show();
        mvedioLoadingView.setTips("获取视频地址...");

        homeBusiness.getServerPlayurlByFileid(fileid,
                new ResponseHandler() {

                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        if (isdestory)
                            return;
                        if (mToPlayVedio == null)
                            return;
                        String playurl = (String) obj;
                        if (!TextUtils.isEmpty(playurl)) {
                            // The server URL plays as a remote stream, with danmaku fetched first.
                            setUriAndDanmaku(playurl, null, true);
                        } else {
                            closeVedioLoadingView("视频地址获取失败,请稍后重试(-8)！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long requestCode) {
                        super.onFailure(error, content, requestCode);
                        if (isdestory)
                            return;
                        if (mToPlayVedio == null)
                            return;
                        closeVedioLoadingView("视频地址获取失败,请稍后重试(-4)！");
                    }
                });
    }

    /**
     * Fetches the danmaku list and then calls setUri. The reply is used only when its status is
     * "1" and it has a "data" key. Any other status plays a local file without danmaku or ends a
     * remote load with an error. A reply without "status", or a status-"1" reply without "data",
     * starts nothing.
     */
    private void getBarrageMessage(final String uri, final DownloadInfo localvediodowninfo) {
        // Taken when the request is sent and compared with deadTime in both callbacks.
        final long requesttime = System.currentTimeMillis();
        homeBusiness.getBarrageMessage(mToPlayVedio.getvId(), null, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                // deadTime is stamped when getJdateInJD starts a load that rebuilds the player. A
                // danmaku response to a request sent before that stamp belongs to an earlier
                // episode and is dropped. This keeps it from starting the wrong URL.
                if (requesttime < deadTime) {
                    return;
                }
                if (isdestory || mToPlayVedio == null)
                    return;
                String towhat = (String) obj;
                if (!TextUtils.isEmpty(towhat)) {
                    try {
                        JSONObject message = new JSONObject(towhat);
                        if (message.has("status")) {
                            String statusCode = message.getString("status");
                            if (statusCode.equals("1")) {
                                if (message.has("data")) {
                                    JSONObject data = message.optJSONObject("data");
                                    JSONArray list = data != null ? data.optJSONArray("list") : null;
                                    if (list != null) {
                                        // The list is stored as a JSON string on the episode, and
                                        // onPrepared parses it. A missing list still lets playback
                                        // start, without danmaku.
                                        mToPlayVedio.setDamakudata(list.toString());
                                    }
                                    setUri(uri, localvediodowninfo);
                                }
                            } else if (localvediodowninfo != null) {
                                danmakuUseful = false;
                                iv_barrage_openorclose.setVisibility(View.GONE);
                                iv_barrage_openorclosePortrait.setVisibility(View.GONE);
                                iv_danmu_color.setVisibility(View.GONE);
                                iv_danmu_colorPortrait.setVisibility(View.GONE);
                                iv_barrage_send.setVisibility(View.INVISIBLE);
                                iv_barrage_sendPortrait.setVisibility(View.INVISIBLE);
                                setUri(uri, localvediodowninfo);
                            } else {
                                closeVedioLoadingView("获取视频信息失败，请稍后重试(-5)！！");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long requestCode) {
                super.onFailure(error, content, requestCode);
                // Same staleness rule as the success path, applied to failures.
                if (requesttime < deadTime) {
                    return;
                }
                if (isdestory)
                    return;
                // Without danmaku a local file can still play; a remote stream stops with error
                // -4.
                if (localvediodowninfo != null) {
                    danmakuUseful = false;
                    iv_barrage_openorclose.setVisibility(View.GONE);
                    iv_barrage_openorclosePortrait.setVisibility(View.GONE);
                    iv_danmu_color.setVisibility(View.GONE);
                    iv_danmu_colorPortrait.setVisibility(View.GONE);
                    iv_barrage_send.setVisibility(View.INVISIBLE);
                    iv_barrage_sendPortrait.setVisibility(View.INVISIBLE);
                    setUri(uri, localvediodowninfo);
                } else {
                    closeVedioLoadingView("获取视频信息失败，请稍后重试(-4)！");
                }
            }
        });
    }

    /**
     * 加载地址
     *
     * @param currentVedio
     */

    private void loadCurrentUrl(XLVedio currentVedio) {
        // Loads the remote stream for an episode. It enforces the pay gate first, then chooses a
        // direct URL by the saved resolution, the file-id lookup, or an error toast.
        if (currentVedio == null)
            return;
        // Pay gate: the series is known, the user is not a VIP, and the episode is not marked
        // viewable. Episodes needing VIP show the pay tip with the play button; other gated
        // episodes just hide both, and nothing plays.
        if (mXlJD != null && !mXlJD.isUservip() && currentVedio.getVedioInfo().getCan_look() != 1) {
            //check if need pay
            if (currentVedio.getNeed_vip() == 1) {
                iv_play_play.setVisibility(View.VISIBLE);
                //show pay tip
                commonPaytipView.show(currentVedio.getVedioInfo().getTopclass(), new CommonPaytipView.BackClickListener() {
                    @Override
                    public void onClicked() {
                        onBackPressed();
                    }
                });

            } else {
                commonPaytipView.hide();
                iv_play_play.setVisibility(View.GONE);
            }

        } else {
            commonPaytipView.hide();
            String subTitleTemp = currentVedio.getSubTitle();
            if (TextUtils.isEmpty(subTitleTemp) || "null".equalsIgnoreCase(subTitleTemp)) {
                subTitleTemp = "第" + currentVedio.getvNum() + "集";
            }
            tv_title.setText(mXlJD.getJD_name()
                    + " " + subTitleTemp + " " + currentVedio.getvName());
            // A media list with playable URLs is used directly; otherwise the episode's file id
            // starts the token-based lookup.
            if (!currentVedio.getVedioInfo().getMedia_list().noCanPlayUrl()) {
                mvedioLoadingView.show();
                mvedioLoadingView.setTips("获取视频地址...");
                String curResolution = SpCache.getResolution();
                // The URL for the resolution saved by the last stream switch. An empty result
                // shows a toast and leaves the loading view showing.
                String curPlayUrl = currentVedio.getVedioInfo().getMedia_list().getUrlByResolution(curResolution);
                if (!TextUtils.isEmpty(curPlayUrl)) {
                    setUriAndDanmaku(curPlayUrl, null, true);
                } else {
                    Toast toast = Toast.makeText(this, "获取视频地址时出现错误!(-5)", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (!TextUtils.isEmpty(currentVedio.getVedioInfo().getVfileid())) {
                getAiQiYiUrlByFileid(currentVedio.getVedioInfo().getVfileid());
            } else {
                Toast toast = Toast.makeText(this, "获取视频地址时出现错误(-5)", Toast.LENGTH_SHORT);
                toast.show();
            }
        }


    }

    /**
     * Encodes spaces as %20 before the request; for example, "a b.mp4" becomes "a%20b.mp4". A null
     * reply ends the load with an error; any other reply plays as a remote stream with danmaku.
     */
    private void getAiQiYiPlayUrl(String mp4playurl) {
        mvedioLoadingView.show();
        mp4playurl = mp4playurl.replaceAll(" ", "%20");
        homeBusiness.getAiQiYiPlayUrl(mp4playurl,
                new ResponseHandler() {

                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        if (isdestory)
                            return;
                        if (mToPlayVedio == null)
                            return;
                        String playurl = (String) obj;
                        if (playurl == null) {
                            closeVedioLoadingView("获取视频地址时出现错误(-4)");
                        } else {
                            setUriAndDanmaku(playurl, null, true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long requestCode) {
                        super.onFailure(error, content, requestCode);
                        if (isdestory)
                            return;
                        if (mToPlayVedio == null)
                            return;
                        // The failure toast ends with the request code from the response handler.
                        closeVedioLoadingView("获取视频地址出错，请检查您的网络连接"
                                + requestCode);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ispaused = false;
        if (mToPlayVedio != null && mXlJD != null) {
            mToPlayVedio.setLoginTip(false);
            if ((!mXlJD.isCanCache() || mToPlayVedio.getIshide() == 1)
                    && TextUtils.isEmpty(SpCache.getUserInfo().getGuid())) {
                mToPlayVedio.setLoginTip(true);
            }
        }
        // Clears the lock pause set by onPause before starting, unless the trial is already over.
        resumeVideo();
        viewCache.onResume();
        // curPlayState为1表示正在播放
        if (MusicPlayService.musicPlayService != null) {
            if (MusicPlayService.musicPlayService.curPlayState == MusicPlayService.PLAY_STATE_PLAYING) {
                MusicController.getInstance(this).pausePlay();
                hasPauseMusic = true;
            }
        }

        if (MusicPlayService4Book.musicPlayService != null) {
            if (MusicPlayService4Book.musicPlayService.curPlayState == MusicPlayService4Book.PLAY_STATE_PLAYING) {
                MusicController4Book.getInstance(this).pausePlay();
                hasPauseMusic4book = true;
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
        ispaused = true;
        stopVideo();
        // stopVideo runs first, so the history record gets the position captured at this pause.
        JJPHelper.trySaveHistory(this, mXlJD, mToPlayVedio, localvedio, mVedioplayingStarttime, mVideoView.getDuration());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetChangeEvent event) {
        if (event.getNetState() == NetChangeEvent.NET_NO_WIFI && !hasAskWifi && mVideoView != null && mVideoView.isPlaying()) {
            if (localvedio == null) {
                mVideoView.pause();

                if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                    mDanmakuView.pause();
                }

                rl_network_status.show(new CommonWifitipView.SureGoListener() {

                    @Override
                    public void onSureClicked() {
                        hasAskWifi = true;
                        if (!tryViewOver()) {
                            danmakuAndVideoResume();
                        }
                    }

                    @Override
                    public void onbackClicked() {
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowCacheViewEvent event) {
        viewCache.showAsCache(event.isCache());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        // payType为3表示VIP购买
        if (event.payType == 3 && event.isSuccess) {
            if (mXlJD != null && !mXlJD.isUservip()) {
                mXlJD.setuserisvip(true);
                commonPaytipView.hide();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        batteryAndTimeView.unregister();
        mOrientationBusiness.stopListener();
        EventBus.getDefault().unregister(this);
        isdestory = true;

        try {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
            }
            ImageLoader.getInstance().clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            mDanmakuView = null;
        }
        // The danmaku on/off choice persists across player screens.
        SpCache.setIsOpen(isOpen);
        if (mToPlayVedio != null) {
            mToPlayVedio.setLoginTip(false);
        }
        viewCache.onDestory();

        if (hasPauseMusic) {
            if (MusicPlayService.musicPlayService != null) {
                MusicController.getInstance(this).continuePlay();
            }
        }

        if (hasPauseMusic4book) {
            if (MusicPlayService4Book.musicPlayService != null) {
                MusicController4Book.getInstance(this).continuePlay();
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * Message 1, from the trial polling thread, re-checks the trial limit.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //试看时长检查
            if (msg.what == 1) {
                tryViewOver();
            }
        }
    };

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (mToPlayVedio != null) {
            mToPlayVedio.setLoginTip(false);
        }
        try {
            mDanmakuView.pause();
            if (mTvPlayFragment != null && mToPlayVedio != null) {
                ((TVJDVedioFragment) mTvPlayFragment).playnextJD();
            } else if (localvedio != null) {
                DownloadInfo dInfo = downloadManager.getNextDownloadCompletedVedio(localvedio.getmJDid(), localvedio.getmJnum());
                if (dInfo != null) {
                    getJdateInJD(dInfo.getmJDid(), dInfo.getmJid());
                }
            }
        } catch (Exception e) {
            //非常规可忽略异常
        }
    }

    @Override
    public void onShown() {
        btn_back.setVisibility(View.VISIBLE);
        if (isPortraitFullScreen) {
            if (mBtnNextJD != null)
                mBtnNextJD.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            lltopbg.setVisibility(View.VISIBLE);
            ivCutBitmapPortrait.setVisibility(View.VISIBLE);
            tv_choice_vediojuji.setVisibility(View.VISIBLE);
            view_lock_window.showLockbtn();
            if (tv_resolution != null && tv_resolution.isEnabled())
                tv_resolution.setVisibility(View.VISIBLE);
            if (danmakuUseful) {
                iv_barrage_openorclosePortrait.setVisibility(View.VISIBLE);
                if (isOpen) {
                    iv_barrage_sendPortrait.setVisibility(View.VISIBLE);
                    iv_danmu_colorPortrait.setVisibility(View.VISIBLE);
                    iv_barrage_openorclosePortrait.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_close_portrait));
                } else {
                    iv_barrage_sendPortrait.setVisibility(View.INVISIBLE);
                    iv_barrage_openorclosePortrait.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_open_portrait));
                    iv_danmu_colorPortrait.setVisibility(View.GONE);
                }
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mBtnNextJD != null)
                mBtnNextJD.setVisibility(View.VISIBLE);
            if (mBtnResolution != null && mBtnResolution.isEnabled())
                mBtnResolution.setVisibility(View.VISIBLE);
            mBtnChoiceVediojuji.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            lltopbg.setVisibility(View.VISIBLE);
            ivCutBitmap.setVisibility(View.VISIBLE);
            view_lock_window.showLockbtn();
            if (danmakuUseful) {
                iv_barrage_openorclose.setVisibility(View.VISIBLE);
                if (isOpen) {
                    iv_danmu_color.setVisibility(View.VISIBLE);
                    iv_barrage_send.setVisibility(View.VISIBLE);
                    iv_barrage_openorclose.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_close));
                } else {
                    iv_danmu_color.setVisibility(View.GONE);
                    iv_barrage_send.setVisibility(View.INVISIBLE);
                    iv_barrage_openorclose.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_open));
                }
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mBtnNextJD != null)
                mBtnNextJD.setVisibility(View.GONE);
            if (mBtnResolution != null && mBtnResolution.isEnabled())
                mBtnResolution.setVisibility(View.GONE);
            if (tv_resolution != null && tv_resolution.isEnabled())
                tv_resolution.setVisibility(View.GONE);
            mBtnChoiceVediojuji.setVisibility(View.GONE);
            ivCutBitmap.setVisibility(View.GONE);
            ivCutBitmapPortrait.setVisibility(View.GONE);
            tv_choice_vediojuji.setVisibility(View.GONE);
            view_lock_window.hideLockbtn(true);
            if (danmakuUseful) {
                iv_barrage_openorclose.setVisibility(View.GONE);
                iv_danmu_color.setVisibility(View.GONE);
                iv_barrage_send.setVisibility(View.INVISIBLE);
                iv_barrage_sendPortrait.setVisibility(View.INVISIBLE);
            }
        }
        // The login banner appears with the controller while the trial tip is on.
        if (mToPlayVedio != null && mToPlayVedio.isLoginTip()) {
            ll_logintips.setVisibility(View.VISIBLE);
        } else {
            ll_logintips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHidden() {
        if (popWindow != null && popWindow.isShowing())
            popWindow.dismiss();
        tv_title.setVisibility(View.GONE);
        lltopbg.setVisibility(View.GONE);
        ivCutBitmap.setVisibility(View.GONE);
        ivCutBitmapPortrait.setVisibility(View.GONE);
        tv_choice_vediojuji.setVisibility(View.GONE);
        if (tv_resolution != null && tv_resolution.isEnabled())
            tv_resolution.setVisibility(View.GONE);
        view_lock_window.hideLockbtn();
        if (danmakuUseful) {
            iv_barrage_openorclose.setVisibility(View.GONE);
            iv_barrage_openorclosePortrait.setVisibility(View.GONE);
            iv_danmu_color.setVisibility(View.GONE);
            iv_danmu_colorPortrait.setVisibility(View.GONE);
            iv_barrage_send.setVisibility(View.INVISIBLE);
            iv_barrage_sendPortrait.setVisibility(View.INVISIBLE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || isPortraitFullScreen) {
            btn_back.setVisibility(View.INVISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            btn_back.setVisibility(View.VISIBLE);
        }
        ll_logintips.setVisibility(View.GONE);
    }

    /**
     * Returns true when there is no user or no guid, after showing a toast and opening login; the
     * caller then stops.
     */
    private boolean dologincheck() {
        XLUser xLUser = SpCache.getUserInfo();

        if (xLUser == null
                || TextUtils.isEmpty(xLUser.getGuid())) {
            Toast.makeText(this, "弹幕需要登录才能发送", Toast.LENGTH_SHORT).show();
            LoginActivity.startInstance(this);
            return true;
        }
        return false;
    }

    @Override
    public void onPlayPauseClicked(boolean isPause) {
        if (isPause) {
            justdanmakuPause();
        } else {
            if (NetUtils.isConnected(TVVideoPlayerActivity.this)
                    && !NetUtils.isWifi(TVVideoPlayerActivity.this)
                    && !hasAskWifi && mVideoView != null && mVideoView.isPlaying() && localvedio == null) {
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
     * Starts the video. The overlay resumes only if it is prepared, paused and the player is not
     * buffering; otherwise onInfo re-syncs it when buffering ends.
     */
    private void danmakuAndVideoResume() {
        mVideoView.start();
        //弹幕继续
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            if (!mVideoView.isloading())
                mDanmakuView.resume();
        }
    }

    /**
     * Resumes after a layout change. Nothing starts when the trial is over, and a paused overlay
     * is cleared and re-seeked to the video position instead of simply resumed.
     */
    private void danmakuseekAndVideoResume() {
        if (!tryViewOver()) {
            mVideoView.start();
            if (!mVideoView.isloading()) {
                //弹幕跳到当前点重新开始
                if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
                    mDanmakuView.clearDanmakusOnScreen();
                    mDanmakuView.seekTo(mVideoView.getCurrentPosition() > 0 ? mVideoView.getCurrentPosition() : 0);
                }
            }
        }
    }

    /**
     * Resumes the overlay only when the video is not buffering; onInfo handles the buffering case.
     */
    private void justdanmakuResume() {
        //弹幕继续
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused() && !mVideoView.isloading()) {
            mDanmakuView.resume();
        }
    }

    /**
     * Pauses the overlay except while buffering, when onInfo has already paused it.
     */
    private void justdanmakuPause() {
        //弹幕暂停
        if (mDanmakuView != null && mDanmakuView.isPrepared() && !mVideoView.isloading()) {
            mDanmakuView.pause();
        }
    }

    @Override
    public void onShow() {
        stopVideo();
    }

    @Override
    public void onDismiss() {
        resumeVideo();
    }

    /**
     * Saves the position for the next seek or the history record, pauses both layers and sets lock
     * pause, so a buffering-end event cannot restart playback while this screen is covered.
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
     * Clears the lock pause first. It stays paused if the trial is over, and starts only when not
     * buffering; otherwise buffering end will start it.
     */
    private void resumeVideo() {
        if (mVideoView != null) {
            try {
                mVideoView.setLockPause(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tryViewOver()) {
            return;
        }
        if (mVideoView != null && !mVideoView.isloading()) {
            try {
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
    public void onColorSelect(int color) {
        SpCache.setVipDanmuColor(SpCache.getUserInfo().getUid(), color);
        setDanmuvColor(color);
    }

    /**
     * Maps the stored colour value to one of eight icons. Any value not listed leaves id at 0,
     * which ImageView treats as no image.
     */
    private void setDanmuvColor(int config) {
        int id = 0;
        switch (config) {
            case -1: {
                id = R.drawable.img_danmu_a1;
            }
            break;
            case -2987654: {
                id = R.drawable.img_danmu_a2;
            }
            break;
            case -12679121: {
                id = R.drawable.img_danmu_a3;
            }
            break;
            case -65536: {
                id = R.drawable.img_danmu_a4;
            }
            break;
            case -2197982: {
                id = R.drawable.img_danmu_a5;
            }
            break;
            case -14770509: {
                id = R.drawable.img_danmu_a6;
            }
            break;
            case -5536949: {
                id = R.drawable.img_danmu_a7;
            }
            break;
            case -5413480: {
                id = R.drawable.img_danmu_a8;
            }
            break;
        }
        iv_danmu_color.setImageResource(id);
        iv_danmu_colorPortrait.setImageResource(id);
    }
}
