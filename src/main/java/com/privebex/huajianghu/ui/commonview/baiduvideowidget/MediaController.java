/*
 * Keeps a control bar in step with a BDCloudVideoView. While the bar is shown, progressRunnable
 * copies position and duration into the seek bar and the time labels once a second, and
 * hideRunnable hides the bar SHOW_TIME after the last show. Seek-bar progress is counted in
 * thousandths of the duration. The bar's own touches and the gesture calls share the same start,
 * change and stop steps, which stop the updates and the auto-hide while dragging and seek on
 * release. Nothing reflects playback until setMediaPlayer has run.
 */
package com.privebex.huajianghu.ui.commonview.baiduvideowidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privebex.huajianghu.R;

import java.util.Locale;

/**
 * Control bar over a BDCloudVideoView (joined by BDCloudVideoView.setMediaController): play and
 * pause, a seek bar with the buffered part, the times, and buttons that the screens wire up
 * themselves (full screen, next episode, episodes, resolution). show() shows it for 3 s;
 * the screens' gesture view drives the seek bar through the doGesture calls.
 */
public class MediaController extends FrameLayout {

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public interface PlayPaseListener {
        void onPlayPauseClicked(boolean isToPause);
    }

    /**
     * Milliseconds the bar stays up after the last show call.
     */
    private static final int SHOW_TIME = 3000;

    protected BDCloudVideoView player;
    protected final ImageButton playPause;
    protected final SeekBar seekBar;
    private final TextView timeCurrent;
    private final TextView timeTotal;
    /**
     * True between show and hide; it keeps progressRunnable re-posting itself and stops repeated
     * show calls from starting a second loop.
     */
    private boolean showing;
    /**
     * While true, updateProgress leaves the seek bar alone, so the periodic update does not pull
     * the thumb away from where the finger holds it.
     */
    private boolean dragging;
    private OnShownListener onShownListener;
    private OnHiddenListener onHiddenListener;
    protected PlayPaseListener playPaseListener;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The loop ends by itself on the first tick after hide clears showing; hide does not
            // remove this runnable.
            if (showing) {
                postDelayed(this, 1000);
            }
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bd_media_controller_bar, this);
        playPause = (ImageButton) findViewById(R.id.bd_controller_play_pause);
        seekBar = (SeekBar) findViewById(R.id.bd_controller_seekbar);
        timeCurrent = (TextView) findViewById(R.id.bd_controller_time_current);
        timeTotal = (TextView) findViewById(R.id.bd_controller_time_total);
        findViewById(R.id.mediacontroller_changefullscreen).setBackgroundResource(R.drawable.controller_changefullscreen_drawable);
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayPauseClick();
                // show after the click restarts the hide delay and refreshes the button image.
                show();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags update the label here; updateProgress writes the labels itself
                // when it moves the bar.
                if (fromUser) {
                    showTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                doGestureStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                doGestureStopTrackingTouch();
            }
        });
    }

    void setMediaPlayer(BDCloudVideoView player) {
        this.player = player;
        // Package-private: attaching goes through BDCloudVideoView.setMediaController, which
        // passes itself.
        changeState();
    }

    /** Pauses a playing video or starts a stopped one, then tells the screen which it was. */
    protected void onPlayPauseClick() {
        if (player == null) {
            return;
        }
        // The state is read before acting, so the listener learns what was asked. A start before
        // preparation only marks the video to start, so isPlaying stays false and changeState
        // shows the paused image.
        boolean toPause = player.isPlaying();
        if (toPause) {
            player.pause();
        } else {
            player.start();
        }
        changeState();
        if (playPaseListener != null) {
            playPaseListener.onPlayPauseClicked(toPause);
        }
    }

    /** Shows the play or the pause picture to match the player. */
    public void changeState() {
        // Without a player the paused image is shown.
        playPause.setImageResource(player != null && player.isPlaying() ? R.drawable.iv_play_playing : R.drawable.iv_play_paused);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing first keeps only one hide pending, so each show restarts the full delay.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_TIME);
        if (!showing) {
            showing = true;
            // The update loop starts only on the change from hidden to shown; its first update
            // runs on the next turn of the message loop.
            post(progressRunnable);
            if (onShownListener != null) {
                onShownListener.onShown();
            }
        }
        changeState();
    }

    public void hide() {
        removeCallbacks(hideRunnable);
        setVisibility(GONE);
        // The hidden listener fires once per shown period, however often hide is called.
        if (showing) {
            showing = false;
            if (onHiddenListener != null) {
                onHiddenListener.onHidden();
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setOnShownListener(OnShownListener l) {
        onShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        onHiddenListener = l;
    }

    public void setPlayPaseLister(PlayPaseListener l) {
        playPaseListener = l;
    }

    /** The buffered share of the video, in percent. */
    public void onTotalCacheUpdate(long percent) {
        // Percent becomes the thousandths used for progress in this class: 45 gives secondary
        // progress 450.
        seekBar.setSecondaryProgress((int) (percent * 10));
    }

    public void doGestureStartTrackingTouch() {
        dragging = true;
        show();
        // show posted a hide; removing it keeps the bar up for the whole drag, and
        // doGestureStopTrackingTouch posts a fresh one through its show.
        removeCallbacks(hideRunnable);
    }

    /** progress: 0 to 1000 of the video's length. */
    public void doGestureProgressChanged(int progress) {
        seekBar.setProgress(progress);
        showTime(progress);
    }

    public void doGestureStopTrackingTouch() {
        dragging = false;
        if (player != null) {
            // Thousandths go back to milliseconds, multiplying before dividing to keep precision:
            // a 600000 ms video at progress 250 seeks to 150000 ms. With duration 0 before
            // preparation, the target is 0.
            player.seekTo(player.getDuration() * seekBar.getProgress() / 1000);
        }
        show();
    }

    private void showTime(int progress) {
        if (player != null) {
            // While dragging, the label shows where the thumb would seek to, not the playing
            // position.
            timeCurrent.setText(formatTime(player.getDuration() * progress / 1000));
        }
    }

    protected void updateProgress() {
        if (player == null || dragging) {
            return;
        }
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        // Without a positive duration the bar keeps its old progress and no division by zero
        // happens, but the labels are still written.
        if (duration > 0) {
            // For example, 90000 ms into a 600000 ms video gives 150.
            seekBar.setProgress((int) (position * 1000 / duration));
        }
        timeCurrent.setText(formatTime(position));
        timeTotal.setText(formatTime(duration));
    }

    static String formatTime(long ms) {
        // Whole seconds, rounded down, with hours shown only from one hour on: 3725000 ms gives
        // 1:02:05 and 65000 ms gives 01:05. Locale.US keeps the digits ASCII whatever the device
        // language.
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
