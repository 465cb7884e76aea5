/*
 * A background service that plays the track list held in its static fields through one
 * BDCloudMediaPlayer. Callers first fill the list, position and source screen through
 * setPlayMusic, then start the service with an action intent that handleIntent routes.
 * Notification buttons and headset clicks re-enter the same handlers. The handlers keep
 * curPlayState (0 idle, 1 playing, 2 paused) in step with the player. A new track is prepared
 * asynchronously and started from the prepared listener, which also refreshes the notification and
 * posts EventBus events to the screen named by musicListFrom. While playing, a 100 ms loop posts
 * progress fractions to that screen.
 */
package com.privebex.huajianghu.ui.discover.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.MusicAndStoryDetail;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.discover.activity.LockScreenMusicActivity;
import com.privebex.huajianghu.ui.discover.event.CommonStopAllMusic;
import com.privebex.huajianghu.ui.discover.event.MusicCachePreparedEvent;
import com.privebex.huajianghu.ui.discover.event.MusicCacheRefreshTimeEvent;
import com.privebex.huajianghu.ui.discover.event.MusicCacheUpdateImageEvent;
import com.privebex.huajianghu.ui.discover.event.MusicCommonPreparedEvent;
import com.privebex.huajianghu.ui.discover.event.MusicCommonUpdateImageEvent;
import com.privebex.huajianghu.ui.discover.event.MusicDetailPreparedEvent;
import com.privebex.huajianghu.ui.discover.event.MusicDetailRefreshTimeEvent;
import com.privebex.huajianghu.ui.discover.event.MusicDetailUpdateImageEvent;
import com.privebex.huajianghu.ui.discover.event.MusicStorePreparedEvent;
import com.privebex.huajianghu.ui.discover.event.MusicStoreRefreshTimeEvent;
import com.privebex.huajianghu.ui.discover.event.MusicStoreUpdateImageEvent;
import com.privebex.huajianghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicPlayService extends Service {

    private static final String ACTION_CLOSE = "com.rocen.action.service.music.action.close";
    private static final String ACTION_NEXT = "com.rocen.action.service.music.action.next";
    private static final String ACTION_PAUSE_OR_PLAY = "com.rocen.action.service.music.action.pauseorplay";
    private static final String ACTION_PRV = "com.rocen.action.service.music.action.pre";
    public static final String MUSIC_ACTICON_START_PLAY = "com.rocen.action.service.music.play";
    public static final String MUSIC_ACTICON_PLAY_PRE = "com.rocen.action.service.music.playpre";
    public static final String MUSIC_ACTICON_RESET_START_PLAY = "com.rocen.action.service.music.resetplay";
    public static final String MUSIC_ACTICON_PLAY_NEXT = "com.rocen.action.service.music.playnext";
    public static final String MUSIC_ACTICON_PAUSE_PLAY = "com.rocen.action.service.music.pauseplay";
    public static final String MUSIC_ACTICON_CONTINUE_PLAY = "com.rocen.action.service.music.continueplay";
    public static final String MUSIC_ACTICON_SEEK_TO = "com.rocen.action.service.music.seekto";
    /**
     * Values of musicListFrom. Each one selects which screen's prepared, image and progress events
     * are posted alongside the common ones.
     */
    public static final int MusicListFromMusicDetailActivity = 1;
    public static final int MusicListFromMusicStoreActivity = 2;
    public static final int MusicListFromMusicCacheActivity = 3;

    public static final int PLAY_STATE_PAUSED = 2;
    public static final int PLAY_STATE_PLAYING = 1;
    public static final int PLAT_STATE_NORAML = 0;
    /**
     * An instance field that other classes read through the static musicPlayService set in
     * onCreate. 0 means the current track still has to be loaded.
     */
    public int curPlayState = PLAT_STATE_NORAML;
    /**
     * Replaced by a new instance whenever resetStartPlay rebuilds the player, and set to null in
     * onDestroy.
     */
    public static IMediaPlayer mMediaPlyer;
    public static int curPlayPosition = 0;
    public static int musicListFrom;
    public static String detailclassid;
    private Handler refreshTimeHandler = new Handler();
    public static List<MusicAndStoryDetail> musicList;
    /**
     * When true, the next load from state 0 tears down and rebuilds the player instead of reusing
     * it. initMediaPlayer and handleStartPlay set it back to false.
     */
    private boolean resetMusic;
    public static MusicPlayService musicPlayService;
    private RemoteViews remoteViews;
    private NotificationManager manager;
    private HeadsetButtonReceiver receiver4HeadsetButton;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, because the headset and notification receivers read curPlayState through
        // this reference.
        musicPlayService = this;
        initMediaPlayer();
        registerScreenActionReceiver();
        registerNotificationReceiver();
        // Constructing it registers the media-button component right away; onDestroy unregisters
        // it.
        receiver4HeadsetButton = new HeadsetButtonReceiver(this);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notice_music);
    }

    private void registerNotificationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLOSE);
        filter.addAction(ACTION_PRV);
        filter.addAction(ACTION_NEXT);
        filter.addAction(ACTION_PAUSE_OR_PLAY);
        registerReceiver(receiver4Notification, filter);
    }

    private void registerScreenActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, filter);
    }

    /**
     * On screen off, opens the lock-screen player, but only when a non-empty list is set. NEW_TASK
     * is required to start an activity from a service context.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (ListUtils.getSize(musicList) > 0) {
                    Intent intentPop = new Intent(MusicPlayService.this, LockScreenMusicActivity.class);
                    intentPop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentPop);
                }
            }
        }
    };

    /**
     * Handles broadcasts from the notification buttons. Close stops the service, which leads to
     * onDestroy. Play/pause starts or resumes in states 0 and 2 and pauses in state 1.
     */
    private final BroadcastReceiver receiver4Notification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_CLOSE://关闭
                    stopSelf();
                    break;
                case ACTION_PRV://上一首
                    handlePrePlay();
                    break;
                case ACTION_NEXT:
                    handleNextPlay();
                    break;
                case ACTION_PAUSE_OR_PLAY:
                    switch (musicPlayService.curPlayState) {
                        case PLAT_STATE_NORAML:
                            handleStartPlay(musicList.get(curPlayPosition).getPlayUrl());
                            break;
                        case PLAY_STATE_PAUSED:
                            handleStartPlay(musicList.get(curPlayPosition).getPlayUrl());
                            break;
                        case PLAY_STATE_PLAYING:
                            handlePausePlay();
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Rebuilds the notification and posts it under id 100, so each call replaces the previous one.
     * Returns early when no list is set, because the title comes from the current track.
     */
    private void setNotification() {
        if (ListUtils.getSize(musicList) == 0) return;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "rocenmusic");
        //内容栏
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notice, pending);
        //关闭
        Intent intent1 = new Intent();
        intent1.setAction(ACTION_CLOSE);
        // Every broadcast PendingIntent uses request code 0, but they stay distinct because their
        // actions differ. FLAG_UPDATE_CURRENT refreshes an existing one instead of adding another.
        PendingIntent pending1 = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_close, pending1);
        //上一首
        Intent intent2 = new Intent();
        intent2.setAction(ACTION_PRV);
        PendingIntent pending2 = PendingIntent.getBroadcast(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_pre, pending2);
        //下一首
        Intent intent4 = new Intent();
        intent4.setAction(ACTION_NEXT);
        PendingIntent pending4 = PendingIntent.getBroadcast(this, 0, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_next, pending4);
        //播放和暂停
        Intent intent5 = new Intent();
        intent5.setAction(ACTION_PAUSE_OR_PLAY);
        PendingIntent pending5 = PendingIntent.getBroadcast(this, 0, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_play, pending5);
        remoteViews.setTextViewText(R.id.tv_title, musicList.get(curPlayPosition).getAudio_title());
        // The play button shows the paused icon in states 0 and 2 and the playing icon in state 1.
        switch (musicPlayService.curPlayState) {
            case PLAT_STATE_NORAML:
                remoteViews.setImageViewResource(R.id.iv_play, R.drawable.iv_music_play_pause);
                break;
            case PLAY_STATE_PAUSED:
                remoteViews.setImageViewResource(R.id.iv_play, R.drawable.iv_music_play_pause);
                break;
            case PLAY_STATE_PLAYING:
                remoteViews.setImageViewResource(R.id.iv_play, R.drawable.iv_music_play_ing);
                break;
            default:
                break;
        }
        builder.setSmallIcon(R.drawable.appicon1);
        Notification notification = builder.build();
        notification.contentView = remoteViews;
        notification.bigContentView = remoteViews;
        // Ongoing, so the user cannot swipe it away; manager.cancel(100) in onDestroy removes it.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.appicon1;
        manager.notify(100, notification);
    }

    /**
     * Creates a fresh player and clears resetMusic and the state. It serves both onCreate and the
     * end of a reset, and each new instance needs its listeners attached again here.
     */
    private void initMediaPlayer() {
        resetMusic = false;
        curPlayState = PLAT_STATE_NORAML;
        mMediaPlyer = new BDCloudMediaPlayer(this);
        mMediaPlyer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Playback starts only here, after prepareAsync finishes. The notification then shows the
        // playing icon, and the prepared events carry the current track and its index.
        mMediaPlyer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                realStartPlay();
                setNotification();
                EventBus.getDefault().post(new MusicCommonPreparedEvent(musicList.get(curPlayPosition)));
                if (musicListFrom == MusicListFromMusicDetailActivity) {
                    EventBus.getDefault().post(new MusicDetailPreparedEvent(musicList.get(curPlayPosition), curPlayPosition, detailclassid));
                } else if (musicListFrom == MusicListFromMusicStoreActivity) {
                    EventBus.getDefault().post(new MusicStorePreparedEvent(musicList.get(curPlayPosition), curPlayPosition));
                } else if (musicListFrom == MusicListFromMusicCacheActivity) {
                    EventBus.getDefault().post(new MusicCachePreparedEvent(musicList.get(curPlayPosition), curPlayPosition));
                }
            }
        });

        // After a seek, resumes if the player is not running; from state 2 this goes through
        // continuePlay.
        mMediaPlyer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (!mMediaPlyer.isPlaying()) {
                    handleStartPlay(musicList.get(curPlayPosition).getPlayUrl());
                }
            }
        });

        // Any player error shows a toast and stops the service, which releases the player and
        // clears the list. Returning true marks the error as handled.
        mMediaPlyer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (mMediaPlyer != null) {
                    Toast.makeText(MusicPlayService.this, "资源请求失败，稍后重试", Toast.LENGTH_SHORT).show();
                    stopSelf();
                }
                return true;
            }
        });

        // At the end of a track, advances; handleNextPlay wraps from the last index to 0, so the
        // list loops.
        mMediaPlyer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                handleNextPlay();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Loads the URL into the current player and prepares it without blocking; the prepared
     * listener does the actual start. Failures are swallowed and the state stays 0.
     */
    private void startPlay(String playUrl) {
        try {
            if (mMediaPlyer != null) {
                mMediaPlyer.setDataSource(playUrl);
                mMediaPlyer.prepareAsync();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Ignores an intent whose action is null, or any intent when the list size is 0, so
     * setPlayMusic must run before the service is started with an action. Start and continue both
     * go through handleStartPlay, which decides from curPlayState whether to load or resume.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            int musicListSize = ListUtils.getSize(musicList);
            if (musicListSize == 0) {
                return;
            }
            switch (intent.getAction()) {
                case MUSIC_ACTICON_RESET_START_PLAY://开始
                    handleResetAndStartPlay(musicList.get(curPlayPosition).getPlayUrl());
                    break;
                case MUSIC_ACTICON_START_PLAY://开始
                    handleStartPlay(musicList.get(curPlayPosition).getPlayUrl());
                    break;
                case MUSIC_ACTICON_PLAY_PRE:
                    handlePrePlay();
                    break;
                case MUSIC_ACTICON_PLAY_NEXT://播放下一首
                    handleNextPlay();
                    break;
                case MUSIC_ACTICON_PAUSE_PLAY://暂停播放
                    handlePausePlay();
                    break;
                case MUSIC_ACTICON_CONTINUE_PLAY://继续播放
                    handleStartPlay(musicList.get(curPlayPosition).getPlayUrl());
                    break;
                case MUSIC_ACTICON_SEEK_TO:
                    handleSeekTo(intent.getFloatExtra("percent", 0.0f));//拖动操作
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a 0–1 fraction onto the track length. For example, a duration of 200000 with percent
     * 0.25 seeks to 50000. A missing extra defaults to 0, the start.
     */
    private void handleSeekTo(float percent) {
        mMediaPlyer.seekTo((long) (mMediaPlyer.getDuration() * percent));
    }

    /**
     * Forces a full reload of the given URL whatever the state, by marking a reset and dropping
     * the state to 0.
     */
    public void handleResetAndStartPlay(String playUrl) {
        try {
            //重新开始播放
            resetMusic = true;
            curPlayState = PLAT_STATE_NORAML;
            handleStartPlay(playUrl);
        } catch (Exception e) {

        }
    }

    /**
     * Steps back with wrap-around: from index 0 in a list of 5 it goes to 4. It then forces a
     * reload of that track.
     */
    private void handlePrePlay() {
        try {
            //播放上一首
            curPlayPosition--;
            if (curPlayPosition < 0) curPlayPosition = musicList.size() - 1;
            resetMusic = true;
            curPlayState = PLAT_STATE_NORAML;
            handleStartPlay(musicList.get(curPlayPosition).getPlayUrl());
        } catch (Exception e) {

        }
    }

    /**
     * Steps forward with wrap-around: from index 4 in a list of 5, index 5 is out of range, so it
     * goes to 0.
     */
    public void handleNextPlay() {
        try {
            //播放下一首
            curPlayPosition++;
            if (curPlayPosition >= musicList.size()) curPlayPosition = 0;
            resetMusic = true;
            curPlayState = PLAT_STATE_NORAML;
            handleStartPlay(musicList.get(curPlayPosition).getPlayUrl());
        } catch (Exception e) {

        }
    }

    /**
     * Runs reset, release, rebuild, then load. The new player from initMediaPlayer carries fresh
     * listeners, and startPlay reaches it through the static field.
     */
    private void resetStartPlay(String playUrl) {
        try {
            if (mMediaPlyer != null) {
                mMediaPlyer.reset();
                mMediaPlyer.release();
                initMediaPlayer();
                startPlay(playUrl);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts output at full volume, marks the state as playing and starts a progress loop, which
     * continues only while the state stays 1.
     */
    private void realStartPlay() {
        try {
            mMediaPlyer.start();
            mMediaPlyer.setVolume(1, 1);
            curPlayState = PLAY_STATE_PLAYING;
            refreshTimeTask();
        } catch (Exception e) {

        }
    }

    /**
     * Posts image-update events first, then acts by state. State 2 resumes the paused player;
     * state 0 loads the URL, rebuilding the player if resetMusic is set; state 1 changes nothing.
     * The notification is refreshed in every case.
     */
    public void handleStartPlay(String playUrl) {
        try {
            EventBus.getDefault().post(new MusicCommonUpdateImageEvent());
            if (musicListFrom == MusicListFromMusicDetailActivity) {//音乐详情
                EventBus.getDefault().post(new MusicDetailUpdateImageEvent(detailclassid));
            } else if (musicListFrom == MusicListFromMusicStoreActivity) {//音乐商店
                EventBus.getDefault().post(new MusicStoreUpdateImageEvent());
            } else if (musicListFrom == MusicListFromMusicCacheActivity) {//音乐缓存
                EventBus.getDefault().post(new MusicCacheUpdateImageEvent());
            }
            switch (curPlayState) {
                case PLAY_STATE_PAUSED:
                    continuePlay();
                    break;
                case PLAT_STATE_NORAML:
                    if (resetMusic) {
                        resetStartPlay(playUrl);
                    } else {
                        startPlay(playUrl);
                    }
                    // Cleared so that a later load reuses the player unless a track change sets
                    // the flag again.
                    resetMusic = false;
                    break;
                default:
                    break;
            }
            setNotification();
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing unless playing. Otherwise it posts image-update events, pauses, moves to state
     * 2 and refreshes the notification so it shows the paused icon.
     */
    public void handlePausePlay() {
        try {
            if (curPlayState == PLAY_STATE_PLAYING && mMediaPlyer != null) {
                EventBus.getDefault().post(new MusicCommonUpdateImageEvent());
                if (musicListFrom == MusicListFromMusicDetailActivity) {//音乐详情
                    EventBus.getDefault().post(new MusicDetailUpdateImageEvent(detailclassid));
                } else if (musicListFrom == MusicListFromMusicStoreActivity) {
                    EventBus.getDefault().post(new MusicStoreUpdateImageEvent());
                } else if (musicListFrom == MusicListFromMusicCacheActivity) {
                    EventBus.getDefault().post(new MusicCacheUpdateImageEvent());
                }
                mMediaPlyer.pause();
                curPlayState = PLAY_STATE_PAUSED;
                setNotification();
            }
        } catch (Exception e) {

        }
    }

    private void continuePlay() {
        try {
            if (curPlayState == PLAY_STATE_PAUSED && mMediaPlyer != null) {
                realStartPlay();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each run posts the progress fraction and reschedules itself 100 ms later, stopping once the
     * state leaves 1. Example: position 30000 of 120000 posts 0.25. A duration of 0 gives NaN or
     * infinity from the float division, not an exception.
     */
    private void refreshTimeTask() {
        refreshTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (curPlayState == PLAY_STATE_PLAYING) {
                        long time = mMediaPlyer.getCurrentPosition();
                        long totalTime = mMediaPlyer.getDuration();
                        if (musicListFrom == MusicListFromMusicDetailActivity) {
                            EventBus.getDefault().post(new MusicDetailRefreshTimeEvent(time * 1.0f / totalTime, detailclassid));
                        } else if (musicListFrom == MusicListFromMusicStoreActivity) {
                            EventBus.getDefault().post(new MusicStoreRefreshTimeEvent(time * 1.0f / totalTime));
                        } else if (musicListFrom == MusicListFromMusicCacheActivity) {
                            EventBus.getDefault().post(new MusicCacheRefreshTimeEvent(time * 1.0f / totalTime));
                        }
                        refreshTimeHandler.postDelayed(this, 100);
                    }
                } catch (Exception e) {

                }
            }
        }, 100);
    }

    /**
     * Releases the player and clears the shared list and position, so a later start needs
     * setPlayMusic again. It then removes the notification, unregisters all three receivers and
     * posts CommonStopAllMusic.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlyer != null) {
            mMediaPlyer.release();
            mMediaPlyer = null;
        }
        curPlayPosition = 0;
        detailclassid = null;
        refreshTimeHandler = null;
        musicList = null;
        try {
            manager.cancel(100);
        } catch (Exception e) {
        }
        unregisterReceiver(receiver);
        unregisterReceiver(receiver4Notification);
        receiver4HeadsetButton.unregisterHeadsetReceiver();
        EventBus.getDefault().post(new CommonStopAllMusic());
    }

    /**
     * Stores the list reference along with the start index, source screen and detail id. It does
     * not start playback; a following action intent does that.
     */
    public static void setPlayMusic(ArrayList<MusicAndStoryDetail> musicList, int curPlayPosition, int musicListFrom, String detailclassid) {
        MusicPlayService.musicList = musicList;
        MusicPlayService.curPlayPosition = curPlayPosition;
        MusicPlayService.musicListFrom = musicListFrom;
        MusicPlayService.detailclassid = detailclassid;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
