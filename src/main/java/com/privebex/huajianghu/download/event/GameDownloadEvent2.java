/*
 * Event posted by DownloadManager4Game2 on every state change; its info holds the record only for
 * successful downloads and is null otherwise.
 */
package com.privebex.huajianghu.download.event;

import com.privebex.huajianghu.model.GameDownloadInfo2;

public class GameDownloadEvent2 {

    private GameDownloadInfo2 info;


    public GameDownloadEvent2(GameDownloadInfo2 info) {
        this.info = info;
    }

    public GameDownloadEvent2() {
    }

    public GameDownloadInfo2 getInfo() {
        return info;
    }

    public void setInfo(GameDownloadInfo2 info) {
        this.info = info;
    }
}
