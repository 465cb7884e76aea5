/*
 * Event object carrying one DownloadInfo, passed to the constructor or the setter; the getter
 * returns null when the no-argument constructor was used and nothing was set.
 */
package com.privebex.huajianghu.download.event;

import com.privebex.huajianghu.model.DownloadInfo;

public class DownloadProgressEvent {

    private DownloadInfo downloadInfo;

    public DownloadProgressEvent(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadProgressEvent() {
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
