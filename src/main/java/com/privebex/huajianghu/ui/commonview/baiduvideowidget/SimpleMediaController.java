/*
 * Wraps the base controller so the screen can hand it a BDCloudVideoView, handles the play/pause
 * button itself, and shows buffered progress on the seek bar. The play/pause handler reads the
 * playing state before it acts, and the listener gets that earlier state. The getMainThreadHandler
 * accessor gives callers a handler bound to the UI thread.
 */
package com.privebex.huajianghu.ui.commonview.baiduvideowidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * The post-video screen's control bar: MediaController's bar over a video view that the screen
 * hands it with setMediaPlayerControl. Play/pause pauses a playing video itself; for a stopped one
 * it only tells the screen (isPlaying false), which decides how to start it. onTotalCacheUpdate
 * takes the buffered length in ms.
 */
public class SimpleMediaController extends MediaController {

    /**
     * Bound to the main looper, so runnables posted through getMainThreadHandler run on the UI
     * thread whichever thread posts them.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public SimpleMediaController(Context context) {
        super(context);
    }

    public SimpleMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayerControl(BDCloudVideoView player) {
        setMediaPlayer(player);
    }

    @Override
    protected void onPlayPauseClick() {
        if (player == null) {
            return;
        }
        // Captured before pausing, so the listener is told the state at the moment of the tap, not
        // the state after pause.
        boolean isPlaying = player.isPlaying();
        if (isPlaying) {
            player.pause();
        }
        changeState();
        if (playPaseListener != null) {
            playPaseListener.onPlayPauseClicked(isPlaying);
        }
    }

    @Override
    public void onTotalCacheUpdate(long cachedMs) {
        // A null player or a duration of 0 or less skips the update, which also avoids dividing by
        // zero.
        long duration = player == null ? 0 : player.getDuration();
        if (duration > 0) {
            // The buffered time is scaled by 1000 over the duration: 30000 ms cached of a 120000
            // ms video gives 30000*1000/120000 = 250. The multiply is done in long before the
            // cast.
            seekBar.setSecondaryProgress((int) (cachedMs * 1000 / duration));
        }
    }

    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }
}
