// Stand-in for DanmakuFlameMaster's AndroidDisplayer, which no registry serves: holds the screen densities; draws nothing.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.IDisplayer;

public class AndroidDisplayer implements IDisplayer {
    private float density = 1;

    public void setDensities(float density) {
        this.density = density;
    }

    @Override
    public float getDensity() {
        return density;
    }

    /** Drawing settings handed to a cache stuffer; nothing is drawn here. */
    public static class DisplayerConfig {
    }
}
