/*
 * Event holding a playback position and a duration, both longs. There are no setters, so neither
 * value changes after construction even though the fields are not final.
 */
package com.privebex.huajianghu.ui.discover.event;

/**
 * 音频播放进度刷新
 */
public class MusicRefreshTimeEvent4book {

    private long position;
    private long duration;

    public MusicRefreshTimeEvent4book(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public long getPosition() {
        return position;
    }
}
