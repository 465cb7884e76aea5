package com.privebex.huajianghu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import com.master.flame.danmaku.danmaku.loader.android.MyLoader;
import com.master.flame.danmaku.danmaku.parser.android.AcFunDanmakuParser;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.GetCurrentJOverListener;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;
import com.privebex.huajianghu.custominterface.OnYCCancelLoginListener;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.model.FragmentLoadingfail;
import com.privebex.huajianghu.model.JJPModel;
import com.privebex.huajianghu.model.TVJDVedioFragment;
import com.privebex.huajianghu.model.TokenInfo;
import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.utils.AccessTokenHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.JJPHelper;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ShareGroupView;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.views.CommentBottomDialog;
import com.privebex.huajianghu.views.CustomVedioLoadingView;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnErrorListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.MediaController.OnHiddenListener;
import io.vov.vitamio.widget.MediaController.OnShownListener;
import io.vov.vitamio.widget.MediaController.PlayPaseListener;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;

import org.json.JSONArray;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;

/**
 * The activity is its own listener for clicks, player info and buffering, fragment callbacks,
 * completion, gestures, controller show/hide and play/pause, login cancel, and comment text edits.
 * The handlers below therefore share fields instead of passing state around.
 */
@SuppressWarnings({"deprecation"})
public class TVVideoPlayerActivity extends BaseActivity implements
		OnClickListener, OnInfoListener, OnBufferingUpdateListener,
		LoadFragmentOverListener, GetCurrentJOverListener,
		OnCompletionListener, OnGestureListener, OnTouchListener,
		OnHiddenListener, OnShownListener, OnYCCancelLoginListener,
		TextWatcher, OnEditorActionListener, PlayPaseListener {

	// Holds the episode-detail fragment mounted by getJdateInJD. The next-episode button and
	// onCompletion cast it to TVJDVedioFragment and call playnextJD on it.
	private Fragment mTvPlayFragment;

	private VideoView mVideoView;
	private MediaController controller;
	private View parentView;
	private ImageButton mBtnNextJD;
	private TextView downloadRateView, loadRateView;
	private ProgressBar pb;
	// Orientation state read by the OrientationEventListener. -100 means the sensor drives
	// rotation freely and -2000 means the user locked the current orientation. 0 means landscape
	// was forced and is waiting for the device to turn to landscape; 1 means portrait was forced
	// and is waiting for the device to turn upright. When the device reaches the awaited angle,
	// the listener switches back to SENSOR and resets this to -100.
	private int needOpenSensor = -100;

	// Created in startListener, enabled there, and disabled in onDestroy.
	private OrientationEventListener mOrientationListener;

	private ImageView btn_changeoritation, iv_waterhjh1, iv_waterhjh2,
			iv_barrage_send, iv_barrage_openorclose;

	private CustomLoadingView mLoadingView;
	private CustomVedioLoadingView mvedioLoadingView;
	// Width divided by height of the decoded video, set in onPrepared. It stays 0 until the first
	// prepare, and setVideoViewLayout does nothing while it is 0.
	protected float mVideoAspectRatio;
	// Fixed at 16:9 in initViews. Portrait mode uses it to size the player container, e.g. a 1080
	// px wide screen gives a 607 px tall container.
	private float defaultVedioAspectRatio;
	private TextView btn_back;
	private TextView tv_title;
	private LinearLayout lltopbg;
	private CenterLayout group;
	// Set in onDestroy. Every HTTP callback checks it first, so late responses do not update views
	// or start playback on a destroyed activity.
	private boolean isdestory;
	private ImageView iv_play_cover, iv_play_play;

	// The online episode delivered by onGetCurrentJOver. It is cleared whenever a new load starts
	// or fails, and it is null while only a local download is playing.
	private XLVedio mToPlayVedio;
	private XLJD mXlJD;

	// Completed-download record matching the current ids. When set and its file exists, playback
	// uses the file path instead of a network address.
	private DownloadInfo localvedio;
	private DownloadManager downloadManager;
	private RelativeLayout root_layout;

	private AudioManager audiomanager;
	private int maxVolume, currentVolume;
	// Brightness sampled at the start of a brightness gesture. -1 means "not sampled yet", and
	// onTouch resets it to -1 on finger up.
	private float mBrightness = -1f; // 亮度
	// Set by onDown, so only the first onScroll of a gesture chooses between seek, volume and
	// brightness.
	private boolean firstScroll = false;
	private GestureDetector gestureDetector;
	/** 定义手势滑动时的状态常量 **/
	private static final int GESTURE_MODIFY_PROGRESS = 1; // 正在调节进度
	private static final int GESTURE_MODIFY_VOLUME = 2; // 正在调节音量
	private static final int GESTURE_MODIFY_BRIGHT = 3; // 正在调节亮度
	/** 滑动时才用到的常量 **/
	private static final float STEP_PROGRESS = 1f;// 设定进度滑动时的步长，避免每次滑动都改变，导致改变过快
	private static final float STEP_VOLUME = 2f;// 协调音量滑动时的步长，避免每次滑动都改变，导致改变过快
	// 0 means no gesture is active; otherwise it holds one of the GESTURE_MODIFY_* constants
	// chosen on the first scroll.
	private int GESTURE_FLAG = 0;// 手势调节的标记
	// 手势进度控件
	private RelativeLayout gesture_progress_layout, gesture_volume_layout,
			gesture_bright_layout;
	private TextView geture_tv_progress_time, geture_tv_volume_percentage,
			geture_tv_bright_percentage;
	private ImageView gesture_iv_progress, gesture_iv_player_volume,
			gesture_iv_player_bright;

	// Measured once after the first layout and recomputed in onConfigurationChanged. onScroll uses
	// the width to split the screen into brightness, neutral and volume zones, and the height to
	// scale brightness changes.
	private int playerWidth, playerHeight;// 播放器的宽度、高度
	// Both values are in whole seconds, unlike the player's millisecond positions.
	private int playingTime, videoTotalTime;// 当前播放的时间，总时间
	
	// Playback start position in milliseconds. The intent can supply it, with -1 meaning none, and
	// onPause saves the current position into it. onPrepared seeks to it and then zeroes it.
	// Because it is static, the value is shared by every instance of this activity.
	private static long mVedioplayingStarttime = 0;
	private Dialog mCommentEditDialog;
	private LinearLayout layout4popbottom;
	private TextView responseSend;
	private EditText responseYPLBottom;
	// Video position in milliseconds captured when the send-comment dialog opens. It is sent with
	// the comment and included in the request signature.
	private long anime_time;
	// Whether comments are shown. It is read from the "isOpen" preference in onCreate (default
	// true) and written back in onDestroy.
	private boolean isOpen;

	private ShareGroupView shareGroupView;

	// True only while an online episode is loaded. It gates whether the two comment buttons may
	// become visible; local playback without comment data clears it.
	private boolean danmakuUseful;

	// Hides the orientation-lock button after 2 seconds. Each new schedule cancels the previous
	// Timer, so an older task cannot hide a button that was just shown again.
	private Timer timer;

	// True when the intent carried a start position. setUri consumes it once, so the first load
	// keeps that position and every later load starts from 0.
	private boolean hasGetLastPostiion=false;

	// The window feature is requested before super.onCreate and setContentView, as Android
	// requires. initViews must run before any load call, because getJdateInJD immediately uses
	// mVideoView, group and mLoadingView.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		
		// Keeps the display awake for as long as this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		parentView = LayoutInflater.from(this).inflate(
				R.layout.activity_tv_yy, null);
		setContentView(parentView);

		isdestory = false;
		
		// Restores the user's last on/off choice for comments; a missing preference means on.
		isOpen = getSharedPreferences("isOpen",
				Context.MODE_APPEND).getBoolean("isOpen", true);

		downloadManager = DownloadService.getDownloadManager(this);
		// Any exception from the AppManager call is swallowed, so start-up continues regardless.
		try {
			AppManager.getAppManager().finishActivity(
					TVVideoPlayerActivity.class, this);
		} catch (Exception e) {
		}

		initViews();

		 String mCurrentJD_Request_ID = getIntent().getStringExtra("currentJDid");
	     String mCurrentJ_Request_ID = getIntent().getStringExtra("currentJid");
		// -1 is the default, so any supplied value, including 0, marks hasGetLastPostiion.
		mVedioplayingStarttime=getIntent().getLongExtra("curvedioposition", -1);
		LogHelper.trace("onCreate mVedioplayingStarttime:"+mVedioplayingStarttime);
		if(mVedioplayingStarttime!=-1){
			hasGetLastPostiion=true;
		}
		// With both ids, one specific episode loads. With only the series id, getJDdata passes an
		// empty episode id. With neither, nothing is requested and the cover stays visible.
		if (mCurrentJD_Request_ID != null
				&& mCurrentJ_Request_ID != null) {
			getJdateInJD(mCurrentJD_Request_ID,
					mCurrentJ_Request_ID);
		} else if (mCurrentJD_Request_ID != null) {
			getJDdata(mCurrentJD_Request_ID);
		}

		// SENSOR lets physical rotation change the layout, while startListener watches the raw
		// angle to release forced or locked orientations.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		startListener();

		initShareGroupView();

		// The network check only shows a toast; loading has already been started above either way.
		if (NetworkUtils.dataConnected(TVVideoPlayerActivity.this)) {

			if (!NetworkUtils.isWify(TVVideoPlayerActivity.this)) {
				Toast.makeText(TVVideoPlayerActivity.this, "当前网络连接处于非wifi状态！",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(TVVideoPlayerActivity.this, "当前无网络连接！",
					Toast.LENGTH_SHORT).show();
		}
	}

	// Builds the comment parser. A null string gives a parser that yields an empty collection, so
	// the comment view can still be prepared. Otherwise the JSON text goes through the AcFun
	// loader. A loader exception is only printed, and the parser then loads whatever data source
	// the loader holds.
	private BaseDanmakuParser createParser(String jsondata) {
		BaseDanmakuParser parser;
		if (jsondata == null) {
			parser = new BaseDanmakuParser() {

				@Override
				protected Danmakus parse() {
					return new Danmakus();
				}
			};
		} else {
			MyLoader loader = DanmakuLoaderFactory
					.create(DanmakuLoaderFactory.TAG_ACFUN);

			try {
				loader.customload(jsondata);
			} catch (Exception e) {
				e.printStackTrace();
			}

			parser = new AcFunDanmakuParser();
			IDataSource<?> dataSource = loader.getDataSource();
			parser.load(dataSource);
		}
		return parser;

	}

	private void initShareGroupView() {
		shareGroupView = new ShareGroupView(this);
	}

	// Starts loading an episode. The player is torn down unless the requested ids match the local
	// download already loaded. Teardown stops playback, removes the VideoView from group and
	// builds a fresh one through initVedioView, then shows the cover and play button again.
	// Without a network it falls back to doNoNetwork. Otherwise it posts the ids with a 10 second
	// timeout: success swaps in a TVJDVedioFragment built from the raw response, and failure goes
	// to doLoadFail.
	public void getJdateInJD(final String jd_Request_ID,
                             final String j_Request_ID) {
		// Cleared first so the next-episode and completion handlers do not act on the previous
		// episode while the request is in flight.
		mToPlayVedio=null;
		if (localvedio != null) {
			// Same series and episode as the playing local file: the existing VideoView keeps
			// playing and only the details are refetched.
			if (localvedio.getJDid().equals(jd_Request_ID)
					&& localvedio.getJid().equals(j_Request_ID)) {
				
			} else {

				localvedio = null;
				mVideoView.stopPlayback();
				group.removeAllViews();
				initVedioView();
				closeVedioLoadingView(null);
				iv_play_cover.setVisibility(View.VISIBLE);
				iv_play_play.setVisibility(View.VISIBLE);
			}
		} else {

			// No local record, so the player is reset the same way as when switching to a
			// different episode.
			mVideoView.stopPlayback();
			group.removeAllViews();
			initVedioView();
			closeVedioLoadingView(null);
			iv_play_cover.setVisibility(View.VISIBLE);
			iv_play_play.setVisibility(View.VISIBLE);

		}

		// Offline requests never reach the server; the failure fragment is shown and a local copy
		// is tried instead.
		if (!NetworkUtils.dataConnected(this)) {
			doNoNetwork(jd_Request_ID, j_Request_ID);
		} else {

			mLoadingView.show();
			AsyncHttp http = new AsyncHttp();
			// Timeout is in milliseconds, 10 seconds here.
			http.setTimeout(10000);
			RequestParams requestParams = new RequestParams(
					FileUtils.getCommonParams(this));
			requestParams.put("anime_id",jd_Request_ID);
			requestParams.put("movie_id",j_Request_ID);
			FileUtils.setPostToken(requestParams );
			http.post("https://api.video-app.example/anime/get_anime_detail_info",
					requestParams, new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable e) {
							super.onFailure(e);
							if (!isdestory) {
								doLoadFail(jd_Request_ID, j_Request_ID);

							}
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							if (!isdestory) {
								try {
									// The fragment is created from the raw response text. Parsing
									// and choosing the episode happen there, and the result comes
									// back through onGetCurrentJOver.
									FragmentManager fm = getSupportFragmentManager();
									mTvPlayFragment = TVJDVedioFragment
											.newInstance(content,
													jd_Request_ID,
													j_Request_ID);
									// 打开新的Fragment
									FragmentTransaction ft = fm
											.beginTransaction();
									ft.replace(
											R.id.tv_content_fragment_container,
											mTvPlayFragment);
									// commitAllowingStateLoss avoids the exception a plain commit
									// throws when the response arrives after the activity saved
									// its state.
									ft.commitAllowingStateLoss();

								} catch (Exception e) {
								}

							}

						}

					});
		}
	}

	// Shows the failure fragment with its flag false for the offline case, then tries to play a
	// completed download of the same episode.
	private void doNoNetwork(String jdid, String jid) {

		try {
			mToPlayVedio = null;

			FragmentManager fm = getSupportFragmentManager();
			Fragment toShowFragment = FragmentLoadingfail.newInstance(jdid,
					jid, false);

			// 打开新的Fragment
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.tv_content_fragment_container, toShowFragment);
			ft.commitAllowingStateLoss();
			doChekAndLoadLocal(jdid, jid);
		} catch (Exception e) {
		}

	}

	// Same as doNoNetwork but passes true, used when the detail request itself failed.
	public void doLoadFail(String jdid, String jid) {
		try {
			mToPlayVedio = null;

			FragmentManager fm = getSupportFragmentManager();
			Fragment toShowFragment = FragmentLoadingfail.newInstance(jdid,
					jid, true);

			// 打开新的Fragment
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.tv_content_fragment_container, toShowFragment);
			ft.commitAllowingStateLoss();
			doChekAndLoadLocal(jdid, jid);
		} catch (Exception e) {
		}

	}

	// Plays a downloaded copy without comments when the online path is unavailable. If the same
	// record is already loaded it returns, so playback is not restarted. Otherwise it asks the
	// download manager for a completed record; a lookup exception is treated as "none".
	private void doChekAndLoadLocal(String jdid, String jid) {
		try {
			if (localvedio != null) {

				if (localvedio.getJDid().equals(jdid)
						&& localvedio.getJid().equals(jid)) {
					return;
				} else {
					localvedio = null;

				}
			}

			if (localvedio == null) {
				try {
					// An exception from the lookup leaves localvedio null, which ends this method
					// without playing anything.
					localvedio = downloadManager.getCurDownloadCompletedinfo(
							jdid, jid);
				} catch (Exception e) {
					localvedio = null;
				}

			}

			if (localvedio != null) {

				if (localvedio.getFileSavePath() != null
						&& !TextUtils.isEmpty(localvedio.getFileSavePath())) {

					File file = new File(localvedio.getFileSavePath());
					// The record only plays if its path is a real file. A stale record whose file
					// is missing is deleted from the download list, without falling back to online
					// loading (load=false).
					if (file.isFile() && file.exists()) {
						
						Uri uri = Uri.parse(localvedio.getFileSavePath());

						setUriAndDanmaku(uri,localvedio,false);
						
						String subtitle = localvedio.getSubtitle();
						// Titles fall back to an episode number when the subtitle is empty or the
						// literal text "null", e.g. Jnum 3 gives "第3集".
						if (TextUtils.isEmpty(subtitle)
								|| "null".equalsIgnoreCase(subtitle)) {
							subtitle = "第" + localvedio.getJnum() + "集";
						}
						tv_title.setText(localvedio.getJDname() + " "+subtitle+" "+localvedio.getJname());
					} else {
						removeLocalvedioDownload(false);
					}
				} else {
					removeLocalvedioDownload(false);
				}
			}
		} catch (Exception e) {
		}

	}

	// Hands a URI to the player and wires the media controller. The controller is looked up and
	// its listeners are reattached on every call because getJdateInJD may have replaced the
	// VideoView. A local record is marked as seen in the download manager.
	private void setUri(Uri uri,DownloadInfo localvedio) {
		mVideoView.setVideoURI(uri);
		if (localvedio != null) {
			downloadManager.setHasSee(localvedio);
		}

		controller = (MediaController) findViewById(R.id.mediacontrollerasa);
		controller.setPlayPaseLister(this);
		controller.setOnShownListener(this);
		controller.setOnHiddenListener(this);
		mVideoView.setVisibility(View.VISIBLE);
		mBtnNextJD = (ImageButton) controller
				.findViewById(R.id.mediacontroller_play_next);
		mBtnNextJD.setOnClickListener(this);
		controller.findViewById(R.id.mediacontroller_changefullscreen)
				.setOnClickListener(this);
		mVideoView.setMediaController(controller);
		
		// Only the first load after the intent supplied a position keeps mVedioplayingStarttime.
		// Every other load zeroes it, so a new episode starts at the beginning; onPause and
		// onPrepared handle resuming the same URI.
		if(hasGetLastPostiion){
		 hasGetLastPostiion=false;	
		}else{
			mVedioplayingStarttime=0;
		}
		// Local files skip the loading tip text.
		if (localvedio == null) {
			mvedioLoadingView.setTips("视频加载中...");
		}
	}

	// With loaddanmaku the comments are fetched first, and setUri runs inside getBarrageMessage's
	// callback so onPrepared can find them. Without it, the comment buttons are hidden,
	// danmakuUseful is cleared and the URI is set at once.
	private void setUriAndDanmaku(Uri uri,DownloadInfo localvedio,boolean loaddanmaku) {
		if(loaddanmaku){
			getBarrageMessage(uri,localvedio);
		}else{
			danmakuUseful=false;
			iv_barrage_openorclose.setVisibility(View.INVISIBLE);
			iv_barrage_send.setVisibility(View.INVISIBLE);
			setUri(uri,localvedio);
		}
		
	}

	// Loads a series without a specific episode by passing an empty episode id.
	public void getJDdata(String jd_Request_ID) {

		getJdateInJD(jd_Request_ID, "");
	}

	// Re-lays out the player whenever orientation changes and closes the soft keyboard. Landscape
	// fills the screen, shows the next button and shows comments when enabled. Portrait returns to
	// a 16:9 container, hides the comments and dismisses the send dialog. Both branches swap the
	// watermark and back icons and reset the comment buttons from the controller's visibility.
	// Finally the lock hint is shown for 2 seconds unless a fixed orientation is requested.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setVideoViewLayout();
		SoftInputUtils.closeSoftInput(this);
		// The orientation is read from the current resources rather than newConfig; both describe
		// the configuration after the change.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			group.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			playerWidth = ScreenHelper.getScreenWidth(this);
			playerHeight = ScreenHelper.getScreenHeight(this);

			// 全屏
			if (mBtnNextJD != null) {
				mBtnNextJD.setVisibility(View.VISIBLE);
			}

			if(isOpen){
				mDanmakuView.show();
			}

			// Turning to landscape also starts playback when paused. Position 0 with no URI means
			// nothing was ever loaded, so the current episode is requested unless a load is
			// already in progress.
			if (!mVideoView.isPlaying()) {
				if (mVideoView.getCurrentPosition() == 0
						&& mVideoView.getUri() == null) {
					if (mvedioLoadingView == null|| !mvedioLoadingView.isShowing()) {
						loadCurrentUrl(mToPlayVedio);
					}
				} else {
					mVideoView.start();
					// After resuming, the comment view is cleared and moved to the video position,
					// clamped at 0, so on-screen comments match the new time. This happens only
					// when the view is prepared, paused and the video is not buffering.
					if (!mVideoView.isloading() && mDanmakuView != null
							&& mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
						mDanmakuView.clearDanmakusOnScreen();
						mDanmakuView
								.seekTo(mVideoView.getCurrentPosition() <= 0 ? 0
										: mVideoView.getCurrentPosition());
					}

				}

			}

			try {
			
				iv_waterhjh1.setImageResource(R.drawable.waterhjh3);
				iv_waterhjh2.setImageResource(R.drawable.waterhjh4);

				Drawable drawable = ContextCompat.getDrawable(this, R.drawable.common_back_on_trans);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn_back.setCompoundDrawables(drawable, null, null, null);

				// The back button and comment buttons follow the controller in landscape: visible
				// with it, hidden without it. The send button only appears when comments are
				// switched on.
				if (controller.isShowing()) {
					btn_back.setVisibility(View.VISIBLE);
					if (danmakuUseful) {
						iv_barrage_openorclose.setVisibility(View.VISIBLE);
						if (isOpen) {
							iv_barrage_send.setVisibility(View.VISIBLE);
							iv_barrage_openorclose
									.setBackgroundResource(R.drawable.barrage_close);
						} else {
							iv_barrage_send.setVisibility(View.INVISIBLE);
							iv_barrage_openorclose
									.setBackgroundResource(R.drawable.barrage_open);
						}
					}

				} else {
					btn_back.setVisibility(View.INVISIBLE);
					if (danmakuUseful) {
						iv_barrage_openorclose.setVisibility(View.INVISIBLE);
						iv_barrage_send.setVisibility(View.INVISIBLE);
					}

				}
			} catch (Exception e) {
			}
			if (shareGroupView != null && shareGroupView.isShowing()) {
				shareGroupView.dismiss();
			}

			
			// 设置为全屏显示
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// The full-screen button gets the icon for leaving full screen; the portrait branch
			// sets the other drawable.
			findViewById(R.id.mediacontroller_changefullscreen)
					.setBackgroundResource(
							R.drawable.controller_changefullscreen_drawable2);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			if (mBtnNextJD != null) {
				mBtnNextJD.setVisibility(View.GONE);
			}
			// Comments are never shown in portrait, whatever isOpen holds.
			mDanmakuView.hide();
			// Height is screen width divided by 16/9, e.g. 1080 px wide gives (int) 607.5 = 607
			// px.
			group.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (ScreenHelper
							.getScreenWidth(this) / defaultVedioAspectRatio)));
			playerWidth = ScreenHelper.getScreenWidth(this);
			playerHeight = (int) (playerWidth / defaultVedioAspectRatio);
			// 非全屏，清除全屏
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			try {
				iv_waterhjh1.setImageResource(R.drawable.waterhjh1);
				iv_waterhjh2.setImageResource(R.drawable.waterhjh2);

				Drawable drawable = getResources().getDrawable(
						R.drawable.vedio_back);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn_back.setCompoundDrawables(drawable, null, null, null);
				btn_back.setVisibility(View.VISIBLE);
				
				// The send dialog is closed on rotating to portrait; its dismiss listener then
				// resumes playback.
				if (mCommentEditDialog != null && mCommentEditDialog.isShowing()) {
					mCommentEditDialog.dismiss();	
				}

				if (controller.isShowing()) {
					if (danmakuUseful) {
						iv_barrage_openorclose.setVisibility(View.INVISIBLE);
						iv_barrage_send.setVisibility(View.INVISIBLE);
					}
					
				} else {
					if (danmakuUseful) {
						iv_barrage_openorclose.setVisibility(View.INVISIBLE);
						iv_barrage_send.setVisibility(View.INVISIBLE);
					}

				}

			} catch (Exception e) {
			}

			findViewById(R.id.mediacontroller_changefullscreen)
					.setBackgroundResource(
							R.drawable.controller_changefullscreen_drawable);
		}
		
		
		 // A fixed requested orientation means the user locked it, or the back / full-screen
		 // button forced it. In those cases the lock hint is not shown here.
		 if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE||getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			 
			 return;
		 }
		
		// In free rotation, the lock button appears after each rotation and hides itself 2 seconds
		// later.
		btn_changeoritation.setImageResource(R.drawable.button_lock0);
		btn_changeoritation.setVisibility(View.VISIBLE);
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// TimerTask runs on a background thread, so the visibility change is posted back with
		// runOnUiThread.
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

	// Watches the raw device angle. 0–30 and 330 and above count as upright, 230–310 as landscape;
	// other angles are ignored. A pending forced orientation (needOpenSensor 1 or 0) is released
	// back to SENSOR once the device reaches it. While locked (-2000), turning the device against
	// the locked layout shows the unlock hint for 2 seconds, at most once per turn.
	private final void startListener() {
		// 通过OrientationEventListener来实现对屏幕的判断
		mOrientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {
				// Upright angle: a forced portrait from back or full-screen is now matched by the
				// device, so free rotation resumes.
				if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
					// 设置竖屏
					if (needOpenSensor == 1) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						needOpenSensor = -100;
					} else if (needOpenSensor == -2000) {
						// hasShowOroemtation 2 records that the hint for "device upright, screen
						// landscape" was shown. It is not repeated until the device turns away and
						// resets the state.
						if (hasShowOroemtation != 2
								&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

							btn_changeoritation
									.setImageResource(R.drawable.button_unlock0);
							btn_changeoritation.setVisibility(View.VISIBLE);
							if (timer != null) {
								timer.cancel();
							}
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

							// Marks the upright hint as shown.
							hasShowOroemtation = 2;
						} else {
							if (hasShowOroemtation == 1) {
								hasShowOroemtation = -200;
							}
						}
					}

				} else if (((rotation >= 230) && (rotation <= 310))) {

					// 设置横屏
					if (needOpenSensor == 0) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						needOpenSensor = -100;
					} else if (needOpenSensor == -2000) {
						// Mirror of the upright case. A value of 1 records that the hint for
						// "device landscape, screen portrait" was shown.
						if (hasShowOroemtation != 1
								&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

							btn_changeoritation
									.setImageResource(R.drawable.button_unlock0);
							btn_changeoritation.setVisibility(View.VISIBLE);
							if (timer != null) {
								timer.cancel();
							}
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

							// Marks the landscape hint as shown.
							hasShowOroemtation = 1;
						} else {
							// Turning back from an upright hint clears the marker, so the upright
							// hint can appear again next time.
							if (hasShowOroemtation == 2) {
								hasShowOroemtation = -200;
							}
						}
					}

				}
			}

		};

		// Listening starts here and stops only in onDestroy.
		mOrientationListener.enable();
	}

	// Comment overlay view; it is nulled in onDestroy after release.
	private IDanmakuView mDanmakuView;
	// Shared display settings, built once in initViews. sendMessage uses its factory to create new
	// comments.
	private DanmakuContext mContext;
	// Set in onPrepared from the episode's comment data. sendMessage reads its display density for
	// text size.
	private BaseDanmakuParser mParser;

	// Binds all views once. It also sizes the container to 16:9, builds the first VideoView,
	// installs the gesture overlay, reads the media volume range and configures the comment view.
	private void initViews() {
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		mvedioLoadingView = (CustomVedioLoadingView) findViewById(R.id.vedioloadingview);
		btn_back = (TextView) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lltopbg = (LinearLayout) findViewById(R.id.lltopbg);

		iv_waterhjh1 = (ImageView) findViewById(R.id.iv_waterhjh1);
		iv_waterhjh2 = (ImageView) findViewById(R.id.iv_waterhjh2);
		iv_barrage_send=(ImageView) findViewById(R.id.iv_barrage_send);
		iv_barrage_send.setOnClickListener(this);
		iv_barrage_openorclose=(ImageView) findViewById(R.id.iv_barrage_openorclose);
		iv_barrage_openorclose.setOnClickListener(this);

		btn_back.setOnClickListener(this);

		group = (CenterLayout) findViewById(R.id.hhhhasdf);
		// 16/9 is about 1.78, the default ratio for the portrait container.
		defaultVedioAspectRatio = 16f / 9f;

		iv_play_cover= (ImageView) findViewById(R.id.yy_zxyj_cover);
		iv_play_play= (ImageView) findViewById(R.id.yy_zxyj_play);
		iv_play_play.setOnClickListener(this);
		// Initial container height is screen width divided by the default ratio, so portrait shows
		// a 16:9 area before any video is known.
		group.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (ScreenHelper
						.getScreenWidth(this) / defaultVedioAspectRatio)));

		pb = (ProgressBar) findViewById(R.id.probarhh);
		downloadRateView = (TextView) findViewById(R.id.download_rate);
		loadRateView = (TextView) findViewById(R.id.load_rate);

		initVedioView();
		
		btn_changeoritation = (ImageView) findViewById(R.id.btn_changeoritation);
		btn_changeoritation.setOnClickListener(this);
		
		// 屏幕滑动手势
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

		// The activity is both the gesture listener and the touch listener of the overlay, so
		// onTouch can reset state on finger-up before passing events to the detector.
		gestureDetector = new GestureDetector(this, this);
		// onDown returns false, so the overlay must be long-clickable for its own onTouchEvent to
		// consume ACTION_DOWN; only then does it keep receiving the move events the detector needs
		// for onScroll.
		root_layout.setLongClickable(true);
		gestureDetector.setIsLongpressEnabled(true);
		root_layout.setOnTouchListener(this);
		audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audiomanager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		// This one-shot layout listener removes itself on the first call, so the overlay size is
		// read once. Later sizes come from onConfigurationChanged.
		ViewTreeObserver viewObserver = root_layout.getViewTreeObserver();
		viewObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				root_layout.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				playerWidth = root_layout.getWidth();
				playerHeight = root_layout.getHeight();
			}
		});


		// 防止弹幕重叠
		HashMap<Integer, Boolean> maxLinesPair = new HashMap<Integer, Boolean>();
		// Scrolling and top comments are set to avoid overlapping each other.
		maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, true); // 滚动弹幕
		maxLinesPair.put(BaseDanmaku.TYPE_FIX_TOP, true); // 顶部弹幕

		// 初始化弹幕
		mDanmakuView = (IDanmakuView) findViewById(R.id.sv_danmaku);
		// Stroke style width 3, no merging of repeated text, double scroll speed, text scaled by
		// 1.2, and overlap prevention for the two types above.
		mContext = DanmakuContext.create();
		mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
				.setDuplicateMergingEnabled(false).setScrollSpeedFactor(2f)
				.setScaleTextSize(1.2f).preventOverlapping(maxLinesPair);

		if (mDanmakuView != null) {

			// Only prepared() does work here; the other callbacks are empty.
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
					// Comments become visible only in landscape with the switch on. Portrait
					// always hides them.
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

						

						if (isOpen) {
							mDanmakuView.show();	
						}else{
							mDanmakuView.hide();
						}

					} else {
						mDanmakuView.hide();
					}

					if (mVideoView.isPlaying()) {

					}
					// The comment clock starts at the video's current position, or 0 if that is
					// negative, so prepared comments line up with playback.
					mDanmakuView
							.start(mVideoView.getCurrentPosition() > 0 ? mVideoView
									.getCurrentPosition() : 0);
				}
			});

		}
		mDanmakuView.showFPS(false);
		mDanmakuView.enableDanmakuDrawingCache(false);

	}

	

	// Creates a new VideoView inside group and attaches this activity as its completion, info and
	// buffering listener. The prepare handler seeks to a saved position, starts playback and
	// rebuilds the comment view. The error handler shows a toast and hides the video and comments.
	private void initVedioView() {
		mVideoView = new VideoView(this);
		group.addView(mVideoView);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		// Runs each time a URI finishes preparing. It logs an analytics event and hides the cover.
		// It seeks only when the saved start is inside the video, e.g. 90000 ms in a 1440000 ms
		// episode seeks to 90 s, while 0 or a value at or beyond the duration plays from the
		// start.
		mVideoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				MobclickAgent.onEvent(TVVideoPlayerActivity.this, "vedio_click");
				iv_play_cover.setVisibility(View.GONE);
				iv_play_play.setVisibility(View.GONE);
				if (mVedioplayingStarttime > 0
						&& mVedioplayingStarttime < mVideoView.getDuration()) {
					mVideoView.seekTo(mVedioplayingStarttime);
				}

				mediaPlayer.start();
				
				// Comments are rebuilt only when the episode carries data from getBarrageMessage.
				// The view is released before preparing again, so old comments from a previous
				// episode do not remain.
				if(mToPlayVedio!=null&&mToPlayVedio.getDamakudata()!=null){
					mParser = createParser(mToPlayVedio.getDamakudata());

				mDanmakuView.release();
				mDanmakuView.prepare(mParser, mContext);
				}

				
				closeVedioLoadingView(null);
				
				// Cleared after use so a later prepare, such as a new URI, does not seek again;
				// onPause refills it.
				mVedioplayingStarttime = 0;
				// The aspect ratio comes from decoded frame size, e.g. 1280x720 gives 1.78.
				mVideoAspectRatio = mVideoView.getVideoWidth() * 1.0f
						/ mVideoView.getVideoHeight();

				setVideoViewLayout();
				controller.show();
			}
		});
		// Returns true to report the error as handled. Playback does not retry; the user must
		// press play or pick another episode.
		mVideoView.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				Toast.makeText(TVVideoPlayerActivity.this, "播放失败！",
						Toast.LENGTH_SHORT).show();
				pb.setVisibility(View.GONE);
				downloadRateView.setVisibility(View.GONE);
				loadRateView.setVisibility(View.GONE);

				mVideoView.setVisibility(View.INVISIBLE);
				mDanmakuView.hide();
				mVedioplayingStarttime = 0;
				closeVedioLoadingView(null);
				return true;
			}

		});
	}

	// Fits the video inside the container without distortion. In landscape it compares the video
	// ratio with the screen ratio; in portrait with 16:9. A narrower video fills the height and
	// gets a proportional width; a wider one fills the width.
	protected void setVideoViewLayout() {
		if (mVideoAspectRatio != 0) {
			// E.g. on a 1920x1080 screen (ratio 1.78), a 4:3 video (1.33) gets height 1080 and
			// width 1440. A 2.35 video gets width 1920 and height (int)(1920/2.35) = 817.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				float requestVideoAspectRatio = (ScreenHelper
						.getScreenWidth(this) * 1.0f / ScreenHelper
						.getScreenHeight(this));
				if (mVideoAspectRatio <= requestVideoAspectRatio) {// 高度满屏
					mVideoView.getLayoutParams().height = ScreenHelper
							.getScreenHeight(this);
					mVideoView.getLayoutParams().width = (int) (ScreenHelper
							.getScreenHeight(this) * mVideoAspectRatio);
				} else {// 宽度满屏
					mVideoView.getLayoutParams().width = ScreenHelper
							.getScreenWidth(this);
					mVideoView.getLayoutParams().height = (int) (ScreenHelper
							.getScreenWidth(this) / mVideoAspectRatio);
				}

			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// E.g. on a 1080 px wide screen, a 4:3 video gets height 607 and width
				// (int)(607*1.333) = 809, centred by the CenterLayout parent.
				float requestVideoAspectRatio = 16f / 9f;
				if (mVideoAspectRatio <= requestVideoAspectRatio) {
					// 窗口高度设置为默认比例（16:9）时的高度
					mVideoView.getLayoutParams().height = (int) (ScreenHelper
							.getScreenWidth(this) / requestVideoAspectRatio);
					mVideoView.getLayoutParams().width = (int) (mVideoView
							.getLayoutParams().height * mVideoAspectRatio);

				} else {// 宽度满屏
					mVideoView.getLayoutParams().width = ScreenHelper
							.getScreenWidth(this);
					mVideoView.getLayoutParams().height = (int) (ScreenHelper
							.getScreenWidth(this) / mVideoAspectRatio);
				}

			}
		}
	}

	// Which unlock hint the orientation listener already showed: -200 none, 1 for the
	// landscape-device hint, 2 for the upright-device hint.
	private int hasShowOroemtation = -200;

	// In landscape, back leaves full screen instead of closing the activity.
	@Override
	public void onBackPressed() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Unlocked: portrait is forced only until the device is held upright (needOpenSensor
			// 1). Locked: the lock stays, and the hint that would fire for the now mismatched
			// device angle is suppressed.
			if (needOpenSensor != -2000) {
				needOpenSensor = 1;
			} else {
				hasShowOroemtation = 1;
			}
		} else {

			// Launches from a push or an ad open the app's start or main screen first, so back
			// does not leave the app with nothing behind.
			if (getIntent().getBooleanExtra("isfromjpush", false)) {

				Intent intent = new Intent(TVVideoPlayerActivity.this,
						WelcomeActivity.class);
				startActivity(intent);
				finish();
			} else if (getIntent().getBooleanExtra("isfromad", false)) {

				Intent intent = new Intent(TVVideoPlayerActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			} else {

				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// All clickable views route through this switch; the send button inside the comment dialog
		// also uses this activity as its listener.
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.iv_barrage_send:
			// dologincheck returns true when nobody is logged in, after it has opened the login
			// screen, so the send flow stops here.
			if(dologincheck()){
				break;
			}
			try {
				// A negative position aborts. A position of 0 becomes 1200 ms. If reading the
				// position throws, the comment clock plus 1200 ms is used instead.
				if (mVideoView.getCurrentPosition() < 0) {
					break;
				} else {
					anime_time = mVideoView.getCurrentPosition();

					if (anime_time == 0) {
						anime_time = 1200;
					}
				}
			} catch (Exception e) {
				try {
					anime_time = mDanmakuView.getCurrentTime() + 1200;
				} catch (Exception e1) {
				}

			}
			// Video and comments pause while typing; the dialog's dismiss listener in initSendView
			// starts them again.
			mVideoView.pause();
			if (mDanmakuView != null && mDanmakuView.isPrepared()) {
				mDanmakuView.pause();
			}
			initSendView();
			break;
		case R.id.yy_zxyj_play:
			// A tap on the play cover is ignored while the address is still being resolved.
			if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
			}else{
				loadCurrentUrl(mToPlayVedio);	
			}	
			break;
		case R.id.iv_barrage_openorclose:
			// Toggles the comment layer. The send button is only offered while comments are on,
			// and the background drawable switches between the two barrage images.
			if (isOpen) {
				iv_barrage_send.setVisibility(View.INVISIBLE);
				iv_barrage_openorclose.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_open));
				mDanmakuView.hide();
				isOpen=false;
			} else {
				iv_barrage_send.setVisibility(View.VISIBLE);
				iv_barrage_openorclose.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_close));
				mDanmakuView.show();
				isOpen=true;
			}
			break;
		case R.id.btn_changeoritation:

			// When rotation is free, the lock holds the current orientation and needOpenSensor
			// becomes -2000. In any other state, including a pending forced orientation, a tap
			// returns to free sensor rotation.
			if (needOpenSensor == -100) {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

					btn_changeoritation
							.setImageResource(R.drawable.button_unlock0);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					needOpenSensor = -2000;
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

					btn_changeoritation
							.setImageResource(R.drawable.button_unlock0);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					needOpenSensor = -2000;
				}
			} else {
				needOpenSensor = -100;
				btn_changeoritation.setImageResource(R.drawable.button_lock0);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
			break;

		case R.id.mediacontroller_play_next:
			try {
				// Online episodes advance through the fragment's episode list. Local playback
				// advances to the next completed download after this episode number, and does
				// nothing if there is none.
				if (mTvPlayFragment != null && mToPlayVedio != null) {
					((TVJDVedioFragment) mTvPlayFragment).playnextJD();
				} else if (localvedio != null) {

					DownloadInfo downloadInfo = downloadManager
							.getNextDownloadCompletedVedio(
									localvedio.getJDid(),
									localvedio.getJnum());
					if (downloadInfo != null) {

						getJdateInJD(downloadInfo.getJDid(),
								downloadInfo.getJid());
					}
				}

			} catch (Exception e) {
			}

			break;

		case R.id.mediacontroller_changefullscreen:

			// Full screen toggle: it forces the opposite orientation with the same needOpenSensor
			// / hasShowOroemtation bookkeeping as onBackPressed. 0 waits for landscape and 1 waits
			// for upright.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				if (needOpenSensor != -2000) {
					needOpenSensor = 0;
				} else {
					hasShowOroemtation = 2;
				}
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				if (needOpenSensor != -2000) {
					needOpenSensor = 1;
				} else {
					hasShowOroemtation = 1;
				}

			}

			break;
		case R.id.btn_sure_send_bottom:
			sendMessage();
			break;

		default:
			break;
		}

	}

	// Sends the typed comment. An empty or blank message only shows a toast. Otherwise the comment
	// is drawn locally at once, posted to the server with a signed request, and the dialog is
	// closed.
	private void sendMessage() {

		String message = responseYPLBottom.getText().toString().trim();
		if (TextUtils.isEmpty(message)) {
			Toast.makeText(TVVideoPlayerActivity.this, "请输入弹幕内容",
					Toast.LENGTH_SHORT).show();
		} else {
			// With no positive captured position, the dialog closes early; the dismiss at the end
			// of this method runs as well.
			if(anime_time<=0){
				mCommentEditDialog.dismiss();
			}

			
			
			try {
				// The local copy is a right-to-left scrolling comment. Any failure here, such as a
				// missing parser, is swallowed and the server post still happens.
				BaseDanmaku danmaku =  mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);

				if (danmaku == null||mDanmakuView==null)
					return;
				danmaku.text =  message;

                danmaku.padding = 5;
                danmaku.priority = 1;  // 可能会被各种过滤器过滤并隐藏显示
                danmaku.isLive = false;
                // Placed 100 ms after the current comment clock so it enters the screen almost
                // immediately.
                danmaku.setTime(mDanmakuView.getCurrentTime() + 100);
                // 16 scaled by display density plus 0.5, e.g. density 3 gives 48.5.
                danmaku.textSize = 16 * mParser.getDisplayer().getDensity() + 0.5f;
                danmaku.textColor = Color.WHITE;
                danmaku.borderColor = Color.WHITE;
				mDanmakuView.addDanmaku(danmaku);
			} catch (Exception e1) {
			}


			AsyncHttp http = new AsyncHttp();
			http.setTimeout(20000);
			RequestParams requestParams = new RequestParams();
			XLUser user = UserHelper.readUserInfo();
			String ver = FileUtils.getCurrentVersionCode()+"";
			String datetime = FileUtils.getCurrentUnixtimestamp()+"";
			String guid =user.getGuID();
			String serial_number =FileUtils.getDeviceID(TVVideoPlayerActivity.this);
			String security = user.getSecurity();
			String anime_id = mToPlayVedio.getvId();
			String class_id = mToPlayVedio.getSuoshuJD_ID();
			// Signature: MD5 of the pipe-joined guid, device serial, security value, timestamp,
			// version, episode id, series id and captured time. That hash, a pipe and a fixed key
			// are hashed again. The server must rebuild the same string in the same order.
			String token =FileUtils.getMD5Str(FileUtils.getMD5Str(guid+"|"+serial_number+"|"+security+"|"+datetime+"|"+ver+"|"+anime_id+"|"+class_id+"|"+anime_time)+"|YOUR_CURTAIN_SIGN_KEY");
		    requestParams.put("guid", guid);
		    requestParams.put("serial_number", serial_number);
		    requestParams.put("security", security);
		    requestParams.put("datetime", datetime);
		    requestParams.put("ver", ver);
		    requestParams.put("token", token);
			requestParams.put("message", message);
			requestParams.put("anime_id", anime_id);
			requestParams.put("class_id", class_id);
			// Positions of 5 hours (18000000 ms) or more are replaced by the comment clock plus
			// 100 ms; if that call throws, the captured value is kept.
			long temptime=anime_time;
			if(temptime>=5*60*60*1000){
				try {
					temptime = mDanmakuView.getCurrentTime() + 100;
				} catch (Exception e1) {
					temptime=anime_time;
				}
			}
			requestParams.put("anime_time", temptime+"");
			

			http.post(
					"https://api.video-app.example/curtain/send_message",
					requestParams, new AsyncHttpResponseHandler() {


						@Override
						public void onSuccess(int statu, String content) {
							super.onSuccess(statu, content);

							if (!isdestory) {
								if (!TextUtils.isEmpty(content)) {
									try {
										JSONObject jsonObject = new JSONObject(content);
										if (jsonObject.has("status")) {
											String status = jsonObject.optString("status");
											// Status "1" is success and shows nothing more. "-5"
											// asks the user to log in and opens the login screen.
											// Any other status shows the server's message text.
											if (status.equals("1")) {
											} else if (status.equals("-5")) {

												Toast.makeText(TVVideoPlayerActivity.this, "弹幕需要登录才能发送", Toast.LENGTH_SHORT).show();
												Intent intent = new Intent(TVVideoPlayerActivity.this, LoginActivity.class);
												startActivity(intent);
											} else {

												String message = jsonObject
                                                        .optString("message");
												Toast.makeText(
														TVVideoPlayerActivity.this,
														message,
														Toast.LENGTH_SHORT).show();
											}

										}

									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							}

						}

						

					});
		
			// Dismissing triggers the listener set in initSendView, which resumes playback.
			mCommentEditDialog.dismiss();
		}
	}

	// Builds a new bottom dialog on each call. It has a transparent window, full screen width, and
	// a text field limited to 50 characters. The send button starts disabled; afterTextChanged
	// enables it once the trimmed text is non-empty.
	private void initSendView() {


		mCommentEditDialog = new CommentBottomDialog(TVVideoPlayerActivity.this, R.style.dialogcommentbottom);
		mCommentEditDialog.setCancelable(true);
		mCommentEditDialog.setCanceledOnTouchOutside(true);
		mCommentEditDialog.show();

		mCommentEditDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// On dismiss, playback resumes only if at least 300 ms remain. E.g. duration
				// 600000 and position 599800 leave 200 ms, so the video stays paused. Comments
				// resume only when they are prepared, paused and the video is not buffering.
				if(mVideoView!=null){
					Log.d("999", mVideoView.getDuration() - mVideoView.getCurrentPosition()+"sss");
					if(mVideoView.getDuration() - mVideoView.getCurrentPosition()>=300){
						mVideoView.start();	
						if(!mVideoView.isloading()&& mDanmakuView!=null&&mDanmakuView.isPrepared()&&mDanmakuView.isPaused()){
							mDanmakuView.resume();
						}
						
					}
				}
			}
		});

		// Window settings are applied after show(), on the dialog's own window.
		Window win = mCommentEditDialog.getWindow();
		win.setBackgroundDrawable(new ColorDrawable(0x00000000));
		android.view.WindowManager.LayoutParams params = win.getAttributes();
		params.gravity = Gravity.BOTTOM; // dialog显示在底部
		params.width = ScreenHelper.getScreenWidth(this);
		win.setAttributes(params);


		layout4popbottom = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.response_pinglun_bottom, null);
		mCommentEditDialog.setContentView(layout4popbottom,
				new ViewGroup.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		responseYPLBottom = (EditText) layout4popbottom
				.findViewById(R.id.et_pinglun_bottom);
		// LengthFilter caps input at 50 characters.
		responseYPLBottom
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		responseYPLBottom.addTextChangedListener(this);
		responseYPLBottom.setTextColor(Color.BLACK);
		responseYPLBottom.requestFocus();
		responseYPLBottom.setFocusableInTouchMode(true);
		responseSend = (TextView) layout4popbottom
				.findViewById(R.id.btn_sure_send_bottom);
		responseYPLBottom.setOnEditorActionListener(this);
		responseSend.setOnClickListener(this);
		responseSend.setEnabled(false);

		// The soft keyboard is toggled from a Timer thread 100 ms after the dialog is shown.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);

	}

	
	

	// Handles player status events, pausing and resuming both the video and the comments around
	// buffering. It returns true for every event.
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {

		switch (what) {
		// Buffering start: playback and comments pause, the loading flag is set, and the spinner
		// with empty rate labels is shown. Other handlers check the loading flag before resuming
		// comments.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// 开始缓存，暂停播放
			closeVedioLoadingView(null);
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
			}

			if (mDanmakuView != null && mDanmakuView.isPrepared()) {
				mDanmakuView.pause();
			}
			mVideoView.setloading(true);
			pb.setVisibility(View.VISIBLE);
			downloadRateView.setText("");
			loadRateView.setText("");
			downloadRateView.setVisibility(View.VISIBLE);
			loadRateView.setVisibility(View.VISIBLE);

			break;
		// Buffering end: the loading flag and spinner are cleared. While the comment dialog is
		// open, playback stays paused for its dismiss listener to resume.
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			// 缓存完成，继续播放
			closeVedioLoadingView(null);
			mVideoView.setloading(false);
			pb.setVisibility(View.GONE);
			
			if(mCommentEditDialog!=null&&mCommentEditDialog.isShowing()){
				
			}else{
				// isLockPause is set in onPause, so buffering that finishes in the background does
				// not restart the video.
				if (!mVideoView.isLockPause()) {
					mVideoView.start();
				}
				// Comments jump to the video position, clamped at 0, to make up for the time spent
				// buffering.
				mDanmakuView.seekTo(mVideoView.getCurrentPosition() > 0 ? mVideoView
						.getCurrentPosition() : 0);
				downloadRateView.setVisibility(View.GONE);
				loadRateView.setVisibility(View.GONE);
			}
			break;
		// extra carries the download rate shown as kb/s. It is displayed only while the rate label
		// is visible during buffering.
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			// 显示 下载速度
			if (downloadRateView.getVisibility() == View.VISIBLE) {
				downloadRateView.setText(extra + "kb/s" + "  ");
			}

			break;

		}
		return true;
	}

	// percent is the buffered share of the stream reported by the player.
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		loadRateView.setText(percent + "%");
	}

	// Hides the page-level loading view that getJdateInJD showed before its request.
	@Override
	public void onLoadFragmentOver() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
	}

	// Receives the episode and series chosen by the fragment. It first assumes comments are
	// available. If the same local file is already loaded, it turns comments off and returns,
	// leaving playback as is. Otherwise it looks up a completed download: none means the online
	// address chain runs; an existing file plays locally, still fetching comments; a record
	// without a file is deleted and the online chain runs.
	@Override
	public void onGetCurrentJOver(XLVedio currentXlVedio, XLJD currentXlJD) {
		try {
			mXlJD = currentXlJD;
			mToPlayVedio = currentXlVedio;
			danmakuUseful=true;

		// Matching compares series and episode ids of the download record with the online episode.
		if (localvedio != null) {

				if (localvedio.getJDid().equals(
						mToPlayVedio.getSuoshuJD_ID())
						&& localvedio.getJid().equals(
								mToPlayVedio.getvId())) {
					danmakuUseful=false;
					iv_barrage_openorclose.setVisibility(View.INVISIBLE);
					iv_barrage_send.setVisibility(View.INVISIBLE);
					return;
				} else {
					localvedio = null;

				}
			}

			// A lookup exception counts as "no download".
			if (localvedio == null) {
				try {
					localvedio = downloadManager.getCurDownloadCompletedinfo(
							mToPlayVedio.getSuoshuJD_ID(), mToPlayVedio.getvId());
				} catch (Exception e) {
					localvedio = null;
				}

			}
			if (localvedio == null) {
			loadCurrentUrl(mToPlayVedio);
			} else {
				if (localvedio.getFileSavePath() != null
						&& !TextUtils.isEmpty(localvedio.getFileSavePath())) {

					File file = new File(localvedio.getFileSavePath());
					if (file.isFile() && file.exists()) {
						
						Uri uri = Uri.parse(localvedio.getFileSavePath());
						// loaddanmaku true: comments are fetched for the online id even though the
						// video comes from disk.
						setUriAndDanmaku(uri,localvedio,true);
						String subtitle = localvedio.getSubtitle();
						if (TextUtils.isEmpty(subtitle)
								|| "null".equalsIgnoreCase(subtitle)) {
							subtitle = "第" + localvedio.getJnum() + "集";
						}
						tv_title.setText(localvedio.getJDname() + " "+subtitle+" "+localvedio.getJname());
					} else {
						// true makes removeLocalvedioDownload continue with loadCurrentUrl after
						// deleting the record.
						removeLocalvedioDownload(true);
					}
				} else {
					removeLocalvedioDownload(true);
				}
				
			}
		} catch (Exception e) {
		}

	}

// Deletes the current download record. The finally block runs even when the DbException path
// returns, so localvedio is cleared and, with load true, the online episode is requested in every
// case.
private void removeLocalvedioDownload(boolean load){
	try {
		downloadManager.removeDownload(localvedio, getClass());
	} catch (DbException e) {
		e.printStackTrace();
		return;
	}finally{
		localvedio=null;
		if(load){
			loadCurrentUrl(mToPlayVedio);	
		}
	}

}


// Resolves a file id to a play address, starting with the access token. A stored token is reused
// while it is less than 90 days old. Otherwise a new token is requested, stored with the current
// time, and passed on to getAiQiYiUrlByFileidAndToken. Failures show numbered toasts -5 to -9,
// which tell the failure points apart.
public void getAiQiYiUrlByFileid(final String fileid) {
		mvedioLoadingView.show();
		mvedioLoadingView.setTips("获取视频地址...");
		TokenInfo local_access_token = AccessTokenHelper
				.readUserInfo(TVVideoPlayerActivity.this);
		// A missing or empty stored token always leads to a new token request.
		if (local_access_token != null
				&& !TextUtils.isEmpty(local_access_token.getToken())) {

			long localtime = local_access_token.getDatetime();
			// 90*24*60*60 = 7776000, i.e. 90 days counted in seconds. A stored time of 0 or less
			// forces a new token.
			if (localtime > 0
					&& FileUtils.getCurrentUnixtimestamp() - localtime < (90 * 24 * 60 * 60)) {
				getAiQiYiUrlByFileidAndToken(local_access_token.getToken(),
						fileid);
				return;
			}
		}

		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		String ver = FileUtils.getCurrentVersionCode() + "";
		// The signature is MD5 of "timestamp&version", with a fixed key appended and hashed again.
		String token =FileUtils.getMD5Str(FileUtils.getMD5Str(datetime + "&"+ ver)+ "YOUR_PLAY_SIGN_KEY");
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("datetime", datetime);
		requestParams.put("ver", ver);
		requestParams.put("token", token);
		http.post("https://api.video-app.example/anime/get_play_auth",
				requestParams, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error,
                                          String content) {
						super.onFailure(error, content);

						if (!isdestory) {
							error.printStackTrace();
							LogHelper.trace(content);
							closeVedioLoadingView("视频地址获取失败,请稍后重试(-5)！");
						}

					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						if (!isdestory) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								if (jsonObject.has("status")) {

									if (jsonObject.getString("status").equals(
											"1")) {
										// Status "1" without an access_token field is reported as
										// error -6.
										if(jsonObject.has("access_token")){
											String access_token=jsonObject
													.getString("access_token");
											// 写入本地
											TokenInfo info = new TokenInfo();
											info.setToken(access_token);
											info.setDatetime(FileUtils.getCurrentUnixtimestamp());
											AccessTokenHelper.writeTokenInfo(TVVideoPlayerActivity.this,
													info);
											getAiQiYiUrlByFileidAndToken(
													access_token, fileid);	
										}else{
											closeVedioLoadingView("视频地址获取失败,请稍后重试(-6)！");
										}	
										
									} else {
										closeVedioLoadingView("视频地址获取失败,请稍后重试(-7)！");
									}
								} else {
									closeVedioLoadingView("视频地址获取失败,请稍后重试(-8)！");
								}
							} catch (Exception e) {
								e.printStackTrace();
								closeVedioLoadingView("视频地址获取失败,请稍后重试(-9)！");
							}
						}

					}
				});

	}
	
// Asks the file API for the file's address list, using a 5 second timeout. A response code A21332
// clears the stored token and fails with -1, so the next attempt requests a fresh token. The mp4
// entry "2" is preferred over "1". When data, mp4 or both entries are missing, it falls back to
// this app's own server. Parse errors show -2.
public void getAiQiYiUrlByFileidAndToken(String access_token,final String fileid) {
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(5000);
		// Token and file id go into the query string as given, without URL encoding.
		String geturl="https://openapi.iqiyi.com/api/file/urllist?access_token=" + access_token + "&file_id=" +fileid;
		
		http.get(geturl,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error,
                                          String content) {
						super.onFailure(error, content);

						if (!isdestory) {
							error.printStackTrace();
							closeVedioLoadingView("视频地址获取失败,请稍后重试(-10)！");
						}

					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						if (!isdestory) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								if (jsonObject.has("code")) {
									String code=jsonObject.getString("code");
									// Clearing here makes the next getAiQiYiUrlByFileid call skip
									// the 90 day cache.
									if("A21332".equals(code)){
										AccessTokenHelper.clear(TVVideoPlayerActivity.this);
										closeVedioLoadingView("视频地址获取失败,请稍后重试(-1)！");
										return;	
									}
								}
								
								if (jsonObject.has("data")) {
										JSONObject data=jsonObject.getJSONObject("data");
										if(data.has("mp4")){
											JSONObject mp4Json=data.getJSONObject("mp4");
											String url1=null;
											if(mp4Json.has("1"))
											url1=mp4Json.getString("1");
											String url2=null;
											if(mp4Json.has("2"))
											url2=mp4Json.getString("2");
											 // Entry "2" is tried first; entry "1" only when "2"
											 // is missing or empty.
											 if(!TextUtils.isEmpty(url2)){
												getAiQiYiPlayUrl(url2);	
											 }else if(!TextUtils.isEmpty(url1)){
												 getAiQiYiPlayUrl(url1);	 
											 }else{
												 getServerPlayurlByFileid(fileid);
											 }
										}else{
											 getServerPlayurlByFileid(fileid);
										}
									} else {
										 getServerPlayurlByFileid(fileid);
									}
								
							} catch (Exception e) {
								closeVedioLoadingView("视频地址获取失败,请稍后重试(-2)！");
								e.printStackTrace();
							}
						}

					}
				});

	}
// Hides the address-loading view if it is showing and, when toastStr is not null, shows it as a
// toast. Passing null only hides. Exceptions are swallowed so failure callbacks never crash.
private void closeVedioLoadingView(String toastStr){
	try {
	if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
		mvedioLoadingView.hide();
	}
	if(toastStr!=null){
		Toast.makeText(TVVideoPlayerActivity.this, toastStr,
				Toast.LENGTH_SHORT).show();	
	}
	} catch (Exception e) {

	}

}

// Fallback address lookup on this app's own server. An empty file id shows error -3 and sends
// nothing. Otherwise it posts the file id with quality "2" and mobiletype "2". The "data" field of
// the reply is used directly as the play URL and loaded with comments.
public void getServerPlayurlByFileid(final String fileid){
	LogHelper.trace("-=-=-=-=-=-=-=-=-=-=-=");
	if(TextUtils.isEmpty(fileid)){
		Toast.makeText(TVVideoPlayerActivity.this, "视频地址获取失败,请稍后重试(-3)！",
				Toast.LENGTH_LONG).show();	
	}else{
		mvedioLoadingView.show();
		mvedioLoadingView.setTips("获取视频地址...");
		// UNIX时间戳+"&"+版本号+"&"+文件id
		String ver=FileUtils.getCurrentVersionCode()+"";
		String datetime=FileUtils.getCurrentUnixtimestamp()+"";
		// The signature is MD5 of "timestamp&version&fileid", with a fixed key appended and hashed
		// again.
		String token=FileUtils.getMD5Str(FileUtils.getMD5Str(datetime+"&"+ver+"&"+fileid)+"YOUR_PLAY_SIGN_KEY");
		
		AsyncHttp http = new AsyncHttp();
        http.setTimeout(20000);
        RequestParams requestParams = new RequestParams();
        requestParams.put("datetime", datetime);	
		requestParams.put("fileid", fileid);
		requestParams.put("ver", ver);
		requestParams.put("quality", 2+"");
		requestParams.put("token", token);
		requestParams.put("mobiletype", "2");
        http.post(
        		"https://api.video-app.example/anime/get_playurl"
                , requestParams
                , new AsyncHttpResponseHandler() {

                    @Override
					public void onFailure(Throwable error,
                                          String content) {
						super.onFailure(error, content);
						if (!isdestory) {
							error.printStackTrace();
							LogHelper.trace(content);
							closeVedioLoadingView("视频地址获取失败,请稍后重试(-4)！");
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						if (!isdestory) {
						try {

							JSONObject contentJson=new JSONObject(content);
							// A missing or empty "data" field shows error -5. Parse exceptions are
							// dropped without a toast.
							if(contentJson.has("data")){
								String url=contentJson.getString("data");
								if(!TextUtils.isEmpty(url)){
									Uri uri = Uri.parse(url);
									setUriAndDanmaku(uri,null,true);	
								}else{
									closeVedioLoadingView("获取视频地址时出现错误(-5)！");
								}
								
							}else{
								closeVedioLoadingView("获取视频地址时出现错误(-5)！");
							}
							
							
						} catch (Exception e) {
						}
						}
					}});
		
		
	}
}


	// Fetches up to 8000 comments for the current online episode, then sets the URI so onPrepared
	// can build the comment parser. Uses mToPlayVedio, so it is only reached after
	// onGetCurrentJOver has set it. When the comment request fails, a local file still plays
	// without comments, while an online address is abandoned with an error toast.
	private void getBarrageMessage(final Uri uri,final DownloadInfo localvedio) {
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20000);
		RequestParams requestParams = new RequestParams();
		String ver = FileUtils.getCurrentVersionCode()+"";
		String datetime = FileUtils.getCurrentUnixtimestamp()+"";
		String anime_id = mToPlayVedio.getvId();
		// The signature is MD5 of "timestamp|version|episode id", with "|" and a fixed key
		// appended and hashed again.
		String token =FileUtils.getMD5Str(FileUtils.getMD5Str(datetime+"|"+ver+"|"+anime_id)+"|YOUR_CURTAIN_SIGN_KEY");
		
		requestParams.put("datetime", datetime);
		requestParams.put("ver", ver);
		requestParams.put("token", token);
		requestParams.put("anime_id", anime_id);
		// perpage is the number of comments requested.
		requestParams.put("perpage", "8000");
		http.post(
				
				"https://api.video-app.example/curtain/get_message"
				, requestParams
				, new AsyncHttpResponseHandler() {
					
					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						if (!isdestory) {	
						// Failure with a local file: the video still plays, with comment buttons
						// hidden and danmakuUseful cleared.
						if (localvedio != null) {
							danmakuUseful=false;
							iv_barrage_openorclose.setVisibility(View.INVISIBLE);
							iv_barrage_send.setVisibility(View.INVISIBLE);
							setUri(uri,localvedio);
						}else{
							closeVedioLoadingView("获取视频信息失败，请稍后重试(-4)！");	
						}
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Empty responses, a destroyed activity or a cleared episode stop here;
						// nothing is played in that case.
						if (!isdestory&&mToPlayVedio!=null&&!TextUtils.isEmpty(content)) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.has("status")) {
								if (jsonObject.getString("status").equals("1")) {
									
									if (jsonObject.has("message")) {
										
										JSONObject message = jsonObject
												.optJSONObject("message");
									
										JSONArray jsonArray=message!=null?message.optJSONArray("list"):null;
										if(jsonArray!=null){
											Log.d("wdy", "jsonArray.length:"+jsonArray.length());
											// The list is stored as JSON text on the episode;
											// onPrepared passes it to createParser.
											mToPlayVedio.setDamakudata(jsonArray.toString());
										}
										// setUri runs even without a list, so the video still
										// plays; createParser is then skipped in onPrepared.
										setUri(uri,localvedio);
									}
									
								} else {
									// A non-"1" status is handled like a request failure: a local
									// file plays without comments, and online playback shows -5.
									if (localvedio != null) {
										danmakuUseful=false;
										iv_barrage_openorclose.setVisibility(View.INVISIBLE);
										iv_barrage_send.setVisibility(View.INVISIBLE);
										setUri(uri,localvedio);
									}else{
										closeVedioLoadingView("获取视频信息失败，请稍后重试(-5)！！");	
									}
								}

							}
						} catch (Exception e) {
						e.printStackTrace();
							
						}
						}
					}
					
				});

	
		
	}

	// Sets the title and starts resolving the episode's file id. It needs mXlJD from
	// onGetCurrentJOver for the series name. An empty file id shows a toast, and a null episode is
	// only logged.
	private void loadCurrentUrl(XLVedio toPlayVedio) {

		if(toPlayVedio!=null){
			String subtitle = toPlayVedio.getSubTitle();
			if (TextUtils.isEmpty(subtitle)
					|| "null".equalsIgnoreCase(subtitle)) {
				subtitle = "第" + toPlayVedio.getvNum() + "集";
			}
			// Title pattern: series name, subtitle or "第N集", then episode name, separated by
			// spaces.
			tv_title.setText(mXlJD.getJD_name() + " "+subtitle+" "+toPlayVedio.getvName());
			if(!TextUtils.isEmpty(toPlayVedio.getVedioInfo().getVfileid())){
				getAiQiYiUrlByFileid(toPlayVedio.getVedioInfo().getVfileid());
			
			}else{
				Toast.makeText(TVVideoPlayerActivity.this, "获取视频地址时出现错误(-5)",Toast.LENGTH_SHORT).show();	
			}
			
		}else{
			LogHelper.trace("toPlayVedio == null!!!!*&*&**&*&*&*&*&*&*&");
		}
		
		
	}

	// Posts to the address picked from the mp4 list, with spaces replaced by %20. The reply is cut
	// down to a JSON object and data.l becomes the play URL, loaded with comments. Error codes -1
	// to -4 mark a missing l field, a parse failure, no "data:" marker, and an empty body.
	private void getAiQiYiPlayUrl(String path) {
		mvedioLoadingView.show();
		LogHelper.trace("askpath:"+path);
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20000);
		http.post(path.replaceAll(" ","%20"), null, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

				if (!isdestory) {
				error.printStackTrace();
				closeVedioLoadingView("获取视频地址出错，请检查您的网络连接");
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				if (!isdestory) {
				if (!TextUtils.isEmpty(content)) {

					// Replies without the text "data:" are rejected as -3 before any parsing.
					if (content.contains("data:")) {
						// The last character is dropped and the text from the first "{" on is
						// kept. For a body such as cb({code:1,data:{l:"u"}}), this leaves
						// {code:1,data:{l:"u"}}. Then code: and data: become quoted keys before
						// parsing.
						String trimmed = content.substring(0,
								content.length() - 1);
						
						String json = trimmed.substring(trimmed.indexOf("{"))
								.replaceFirst("code:", "'code':")
								.replaceFirst("data:", "'data':");

						try {
							JSONObject jsonObject = new JSONObject(json);
							// data.l is the address handed to the player.
							if (jsonObject.getJSONObject("data").has("l")) {
								String url = jsonObject
										.getJSONObject("data")
										.getString("l");
								Uri uri = Uri.parse(url);
								setUriAndDanmaku(uri,null,true);
							} else {
								closeVedioLoadingView("获取视频地址时出现错误(-1)");			
							}
						} catch (Exception e) {
							closeVedioLoadingView("获取视频地址时出现错误(-2)");	
						}

					} else {
						closeVedioLoadingView("获取视频地址时出现错误(-3)");	   
					}

				} else {
					closeVedioLoadingView("获取视频地址时出现错误(-4)");	
				}
				}
			}});
	}

	// Clears the pause lock set in onPause, then resumes the video unless it is buffering; the
	// buffering-end handler resumes it otherwise. Comments resume only if prepared and paused.
	@Override
	protected void onResume() {
		super.onResume();
		LogHelper.trace("TVVideoPlayerActivity__onResume");
		if (mVideoView != null ) {
			try {
				mVideoView.setLockPause(false);	
			} catch (Exception e) {
			}
		}
		if (mVideoView != null && !mVideoView.isloading()) {
		try {
			mVideoView.start();
			if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
				mDanmakuView.resume();
			}
		} catch (Exception e) {
		}
		} 
		}

	@Override
	public void onStart() {
		super.onStart();
		LogHelper.trace("TVVideoPlayerActivity__onStart");
	}

	// Saves the position and a resume record when leaving. The current position goes into the
	// static start time, which onPrepared seeks to on the next prepare. The video is paused and
	// lock-paused so buffering-end does not restart it in the background. A JJPModel with ids,
	// position, names, cover, duration, number and wall-clock time is written through JJPHelper;
	// the online episode is preferred over the local record.
	@Override
	public void onPause() {
		super.onPause();
		if (mVideoView != null) {
			
			// Stored in milliseconds and also written to the resume record below.
			mVedioplayingStarttime =  mVideoView.getCurrentPosition();
			try {
				mVideoView.pause();	
				mVideoView.setLockPause(true);
				if (mDanmakuView != null && mDanmakuView.isPrepared()) {
					mDanmakuView.pause();
				}
			} catch (Exception e) {
			}
		}

		
		try {
			
			// An empty series or episode id clears the series' record instead of writing an
			// incomplete one.
			if (mToPlayVedio != null) {

				if (!TextUtils.isEmpty(mToPlayVedio
						.getSuoshuJD_ID())) {
					if (!TextUtils
							.isEmpty(mToPlayVedio.getvId())) {
						JJPModel jjpModel = new JJPModel();
						jjpModel.setjD_ID(mToPlayVedio
								.getSuoshuJD_ID());
						jjpModel.setjID(mToPlayVedio.getvId());

						 jjpModel.setjPosition(mVedioplayingStarttime);
						jjpModel.setJcoverurl(mToPlayVedio
								.getVedioInfo().getvIconUrl());
						jjpModel.setJname(mToPlayVedio.getvName());
						jjpModel.setjD_name(mXlJD.getJD_name());
						jjpModel.setjDuration(mVideoView.getDuration());
						jjpModel.setJsubname(mToPlayVedio
								.getSubTitle());
						jjpModel.setJnum(mToPlayVedio.getvNum()
								+ "");
						jjpModel.setPlaytime(System
								.currentTimeMillis());

						JJPHelper.writeJJPInfo(
								TVVideoPlayerActivity.this,
								jjpModel);
					} else {
						JJPHelper
								.clearJjpmodel(
										TVVideoPlayerActivity.this,
										mToPlayVedio
												.getSuoshuJD_ID());
					}
				} else {
					JJPHelper.clearJjpmodel(
							TVVideoPlayerActivity.this,
							mToPlayVedio.getSuoshuJD_ID());
				}

			} else if (localvedio != null) {
				// Same record built from download fields for local-only playback.
				if (!TextUtils.isEmpty(localvedio.getJDid())) {
					if (!TextUtils.isEmpty(localvedio.getJid())) {
						JJPModel jjpModel = new JJPModel();
						jjpModel.setjD_ID(localvedio.getJDid());
						jjpModel.setjID(localvedio.getJid());

						jjpModel.setjPosition(mVedioplayingStarttime);
						jjpModel.setJcoverurl(localvedio
								.getJcoverurl());
						jjpModel.setJname(localvedio.getJname());
						jjpModel.setjD_name(localvedio.getJDname());
						jjpModel.setjDuration(mVideoView.getDuration());
						jjpModel.setJsubname(localvedio.getSubtitle());
						jjpModel.setJnum(localvedio.getJnum()
								+ "");
						jjpModel.setPlaytime(System
								.currentTimeMillis());

						JJPHelper
								.writeJJPInfo(
										TVVideoPlayerActivity.this,
										jjpModel);
					} else {
						JJPHelper.clearJjpmodel(
								TVVideoPlayerActivity.this,
								localvedio.getJDid());
					}
				} else {

					JJPHelper.clearJjpmodel(
							TVVideoPlayerActivity.this,
							localvedio.getJDid());
				}

			}
		} catch (Exception e) {
		}
		LogHelper.trace("TVVideoPlayerActivity__onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogHelper.trace("TVVideoPlayerActivity__onStop");
	
	}

	// isdestory is set right after super.onDestroy so pending HTTP callbacks skip their work. The
	// orientation listener is disabled, playback stops, and the comment view is released and
	// nulled. The on/off choice for comments is saved last.
	@Override
	public void onDestroy() {
		super.onDestroy();
		isdestory = true;
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}
		try {
			if(mVideoView!=null){
			mVideoView.stopPlayback();
			}
		} catch (Exception e) {
		}
		LogHelper.trace("TVVideoPlayerActivity__onDestroy");
		// 释放弹幕资源
		if (mDanmakuView != null) {
			mDanmakuView.release();
			mDanmakuView = null;
		}
		// commit writes synchronously; the next onCreate reads this key with default true.
		SharedPreferences preferences = getSharedPreferences("isOpen",
				Context.MODE_APPEND);
		Editor editor = preferences.edit();
		editor.putBoolean("isOpen", isOpen);
		editor.commit();

	}

	// At the end of an episode, comments pause and the next one loads. Online episodes go through
	// the fragment's playnextJD; local playback uses the next completed download after this
	// episode number. Nothing follows when neither applies or when the lookup throws.
	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			mDanmakuView.pause();
			if (mTvPlayFragment != null && mToPlayVedio != null) {

				((TVJDVedioFragment) mTvPlayFragment).playnextJD();
			} else if (localvedio != null) {

				DownloadInfo downloadInfo = downloadManager
						.getNextDownloadCompletedVedio(localvedio.getJDid(),
								localvedio.getJnum());
				if (downloadInfo != null) {
					getJdateInJD(downloadInfo.getJDid(),
							downloadInfo.getJid());
				}
			}
		} catch (Exception e) {
		}
	}

	// Finger-up ends any gesture. A seek gesture is ended in the controller, all overlays are
	// hidden, and the brightness sample is reset. Every event, including finger-up, still goes to
	// the gesture detector.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 手指放开屏幕时复位滑动产生的各种效果所做的设置
		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (GESTURE_FLAG == 1) {
				controller.doGestureStopTrackingTouch();
			}
			GESTURE_FLAG = 0;
			gesture_volume_layout.setVisibility(View.GONE);
			gesture_bright_layout.setVisibility(View.GONE);
			gesture_progress_layout.setVisibility(View.GONE);
			mBrightness = -1f;

		}
		// The detector's result is returned, which lets the view's own touch handling run as well.
		return gestureDetector.onTouchEvent(event);
	}

	// Marks the start of a new gesture. It returns false; the overlay being long-clickable keeps
	// the following move events flowing.
	@Override
	public boolean onDown(MotionEvent e) {
		firstScroll = true;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	// The first scroll of a gesture picks the mode. Horizontal movement seeks, if the duration is
	// known. Vertical movement changes volume on the right 2/5 of the screen and brightness on the
	// left 2/5; the middle fifth does nothing. E.g. with playerWidth 1920, volume needs a start x
	// above 1152 and brightness below 768.
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		final float mOldX = e1.getX(), mOldY = e1.getY();
		int y = (int) e2.getY();
		if (firstScroll) {// 首次滑动时根据滑动方向和触摸位置决定调节类型
			// Ties go to seeking. An unknown or non-positive duration ends the gesture with no
			// mode set.
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				long duration = -1;
				try {
					duration = mVideoView
							.getDuration();// 视频总时间(毫秒ms)
				} catch (Exception e) {
				}
				if (duration <= 0) {
					return false;
				}

				gesture_progress_layout.setVisibility(View.VISIBLE);
				gesture_volume_layout.setVisibility(View.GONE);
				gesture_bright_layout.setVisibility(View.GONE);
				GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;

				playingTime = (int) (mVideoView.getCurrentPosition() / 1000);
				videoTotalTime = (int) (duration / 1000);
				controller.doGestureStartTrackingTouch();
			} else if (mOldX > playerWidth * 3.0 / 5) {// 音量
				gesture_volume_layout.setVisibility(View.VISIBLE);
				gesture_bright_layout.setVisibility(View.GONE);
				gesture_progress_layout.setVisibility(View.GONE);
				GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
			} else if (mOldX < playerWidth * 2.0 / 5) {// 亮度
				gesture_bright_layout.setVisibility(View.VISIBLE);
				gesture_volume_layout.setVisibility(View.GONE);
				gesture_progress_layout.setVisibility(View.GONE);
				GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;
			}
		}

		// Each scroll event moving at least 1 dp sideways shifts the target by 3 s. Positive
		// distanceX means the finger moved left, which rewinds.
		if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {// 正在调节进度
			if (Math.abs(distanceX) > Math.abs(distanceY)) {// 左右滑动时 滑动中...
				if (distanceX >= ScreenHelper.dip2px(STEP_PROGRESS)) {
					// 快退
					gesture_iv_progress.setImageResource(R.drawable.souhu_player_backward);
					if (playingTime > 3) { // 避免为负
						playingTime -= 3; // scroll方法执行一次快退3s
					} else {
						playingTime = 0;
					}

				} else if (distanceX <= -ScreenHelper.dip2px(STEP_PROGRESS)) {
					// 快进
					gesture_iv_progress.setImageResource(R.drawable.souhu_player_forward);
					// Forward steps stop 16 s before the end and otherwise jump to 10 s before it.
					// E.g. with total 600, a step from 585 lands on 590.
					if (playingTime < videoTotalTime - 16) {// 避免超过总时长
						playingTime += 3; // scroll执行一次快进3s
					} else {
						playingTime = videoTotalTime - 10;
					}
				}
				if (playingTime < 0) {
					playingTime = 0;
				}
				geture_tv_progress_time.setText(getTimeStr(playingTime) + "/"
						+ getTimeStr(videoTotalTime));

				// The controller takes per-mille progress, e.g. 90 s of 600 s gives 150.
				controller.doGestureProgressChanged(playingTime * 1000 / videoTotalTime);
			}

		} else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {// 正在调节音量
			// The current volume is re-read on every event, so changes from hardware keys during a
			// gesture are respected.
			currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (Math.abs(distanceY) > Math.abs(distanceX)) {// 上下滑动时
				// Positive distanceY means the finger moved up, which raises the volume by one
				// level per event of at least 2 dp.
				if (distanceY >= ScreenHelper.dip2px(STEP_VOLUME)) {
					// 音量增加
					if (currentVolume < maxVolume) {// 避免超过最大音量
						currentVolume++;
					}

					gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_volume);
				} else if (distanceY <= -ScreenHelper.dip2px(STEP_VOLUME)) {
					// 音量减小
					if (currentVolume > 0) {
						currentVolume--;
						if (currentVolume == 0) {// 静音，设定静音独有的图片
							gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_silence);
						}
					}
				}
				// Integer percent, e.g. level 7 of 15 gives 46%.
				int percentage = (currentVolume * 100) / maxVolume;
				geture_tv_volume_percentage.setText(percentage + "%");
				audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			}

		} else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {// 正在调节亮度
			gesture_iv_player_bright.setImageResource(R.drawable.souhu_player_bright);
			// The window brightness is sampled once per gesture. A negative value (no override) or
			// 0 is treated as 0.5.
			if (mBrightness < 0) {
				mBrightness = getWindow().getAttributes().screenBrightness; // 获取当前亮度值
				if (mBrightness <= 0.00f)
					mBrightness = 0.50f;
				if (mBrightness < 0.01f)
					mBrightness = 0.01f;
			}
			WindowManager.LayoutParams lpa = getWindow().getAttributes();
			// The offset comes from the gesture's starting point, not from the last event. E.g. a
			// 0.5 start moved up 270 px on a 1080 px tall player gives 0.75. The result is clamped
			// to 0.01–1.0.
			lpa.screenBrightness = mBrightness + (mOldY - y) / playerHeight;
			if (lpa.screenBrightness > 1.0f) {
				lpa.screenBrightness = 1.0f;
			} else if (lpa.screenBrightness < 0.01f) {
				lpa.screenBrightness = 0.01f;
			}
			getWindow().setAttributes(lpa);
			geture_tv_bright_percentage.setText((int) (lpa.screenBrightness * 100) + "%");
		}
		// After the first event the chosen mode stays until finger-up.
		firstScroll = false;
		return false;
	}

	/**
	 * 手指轻触屏幕后马上离开屏幕的一个单击时间，如果短时间内再次轻触、放开屏幕则会触发一次双击事件（引发两次onDoubleTap）事件
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	// Formats whole seconds as mm:ss, or hh:mm:ss from one hour up. E.g. 125 gives "02:05" and
	// 3725 gives "01:02:05".
	public static String getTimeStr(int timeInt) {
		int mi=60;
		int hh=mi*60;
		long hour = timeInt / (hh);
		long minute = (timeInt - hour * hh) / mi;
		long second = (timeInt - hour * (hh) - minute * (mi));
		String strHour = hour < 10 ? "0" + hour : "" + hour;// 时
		String strMinute = minute < 10 ? "0" + minute : "" + minute;// 分
		String strSecond = second < 10 ? "0" + second : "" + second;// 秒
		if (hour > 0) {
			return strHour + ":" + strMinute + ":" + strSecond;
		} else {
			return strMinute + ":" + strSecond;
		}
	}

	// Syncs overlay buttons with the controller appearing. Landscape shows the next button, title
	// bar and, when comments are available, the comment toggle; the send button appears only if
	// comments are on. Portrait hides the next button and the comment buttons.
	@Override
	public void onShown() {
		btn_back.setVisibility(View.VISIBLE);
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (mBtnNextJD != null) {
				mBtnNextJD.setVisibility(View.VISIBLE);
			}
			tv_title.setVisibility(View.VISIBLE);
			lltopbg.setVisibility(View.VISIBLE);
			
			if (danmakuUseful) {
				iv_barrage_openorclose.setVisibility(View.VISIBLE);
				if (isOpen) {
					iv_barrage_send.setVisibility(View.VISIBLE);
					iv_barrage_openorclose.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_close));
				} else {
					iv_barrage_send.setVisibility(View.INVISIBLE);
					iv_barrage_openorclose.setBackgroundDrawable(getResources().getDrawable(R.drawable.barrage_open));
				}
			}

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (mBtnNextJD != null) {
				mBtnNextJD.setVisibility(View.GONE);
			}
			if (danmakuUseful) {
				iv_barrage_openorclose.setVisibility(View.INVISIBLE);
				iv_barrage_send.setVisibility(View.INVISIBLE);
			}

		}
		

	}

	// When the controller hides, the title bar and comment buttons go too. The back button stays
	// visible only in portrait.
	@Override
	public void onHidden() {
		tv_title.setVisibility(View.GONE);
		lltopbg.setVisibility(View.GONE);
		if (danmakuUseful) {
			iv_barrage_openorclose.setVisibility(View.INVISIBLE);
			iv_barrage_send.setVisibility(View.INVISIBLE);
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			btn_back.setVisibility(View.INVISIBLE);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			btn_back.setVisibility(View.VISIBLE);
		}
		
	}

	// Cancelling login closes the player. A launch from a push or an ad first opens the start or
	// main screen, as onBackPressed does.
	@Override
	public void onYCCancelLogin() {

		if (getIntent().getBooleanExtra("isfromjpush", false)) {

			Intent intent = new Intent(TVVideoPlayerActivity.this,
					WelcomeActivity.class);
			startActivity(intent);
		} else if (getIntent().getBooleanExtra("isfromad", false)) {

			Intent intent = new Intent(TVVideoPlayerActivity.this,
					MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	// Enables send only when the trimmed text is non-empty.
	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(responseYPLBottom.getText().toString().trim())) {
			responseSend.setEnabled(true);
		} else {
			responseSend.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	// Returns true for every editor action, so the keyboard action is consumed; DONE triggers
	// nothing more.
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		if (v.getId() == R.id.et_pinglun_bottom) {

			switch (actionId) {
			case EditorInfo.IME_ACTION_DONE:
				break;
			}
		}

		return true;
	}

	// Returns true when no user with a guid is stored; in that case it shows a toast and opens the
	// login screen. It returns false when a user is logged in.
	private boolean dologincheck() {

		boolean isLogin = true;

			XLUser user = UserHelper.readUserInfo();
			if (user == null || TextUtils.isEmpty(user.getGuID())) {

				Toast.makeText(TVVideoPlayerActivity.this, "弹幕需要登录才能发送", Toast.LENGTH_SHORT).show();

				isLogin = false;
			}
			if(isLogin){
				return false;
			}else{
				Intent intent = new Intent(TVVideoPlayerActivity.this,
						LoginActivity.class);
				startActivity(intent);
				return true;
			}
	}

	// Mirrors the controller's play/pause button onto the comment layer. This is skipped while
	// buffering, when the buffering handlers manage the comments instead.
	@Override
	public void onPlayPauseClicked(boolean isPase) {
		
		if(isPase){
			if (mDanmakuView != null&&mDanmakuView.isPrepared()&&!mVideoView.isloading()) {
				mDanmakuView.pause();
			}
		}else{
			if (mDanmakuView != null&&mDanmakuView.isPrepared()&&mDanmakuView.isPaused()&&!mVideoView.isloading()) {
				mDanmakuView.resume();
			}
		}
		
	}

}
