// Stand-in for the Vitamio SDK's VideoView, which no registry serves: a frame holding an android.widget.VideoView that
// does the work; calls are handed on and its callbacks come back as Vitamio MediaPlayer callbacks.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    private final android.widget.VideoView video;
    private MediaPlayer player;
    private android.media.MediaPlayer platformPlayer;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdate;
    private Uri uri;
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
            MediaPlayer p = wrap(mp);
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

    private MediaPlayer wrap(android.media.MediaPlayer mp) {
        if (player == null || platformPlayer != mp) {
            platformPlayer = mp;
            player = new MediaPlayer(mp);
        }
        return player;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        video.setVideoURI(uri);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public Uri getUri() {
        return uri;
    }

    public void setMediaController(MediaController controller) {
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    @Override
    public void start() {
        video.start();
    }

    @Override
    public void pause() {
        video.pause();
    }

    @Override
    public boolean isPlaying() {
        return video.isPlaying();
    }

    @Override
    public long getDuration() {
        return video.getDuration();
    }

    public long getCurrentPosition() {
        return video.getCurrentPosition();
    }

    @Override
    public void seekTo(long msec) {
        // The platform VideoView takes an int, so msec is narrowed here, and values above
        // Integer.MAX_VALUE wrap; Vitamio keeps the long.
        video.seekTo((int) msec);
    }

    public void stopPlayback() {
        video.stopPlayback();
        uri = null;
        player = null;
        platformPlayer = null;
    }

    public int getVideoWidth() {
        return platformPlayer == null ? 0 : platformPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return platformPlayer == null ? 0 : platformPlayer.getVideoHeight();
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

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        video.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(wrap(mp)));
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        video.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(wrap(mp), what, extra));
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        video.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(wrap(mp), what, extra));
    }
}
