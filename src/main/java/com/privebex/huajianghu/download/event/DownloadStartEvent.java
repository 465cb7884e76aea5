/*
 * Event object carrying one DownloadInfo in its download field, which stays null when the
 * no-argument constructor is used.
 */
package com.privebex.huajianghu.download.event;

import com.privebex.huajianghu.model.DownloadInfo;

public class DownloadStartEvent {

    private DownloadInfo download;

    public DownloadStartEvent(DownloadInfo download) {
        this.download = download;
    }

    public DownloadStartEvent() {
    }

    public DownloadInfo getDownload() {
        return download;
    }

    public void setDownload(DownloadInfo download) {
        this.download = download;
    }
}
