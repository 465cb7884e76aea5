/*
 * Event object carrying one DownloadInfo in its download field; the no-argument constructor leaves
 * it null until setDownload is called.
 */
package com.privebex.huajianghu.download.event;

import com.privebex.huajianghu.model.DownloadInfo;

public class DownloadDeleteEvent {

    private DownloadInfo download;

    public DownloadDeleteEvent() {
    }

    public DownloadDeleteEvent(DownloadInfo download) {

        this.download = download;
    }

    public DownloadInfo getDownload() {
        return download;
    }

    public void setDownload(DownloadInfo download) {
        this.download = download;
    }
}
