/*
 * Mutable event that pairs a MusicAndStoryDetail with a current play position. Both values can be
 * replaced through setters after construction.
 */
package com.privebex.huajianghu.ui.discover.event;

import com.privebex.huajianghu.model.MusicAndStoryDetail;

/**
 *此事件，针对缓存收藏播放
 */
public class MusicStorePreparedEvent {
    private MusicAndStoryDetail musicAndStoryDetail;
    /**
     * A plain int with no range check here. Whatever value the sender passes reaches receivers
     * unchanged, through the constructor or the setter.
     */
    private int curPlayPosition;

    public MusicStorePreparedEvent(MusicAndStoryDetail musicAndStoryDetail, int curPlayPosition) {
        this.musicAndStoryDetail = musicAndStoryDetail;
        this.curPlayPosition = curPlayPosition;
    }

    public MusicAndStoryDetail getMusicAndStoryDetail() {
        return musicAndStoryDetail;
    }

    public void setMusicAndStoryDetail(MusicAndStoryDetail musicAndStoryDetail) {
        this.musicAndStoryDetail = musicAndStoryDetail;
    }

    public int getCurPlayPosition() {
        return curPlayPosition;
    }

    public void setCurPlayPosition(int curPlayPosition) {
        this.curPlayPosition = curPlayPosition;
    }
}
