/*
 * Mutable event that carries a MusicAndStoryDetail, a current play position and a classid string.
 * All three are set in the constructor and can be replaced through setters.
 */
package com.privebex.huajianghu.ui.discover.event;

import com.privebex.huajianghu.model.MusicAndStoryDetail;

/**
 * 开始播放音频
 */
public class MusicDetailPreparedEvent {
    private MusicAndStoryDetail musicAndStoryDetail;
    private int curPlayPosition;
    /**
     * Stored as given with no check, so a null classid reaches receivers as null. Because the
     * field is not final, setClassid can change it after the event is created.
     */
    private String classid ;

    public MusicDetailPreparedEvent(MusicAndStoryDetail musicAndStoryDetail, int curPlayPosition,String classid) {
        this.musicAndStoryDetail = musicAndStoryDetail;
        this.curPlayPosition = curPlayPosition;
        this.classid = classid ;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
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
