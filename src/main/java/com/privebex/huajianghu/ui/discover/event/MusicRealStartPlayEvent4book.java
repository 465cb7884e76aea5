/*
 * Immutable event with the same three values as MusicPreparedEvent4book: a long duration, a title
 * and an int click value, passed to the constructor in that order.
 */
package com.privebex.huajianghu.ui.discover.event;

/**
 * MusicPlayService4Book－》执行更新topView的相关信息
 */

public class MusicRealStartPlayEvent4book {
    private final String title;
    private final long duration;
    private final int click;

    public MusicRealStartPlayEvent4book(long duration, String title, int click) {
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
