/*
 * Event object carrying one DownloadInfo, set through the constructor or the setter; with the
 * no-argument constructor it stays null until setDownloadInfo is called.
 */
package com.privebex.huajianghu.download.event;

import com.privebex.huajianghu.model.DownloadInfo;

public class DownloadCancelEvent {

    private DownloadInfo downloadInfo;

    public DownloadCancelEvent(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadCancelEvent() {
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
