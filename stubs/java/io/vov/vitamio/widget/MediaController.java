// Stand-in for the Vitamio SDK's MediaController, which no registry serves: a plain frame for the controls that the
// layout puts inside it. It shows and hides (hiding again after a timeout) and tells its listeners, toggles play/pause
// from a child with id mediacontroller_play_pause if the layout has one, and seeks on a finished gesture (per mille).
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {
    private static final int DEFAULT_TIMEOUT = 3000;

    public interface MediaPlayerControl {
        void start();

        void pause();

        boolean isPlaying();

        long getDuration();

        void seekTo(long msec);
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public interface PlayPaseListener {
        void onPlayPauseClicked(boolean isPase);
    }

    private final Runnable hideRunnable = this::hide;
    private MediaPlayerControl player;
    private OnShownListener onShown;
    private OnHiddenListener onHidden;
    private PlayPaseListener playPaseListener;
    private boolean showing;
    private boolean dragging;
    private long gestureProgress = -1;

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int id = getResources().getIdentifier("mediacontroller_play_pause", "id", getContext().getPackageName());
        View pause = id == 0 ? null : findViewById(id);
        if (pause != null) {
            pause.setOnClickListener(v -> {
                if (player == null) {
                    return;
                }
                boolean pausing = player.isPlaying();
                if (pausing) {
                    player.pause();
                } else {
                    player.start();
                }
                if (playPaseListener != null) {
                    playPaseListener.onPlayPauseClicked(pausing);
                }
                show();
            });
        }
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    /** A controller made in code stands for the anchor's controls and is not added anywhere. */
    public void setAnchorView(View view) {
    }

    public void setOnShownListener(OnShownListener listener) {
        onShown = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        onHidden = listener;
    }

    public void setPlayPaseLister(PlayPaseListener listener) {
        playPaseListener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    private void show(int timeout) {
        if (!showing) {
            showing = true;
            setVisibility(VISIBLE);
            if (onShown != null) {
                onShown.onShown();
            }
        }
        removeCallbacks(hideRunnable);
        if (timeout != 0 && !dragging) {
            postDelayed(hideRunnable, timeout);
        }
    }

    private void hide() {
        removeCallbacks(hideRunnable);
        if (showing) {
            showing = false;
            setVisibility(GONE);
            if (onHidden != null) {
                onHidden.onHidden();
            }
        }
    }

    public void doGestureStartTrackingTouch() {
        dragging = true;
        gestureProgress = -1;
        show(0);
    }

    /** progress is in thousandths of the duration. */
    public void doGestureProgressChanged(long progress) {
        gestureProgress = progress;
    }

    public void doGestureStopTrackingTouch() {
        dragging = false;
        if (player != null && gestureProgress >= 0) {
            player.seekTo(player.getDuration() * gestureProgress / 1000);
        }
        show();
    }
}
