/*
 * Plays a single news video in a player area that is a 16:9 box in portrait and fills the screen
 * in landscape. On creation it takes the video object held by TempObjectHelper and loads
 * ZixunVedioFragment into the content container, or a failure fragment when there is no data
 * connection. Playback starts only after loadCurrentUrl posts a signed request for a play URL and
 * the VideoView's prepared callback fires. onClick, onBackPressed and an OrientationEventListener
 * share needOpenSensor and hasShowOroemtation to lock, force or release the screen orientation.
 * Vertical swipes on the gesture overlay change music volume on the right and window brightness on
 * the left, and the controller's shown and hidden callbacks toggle the top bar.
 */
package com.privebex.huajianghu.activity;

import android.app.Service;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.GetCurrentZixunVedioOverListener;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.TempObjectHelper;
import com.privebex.huajianghu.model.VideoZixun;
import com.privebex.huajianghu.model.ZixunFragmentLoadingfail;
import com.privebex.huajianghu.model.ZixunVedioFragment;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.home.view.CustomVedioLoadingView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.CenterLayout;
import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.VideoView;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;

public class ZixunVideoDetailActivity extends BaseActivity implements
		View.OnClickListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener,
		LoadFragmentOverListener, GetCurrentZixunVedioOverListener,GestureDetector.OnGestureListener,View.OnTouchListener, MediaController.OnShownListener, MediaController.OnHiddenListener {
	private VideoZixun mToPlayVedio;
	/**
	 * Static, so one saved position is shared by every instance of this activity in the process.
	 * onPause stores the current position here, and onPrepared seeks to it when it is above 0. It
	 * is reset to 0 after prepare, after an error and when a new URL is set.
	 */
	private static long mVedioplayingStarttime = 0;
	private VideoView mVideoView;
	private TextView btn_back;
	private LinearLayout lltopbg;
	private CenterLayout group;
	private ImageView iv_play_cover, iv_play_play;
	private ProgressBar pb;
	/*方向监听状态：-100 跟随传感器，-2000 锁定方向，0 切到横屏后待恢复传感器，1 切到竖屏后待恢复传感器*/
	private int needOpenSensor = -100;
	/**
	 * Records which locked-orientation hint was last flashed. It is 2 after the hint shown in
	 * landscape with the device held upright, 1 after the hint shown in portrait with the device
	 * turned sideways, and -200 when neither applies. This keeps a hint from repeating until the
	 * device is turned the other way.
	 */
	private int hasShowOroemtation=-200;
	/***加载动画视图LoadingView类***/
	private CustomLoadingView mLoadingView;
	private ShareGroupView shareGroupView;
	private CustomVedioLoadingView mvedioLoadingView;
	/***监听Oritation变化OrientationEventListener类***/
	private OrientationEventListener mOrientationListener;
	/***竖横屏切换按钮ImageView类***/
	private ImageView btn_changeoritation,iv_waterhjh1,iv_waterhjh2;
	/***页面当前视图View类 用于分享***/
	private View parentView;
	/**
	 * Width-to-height ratio of the current video, starting at 16:9. onGetCurrentVedioOver replaces
	 * it with the video's own ratio, and setVideoViewLayout sizes the VideoView from it.
	 */
	protected float mVideoAspectRatio =(float) 1.7777778;  
	/**
	 * Fixed 16:9 ratio used only to size the portrait container, so the box keeps the same height
	 * whatever the video's ratio.
	 */
	private float defaultVedioAspectRatio;
	private Timer timer;
	final private static float STEP_PROGRESS = 2f;// 设定进度滑动时的步长，避免每次滑动都改变，导致改变过快
    /**
     * Expressed in dip and converted with dip2px. One scroll event must move at least this far
     * vertically before the volume changes by one step.
     */
    final private static float STEP_VOLUME = 2f;// 协调音量滑动时的步长，避免每次滑动都改变，导致改变过快
    final private static int GESTURE_MODIFY_PROGRESS = 1;
    final private static int GESTURE_MODIFY_VOLUME = 2;
    final private static int GESTURE_MODIFY_BRIGHT = 3;

	private int videoTotalTime;
	 /**
	  * -1 means not read yet. The first brightness scroll of a touch copies the window brightness
	  * into this field, and onTouch resets it on ACTION_UP, so each swipe is measured from the
	  * brightness at its start.
	  */
	 private float mBrightness = -1f; 
	/**
	 * playerWidth and playerHeight are the gesture area's size, filled once after its first
	 * layout. They set the left/right split and the brightness scale in onScroll.
	 */
	private int currentVolume,playerWidth,playerHeight,maxVolume,playingTime;
    private GestureDetector gestureDetector;  
    /**
     * True from onDown until the first onScroll of that touch; the gesture mode is chosen only on
     * that first scroll.
     */
    private boolean firstScroll = false;
    /**
     * 0 means no mode. It is set on the first scroll of a touch and cleared on ACTION_UP.
     */
    private int GESTURE_FLAG = 0;
    private RelativeLayout root_layout;
	private RelativeLayout  gesture_volume_layout,gesture_bright_layout;
    private TextView  geture_tv_volume_percentage,geture_tv_bright_percentage; 
    private ImageView gesture_iv_player_volume,gesture_iv_player_bright;
    
    private AudioManager audiomanager;
	private RelativeLayout gesture_progress_layout;
	private ImageView gesture_iv_progress;
	private TextView geture_tv_progress_time;

	/**
	 * Stays null until getNewestPlayurlAndPlay receives a play URL and looks it up in the layout.
	 */
	private MediaController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before any content is set, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		parentView = LayoutInflater.from(this).inflate(
				R.layout.activity_zixun_yy, null);
		setContentView(parentView);
		// initViews must run before getZixunVedio, because that method uses mLoadingView, group
		// and the cover views that initViews assigns.
		initViews();
		// May be null; loadCurrentUrl then shows an error toast instead of requesting a URL.
		mToPlayVedio = (VideoZixun) TempObjectHelper.getObject();
		getZixunVedio();
		// The sensor orientation follows the device rotation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		startListener();
		initShareGroupView();
	}

	private void initShareGroupView() {
		shareGroupView = new ShareGroupView(this, null);
	}

	/**
	 * Shows the failure fragment with the flag true, where doNoNetwork passes false.
	 * commitAllowingStateLoss lets the swap run even after the activity state has been saved, and
	 * any exception is dropped so the current screen stays.
	 */
	public void doLoadFail(String vedio_Request_ID) {

		try {
			FragmentManager fm = getSupportFragmentManager();
			Fragment toShowFragment;
			toShowFragment = ZixunFragmentLoadingfail
					.newInstance(true);
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.tv_content_fragment_container, toShowFragment);
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
		}

	}

	/**
	 * With no data connection it only shows the offline fragment. Otherwise it rebuilds the player
	 * from scratch and reloads the content fragment.
	 */
	public void getZixunVedio() {
		if (!NetworkUtils.dataConnected(ZixunVideoDetailActivity.this)) {
			doNoNetwork();
		} else {
			mLoadingView.show();
			// The old VideoView is stopped, released and removed, and a fresh one is added to
			// group, so nothing from the previous playback stays attached.
			mVideoView.stopPlayback();
			mVideoView.release(true);
			group.removeAllViews();
			initVedioView();
			if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
				mvedioLoadingView.hide();
			}
			// Restores the cover and play button; onPrepared hides them again once the new video
			// is ready.
			iv_play_cover.setVisibility(View.VISIBLE);
			iv_play_play.setVisibility(View.VISIBLE);
			try {
				// The activity implements LoadFragmentOverListener and
				// GetCurrentZixunVedioOverListener; their callbacks hide mLoadingView and start
				// fetching the play URL.
				FragmentManager fm = getSupportFragmentManager();
				Fragment toShowFragment;
				toShowFragment = ZixunVedioFragment.newInstance();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.tv_content_fragment_container, toShowFragment);
				ft.commitAllowingStateLoss();
			} catch (Exception e) {
			}
		}

		
	}

	private void doNoNetwork() {
		try {
			FragmentManager fm = getSupportFragmentManager();
			Fragment toShowFragment;
			toShowFragment = ZixunFragmentLoadingfail.newInstance(false);
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.tv_content_fragment_container, toShowFragment);
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setVideoViewLayout();
		SoftInputUtils.closeSoftInput(this);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			group.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Entering landscape always starts playback. A non-zero position resumes the existing
			// stream, and position 0 fetches a play URL anew.
			if (!mVideoView.isPlaying()) {
				if (mVideoView.getCurrentPosition() != 0) {
					mVideoView.start();
				} else {
					loadCurrentUrl(mToPlayVedio);
				}
			}
			// The catch also covers controller being unassigned before any URL has arrived.
			try{
				iv_waterhjh1.setImageResource(R.drawable.waterhjh3);
				iv_waterhjh2.setImageResource(R.drawable.waterhjh4);
				btn_share.setVisibility(View.GONE);
				if(controller.isShowing()){
					btn_back.setVisibility(View.VISIBLE);
					lltopbg.setVisibility(View.VISIBLE);

				}else{
					btn_back.setVisibility(View.GONE);
					lltopbg.setVisibility(View.GONE);

				}
			}catch (Exception e){
			}
			if (shareGroupView != null && shareGroupView.isShowing()) {
				shareGroupView.dismiss();
			}
			// Landscape hides the status bar, and the share button stays hidden there.
			getWindow().setFlags(
					 WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			findViewById(R.id.mediacontroller_changefullscreen)
					.setBackgroundResource(
							R.drawable.controller_changefullscreen_drawable2);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			// Fixed 16:9 box; for example, a screen 1080 px wide gives a height of (int)(1080 /
			// 1.7777778) = 607.
			group.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (ScreenHelper.getScreenWidth(ZixunVideoDetailActivity.this)/defaultVedioAspectRatio))); 
			// The mask covers only the FULLSCREEN bit and the value does not contain it, so this
			// call clears full-screen mode.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			try{
				iv_waterhjh1.setImageResource(R.drawable.waterhjh1);
				iv_waterhjh2.setImageResource(R.drawable.waterhjh2);
				btn_back.setVisibility(View.VISIBLE);
				if(controller.isShowing()){
					btn_share.setVisibility(View.VISIBLE);
					lltopbg.setVisibility(View.VISIBLE);
				}else{
					btn_share.setVisibility(View.GONE);
					lltopbg.setVisibility(View.GONE);
				}
			}catch (Exception e){
			}
			findViewById(R.id.mediacontroller_changefullscreen)
					.setBackgroundResource(
							R.drawable.controller_changefullscreen_drawable);
		}
		// Runs only while the requested orientation follows the sensor. The lock button appears
		// for 2 s after each rotation, and any earlier timer is cancelled so only the newest one
		// hides the button.
		if ((getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				&& (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
			btn_changeoritation
					.setImageResource(R.drawable.button_lock0);
			btn_changeoritation.setVisibility(View.VISIBLE);
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the timer's thread, so the visibility change is posted to
					// the UI thread.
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

	public void goToTuijian() {
      getZixunVedio();
	}

	private final void startListener() {
		// Watches the physical device angle in degrees. Forced orientations are released back to
		// the sensor only once the device is actually held the forced way; releasing earlier would
		// rotate the screen straight back.
		mOrientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {
				// About 0-30 or 330-359 degrees means the device is held roughly upright.
				if (((rotation >= 0) && (rotation <= 30))
						|| (rotation >= 330)) {
					// State 1 comes from onBackPressed or the fullscreen button forcing portrait.
					if (needOpenSensor == 1) {
						// 恢复跟随传感器
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						needOpenSensor = -100;
					} else if (needOpenSensor == -2000) {
						// When locked, the unlock hint is flashed once if the screen is landscape
						// while the device is upright.
						if ((hasShowOroemtation != 2)
								&& (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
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
							hasShowOroemtation = 2;
						} else if (hasShowOroemtation == 1) {
							hasShowOroemtation = -200;
						}
					}
				} else if (((rotation >= 230) && (rotation <= 310))) {
					// State 0 comes from the fullscreen button forcing landscape.
					if (needOpenSensor == 0) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						
						needOpenSensor = -100;
					} else if (needOpenSensor == -2000) {
						// When locked, the unlock hint is flashed once if the screen is portrait
						// while the device is turned sideways.
						if ((hasShowOroemtation != 1)
								&& (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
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
							hasShowOroemtation = 1;
						} else if (hasShowOroemtation == 2) {
							hasShowOroemtation = -200;
						}
					}
				}
			}
		};
		mOrientationListener.enable();
	}

	private void initViews() {
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		mvedioLoadingView = (CustomVedioLoadingView) findViewById(R.id.vedioloadingview);
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_share = (Button) findViewById(R.id.btn_share);
     	lltopbg= (LinearLayout) findViewById(R.id.lltopbg_zixun);
		iv_waterhjh1= (ImageView) findViewById(R.id.iv_waterhjh1);
    	iv_waterhjh2= (ImageView) findViewById(R.id.iv_waterhjh2);
		btn_back.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		group = (CenterLayout) findViewById(R.id.hhhhasdf);
		// Must be set before the group height is computed below, and before onConfigurationChanged
		// uses it.
		defaultVedioAspectRatio =  (float) 1.7777778;

		iv_play_cover = (ImageView) findViewById(R.id.yy_zxyj_cover);
		iv_play_play = (ImageView) findViewById(R.id.yy_zxyj_play);
		iv_play_play.setOnClickListener(this);

		group.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (ScreenHelper.getScreenWidth(ZixunVideoDetailActivity.this)/defaultVedioAspectRatio)));  
		pb = (ProgressBar) findViewById(R.id.probarhh);
		pb.setVisibility(View.GONE);
		// Needs group already assigned, because it adds the new VideoView to it.
		initVedioView();
		btn_changeoritation = (ImageView) findViewById(R.id.btn_changeoritation);
		btn_changeoritation.setOnClickListener(this);
		
       
        root_layout =  (RelativeLayout) findViewById(R.id.operation_volume_brightness_container);
        gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        gesture_bright_layout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
        gesture_progress_layout=(RelativeLayout) findViewById(R.id.gesture_progress_layout);
        geture_tv_progress_time=(TextView) findViewById(R.id.geture_tv_progress_time);
        geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        geture_tv_bright_percentage=(TextView) findViewById(R.id.geture_tv_bright_percentage);
        gesture_iv_progress= (ImageView) findViewById(R.id.gesture_iv_progress);
        gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        gesture_iv_player_bright=(ImageView) findViewById(R.id.gesture_iv_player_bright);
        
        gestureDetector = new GestureDetector(this, this);  
        // Being long-clickable makes the view consume ACTION_DOWN even though onDown returns
        // false, so MOVE and UP events keep reaching onTouch.
        root_layout.setLongClickable(true);  
        gestureDetector.setIsLongpressEnabled(true);  
        root_layout.setOnTouchListener(this);
        
        audiomanager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        // 最大声音
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);

        //布局完成后获取手势区域的宽高
        ViewTreeObserver viewObserver = root_layout.getViewTreeObserver();  
        viewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
            @Override  
            public void onGlobalLayout() {  
                // Removing the listener on its first call means the size is read once, from the
                // first layout.
                root_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
                playerWidth = root_layout.getWidth();  
                playerHeight = root_layout.getHeight();  
            }  
        });

	}

	/**
	 * Creates a VideoView, adds it to group and wires this activity's info and buffering listeners
	 * plus its prepare and error handlers. getZixunVedio calls it again for each reload.
	 */
	private void initVedioView() {
		mVideoView = new VideoView(this);
		group.addView(mVideoView);
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(IMediaPlayer mp) {
				iv_play_cover.setVisibility(View.GONE);
				iv_play_play.setVisibility(View.GONE);
				// Seeks back to the position saved by onPause when one is pending.
				if (mVedioplayingStarttime > 0) {
					mVideoView.seekTo(mVedioplayingStarttime);
				}
				mp.start();
				if (mvedioLoadingView != null
						&& mvedioLoadingView.isShowing()) {
					mvedioLoadingView.hide();
				}
				mVedioplayingStarttime = 0;
				// The video's size is known only now, so the layout is recomputed here, and the
				// controller is shown so the top bar appears through onShown.
				setVideoViewLayout();
				controller.show();
			}
		});
		// Shows a failure toast, hides the video view and clears the saved position. Returning
		// true reports the error as handled.
		mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				Toast.makeText(ZixunVideoDetailActivity.this,
						"播放失败！", Toast.LENGTH_SHORT)
						.show();
				pb.setVisibility(View.GONE);
				mVideoView.setVisibility(View.INVISIBLE);
				mVedioplayingStarttime = 0;
				return true;
			}
		});
	}
	/**
	 * Fits the video inside the screen in landscape or inside the 16:9 box in portrait, keeping
	 * mVideoAspectRatio.
	 */
	protected void setVideoViewLayout() {

		if (mVideoAspectRatio== 0)
			return;
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Example on a 1920x1080 landscape screen: the screen ratio is 1.778, so a 4:3 video
			// (1.333) gets height 1080 and width 1440. A 2.35 video gets width 1920 and height
			// 817.
			float requestVideoAspectRatio = ScreenHelper.getScreenWidth(ZixunVideoDetailActivity.this) * 1f
					/ ScreenHelper.getScreenHeight(ZixunVideoDetailActivity.this);
			if (mVideoAspectRatio <= requestVideoAspectRatio) {
				mVideoView.getLayoutParams().height = ScreenHelper
						.getScreenHeight(ZixunVideoDetailActivity.this);
				mVideoView.getLayoutParams().width = (int) (ScreenHelper
						.getScreenHeight(ZixunVideoDetailActivity.this) * mVideoAspectRatio);
			} else {
				mVideoView.getLayoutParams().width = ScreenHelper
						.getScreenWidth(ZixunVideoDetailActivity.this);
				mVideoView.getLayoutParams().height = (int) (ScreenHelper
						.getScreenWidth(ZixunVideoDetailActivity.this) / mVideoAspectRatio);
			}
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			float requestVideoAspectRatio = (float) 1.7777778;
			// Example with a 1080 px wide portrait screen: a 4:3 video gets height 607 and width
			// (int)(607 * 1.333) = 809. A 2.35 video gets width 1080 and height 459.
			if (mVideoAspectRatio <= requestVideoAspectRatio) {
				mVideoView.getLayoutParams().height = (int) (ScreenHelper
						.getScreenWidth(ZixunVideoDetailActivity.this) / requestVideoAspectRatio);
				mVideoView.getLayoutParams().width = (int) (mVideoView
						.getLayoutParams().height * mVideoAspectRatio);
			} else {
				mVideoView.getLayoutParams().width = ScreenHelper
						.getScreenWidth(ZixunVideoDetailActivity.this);
				mVideoView.getLayoutParams().height = (int) (ScreenHelper
						.getScreenWidth(ZixunVideoDetailActivity.this) / mVideoAspectRatio);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// In landscape, Back returns to portrait instead of leaving the activity. Unlocked, it
		// sets state 1 so the sensor resumes once the device is upright. Locked, it marks hint 1
		// so no rotate hint appears meanwhile.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (needOpenSensor != -2000) {
				needOpenSensor = 1;
			}else{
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
		case R.id.yy_zxyj_play:
			loadCurrentUrl(mToPlayVedio);
			break;
		case R.id.btn_share:
			if (shareGroupView != null) {
				// Shares the current video's title, subtitle, thumbnail and an article link built
				// from its ID. With no video, it falls back to the app name, icon and a fixed
				// promotional text.
				ShareEntity shareEntity = new ShareEntity();
				if(mToPlayVedio !=null ){
					shareEntity.setTitle(mToPlayVedio.getTitle());
					shareEntity.setRedirect_url("https://api.mobile.example/article/share?article_id="+mToPlayVedio.getID());
					shareEntity.setSummary(mToPlayVedio.getSubTitle());
					shareEntity.setImg_url(mToPlayVedio.getThumUrl());
				}else{
					shareEntity.setTitle(getResources().getString(R.string.app_name));
					shareEntity.setImg_url(Const.IMAGE_BASIC_HOST+"mobile/app_ico2.png");
					shareEntity.setSummary("安装画江湖App，看高清画江湖系列动漫、下载画江湖系列壁纸，各位小伙伴，还在等什么！");
					shareEntity.setRedirect_url("https://api.mobile.example/n/app/huajianghu.html");
				}
				shareGroupView.setEntity(shareEntity);
				shareGroupView.show(parentView);
			}
			break;
		case R.id.btn_changeoritation:
			// Following the sensor, a tap locks the current orientation and sets state -2000.
			if (needOpenSensor == -100) {
				if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					btn_changeoritation
				         			.setImageResource(R.drawable.button_unlock0);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					needOpenSensor = -2000;
				} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					btn_changeoritation
		         			.setImageResource(R.drawable.button_unlock0);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					needOpenSensor = -2000;
				}
			} else {
				// Any other state, including pending 0 or 1, returns to following the sensor.
				needOpenSensor = -100;
				btn_changeoritation
				     			.setImageResource(R.drawable.button_lock0);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
			break;
		case R.id.mediacontroller_changefullscreen:
			// Swaps between portrait and landscape. Unlocked, it sets the pending state (0 or 1)
			// so the sensor resumes once the device is turned that way. Locked, it marks the
			// matching hint as already shown so it stays quiet until the device is turned.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				if (needOpenSensor != -2000) {
					needOpenSensor = 0;
				}else{
					hasShowOroemtation = 2;
				}
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				if (needOpenSensor != -2000) {
					needOpenSensor = 1;
				}else{
					hasShowOroemtation = 1;
				}
			}
			break;
		default:
			break;
		}

	}
	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		switch (what) {
		case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
			LogHelper.trace("MEDIA_INFO_BUFFERING_START");
			if (mvedioLoadingView != null && mvedioLoadingView
					.isShowing()) {
				mvedioLoadingView.hide();
			}
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
			}
			mVideoView.setloading(true);
			pb.setVisibility(View.VISIBLE);
			break;
		case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
			LogHelper.trace("MEDIA_INFO_BUFFERING_END");
			if (mvedioLoadingView != null && mvedioLoadingView
					.isShowing()) {
				mvedioLoadingView.hide();
			}

			mVideoView.setloading(false);
			pb.setVisibility(View.GONE);
			if (!mVideoView.isLockPause()) {
				mVideoView.start();
			}
			break;
		default:
			break;
		}
		// Returning true marks each info event as handled.
		return true;
	}


	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
	}
	@Override
	public void onLoadFragmentOver() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
	}
	@Override
	public void onGetCurrentVedioOver(VideoZixun currentZixunVedio) {
		// Takes the video chosen by the content fragment, replaces the aspect ratio with its width
		// and height, and starts fetching its play URL.
		mToPlayVedio = currentZixunVedio;
		mVideoAspectRatio=(float) (mToPlayVedio.getvWidth()/mToPlayVedio.getvHeight());
		loadCurrentUrl(mToPlayVedio);
	}
	/**
	 * A null video or a null file id only shows an error toast and sends no request.
	 */
	private void loadCurrentUrl(VideoZixun toPlayVedio) {
		if (toPlayVedio == null) {
			Toast.makeText(this,
					"读取视频信息错误(" + -500 + ")",
					Toast.LENGTH_SHORT).show();
		} else {
			String fileid = toPlayVedio.getvFileid();
			if (fileid != null) {
				getNewestPlayurlAndPlay(fileid);
			} else {
				Toast.makeText(this,
						"获取视频地址时出现错误(" + -5 + ")",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Shows the video loading view and posts a signed request for the play URL. On success the URL
	 * is handed to the VideoView, and playback continues in onPrepared.
	 */
	public void getNewestPlayurlAndPlay(String fileid) {
		mvedioLoadingView.show();
		String ver = FileUtils.getCurrentVersionCode(this) + "";
		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		// The token is MD5(MD5("datetime&ver&fileid") + a constant suffix), using the same
		// timestamp and version that are sent as parameters.
		String urlToGetKey = datetime + "&" + ver + "&" + fileid;
		String Token = FileUtils.getMD5Str(urlToGetKey);
		Token += "YOUR_TOKEN_SALT";
		String tokenNeedRight = FileUtils.getMD5Str(Token);
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("datetime", datetime);
		requestParams.put("fileid", fileid);
		requestParams.put("ver", ver);
		requestParams.put("quality", "2");
		requestParams.put("mobiletype", "2");
		requestParams.put("token", tokenNeedRight);
		http.post("https://api.mobile.example/anime/get_playurl", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error,
							String content) {
						super.onFailure(error, content);
						if (mvedioLoadingView != null && mvedioLoadingView.isShowing()) {
							mvedioLoadingView.hide();
						}
						Toast.makeText(ZixunVideoDetailActivity.this,
								"获取视频地址失败！", Toast.LENGTH_SHORT).show();
						error.printStackTrace();
						LogHelper.trace(content);
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject contentJson = new JSONObject(content);
							if (contentJson.has("data")) {
								String url = contentJson.getString("data");
								if (!TextUtils.isEmpty(url)) {
									Uri uri = Uri.parse(url);
									mVideoView.setVideoURI(uri);
									// The controller is looked up and wired only here, so
									// controller stays null until the first successful response.
									// Its fullscreen button is routed to onClick.
									controller = (MediaController) findViewById(R.id.mediacontrollerasa);
									controller.setOnShownListener(ZixunVideoDetailActivity.this);
									controller.setOnHiddenListener(ZixunVideoDetailActivity.this);
									mVideoView.setVisibility(View.VISIBLE);
									controller
											.findViewById(
													R.id.mediacontroller_changefullscreen)
											.setOnClickListener(ZixunVideoDetailActivity.this);
									mVideoView.setMediaController(controller);
									mVedioplayingStarttime = 0;
								} else {
									Toast.makeText(
											ZixunVideoDetailActivity.this,
											"获取视频地址时出现错误(" + -5 + ")！",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(ZixunVideoDetailActivity.this,
										"获取视频地址时出现错误(" + -5 + ")！",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogHelper.trace("TVVideoPlayerActivity__onResume");
		if (mVideoView != null) {
			try {
				mVideoView.setLockPause(false);
			} catch (Exception e) {
			}
		}
		if (mVideoView != null) {
			if(!  mVideoView.isloading()){
			 
			try {
				mVideoView.start();
			} catch (Exception e) {
			}
			}
		}
		
	}

	@Override
	public void onStart() {
		super.onStart();
		LogHelper.trace("TVVideoPlayerActivity__onStart");

	}

	@Override
	public void onPause() {
		super.onPause();
		LogHelper.trace("TVVideoPlayerActivity__onPause");
		if (mVideoView != null) {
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
		LogHelper.trace("TVVideoPlayerActivity__onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}
		if (timer != null) {
			timer.cancel();
		}
		LogHelper.trace("TVVideoPlayerActivity__onDestroy");
	}
	 @Override  
	    public boolean onTouch(View v, MotionEvent event) {  
	    	//若为UP事件，则认为屏幕滑动完毕，手势结束，改变GESTURE_FLAG的值  
	        if(event.getAction() ==MotionEvent.ACTION_UP) {  
	            GESTURE_FLAG = 0;  
	            //隐藏
	            gesture_volume_layout.setVisibility(View.GONE);  
	            gesture_bright_layout.setVisibility(View.GONE); 
	            gesture_progress_layout.setVisibility(View.GONE);
	            mBrightness = -1f;
	        }  
	        return gestureDetector.onTouchEvent(event);  
	    };  

	    @Override  
	    public boolean onDown(MotionEvent e) {  
	    	   // Marks the next onScroll as the first of this touch, so it picks the gesture mode.
	    	   firstScroll = true;// 设定是触屏开始  
	        return false;  
	    }  

	    @Override  
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	    	  LogHelper.trace("playerWidth*playh:"+playerWidth+"*"+playerHeight);  
	        float mOldX = e1.getX(), mOldY = e1.getY();  
	        //得到当前Y坐标
	        int y=(int) e2.getY();
	        if (firstScroll){// 如果每次触摸屏滑动后第一次scroll是调节音量，那之后的scroll事件都处理音量进度，直到离开屏幕执行下一次操作  
	            if(Math.abs(distanceX) >= Math.abs(distanceY)) {// 横向滑动不处理
               	
	            } else {
	            //右半侧音量
	                	if(mOldX > playerWidth * (1-2.0/5.0)) {  
		            	gesture_volume_layout.setVisibility(View.VISIBLE);  
	                    gesture_bright_layout.setVisibility(View.GONE);  
	                    gesture_progress_layout.setVisibility(View.GONE);   
	                    GESTURE_FLAG = GESTURE_MODIFY_VOLUME;  
	                } else if(mOldX < playerWidth * (1-3.0/5.0)) {  
	                    gesture_bright_layout.setVisibility(View.VISIBLE);  
	                    gesture_volume_layout.setVisibility(View.GONE); 
	                    gesture_progress_layout.setVisibility(View.GONE);   
	                    GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;  
	                } 
	            }  
	        }  
	        
	        if(GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {  

	        } else if(GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
	            currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
	            // GestureDetector gives distanceY as previous minus current Y, so a positive value
	            // means the finger moved up. At most one volume step is applied per event.
	            if (Math.abs(distanceY) > Math.abs(distanceX)) {// 音量调节  
	                if (distanceY >= ScreenHelper.dip2px(STEP_VOLUME,ZixunVideoDetailActivity.this)) {// 向上滑动  
	                    if (currentVolume < maxVolume) {// 为避免调节过快，distanceY应大于一个设定值  
	                        currentVolume++;  
	                    }  
	                    gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_volume);
	                } else if (distanceY <= -ScreenHelper.dip2px(STEP_VOLUME,ZixunVideoDetailActivity.this)) {// 向下滑动  
	                    if(currentVolume > 0) {  
	                        currentVolume--;
	                        if(currentVolume == 0) {  
	                        	gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_silence);
	                        }  
	                    }  
	                }  
	                // Example: with maxVolume 15 and currentVolume 7, integer math shows (7 * 100)
	                // / 15 = 46%.
	                int percentage = (currentVolume * 100) / maxVolume; 
	                geture_tv_volume_percentage.setText(percentage+"%");  
	                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);  
	            }   
	        } else if(GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {
	        	gesture_iv_player_bright.setImageResource(R.drawable.souhu_player_bright);
	        	// The window reports a negative value when no override is set; that case, or 0,
	        	// starts from 0.5.
	        	if (mBrightness < 0) {  
	                mBrightness = getWindow().getAttributes().screenBrightness;  
	                if (mBrightness <= 0.00f)  
	                    mBrightness = 0.50f;  
	                if (mBrightness < 0.01f)    
	                    mBrightness = 0.01f;
	            } 
	        	//改变亮度
	            WindowManager.LayoutParams lpa = getWindow().getAttributes(); 
	            // The offset is measured from the touch-down point and added to the start
	            // brightness. For example, playerHeight 600 with a 150 px upward swipe from 0.5
	            // gives 0.75, clamped to 0.01..1.0.
	            lpa.screenBrightness = mBrightness + (mOldY - y)/playerHeight;  
	            if (lpa.screenBrightness > 1.0f)    
	                 lpa.screenBrightness = 1.0f;    
	            else if (lpa.screenBrightness < 0.01f)    
	                 lpa.screenBrightness = 0.01f; 
	            getWindow().setAttributes(lpa);
	            
	            geture_tv_bright_percentage.setText(((int)(lpa.screenBrightness*100))+"%");
	        }  
	        // Any later scroll in this touch keeps the mode chosen above.
	        firstScroll = false;// 设定非触屏开始  
	        return false;  
	    }  

		@Override  
	    public void onLongPress(MotionEvent e) {  
	    }  

	    @Override  
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
	            float velocityY) {  
	        return false;  
	    }  

	    @Override  
	    public void onShowPress(MotionEvent e) {  
	          
	    }  

	    @Override  
	    public boolean onSingleTapUp(MotionEvent e) {  
	        return false;  
	    }

		/**
		 * Splits whole seconds into hours, minutes and seconds, zero-padded to two digits, and
		 * drops the hour field when it is 0. For example, 3725 gives "01:02:05" and 125 gives
		 * "02:05".
		 */
		public static String getTimeStr(int timeInt){
			int hh=60*60,mi=60;
			long  hour=(timeInt)/hh  ;
			long minute=(timeInt-hh*hour)/mi  ;
			long second=(timeInt-hh*hour-mi*minute);

			String strHour =hour<10? "0"+hour: hour+"";
			String strMinute = minute<10? "0"+minute : minute+"";
			String strSecond = second<10? "0"+second : second+"";
			return hour>0? (strHour+":"+strMinute+":"+strSecond) : (strMinute+":"+strSecond);
		}
		private Button btn_share;
		@Override
		public void onShown() {
			btn_back.setVisibility(View.VISIBLE);
 			lltopbg.setVisibility(View.VISIBLE);
 			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
 				btn_share.setVisibility(View.GONE);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				btn_share.setVisibility(View.VISIBLE);
			}
			
		}
		@Override
		public void onHidden() {
 			btn_share.setVisibility(View.GONE);
			lltopbg.setVisibility(View.GONE);
 			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
 				btn_back.setVisibility(View.GONE);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				btn_back.setVisibility(View.VISIBLE);
			}
 			
		}
		
}
