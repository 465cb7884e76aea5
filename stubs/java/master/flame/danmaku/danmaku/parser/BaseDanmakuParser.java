// Stand-in for DanmakuFlameMaster's BaseDanmakuParser, which no registry serves: turns a data source into comments once.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected DanmakuTimer mTimer;
    protected float mDispDensity;
    protected IDisplayer mDisp;
    protected DanmakuContext mContext;
    private Danmakus mDanmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        mDisp = disp;
        // Reads only the density; the library also reads the screen size into its factory.
        mDispDensity = disp.getDensity();
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisp;
    }

    public BaseDanmakuParser setTimer(DanmakuTimer timer) {
        mTimer = timer;
        return this;
    }

    /** Parses on the first call and keeps the result; the data source is released after it. */
    public Danmakus getDanmakus() {
        if (mDanmakus != null) {
            return mDanmakus;
        }
        mDanmakus = parse();
        // A null result becomes an empty list here, while the library returns the null.
        if (mDanmakus == null) {
            mDanmakus = new Danmakus();
        }
        if (mDataSource != null) {
            mDataSource.release();
        }
        mDataSource = null;
        return mDanmakus;
    }

    protected abstract Danmakus parse();
}
