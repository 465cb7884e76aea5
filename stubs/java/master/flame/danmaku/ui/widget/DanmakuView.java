// Stand-in for DanmakuFlameMaster's DanmakuView, which no registry serves: a plain view that keeps the parsed and added
// comments, runs the comment clock, shows and hides, and reports prepared through its callback; it draws none.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private Danmakus danmakus = new Danmakus();
    private boolean prepared;
    private boolean paused = true;
    private long startedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The parsed and added comments, in time order. */
    public Danmakus getDanmakus() {
        return danmakus;
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        config.getDisplayer().setDensities(getResources().getDisplayMetrics().density);
        danmakus = parser.setConfig(config).setDisplayer(config.getDisplayer()).setTimer(timer).getDanmakus();
        // Prepared is reported through a post to the main thread, while the library's view parses
        // and reports it from its own drawing thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start(long position) {
        seekTo(position);
        resume();
    }

    @Override
    public void seekTo(long ms) {
        timer.update(ms);
        startedAt = SystemClock.uptimeMillis() - ms;
    }

    @Override
    public void pause() {
        timer.update(getCurrentTime());
        paused = true;
    }

    @Override
    public void resume() {
        if (prepared && paused) {
            startedAt = SystemClock.uptimeMillis() - timer.currMillisecond;
            paused = false;
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        paused = true;
        timer.update(0);
        danmakus = new Danmakus();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        item.setTimer(timer);
        danmakus.addItem(item);
    }

    /**
     * Does nothing here; the library's view re-measures and redraws the given comment.
     */
    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
    }

    /**
     * Does nothing here; the library's view removes the comments currently on screen.
     */
    @Override
    public void clearDanmakusOnScreen() {
    }

    @Override
    public long getCurrentTime() {
        if (!paused) {
            timer.update(SystemClock.uptimeMillis() - startedAt);
        }
        return timer.currMillisecond;
    }

    /**
     * Ignored here; the library's view draws a frame-rate readout when enabled.
     */
    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }
}
