/*
 * The value is fixed at construction since there is no setter, and nothing here clamps its range.
 */
package com.privebex.huajianghu.ui.discover.event;

/**
 * Playback progress as a 0..1 fraction, posted by MusicPlayService.
 */
public class MusicCacheRefreshTimeEvent {
    private float percent;

    public MusicCacheRefreshTimeEvent(float percent) {
        this.percent = percent;
    }

    public float getPercent() {
        return percent;
    }
}
