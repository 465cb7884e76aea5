/*
 * Runs an audiobook chapter player as a started Android service. Callers store a chapter list and
 * an index through setPlayMusic, then send action intents that onStartCommand routes to seek,
 * play, pause, previous, next and reset handlers. Playback happens in two phases: loading a
 * chapter sets the source and prepares it asynchronously, the prepared listener posts an event,
 * and only a later REAL_START_PLAY intent starts the audio and the 100 ms progress ticker. A
 * chapter whose content path is empty is fetched over the network, written into the shared list
 * along with purchase flags, and then played. The player, list and index are static and shared
 * with other classes; onDestroy saves the chapter and second under a key built from the story id,
 * then releases and clears them.
 */
package com.privebex.huajianghu.ui.discover.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.ui.discover.activity.LockScreenMusic4bookActivity;
import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;
import com.privebex.huajianghu.ui.discover.event.BuyXiaoshuoEvent;
import com.privebex.huajianghu.ui.discover.event.MusicPreparedEvent4book;
import com.privebex.huajianghu.ui.discover.event.MusicRealStartPlayEvent4book;
import com.privebex.huajianghu.ui.discover.event.MusicRefreshTimeEvent4book;
import com.privebex.huajianghu.ui.discover.event.MusicReset4book;
import com.privebex.huajianghu.ui.discover.event.MusicUpdateImageEvent4book;
import com.privebex.huajianghu.ui.discover.event.StopAllMusic4book;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MusicPlayService4Book extends Service {

    /**
     * Static reference to the running instance, set in onCreate, so other classes can reach the
     * service without binding.
     */
    public static MusicPlayService4Book musicPlayService;

    public static final int PLAY_STATE_PLAYING = 1;
    public static final int PLAT_STATE_NORAML = 0;
    public static final int PLAY_STATE_PAUSED = 2;
    /**
     * Decides what handleStartPlay does. NORMAL means a source must be loaded and PAUSED means
     * resume. PLAYING is set only in realStartPlay.
     */
    public int curPlayState = PLAT_STATE_NORAML;

    /**
     * Shared with other classes through this static field. It is replaced on each reset path by
     * release plus initMediaPlayer and set to null in onDestroy; the listeners read this field, so
     * they always act on the current player.
     */
    public static IjkMediaPlayer mMediaPlyer;
    /**
     * Index into musicList of the chapter being played or loaded. It moves only once the target
     * chapter has a content path.
     */
    public static int curPlayPosition = 0;

    /**
     * Holds the caller's list itself, so filling in fetched content changes the caller's entries
     * too. While it is null or empty, handleIntent ignores every action.
     */
    public static List<MyDirectory> musicList;

    /**
     * When true and the state is NORMAL, loading a chapter releases the old player and builds a
     * new one, rather than giving a second source to a player that already holds one.
     */
    private boolean resetMusic;

    /**
     * Created during service construction, so it posts to that thread's looper, which the ticker
     * uses.
     */
    private Handler refreshTimeHandler = new Handler();
    /**
     * Set only when the completion listener has already saved the next chapter, so onDestroy does
     * not overwrite that record with the finished chapter's position.
     */
    private boolean isNeedStoreNext;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // The lock-screen activity opens only while a chapter list is loaded.
                if (ListUtils.getSize(musicList) > 0) {
                    Intent intent1 = new Intent(MusicPlayService4Book.this, LockScreenMusic4bookActivity.class);
                    // A service has no activity task of its own, so starting an activity from it
                    // needs a new task.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }
            }
        }
    };

    /**
     * Publishes the instance, builds the player and listens for screen-off. Audio starts only
     * after setPlayMusic and action intents arrive.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        musicPlayService = this;
        initMediaPlayer();
        registerScreenActionReceiver();
    }

    private void registerScreenActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, filter);
    }

    /**
     * Builds a player in NORMAL state with resetMusic cleared and attaches all listeners. Called
     * from onCreate and from each reset path after the old player is released.
     */
    private void initMediaPlayer() {
        resetMusic = false;
        curPlayState = PLAT_STATE_NORAML;

        mMediaPlyer = new IjkMediaPlayer();
        mMediaPlyer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlyer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // The stored speed is applied on each prepare, so a speed chosen earlier carries
                // over to every new chapter and new player.
                mMediaPlyer.setSpeed(SpCache.getMusicSpeed());

                // This only announces that the chapter is ready; audio starts on REAL_START_PLAY.
                // curPlayPosition must already point at the chapter just loaded, or the title and
                // click count come from the wrong entry.
                EventBus.getDefault().post(new MusicPreparedEvent4book(mMediaPlyer.getDuration(), musicList.get(curPlayPosition).getTitle(), musicList.get(curPlayPosition).getClick()));
            }
        });

        mMediaPlyer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                // When the player is paused, handleStartPlay takes the PAUSED branch and calls
                // continuePlay, so a seek made while paused also resumes playback.
                if (!mMediaPlyer.isPlaying()) {
                    MusicPlayService4Book.this.handleStartPlay(MusicPlayService4Book.musicList.get(MusicPlayService4Book.curPlayPosition).getContent());
                }
            }
        });

        mMediaPlyer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                if (mMediaPlyer != null) {
                    Toast.makeText(MusicPlayService4Book.this, "资源请求失败，稍后重试", Toast.LENGTH_SHORT).show();
                }
                // Returning true reports the error as handled by this listener.
                return true;
            }
        });

        mMediaPlyer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Compute the next chapter with wraparound: with 5 chapters and position 4,
                // chapter 0 is saved at second 0.
                if (MusicController4Book.getInstance(MusicPlayService4Book.this).addCurrentCount()) {//addCurrentCount 返回 true 时存储下一章节并停止服务
                    int curplay = curPlayPosition+1;
                    if (curplay>=musicList.size()){
                        curplay = 0;
                    }
                    try {
                        // Same key format as realStartPlay and onDestroy: a fixed prefix plus the
                        // story id of the list's first entry.
                        SpCache.setChapterOrderAndPageNum("preferences_name_musicbook"+musicList.get(0).getStory_id(),curplay,0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isNeedStoreNext=true;
                    stopSelf();
                } else {
                    // Otherwise plays on, wrapping from the last chapter to the first. If that
                    // chapter has no path yet, it is fetched first.
                    MusicPlayService4Book.this.handleNextPlay();
                }
            }
        });
    }


    /**
     * Returns null, so clients cannot bind; all control goes through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // The superclass default is a sticky mode, so a restart after the process dies can deliver
        // a null intent, which handleIntent ignores.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Sets the source and starts an asynchronous prepare; the result arrives later in onPrepared.
     * Any exception from either call is caught here.
     */
    private void startPlay(String filePath) {
        try {
            if (mMediaPlyer != null) {
                mMediaPlyer.setDataSource(filePath);
                mMediaPlyer.prepareAsync();
            }
        } catch (Exception e) {
        }

    }

    /**
     * The intent action picks the handler in handleIntent. The extras "percent" and "position"
     * carry arguments for the seek and jump actions.
     */
    public final static String MUSIC_ACTICON_START_PLAY = "com.rocen.action.service.music.play";
    public final static String MUSIC_ACTICON_RESET_START_PLAY = "com.rocen.action.service.music.resetplay";
    public final static String MUSIC_ACTICON_REAL_START_PLAY = "com.rocen.action.service.music.realstartplay";
    public final static String MUSIC_ACTICON_PAUSE_PLAY = "com.rocen.action.service.music.pauseplay";
    public final static String MUSIC_ACTICON_CONTINUE_PLAY = "com.rocen.action.service.music.continueplay";
    public final static String MUSIC_ACTICON_PLAY_PRE = "com.rocen.action.service.music.playpre";
    public final static String MUSIC_ACTICON_PLAY_NEXT = "com.rocen.action.service.music.playnext";
    public final static String MUSIC_ACTICON_PLAY_POSITION = "com.rocen.action.service.music.playposition";

    public final static String MUSIC_ACTICON_SEEK_TO = "com.rocen.action.service.music.seekto";

    public final static String MUSIC_ACTICON_SEEK_TO_POSITION = "com.rocen.action.service.music.seektoposition";

    public final static String MUSIC_ACTICON_SEEK_NEXT15S = "com.rocen.action.service.music.seeknext15s";

    public final static String MUSIC_ACTICON_SEEK_PRE15S = "com.rocen.action.service.music.seekpre15s";

    public final static String MUSIC_ACTICON_REST = "com.rocen.action.service.music.rest";
    public final static String MUSIC_ACTICON_RESET_PLAY_SPEED = "com.rocen.action.service.music.restplayspeed";

    private void handleIntent(Intent intent) {
        if (intent != null) {

            String action = intent.getAction();
            // Every action, including REST and the speed reset, needs a non-empty list, so
            // setPlayMusic must come before the first intent.
            if (action != null && ListUtils.getSize(musicList) > 0) {

                switch (action) {
                    case MUSIC_ACTICON_SEEK_TO:
                        // getFloatExtra returns a float, which selects the fraction overload: 0.25
                        // of a 200000 ms chapter seeks to 50000 ms.
                        handleSeekTo(intent.getFloatExtra("percent", 0.0f));
                        break;
                    case MUSIC_ACTICON_SEEK_TO_POSITION:
                        // The position extra is in seconds and the long result selects the
                        // millisecond overload: 90 becomes 90000 ms.
                        handleSeekTo(intent.getIntExtra("position", 0) * 1000L);
                        break;
                    case MUSIC_ACTICON_SEEK_NEXT15S:
                        // A forward skip is clamped to the duration: at 190000 ms of 200000 ms,
                        // 205000 is cut to 200000.
                        long nexttime = mMediaPlyer.getCurrentPosition() + 15 * 1000;
                        if (nexttime > mMediaPlyer.getDuration()) {
                            nexttime = mMediaPlyer.getDuration();
                        }
                        handleSeekTo(nexttime);
                        break;
                    case MUSIC_ACTICON_SEEK_PRE15S:
                        // A back skip is clamped at zero: at 8000 ms, the result of -7000 becomes
                        // 0.
                        long pretime = mMediaPlyer.getCurrentPosition() - 15 * 1000;
                        if (pretime < 0) {
                            pretime = 0;
                        }
                        handleSeekTo(pretime);
                        break;
                    // START and CONTINUE run the same call; handleStartPlay chooses between
                    // loading and resuming by state.
                    case MUSIC_ACTICON_START_PLAY:
                        handleStartPlay(musicList.get(curPlayPosition).getContent());
                        break;
                    case MUSIC_ACTICON_RESET_START_PLAY:
                        // Forces a new player on the current chapter, even from PAUSED, because
                        // handleResetAndStartPlay sets the state to NORMAL.
                        String path = musicList.get(curPlayPosition).getContent();
                        handleResetAndStartPlay(path);
                        break;
                    case MUSIC_ACTICON_PAUSE_PLAY:
                        handlePausePlay();
                        break;
                    case MUSIC_ACTICON_CONTINUE_PLAY:
                        handleStartPlay(musicList.get(curPlayPosition).getContent());
                        break;
                    case MUSIC_ACTICON_PLAY_PRE:
                        handlePrePlay();
                        break;
                    case MUSIC_ACTICON_PLAY_NEXT:
                        handleNextPlay();
                        break;
                    case MUSIC_ACTICON_PLAY_POSITION:
                        handlePlayPosition(intent.getIntExtra("position", 0));
                        break;
                    case MUSIC_ACTICON_REAL_START_PLAY:
                        // Must follow a finished prepare, since it starts the player and the
                        // progress ticker.
                        realStartPlay();

                        EventBus.getDefault().post(new MusicRealStartPlayEvent4book(mMediaPlyer.getDuration(), musicList.get(curPlayPosition).getTitle(), musicList.get(curPlayPosition).getClick()));

                        break;
                    // Releases the player, builds a new one in the NORMAL state and tells listeners.
                    case MUSIC_ACTICON_REST:
                        try {
                            if (mMediaPlyer != null) {
                                mMediaPlyer.release();
                                initMediaPlayer();

                                EventBus.getDefault().post(new MusicReset4book());
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case MUSIC_ACTICON_RESET_PLAY_SPEED:
                        // The speed is applied only when the player has a playable source;
                        // otherwise onPrepared applies the stored speed later.
                        if (mMediaPlyer != null && mMediaPlyer.isPlayable()) {
                            mMediaPlyer.setSpeed(SpCache.getMusicSpeed());
                        }
                        break;
                }
            }
        }
    }

    /**
     * Takes milliseconds and passes them straight to the player.
     */
    private void handleSeekTo(long seekto) {
        mMediaPlyer.seekTo(seekto);
    }

    /**
     * Takes a fraction of the duration and converts it to milliseconds.
     */
    private void handleSeekTo(float percent) {
        mMediaPlyer.seekTo((long) (percent * mMediaPlyer.getDuration()));
    }

    /**
     * Reloads the given path on a new player without changing curPlayPosition.
     */
    public void handleResetAndStartPlay(String path) {
        try {
            resetMusic = true;
            curPlayState = PLAT_STATE_NORAML;
            handleStartPlay(path);
        } catch (Exception e) {
        }
    }

    private void handlePrePlay() {
        try {
            // Steps back with wraparound: from index 0 it goes to size - 1.
            int curindex = curPlayPosition - 1;
            if (curindex < 0) {
                curindex = musicList.size() - 1;
            }
            if (!TextUtils.isEmpty(musicList.get(curindex).getContent())) {
                curPlayPosition = curindex;
                resetMusic = true;
                curPlayState = PLAT_STATE_NORAML;
                handleStartPlay(musicList.get(curPlayPosition).getContent());
            } else {
                // The index is left unchanged, so when the fetch re-enters handlePrePlay it
                // computes the same target, now with a path.
                getPreOrNextData(musicList.get(curindex).getId(), curindex, false);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Public because the completion listener calls it. Steps forward with wraparound, and fetches
     * the chapter first when its path is empty.
     */
    public void handleNextPlay() {
        try {
            int curindex = curPlayPosition + 1;
            if (curindex >= musicList.size()) {
                curindex = 0;
            }
            if (!TextUtils.isEmpty(musicList.get(curindex).getContent())) {
                curPlayPosition = curindex;
                resetMusic = true;
                curPlayState = PLAT_STATE_NORAML;
                handleStartPlay(musicList.get(curPlayPosition).getContent());
            } else {
                // On success, getPreOrNextData calls this method again; curPlayPosition is
                // unchanged, so the same index is chosen.
                getPreOrNextData(musicList.get(curindex).getId(), curindex, true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Jumps to a given chapter, wrapping an out-of-range index: with 5 chapters, 7 becomes 0 and
     * -1 becomes 4.
     */
    public void handlePlayPosition(int position) {
        try {
            if (position >= musicList.size()) {
                position = 0;
            } else if (position < 0) {
                position = musicList.size() - 1;
            }
            if (!TextUtils.isEmpty(musicList.get(position).getContent())) {
                curPlayPosition = position;
                resetMusic = true;
                curPlayState = PLAT_STATE_NORAML;
                handleStartPlay(musicList.get(curPlayPosition).getContent());
            } else {
                // On success, getData calls this method again with the same index, and by then the
                // entry has a path.
                getData(musicList.get(position).getId(), position);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches one chapter. If the result is music with a non-empty path, it fills the entry, posts
     * the ids to flag and plays that index. A non-music result or an empty path does nothing
     * further.
     */
    private void getData(String directoryid, final int directoryorder) {
        new DiscoverBusiness().getContent(directoryid, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                // The list may have been cleared by onDestroy while the request was pending.
                if (musicList == null) {
                    return;
                }
                MyDirectory data = (MyDirectory) obj;
                if (data.isMusic()) {
                    String path = data.getContent();
                    if (!TextUtils.isEmpty(path)) {
                        // Marks the entry as sound and stores its path and click count, so later
                        // visits play it without another fetch.
                        musicList.get(directoryorder).setIssound(1);
                        musicList.get(directoryorder).setContent(path);
                        musicList.get(directoryorder).setClick(data.getClick());
                        List<String> list = new ArrayList<>();
                        // The chapter value becomes this entry's isbuy; when it equals 1, this
                        // chapter's id is queued for BuyXiaoshuoEvent.
                        if (data.getChapter() == 1) {
                            list.add(data.getId());
                        }
                        musicList.get(directoryorder).setIsbuy(data.getChapter());
                        // The last entry has no next chapter, so the look value is applied to a
                        // following entry only when one exists.
                        if (directoryorder != musicList.size() - 1) {
                            musicList.get(directoryorder + 1).setIsbuy(data.getLook());
                            if (data.getLook() == 1) {
                                list.add(musicList.get(directoryorder + 1).getId());
                            }
                        }
                        // The event is posted only when at least one id was queued.
                        if (list.size() > 0) {
                            EventBus.getDefault().post(new BuyXiaoshuoEvent(list));
                        }
                        handlePlayPosition(directoryorder);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String error_msg, long error_code) {
                Toast.makeText(MusicPlayService4Book.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does the same fill as getData, then reruns previous or next instead of jumping to an index.
     */
    private void getPreOrNextData(String directoryid, final int directoryorder, final boolean isnext) {
        //上一曲下一曲时执行这里
        new DiscoverBusiness().getContent(directoryid, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                MyDirectory data = (MyDirectory) obj;
                if (data.isMusic()) {
                    String path = data.getContent();
                    if (!TextUtils.isEmpty(path)) {
                        // Here the cleared-list check comes after the music and path checks, but
                        // it still runs before any entry is written.
                        if (musicList==null){
                            return;
                        }
                        musicList.get(directoryorder).setIssound(1);
                        musicList.get(directoryorder).setContent(path);
                        musicList.get(directoryorder).setClick(data.getClick());
                        List<String> list = new ArrayList<>();
                        if (data.getChapter() == 1) {
                            list.add(data.getId());
                        }
                        musicList.get(directoryorder).setIsbuy(data.getChapter());
                        if (directoryorder != musicList.size() - 1) {
                            musicList.get(directoryorder + 1).setIsbuy(data.getLook());
                            if (data.getLook() == 1) {
                                list.add(musicList.get(directoryorder + 1).getId());
                            }
                        }
                        if (list.size() > 0) {
                            EventBus.getDefault().post(new BuyXiaoshuoEvent(list));
                        }
                        // The rerun finds the filled path at the same index and plays it.
                        if (isnext) {
                            handleNextPlay();
                        } else {
                            handlePrePlay();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String error_msg, long error_code) {
                Toast.makeText(MusicPlayService4Book.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A player that already holds a source is released and replaced by a fresh one with its
     * listeners attached before a new source is set. The very first load in onCreate starts from
     * a fresh player and skips this.
     */
    private void resetStartPlay(String path) {
        try {
            if (mMediaPlyer != null) {
                mMediaPlyer.release();
                initMediaPlayer();
                startPlay(path);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the prepared or paused player at full volume, marks it PLAYING, starts the ticker and
     * clears resetMusic. Reached from REAL_START_PLAY and continuePlay.
     */
    private void realStartPlay() {
        try {
            mMediaPlyer.start();
            mMediaPlyer.setVolume(1.0f, 1.0f);
            curPlayState = PLAY_STATE_PLAYING;
            // Each start posts a fresh ticker, which stops itself once the state leaves PLAYING.
            refreshTimeTask();
            resetMusic = false;
            //开始播放的时候，记录正在播放的章节和秒数
            SpCache.setChapterOrderAndPageNum("preferences_name_musicbook"+musicList.get(0).getStory_id(), curPlayPosition, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Posts an image update event, then acts by state. NORMAL loads the path, on a new player when
     * resetMusic is set, and PAUSED resumes. In PLAYING state only the event is posted.
     */
    public void handleStartPlay(String path) {
        try {
            EventBus.getDefault().post(new MusicUpdateImageEvent4book());

            switch (curPlayState) {
                case PLAT_STATE_NORAML:
                    if (resetMusic) {
                        resetStartPlay(path);
                    } else {
                        startPlay(path);
                    }
                    break;
                // The path is not used when resuming; playback continues from the paused position.
                case PLAY_STATE_PAUSED:
                    continuePlay();
                    break;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Acts only from PLAYING with a player present; calls in other states do nothing.
     */
    public void handlePausePlay() {
        try {
            if (curPlayState == PLAY_STATE_PLAYING && mMediaPlyer != null) {

                EventBus.getDefault().post(new MusicUpdateImageEvent4book());

                mMediaPlyer.pause();
                // Leaving PLAYING makes the pending ticker run stop without rescheduling.
                curPlayState = PLAY_STATE_PAUSED;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The PAUSED check repeats here, so a direct call from any other state does nothing.
     */
    private void continuePlay() {
        try {
            if (curPlayState == PLAY_STATE_PAUSED && mMediaPlyer != null) {
                realStartPlay();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts current position and duration every 100 ms while the state stays PLAYING.
     */
    private void refreshTimeTask() {
        refreshTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (curPlayState == PLAY_STATE_PLAYING) {
                        long time = mMediaPlyer.getCurrentPosition();
                        long duration = mMediaPlyer.getDuration();
                        EventBus.getDefault().post(new MusicRefreshTimeEvent4book(time, duration));

                        // Reschedules itself only inside the PLAYING check, so pausing or
                        // resetting ends the loop.
                        refreshTimeHandler.postDelayed(this, 100);
                    }
                } catch (Exception e) {
                }
            }
        }, 100);
    }

    /**
     * Saves the position, then releases the player and clears the shared list and index.
     * Afterwards another start needs setPlayMusic again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skipped when the completion listener already stored the next chapter at second 0.
        if (!isNeedStoreNext) {
            if (mMediaPlyer!=null && mMediaPlyer.isPlayable()) {
                try {
                    // Milliseconds become whole seconds: 125400 ms is stored as 125.
                    SpCache.setChapterOrderAndPageNum("preferences_name_musicbook"+musicList.get(0).getStory_id(), curPlayPosition, (int)(mMediaPlyer.getCurrentPosition() / 1000l));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (mMediaPlyer != null) {
            mMediaPlyer.release();
            mMediaPlyer = null;
        }
        // Cleared together with the list so static readers do not keep a stale index.
        curPlayPosition = 0;
        refreshTimeHandler = null;
        musicList = null;
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        EventBus.getDefault().post(new StopAllMusic4book());

        // Resets the controller's alarm index to 0 with a null second argument, after the stop
        // event is posted.
        MusicController4Book.getInstance(MusicPlayService4Book.this).setCurrentAlarmIndex(0,null);
    }

    /**
     * Static, so it can run before the service exists. The first action intent then plays from
     * this index.
     */
    public static void setPlayMusic(ArrayList<MyDirectory> musics, int position) {
        musicList = musics;
        curPlayPosition = position;
    }

}
