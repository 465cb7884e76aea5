/*
 * Immutable event holding a title, a long duration and an int click value. The constructor takes
 * duration first and title second, which differs from the field order.
 */
package com.privebex.huajianghu.ui.discover.event;

/**
 * 音频准备完成，用于展示中部信息
 */
public class MusicPreparedEvent4book {
    private final String title;
    private final long duration;
    private final int click;

    public MusicPreparedEvent4book(long duration, String title, int click) {
        this.duration = duration;
        this.title = title;
        this.click = click;
    }

    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public int getClick() {
        return click;
    }
}
