/*
 * Shows a music player above the keyguard for the book audio service. On creation it copies the
 * service's static play state and current title into the UI. After that, EventBus events and a
 * time broadcast receiver keep the button icon, title, clock and date up to date. Clicks become
 * calls on MusicController4Book, which chooses start, pause or resume from curPlayState. The
 * EventBus subscription and the receiver are both set up in onCreate and both released in
 * onDestroy.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.swipeback.SwipeBackLayout;
import com.privebex.huajianghu.ui.commonview.swipeback.app.SwipeBackActivity;
import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;
import com.privebex.huajianghu.ui.discover.event.MusicPreparedEvent4book;
import com.privebex.huajianghu.ui.discover.event.MusicRealStartPlayEvent4book;
import com.privebex.huajianghu.ui.discover.event.MusicReset4book;
import com.privebex.huajianghu.ui.discover.event.MusicUpdateImageEvent4book;
import com.privebex.huajianghu.ui.discover.event.StopAllMusic4book;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService4Book;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockScreenMusic4bookActivity extends SwipeBackActivity {
    @Bind(R.id.ivUnlock)
    ImageView ivunlock;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.tv_music_name)
    TextView tvMusicName;
    @Bind(R.id.tv_curTime)
    TextView tvCurTime;
    @Bind(R.id.tv_curTime2)
    TextView tvCurTime2;

    /**
     * Created and registered in onCreate and unregistered in onDestroy; unregisterReceiver throws
     * if registration never happened, so onCreate must get that far.
     */
    private TimeChangeReceiver timeChangeReceiver;
    private IntentFilter intentFilter;

    /**
     * An inner, non-static class so it can reach this activity's text views; each of the three
     * actions rewrites both lines, and any other action falls out of the switch untouched.
     */
    class TimeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK: // 此广播会在每一分钟启动一次.
                case Intent.ACTION_TIME_CHANGED: // 此广播在调整系统时间时启动一次.
                case Intent.ACTION_TIMEZONE_CHANGED: //此广播会在时区改变的时候启动一次.
                    tvCurTime.setText(getCurTime());
                    tvCurTime2.setText(getCurDay());
                    break;
            }
        }
    }

    //获取当前时间
    public String getCurTime() {
        // Formats the current instant as 24-hour hours and minutes, so 9:05 pm becomes "21:05".
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");//设置时间格式
        return sdf.format(instance.getTime());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SHOW_WHEN_LOCKED lets this window appear above the lock screen, and DISMISS_KEYGUARD
        // asks the system to drop a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The transparent status bar and its layout flags need API 21; on older versions this
        // block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets the content lay out under the status bar while keeping stable insets, so the
            // layout fills the whole screen.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_lock_screen_music);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout; every later line uses the bound fields.
        ButterKnife.bind(this);
        getSwipeBackLayout().setSwipeMode(1);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // The cast needs the ivUnlock drawable in the layout to be an AnimationDrawable, or it
        // throws ClassCastException; start begins its frame loop.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivunlock.getDrawable();
        animationDrawable.start();
        //注册eventbus,用于接收音乐播放状态
        EventBus.getDefault().register(this);
        // Runs after EventBus registration, so state changes posted after this snapshot still
        // reach the subscribers below.
        initPlayState();
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeChangeReceiver = new TimeChangeReceiver();
        registerReceiver(timeChangeReceiver, intentFilter);
        // Both lines are filled now because the first ACTION_TIME_TICK comes only at the next
        // minute boundary.
        tvCurTime.setText(getCurTime());
        tvCurTime2.setText(getCurDay());
    }

    /**
     * Reads the service's static instance, which must already exist, or this throws
     * NullPointerException. Not started and paused both show the paused icon, and playing shows
     * the playing icon; any other value keeps the layout's image. The title is set only for a
     * non-empty list, and curPlayPosition must then be a valid index.
     */
    private void initPlayState() {
        //播放状态 0:未开始 1:播放中 2:暂停
        switch (MusicPlayService4Book.musicPlayService.curPlayState) {
            case MusicPlayService4Book.PLAT_STATE_NORAML:
                ivPlay.setImageResource(R.drawable.iv_play_paused);
                break;
            case MusicPlayService4Book.PLAY_STATE_PLAYING:
                ivPlay.setImageResource(R.drawable.iv_play_playing);
                break;
            case MusicPlayService4Book.PLAY_STATE_PAUSED:
                ivPlay.setImageResource(R.drawable.iv_play_paused);
                break;
        }
        if (ListUtils.getSize(MusicPlayService4Book.musicList) > 0) {
            tvMusicName.setText(MusicPlayService4Book.musicList.get(MusicPlayService4Book.curPlayPosition).getTitle());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicPreparedEvent4book musicPreparedEvent) {
        // The title changes at once, but the purchase check waits.
        tvMusicName.setText(musicPreparedEvent.getTitle());

        // The Handler is created on the main thread, because subscribers run in MAIN mode. After
        // 100 ms it reads the list entry current at that moment. If isNeedBuy returns 1, it shows
        // a purchase toast and resets the player; otherwise it starts actual playback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MusicPlayService4Book.musicList.get(MusicPlayService4Book.curPlayPosition).isNeedBuy() == 1) {
                    ToastHelper.shortshow("本章有声小说需要购买");
                    MusicController4Book.getInstance(LockScreenMusic4bookActivity.this).resetmediaplayer();
                } else {
                    MusicController4Book.getInstance(LockScreenMusic4bookActivity.this).musicrealplay();
                }
            }
        }, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicRealStartPlayEvent4book musicStartPlayEvent) {
        // Sent when playback really begins, so the icon switches to playing and the title comes
        // from the event.
        ivPlay.setImageResource(R.drawable.iv_play_playing);
        tvMusicName.setText(musicStartPlayEvent.getTitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicReset4book mediaMusicResetEvent) {
        // After a reset the button goes back to the paused icon, the same look initPlayState uses
        // for a player that has not started.
        ivPlay.setImageResource(R.drawable.iv_play_paused);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StopAllMusic4book stopAllMusicEvent) {
        // Closes the lock screen when all book audio stops; onDestroy then releases both
        // subscriptions.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicUpdateImageEvent4book musicStartPlayEvent) {
        // The mapping is the reverse of initPlayState: paused and not started show the playing
        // icon, and playing shows the paused one. It is based on curPlayState at the moment the
        // event arrives.
        switch (MusicPlayService4Book.musicPlayService.curPlayState) {
            case MusicPlayService4Book.PLAY_STATE_PAUSED:
                ivPlay.setImageResource(R.drawable.iv_play_playing);
                break;
            case MusicPlayService4Book.PLAY_STATE_PLAYING:
                ivPlay.setImageResource(R.drawable.iv_play_paused);
                break;
            case MusicPlayService4Book.PLAT_STATE_NORAML:
                ivPlay.setImageResource(R.drawable.iv_play_playing);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each release pairs with a registration in onCreate; skipping either one leaves EventBus
        // or the system holding this activity.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(timeChangeReceiver);
    }

    @OnClick({R.id.iv_play, R.id.iv_play_pre, R.id.iv_play_next})
    public void onViewClicked(View view) {
        // Both the click listeners and the annotation route all three buttons here. For play, the
        // action depends on curPlayState: a tap while playing calls pausePlay, while paused calls
        // continuePlay, and when not started calls startPlay. Any other state does nothing.
        switch (view.getId()) {
            case R.id.iv_play:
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
            case R.id.iv_play_pre:
                MusicController4Book.getInstance(this).playPre();
                break;
            case R.id.iv_play_next:
                MusicController4Book.getInstance(this).playNext();
                break;
        }
    }


    //获取当前日期和星期
    public static String getCurDay() {
        // Computes the fields in GMT+8. MONTH counts from 0, hence the +1, and DAY_OF_WEEK runs
        // from 1 for Sunday to 7 for Saturday, each mapped to a Chinese weekday character. For
        // example, Sunday 15 March gives "3月15日 星期日". Day and month are not zero-padded.
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String month = String.valueOf(instance.get(Calendar.MONTH) + 1);
        String day = String.valueOf(instance.get(Calendar.DATE));
        String week = String.valueOf(instance.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week)) {
            week = "日";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }
        return month + "月" + day + "日 星期" + week;
    }

    /**
     * Not calling super leaves the back key with no effect.
     */
    @Override
    public void onBackPressed() {
        //锁屏页面屏蔽返回键
    }
}
