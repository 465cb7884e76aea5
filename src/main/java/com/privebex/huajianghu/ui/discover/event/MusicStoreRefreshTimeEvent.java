/*
 * Carries one float, set in the constructor and never changed afterwards, read back through
 * getPercent.
 */
package com.privebex.huajianghu.ui.discover.event;

/**
 * Playback progress as a 0..1 fraction, posted by MusicPlayService.
 */
public class MusicStoreRefreshTimeEvent {
    private float percent;

    public MusicStoreRefreshTimeEvent(float percent) {
        this.percent = percent;
    }

    public float getPercent() {
        return percent;
    }
}
