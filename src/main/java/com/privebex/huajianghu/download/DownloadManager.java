/*
 * Keeps the unfinished downloads in memory and writes every record to VideoDownloadDao, storing
 * its state as an HttpHandler.State ordinal. Finished downloads are read back from the DAO by
 * state. Each public change first updates the record and the DAO, then posts an event and notifies
 * observers. Each request gets its own ManagerCallBack, which keeps the record in step with the
 * handler while it runs and forwards every call to the screen's callback.
 */
package com.privebex.huajianghu.download;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.privebex.huajianghu.db.VideoDownloadDao;
import com.privebex.huajianghu.download.event.DownloadDeleteEvent;
import com.privebex.huajianghu.download.event.DownloadHasSeeEvent;
import com.privebex.huajianghu.download.event.DownloadNewEvent;
import com.privebex.huajianghu.download.event.DownloadSuccessEvent;
import com.privebex.huajianghu.model.DownloadInfo;

import java.io.File;
import java.util.List;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Video and lesson caching. downloadInfoList holds the unfinished downloads (the finished ones are
 * read from VideoDownloadDao); every record is saved there with its HttpHandler.State ordinal.
 * Posts DownloadNewEvent, DownloadSuccessEvent, DownloadDeleteEvent and DownloadHasSeeEvent, and
 * tells its observers of every change.
 */
public class DownloadManager extends Observable {
    /**
     * Given to each new HttpUtils in start; every download creates its own HttpUtils with this
     * pool size.
     */
    private int maxDownloadThread = 3;//设置最大同时下载线程数；
    /**
     * Loaded once when the instance is built: every saved record whose state is not SUCCESS.
     */
    private List<DownloadInfo> downloadInfoList = VideoDownloadDao.getByNoState(HttpHandler.State.SUCCESS.ordinal());

    /**
     * Restored records have no live request, so they are all marked stopped.
     */
    DownloadManager() {
        stopAllDownload();
    }

    /**
     * Counts and indexes the unfinished downloads only; completed ones come from the DAO queries
     * below.
     */
    public int getDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    public DownloadInfo getDownloadInfo(int index) {
        return downloadInfoList.get(index);
    }

    public List<DownloadInfo> getDownloadCompletedVedio() {
        return VideoDownloadDao.getByState(HttpHandler.State.SUCCESS.ordinal());
    }

    public List<DownloadInfo> getDownloadCompletedVedio(String jdId) {
        return VideoDownloadDao.getByJdIdAndState(jdId, HttpHandler.State.SUCCESS.ordinal());
    }

    public DownloadInfo getCurDownloadCompletedinfo(String jdId, String jId) {
        return VideoDownloadDao.getByJdIdAndJId(jdId, jId, HttpHandler.State.SUCCESS.ordinal());
    }

    /**
     * Passes jNum on to the DAO query together with the SUCCESS ordinal; which episode counts as
     * next is decided by that query.
     */
    public DownloadInfo getNextDownloadCompletedVedio(String jdId, int jNum) {
        return VideoDownloadDao.getByJdIdAndNum(jdId, HttpHandler.State.SUCCESS.ordinal(), jNum);
    }

    /**
     * Three outcomes: no record gives NONE, a SUCCESS record gives END, and any other state
     * (running, stopped or failed) gives STARTED.
     */
    public CacheState getCurVedioDownloadstate(String jdId, String jId) {
        DownloadInfo info = VideoDownloadDao.getByJdIdAndJId(jdId, jId);
        if (info == null) {
            return CacheState.CacheState_NONE;
        }
        return info.getState() == HttpHandler.State.SUCCESS.ordinal() ? CacheState.CacheState_END : CacheState.CacheState_STARTED;
    }

    public void setHasSee(DownloadInfo downloadInfo) {
        downloadInfo.setmHasSee(true);
        VideoDownloadDao.insertOrUpdate(downloadInfo);
        EventBus.getDefault().post(new DownloadHasSeeEvent(downloadInfo));
        changed();
    }

    /**
     * The request starts before the record is listed and saved, so the stored row and the
     * DownloadNewEvent already carry a handler and its first state.
     */
    public void addNewDownload(String url, String fileSavePath, String jdId, String jdName, String jdCoverUrl,
                               String jId, String jSubtitle, String jName, String jCoverUrl, int jNum, String filedid,
                               boolean portraitVideo, boolean autoResume, boolean autoRename,
                               final RequestCallBack<File> callback) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadUrl(url);
        downloadInfo.setFileSavePath(fileSavePath);
        downloadInfo.setmJDid(jdId);
        downloadInfo.setmJDname(jdName);
        downloadInfo.setmJDcoverurl(jdCoverUrl);
        downloadInfo.setmJid(jId);
        downloadInfo.setmJsubtitle(jSubtitle);
        downloadInfo.setmJname(jName);
        downloadInfo.setmJcoverurl(jCoverUrl);
        downloadInfo.setmJnum(jNum);
        downloadInfo.setFiledid(filedid);
        downloadInfo.setmPortraitVideo(portraitVideo);
        downloadInfo.setAutoResume(autoResume);
        downloadInfo.setAutoRename(autoRename);
        start(downloadInfo, callback);
        downloadInfoList.add(downloadInfo);
        VideoDownloadDao.insertOrUpdate(downloadInfo);
        EventBus.getDefault().post(new DownloadNewEvent(downloadInfo));
        changed();
    }

    /**
     * start replaces the record's handler with a fresh request and a new ManagerCallBack bound to
     * the given callback.
     */
    public void resumeDownload(DownloadInfo downloadInfo, final RequestCallBack<File> callback) {
        start(downloadInfo, callback);
        VideoDownloadDao.insertOrUpdate(downloadInfo);
        changed();
    }

    private void start(DownloadInfo downloadInfo, RequestCallBack<File> callback) {
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(maxDownloadThread);
        // Each call to start builds its own HttpUtils; the handler's state is copied into the
        // record right after the request is queued.
        HttpHandler<File> handler = http.download(downloadInfo.getDownloadUrl(), downloadInfo.getFileSavePath(),
                downloadInfo.isAutoResume(), downloadInfo.isAutoRename(), new ManagerCallBack(downloadInfo, callback));
        downloadInfo.setHandler(handler);
        downloadInfo.setState(handler.getState().ordinal());
    }

    /**
     * Cancels a live request and drops the record; the caller deletes the file. from names the
     * screen that asked.
     */
    public void removeDownload(DownloadInfo downloadInfo, Class<?> from) {
        HttpHandler<File> handler = downloadInfo.getHandler();
        // A live request is cancelled before the record leaves the list and the DAO, so it stops
        // writing to the file.
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
        downloadInfoList.remove(downloadInfo);
        VideoDownloadDao.delete(downloadInfo);
        EventBus.getDefault().post(new DownloadDeleteEvent(downloadInfo));
        changed();
    }

    /**
     * With a live handler, cancelling it lets the callback's save record the new state; without
     * one, the record is marked CANCELLED directly.
     */
    public void stopDownload(DownloadInfo downloadInfo) {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        } else {
            downloadInfo.setState(HttpHandler.State.CANCELLED.ordinal());
        }
        VideoDownloadDao.insertOrUpdate(downloadInfo);
        changed();
    }

    /**
     * Records without a live handler become CANCELLED unless they are FAILURE. For example, a
     * restored record saved as LOADING has no handler, so it becomes CANCELLED, while one saved as
     * FAILURE keeps that state.
     */
    public void stopAllDownload() {
        for (DownloadInfo downloadInfo : downloadInfoList) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            } else if (downloadInfo.getState() != HttpHandler.State.FAILURE.ordinal()) {
                downloadInfo.setState(HttpHandler.State.CANCELLED.ordinal());
            }
        }
        VideoDownloadDao.insertOrUpdateAll(downloadInfoList);
        changed();
    }

    /**
     * Copies each live handler's state into its record and saves the whole list, without posting
     * events or notifying observers.
     */
    public void backupDownloadInfoList() {
        for (DownloadInfo downloadInfo : downloadInfoList) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState().ordinal());
            }
        }
        VideoDownloadDao.insertOrUpdateAll(downloadInfoList);
    }

    /**
     * setChanged is required first, since Observable.notifyObservers does nothing unless the
     * changed flag is set.
     */
    private void changed() {
        setChanged();
        notifyObservers();
    }

    /**
     * Bound to one record: keeps its state, length and progress saved, then hands each call on to
     * the screen's callback (baseCallBack), which a list may swap as its rows are reused. The user
     * tag is the base callback's.
     */
    public class ManagerCallBack extends RequestCallBack<File> {
        private DownloadInfo downloadInfo;
        /**
         * Replaceable through setBaseCallBack, and may be null; every forward checks for null
         * first.
         */
        private RequestCallBack<File> baseCallBack;

        private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
            this.downloadInfo = downloadInfo;
            this.baseCallBack = baseCallBack;
        }

        public RequestCallBack<File> getBaseCallBack() {
            return baseCallBack;
        }

        public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
        }

        /**
         * The tag lives on the base callback, so it follows the callback when the callback is
         * swapped; with no base callback, reads give null and writes are dropped.
         */
        @Override
        public Object getUserTag() {
            return baseCallBack == null ? null : baseCallBack.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (baseCallBack != null) {
                baseCallBack.setUserTag(userTag);
            }
        }

        /**
         * Runs before each forward, so the screen's callback always sees the record already saved
         * and observers already told.
         */
        private void save() {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState().ordinal());
            }
            VideoDownloadDao.insertOrUpdate(downloadInfo);
            changed();
        }

        @Override
        public void onStart() {
            save();
            if (baseCallBack != null) {
                baseCallBack.onStart();
            }
        }

        @Override
        public void onCancelled() {
            save();
            if (baseCallBack != null) {
                baseCallBack.onCancelled();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Only a positive total replaces the length, so a response that reports no size keeps
            // the length known before.
            if (total > 0) {
                downloadInfo.setFileLength(total);
            }
            downloadInfo.setProgress(current);
            save();
            if (baseCallBack != null) {
                baseCallBack.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            // Keeps the path of the file actually written, which can differ from the requested
            // path when autoRename is on.
            if (responseInfo.result != null) {
                downloadInfo.setFileSavePath(responseInfo.result.getAbsolutePath());
            }
            // Leaves the unfinished list before save notifies observers; the record stays in the
            // DAO and is then found by the state queries once its saved state is SUCCESS.
            downloadInfoList.remove(downloadInfo);
            save();
            EventBus.getDefault().post(new DownloadSuccessEvent(downloadInfo));
            if (baseCallBack != null) {
                baseCallBack.onSuccess(responseInfo);
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            save();
            if (baseCallBack != null) {
                baseCallBack.onFailure(error, msg);
            }
        }
    }
}
