/*
 * Plays one video at a time with a platform MediaPlayer drawing on a SurfaceView child.
 * setVideoPath releases any old player and prepares a new one asynchronously. The surface
 * callbacks attach and detach the display, so surface and player may appear in either order. Every
 * state change goes through setState, so the state listener sees each one. start and seekTo calls
 * made before preparation are kept in startWhenPrepared and initPlayPosition and carried out by
 * the prepared callback. Player events reach the IMediaPlayer listeners with one facade whose
 * calls come back to this view.
 */
package com.privebex.huajianghu.ui.commonview.baiduvideowidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;

import java.util.HashMap;

/**
 * The app's video view, over android.media.MediaPlayer (the cloud player SDK is not to be had):
 * setVideoPath opens and prepares the video on a SurfaceView, start() before the video is ready
 * starts it once it is, and the player's events reach the IMediaPlayer listeners with an
 * IMediaPlayer that drives this view. Scaling mode 1 keeps the video's aspect ratio inside the
 * view; any other mode fills the view.
 */
public class BDCloudVideoView extends FrameLayout implements SurfaceHolder.Callback {

    public enum PlayerState {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState state);
    }

    private MediaPlayer mediaPlayer;
    private final IMediaPlayer facade;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private String videoPath;
    /**
     * Runs IDLE, PREPARING, PREPARED, then PLAYING, PAUSED or PLAYBACK_COMPLETED; any failure
     * gives ERROR, and release returns to IDLE. inPlaybackState accepts PREPARED and the three
     * after it.
     */
    private PlayerState state = PlayerState.STATE_IDLE;
    /**
     * True while a start is wanted: every start call sets it, and pause, completion, errors and
     * release clear it. The prepared callback starts playback when it is set.
     */
    private boolean startWhenPrepared;
    /**
     * Milliseconds to seek to once prepared; zero means no pending seek, and the prepared callback
     * clears it after seeking.
     */
    private long initPlayPosition;
    private boolean lockPause;
    private boolean loading;
    private int scalingMode = 1;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private OnPlayerStateListener onPlayerStateListener;

    public BDCloudVideoView(Context context) {
        this(context, null);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        facade = newFacade();
        addSurface();
    }

    private void addSurface() {
        surfaceView = new SurfaceView(getContext());
        // surfaceHolder is only set from these callbacks, so it stays null until the new surface
        // is actually created.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Makes a new drawing surface (after the view moved, e.g. to or from full screen). */
    public void reSetRender() {
        removeView(surfaceView);
        // Cleared at once because the old surface goes away with its view; the player gets the new
        // display from surfaceCreated.
        surfaceHolder = null;
        addSurface();
    }

    private void setState(PlayerState newState) {
        state = newState;
        if (onPlayerStateListener != null) {
            onPlayerStateListener.onPlayerStateChanged(newState);
        }
    }

    public void setVideoPath(String path) {
        videoPath = path;
        openVideo();
    }

    private void openVideo() {
        // Every open starts from a fresh player, so any pending start is dropped and the state
        // returns to IDLE first. A null path leaves the view idle with no player.
        releasePlayer();
        if (videoPath == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(PlayerState.STATE_PREPARED);
                // The video size is known now, so onMeasure can redo the aspect-ratio sizing.
                requestLayout();
                if (initPlayPosition > 0) {
                    // The pending position is cast to int for MediaPlayer.seekTo and then cleared,
                    // so the next video opened does not seek to it.
                    mp.seekTo((int) initPlayPosition);
                    initPlayPosition = 0;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(facade);
                }
                // The listener runs before the deferred start, so it can still call pause, which
                // clears startWhenPrepared and keeps the video from starting.
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(PlayerState.STATE_PLAYBACK_COMPLETED);
                // The pending-start flag is cleared, so only an explicit start plays the video
                // again.
                startWhenPrepared = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(facade);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The answer goes back to MediaPlayer: true means handled, while false makes
                // MediaPlayer also call the completion listener.
                return reportError(what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // True only when a listener exists and says it handled the event.
                return onInfoListener != null && onInfoListener.onInfo(facade, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(facade, percent);
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(facade);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                requestLayout();
            }
        });
        try {
            mediaPlayer.setDataSource(videoPath);
            // A surface created earlier is attached now; otherwise surfaceCreated attaches it
            // later, and until then MediaPlayer has no display to draw on.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // PREPARING is set only after prepareAsync accepted the call; an exception from
            // setDataSource or prepareAsync takes the error path instead.
            setState(PlayerState.STATE_PREPARING);
        } catch (Exception e) {
            reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean reportError(int what, int extra) {
        setState(PlayerState.STATE_ERROR);
        startWhenPrepared = false;
        if (onErrorListener != null) {
            return onErrorListener.onError(facade, what, extra);
        }
        // With no error listener the error counts as handled, so MediaPlayer does not go on to
        // call the completion listener.
        return true;
    }

    /**
     * Playback calls reach MediaPlayer only in PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED; in
     * any other state the getters below return 0.
     */
    private boolean inPlaybackState() {
        return mediaPlayer != null && state != PlayerState.STATE_ERROR && state != PlayerState.STATE_IDLE
                && state != PlayerState.STATE_PREPARING;
    }

    public void start() {
        if (inPlaybackState()) {
            mediaPlayer.start();
            setState(PlayerState.STATE_PLAYING);
        }
        // Before preparation this flag is start's only effect: the prepared callback then starts
        // the video.
        startWhenPrepared = true;
    }

    public void pause() {
        // The pause is passed on only while actually playing, but the pending start is cleared in
        // every state, so a pause before preparation cancels an earlier start.
        if (inPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(PlayerState.STATE_PAUSED);
        }
        startWhenPrepared = false;
    }

    public boolean isPlaying() {
        return inPlaybackState() && mediaPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        if (inPlaybackState()) {
            mediaPlayer.seekTo((int) msec);
        } else {
            // Before preparation the seek is kept for the prepared callback: seekTo(30000) while
            // PREPARING seeks to 30 s once ready.
            initPlayPosition = msec;
        }
    }

    public long getDuration() {
        return inPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return inPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getVideoWidth() {
        // Read even before preparation; MediaPlayer reports 0 until the size is known, and
        // onMeasure then skips aspect-ratio sizing.
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    /** Stops the video and forgets its path (getCurrentPlayingUrl is null after it). */
    public void stopPlayback() {
        // releasePlayer runs first, so while the state listener handles IDLE, getCurrentPlayingUrl
        // still returns the old path.
        releasePlayer();
        videoPath = null;
    }

    public void release() {
        // Unlike stopPlayback, the path is kept, so getCurrentPlayingUrl still returns it.
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // The state event is sent only when a player existed, so repeated releases stay
            // silent.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            startWhenPrepared = false;
            setState(PlayerState.STATE_IDLE);
        }
    }

    public String getCurrentPlayingUrl() {
        return videoPath;
    }

    public void setInitPlayPosition(long position) {
        initPlayPosition = position;
    }

    public void setLockPause(boolean lockPause) {
        this.lockPause = lockPause;
    }

    public boolean isLockPause() {
        return lockPause;
    }

    public void setloading(boolean loading) {
        this.loading = loading;
    }

    public boolean isloading() {
        return loading;
    }

    public void setVideoScalingMode(int mode) {
        scalingMode = mode;
        requestLayout();
    }

    /** The frame now showing, read from the video source (null when it can't be read). */
    public Bitmap getBitmap() {
        if (videoPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Sources starting with http go through the overload that takes headers (none here),
            // the one MediaMetadataRetriever provides for network URLs; anything else is read as a
            // local path.
            if (videoPath.startsWith("http")) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            // getFrameAtTime takes microseconds, hence the position in milliseconds times 1000:
            // 12500 ms asks for the frame closest to 12500000 µs. Without a prepared player the
            // position is 0, so the frame near time 0 comes back.
            return retriever.getFrameAtTime(getCurrentPosition() * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // A failure in release is swallowed, so it cannot replace the frame or null being
                // returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void setMediaController(MediaController controller) {
        if (controller != null) {
            // The controller keeps a reference to this view and sets its play button from the
            // current state; passing null leaves an earlier controller attached.
            controller.setMediaPlayer(this);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener l) {
        onPlayerStateListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The frame measures itself normally first; only the surface child then gets a possibly
        // smaller exact size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int vw = getVideoWidth();
        int vh = getVideoHeight();
        // Mode 1 with every size positive fits the video inside the view; in any other mode, or
        // while the video size is still 0, the surface gets the full measured frame.
        if (scalingMode == 1 && vw > 0 && vh > 0 && w > 0 && h > 0) {
            // Aspect ratios are compared by cross-multiplying in long, so large sizes cannot
            // overflow int. A 1920x1080 video in a 1080x1080 view gives 1920*1080 > 1080*1080, so
            // the width stays 1080 and the height becomes 1080*1080/1920 = 607.
            if ((long) vw * h > (long) w * vh) {
                h = (int) ((long) w * vh / vw);
            } else {
                // Otherwise the video is relatively taller, so the height stays and the width
                // shrinks: a 720x1280 video in a 1080x1080 view becomes 1080*720/1280 = 607 wide.
                w = (int) ((long) h * vw / vh);
            }
        }
        // The surface's layout params carry Gravity.CENTER, so a reduced size leaves equal bars on
        // both sides.
        surfaceView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // A player opened before the surface existed gets its display here.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the holder in use is dropped, so a late destroy of an older surface after
        // reSetRender cannot clear the new one.
        if (surfaceHolder == holder) {
            surfaceHolder = null;
            if (mediaPlayer != null) {
                // setDisplay(null) detaches the gone surface while the player keeps running, so
                // only the audio plays on.
                mediaPlayer.setDisplay(null);
            }
        }
    }

    /**
     * The player handed to the IMediaPlayer listeners: the playback calls go to this view (the
     * stand-in player's own MediaPlayer stays unused).
     */
    private IMediaPlayer newFacade() {
        // Created once in the constructor, so every listener gets the same object. Calls not
        // overridden below run BDCloudMediaPlayer's own code.
        return new BDCloudMediaPlayer(getContext()) {
            public void start() {
                BDCloudVideoView.this.start();
            }

            public void pause() {
                BDCloudVideoView.this.pause();
            }

            public void release() {
                BDCloudVideoView.this.release();
            }

            public void seekTo(long msec) {
                BDCloudVideoView.this.seekTo(msec);
            }

            public boolean isPlaying() {
                return BDCloudVideoView.this.isPlaying();
            }

            public long getDuration() {
                return BDCloudVideoView.this.getDuration();
            }

            public long getCurrentPosition() {
                return BDCloudVideoView.this.getCurrentPosition();
            }

            public int getVideoWidth() {
                return BDCloudVideoView.this.getVideoWidth();
            }

            public int getVideoHeight() {
                return BDCloudVideoView.this.getVideoHeight();
            }
        };
    }
}
