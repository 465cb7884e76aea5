/*
 * Forwards to DownloadService.getDownloadManager4music, so callers get the same shared music
 * manager and the same service start.
 */
package com.privebex.huajianghu.download;

import android.content.Context;

/**
 * The older screens' name for the music download entry; the manager itself is held by
 * DownloadService.
 */
public class DownloadService4music {

    public static DownloadManager4music getDownloadManager(Context context) {
        return DownloadService.getDownloadManager4music(context);
    }
}
