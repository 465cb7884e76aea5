/*
 * Event object carrying one GameDownloadInfo record, or null when it is built with the no-argument
 * constructor.
 */
package com.privebex.huajianghu.download.event;

import com.privebex.huajianghu.model.GameDownloadInfo;

public class GameDownloadEvent {

    private GameDownloadInfo info;


    public GameDownloadEvent(GameDownloadInfo info) {
        this.info = info;
    }

    public GameDownloadEvent() {
    }

    public GameDownloadInfo getInfo() {
        return info;
    }

    public void setInfo(GameDownloadInfo info) {
        this.info = info;
    }
}
