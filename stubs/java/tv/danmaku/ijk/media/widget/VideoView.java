// Stand-in for ijkplayer's widget VideoView, which no registry serves: a frame holding an android.widget.VideoView that
// does the work; calls are handed on and its callbacks come back as IMediaPlayer callbacks.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView video;
    private IjkMediaPlayer player;
    private android.media.MediaPlayer platformPlayer;
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdate;
    private boolean loading;
    private boolean lockPause;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new android.widget.VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        video.setOnPreparedListener(mp -> {
            IMediaPlayer p = wrap(mp);
            mp.setOnBufferingUpdateListener((m, percent) -> {
                if (onBufferingUpdate != null) {
                    onBufferingUpdate.onBufferingUpdate(wrap(m), percent);
                }
            });
            if (onPrepared != null) {
                onPrepared.onPrepared(p);
            }
        });
    }

    private IMediaPlayer wrap(android.media.MediaPlayer mp) {
        if (player == null || platformPlayer != mp) {
            platformPlayer = mp;
            player = new IjkMediaPlayer(mp);
        }
        return player;
    }

    public void setVideoURI(Uri uri) {
        video.setVideoURI(uri);
    }

    /** The controls in the layout work the player themselves; nothing to attach. */
    public void setMediaController(MediaController controller) {
    }

    public void start() {
        video.start();
    }

    public void pause() {
        video.pause();
    }

    public boolean isPlaying() {
        return video.isPlaying();
    }

    public long getCurrentPosition() {
        return video.getCurrentPosition();
    }

    public void seekTo(long msec) {
        video.seekTo((int) msec);
    }

    public void stopPlayback() {
        video.stopPlayback();
        player = null;
        platformPlayer = null;
    }

    /** The platform view has already dropped its player in stopPlayback; nothing more to free. */
    public void release(boolean clearTargetState) {
        player = null;
        platformPlayer = null;
    }

    public boolean isloading() {
        return loading;
    }

    public void setloading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLockPause() {
        return lockPause;
    }

    public void setLockPause(boolean lockPause) {
        this.lockPause = lockPause;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        video.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(wrap(mp), what, extra));
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        video.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(wrap(mp), what, extra));
    }
}
