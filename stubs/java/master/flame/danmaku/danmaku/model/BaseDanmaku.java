// Stand-in for DanmakuFlameMaster's BaseDanmaku, which no registry serves: one bullet comment (text, time, looks, tag).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_SPECIAL = 7;

    /** How long a comment stays on screen, in milliseconds. */
    public static final long DURATION = 3800;

    public final int type;
    public long time;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    public float textSize = -1;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public int padding;
    public byte priority;
    public boolean isLive;
    public int index;
    public GlobalFlagValues flags;
    public Object tag;
    protected DanmakuTimer mTimer;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimer(DanmakuTimer timer) {
        mTimer = timer;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isTimeOut() {
        // Every comment times out after the one fixed DURATION, whatever its type, while
        // DanmakuFlameMaster gives each comment its own duration; time 1000 at clock 4800 gives
        // 3800, so it has timed out.
        return mTimer == null || mTimer.currMillisecond - time >= DURATION;
    }
}
