/*
 * Plays one video, whose path arrives as an intent extra, in a BDCloudVideoView that is built in
 * code, and asks the user before streaming over a non-Wifi connection. onCreate reads the path and
 * builds the player and controller bar in initUI, then either loads the video at once or behind
 * the shared prompt dialog; once the user confirms, hasAskWifi stops every later prompt, including
 * those raised by NetChangeEvent from EventBus. onPause saves the position and locks the frame,
 * and onResume unlocks and restarts. onResume also pauses any playing radio or book audio and
 * records that in two flags, which onDestroy reads to resume it. Player callbacks seek to the
 * saved position, report buffering and close the screen on a source error.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.receiver.event.NetChangeEvent;
import com.privebex.huajianghu.ui.commonview.CommonTipSureCancelDialog;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.SimpleMediaController;
import com.privebex.huajianghu.ui.discover.controller.MusicController;
import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService4Book;
import com.privebex.huajianghu.utils.NetUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子里面的视频播放界面
 */
public class TieziVideoActivity extends AppCompatActivity implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener,
        BDCloudVideoView.OnPlayerStateListener, SimpleMediaController.PlayPaseListener {

    private static final String TAG = "TieziVideoActivity";

    private String mVideoPath;
    /**
     * Position in milliseconds saved in onPause; onPrepared uses it only when the player prepares
     * again, then resets it to 0.
     */
    private long   mVedioplayingStarttime;

    private BDCloudVideoView     mVV              = null;    // 播放器
    private SimpleMediaController mediaController = null;   // 上下工具条
    private RelativeLayout       mViewHolder      = null;   // 播放器容器

    /**
     * Starts false for each new activity, so the first non-Wifi load always prompts; after a
     * confirm, no method here sets it back to false.
     */
    private boolean        hasAskWifi;          // 用户手动选则过是否在wifi下播放，如果是，则再从wifi切换到非wifi状态会默认继续播放，否则暂停播放
    private boolean        hasPauseMusic;       // 电台是否被暂停播放了
    private boolean        hasPauseMusic4book;  // 书本是否被暂停播放了
    private Timer          barTimer;
    private CommonTipSureCancelDialog dlg;      // 是否需要Wifi播放提示框

    public static void newInstance(Context context, String videoPath) {
        Intent intent = new Intent(context, TieziVideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        setContentView(R.layout.activity_simple_video_playing);

        EventBus.getDefault().register(this);
        mVideoPath = getIntent().getStringExtra("videoPath");
        initUI();

        if (mVideoPath != null) {
            // The prompt appears only when the device is connected, not on Wifi and not yet
            // confirmed; offline or on Wifi the path loads straight away. If the dialog is
            // cancelled no source is set, and a later play tap loads it through
            // onPlayPauseClicked.
            if (NetUtils.isConnected(this) && !NetUtils.isWifi(this) && !hasAskWifi) {
                dlg.show(new CommonTipSureCancelDialog.SureClickListener() {
                    @Override
                    public void onSureClicked() {
                        mVV.setVideoPath(mVideoPath);
                        hasAskWifi = true;
                    }
                });
            }else{
                mVV.setVideoPath(mVideoPath);
            }
        }else{
            finish();
        }
    }

    @SuppressWarnings("deprecation")
    private void initUI() {
        mViewHolder     = (RelativeLayout) findViewById(R.id.view_holder);
        mediaController = (SimpleMediaController) findViewById(R.id.media_controller_bar);

        // The player is made here rather than inflated, and is added to the holder filling it and
        // centred; every player callback below points back to this activity.
        mVV = new BDCloudVideoView(this);
        mVV.setVideoScalingMode(1);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mViewHolder.addView(mVV, layoutParams);

        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        mVV.setOnBufferingUpdateListener(this);
        mVV.setOnPlayerStateListener(this);

        // The bar drives mVV directly and reports play/pause taps back through onPlayPauseClicked.
        mediaController.setMediaPlayerControl(mVV);
        mediaController.setPlayPaseLister(this);

        // One dialog serves every prompt; each show call passes a fresh listener, so only the
        // latest confirm action runs.
        dlg = new CommonTipSureCancelDialog(this);
        dlg.setTips("非Wifi状态\n是否继续使用流量播放？");
        dlg.setCancelable(true);
    }


    @Override
    protected void onResume() {
        super.onResume();

        //如果之前播放过，可以允许从后台切回到前台自动播放
        if (mVV != null) {
            try {
                // Undoes the lock set in onPause; any exception from the player is ignored so
                // resuming never fails.
                mVV.setLockPause(false);
            } catch (Exception e) {
            }
        }
        // A player that is still loading is not started here, because onPrepared starts it when it
        // is ready.
        if (mVV != null && !mVV.isloading()) {
            try {
                mVV.start();//activity从后台切回前台时继续播放
            } catch (Exception e) {
            }
        }

        // 如果在电台播放，或者在听书，先停掉
        if( MusicPlayService.musicPlayService != null && MusicPlayService.musicPlayService.curPlayState == 1 ){
            // Radio audio is paused only when its service exists and its state equals 1; the flag
            // makes onDestroy resume only audio that this screen paused.
            MusicController.getInstance(this).pausePlay();
            hasPauseMusic = true;
        }
        if(MusicPlayService4Book.musicPlayService != null && MusicPlayService4Book.musicPlayService.curPlayState == 1 ){
            MusicController4Book.getInstance(this).pausePlay();
            hasPauseMusic4book = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mVV != null) {
            // Read before pause so onPrepared can seek back if the player prepares again.
            mVedioplayingStarttime = mVV.getCurrentPosition();
            try {
                mVV.pause();
                mVV.setLockPause(true);// 停留在当前的视频内容帧，不显示黑屏
            } catch (Exception e) {
            }
        }
    }

    /**
     * Delivered on the main thread. Only NET_NO_WIFI is handled: if nothing is confirmed yet and
     * the video is playing, it pauses and prompts, and a confirm sets the flag and resumes. A
     * return to Wifi restarts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetChangeEvent event){
        // 处理网络状态改变事件
        if( event.getNetState() == NetChangeEvent.NET_NO_WIFI ){
            if (!hasAskWifi){
                if (mVV != null&& mVV.isPlaying()){
                    mVV.pause();
                    dlg.show(new CommonTipSureCancelDialog.SureClickListener() {
                        @Override
                        public void onSureClicked() {
                            hasAskWifi = true;
                            mVV.start();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering first stops network events from reaching the player after it is released
        // below.
        EventBus.getDefault().unregister(this);
        mVV.stopPlayback();
        mVV.release();

        // 如果在电台播放，或者在听书，重新播放
        if(  hasPauseMusic   && MusicPlayService.musicPlayService      != null )    MusicController.getInstance(this).continuePlay();
        // Book audio resumes under the same rule as the radio line above: only when onResume
        // paused it and its service still exists.
        if(  hasPauseMusic4book && MusicPlayService4Book.musicPlayService != null )    MusicController4Book.getInstance(this).continuePlay();
    }

    /**
     * Toggles the controller bar. Any pending hide timer is cancelled first so an old countdown
     * cannot hide a bar that was just shown; showing the bar starts a new five-second countdown.
     */
    public void onClickEmptyArea(View view) {
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        if (mediaController != null) {
            if (mediaController.getVisibility() == View.VISIBLE) {
                mediaController.hide();
            } else {
                mediaController.show();
                this.hideOuterAfterFiveSeconds();
            }
        }
    }

    private void hideOuterAfterFiveSeconds() {
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }

        // Timer tasks run on a background thread, so the hide is posted to the controller's
        // main-thread handler; the delay is 5000 ms.
        barTimer = new Timer();
        barTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mediaController != null) {
                    mediaController.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mediaController.hide();
                        }
                    });
                }
            }
        }, 5000);
    }

//     -------------------------------- 播放控件事件监听 -----------------------------------------

    //    SimpleMediaController 暂停/播放
    @Override
    public void onPlayPauseClicked(boolean isPlaying) {
        // Nothing is done when isPlaying is true. When getCurrentPlayingUrl is empty no source is
        // loaded yet, so setVideoPath loads mVideoPath; otherwise start resumes the loaded one.
        // The same rule applies behind the prompt.
        if (!isPlaying) {
            if (NetUtils.isConnected(this) && !NetUtils.isWifi(this) && !hasAskWifi) {
                if (!TextUtils.isEmpty(mVV.getCurrentPlayingUrl())) {
                    // Pausing only when a source is loaded keeps the player from being touched
                    // before any path is set.
                    mVV.pause();
                }
                dlg.show(new CommonTipSureCancelDialog.SureClickListener() {
                    @Override
                    public void onSureClicked() {
                        if (TextUtils.isEmpty(mVV.getCurrentPlayingUrl())) {
                            mVV.setVideoPath(mVideoPath);
                        } else {
                            mVV.start();
                        }
                        hasAskWifi = true;
                    }
                });
            } else {
                if (TextUtils.isEmpty(mVV.getCurrentPlayingUrl())) {
                    mVV.setVideoPath(mVideoPath);
                } else {
                    mVV.start();
                }
            }
        }
    }

    //    IMediaPlayer 准备好了，这里可以开始播放了
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        //设置播放起始位点
        if (mVedioplayingStarttime > 0) mVV.seekTo(mVedioplayingStarttime);
        // Reset after use so a later prepare starts from the beginning unless onPause has saved a
        // new position.
        iMediaPlayer.start();//开始播放点播视频
        mVedioplayingStarttime = 0;
        // Showing the bar here gives the user controls as soon as playback starts.
        mediaController.show();
    }

    //    IMediaPlayer 播放错误
    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        // Only this one code shows a toast and closes the screen; any other code returns false and
        // is left to the player's default handling.
        switch (what) {
            case -10000: // 视频源错误
                Toast.makeText(this, "视频源错误", Toast.LENGTH_LONG).show();
                finish();
                return true;
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Returning false leaves every info event to the player.
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        if (mediaController != null && mVV != null) {
            // percent is the buffered percentage. Multiplying before dividing keeps small values
            // from truncating to 0. Example: 40 with a duration of 200000 gives 80000.
            long cacheLength = percent * mVV.getDuration() / 100;
            // The controller receives the cached length in the same units as getDuration.
            mediaController.onTotalCacheUpdate(cacheLength);
        }
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState state) {
        if (mediaController != null) {
            // The controller re-reads the player state itself, so the new state is not passed on.
            mediaController.changeState();
        }
    }

}
