/*
 * Event object carrying one DownloadInfo, set through the constructor or the setter; with the
 * no-argument constructor it stays null until setDownloadInfo is called.
 */
package com.privebex.huajianghu.download.event;

import com.privebex.huajianghu.model.DownloadInfo;

public class DownloadFailEvent {

    private DownloadInfo downloadInfo;

    public DownloadFailEvent(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadFailEvent() {
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
