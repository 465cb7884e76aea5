/*
 * Starts a background download of one image into a file on external storage, unless FileUtil
 * reports the copy exists or gives no file.
 */
package com.privebex.huajianghu.ui.home.cache;

import android.content.Context;
import android.util.Log;

import com.privebex.huajianghu.net.HttpUtil;

import java.io.File;

/**
 * Keeps an offline copy of an image (the user's avatar) under DCIM + FileUtil.PATH_PHOTOGRAPH,
 * named after the last part of its url. FileUtil.isExists() true means the copy is skipped.
 */
public class DownLoadImage {

    public static void download(Context context, final String url) {
        if (FileUtil.isExists()) {
            return;
        }
        // No external storage: nothing is kept.
        final File file = FileUtil.getDCIMFile(FileUtil.PATH_PHOTOGRAPH, url.substring(url.lastIndexOf('/') + 1));
        if (file == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each call runs on its own new thread, and a failed download is only logged.
                    HttpUtil.download(url, file, null);
                } catch (Exception e) {
                    Log.d("main", "下载图片失败" + url);
                }
            }
        }).start();
    }
}
