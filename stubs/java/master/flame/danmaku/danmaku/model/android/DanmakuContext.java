// Stand-in for DanmakuFlameMaster's DanmakuContext, which no registry serves: the comment settings, the displayer and the factory.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.GlobalFlagValues;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public final GlobalFlagValues mGlobalFlagValues = new GlobalFlagValues();
    private final AndroidDisplayer mDisplayer = new AndroidDisplayer();
    public int danmakuStyle;
    public float[] styleValues;
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1;
    public float scaleTextSize = 1;
    public ViewCacheStuffer<?> cacheStuffer;
    public final Map<Integer, Boolean> overlappingEnabled = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public AndroidDisplayer getDisplayer() {
        return mDisplayer;
    }

    /**
     * These setters only store their values, while the library's setters also apply them to its
     * displayer, filters or factory and notify configuration listeners.
     */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        styleValues = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** The proxy is not used here. */
    public DanmakuContext setCacheStuffer(ViewCacheStuffer<?> cacheStuffer, Object proxy) {
        this.cacheStuffer = cacheStuffer;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabledTypes) {
        overlappingEnabled.clear();
        if (enabledTypes != null) {
            overlappingEnabled.putAll(enabledTypes);
        }
        return this;
    }
}
