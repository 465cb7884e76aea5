// Stand-in for ijkplayer's widget MediaController, which no registry serves: a plain frame for the controls that the
// layout puts inside it; shows, hides again after a timeout, and tells its listeners.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {
    private static final int DEFAULT_TIMEOUT = 3000;

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    private final Runnable hideRunnable = this::hide;
    private OnShownListener onShown;
    private OnHiddenListener onHidden;
    private boolean showing;

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShownListener(OnShownListener listener) {
        onShown = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        onHidden = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (!showing) {
            showing = true;
            setVisibility(VISIBLE);
            if (onShown != null) {
                onShown.onShown();
            }
        }
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, DEFAULT_TIMEOUT);
    }

    private void hide() {
        if (showing) {
            showing = false;
            setVisibility(GONE);
            if (onHidden != null) {
                onHidden.onHidden();
            }
        }
    }
}
