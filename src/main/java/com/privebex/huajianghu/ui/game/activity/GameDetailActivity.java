/*
 * Shows one game's detail page. onCreate reads the game id and an optional start tab from the
 * intent, and initData fetches the detail; setData then fills the header, tags, share button and
 * action buttons, and initFragments builds the three tab pages. The text on btnDo is itself the
 * action state: it is set to a reserve, download, upgrade, install, reinstall or open label,
 * mirrored on btnDoBottom, and BtnDoClickListener picks its branch by comparing that text.
 * Download progress arrives as EventBus events that onEvent handles on the main thread, swapping
 * the buttons for the two progress bars and back. onResume and the install path share the
 * goInstall flag. A header video can play inline, move to a full-screen landscape container and
 * back, and is stopped when it scrolls out of view, on pause, and on completion or error; music
 * paused for it is resumed in onDestroy.
 */
package com.privebex.huajianghu.ui.game.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lidroid.xutils.http.HttpHandler;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.GameBusiness;
import com.privebex.huajianghu.download.DownloadManager4Game2;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.download.event.GameDownloadEvent2;
import com.privebex.huajianghu.model.GameDetailModel;
import com.privebex.huajianghu.model.GameDownloadInfo2;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.TabEntity;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.GameDetailDataResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.ui.commonview.CommonTabLayout4GameDetail;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.FlikerProgressBar;
import com.privebex.huajianghu.ui.commonview.RoundedAutoHeightImageView;
import com.privebex.huajianghu.ui.commonview.RoundedImageView;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.CenterLayout;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.MediaController;
import com.privebex.huajianghu.ui.discover.controller.MusicController;
import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService4Book;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.MD5Util;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    @Bind(R.id.imageButtonBack)
    ImageButton imageButtonBack;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.imageButtonShare)
    ImageButton imageButtonShare;
    @Bind(R.id.viewToolBar)
    RelativeLayout viewToolBar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.ivLogo)
    RoundedImageView ivLogo;
    @Bind(R.id.tv_game_name)
    TextView tvGameName;
    @Bind(R.id.tv_game_type)
    TextView tvGameType;
    @Bind(R.id.tv_game_size)
    TextView tvGameSize;
    @Bind(R.id.tv_game_summary)
    TextView tvGameSummary;
    @Bind(R.id.round_flikerbar)
    FlikerProgressBar roundFlikerbar;
    @Bind(R.id.btn_do)
    Button btnDo;
    @Bind(R.id.vedio_container)
    CenterLayout vedioContainer;
    @Bind(R.id.group_container)
    LinearLayout bgColorContainer;
    @Bind(R.id.ll_game_item)
    LinearLayout llGameItem;
    @Bind(R.id.gridGameTags)
    GridView gridGameTags;
    @Bind(R.id.tl_game)
    CommonTabLayout4GameDetail mTabLayout_game;
    @Bind(R.id.line_dividertop)
    View lineDividertop;
    @Bind(R.id.line_dividertab)
    View lineDividertab;
    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.bg_iv)
    AutoHeightImageView bgIv;
    @Bind(R.id.mediacontroller)
    MediaController mediacontroller;
    @Bind(R.id.iv_vedio_cover)
    RoundedAutoHeightImageView ivVedioCover;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.full_screen_vediocontainer)
    RelativeLayout full_screen_vediocontainer;
    @Bind(R.id.full_screen_vedioview)
    RelativeLayout fullScreenVedioview;
    @Bind(R.id.mediacontroller4FullScreen)
    MediaController mediacontroller4FullScreen;
    @Bind(R.id.loadingview)
    CustomLoadingView loadingview;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.tip_refreshview)
    LinearLayout tipRefreshview;
    @Bind(R.id.round_flikerbar_bottom)
    FlikerProgressBar roundFlikerbarBottom;
    @Bind(R.id.btn_do_bottom)
    Button btnDoBottom;
    @Bind(R.id.tv_cancel_download)
    TextView tv_cancel_download;


    /**
     * Game id from the "gid" extra. It is sent as-is to the detail request and to the gift tab
     * fragment.
     */
    private String mGid;
    private GameBusiness business;
    /**
     * Set from the detail response. BtnDoClickListener, BtnCancelDownloadClickListener and onEvent
     * return early while it is null, since events can arrive before the request finishes.
     */
    private GameDetailModel game;
    private CommonFragmentAdapter adapter;
    private ShareGroupView shareGroupView;
    /**
     * Set when the installer is launched or when a downloaded file passes its MD5 check. onResume
     * clears it and, if the app is now installed at the required version, relabels the buttons to
     * open.
     */
    private boolean goInstall;
    /**
     * Records that this screen paused the music or book audio service for video playback, so
     * onDestroy resumes only what it paused.
     */
    private boolean hasPauseMusic;
    private boolean hasPauseMusic4book;
    /**
     * Text colors for tags, picked by position modulo 10 together with the matching background in
     * bgs. For example, tag 12 gets the third color and the third background.
     */
    private String[] colors = {"#be453c", "#447b83", "#ab834b", "#4b824e", "#c53258", "#47484c", "#a35c8f", "#144a74", "#d85916", "#586591"};
    private int[] bgs = {R.drawable.game_tag_bg1, R.drawable.game_tag_bg2, R.drawable.game_tag_bg3
            , R.drawable.game_tag_bg4, R.drawable.game_tag_bg5, R.drawable.game_tag_bg6, R.drawable.game_tag_bg7
            , R.drawable.game_tag_bg8, R.drawable.game_tag_bg9, R.drawable.game_tag_bg10};
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * One icon per tab. initFragments indexes both arrays by tab position, so they need at least
     * as many entries as titles, which holds three.
     */
    private int[] mIconUnselectIds = {
            R.drawable.gametabnormal, R.drawable.gametabnormal,
            R.drawable.gametabnormal
    };
    private int[] mIconSelectIds = {
            R.drawable.gametabselected, R.drawable.gametabselected,
            R.drawable.gametabselected
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab to open on start, read from the "tabPositon" extra. The value -1 means none, which
     * leaves the header expanded and the first tab showing.
     */
    private int mTabPosition = -1;
    /**
     * Screen Y of the app bar's top edge. It is measured once, on the first offset change while
     * the header is a video, and stays -1 until then.
     */
    private int topRage = -1;
    /**
     * A new view is created for each play. It is stopped in stopPlay and onPause and released in
     * onDestroy.
     */
    private BDCloudVideoView mVideoView;
    /**
     * True when games_top_type is "1". Tapping the header image then starts a video instead of
     * opening the picture gallery.
     */
    private boolean isVedio = false;
    private DownloadManager4Game2 downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        // Registered before the request starts, so download events can arrive while game is still
        // null; onEvent returns early in that case. onDestroy unregisters.
        EventBus.getDefault().register(this);
        downloadManager = DownloadService.getDownloadManager4Game2(this);
        mGid = getIntent().getStringExtra("gid");
        // The key spelling must match the one startInstance writes. A missing extra leaves -1.
        mTabPosition = getIntent().getIntExtra("tabPositon", -1);
        // Views must be bound before the offset listener is added and before initData touches the
        // loading and tip views.
        ButterKnife.bind(this);
        appbar.addOnOffsetChangedListener(this);
        business = new GameBusiness();
        initData();
    }

    /**
     * Hides any earlier error tip first. Without a network connection it shows the no-network tip
     * and sends no request; otherwise it shows the loading view and requests the detail for mGid.
     * The tip area's tap handler calls this method again as a retry.
     */
    private void initData() {
        tipRefreshview.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }
        loadingview.show();
        business.getGameDetailData(mGid, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingview();
                GameDetailDataResponse.GameDetail data = (GameDetailDataResponse.GameDetail) object;
                game = data.getGames_info();
                // A response with no game, or with an empty game name, closes the screen instead
                // of showing an empty page.
                if (game == null || TextUtils.isEmpty(game.getGname())) {
                    finish();
                    return;
                }
                // setData runs before initFragments, and both read the same response object.
                setData(data);
                initFragments(data);
            }

            @Override
            public void onFailure(Throwable error, String message, long errorCode) {
                hideLoadingview();
                Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_SHORT).show();
                // Shows the no-content tip; tapping it calls initData again.
                doLoadfailed();
            }
        });
    }

    private void setData(GameDetailDataResponse.GameDetail data) {
        game = data.getGames_info();
        // equals is called on the server value, so games_top_type must not be null. Any value
        // other than "1" gives a picture header.
        isVedio = game.getGames_top_type().equals("1");
        tvGameType.setText(game.getGames_type());
        textViewTitle.setText(game.getGname());
        PicassoHelper.load(this, game.getGames_icon(), ivLogo);//app图标
        tvGameName.setText(game.getGname());//游戏名称
        tvGameSize.setText(game.getFilesize());//游戏大小
        tvGameSummary.setText(game.getGames_propaganda());
        tvSubtitle.setText(game.getGsubname());
        PicassoHelper.load(this, game.getGames_background(), bgIv);//背景图
        // games_bgcolor must be a string that Color.parseColor accepts, such as "#be453c", or
        // parseColor throws. The status bar uses the same color until onOffsetChanged sees the
        // header collapse.
        bgColorContainer.setBackgroundColor(Color.parseColor(game.getGames_bgcolor()));//设置背景颜色
        StatusBarUtil.setStatusBarBgColor(this, Color.parseColor(game.getGames_bgcolor()), false);//设置状态栏背景颜色
        PicassoHelper.load(this, game.getGames_top_url(), ivVedioCover);//游戏顶部大图/视频主页图片
        // The play icon is only hidden here, for picture headers.
        if (!isVedio) {
            ivPlay.setVisibility(View.INVISIBLE);
        }
        // For a video, a tap plays it inline on a black background. For a picture, a tap opens the
        // gallery at index 0 with the header image as its only entry.
        ivVedioCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVedio) {//视频
                    vedioContainer.setBackgroundColor(Color.BLACK);
                    doPlayVideo(game.getGames_top_video_url());
                } else {
                    ArrayList<String> urls = new ArrayList<String>();
                    urls.add(game.getGames_top_url());
                    SeePicGalleryActivity.startInstance(GameDetailActivity.this, 0, urls);
                }
            }
        });

        gridGameTags.setVisibility(View.VISIBLE);
        gridGameTags.setAdapter(new GameTagAdapter(game.getGames_mark()));
        // Once there are four or more tags the grid uses four columns; otherwise it uses one
        // column per tag. So 6 tags give 4 columns, 3 tags give 3, and no tags give 0.
        int numColumns = gridGameTags.getCount() / 4 >= 1 ? 4 : gridGameTags.getCount();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridGameTags.getLayoutParams();
        // Each column is a quarter of (screen width minus 75dp); the width is that times the
        // column count, minus 12.5dp. For example, if the screen width minus 75dp is 800 px, 2
        // columns give 400 px less 12.5dp, so a short row of tags stays narrow.
        params.width = (ScreenHelper.getScreenWidth(this) - ScreenHelper.dip2px(75f)) / 4 * numColumns - ScreenHelper.dip2px(12.5f);
        gridGameTags.setLayoutParams(params);
        gridGameTags.setNumColumns(numColumns);
        imageButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share panel is created on the first tap and reused after that. Its entity is
                // rebuilt on every tap from the current game.
                if (shareGroupView == null) {
                    shareGroupView = new ShareGroupView(GameDetailActivity.this, null);
                }
                ShareEntity entity = new ShareEntity();
                entity.setTitle(game.getGname());
                entity.setImg_url(game.getGames_share_image());
                entity.setSummary(game.getGames_introduce());
                entity.setRedirect_url(game.getGames_share_url());
                shareGroupView.setEntity(entity);
                shareGroupView.show(getWindow().getDecorView());
            }
        });

        // A games_down_state of "1" means reservation. Otherwise an app installed at or above
        // games_internal_ver gets the open label, an older install goes to initControls as an
        // upgrade, and no install goes to initControls as a fresh download. For example, installed
        // versionCode 12 with internal version 14 leads to upgrade, or to the state of an existing
        // task.
        if (game.getGames_down_state().equals("1")) {//预约
            btnDo.setText("预约");
        } else {
            if (FileUtils.isAppInstalled(game.getGames_package_name())) {//已安装
                int currentVerCode = FileUtils.getVersionCode(game.getGames_package_name());
                if (game.getGames_internal_ver() <= currentVerCode) {
                    btnDo.setText("打开");
                } else {
                    initControls(true);
                }
            } else {
                initControls(false);
            }
        }
        // initControls only labels btnDo, so the bottom button copies its text here. Both buttons
        // share one listener, and that listener reads btnDo's text.
        btnDoBottom.setText(btnDo.getText());
        BtnDoClickListener btnDoClickListener = new BtnDoClickListener();
        btnDo.setOnClickListener(btnDoClickListener);
        btnDoBottom.setOnClickListener(btnDoClickListener);
    }

    /**
     * Looks up the saved task for this game's id and internal version and sets the controls from
     * it. No task gives the upgrade or download label. A started, loading or waiting task shows
     * both progress bars and the cancel link, and a tap stops it. A cancelled or failed task shows
     * stopped bars, and a tap resumes it. Any other state labels btnDo for install.
     */
    private void initControls(boolean isUpgrade) {
        GameDownloadInfo2 info = downloadManager.getInfoByIdAndVer(game.getGid(), game.getGames_internal_ver());
        if (info == null) {//无下载任务信息
            if (isUpgrade) {
                btnDo.setText("升级");
            } else {
                btnDo.setText("下载");
            }
        } else {//有下载任务信息
            if (info.getState() == HttpHandler.State.STARTED.ordinal() || info.getState() == HttpHandler.State.LOADING.ordinal() || info.getState() == HttpHandler.State.WAITING.ordinal()) {//正在下载
                tv_cancel_download.setVisibility(View.VISIBLE);
                roundFlikerbar.setVisibility(View.VISIBLE);
                roundFlikerbarBottom.setVisibility(View.VISIBLE);
                btnDo.setVisibility(View.GONE);
                btnDoBottom.setVisibility(View.GONE);
                // Percent of bytes received, clamped to 0..100 and truncated; for example,
                // 3,500,000 of 10,000,000 gives 35. A size of 0 yields Infinity, which clamps to
                // 100, or NaN when progress is also 0; NaN passes both checks and the int cast
                // turns it into 0.
                float mProgress = (float) info.getProgress() / info.getFilesize2() * 100;
                if (mProgress < 0) {
                    mProgress = 0;
                } else if (mProgress > 100) {
                    mProgress = 100;
                }
                mProgress = (int) mProgress;
                roundFlikerbar.setProgress(mProgress);
                roundFlikerbarBottom.setProgress(mProgress);
                roundFlikerbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadManager.stopDownload(info);
                    }
                });
                roundFlikerbarBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadManager.stopDownload(info);
                    }
                });
                tv_cancel_download.setOnClickListener(new BtnCancelDownloadClickListener(info));
            } else if (info.getState() == HttpHandler.State.CANCELLED.ordinal() || info.getState() == HttpHandler.State.FAILURE.ordinal()) {
                tv_cancel_download.setVisibility(View.VISIBLE);
                roundFlikerbar.setVisibility(View.VISIBLE);
                roundFlikerbarBottom.setVisibility(View.VISIBLE);
                btnDo.setVisibility(View.GONE);
                btnDoBottom.setVisibility(View.GONE);
                float mProgress = (float) info.getProgress() / info.getFilesize2() * 100;
                if (mProgress < 0) {
                    mProgress = 0;
                } else if (mProgress > 100) {
                    mProgress = 100;
                }
                mProgress = (int) mProgress;
                roundFlikerbar.setProgress(mProgress);
                // setStop(true) draws both bars in their stopped look. onEvent clears it with
                // setStop(false) once the task runs again.
                roundFlikerbar.setStop(true);
                roundFlikerbarBottom.setProgress(mProgress);
                roundFlikerbarBottom.setStop(true);
                roundFlikerbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resuming is refused when the device is not on Wi-Fi and the user has not
                        // allowed downloads over mobile data.
                        boolean is3g = !NetUtils.isWifi(GameDetailActivity.this) && !SpCache.getIsDownloadIn3g();
                        if (is3g) {
                            ToastHelper.longshow("亲，您设置了非Wifi状态，不允许下载哦！");
                            return;
                        }
                        // The task's expected file size is refreshed from the current game before
                        // the download resumes.
                        info.setFilesize2(game.getFilesize2());
                        downloadManager.resumeDownload(info);
                    }
                });
                roundFlikerbarBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean is3g = !NetUtils.isWifi(GameDetailActivity.this) && !SpCache.getIsDownloadIn3g();
                        if (is3g) {
                            ToastHelper.longshow("亲，您设置了非Wifi状态，不允许下载哦！");
                            return;
                        }
                        info.setFilesize2(game.getFilesize2());
                        downloadManager.resumeDownload(info);
                    }
                });
                tv_cancel_download.setOnClickListener(new BtnCancelDownloadClickListener(info));
            } else {//下载完成，待安装
                // In this branch the buttons keep their visibility and only btnDo's label changes;
                // setData copies it to the bottom button.
                btnDo.setText("安装");
            }
        }
    }

    /**
     * Cancels a task. It deletes the task from the manager, labels both buttons upgrade when an
     * older version is installed and download otherwise, resets the bars, and swaps the bars and
     * cancel link back for the buttons.
     */
    class BtnCancelDownloadClickListener implements View.OnClickListener {
        private GameDownloadInfo2 info;

        public BtnCancelDownloadClickListener(GameDownloadInfo2 info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            if (game == null) {
                return;
            }
            String text = "下载";
            if (FileUtils.isAppInstalled(game.getGames_package_name())) {//已安装
                int currentVerCode = FileUtils.getVersionCode(game.getGames_package_name());
                // Example: installed versionCode 3 with internal version 5 gives upgrade. A
                // versionCode of 5 or higher keeps the download label, as does no install at all.
                if (game.getGames_internal_ver() > currentVerCode) {
                    text = "升级";
                }
            }
            downloadManager.deleteDownload(info);
            btnDo.setText(text);
            btnDoBottom.setText(text);
            roundFlikerbar.setVisibility(View.GONE);
            roundFlikerbar.reset2();
            roundFlikerbarBottom.setVisibility(View.GONE);
            roundFlikerbarBottom.reset2();
            tv_cancel_download.setVisibility(View.GONE);
            btnDo.setVisibility(View.VISIBLE);
            btnDoBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts on btnDo's current text, so the labels set anywhere in this class must match these
     * strings exactly. A game open for reservation is handled first, whatever the text says.
     */
    class BtnDoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (game == null) {
                return;
            }
            if (game.getGames_down_state().equals("1")) {//预约
                // With no stored user guid, the login screen opens and the cached user is cleared;
                // no reservation is sent.
                if (TextUtils.isEmpty(SpCache.getUserInfo().getGuid())) {
                    LoginActivity.startInstance(GameDetailActivity.this);
                    SpCache.clearUser();
                    return;
                }
                // A non-empty appointment URL opens in the in-app browser; otherwise doYuYue sends
                // the reservation.
                if (!TextUtils.isEmpty(game.getGames_appointment_url())) {
                    WebviewBrowserActivity.startInstance(GameDetailActivity.this, game.getGames_appointment_url());
                } else {
                    doYuYue(game.getGid());
                }
            } else if (btnDo.getText().toString().equals("下载") || btnDo.getText().toString().equals("重新下载") || btnDo.getText().toString().equals("升级")) {
                // The apk goes to external storage under huajianghu/download as <name>_<gid>.apk.
                // This path is stored with the task, read back by onEvent through getFileSavePath,
                // and rebuilt by the install branch, so all three must agree.
                File file = new File(Environment.getExternalStorageDirectory() + "/huajianghu/download/" + game.getGname() + "_" + game.getGid() + ".apk");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // Any old file at that path is removed before a new download is queued.
                if (file.exists()) {
                    file.delete();
                }
                boolean is3g = !NetUtils.isWifi(GameDetailActivity.this) && !SpCache.getIsDownloadIn3g();
                if (is3g) {
                    ToastHelper.longshow("亲，您设置了非Wifi状态，不允许下载哦！");
                    return;
                }
                // The task is keyed by gid and internal version, the same pair that initControls,
                // the install branch and onEvent use to look it up.
                downloadManager.addNewDownload(game.getGid(), game.getFile_md5(), game.getFilesize2(), game.getDown_url(), file.getAbsolutePath(), game.getGames_internal_ver(), true, false);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("gameId", game.getGid() + "");
                MobclickAgent.onEvent(GameDetailActivity.this, "main_game_click", map);
            } else if (btnDo.getText().toString().equals("安装")) {
                // The task is fetched only so it can be deleted if the apk is missing.
                GameDownloadInfo2 info = downloadManager.getInfoByIdAndVer(game.getGid(), game.getGames_internal_ver());
                File file = new File(Environment.getExternalStorageDirectory() + "/huajianghu/download/" + game.getGname() + "_" + game.getGid() + ".apk");
                if (file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // From Android N, a file URI cannot be handed to another app, so a content URI
                    // from the app's FileProvider is used and read permission is granted. Older
                    // versions pass the file URI directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri apkUri = FileProvider.getUriForFile(GameDetailActivity.this, "com.privebex.huajianghu.fileprovider", file);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                    // Lets onResume check the installed version again when the user returns from
                    // the installer.
                    goInstall = true;
                } else {
                    ToastHelper.longshow("文件不存在，请重新下载！");
                    downloadManager.deleteDownload(info);
                    btnDo.setText("重新下载");
                    roundFlikerbar.reset2();
                    btnDoBottom.setText("重新下载");
                    roundFlikerbarBottom.reset2();
                    roundFlikerbar.setVisibility(View.GONE);
                    roundFlikerbarBottom.setVisibility(View.GONE);
                    tv_cancel_download.setVisibility(View.GONE);
                    btnDo.setVisibility(View.VISIBLE);
                    btnDoBottom.setVisibility(View.VISIBLE);
                }
            } else if (btnDo.getText().toString().equals("打开")) {
                // Any exception is swallowed, including the one from a null launch intent when the
                // package has no launcher activity, so the tap then does nothing.
                try {
                    Intent intent = HuajianghuApplication.getContext()
                            .getPackageManager().getLaunchIntentForPackage(game.getGames_package_name());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Runs on the main thread for each game download event. If the event carries this game's info,
     * the saved file is checked first: a matching MD5 switches the buttons to install, while a
     * mismatch or a missing file switches them to reinstall. Then, whatever the event carried, the
     * task for this game and version is read again, and a running or stopped task redraws the
     * progress bars with fresh listeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameDownloadEvent2 event) {
        if (game == null) {
            return;
        }
        GameDownloadInfo2 info = event.getInfo();
        if (info != null) {
            // An event for another game returns here and also skips the task refresh below.
            if (info.getGid() != game.getGid()) {
                return;
            }
            File temp = new File(event.getInfo().getFileSavePath());
            if (temp.exists()) {
                // The file's MD5 is computed on the main thread and compared with the expected
                // value the task was created with.
                if (info.getFile_md5().equals(MD5Util.getFileMD5(temp))) {//文件校验通过，待安装
                    btnDo.setText("安装");
                    roundFlikerbar.reset2();
                    btnDoBottom.setText("安装");
                    roundFlikerbarBottom.reset2();
                    btnDo.setVisibility(View.VISIBLE);
                    btnDoBottom.setVisibility(View.VISIBLE);
                    roundFlikerbar.setVisibility(View.GONE);
                    roundFlikerbarBottom.setVisibility(View.GONE);
                    tv_cancel_download.setVisibility(View.GONE);
                    goInstall = true;
                } else {//文件校验失败,重新下载
                    btnDo.setText("重新下载");
                    roundFlikerbar.reset2();
                    btnDoBottom.setText("重新下载");
                    roundFlikerbarBottom.reset2();
                    roundFlikerbar.setVisibility(View.GONE);
                    roundFlikerbarBottom.setVisibility(View.GONE);
                    tv_cancel_download.setVisibility(View.GONE);
                    btnDo.setVisibility(View.VISIBLE);
                    btnDoBottom.setVisibility(View.VISIBLE);
                }
            } else {//文件不存在
                btnDo.setVisibility(View.VISIBLE);
                btnDo.setText("重新下载");
                roundFlikerbar.reset2();
                btnDoBottom.setVisibility(View.VISIBLE);
                btnDoBottom.setText("重新下载");
                roundFlikerbarBottom.reset2();
                roundFlikerbar.setVisibility(View.GONE);
                roundFlikerbarBottom.setVisibility(View.GONE);
                tv_cancel_download.setVisibility(View.GONE);
            }
        }
        // This lookup also runs for events without info. The stored task's state, not the event's,
        // decides which progress view is shown.
        final GameDownloadInfo2 currentInfo = downloadManager.getInfoByIdAndVer(game.getGid(), game.getGames_internal_ver());
        if (currentInfo != null) {
            if (currentInfo.getState() == HttpHandler.State.STARTED.ordinal() || currentInfo.getState() == HttpHandler.State.LOADING.ordinal() || currentInfo.getState() == HttpHandler.State.WAITING.ordinal()) {//正在下载
                // Buttons and bars are swapped only when the bars are not yet showing, so later
                // progress events just update the bars.
                if (roundFlikerbar.getVisibility() != View.VISIBLE) {
                    roundFlikerbar.setVisibility(View.VISIBLE);
                    roundFlikerbarBottom.setVisibility(View.VISIBLE);
                    tv_cancel_download.setVisibility(View.VISIBLE);
                    btnDo.setVisibility(View.GONE);
                    btnDoBottom.setVisibility(View.GONE);
                }
                // Clears the stopped look left by an earlier cancelled or failed state.
                roundFlikerbar.setStop(false);
                roundFlikerbarBottom.setStop(false);
                // Same percent as initControls; for example, 512 of 2048 bytes gives 25.
                float mProgress = (float) currentInfo.getProgress() / currentInfo.getFilesize2() * 100;
                if (mProgress < 0) {
                    mProgress = 0;
                } else if (mProgress > 100) {
                    mProgress = 100;
                }
                mProgress = (int) mProgress;
                roundFlikerbar.setProgress(mProgress);
                roundFlikerbarBottom.setProgress(mProgress);
                // Listeners are replaced on each event so that they hold the latest task object.
                roundFlikerbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadManager.stopDownload(currentInfo);
                    }
                });
                roundFlikerbarBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadManager.stopDownload(currentInfo);
                    }
                });
                tv_cancel_download.setOnClickListener(new BtnCancelDownloadClickListener(currentInfo));
            } else if (currentInfo.getState() == HttpHandler.State.CANCELLED.ordinal() || currentInfo.getState() == HttpHandler.State.FAILURE.ordinal()) {
                roundFlikerbar.setVisibility(View.VISIBLE);
                roundFlikerbarBottom.setVisibility(View.VISIBLE);
                tv_cancel_download.setVisibility(View.VISIBLE);
                btnDo.setVisibility(View.GONE);
                btnDoBottom.setVisibility(View.GONE);
                float mProgress = (float) currentInfo.getProgress() / currentInfo.getFilesize2() * 100;
                if (mProgress < 0) {
                    mProgress = 0;
                } else if (mProgress > 100) {
                    mProgress = 100;
                }
                mProgress = (int) mProgress;
                roundFlikerbar.setProgress(mProgress);
                roundFlikerbar.setStop(true);
                roundFlikerbarBottom.setProgress(mProgress);
                roundFlikerbarBottom.setStop(true);
                roundFlikerbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean is3g = !NetUtils.isWifi(GameDetailActivity.this) && !SpCache.getIsDownloadIn3g();
                        if (is3g) {
                            ToastHelper.longshow("亲，您设置了非Wifi状态，不允许下载哦！");
                            return;
                        }
                        currentInfo.setFilesize2(game.getFilesize2());
                        downloadManager.resumeDownload(currentInfo);
                    }
                });
                roundFlikerbarBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean is3g = !NetUtils.isWifi(GameDetailActivity.this) && !SpCache.getIsDownloadIn3g();
                        if (is3g) {
                            ToastHelper.longshow("亲，您设置了非Wifi状态，不允许下载哦！");
                            return;
                        }
                        currentInfo.setFilesize2(game.getFilesize2());
                        downloadManager.resumeDownload(currentInfo);
                    }
                });
                tv_cancel_download.setOnClickListener(new BtnCancelDownloadClickListener(currentInfo));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only after an install attempt. It relabels both buttons to open when the installed
        // versionCode has reached games_internal_ver; otherwise the install label stays.
        if (game != null) {
            if (goInstall) {
                goInstall = false;
                if (FileUtils.isAppInstalled(game.getGames_package_name())) {//已安装
                    int currentVerCode = FileUtils.getVersionCode(game.getGames_package_name());
                    if (game.getGames_internal_ver() <= currentVerCode) {
                        btnDo.setText("打开");
                        btnDoBottom.setText("打开");
                    }
                }
            }
        }
    }

    /**
     * Sends the reservation with the game id as a string. On success it shows the server message
     * and sets both buttons to a reserved label that no longer takes clicks. Error code -9 sends
     * the user to login and clears the cached user; any other failure shows the message.
     */
    private void doYuYue(final int gid) {
        business.gamesYuyue(gid + "", new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                BaseResponse base = (BaseResponse) obj;
                Toast.makeText(HuajianghuApplication.getContext(), base.getMessage(), Toast.LENGTH_SHORT).show();
                btnDo.setText("已预约");
                btnDo.setClickable(false);
                btnDoBottom.setText("已预约");
                btnDoBottom.setClickable(false);
            }

            @Override
            public void onFailure(Throwable error, String message, long errorCode) {
                super.onFailure(error, message, errorCode);
                if (errorCode == -9) {//未登录
                    LoginActivity.startInstance(GameDetailActivity.this);
                    SpCache.clearUser();
                } else {
                    Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hides the cover and play icon, stops any previous video view and puts a fresh one into the
     * inline container. Playback starts from the prepared callback, which also shows the inline
     * controller and wires its full-screen button.
     */
    private void doPlayVideo(String Url) {
        ivVedioCover.setVisibility(View.INVISIBLE);
        ivPlay.setVisibility(View.INVISIBLE);
        ivVedioCover.setClickable(false);
        if (mVideoView != null) {
            try {
                mVideoView.stopPlayback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Clearing the container means it holds only the new video view.
        mVideoView = new BDCloudVideoView(this);
        vedioContainer.removeAllViews();
        vedioContainer.addView(mVideoView);
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mVideoView.start();
                mediacontroller.setVisibility(View.VISIBLE);
                View changefullscreen = mediacontroller.findViewById(R.id.mediacontroller_changefullscreen);
                changefullscreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view must leave the inline container before fullScreenPlay adds it
                        // to the full-screen one, because an Android view can have only one
                        // parent.
                        vedioContainer.removeView(mVideoView);
                        fullScreenPlay(mVideoView);
                    }
                });
                mVideoView.setMediaController(mediacontroller);
            }
        });
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                stopPlay();
                notifyFullScreenPlayComplete();
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                ToastHelper.shortshow("播放失败,请检查网络连接！");
                stopPlay();
                notifyFullScreenPlayError();
                // The error listener removes itself once it has handled an error, so later errors
                // on this view skip the toast and stop handling.
                mVideoView.setOnErrorListener(null);
                return true;
            }
        });
        mVideoView.setVideoPath(Url);
        //暂停正在播放的音乐，退出页面时再恢复
        if (MusicPlayService.musicPlayService != null) {
            // Music is paused only when its service reports play state 1, and the flag records the
            // pause for onDestroy. The book audio service below is handled the same way.
            if (MusicPlayService.musicPlayService.curPlayState == 1) {
                MusicController.getInstance(this).pausePlay();
                hasPauseMusic = true;
            }
        }
        if (MusicPlayService4Book.musicPlayService != null) {
            if (MusicPlayService4Book.musicPlayService.curPlayState == 1) {
                MusicController4Book.getInstance(this).pausePlay();
                hasPauseMusic4book = true;
            }
        }
    }

    /**
     * Tears down inline playback and brings back the clickable cover with its play icon. The cover
     * is restored even when no video view exists, since only the teardown checks mVideoView.
     */
    public void stopPlay() {
        if (mVideoView != null) {
            try {
                vedioContainer.removeAllViews();
                vedioContainer.setBackgroundColor(Color.TRANSPARENT);
                mVideoView.setOnPreparedListener(null);
                mVideoView.stopPlayback();
            } catch (Exception ex) {
            }
        }
        ivVedioCover.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.VISIBLE);
        ivVedioCover.setClickable(true);
    }

    /**
     * Builds the home, gift and guide pages in that order, and creates tab entities that take
     * titles and icons by the same index. Tab selection and page changes drive each other. An
     * initial tab collapses the header without animation and opens that page.
     */
    private void initFragments(GameDetailDataResponse.GameDetail data) {
        fragments.add(GameDetailIndexFragment.newInstance(data));
        fragments.add(GameDetailGiftFragment.newInstance(mGid));
        fragments.add(GameDetailGonglueFragment.newInstance(data.getGames_info().getStrategy_class_id()));
        titles.add("首页");
        titles.add("礼包");
        titles.add("攻略");
        for (int position = 0; position < titles.size(); position++) {
            mTabEntities.add(new TabEntity(titles.get(position), mIconSelectIds[position], mIconUnselectIds[position]));
        }
        mTabLayout_game.setTabData(mTabEntities);
        adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // With three pages, a limit of 3 keeps all of them attached, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        mTabLayout_game.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout_game.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // startInstance writes the tab extra only for 0 to 2, so the index always fits the three
        // pages.
        if (mTabPosition != -1) {
            appbar.setExpanded(false, false);
            mTabLayout_game.setCurrentTab(mTabPosition);
            viewPager.setCurrentItem(mTabPosition);
        }
    }

    /**
     * Switches the toolbar between a solid collapsed style and a see-through style over the
     * header. It also stops an inline video once the video scrolls above the app bar.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Being within 10 px of the full scroll range counts as collapsed: the toolbar is opaque,
        // the title and icons are dark, and the status bar turns white once a game is loaded.
        if (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset) < 10) {
            textViewTitle.setTextColor(0xFF333333);
            viewToolBar.getBackground().setAlpha(255);
            imageButtonBack.setImageResource(R.drawable.common_back);
            imageButtonShare.setImageResource(R.drawable.image_share_game);
            lineDividertop.setVisibility(View.VISIBLE);
            lineDividertab.setVisibility(View.INVISIBLE);
            if (game != null) {
                StatusBarUtil.setStatusBarBgColor(this, Color.WHITE, false);
            }
        } else {
            textViewTitle.setTextColor(0xFFFFFFFF);
            // Toolbar opacity grows with the scroll; for example, a range of 600 and an offset of
            // -300 give 300 * 255 / 600 = 127.
            int alpha = Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange();
            viewToolBar.getBackground().setAlpha(alpha);
            imageButtonBack.setImageResource(R.drawable.common_back_on_trans);
            imageButtonShare.setImageResource(R.drawable.image_share_game_white);
            lineDividertop.setVisibility(View.GONE);
            lineDividertab.setVisibility(View.VISIBLE);
            // The status bar goes back to the game color only when that color is known and
            // non-empty.
            if (game != null && !TextUtils.isEmpty(game.getGames_bgcolor())) {
                StatusBarUtil.setStatusBarBgColor(this, Color.parseColor(game.getGames_bgcolor()), false);
            }
        }
        if (isVedio) {//视频
            // The app bar's screen Y is recorded on the first offset change and used as the top
            // edge from then on.
            if (topRage == -1) {
                int[] location1 = new int[2];
                appbar.getLocationOnScreen(location1);
                topRage = location1[1];
            }
            //视频区域滚出顶部时停止播放
            if (ivVedioCover.getVisibility() != View.VISIBLE) {
                // A hidden cover means a video is playing. When the container's bottom edge is
                // above the recorded top edge, say bottom at 40 px with the app bar at 60 px,
                // playback stops.
                int[] location = new int[2];
                vedioContainer.getLocationOnScreen(location);
                if (location[1] + vedioContainer.getHeight() < topRage) {
                    stopPlay();
                }
            }
        }
    }

    /**
     * Feeds tag strings to the grid as centered 13sp text views, with colors and backgrounds
     * chosen by position.
     */
    private class GameTagAdapter extends BaseAdapter {
        private List<String> gameTags;

        public GameTagAdapter(List<String> gameTags) {
            this.gameTags = gameTags;
        }

        @Override
        public int getCount() {
            return gameTags.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Text, color and background are set only when a new text view is created; a passed-in
            // view is returned unchanged.
            if (convertView == null) {
                convertView = new TextView(GameDetailActivity.this);
                TextView tv_item = ((TextView) convertView);
                tv_item.setGravity(Gravity.CENTER);
                tv_item.setTextSize(13);
                tv_item.setText(gameTags.get(position));
                // For example, position 3 gets "#4b824e" with game_tag_bg4.
                tv_item.setTextColor(Color.parseColor("" + colors[position % colors.length]));
                tv_item.setBackground(getResources().getDrawable(bgs[position % bgs.length]));
            }
            return convertView;
        }
    }

    /**
     * Opens the page on the default tab.
     */
    public static void startInstance(Context context, String gid) {
        startInstance(context, gid, -1);
    }

    public static void startInstance(Context context, String gid, int tabPosition) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gid", gid);
        // An out-of-range position is left out of the intent, so onCreate reads -1 and preselects
        // no tab.
        if (tabPosition >= 0 && tabPosition <= 2) {
            intent.putExtra("tabPositon", tabPosition);
        }
        context.startActivity(intent);
    }

    /**
     * Handles the three views the binder wires: back closes the screen, the tip area retries
     * loading, and the full-screen back button returns to portrait.
     */
    @OnClick({R.id.imageButtonBack, R.id.tip_refreshview, R.id.imageButtonBack4FullScreen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.tip_refreshview:
                initData();
                break;
            case R.id.imageButtonBack4FullScreen:
                doBack2portrait();
                break;
        }
    }

    /**
     * Moves the video view from the full-screen container back into the inline one with the inline
     * controller, clears full screen and locks portrait. mVideoView must be set, which it is once
     * a video has played.
     */
    private void doBack2portrait() {
        full_screen_vediocontainer.removeAllViews();
        fullScreenVedioview.setVisibility(View.GONE);
        // Using FLAG_FULLSCREEN as the mask clears that flag, because the value passed holds only
        // the other bit.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        vedioContainer.addView(mVideoView);
        mVideoView.setMediaController(mediacontroller);
    }

    /**
     * Hides the loading view if it is showing and ignores any exception thrown while hiding it.
     */
    private void hideLoadingview() {
        try {
            if (loadingview != null && loadingview.isShowing()) {
                loadingview.hide();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the tip area with the no-network image and text; tapping it reruns initData.
     */
    private void doNoNetwork() {
        if (loadingview != null && loadingview.isShowing()) {
            loadingview.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the tip area with the no-content image and text after a failed request; tapping it
     * reruns initData.
     */
    private void doLoadfailed() {
        if (loadingview != null && loadingview.isShowing()) {
            loadingview.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    /**
     * Stops a header video when the screen goes to the background and restores the cover, so it
     * can be tapped to play again. The view is released only in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isVedio) {//视频
            if (mVideoView != null) {
                try {
                    mVideoView.setOnPreparedListener(null);
                    mVideoView.stopPlayback();
                } catch (Exception e) {
                }
            }
            ivVedioCover.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            ivVedioCover.setClickable(true);
        }
    }

    /**
     * Releases the video view and unregisters from EventBus. It then resumes only the audio this
     * screen paused, and only if that service still exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isVedio) {//视频
            if (mVideoView != null) {
                try {
                    mVideoView.setOnPreparedListener(null);
                    mVideoView.release();
                    mVideoView = null;
                } catch (Exception ex) {
                }
            }
        }
        EventBus.getDefault().unregister(this);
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
     * During full-screen video, back returns to the inline player instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (isVedio && fullScreenVedioview.getVisibility() == View.VISIBLE) {
            doBack2portrait();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Makes the window full screen, shows the overlay and adds the video view so it fills it, with
     * the full-screen controller. The controller's toggle becomes a back-to-portrait button, and
     * the screen is forced to landscape.
     */
    public void fullScreenPlay(BDCloudVideoView fullVideoview) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreenVedioview.setVisibility(View.VISIBLE);
        full_screen_vediocontainer.addView(fullVideoview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullVideoview.setMediaController(mediacontroller4FullScreen);
        View backFromFullscreen = mediacontroller4FullScreen.findViewById(R.id.mediacontroller_changefullscreen);
        backFromFullscreen.setBackgroundResource(R.drawable.controller_changefullscreen_drawable2);
        backFromFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack2portrait();
            }
        });

        mediacontroller4FullScreen.show();
        // The overlay consumes every touch, so the page underneath does not scroll or react while
        // the video is full screen.
        fullScreenVedioview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Called after stopPlay when playback completes. It returns to portrait only while the
     * full-screen overlay is visible.
     */
    public void notifyFullScreenPlayComplete() {
        if (fullScreenVedioview.getVisibility() == View.VISIBLE) {
            doBack2portrait();
        }
    }

    /**
     * Called after stopPlay when playback fails. Like the completion case, it leaves full screen
     * only if the overlay is showing.
     */
    public void notifyFullScreenPlayError() {
        if (fullScreenVedioview.getVisibility() == View.VISIBLE) {
            doBack2portrait();
        }
    }
}
