/*
 * Mutable event holding one MusicAndStoryDetail. Receivers read it through the getter, and the
 * setter can replace it after the event is built. No null check is made.
 */
package com.privebex.huajianghu.ui.discover.event;

import com.privebex.huajianghu.model.MusicAndStoryDetail;

public class MusicCommonPreparedEvent {
    private MusicAndStoryDetail musicAndStoryDetail;

    public MusicCommonPreparedEvent(MusicAndStoryDetail musicAndStoryDetail) {
        this.musicAndStoryDetail = musicAndStoryDetail;
    }

    public MusicAndStoryDetail getMusicAndStoryDetail() {
        return musicAndStoryDetail;
    }

    public void setMusicAndStoryDetail(MusicAndStoryDetail musicAndStoryDetail) {
        this.musicAndStoryDetail = musicAndStoryDetail;
    }
}
