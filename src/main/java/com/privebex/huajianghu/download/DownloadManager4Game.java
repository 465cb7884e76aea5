/*
 * Loads every saved game record, including finished ones, and matches them by game id converted to
 * a string. Starting, resuming, stopping or deleting a download updates the record and
 * GameDownloadDao, then posts a GameDownloadEvent. Each request's ManagerCallBack keeps the
 * record's state and progress saved while the download runs.
 */
package com.privebex.huajianghu.download;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.privebex.huajianghu.db.GameDownloadDao;
import com.privebex.huajianghu.download.event.GameDownloadEvent;
import com.privebex.huajianghu.model.GameDownloadInfo;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Game APK downloads of the game list, one record per game id, kept in step with
 * GameDownloadDao. State is stored as an HttpHandler.State ordinal; each change posts a
 * GameDownloadEvent, and only a finished download posts it with the record.
 */
public class DownloadManager4Game {
    private int maxDownloadThread = 3;//设置最大同时下载线程数；
    /**
     * Holds every saved record, finished or not, so getInfoById also finds completed games.
     */
    private List<GameDownloadInfo> downloadInfoList = GameDownloadDao.getAll();

    DownloadManager4Game() {
        // Restored records have no live request, so every unfinished one is marked stopped.
        stopAllDownload();
    }

    /**
     * Compares the decimal string of gid with each record's stored id and returns the first match,
     * or null when there is none.
     */
    public GameDownloadInfo getInfoById(int gid) {
        for (GameDownloadInfo downloadInfo : downloadInfoList) {
            if (String.valueOf(gid).equals(downloadInfo.getGameId())) {
                return downloadInfo;
            }
        }
        return null;
    }

    public void addNewDownload(int gid, String md5, long fileSize, String downUrl, String fileSavePath,
                               boolean isResume, boolean autoRename) {
        final GameDownloadInfo downloadInfo = new GameDownloadInfo();
        downloadInfo.setGameId(String.valueOf(gid));
        downloadInfo.setMd5(md5);
        downloadInfo.setFileLength(fileSize);
        downloadInfo.setDownloadUrl(downUrl);
        downloadInfo.setFileSavePath(fileSavePath);
        // isResume and autoRename are used for this first request only and are not stored on the
        // record.
        start(downloadInfo, isResume, autoRename);
        downloadInfoList.add(downloadInfo);
        GameDownloadDao.insertOrUpdate(downloadInfo);
        EventBus.getDefault().post(new GameDownloadEvent());
    }

    public void resumeDownload(GameDownloadInfo downloadInfo) {
        // A resume always continues the existing file and never renames it, whatever the first
        // request used.
        start(downloadInfo, true, false);
        GameDownloadDao.insertOrUpdate(downloadInfo);
        EventBus.getDefault().post(new GameDownloadEvent());
    }

    private void start(GameDownloadInfo downloadInfo, boolean isResume, boolean autoRename) {
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(maxDownloadThread);
        HttpHandler<File> handler = http.download(downloadInfo.getDownloadUrl(), downloadInfo.getFileSavePath(),
                isResume, autoRename, new ManagerCallBack(downloadInfo));
        downloadInfo.setHandler(handler);
        downloadInfo.setState(handler.getState().ordinal());
    }

    public void deleteDownload(GameDownloadInfo downloadInfo) {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
        downloadInfoList.remove(downloadInfo);
        GameDownloadDao.delete(downloadInfo);
        EventBus.getDefault().post(new GameDownloadEvent());
    }

    public void stopDownload(GameDownloadInfo downloadInfo) {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        } else {
            downloadInfo.setState(HttpHandler.State.CANCELLED.ordinal());
        }
        GameDownloadDao.insertOrUpdate(downloadInfo);
        EventBus.getDefault().post(new GameDownloadEvent());
    }

    /**
     * SUCCESS records are skipped, so a finished game is never marked CANCELLED.
     */
    public void stopAllDownload() {
        for (GameDownloadInfo downloadInfo : downloadInfoList) {
            // For every other record, a live handler is cancelled, and one without a live handler
            // is marked CANCELLED directly.
            if (downloadInfo.getState() == HttpHandler.State.SUCCESS.ordinal()) {
                continue;
            }
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            } else {
                downloadInfo.setState(HttpHandler.State.CANCELLED.ordinal());
            }
        }
        GameDownloadDao.insertOrUpdateAll(downloadInfoList);
    }

    /**
     * Bound to one record: copies the handler's state (and the progress) into it, saves it and
     * posts a GameDownloadEvent.
     */
    public class ManagerCallBack extends RequestCallBack<File> {
        private GameDownloadInfo downloadInfo;

        private ManagerCallBack(GameDownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        /**
         * Only onSuccess passes the record to the event; every other callback posts it with null.
         */
        private void update(GameDownloadInfo posted) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState().ordinal());
            }
            GameDownloadDao.insertOrUpdate(downloadInfo);
            EventBus.getDefault().post(new GameDownloadEvent(posted));
        }

        @Override
        public void onStart() {
            update(null);
        }

        @Override
        public void onCancelled() {
            update(null);
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Only the progress changes here; the file length stays the fileSize given to
            // addNewDownload.
            downloadInfo.setProgress(current);
            update(null);
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            update(downloadInfo);
        }

        @Override
        public void onFailure(HttpException e, String s) {
            update(null);
        }
    }
}
