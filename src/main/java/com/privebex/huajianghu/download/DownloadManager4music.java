/*
 * Starts music and story downloads and tracks the running ones in downloadmap by audio id; nothing
 * is loaded back at construction. Every callback copies the handler's state into the record, posts
 * the matching event and passes the record to observers, then calls the caller's callback. Cancel,
 * failure and success all take the entry out of the map. Only success writes a MusicDownload row
 * through MusicDownloadDao.
 */
package com.privebex.huajianghu.download;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.privebex.huajianghu.db.MusicDownloadDao;
import com.privebex.huajianghu.download.event.DownloadCancelEvent;
import com.privebex.huajianghu.download.event.DownloadFailEvent;
import com.privebex.huajianghu.download.event.DownloadProgressEvent;
import com.privebex.huajianghu.download.event.DownloadStartEvent;
import com.privebex.huajianghu.download.event.DownloadSuccessEvent;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.model.MusicDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Music and story downloads. downloadmap holds the running ones by audio id; a finished one is
 * saved through MusicDownloadDao. Posts DownloadStartEvent, DownloadProgressEvent,
 * DownloadCancelEvent, DownloadFailEvent and DownloadSuccessEvent, and hands the download (a
 * DownloadInfo4music) to its observers.
 */
public class DownloadManager4music extends Observable {
    private int maxDownloadThread = 3;//设置最大同时下载线程数；
    /**
     * Adding the same audio id again replaces the map entry.
     */
    public Map<String, DownloadInfo> downloadmap = new HashMap<String, DownloadInfo>();

    /**
     * Unlike the video and game managers, nothing is read from a DAO, so the map starts empty.
     */
    DownloadManager4music() {
    }

    public void addNewDownload(String url, String fileSavePath, String audioId, String audioTitle, String coverUrl,
                               long fileLength, String classId, String className, boolean autoResume, boolean autoRename,
                               final RequestCallBack<File> callback) {
        // Built as DownloadInfo4music so observers that receive it can read getClassId and
        // getClassName.
        DownloadInfo downloadInfo = new DownloadInfo4music();
        downloadInfo.setDownloadUrl(url);
        downloadInfo.setFileSavePath(fileSavePath);
        downloadInfo.setAudioId(audioId);
        downloadInfo.setAudioTitle(audioTitle);
        downloadInfo.setCoverUrl(coverUrl);
        downloadInfo.setFileLength(fileLength);
        downloadInfo.setClassid(classId);
        downloadInfo.setClassname(className);
        downloadInfo.setAutoResume(autoResume);
        downloadInfo.setAutoRename(autoRename);
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(maxDownloadThread);
        HttpHandler<File> handler = http.download(url, fileSavePath, autoResume, autoRename,
                new ManagerCallBack(downloadInfo, callback));
        downloadInfo.setHandler(handler);
        downloadInfo.setState(handler.getState().ordinal());
        // Put into the map only after the request is queued, with the handler's first state
        // already copied.
        downloadmap.put(audioId, downloadInfo);
        changed(downloadInfo);
    }

    public void stopAllDownload() {
        // Iterates a copy because the cancel callback removes entries from downloadmap.
        for (DownloadInfo downloadInfo : new ArrayList<DownloadInfo>(downloadmap.values())) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            // Only live handlers are cancelled; states are not set here, and nothing is written to
            // a DAO.
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            }
        }
    }

    /**
     * Passes the record to observers, so they can tell which download changed.
     */
    private void changed(Object data) {
        setChanged();
        notifyObservers(data);
    }

    /**
     * Bound to one download: keeps its state and progress, posts the matching event and hands
     * each call on to the caller's callback, if one was given.
     */
    public class ManagerCallBack extends RequestCallBack<File> {
        private DownloadInfo downloadInfo;
        private RequestCallBack<File> baseCallBack;

        private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
            this.downloadInfo = downloadInfo;
            this.baseCallBack = baseCallBack;
        }

        /**
         * Copies the handler's state into the record, then posts the given event and notifies
         * observers with the record.
         */
        private void update(Object event) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState().ordinal());
            }
            EventBus.getDefault().post(event);
            changed(downloadInfo);
        }

        @Override
        public void onStart() {
            update(new DownloadStartEvent(downloadInfo));
            if (baseCallBack != null) {
                baseCallBack.onStart();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            if (total > 0) {
                downloadInfo.setFileLength(total);
            }
            downloadInfo.setProgress(current);
            update(new DownloadProgressEvent(downloadInfo));
            if (baseCallBack != null) {
                baseCallBack.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onCancelled() {
            // Removed before the event goes out, so listeners that read downloadmap no longer find
            // it.
            downloadmap.remove(downloadInfo.getAudioId());
            update(new DownloadCancelEvent(downloadInfo));
            if (baseCallBack != null) {
                baseCallBack.onCancelled();
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            downloadmap.remove(downloadInfo.getAudioId());
            update(new DownloadFailEvent(downloadInfo));
            if (baseCallBack != null) {
                baseCallBack.onFailure(error, msg);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            downloadmap.remove(downloadInfo.getAudioId());
            MusicDownload download = new MusicDownload();
            download.setAudio_id(downloadInfo.getAudioId());
            download.setClass_id(downloadInfo.getClassid());
            download.setAudio_title(downloadInfo.getAudioTitle());
            download.setIs_loaded(true);
            download.setAudio_url(downloadInfo.getDownloadUrl());
            // Uses the file the request returned, falling back to the requested save path when the
            // result is null.
            download.setSd_path(responseInfo.result != null ? responseInfo.result.getAbsolutePath() : downloadInfo.getFileSavePath());
            download.setCoverurl(downloadInfo.getCoverUrl());
            download.setClassname(downloadInfo.getClassname());
            // Saved before the success event, so listeners reading MusicDownloadDao already find
            // the row.
            MusicDownloadDao.insertOrUpdate(download);
            update(new DownloadSuccessEvent(downloadInfo));
            if (baseCallBack != null) {
                baseCallBack.onSuccess(responseInfo);
            }
        }
    }
}
